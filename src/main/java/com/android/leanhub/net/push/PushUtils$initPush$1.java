/*
 * Reacts to the push agent's device registration. On success it stores the device token, adds the
 * current notification tags and then enables push on the same agent. On failure it clears the
 * stored token, so no earlier token stays in DeviceTokenStore.
 */
package com.android.leanhub.net.push;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import core.app.base.net.push.DeviceTokenStore;
import core.common.util.notify.TagUtils;

public final class PushUtils$initPush$1 implements IUmengRegisterCallback {
    public final /* synthetic */ PushAgent $pushAgent;

    public PushUtils$initPush$1(PushAgent pushAgent) {
        this.$pushAgent = pushAgent;
    }

    @Override
    public void onSuccess(String deviceToken) {
        DeviceTokenStore.token = deviceToken;
        PushAgent pushAgent = this.$pushAgent;
        pushAgent.getTagManager().addTags(PushTagCallback.instance, TagUtils.currentTags());
        PushAgent pushAgent2 = this.$pushAgent;
        pushAgent2.enable(new PushUtils$enable$1());
    }

    @Override
    public void onFailure(String s, String s1) {
        DeviceTokenStore.token = null;
    }
}
