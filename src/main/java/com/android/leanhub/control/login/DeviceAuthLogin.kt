/*
 * One-tap login: an Aliyun portrait screen is shown to obtain a device token, which is then
 * exchanged with the server for an access token. A failure, or the user choosing another way,
 * falls back to phone login through ILoginCallback.onPhoneLogin. Most other outcomes end in
 * onResult with true or false. On success the token is saved, user detail is fetched and a local
 * login broadcast is sent.
 */
package com.android.leanhub.control.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.leanhub.api.user.DeviceLoginResp
import com.android.leanhub.biz.args.ILoginCallback
import com.android.leanhub.data.DataCache
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.android.third.party.alibaba.AliYunPortraitExecutor
import com.ej.common.LogAgent
import com.ej.common.broadcast.BroadCastUtils
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.common.third.IPortraitListener
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.NetException

/**
 * DeviceAuthLogin
 * description ：一键登录
 */
class DeviceAuthLogin : LoginExecutor() {

    fun login(context: Activity, listener: ICatchListener, callback: ILoginCallback) {
        AliYunPortraitExecutor(context).apply {
            setCustomName("《用户使用协议》")
            setCustomUrl("http://203.0.113.10/contract/user.html")
            setFormName("一键登录")
        }.execute(null, object : IPortraitListener {
            val TAG = "AuthAliYun"
            override fun onFail(msg: String?) {
                callback.onPhoneLogin()
                LogAgent.d(TAG, "fail-$msg")
            }

            override fun onSuccess(token: String?) {
                // A token that arrives after the activity is finishing or destroyed is dropped
                // without any callback.
                if (context.isFinishing || context.isDestroyed) return
                if (token != null) {
                    deviceLogin(context, token, listener, callback)
                } else {
                    //没有设备登录key
                    callback.onResult(false)
                }
                // This is logged as success even when the token was null.
                LogAgent.d(TAG, "success")
            }

            override fun otherLogin() {
                callback.onPhoneLogin()
                LogAgent.d(TAG, "other login")
            }
        })
    }

    private fun deviceLogin(context: Context, deviceToken: String, listener: ICatchListener?, callback: ILoginCallback) {
        ThreadQueue.addTask(TaskType.Net) {
            val input = RequestBean<DeviceLoginResp>().apply {
                val buf = StringBuffer()
                // The country code is fixed at 86 here, unlike the code login, which takes it as
                // an argument.
                addParams(buf, "phone_code", "86")
                addParams(buf, "device_token", deviceToken)
                inputData = buf
                apiName = "/user/api/v1/auth/login/direct"
                clsResponse = DeviceLoginResp::class.java
            }
            // Wraps the caller's listener so that a network error first reports onResult(false),
            // then forwards the error if a listener was given.
            val l = object : ICatchListener {
                override fun onError(e: NetException) {
                    callback.onResult(false)
                    listener?.onError(e)
                }
            }
            requestCatching(input, l) { _, result ->
                if (result != null) {
                    DataCache.INSTANCE.saveToken(result.access_token, result.expires_in)
                    userDetail {}
                    callback.onResult(true)
                    // The same local broadcast is sent by the code login page on success.
                    BroadCastUtils.sendLocal(context, Intent("action_login_success"))
                    BizLogger.login("aliyun")
                } else {
                    // A null result with no error still reports a failed login.
                    callback.onResult(false)
                }
            }
        }
    }
}
