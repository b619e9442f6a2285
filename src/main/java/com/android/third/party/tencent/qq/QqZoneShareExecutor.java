/*
 * Shares to Qzone by packing the title, summary, target URL and a list of image URLs into a bundle
 * with request type 0 and calling shareToQzone. The SDK's complete, error and cancel callbacks are
 * relayed to the optional IShareCallback. Values come from the base-class setters and
 * setImageUrls, so those must run before share.
 */
package com.android.third.party.tencent.qq;

import android.app.Activity;
import android.os.Bundle;

import com.android.third.party.IShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QqZoneShareExecutor extends BaseQQShareExecutor {

    private ArrayList<String> imageUrls;
    public QqZoneShareExecutor(Activity context, String appId) {
        super(context, appId);
    }

    /**
     * The list itself is kept, not a copy, so changes made to it before share are included in what
     * is sent.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void share(IShareCallback listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);

        params.putString("title", shareTitle);

        params.putString("summary",  subInfo);

        params.putString("targetUrl", targetUrl);

        // Unlike the QQ executor, images go under "imageUrl" as a string list, and no app name is
        // sent.
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(context, params, new IUiListener() {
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
