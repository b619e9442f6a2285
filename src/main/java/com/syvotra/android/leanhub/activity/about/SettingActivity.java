/*
 * Settings screen. onCreate builds the toolbar and theme and registers a local receiver for login
 * success. onResume and that receiver both call refreshSettings, which re-reads current state and
 * rebinds every row: notifications, account name, play quality, background play, subtitles,
 * recommendation, rows that need a login, and the version. bindTextItem and bindSwitchItem are the
 * shared row binders, and SwitchStateListener turns switch events into one callback. onDestroy
 * unregisters the receiver, matching the registration in onCreate.
 */
package com.syvotra.android.leanhub.activity.about;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.activity.R;
import com.eg.common.ui.widget.view.SwitchButton;

import app.biz.core.base.BaseActivity;
import app.biz.core.service.ServiceLocator;
import app.biz.core.service.UserService;
import app.biz.core.state.LoginManager;
import app.biz.core.state.player.PlayerPrefs;
import app.biz.core.ui.toolbar.ToolbarCloseAction;
import app.common.lib.core.AppContext;
import app.common.lib.core.utils.AnimatorHelper;
import app.common.lib.core.utils.AppUtils;
import app.common.lib.core.utils.ColorUtils;
import app.common.lib.core.utils.NotificationUtils;
import app.feature.main.pages.screens.about.AccountInfoAction;
import app.feature.main.pages.screens.about.BackgroundPlayAction;
import app.feature.main.pages.screens.about.DeleteAccountAction;
import app.feature.main.pages.screens.about.DeleteAccountClick;
import app.feature.main.pages.screens.about.EditUserInfoAction;
import app.feature.main.pages.screens.about.LogoutClick;
import app.feature.main.pages.screens.about.NotificationSwitchAction;
import app.feature.main.pages.screens.about.PlayQualityAction;
import app.feature.main.pages.screens.about.RecommendAction;
import app.feature.main.pages.screens.about.SettingItemClick;
import app.feature.main.pages.screens.about.SubtitleAction;
import app.feature.main.pages.screens.about.VersionItemClick;
import app.ui.kit.base.theme.ThemeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.SoftReference;
import java.util.Objects;

@Route(path = "/page/setting")
public final class SettingActivity extends BaseActivity {

    public final void refreshSettings() {
        // Despite its name, loggedIn holds whether notifications are enabled; when they are, the
        // subtitle id is 0 and bindSwitchItem hides the subtitle, otherwise a second string
        // resource is shown.
        boolean loggedIn = NotificationUtils.isEnabled();
        View views1 = this.findViewById(R.id.notification_config);
        bindSwitchItem(false, views1, 2131821194, loggedIn ? 0 : 2131821195, loggedIn, new NotificationSwitchAction(this));
        UserService instance = ServiceLocator.get(UserService.class);
        // The account row is not bound here; AccountNameHandler binds it once UserService delivers
        // the name.
        instance.fetchAccountName(new AccountNameHandler());
        View play = this.findViewById(R.id.play_config);
        PlayerPrefs instance1 = PlayerPrefs.INSTANCE;
        // Empty text, used as the fallback for an unknown quality and as the starting version
        // text.
        String mode = "";
        String quality;

        // Maps the quality ordinal to a label: 0 auto, 1 compact, 2 original; any other ordinal
        // leaves the label empty.
        switch (instance1.getQuality().ordinal()) {
            case 0:
                quality = ColorUtils.getString(R.string.lean_hub_quality_auto);
                break;
            case 1:
                quality = ColorUtils.getString(R.string.lean_hub_quality_compact);
                break;
            case 2:
                quality = ColorUtils.getString(R.string.lean_hub_quality_original);
                break;
            default:
                quality = mode;
        }

        bindTextItem(false,  play, 2131821197, quality, PlayQualityAction.INSTANCE);
        View bgResume = this.findViewById(R.id.bg_play_config);
        bindSwitchItem(false,  bgResume, 2131821184, 2131821185, instance1.isBackgroundPlayEnabled(), BackgroundPlayAction.INSTANCE);
        View subtitle = this.findViewById(R.id.subtitle_config);
        bindSwitchItem(false,  subtitle, 2131821204, 2131821205, instance1.isSubtitleEnabled(), SubtitleAction.INSTANCE);
        View recommend = this.findViewById(R.id.recommend_config);
        // A static cache where null means not yet loaded; on the first refresh it reads
        // "ai-recommend" from preferences, defaulting to true when nothing is stored, and writes
        // the value back so later refreshes skip the preference read.
        Boolean recommendState = PlayerPrefs.recommendEnabled;

        if (recommendState == null) {
            recommendState = instance1.getStore().preferences.getBoolean("ai-recommend", true);
        }

        PlayerPrefs.recommendEnabled = recommendState;
        bindSwitchItem(false,  recommend, 2131821200, 0, recommendState, RecommendAction.INSTANCE);
        // Logged in shows the logout bar, delete-account row and logout button with debounced
        // clicks; logged out hides only the bar and button, because bindTextItem below hides the
        // delete-account row itself.
        if (LoginManager.isLoggedIn()) {
            View logOutBar = this.findViewById(R.id.logout_block_bar);
            logOutBar.setVisibility(View.VISIBLE);
            View delAccount = this.findViewById(R.id.delete_user_account);
            delAccount.setVisibility(View.VISIBLE);
            AnimatorHelper.INSTANCE.setDebouncedClick(delAccount, 300L, DeleteAccountClick.INSTANCE);
            View btn = this.findViewById(R.id.logout);
            btn.setVisibility(View.VISIBLE);
            AnimatorHelper.INSTANCE.setDebouncedClick(btn, 300L, new LogoutClick(this));
        } else {
            View logoutBar = this.findViewById(R.id.logout_block_bar);
            logoutBar.setVisibility(View.GONE);
            View btn = this.findViewById(R.id.logout);
            btn.setVisibility(View.GONE);
        }

        View privacy = this.findViewById(R.id.edit_user_info);
        // checkLogin is true, so this row and the next are hidden when logged out; a null suffix
        // becomes an empty description.
        bindTextItem(true, privacy, 2131821242, null, EditUserInfoAction.INSTANCE);
        View delAccount = this.findViewById(R.id.delete_user_account);
        bindTextItem(true,  delAccount, 2131821241, null, DeleteAccountAction.INSTANCE);
        View aboutUs = this.findViewById(R.id.about_us);
        if (aboutUs != null) {
            View versionView = aboutUs.findViewById(R.id.version);
            if (versionView != null) {
                TextView ver = (TextView)versionView;

                // ver2 stays empty unless the package name passes the check; a
                // NameNotFoundException is printed and leaves it empty, and a null PackageInfo
                // makes it null, which TextView shows as empty.
                String pkg = AppUtils.getPackageName();
                String ver2 = mode;

                if (!b.x.s.w0(pkg)) {

                    try {
                        SoftReference<Application> appRef = AppContext.appReference;
                        Application app;
                        if (appRef == null) {
                            app = null;
                        } else {
                            app = appRef.get();
                        }
                        PackageManager vm = app.getPackageManager();
                        PackageInfo ver3 = vm.getPackageInfo(pkg, 0);

                        ver2 = ver3 == null ? null : ver3.versionName;
                    } catch (PackageManager.NameNotFoundException err) {
                        err.printStackTrace();
                    }
                }

                ver.setText(ver2);
            }

            // The flag decides whether the about row shows its divider and responds to taps; when
            // it is off, the click listener is removed.
            if (LoginManager.versionEntryEnabled) {
                View divitor = aboutUs.findViewById(R.id.divider);
                divitor.setVisibility(View.VISIBLE);
                AnimatorHelper.INSTANCE.setDebouncedClick(aboutUs, 300L, new VersionItemClick(this));
            } else {
                View divitor = aboutUs.findViewById(R.id.divider);
                divitor.setVisibility(View.GONE);
                aboutUs.setOnClickListener(null);
            }
        }
    }

    /**
     * Static helper taking the activity explicitly. It hides the remind point and binds the
     * account row without a login check, with the name as its description; a null name shows an
     * empty line.
     */
    public static final void bindAccountName(SettingActivity act, String name) {
        View accountItem = act.findViewById(R.id.account_info);
        View tip = accountItem.findViewById(R.id.remind_point);
        if (tip != null) {
            tip.setVisibility(View.GONE);
        }
        act.bindTextItem(false, accountItem, R.string.lean_hub_account_info,
                name, new AccountInfoAction(act));
    }

    private final class AccountNameHandler extends Lambda implements Function1 {
        @Override
        public Object invoke(Object p1) {
            // The value arrives untyped through Function1 and is cast to String before binding.
            String name = (String)p1;
            bindAccountName(SettingActivity.this, name);
            return Unit.INSTANCE;
        }
        AccountNameHandler() {
            super(1);
        }
    }

    /**
     * With checkLogin true and no login, the row is hidden and nothing else is bound; otherwise it
     * becomes visible, gets its title, shows suffix or empty text, and gets a 300 ms debounced
     * click through SettingItemClick. The title and desc children are optional.
     */
    public final void bindTextItem(boolean checkLogin,View view, int titleRes, String suffix, Function0<Unit> action) {
        if (checkLogin) {
            boolean checkPass;
            checkPass = LoginManager.isLoggedIn();
            if (!checkPass) {
                view.setVisibility(View.GONE);
                return;
            }
        }

        view.setVisibility(View.VISIBLE);
        // 0xFFFFFFFF is opaque white in ARGB.
        view.setBackgroundColor(0xFFFFFFFF);
        TextView title = (TextView)view.findViewById(com.mobile.auth.R.id.title);
        if (title != null) {
            title.setText(titleRes);
        }

        TextView tv = view.findViewById(R.id.desc);
        if (tv != null) {
            tv.setText(suffix != null ? suffix : "");
        }

        AnimatorHelper.INSTANCE.setDebouncedClick(view, 300L, new SettingItemClick(action));
    }

    @Override
    public void onCreate(Bundle savedI) {
        super.onCreate(savedI);
        setContentView(R.layout.lean_hub_setting_layout);
        Toolbar toolbar = this.findViewById(com.android.leanhub.biz.R.id.lean_hub_tool_bar);
        if (toolbar != null) {
            View moreBtn = toolbar.findViewById(com.android.leanhub.biz.R.id.more_btn);
            AnimatorHelper.INSTANCE.setDebouncedClick(toolbar.findViewById(com.android.leanhub.biz.R.id.left_top_icon),
                    300L, new ToolbarCloseAction(this));
            TextView title = toolbar.findViewById(com.android.leanhub.biz.R.id.toolbar_title);
            title.setText(R.string.lean_hub_setting);
            moreBtn.setVisibility(View.GONE);
        }
        ThemeUtils.applyWindowInsets(this);
        ThemeUtils.applyTheme(this, 0);
        // The receiver is registered on the application-level LocalBroadcastManager for
        // "action_login_success" only, so a login made elsewhere refreshes this screen while it
        // exists.
        BroadcastReceiver receiver = this.loginReceiver;
        SoftReference<Application> appRef = AppContext.appReference;
        Application application;
        if (appRef == null) {
            application = null;
        } else {
            application = appRef.get();
        }
        IntentFilter filter = new IntentFilter("action_login_success");
        LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
    }

    // Refreshes the settings once a login succeeds.
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent yields a null action, which Objects.equals treats as no match, so the
            // refresh is skipped.
            if (Objects.equals(intent == null ? null : intent.getAction(), "action_login_success")) {
                refreshSettings();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver receiver = this.loginReceiver;
        SoftReference<Application> appRef = AppContext.appReference;
        Application application;
        if (appRef == null) {
            application = null;
        } else {
            application = appRef.get();
        }
        // Unregisters from the same application-level manager used in onCreate, ending the
        // registration when the activity is destroyed.
        LocalBroadcastManager.getInstance(application).unregisterReceiver(receiver);
    }

    public static final int defaultValue;
    /**
     * hidden true hides the row and binds nothing else; every call here passes false. A subtitle
     * id of 0 hides the subtitle line, and the switch gets a new SwitchStateListener wrapping
     * stateChange before its state is set to onOff.
     */
    public final void bindSwitchItem(boolean hidden, View switches, int titleRes, int subTitleRes, boolean onOff,
            Function2<? super Boolean, ? super SwitchButton, Unit> stateChange) {
        if (hidden) {
            switches.setVisibility(View.GONE);
            return;
        }

        switches.setVisibility(View.VISIBLE);
        switches.setBackgroundColor(0xFFFFFFFF);
        // Switch rows use title2, while text rows use the title id.
        TextView title = (TextView)switches.findViewById(R.id.title2);
        if (title != null) {
            title.setText(titleRes);
        }

        TextView subtitle = (TextView)switches.findViewById(R.id.subtitle);
        if (subtitle != null) {
            if (subTitleRes != 0) {
                subtitle.setText(subTitleRes);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        }

        SwitchButton btn = (SwitchButton)switches.findViewById(R.id.btn_switch);
        if (btn != null) {
            btn.setOnStateChangedListener(new SwitchStateListener(stateChange));
            btn.setOpened(onOff);
        }
    }

    static {
        defaultValue = 0;
    }

    public String getPageName() {
        return "settings";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-reads every setting, so changes made on screens opened
        // from here show up afterwards.
        refreshSettings();
    }
}
