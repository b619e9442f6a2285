/*
 * Sets up the analytics and recommendation libraries at app start and keeps their signed-in user
 * in step with the app's. init() must run first; later assignments to userId sign the user in or
 * out of both libraries.
 */
package com.android.leanhub.monitor

import android.app.Application
import android.content.Context
import com.android.leanhub.biz.BuildConfig
import com.ej.common.LogAgent
import com.umeng.airec.RecAgent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UMMonitor {

    private const val DEFAULT_APPKEY = "YOUR_UMENG_APPKEY"
    private const val DEFAULT_CHANNEL = "Umeng"

    fun init(context: Application) {
        val appContext: Context = context
        UMConfigure.setLogEnabled(BuildConfig.DEBUG)
        // preInit runs before init with the same key and channel, and log output follows the debug
        // build flag.
        UMConfigure.preInit(context, DEFAULT_APPKEY, DEFAULT_CHANNEL)
        // 在需要初始化SDK的地方调用以下初始化方法
        UMConfigure.init(appContext, DEFAULT_APPKEY, DEFAULT_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null)

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        // 60 * 1000 = 60000 ms, one minute.
        MobclickAgent.setSessionContinueMillis(60 * 1000)

        UMConfigure.setProcessEvent(true)

        initRecommend()
    }

    private fun initRecommend() {
        RecAgent.setDebugMode(BuildConfig.DEBUG)
        // 初始化云推荐SDK
        val initStatus = RecAgent.init()
        // A failed recommendation init is only logged at info level; init() carries on and nothing
        // is thrown.
        if (!initStatus) {
            LogAgent.i("RecAgent", "AIRec SDK initialization failed.")
        }
    }

    var userId: String? = null
        set(userId) {
        // The field is stored first. A non-null id then signs in to both libraries, and null signs
        // out of both.
        field = userId
        if (userId != null) {
            RecAgent.setUserId(userId)
            RecAgent.setLogin(true)
            MobclickAgent.onProfileSignIn(userId)
        } else {
            RecAgent.setLogin(false)
            MobclickAgent.onProfileSignOff()
        }
    }
}
