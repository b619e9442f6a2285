/*
 * Forwards analytics calls to two reporters. videoMonitor queues a recommendation behavior event
 * on the Monitor task queue and sends it through RecAgent.onRecEvent. bizMonitor sends a
 * MobclickAgent event at once on the calling thread. Both use the current top activity as context
 * and log any exception instead of rethrowing it.
 */
package com.android.leanhub.monitor

import com.ej.common.LogAgent
import com.ej.common.cache.AppContext
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.umeng.airec.RecAgent
import com.umeng.analytics.MobclickAgent

fun videoMonitor(
    traceIdStr: String?,
    traceInfo: String?,
    itemId: String?,
    itemType: String?,
    attribute: Map<String, String>?,
    bhvType: RecAgent.BHV_EVT_TYPE?,
    bhvValue: String?,
    bizId: String?,
    sceneId: String?
) {
    // The try/catch sits inside the task, so failures on the queue thread are logged there instead
    // of escaping.
    ThreadQueue.addTask(TaskType.Monitor) {
        try {
            monitor(traceIdStr, traceInfo, itemId, itemType, attribute, bhvType, bhvValue, bizId, sceneId)
        } catch (e: Exception) {
            LogAgent.e("RecAgent", e)
        }
    }
}

fun bizMonitor(event: String, data: Map<String, String>) {
    try {
        // Runs synchronously, unlike videoMonitor, so the caller's thread does the reporting.
        val context = AppContext.INSTANCE.topActivity
        MobclickAgent.onEventObject(context, event, data)
    } catch (e: Exception) {
        LogAgent.e("RecAgent", e)
    }
}

private fun monitor(
    traceIdStr: String?,
    traceInfo: String?,
    itemId: String?,
    itemType: String?,
    attribute: Map<String, String>?,
    bhvType: RecAgent.BHV_EVT_TYPE?,
    bhvValue: String?,
    bizId: String?,
    sceneId: String?
) {
    val context = AppContext.INSTANCE.topActivity
    RecAgent.onRecEvent(
        context,
        traceIdStr,
        traceInfo,
        itemId,
        itemType,
        attribute,
        bhvType,
        bhvValue,
        bizId,
        sceneId
    )
}
