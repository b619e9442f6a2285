/*
 * Phone-number login in two steps: code asks the server to send an SMS code, then login exchanges
 * the phone and that code for a token. Both strip the plus sign from the country code and wrap
 * their work in onStart and onFinish on the listener. code runs as a network task on ThreadQueue,
 * while login runs on the calling thread.
 */
package com.android.leanhub.control.login

import com.android.leanhub.api.user.CodeResp
import com.android.leanhub.api.user.PhoneLoginResp
import com.android.leanhub.data.DataCache
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.IRequestListener

/**
 * CodeLogin
 * description ：手机登录
 */
class CodeLogin: LoginExecutor() {

    fun code(phoneCode: String? = "+86", phone: String?, listener: IRequestListener, callback: (phoneCode: String?, phone: String?) -> Unit) {
        ThreadQueue.addTask(TaskType.Net) {
            onStart(listener)
            val bean = RequestBean<CodeResp>().apply {
                inputData = StringBuffer().apply {
                    addParams(this, "phone", phone)
                    // A country code of "+86" is sent as "86", but the callback still gets the
                    // original value with the plus.
                    addParams(this, "phone_code", phoneCode?.replace("+", ""))
                }
                apiName = "/user/api/v1/sms/registerlogin"
                clsResponse = CodeResp::class.java
            }
            requestCatching(bean, listener) { _, _ ->
                callback(phoneCode, phone)
            }
            onFinish(listener)
        }
    }

    fun login(phoneLocal: String? = "+86", phone: String?, code: String?, listener: IRequestListener?, callback: () -> Unit) {
        onStart(listener)
        doLogin(phoneLocal, phone, code, listener) {
            // A missing expires_in is saved as 0.
            DataCache.INSTANCE.saveToken(it?.access_token, it?.expires_in?:0)
            // The user detail request starts before the caller's callback and the login log entry.
            userDetail {}
            callback()
            BizLogger.login("phone")
        }
        onFinish(listener)
    }

    private fun doLogin(phoneLocal: String? = "+86", phone: String?, code: String?, listener: IRequestListener?, callback: (result: PhoneLoginResp?) -> Unit) {
        val bean = RequestBean<PhoneLoginResp>().apply {
            inputData = StringBuffer().apply {
                addParams(this, "phone", phone)
                addParams(this, "phone_code", phoneLocal?.replace("+", ""))
                addParams(this, "code", code)
            }
            apiName = "/user/api/v1/auth/login"
            clsResponse = PhoneLoginResp::class.java
        }
        requestCatching(bean, listener) { _, result ->
            callback(result)
        }
    }
}
