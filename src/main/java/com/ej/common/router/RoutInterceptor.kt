/*
 * ARouter interceptor that logs each postcard's name under the "AppRouter" tag and lets every
 * navigation continue unchanged.
 */
package com.ej.common.router

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.ej.common.LogAgent

/**
 * 页面路由前置处理，可以做一些检查、打日志、更改路由等
 */
@Interceptor(name = "跳转日志拦截器", priority = 8)
class RoutInterceptor : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogAgent.i("AppRouter",postcard?.name)
        // An interceptor must call onContinue or onInterrupt, or the navigation does not proceed.
        callback?.onContinue(postcard)
    }

    /**
     * Nothing to prepare; the method exists only to satisfy IInterceptor.
     */
    override fun init(context: Context?) {
    }
}
