/*
 * Creates a WeChat API bound to a fixed app id and passes the activity's intent to it so the SDK
 * can dispatch what it carries to the handler. A separate check shows a toast when the WeChat
 * client is missing.
 */
package com.android.third.party.tencent;

import android.app.Activity;
import android.content.Context;

import com.android.third.party.R;
import com.ej.common.ToastUtils;
import com.ej.common.cache.AppContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPICreator {

    public static IWXAPI creator(Activity context, IWXAPIEventHandler handler) {
        String app_id = "YOUR_WX_APP_ID";
        IWXAPI api=WXAPIFactory.createWXAPI(context, app_id);
        api.handleIntent(context.getIntent(),handler);
        return api;
    }

    public static boolean checkInstalled(IWXAPI api){
        // 判断是否安装了微信客户端
        boolean isInstalled=api.isWXAppInstalled();
        // Callers get false as well as the toast, so they can stop before sending any request.
        if(!isInstalled){
            Context context= AppContext.Companion.getINSTANCE().getTopActivity();
            ToastUtils.INSTANCE.toast(context.getString(R.string.wx_err_no_install));
        }

        return isInstalled;
    }
}
