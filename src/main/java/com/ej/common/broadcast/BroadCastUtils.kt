/*
 * Registers, unregisters and sends in-process broadcasts through LocalBroadcastManager for the
 * given context. Sending is queued with ThreadQueue.addUiTask and then uses sendBroadcastSync,
 * which calls matching receivers immediately on the running thread.
 */
package com.ej.common.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ej.common.task.ThreadQueue

object BroadCastUtils {

    fun registerLocal(
        context: Context,
        action: String,
        receiver: BroadcastReceiver
    ) {
        val intentFilter = IntentFilter(action)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }

    fun unregisterLocal(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun sendLocal(context: Context, intent: Intent) {
        // Passes a delay value of 50 to ThreadQueue.addUiTask.
        sendLocal(context, intent, 50)
    }

    fun sendLocal(context: Context, intent: Intent, delay: Int) {
        ThreadQueue.addUiTask(delay) {
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent)
        }
    }
}
