/*
 * Handles the reply to an account deletion request made from a LogoutActivity: it sets the
 * activity's submitted flag, copies the confirmation flag and code into the activity's delete
 * step, and then shows that step.
 */
package com.syvotra.android.leanhub.activity.user;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import modules.feature.account.user.ui.page.delete.DeleteFragment;

public final class DeleteAccountCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public final LogoutActivity activity;

    @Override
    public Unit invoke(Boolean confirmedValue, String code) {
        boolean confirmed = confirmedValue;
        LogoutActivity activity = this.activity;
        // The flag is inverted, so a confirmed reply leaves submitted false.
        activity.submitted = !confirmed;
        DeleteFragment deleteFragment = activity.deleteFragment;
        deleteFragment.confirmed = confirmed;
        deleteFragment.code = code;
        activity.showStep(deleteFragment);
        return Unit.INSTANCE;
    }

    public DeleteAccountCallback(LogoutActivity activity) {
        super(2);
        this.activity = activity;
    }
}
