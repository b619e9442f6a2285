/*
 * Tracks the app's activities through one Application lifecycle callback and passes resume, stop
 * and destroy events on to registered listeners. Once init registers the callback, each created
 * activity stays in activityPool until it is destroyed, so appNoneActivity reports whether any
 * activity is still alive. Both creation and resume update the weak top-activity reference.
 * Listeners are called in the order they were added.
 */
package com.ej.common.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ej.common.LogAgent
import com.ej.common.cache.AppContext
import java.lang.ref.WeakReference

class ActivityEventListener private constructor() {
    companion object {
        val INSTANCE = ActivityEventListener()
    }
    /**
     * The reference is weak so that a finished activity can be garbage-collected. setTopActivity
     * ignores null, so the last activity stays referenced until another one replaces it.
     */
    private var mTop: WeakReference<Activity>? = null
    private val destroyListener = arrayListOf<OnActivityEventListener>()

    private fun setTopActivity(value: Activity?) {
        if (value != null) {
            mTop = WeakReference(value)
        }

    }
    /**
     * Returns null once that activity is destroyed, is finishing, or has been collected.
     */
    val topActivity: Activity? get() {
        if (mTop?.get()?.isDestroyed == true) {
            return null
        }
        if (mTop?.get()?.isFinishing == true) {
            return null
        }
        return mTop?.get()
    }

    val appNoneActivity get(): Boolean { return activityPool.isEmpty() }

    /**
     * Holds strong references, which are removed only in onActivityDestroyed.
     */
    private val activityPool = hashSetOf<Activity>()
    internal fun init(context: Application) {
        context.registerActivityLifecycleCallbacks(lifecycleListener)
    }

    /**
     * A listener that is already present, compared by equals, is not added again, so it receives
     * each event once.
     */
    fun addActivityEventListener(l: OnActivityEventListener) {
        if (!destroyListener.contains(l)) {
            destroyListener.add(l);
        }
    }

    private val lifecycleListener = object : Application.ActivityLifecycleCallbacks {
        private val tag = "AppActivityHelper"

        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            LogAgent.i(tag, "created:$activity")
            activityPool.add(activity)
            setTopActivity(activity)
            // Runs on every activity creation and passes the Application to AppContext each time.
            AppContext.INSTANCE.init(activity.application)
        }

        override fun onActivityDestroyed(activity: Activity) {
            LogAgent.i(tag, "destroyed:$activity")
            activityPool.remove(activity)
            // RichText.recycle is global rather than tied to this activity, and it runs before the
            // listeners hear about the destroy.
            with(HtmlHelper) { activity.disposeHtml() }
            destroyListener.forEach { it.onDestroy(activity) }
        }

        override fun onActivityPaused(activity: Activity) {
            LogAgent.i(tag, "paused:$activity")
        }

        override fun onActivityResumed(activity: Activity) {
            LogAgent.i(tag, "resumed:$activity")
            setTopActivity(activity)
            destroyListener.forEach { it.onResume(activity) }
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
            LogAgent.i(tag, "save state:$activity")
        }

        override fun onActivityStarted(activity: Activity) {
            LogAgent.i(tag, "restarted:$activity")
        }

        override fun onActivityStopped(activity: Activity) {
            LogAgent.i(tag, "stopped:$activity")
            destroyListener.forEach { it.onStop(activity) }
        }
    }

}
