/*
 * Shares a link card to QQ. share copies the title, summary, target URL, a single image URL and
 * the app name, all set earlier, into a bundle and passes it to the Tencent SDK. The SDK's
 * listener callbacks are relayed to the optional IShareCallback, and any field left unset goes
 * into the bundle as null.
 */
package com.android.third.party.tencent.qq;

import android.app.Activity;
import android.os.Bundle;

import com.android.third.party.IShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareExecutor extends BaseQQShareExecutor {

    private String shareImgUrl;

    public QqShareExecutor(Activity context, String appId) {
        super(context, appId);
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void share(IShareCallback listener){
        Bundle params = new Bundle();
        // The Qzone executor sends 0 under this same key, so this value is what separates the two
        // request kinds.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary",  subInfo);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", shareImgUrl);
        params.putString("appName",  name);

        // Each callback checks the listener for null, so passing null shares without any
        // notification. On error only the message text is forwarded.
        mTencent.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if(listener!=null)
                    listener.onComplete();
            }

            @Override
            public void onError(UiError uiError) {
                if(listener!=null)
                    listener.onError(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                if(listener!=null)
                    listener.onCanncel();
            }
        });
    }
}
