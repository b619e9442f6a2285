/*
 * Privacy settings screen with two switches that control whether gender and birth are shown. The
 * constructor creates every callback: loadingCallback shows and dismisses a loading dialog and
 * toasts errors, the two change listeners send each switch's new value to UserService, and
 * onSettingsMap hands loaded settings to PrivacyStateUpdate. onCreate builds the UI, creates the
 * dialog, attaches the listeners and starts the load as its last step. That order matters, because
 * loadingCallback dereferences loadingDialog whenever a request starts or ends.
 */
package com.syvotra.android.leanhub.activity.about;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.activity.R;

import app.biz.core.base.BaseActivity;
import app.biz.core.service.ServiceLocator;
import app.biz.core.service.UserService;
import app.biz.core.ui.dialog.LoadingDialog;
import app.biz.core.ui.toolbar.ToolbarCloseAction;
import app.common.data.callback.RequestCallback;
import app.common.lib.core.toast.ToastUtils;
import app.common.lib.core.utils.AnimatorHelper;
import app.common.lib.task.UiExecutor;
import app.feature.main.pages.screens.about.BirthCheckedAdapter;
import app.feature.main.pages.screens.about.GenderCheckedAdapter;
import app.feature.main.pages.screens.about.PrivacyStateUpdate;
import app.ui.kit.base.theme.ThemeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

@Route(
        path = "/page/privacy"
)
public final class PrivacyActivity extends BaseActivity {

    public static final int defaultValue;
    /**
     * Null until onCreate creates it; every request passes loadingCallback, which uses this field,
     * so no request may start before onCreate assigns it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Filled in onCreate and kept as fields so code outside onCreate can reach the switches; both
     * are null before onCreate runs.
     */
    public Switch genderSwitch;
    public Switch birthSwitch;
    /**
     * Created in the constructor and wrapped in a GenderCheckedAdapter or BirthCheckedAdapter in
     * onCreate.
     */
    public final Function2<CompoundButton, Boolean, Unit> onGenderChanged;
    public final Function2<CompoundButton, Boolean, Unit> onBirthChanged;

    public final class BirthChangedListener extends Lambda implements Function2<CompoundButton, Boolean, Unit> {
        public BirthChangedListener() {
            super(2);
        }

        @Override
        public Unit invoke(CompoundButton p1, Boolean p2) {
            // The boxed flag is unboxed and sent with loadingCallback, so each toggle shows the
            // loading dialog while the update runs.
            ServiceLocator.get(UserService.class).setShowBirth(p2.booleanValue(),PrivacyActivity.this.loadingCallback);
            return Unit.INSTANCE;
        }
    }

    public final class GenderChangedListener extends Lambda implements Function2<CompoundButton, Boolean, Unit> {

        public GenderChangedListener() {
            super(2);
        }

        @Override
        public Unit invoke(CompoundButton p1, Boolean p2) {
            // Same flow as the birth listener, but it updates the gender visibility setting.
            ServiceLocator.get(UserService.class).setShowGender(p2.booleanValue(),loadingCallback);
            return Unit.INSTANCE;
        }
    }

    /**
     * Shared by the initial load and both switch updates, so all three requests drive the same
     * dialog and error toast.
     */
    public final RequestCallback loadingCallback;

    public final Function1<Map<String, Boolean>,Unit> onSettingsMap;

    /**
     * Applies the loaded privacy settings on the UI thread.
     */
    public final class OnSettingsChanged extends Lambda implements Function1 {

        public OnSettingsChanged() {
            super(1);
        }

        public Object invoke(Object p1) {
            // The map is not read here; it and the activity go to PrivacyStateUpdate, which
            // UiExecutor then posts.
            Map map = (Map<String, Boolean>)p1;
            UiExecutor.INSTANCE.post(new PrivacyStateUpdate(map, PrivacyActivity.this));
            return Unit.INSTANCE;
        }
    }

    public String getPageName() {
        return "yinsishezhi";
    }

    static {
        defaultValue = 0;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.syvotra.android.leanhub.activity.R.layout.lean_hub_privacy_layout);
        Toolbar tb = (Toolbar)this.findViewById(com.android.leanhub.biz.R.id.lean_hub_tool_bar);
        if (tb != null) {
            View moreBtn = tb.findViewById(com.android.leanhub.biz.R.id.more_btn);
            // This screen uses a close action on the left icon, while the about screen uses a back
            // action.
            AnimatorHelper.INSTANCE.setDebouncedClick(tb.findViewById(com.android.leanhub.biz.R.id.left_top_icon), 300L, new ToolbarCloseAction(this));
            TextView title = (TextView)tb.findViewById(com.android.leanhub.biz.R.id.toolbar_title);
            title.setText(2131821249);
            moreBtn.setVisibility(View.GONE);
        }
        ThemeUtils.applyTheme(this,0);
        this.loadingDialog = new LoadingDialog();
        View genderSwitch = this.findViewById(R.id.show_gender);
        this.genderSwitch = (Switch)genderSwitch;
        View birthSwitch = this.findViewById(R.id.show_birth);
        this.birthSwitch = (Switch)birthSwitch;
        Switch gender = this.genderSwitch;
        // throw null raises a NullPointerException, so a layout without either switch ends
        // onCreate here.
        if (gender == null) {
            throw null;
        } else {
            gender.setOnCheckedChangeListener(new GenderCheckedAdapter(this.onGenderChanged));
            Switch birth = this.birthSwitch;
            if (birth == null) {
                throw null;
            } else {
                birth.setOnCheckedChangeListener(new BirthCheckedAdapter(this.onBirthChanged));
            }
        }
        // The load comes last, after the dialog and both listeners exist; its progress goes to
        // loadingCallback and its result goes to onSettingsMap.
        ServiceLocator.get(UserService.class).loadPrivacySettings(this.loadingCallback, onSettingsMap);
    }

    public PrivacyActivity() {
        this.onSettingsMap = (Function1<Map<String, Boolean>, Unit>) (Function1)(new OnSettingsChanged());
        this.onGenderChanged = (Function2)(new PrivacyActivity.GenderChangedListener());
        this.onBirthChanged = (Function2)(new PrivacyActivity.BirthChangedListener());
        // loadingDialog is read when each method runs, not when this object is built, so the field
        // can still be null here.
        this.loadingCallback = new RequestCallback() {
            @Override
            public void onFinish() {
                loadingDialog.dismissDialog();
            }

            @Override
            public void onStart() {
                // The dialog is shown with this activity as its host.
                loadingDialog.showDialog(PrivacyActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message is shown, without its type or stack.
                ToastUtils.INSTANCE.show(e.getMessage());
            }
        };
    }
}
