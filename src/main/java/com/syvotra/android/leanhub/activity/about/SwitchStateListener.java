/*
 * Adapts SwitchButton's two-method listener to one Kotlin Function2: onSwitchOn passes true and
 * onSwitchOff passes false, each together with the button. The wildcard-typed constructor argument
 * is stored under an unchecked cast.
 */
package com.syvotra.android.leanhub.activity.about;

import com.eg.common.ui.widget.view.SwitchButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchStateListener implements SwitchButton.OnStateChangedListener {

    public final Function2<Boolean, SwitchButton, Unit> callback;

    @Override
    public void onSwitchOff(SwitchButton button) {
        this.callback.invoke(false, button);
    }

    @Override
    public void onSwitchOn(SwitchButton button) {
        this.callback.invoke(true, button);
    }

    public SwitchStateListener(Function2<? super Boolean, ? super SwitchButton, Unit> callback) {
        this.callback = (Function2<Boolean, SwitchButton, Unit>)callback;
    }

}
