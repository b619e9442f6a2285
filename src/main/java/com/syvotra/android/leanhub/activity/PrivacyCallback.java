package com.syvotra.android.leanhub.activity;

import app.kit.base.callback.LoadingCallback;
import app.kit.common.ui.toast.ToastUtil;
import app.main.ui.page.dialog.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading dialog around privacy requests and reports errors as a toast.
 */
public final class PrivacyCallback implements LoadingCallback {

    public final PrivacyActivity activity;

    public PrivacyCallback(PrivacyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // This throws if a request finishes before the activity's onCreate has created the dialog.
        LoadingDialog loading = this.activity.loading;
        if (loading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        } else {
            loading.hide();
        }
    }

    @Override
    public void onStart() {
        LoadingDialog loading = this.activity.loading;
        if (loading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        } else {
            loading.show(this.activity);
        }
    }

    /**
     * Only shows the error message as a toast. It does not hide the loading dialog.
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "e");
        ToastUtil.show(throwable.getMessage());
    }
}
