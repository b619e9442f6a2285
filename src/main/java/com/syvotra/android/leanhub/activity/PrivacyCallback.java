/*
 * Request listener for the privacy fetch and each privacy save. It shows the activity's spinner
 * when a request starts and hides it when the request finishes. On error it toasts the exception's
 * message.
 */
package com.syvotra.android.leanhub.activity;

import com.ej.common.ToastUtils;
import com.ej.net.biz.IRequestListener;
import com.ej.net.biz.NetException;
import com.syvotra.android.leanhub.view.LeanHubLoading;

public final class PrivacyCallback implements IRequestListener {

    public final PrivacyActivity activity;

    public PrivacyCallback(PrivacyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // loading is set in PrivacyActivity.onCreate. A request begun earlier fails here with a
        // NullPointerException.
        LeanHubLoading loading = this.activity.loading;
        if (loading == null) {
            throw new NullPointerException("loading");
        } else {
            loading.dismiss();
        }
    }

    @Override
    public void onStart() {
        LeanHubLoading loading = this.activity.loading;
        if (loading == null) {
            throw new NullPointerException("loading");
        } else {
            loading.show(this.activity);
        }
    }

    @Override
    public void onError(NetException throwable) {
        // Only the message is shown. This method does not dismiss the spinner.
        ToastUtils.INSTANCE.toast(throwable.getMessage());
    }
}
