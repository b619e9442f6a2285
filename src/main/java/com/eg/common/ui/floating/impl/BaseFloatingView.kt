/*
 * Base IFloatingView that puts a draggable FloatingViewWatching container into an activity's
 * content FrameLayout. The container is built once, at construction, from the top activity's
 * application context. If there is no top activity at that moment, every method does nothing.
 * Subclasses turn floating on through switchFloating. attach then adds the container when it is
 * not already in a window, and otherwise detaches it.
 */
package com.eg.common.ui.floating.impl

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.ej.common.cache.AppContext

open class BaseFloatingView protected constructor() : IFloatingView {

    private val handler = Handler(Looper.getMainLooper())

    protected var needFloating: Boolean = false

    protected fun switchFloating(needFloating: Boolean) {
        this.needFloating = needFloating
    }

    private var realFloatView: FloatingViewWatching? = AppContext.INSTANCE.topActivity?.applicationContext?.let {
        FloatingViewWatching(it)
    }

    override fun add(view: View) {
        realFloatView?.setContentView(view)
    }

    override fun remove() {
        // Removal is posted to the main looper, so calls from other threads reach the view on the
        // main thread.
        handler.post {
            realFloatView?.removeContentView()
        }
    }

    override fun attach(activity: Activity) {
        if (!needFloating) {
            detach(activity)
        } else {
            realFloatView?.let { v ->
                if (ViewCompat.isAttachedToWindow(v)) {
                    //do nothing
                } else {
                    getRootView(activity)?.addView(v)
                }
            }
        }
    }

    override fun detach(activity: Activity) {
        realFloatView?.let { v ->
            getRootView(activity)?.removeView(v)
        }
    }

    private fun getRootView(activity: Activity): FrameLayout? {
        try {
            return activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
