package com.ej.common.task

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

/**
 * Runs the tasks of one TaskType: on the main Looper for UI, otherwise on a HandlerThread named
 * after the type. The message code is what removeAllMessage matches on.
 */
internal class TaskHandler(type: TaskType) : Handler(looperOf(type)) {

    fun addTask(type: TaskType, what: Int, task: Runnable, delay: Long): Boolean {
        val msg = Message.obtain(this, task)
        msg.what = what
        return sendMessageDelayed(msg, delay)
    }

    fun removeAllMessage(type: TaskType, what: Int) {
        removeMessages(what)
    }

    companion object {
        private fun looperOf(type: TaskType): Looper {
            if (type == TaskType.UI) return Looper.getMainLooper()
            val thread = HandlerThread(type.taskName)
            thread.start()
            return thread.looper
        }
    }
}
