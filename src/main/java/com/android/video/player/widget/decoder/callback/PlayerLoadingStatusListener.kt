/*
 * Maps loading begin, progress and end callbacks onto the tips box's buffering UI, with separate
 * ad and main-video paths chosen by `isAdv`. While an ad is playing (state 3) in IS_VIDEO mode,
 * main-video buffering tips are suppressed. On load end, the current media is marked in
 * `statusHolder.hasLoadEnd` and message 1 is posted to a handler. That handler stops the player
 * view if an earlier message 0 asked for a pause.
 */
package com.android.video.player.widget.decoder.callback

import android.os.Handler
import android.os.Message

import com.aliyun.player.IPlayer
import com.android.video.player.constants.PlayParameter
import com.android.video.player.widget.decoder.PlayAdapter

/**
 *  视频播放过程加载状态监听
 */
internal class PlayerLoadingStatusListener(
    private val adapter: PlayAdapter,
    private val isAdv: Boolean
) : IPlayer.OnLoadingStatusListener {

    // 视频加载完毕事件
    private val vodPlayerLoadEndHandler = PlayerLoadEndHandler(adapter)

    // 视频加载 start
    override fun onLoadingBegin() {
        if (isAdv) {
            adapter.viewHolder?.tipsBox?.showBufferLoadingTipView()
            return
        }
        // 广告播放中(状态 3)不显示加载提示
        if (PlayParameter.IS_VIDEO && adapter.statusHolder.advVideoPlayerState == 3) {
            return
        }
        adapter.viewHolder?.tipsBox?.showBufferLoadingTipView()
        adapter.eventHolder?.onBlock()
    }

    // 视频加载过程
    override fun onLoadingProgress(percent: Int, v: Float) {
        if (isAdv) {
            advVideoPlayerLoadingProgress(percent)
        } else {
            sourceVideoPlayerLoadingProgress(percent)
        }
    }

    // 视频加载 end
    override fun onLoadingEnd() {
        // Both tips are hidden before branching, whichever video ended loading.
        adapter.viewHolder?.tipsBox?.apply {
            hideBufferLoadingTipView()
            hideErrorTipView()
        }
        if (isAdv) {
            advVideoPlayerLoadingEnd()
        } else {
            sourceVideoPlayerLoadingEnd()
        }
    }

    // 播放过程区分暂停事件 & 加载完毕
    private class PlayerLoadEndHandler(
        private val event: PlayAdapter)
        : Handler() {
        /**
         * Set by message 0 and consumed by the next message 1, which calls `onStop` once. If
         * `playerView` is null, the flag stays set.
         */
        private var intentPause = false

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                intentPause = true
            }
            if (msg.what == 1) {
                //  加载完毕
                event.playerView?.let {
                    if (intentPause) {
                        it.onStop()
                        intentPause = false
                    }
                }
            }
        }
    }

    // 插播广告加载进度
    private fun advVideoPlayerLoadingProgress(progress: Int) =  with(adapter) {
        viewHolder?.tipsBox?.updateLoadingPercent(progress)
    }

    // 加载正片加载进度
    private fun sourceVideoPlayerLoadingProgress(progress: Int) = with(adapter) {
        // The percent is hidden during ad playback, but reaching 100 still hides the buffering
        // tip.
        if (!(PlayParameter.IS_VIDEO && statusHolder.advVideoPlayerState == 3)) {
            viewHolder?.tipsBox?.updateLoadingPercent(progress)
        }
        if (progress == 100) {
            viewHolder?.tipsBox?.hideBufferLoadingTipView()
        }
    }

    // 插播广告加载完毕
    private fun advVideoPlayerLoadingEnd() = with(adapter) {
        if (statusHolder.isPlaying()) {
            viewHolder?.tipsBox?.hideErrorTipView()
        }
        statusHolder.mAdvVideoMediaInfo?.let {
            statusHolder.hasLoadEnd[it] = true
            vodPlayerLoadEndHandler.sendEmptyMessage(1)
        }
    }

    // 正片加载完毕
    private fun sourceVideoPlayerLoadingEnd() = with(adapter) {
        // If `viewHolder` is null, nothing is recorded or posted; the ad path does not have this
        // check.
        viewHolder?.let {
            if (statusHolder.isPlaying()) {
                it.tipsBox?.hideErrorTipView()
            }

            // hasLoadEnd 记录已经加载完毕的视频
            statusHolder.currentMediaInfo?.let { info ->
                statusHolder.hasLoadEnd[info] = true
                vodPlayerLoadEndHandler.sendEmptyMessage(1)
            }
        }
    }
}
