package com.syvotra.android.leanhub.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.m.a.BackStackRecord;
import b.m.a.FragmentManager;
import b.q.a.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eg.common.ui.widget.bar.BottomNavigationBar;
import com.mobile.auth.R;

import lib.core.app.account.LoginManager;
import lib.core.app.account.preference.PreferenceStore;
import lib.core.app.base.BaseActivity;
import lib.core.app.base.Page;
import lib.core.app.media.player.MediaPlayable;
import lib.core.app.message.badge.BadgeManager;
import lib.core.app.service.ServiceLocator;
import lib.core.app.service.StatisticsService;
import lib.core.app.ui.callback.BadgeListener;
import lib.core.app.ui.callback.ThemeAware;
import lib.core.app.ui.tab.TabEntity;
import lib.foundation.core.context.AppContext;
import lib.foundation.core.context.toast.ToastMessage;
import lib.foundation.core.context.toast.ToastStyle;
import lib.foundation.core.context.toast.Toasts;
import lib.foundation.core.context.toast.style.DefaultToastStyle;
import lib.foundation.core.context.util.AnimatorHelper;
import lib.foundation.core.context.util.ColorUtils;
import lib.foundation.core.page.TitledPage;
import lib.foundation.core.thread.DelayedTasks;
import lib.hub.app.main.action.LoginBannerAction;
import lib.hub.app.main.action.TabSelectedAction;
import lib.hub.app.main.action.TopRightImageAction;
import lib.hub.app.main.page.content.ContentFragment;
import lib.hub.app.main.page.dialog.PreferenceChoiceDialog;
import lib.hub.app.main.page.mine.home.MeFragment;
import lib.hub.app.main.page.secondary.SecondaryFragment;
import lib.ui.kit.base.fragment.PageCommands;
import lib.ui.kit.base.fragment.PreferenceDialog;
import lib.ui.kit.base.util.ThemeUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 主页面
 */
@Route(path = "/page/home")
public final class MainActivity extends BaseActivity implements ThemeAware {

    public static final int DEFAULT_TAB;


    static {
        DEFAULT_TAB = 0;
    }

    public final ArrayList<TabEntity> tabEntities = new ArrayList<>();
    public Theme theme = Theme.Light;

    public View rootLayout;
    public FrameLayout fragmentContainer;
    public ImageView topLeftImage;
    public ImageView topRightImage;
    public TextView titleView;

    public BottomNavigationBar bottomBar;
    public View loginBanner;
    public ImageView loginBannerIcon;
    public TextView badgeView;

    public ContentFragment contentPage;
    public SecondaryFragment secondaryPage;
    public MeFragment mePage;

    public int loginBannerVisibility;
    public int currentTab;

    public long lastExitClickTime;

    /**
     * One receiver handles both local broadcasts registered in onCreate. Unknown actions and a
     * null intent or action are ignored.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (action != null) {
                switch (action) {
                    case "action_user_preference-changed":
                        if (contentPage != null) {
                            PageCommands.reload(contentPage, true, false, 2, null);
                        }
                        break;
                    case "action_login_success":
                        // Visibility is recomputed from LoginManager rather than assumed.
                        // INVISIBLE keeps the banner's layout space when logged out.
                        loginBannerVisibility = LoginManager.isLoggedIn() ? View.VISIBLE : View.INVISIBLE;
                        if (loginBanner != null) {
                            loginBanner.setVisibility(loginBannerVisibility);
                        }
                        break;
                }
            }
        }
    };

    public final class NavigationListener implements BottomNavigationBar.OnItemSelectListener, BottomNavigationBar.OnItemDoubleClickListener {

        @Override
        public void onItemReselected(int position) {
            // do nothing
        }

        @Override
        public void onItemSelected(int position) {
            // The index is stored before switching so that onResume can restore the same tab
            // through selectTab.
            MainActivity.this.currentTab = position;
            MainActivity.this.selectTab(position);

            // TabSelectedAction runs 100 ms after the switch, not inline.
            DelayedTasks.instance.postDelayed(100L, TabSelectedAction.INSTANCE);
        }

        @Override
        public void onItemDoubleClick(int position) {
            PageCommands fragment = null;
            // Only tabs 0 and 1 react to a double click. Tab 2 and unknown positions leave the
            // fragment null and do nothing.
            switch (position) {
                case 0:
                    fragment = MainActivity.this.contentPage;
                    break;
                case 1:
                    fragment = MainActivity.this.secondaryPage;
                    break;
            }
            if (fragment != null) {
                fragment.scrollToTop(true, true);
            }
        }
    }

    public final class MessageBadgeListener implements BadgeListener {

        @Override
        public boolean isCountable() {
            return true;
        }

        @Override
        public void onMessageBadgeChanged(String key, int count) {
            // Only the "message-box" key is handled. A count of zero or below hides the badge with
            // GONE.
            if ("message-box".equals(key)) {
                if (count > 0) {
                    TextView text = badgeView;
                    if (text != null) {
                        text.setText(BadgeManager.instance.formatCount(count));
                    }
                    text = badgeView;
                    if (text != null) {
                        // The badge uses the login banner's visibility. When logged out it stays
                        // INVISIBLE even if the count is positive.
                        text.setVisibility(loginBannerVisibility);
                    }
                } else {
                    TextView text = badgeView;
                    if (text != null) {
                        text.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Tab 0 and any index other than 1 or 2 fall into the default branch. Only that branch takes
     * its theme from the content page; tabs 1 and 2 always force Light.
     */
    public final void selectTab(int tab) {
        final Theme theme = Theme.Light;

        // Every case passes the same three pages to the transaction in the same order: content,
        // secondary, me. Only the call used for each page differs. Keep that pattern when adding a
        // tab.
        switch (tab) {
            default:
                ContentFragment page = contentPage;
                if (page != null) {
                    applyTheme(page.pageTheme);
                }

                FragmentManager fm = getSupportFragmentManager();
                BackStackRecord transaction = new BackStackRecord(fm);
                ContentFragment contentFragment = contentPage;
                if (contentFragment != null) {
                    transaction.t(contentFragment);
                }
                SecondaryFragment secondaryFragment = secondaryPage;
                if (secondaryFragment != null) {
                    transaction.p(secondaryFragment);
                }
                MeFragment meFragment = mePage;
                // the transaction is only committed when the last page exists
                if (meFragment != null) {
                    transaction.p(meFragment);
                    transaction.e();
                }

                // The content page is told it is visible only on tab 0. Tabs 1 and 2 mark it not
                // visible.
                if (contentPage != null) {
                    contentPage.setPageVisible(true);
                }

                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                if (topLeftImage != null) {
                    topLeftImage.setVisibility(View.VISIBLE);
                }
                if (topRightImage != null) {
                    topRightImage.setVisibility(View.VISIBLE);
                }
                if (loginBanner != null) {
                    loginBanner.setVisibility(loginBannerVisibility);
                }
                if (titleView != null) {
                    titleView.setText(R.string.app_name);
                }
                break;
            case 1:
                applyTheme(theme);

                FragmentManager fragmentManager = getSupportFragmentManager();
                BackStackRecord transaction1 = new BackStackRecord(fragmentManager);
                if (contentPage != null) {
                    transaction1.p(contentPage);
                }
                if (secondaryPage != null) {
                    transaction1.t(secondaryPage);
                }
                if (mePage != null) {
                    transaction1.p(mePage);
                    transaction1.e();
                }

                if (contentPage != null) {
                    contentPage.setPageVisible(false);
                }

                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                if (topLeftImage != null) {
                    topLeftImage.setVisibility(View.VISIBLE);
                }
                if (topRightImage != null) {
                    topRightImage.setVisibility(View.VISIBLE);
                }
                if (loginBanner != null) {
                    loginBanner.setVisibility(loginBannerVisibility);
                }
                if (titleView != null) {
                    titleView.setText(R.string.app_name);
                }
                break;
            // Tab 2 sets the fragment container to GONE. It leaves the top images, title and login
            // banner as they were, so the next switch to tab 0 or 1 has to restore them.
            case 2:
                applyTheme(theme);

                FragmentManager fm1 = getSupportFragmentManager();
                BackStackRecord transaction2 = new BackStackRecord(fm1);
                if (contentPage != null) {
                    transaction2.p(contentPage);
                }
                if (secondaryPage != null) {
                    transaction2.p(secondaryPage);
                }
                if (mePage != null) {
                    transaction2.t(mePage);
                    transaction2.e();
                }

                if (contentPage != null) {
                    contentPage.setPageVisible(false);
                }

                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // lastExitClickTime starts at 0, so the first press always falls outside the window and
        // only shows the hint.
        long pastTime = current - lastExitClickTime;
        // a second back press within 1.5 seconds exits
        if (pastTime <= 1500) {
            ExitHelper.exit();
        } else {
            String text = getString(R.string.exit_hint);

            ToastStyle style = Toasts.currentStyle;
            // The toast style is created once on first use. A missing Application throws before a
            // style is set.
            if (style == null) {
                SoftReference<Application> appRef = AppContext.mApp;
                Application application = appRef == null ? null : appRef.get();
                Objects.requireNonNull(application);
                style = new DefaultToastStyle();
                Toasts.instance.setStyle(style);
            }
            int offset = style.getYOffset();
            DelayedTasks.instance.post(new ToastMessage(text, Gravity.CENTER, offset));

            // The time is read again here rather than reusing current, so the window starts after
            // the toast is posted.
            lastExitClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);

        rootLayout = findViewById(R.id.root_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        topLeftImage = findViewById(R.id.top_left_image);
        topRightImage = findViewById(R.id.top_right_image);
        titleView = findViewById(R.id.title_view);
        bottomBar = findViewById(R.id.bottom_navigation_bar);
        loginBanner = findViewById(R.id.login_banner);
        loginBannerIcon = findViewById(R.id.login_banner_icon);
        badgeView = findViewById(R.id.badge_view);

        StatisticsService statisticsService = ServiceLocator.get(StatisticsService.class);
        statisticsService.attachAdLayout(findViewById(R.id.ad_layout));

        ThemeUtils.setStatusBarPadding(this, 0, fragmentContainer);
        ThemeUtils.setLightStatusBar(this);

        AnimatorHelper.instance.animate(topRightImage, 300L, TopRightImageAction.INSTANCE);
        AnimatorHelper.instance.animate(loginBanner, 300L, LoginBannerAction.INSTANCE);

        ContentFragment contentPage = new ContentFragment();
        // The content page gets only a weak reference, so it does not keep this activity alive.
        contentPage.hostActivity = new WeakReference<>(this);
        this.contentPage = contentPage;

        secondaryPage = new SecondaryFragment();

        mePage = new MeFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        if (this.contentPage != null) {
            // All three pages go into the same page_container. Which one shows is decided later by
            // selectTab.
            transaction.b(R.id.page_container, this.contentPage);
            transaction.p(this.contentPage);
        }
        if (this.secondaryPage != null) {
            transaction.b(R.id.page_container, this.secondaryPage);
            transaction.p(this.secondaryPage);
        }
        // the transaction is only committed when the last page exists
        if (this.mePage != null) {
            transaction.b(R.id.page_container, this.mePage);
            transaction.p(this.mePage);
            transaction.e();
        }

        // The order of the tab entities must match the indices used in selectTab and
        // onItemDoubleClick: 0, 1 and 2.
        this.tabEntities.add(new TabEntity(0));
        this.tabEntities.add(new TabEntity(1));
        this.tabEntities.add(new TabEntity(2));

        BottomNavigationBar bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.setEntities(tabEntities);
        }

        NavigationListener navigationListener = new NavigationListener();
        BottomNavigationBar bnb = this.bottomBar;
        if (bnb != null) {
            bnb.setBnbItemSelectListener(navigationListener);
        }
        bnb = this.bottomBar;
        if (bnb != null) {
            bnb.setBnbItemDoubleClickListener(navigationListener);
        }
        bnb = this.bottomBar;
        if (bnb != null) {
            // currentTab is 0 on a fresh start. The tab's content is applied in onResume through
            // selectTab.
            bnb.setCurrentPosition(this.currentTab);
        }

        loginBannerVisibility = LoginManager.isLoggedIn() ? View.VISIBLE : View.INVISIBLE;
        if (loginBanner != null) {
            loginBanner.setVisibility(loginBannerVisibility);
        }

        // the flag is read from the preferences once and cached afterwards
        Boolean cached = PreferenceStore.cachedNeedShowPreference;
        boolean needShowPreference;
        if (cached == null) {
            needShowPreference = PreferenceStore.instance.getStorage().sharedPreferences.getBoolean("need-show-preference", false);
        } else {
            needShowPreference = cached;
        }
        PreferenceStore.cachedNeedShowPreference = needShowPreference;
        if (needShowPreference) {
            PreferenceDialog dialog = new PreferenceChoiceDialog();
            FragmentManager fm = getSupportFragmentManager();
            dialog.show(fm, "preferenceChoice");
        }

        BadgeManager.instance.setBadgeListener("message-box", new MessageBadgeListener());

        SoftReference<Application> appRef = AppContext.mApp;
        Application application = appRef == null ? null : appRef.get();
        Objects.requireNonNull(application);
        // The same receiver is registered twice, once per action. The single unregisterReceiver in
        // onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(application).registerReceiver(actionReceiver, new IntentFilter("action_user_preference-changed"));

        SoftReference<Application> loginAppRef = AppContext.mApp;
        Application loginApplication = loginAppRef == null ? null : loginAppRef.get();
        Objects.requireNonNull(loginApplication);
        LocalBroadcastManager.getInstance(loginApplication).registerReceiver(actionReceiver, new IntentFilter("action_login_success"));
    }

    @Override
    public void onDestroy() {
        SoftReference<Application> appRef = AppContext.mApp;
        Application application = appRef == null ? null : appRef.get();
        Objects.requireNonNull(application);
        // Unregistering and clearing the badge listener happen before super.onDestroy, while the
        // pages and views are still referenced.
        LocalBroadcastManager.getInstance(application).unregisterReceiver(actionReceiver);

        BadgeManager.instance.setBadgeListener("message-box", null);

        FragmentManager fm = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fm);
        if (contentPage != null) {
            transaction.h(contentPage);
        }
        if (secondaryPage != null) {
            transaction.h(secondaryPage);
        }
        if (mePage != null) {
            transaction.h(mePage);
        }
        // Unlike the other transactions, this one is finished even when mePage is null.
        transaction.e();

        super.onDestroy();
    }

    @Override
    public void applyTheme(Theme value) {
        // theme starts as Light, so a first call with Light returns here. That is why onCreate
        // sets the light status bar directly.
        if (value == theme) {
            return;
        }
        theme = value;

        if (value == Theme.Light) {
            ThemeUtils.setLightStatusBar(this);
            int color = ColorUtils.getColor(android.R.color.background_light);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);

            if (rootLayout != null) {
                rootLayout.setBackgroundResource(android.R.color.background_light);
            }
            if (loginBannerIcon != null) {
                loginBannerIcon.setImageResource(R.drawable.login_icon_light);
            }
            if (titleView != null) {
                titleView.setTextColor(ColorUtils.getColor(R.color.text_primary));
            }
            if (topRightImage != null) {
                topRightImage.setImageResource(R.drawable.menu_timing_light);
            }
        } else {
            ThemeUtils.setDarkStatusBar(this);
            // The dark theme reuses text_primary as the navigation bar and root background color.
            // The title switches to text_primary_dark.
            int color = ColorUtils.getColor(R.color.text_primary);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);

            if (rootLayout != null) {
                rootLayout.setBackgroundResource(R.color.text_primary);
            }
            if (loginBannerIcon != null) {
                loginBannerIcon.setImageResource(R.drawable.login_icon_dark);
            }
            if (titleView != null) {
                titleView.setTextColor(ColorUtils.getColor(R.color.text_primary_dark));
            }
            if (topRightImage != null) {
                topRightImage.setImageResource(R.drawable.menu_timing_dark);
            }
        }
    }

    @Override
    public String getPageTitle() {
        TitledPage page = activePage();
        return page == null ? null : page.getPageTitle();
    }

    /**
     * Pages are checked in tab order: content, secondary, me. The first one not hidden wins. Null
     * means none exists or all are hidden.
     */
    public final Page activePage() {
        final ContentFragment contentPage = this.contentPage;
        final SecondaryFragment secondaryPage = this.secondaryPage;
        final MeFragment mePage = this.mePage;

        Page active;
        if (contentPage != null && !contentPage.isHidden()) {
            active = contentPage;
        } else if (secondaryPage != null && !secondaryPage.isHidden()) {
            active = secondaryPage;
        } else {
            active = mePage != null && !mePage.isHidden() ? mePage : null;
        }

        return active;
    }


    @Override
    public void onPause() {
        super.onPause();

        ServiceLocator.get(StatisticsService.class).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplying the stored tab on every resume re-syncs fragment visibility, the theme and
        // the header views.
        selectTab(currentTab);
    }

    @Override
    public boolean pause() {
        Page active = activePage();
        MediaPlayable mediaPlayable = active instanceof MediaPlayable ? (MediaPlayable) active : null;
        // Reports false when the active page cannot play media or no page is active.
        return mediaPlayable != null ? mediaPlayable.pause() : false;
    }

    @Override
    public void play() {
        Page active = activePage();
        MediaPlayable mediaPlayable = active instanceof MediaPlayable ? (MediaPlayable) active : null;
        if (mediaPlayable != null) {
            mediaPlayable.play();
        }
    }

    @Override
    public int getPlayState() {
        Page active = activePage();
        MediaPlayable mediaPlayable = active instanceof MediaPlayable ? (MediaPlayable) active : null;
        int playState = mediaPlayable != null ? mediaPlayable.getPlayState() : 0;
        // A missing playable page and a reported state of 0 both come back as 4.
        return playState == 0 ? 4 : playState;
    }
}
