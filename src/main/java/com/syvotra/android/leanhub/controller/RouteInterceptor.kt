package com.syvotra.android.leanhub.controller

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.exception.HandlerException
import com.android.leanhub.data.DataCache
import com.ej.common.router.Router

/**
 * Only "/page/privacy" is gated; every other path, including a null postcard, is continued
 * unchanged.
 */
@Interceptor(priority = 1, name = "login")
class RouteInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {

        var isContinue = true

        when(postcard?.path) {

            // the privacy page needs a logged-in user; otherwise go to login instead
            "/page/privacy" -> {
                if (!DataCache.INSTANCE.isLogin()) {

                    // When blocked, the navigation is interrupted, and the login page opens in place
                    // of the requested one.
                    isContinue = false

                    Router("/page/auth_login").navigation()
                    callback?.onInterrupt(HandlerException("login required"))
                }
            }

        }

        if (isContinue) {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
    }

}
