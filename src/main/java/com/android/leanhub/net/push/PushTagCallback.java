/*
 * Receives the outcome of a push tag request. The registration callback passes this one shared
 * instance when it adds the current tags.
 */
package com.android.leanhub.net.push;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public final class PushTagCallback implements TagManager.TCallBack {
    public static final PushTagCallback instance = new PushTagCallback();

    @Override
    public final void onMessage(boolean success, ITagManager.Result result) {
        String message = "result:" + result;
    }
}
