/*
 * Lets the user choose whether their gender and birth day are shown to others, through two
 * switches. onCreate finds the switches, attaches a SwitchListener to each, and then fetches the
 * current settings through UserFacade. The fetch result is applied to the switches on the UI
 * thread by onResultCallback. The fetch and every save share callbackListener, which drives the
 * spinner and reports errors, and it needs the loading field that onCreate sets.
 */
package com.syvotra.android.leanhub.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.biz.UserFacade;
import com.eg.common.ui.bar.StatusBarUtils;
import com.ej.common.task.ThreadQueue;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.layout.ActivityUtils;
import com.syvotra.android.leanhub.view.LeanHubLoading;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * 个人资料权限设置
 */
@Route(path = "/page/privacy")
public final class PrivacyActivity extends LeanHubActivity {

    /**
     * Found in onCreate. onResultCallback sets them, and their changes go to SwitchListener.
     */
    public Switch genderSwitch;
    public Switch birthSwitch;

    /**
     * Created in onCreate. PrivacyCallback reads it on every request start and finish.
     */
    public LeanHubLoading loading;

    /**
     * Receives a map keyed "gender" and "birth". A missing key, null or false leaves that switch
     * unchecked.
     */
    public final Function1<Map<String, Boolean>, Unit> onResultCallback;

    /**
     * Kind 1 saves the "gender" setting and kind 0 saves the "birth" setting.
     */
    public final Function2<CompoundButton, Boolean, Unit> genderListener;
    public final Function2<CompoundButton, Boolean, Unit> birthListener;
    /**
     * One shared instance for the initial fetch and for each switch save.
     */
    public final PrivacyCallback callbackListener;

    public PrivacyActivity() {
        final class PrivacyResultAction extends Lambda<Unit> implements Function1<Map<String, Boolean>, Unit> {
            PrivacyResultAction() {
                super(1);
            }

            @Override
            public Unit invoke(Map<String, Boolean> stringBooleanMap) {
                final Map<String, Boolean> map = stringBooleanMap;
                // The switch updates are posted to the UI thread through ThreadQueue.
                ThreadQueue.Companion.addUiTask(new Runnable() {
                    @Override
                    public void run() {
                        // setChecked notifies the change listener when the state actually changes.
                        // A loaded value that differs from the current one therefore also runs
                        // SwitchListener and sends a save.
                        genderSwitch.setChecked(Boolean.TRUE.equals(map.get("gender")));
                        birthSwitch.setChecked(Boolean.TRUE.equals(map.get("birth")));
                    }
                });
                return Unit.INSTANCE;
            }
        }
        onResultCallback = new PrivacyResultAction();
        genderListener = new SwitchListener(1, this);
        birthListener = new SwitchListener(0, this);
        callbackListener = new PrivacyCallback(this);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        super.setContentView(R.layout.activity_privacy);
        ActivityUtils.INSTANCE.setToolbar(this, R.string.t_privacy);
        StatusBarUtils.INSTANCE.setTranslucent(this, 0);
        this.loading = new LeanHubLoading();

        Switch switchView = this.findViewById(R.id.show_gender);
        this.genderSwitch = switchView;
        switchView = this.findViewById(R.id.show_birth);
        this.birthSwitch = switchView;

        Function2 listener = this.genderListener;
        Switch targetSwitch = this.genderSwitch;
        if (targetSwitch != null) {
            // Each Kotlin function is wrapped in CheckedChangeAdapter so Android's listener
            // interface can call it.
            targetSwitch.setOnCheckedChangeListener(listener != null ? new CheckedChangeAdapter(listener) : null);
            listener = this.birthListener;
            targetSwitch = this.birthSwitch;
            if (targetSwitch != null) {
                targetSwitch.setOnCheckedChangeListener(listener != null ? new CheckedChangeAdapter(listener) : null);
                // The fetch starts only after both listeners are attached, so a loaded value that
                // changes a switch also reaches its listener.
                UserFacade.Companion.getINSTANCE().getPrivacy(this.callbackListener, this.onResultCallback);
                return;
            } else {
                // A layout without either switch fails here with a NullPointerException named
                // after the missing switch.
                throw new NullPointerException("birth");
            }
        } else {
            throw new NullPointerException("gender");
        }
    }

    /** Hands a switch's change to its listener. */
    static final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
        /**
         * Called with the button and the new checked state on every change.
         */
        private final Function2<CompoundButton, Boolean, Unit> listener;

        CheckedChangeAdapter(Function2<CompoundButton, Boolean, Unit> listener) {
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            listener.invoke(button, checked);
        }
    }

    @Override
    public String getPageName() {
        return "yinsishezhi";
    }
}
