/*
 * Carries WeChat Pay order parameters from one activity to another and turns them into a pay
 * request. A caller fills the six values with setArgs, then startPayActivity packs them into an
 * intent under fixed keys and launches the given activity for a result. Inside that activity,
 * startPayAction reads the same keys back and sends a PayReq through the supplied API.
 * ParseResponse only logs the outcome of pay responses.
 */
package com.android.third.party.tencent;

import android.app.Activity;
import android.content.Intent;

import com.ej.common.LogAgent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPayExecutor {
    private static final String TAG = "WXPay";
    /**
     * The request code passed to startActivityForResult, which the launching activity can compare
     * against when the result arrives.
     */
    public static final int WXRequestCode = 12345;

    //partnerId,     商家向财付通申请的商家id
    private static final String ParentId = "parentId";
    private String parentId;

    //prepayId,     预支付订单号
    private static final String PrepayId = "prepayId";
    private String prepayId;

    //nonceStr,     随机数串
    private static final String NonceStr = "nonceStr";
    private String nonceStr;

    //signType,     微信签名方式:
    private static final String SignType = "signType";
    private String signType;

    //sign,     微信签名
    private static final String Sign = "sign";
    private String sign;

    //timeStamp,     时间戳
    private static final String TimeStamp = "timeStamp";
    private String timeStamp;

    /**
     * Must run before startPayActivity, because any value left unset is put into the intent as
     * null.
     */
    public void setArgs(String parentId, String prepayId, String nonceStr, String signType, String sign, String timeStamp){
        this.parentId = parentId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.signType = signType;
        this.sign = sign;
        this.timeStamp = timeStamp;

    }

    public void startPayActivity(Activity activity, Class activityClass){
        Intent intent = new Intent();
        intent.setClass(activity, activityClass);

        intent.putExtra(ParentId, parentId);
        intent.putExtra(PrepayId, prepayId);
        intent.putExtra(NonceStr, nonceStr);
        intent.putExtra(SignType, signType);
        intent.putExtra(Sign, sign);
        intent.putExtra(TimeStamp, timeStamp);

        activity.startActivityForResult(intent, WXRequestCode);
    }

    /**
     * Reads the activity's own intent, so it only yields values in an activity started by
     * startPayActivity or with the same extra keys. Missing extras become null fields in the
     * request.
     */
    public void startPayAction(Activity activity, IWXAPI api){
        Intent intent = activity.getIntent();
        parentId = intent.getStringExtra(ParentId);
        prepayId = intent.getStringExtra(PrepayId);
        nonceStr = intent.getStringExtra(NonceStr);
        signType = intent.getStringExtra(SignType);
        sign = intent.getStringExtra(Sign);
        timeStamp = intent.getStringExtra(TimeStamp);
        startWxPay(api);
    }

    /**
     * Responses whose type is not 5 are ignored. For pay responses only codes 0, -1 and -2 are
     * logged, any other code is dropped silently, and nothing is returned to the caller.
     */
    public void ParseResponse(BaseResp resp){
        //resp.getType() =5
        //resp.errCode =0     "支付成功",
        //resp.errCode =-1     "支付错误",
        //resp.errCode =-2     "用户取消"

        if(5 != resp.getType()){
            return;
        }

        switch (resp.errCode){
            case -2:
                LogAgent.INSTANCE.d(TAG, "onResp: resp.errCode = -2  用户取消");
                break;
            case -1:
                LogAgent.INSTANCE.d(TAG, "onResp: resp.errCode = -1  支付错误");
                break;
            case 0:
                LogAgent.INSTANCE.d(TAG, "onResp: resp.errCode = 0   支付成功");
                break;
        }
    }


    private void startWxPay(IWXAPI api){
        PayReq request = new PayReq();
        // This is the same app id literal as in WXAPICreator, so changing one means changing the
        // other. packageValue is always the fixed "Sign=WXPay".
        request.appId = "YOUR_WX_APP_ID";
        // partnerId is filled from the value stored under the "parentId" key.
        request.partnerId = parentId;
        request.prepayId= prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr= nonceStr;
        request.timeStamp= timeStamp;
        request.signType=signType;
        request.sign= sign;
        api.sendReq(request);
    }


}
