/*
 * Auto-plays one video at a time in a RecyclerView through a shared ListPlayer. The scroll code
 * passes the visible range and scroll state to playPlayItem. While scrolling, playback stops once
 * the last played item leaves the range or is no longer fully shown. Once stopped, a task 300 ms
 * later plays the first fully shown BaseVideoItem. When a video completes, a task 1 s later
 * scrolls on and plays the next index, and blockTime holds off playPlayItem for a further second.
 * UI tasks share the key hashCode(), so each new one replaces the pending one, and stop cancels
 * it.
 */
package com.syvotra.android.leanhub.layout

import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.IPlayer
import com.android.leanhub.data.DataCache
import com.android.leanhub.player.ListPlayer
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.item.video.BaseVideoItem
import com.eg.common.ui.adapter.RecyclerScrollListener
import com.eg.common.ui.helper.RecyclerViewHelper
import com.ej.common.LogAgent
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue

class ListAutoPlayController(private val recyclerView: RecyclerView) {

    private val completeListener = object : IPlayer.OnCompletionListener {
        override fun onCompletion() {
            if (!DataCache.INSTANCE.canAutoPlay()) {
                return
            }
            // Qualified because a bare hashCode() here would be the listener object's, not the key
            // used by the other tasks.
            val code = this@ListAutoPlayController.hashCode()
            ThreadQueue.removeTask(TaskType.UI, code)
            ThreadQueue.addUiTask(code, 1000) {
                blockTime = System.currentTimeMillis() + 1000
                RecyclerViewHelper.smoothNext(recyclerView, lastAutoPlayIndex)
                // Played without the full-visibility check, so play returns true here even when
                // that position has no video holder.
                play(lastAutoPlayIndex + 1, false)
            }
        }
    }

    private val listPlayer = ListPlayer(recyclerView.context)
    private var blockTime = 0L
    private var start = 0
    private var end = 0
    private var lastAutoPlayIndex = -1

    private var mIsNew = true

    var isNewData: Boolean
        get() = mIsNew
        set(value) {
            mIsNew = value
            // New data makes the old position meaningless, and -1 also makes checkOutScreenItem
            // return early.
            if (value) {
                lastAutoPlayIndex = -1
            }
        }

    init {
        listPlayer.setOnComplateListener(completeListener)
    }

    fun stop() {
        ThreadQueue.removeTask(TaskType.UI, hashCode())
        listPlayer.stop()
        listPlayer.detach()
    }

    fun play(index: Int, checkFullInScreen: Boolean): Boolean {
        val itemHolder = recyclerView.findViewHolderForAdapterPosition(index)
        // With checkFullInScreen false, a holder that is not a BaseVideoItem, or not laid out,
        // still returns true without playing.
        if (!isPlayItem(recyclerView, itemHolder) && checkFullInScreen) {
            return false
        }
        if (itemHolder is BaseVideoItem) {
            (itemHolder as BaseVideoItem).play(listPlayer)
            lastAutoPlayIndex = index
        }
        return true
    }

    fun checkAttach(item: Any?) {
        if (item is BaseVideoItem) {
            if (item.checkAttach(listPlayer)) {
                this.lastAutoPlayIndex = item.adapterPosition
            }
        }
    }

    /**
     * 播放当前可见Item中的视频Item
     */
    fun playPlayItem(start: Int, end: Int, state: RecyclerScrollListener.ScrollState) {

        if (state != RecyclerScrollListener.ScrollState.Stopped) {

            checkOutScreenItem(recyclerView, start, end)
            return
        }
        if (!DataCache.INSTANCE.canAutoPlay()) {
            return
        }
        if (System.currentTimeMillis() <= blockTime) {
            return
        }
        // Example: range 3..6 with lastAutoPlayIndex 4 fully shown and the decoder playing leaves
        // playback alone rather than restarting it.
        if (start <= lastAutoPlayIndex && end >= lastAutoPlayIndex) {
            val holder = recyclerView.findViewHolderForAdapterPosition(lastAutoPlayIndex)
            if (isPlayItem(recyclerView, holder) && VideoDecoderManager.INSTANCE.getDecoder().isPlaying) {
                return
            }
        }

        this.start = start
        this.end = end
        val code: Int = hashCode()
        ThreadQueue.removeTask(TaskType.UI, code)
        ThreadQueue.addUiTask(code, 300) {
            LogAgent.i("ListAutoPlayer", "check play")
            for (i in start..end) {
                if (play(i, true)) {
                    return@addUiTask
                }
            }

        }
    }

    /**
     * 检查移除屏幕的item是否正在播放
     */
    private fun checkOutScreenItem(
        recyclerView: RecyclerView,
        start: Int,
        end: Int
    ) {
        if (lastAutoPlayIndex < 0) {
            return
        }
        if (lastAutoPlayIndex >= start && lastAutoPlayIndex <= end) {
            val holder = recyclerView.findViewHolderForAdapterPosition(lastAutoPlayIndex)
            // The stop goes to the decoder from VideoDecoderManager, not to listPlayer.
            if (!isPlayItem(recyclerView, holder)) {
                lastAutoPlayIndex = -1
                VideoDecoderManager.INSTANCE.getDecoder().stop()
            }
        } else {
            lastAutoPlayIndex = -1
            VideoDecoderManager.INSTANCE.getDecoder().stop()
        }
    }

    private fun isPlayItem(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder?): Boolean {
        if (holder is BaseVideoItem) {
            // Only a BaseVideoItem counts, and only when RecyclerViewHelper reports it fully
            // shown.
            return RecyclerViewHelper.isFullShowItem(recyclerView, holder, true)
        }
        return false
    }

}
