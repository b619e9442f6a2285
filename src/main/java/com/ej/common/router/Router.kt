/*
 * Wraps an ARouter Postcard built from a path string whose query parameters become extras, and
 * adds chainable setup calls and several navigation variants. Most variants first ask
 * RouteCounter.INSTANCE whether to block a repeat tap on the same path. They then stamp the
 * caller's page name under KeyActonSrc when the caller implements IRouteTracking. If building
 * fails, postcard stays null and every later call does nothing.
 */
package com.ej.common.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ej.common.BuildConfig
import com.ej.common.LogAgent
import com.ej.common.ToastUtils
import com.ej.common.helper.ActivityEventListener

/**
 * 路由跳转处理，支持隐式、显示跳转，及重叠点击处理。
 */
class Router(path: String) {
    private var postcard: Postcard? = null
    companion object {
        const val KeyActonSrc = "action_src"//页面调转的源添加的key

        internal fun init(context: Application) {
            // ARouter needs its debug switches set before init for them to take effect.
            if (BuildConfig.DEBUG) {
                ARouter.openDebug()
                ARouter.openLog()
                ARouter.printStackTrace()
            }
            ARouter.init(context)
        }
        /**
         * Reads the source page name that addActionScr put into the top activity's intent. Returns
         * null when there is no top activity or no such extra.
         */
        fun getCurrentActivitySource(): String? {
            return ActivityEventListener.INSTANCE.topActivity?.intent?.getStringExtra(KeyActonSrc)
        }
    }

    /**
     * Example: "/app/detail?id=7" targets "/app/detail" with the string extra id="7". Query values
     * always arrive as String, so typed targets must parse them. Any exception is toasted in
     * debug, logged, and leaves postcard null.
     */
    init {
        try {
            val uri = Uri.parse(path)
            postcard = ARouter.getInstance().build(uri.path)
            uri.queryParameterNames.forEach { key ->
                uri.getQueryParameter(key)?.also {
                    addParams(key, it)
                }
            }
        } catch (e: Exception) {
            ToastUtils.debug(e.message)
            LogAgent.e("Router", e)
        }
    }
    //获取目标页面路由
    internal fun getRoutePage():String? {
       return postcard?.path
    }

    /**
     * Null values are dropped, and types not listed are ignored silently. String is checked before
     * CharSequence, so plain strings go through withString.
     */
    fun addParams(key: String, value: Any?): Router {
        if (value == null) return this
        when (value) {
            is String -> postcard?.withString(key, value)
            is Int -> postcard?.withInt(key, value)
            is Boolean -> postcard?.withBoolean(key, value)
            is Short -> postcard?.withShort(key, value)
            is Long -> postcard?.withLong(key, value)
            is Double -> postcard?.withDouble(key, value)
            is Byte -> postcard?.withByte(key, value)
            is Char -> postcard?.withChar(key, value)
            is Float -> postcard?.withFloat(key, value)
            is CharSequence -> postcard?.withCharSequence(key, value)
            is Parcelable -> postcard?.withParcelable(key, value)
        }
        return this
    }

    fun addParams(bundle: android.os.Bundle): Router {
        postcard?.with(bundle)
        return this
    }

    fun addFlag(vararg flags: Int): Router {
        flags.forEach {
            postcard?.addFlags(it)
        }
        return this
    }

    /**
     * A green-channel postcard skips all ARouter interceptors, including RoutInterceptor.
     */
    fun useGreenChannel(): Router {
        postcard?.greenChannel()
        return this
    }

    fun optionsCompat(compat: ActivityOptionsCompat): Router {
        postcard?.withOptionsCompat(compat)
        return this
    }

    fun build(): Postcard? {
        return postcard
    }

    /**
     * Without an activity, it falls back to the top activity tracked by ActivityEventListener,
     * which may be null.
     */
    fun navigation(context: Activity? = null) {
        if(RouteCounter.INSTANCE.interceptQuickClick(this)){
            return
        }
        val ctx = context ?: ActivityEventListener.INSTANCE.topActivity
        addActionScr(ctx)
        postcard?.navigation(ctx)
    }

    /**
     * Unlike the other variants, it has no quick-click check, no source stamp and passes no
     * context.
     */
    fun navigationNewTask() {
        postcard?.navigation()
    }

    fun navigationTransition(context: Activity, animIn: Int, animOut: Int) {
        if(RouteCounter.INSTANCE.interceptQuickClick(this)){
            return
        }
        addActionScr(context)
        postcard?.withTransition(animIn, animOut)?.navigation(context)
    }

    fun navigationForResult(context: Activity, requestCode: Int) {
        if(RouteCounter.INSTANCE.interceptQuickClick(this)){
            return
        }
        addActionScr(context)
        postcard?.navigation(context, requestCode)
    }

    /**
     * Only onFound and onLost are reported, so the callback only tells whether a route exists for
     * the path.
     */
    fun navigationCallback(context: Activity, onResult: (Boolean) -> Unit) {
        if(RouteCounter.INSTANCE.interceptQuickClick(this)){
            return
        }
        addActionScr(context)
        postcard?.navigation(context, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) {
                onResult(true)
            }

            override fun onLost(postcard: Postcard?) {
                onResult(false)
            }

            override fun onArrival(postcard: Postcard?) {
            }

            override fun onInterrupt(postcard: Postcard?) {
            }

        })
    }
    /**
     * Adds KeyActonSrc only when the context implements IRouteTracking and returns a non-null
     * name. getCurrentActivitySource reads it back in the destination.
     */
    private fun addActionScr(context: Context?){
        if (context is IRouteTracking) {
            context.getPageName()?.also {
                addParams(KeyActonSrc, it)
            }
        }
    }
}
