/*
 * Records a played video in watch history on a background task, unless history is turned off in
 * the data cache. Plays under ten seconds that also covered less than half of a known duration are
 * skipped. Otherwise the watch time is stamped, the bean is added to the shared history cache and
 * the show list is rebuilt.
 */
package com.android.leanhub.control.history

import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.ej.common.LogAgent
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue

class HistoryAdder : BaseExecutor() {

    private var isAdded = false

    fun add(videoBean: VideoBean?) {
        if (DataCache.INSTANCE.isCloseHistory()) {
            return
        }
        if (isAdded) {
            return
        }
        videoBean?.let {
            ThreadQueue.addTask(TaskType.Background) {
                // Skip short plays that covered less than half of the video
                if (it.playPosition < 10 * 1000 && it.duration > 0 && it.playPosition.toDouble() / it.duration < 0.5) {
                    return@addTask
                }
                // Example: 4000 ms played of 20000 ms gives 0.2 and is skipped, while 4000 ms with
                // a duration of 0 reaches this line.
                it.watchTime = System.currentTimeMillis()
                HistoryVideoCache.INSTANCE.addData(it, false, 0)
                HistoryVideoCache.INSTANCE.buildShowList()
                // The flag is set only after a real add, so a skipped short play leaves this
                // instance free to record a later call.
                isAdded = true
                LogAgent.d("HistoryAdder", "${videoBean.itemId} add to history")
            }
        }
    }
}
