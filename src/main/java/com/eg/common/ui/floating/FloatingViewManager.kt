/*
 * Keeps a keyed registry of floating views and follows activity lifecycle callbacks. Each resume
 * records the activity and attaches every registered view to it, and each stop detaches them all.
 * registerListener adds the singleton INSTANCE to ActivityEventListener, which is how those
 * callbacks reach it. Single attach and detach calls go to the recorded activity, or do nothing
 * when none is recorded.
 */
package com.eg.common.ui.floating

import android.app.Activity
import com.eg.common.ui.floating.impl.IFloatingView
import com.ej.common.LogAgent
import com.ej.common.helper.ActivityEventListener
import com.ej.common.helper.OnActivityEventListener
import java.lang.ref.WeakReference

class FloatingViewManager private constructor() : OnActivityEventListener {

    private val map = HashMap<String, IFloatingView>()
    /**
     * Held weakly so a stopped activity can still be collected. It is cleared when the current
     * activity stops, and attach/detach do nothing until the next onResume.
     */
    private var currentActivity: WeakReference<Activity?>? = null

    fun registerModel(key: String, plugin: IFloatingView) {
        // Registering an existing key replaces the old view without detaching it from the current
        // activity.
        map[key] = plugin
        LogAgent.i("TAG", "add float view : $key")
    }

    fun unregisterModel(key: String) {
        if (map.containsKey(key)) {
            val plugin = map.remove(key)
            currentActivity?.get()?.let {
                plugin?.detach(it)
            }
        }
    }

    fun attach(floatView: IFloatingView?) {
        currentActivity?.get()?.let {
            floatView?.attach(it)
        }
    }

    fun detach(floatView: IFloatingView?) {
        currentActivity?.get()?.let {
            floatView?.detach(it)
        }
    }

    override fun onResume(activity: Activity?) {
        currentActivity = WeakReference(activity)
        activity?.let { act ->
            map.values.forEach {
                it.attach(act)
            }
        }
    }

    override fun onStop(activity: Activity?) {
        activity?.let { act ->
            map.values.forEach {
                it.detach(act)
            }
        }
        // The reference is cleared only when the stopping activity is the recorded one. A late
        // onStop from a previous activity, arriving after the next one resumed, keeps the newer
        // reference.
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
    }

    override fun onDestroy(activity: Activity?) {
        //do nothing
    }

    companion object {
        val INSTANCE = FloatingViewManager()

        fun registerListener() {
            ActivityEventListener.INSTANCE.addActivityEventListener(INSTANCE)
        }
    }
}
