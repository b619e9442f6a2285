package com.android.third.party;

import com.android.third.party.tencent.WXPayExecutor;

/**
 * startWxPay hands over the executor; onFinished reports success plus result text.
 */
public interface IPayCallback {

    /**
     * 开始微信支付
     * @param executor
     */
    void startWxPay(WXPayExecutor executor);

    /**
     * 付款完成回调 - 支付结束
     * @param isSucceed
     */
    void onFinished(boolean isSucceed,String result);
}
