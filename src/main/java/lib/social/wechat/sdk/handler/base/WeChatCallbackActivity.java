package lib.social.wechat.sdk.handler.base;

import android.app.Activity;
import android.os.Bundle;

import com.android.third.party.tencent.WXAPICreator;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The page WeChat starts with its answer to this app's request: the SDK hands the answer to
 * onReq or onResp as it reads the launch intent, and the page closes. Nothing in the program waits
 * for a share's answer.
 */
public class WeChatCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPICreator.creator(this, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
