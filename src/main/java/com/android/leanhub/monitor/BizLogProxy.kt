/*
 * Gathers string pairs for one named analytics event, then build() reports the non-null,
 * short-enough ones through MobclickAgent.onEvent from the Monitor task queue. Fill it through
 * add() or data, then call build().
 */
package com.android.leanhub.monitor

import com.ej.common.LogAgent
import com.ej.common.cache.AppContext
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.umeng.analytics.MobclickAgent

class BizLogProxy(private val event: String?) {

    private val map = HashMap<String, String?>()

    val data: HashMap<String, String?>
        get() = map

    fun add(key: String?, value: String?) {
        // A null value is never stored, and a null key stores nothing.
        if (value == null) {
            return
        }
        key?.let { map[it] = value }
    }

    fun build() {
        // The map is read when the queued task runs, not when build() is called, so later writes
        // can still be picked up.
        ThreadQueue.addTask(TaskType.Monitor) {
            val dataMap = HashMap<String, String?>()
            map.keys.forEach {
                val tmp = map[it]
                if (tmp != null) {
                    // values longer than 256 chars are dropped
                    if (tmp.length > 256) {
                        LogAgent.e("UMLog", "value is too long")
                        // Skips only this entry; the remaining pairs are still sent.
                        return@forEach
                    }
                    dataMap[it] = tmp
                }
            }
            val context = AppContext.INSTANCE.topActivity
            // With a null event name nothing is reported.
            event?.let {
                MobclickAgent.onEvent(context, it, dataMap)
            }
        }
    }
}
