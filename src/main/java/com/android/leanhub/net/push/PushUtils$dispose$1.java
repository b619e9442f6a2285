/*
 * Receives the result of a push agent call and does nothing on either success or failure.
 */
package com.android.leanhub.net.push;

import com.umeng.message.IUmengCallback;

public final class PushUtils$dispose$1 implements IUmengCallback {
    @Override
    public void onFailure(String s, String s1) {
    }

    @Override
    public void onSuccess() {
    }
}
