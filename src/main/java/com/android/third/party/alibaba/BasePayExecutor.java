/*
 * Base for pay executors: it holds the callback and turns a success flag into a callback call with
 * a fixed message.
 */
package com.android.third.party.alibaba;

import com.android.third.party.IPayCallback;

abstract class BasePayExecutor {
  IPayCallback callback;

  protected BasePayExecutor(IPayCallback callback) {
    this.callback = callback;
  }

  /**
   * Empty hook; authV2 calls it before authorization starts.
   */
  protected void onStart() {

  }

  protected void onFinished(boolean success) {
    callback.onFinished(success, success ? "支付成功" : "支付失败");
  }
}
