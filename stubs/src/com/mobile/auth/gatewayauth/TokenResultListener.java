// Stand-in for the Aliyun one-click phone sign-in SDK (no registry serves it): how the helper
// reports a token request, each time as TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
