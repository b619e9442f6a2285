// Stand-in for the Aliyun one-click phone sign-in SDK (no registry serves it). The real SDK asks the
// carrier for a token that stands for the SIM's phone number and shows its own sign-in page. Here the
// SIM itself answers: sign-in is available when a SIM is ready and its subscriber id can be read, and
// the token is that subscriber id (the server's carrier table tells which phone it stands for).
// Without one the token request fails and the app falls back to its other login. No page is drawn.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    private final Context context;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(context, listener);
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return simToken() != null;
    }

    /**
     * Answers on the main thread: onTokenSuccess with code "600000" and the token, or onTokenFailed.
     */
    public void getLoginToken(Context context, int timeoutMs) {
        final TokenRet ret = new TokenRet();
        ret.setToken(simToken());
        if (ret.getToken() != null) {
            ret.setCode("600000");
            ret.setMsg("token issued");
        } else {
            ret.setCode("600011");
            ret.setMsg("no SIM ready");
        }
        final TokenResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ret.getToken() != null) {
                    l.onTokenSuccess(JSON.toJSONString(ret));
                } else {
                    l.onTokenFailed(JSON.toJSONString(ret));
                }
            }
        });
    }

    public void quitLoginPage() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    private String simToken() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return null;
        }
        try {
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
