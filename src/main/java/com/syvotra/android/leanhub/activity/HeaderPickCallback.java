package com.syvotra.android.leanhub.activity;

import android.app.Activity;
import android.content.Intent;

import com.eg.common.ui.selector.PhoneFileOperator;
import com.ej.common.ToastUtils;

import java.util.List;

/**
 * Receives the avatar picker's result for MyDetailActivity and shows the picked image in the
 * header. There is no avatar upload API, so the pick is not sent to the server.
 */
public final class HeaderPickCallback implements PhoneFileOperator.OnFileSelectListener {

    public final MyDetailActivity activity;

    public HeaderPickCallback(MyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object sender, List<String> list) {
        if (list != null && !list.isEmpty()) {
            MyDetailActivity.access$loadHeader(this.activity, list.get(0));
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtils.INSTANCE.toast(message);
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Activity getFormContext() {
        return this.activity;
    }
}
