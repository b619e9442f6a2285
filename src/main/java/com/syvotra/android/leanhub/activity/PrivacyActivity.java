package com.syvotra.android.leanhub.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.base.core.data.LoadPrivacyTask;
import app.base.core.data.PrivacyApi;
import app.base.core.ui.BaseActivity;
import app.kit.common.thread.TaskExecutor;
import app.kit.common.thread.main.MainThread;
import app.main.ui.page.action.CheckedChangeAdapter;
import app.main.ui.page.action.PrivacyResultTask;
import app.main.ui.page.dialog.LoadingDialog;
import app.main.ui.page.util.TitleBar;
import app.widget.core.view.util.StatusBarUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 个人资料权限设置
 */
@Route(path = "/page/privacy")
public final class PrivacyActivity extends BaseActivity {

    public Switch genderSwitch;
    public Switch birthSwitch;

    public LoadingDialog loading;

    /**
     * Receives the saved visibility flags keyed by name. Handling is posted to the main thread
     * because the load runs through TaskExecutor and the switches may only be touched on the main
     * thread.
     */
    public final Function1<Map<String, Boolean>, Unit> onResultCallback;

    public final Function2<CompoundButton, Boolean, Unit> genderListener;
    public final Function2<CompoundButton, Boolean, Unit> birthListener;
    public final PrivacyCallback callbackListener;

    public PrivacyActivity() {
        final class PrivacyResultAction extends Lambda implements Function1<Map<String, Boolean>, Unit> {
            PrivacyResultAction() {
                super(1);
            }

            @Override
            public Unit invoke(Map<String, Boolean> stringBooleanMap) {
                final Map map = stringBooleanMap;
                Intrinsics.checkParameterIsNotNull(map, "map");
                MainThread.post(new PrivacyResultTask(this, map));
                return Unit.INSTANCE;
            }
        }
        onResultCallback = new PrivacyResultAction();
        // Kind 1 saves gender visibility and kind 0 saves birth visibility. Swapping these numbers
        // would save each switch to the other setting.
        genderListener = new SwitchListener(1, this);
        birthListener = new SwitchListener(0, this);
        callbackListener = new PrivacyCallback(this);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        super.setContentView(2131558442);
        TitleBar.init(this, 2131821082);
        StatusBarUtils.init(this);
        StatusBarUtils.setColor(this, 0);
        // The dialog must exist before the load task starts, because the callback shows it from
        // onStart.
        this.loading = new LoadingDialog();

        Switch switchView = this.findViewById(2131362564);
        Intrinsics.checkExpressionValueIsNotNull(switchView, "findViewById(R.id.show_gender)");
        this.genderSwitch = switchView;
        switchView = this.findViewById(2131362563);
        Intrinsics.checkExpressionValueIsNotNull(switchView, "findViewById(R.id.show_birth)");
        this.birthSwitch = switchView;

        // The listeners are attached before the current settings are loaded.
        Function2 listener = this.genderListener;
        Switch targetSwitch = this.genderSwitch;
        if (targetSwitch != null) {
            targetSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (listener != null ? new CheckedChangeAdapter(listener) : listener));
            listener = this.birthListener;
            targetSwitch = this.birthSwitch;
            if (targetSwitch != null) {
                targetSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (listener != null ? new CheckedChangeAdapter(listener) : listener));
                PrivacyApi api = PrivacyApi.instance;
                // Loads the current privacy settings once per create. callbackListener shows the
                // loading dialog while the request runs.
                TaskExecutor.execute(new LoadPrivacyTask(api, this.callbackListener, this.onResultCallback));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("birth");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("gender");
            throw null;
        }
    }

    @Override
    public String getPageName() {
        return "yinsishezhi";
    }
}
