/*
 * Runs Alipay payment and authorization requests, each on a newly started thread, and reports one
 * success flag through the inherited onFinished, which turns it into the callback's message.
 */
package com.android.third.party.alibaba;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.third.party.IPayCallback;
import com.ej.common.LogAgent;

import java.util.Map;

public class AliPayExecutor extends BasePayExecutor {
  private Activity context;

  public AliPayExecutor(Activity context, IPayCallback callback) {
    super(callback);
    this.context = context;
  }

  public void payV2(final String orderInfo) {
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(context);
        // This call blocks until the SDK returns, so it runs on the worker thread started below
        // rather than on the caller's thread; the raw result map is logged before it is parsed.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        LogAgent.INSTANCE.i("mdp", result.toString());

        AliPayResult ar = new AliPayResult(result);
        // Payment counts as successful only when the status string equals "9000"; any other
        // status, null included, reports failure.
        onFinished(TextUtils.equals("9000", ar.getResultStatus()));
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  public void authV2(final String authInfo) {
    Runnable authRunnable = new Runnable() {
      @Override
      public void run() {
        onStart();

        AuthTask authTask = new AuthTask(context);
        Map<String, String> result = authTask.authV2(authInfo, true);
        AlipayAuthResult aar = new AlipayAuthResult(result, true);
        // Authorization needs both the status "9000" and the result code "200"; if either is
        // missing or different, failure is reported.
        onFinished(TextUtils.equals("9000", aar.getResultStatus())
            && TextUtils.equals("200", aar.getResultCode()));
      }
    };

    Thread authThread = new Thread(authRunnable);
    authThread.start();
  }
}
