/*
 * Turns a privacy switch change into UserFacade.setPrivacy under the key "gender" or "birth". It
 * passes the new checked state and the activity's shared PrivacyCallback, so the spinner shows
 * during the save.
 */
package com.syvotra.android.leanhub.activity;

import android.widget.CompoundButton;

import com.android.leanhub.biz.UserFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Saves a privacy switch: kind 1 is the gender switch, kind 0 the birth switch.
 */
public final class SwitchListener extends Lambda<Unit> implements Function2<CompoundButton, Boolean, Unit> {

    public final int kind;
    /**
     * Typed as Object but cast to PrivacyActivity on each call, so it must be a PrivacyActivity.
     */
    public final Object activity;

    public SwitchListener(int kind, Object activity) {
        super(2);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(CompoundButton button, Boolean checked) {
        int kind = this.kind;
        // Any kind other than 0 or 1 reaches throw null, which throws a NullPointerException.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            } else {
                // Unboxes the checked flag, so a null flag would throw here.
                boolean visible = checked.booleanValue();
                PrivacyCallback callback = ((PrivacyActivity) this.activity).callbackListener;
                UserFacade.Companion.getINSTANCE().setPrivacy("gender", visible, callback);
                return Unit.INSTANCE;
            }
        } else {
            boolean visible = checked.booleanValue();
            PrivacyCallback callback = ((PrivacyActivity) this.activity).callbackListener;
            UserFacade.Companion.getINSTANCE().setPrivacy("birth", visible, callback);
            return Unit.INSTANCE;
        }
    }
}
