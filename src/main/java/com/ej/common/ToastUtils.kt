/*
 * Shows a centered custom toast inflated from R.layout.toast_view, with the text set on
 * R.id.toast_txt. Both methods defer the work to ThreadQueue.addUiTask and ignore a null message
 * inside that task. toast takes its context from ActivityEventListener's topActivity, while debug
 * uses AppContext's topActivity and returns before queuing anything outside debug builds.
 */
package com.ej.common

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.ej.common.cache.AppContext
import com.ej.common.helper.ActivityEventListener
import com.ej.common.task.ThreadQueue

object ToastUtils {

    fun toast(message: String?) {
        ThreadQueue.addUiTask {
            message?.run {
                val toast = Toast(ActivityEventListener.INSTANCE.topActivity)
                val v = LayoutInflater.from(ActivityEventListener.INSTANCE.topActivity)
                    .inflate(R.layout.toast_view, null, false)
                val m = v.findViewById<TextView>(R.id.toast_txt)
                m.text = message
                toast.view = v
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    fun debug(message: String?) {
        if (!BuildConfig.DEBUG) {
            return
        }
        ThreadQueue.addUiTask {
            message?.run {
                val toast = Toast(AppContext.INSTANCE.topActivity)
                val v = LayoutInflater.from(AppContext.INSTANCE.topActivity)
                    .inflate(R.layout.toast_view, null, false)
                val m = v.findViewById<TextView>(R.id.toast_txt)
                m.text = message
                toast.view = v
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }
}
