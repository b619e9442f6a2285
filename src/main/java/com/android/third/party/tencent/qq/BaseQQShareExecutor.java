/*
 * Holds the share text fields and a Tencent SDK instance used by the QQ and Qzone share executors.
 * The constructor creates the SDK instance from the app id and the activity's application.
 * Subclasses read the protected fields when share builds its request, so the setters must be
 * called before share.
 */
package com.android.third.party.tencent.qq;

import android.app.Activity;

import com.android.third.party.IShareCallback;
import com.tencent.tauth.Tencent;

abstract class BaseQQShareExecutor {
    protected String shareTitle;
    protected String subInfo;
    protected String targetUrl;
    protected String name;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected Activity context;
    protected Tencent mTencent;

    public BaseQQShareExecutor(Activity context, String appId){
        this.context=context;
        mTencent= Tencent.createInstance(appId, context.getApplication());
    }

    /**
     * Each subclass builds its own parameter bundle and reports complete, error or cancel to the
     * listener, which may be null.
     */
    public abstract void share(IShareCallback listener);
}
