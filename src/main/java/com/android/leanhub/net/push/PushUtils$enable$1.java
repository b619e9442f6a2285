/*
 * Receives the result of enabling push on the agent and does nothing on either success or failure.
 */
package com.android.leanhub.net.push;

import com.umeng.message.IUmengCallback;

public final class PushUtils$enable$1 implements IUmengCallback {
    @Override
    public void onFailure(String s, String s1) {
    }

    @Override
    public void onSuccess() {
    }
}
