// Stand-in for the QQ open SDK (no registry serves it): the share entry points the app calls. No
// QQ client can be reached here, so every share ends in IUiListener.onError, as when QQ is missing;
// each share and its answer are logged under the tag "Tencent".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("shareToQQ " + params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("shareToQzone " + params, listener);
    }

    private void notInstalled(String share, IUiListener listener) {
        UiError error = new UiError(-1, "QQ is not installed (app id " + appId + ")", null);
        Log.i("Tencent", share + " -> onError: " + error.errorMessage);
        if (listener != null) {
            listener.onError(error);
        }
    }
}
