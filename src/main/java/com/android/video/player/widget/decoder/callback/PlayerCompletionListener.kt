/*
 * Handles the end of playback for either an ad player or the main player, chosen by isAdv when the
 * listener is built. When an ad ends, the danmaku and marquee boxes are shown again, the ad is
 * counted, the shared surface is reattached and the ad's played time is added to a running total.
 * When the main video ends, the status is marked completed. Then, depending on the ad style and
 * the trailer limit, it starts the end ad, shows the trailer tip or reports completion to the
 * event holder.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.android.video.player.constants.PlayParameter
import com.android.video.player.view.ViewAction
import com.android.video.player.view.function.MutiSeekBarView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.PlayAdapter

class PlayerCompletionListener(
    private val adapter : PlayAdapter,
    private val isAdv : Boolean
) : IPlayer.OnCompletionListener {

    override fun onCompletion() {
        if (isAdv) advVideoPlayerCompletion()
        else sourceVideoPlayerCompletion()
    }

    /**
     * 广告视频播放完毕
     */
    private fun advVideoPlayerCompletion() {
        if (PlayParameter.IS_TRAILER) {
            if (adapter.viewHolder?.trailersBox != null)
                adapter.viewHolder?.trailersBox?.trailerPlayTipsIsShow(true)
        }
        adapter.viewHolder?.danmakuBox?.show()
        adapter.viewHolder?.marqueeBox?.show()

        adapter.statusHolder.advVideoCount++
        adapter.statusHolder.inSeek = false
        afterAdvVideoPlayerComplete()
    }

    /**
     * 正片视频播放完毕
     */
    private fun sourceVideoPlayerCompletion() {
        adapter.statusHolder.inSeek = false
        adapter.statusHolder.isCompleted = true
        val currentPosition = adapter.statusHolder.currentPosition
        if (PlayParameter.IS_VIDEO && advStyleIsIncludeEnd()) {
            // TRAILER is multiplied by 1000 before comparing with currentPosition; if TRAILER were
            // 5, ending before 5000 starts the end ad, while 5000 or later shows the trailer tip
            // instead.
            if (PlayParameter.IS_TRAILER && currentPosition < VideoPlayerView.TRAILER * 1000)
                //片尾广告
                adapter.viewHolder?.adBox?.startAdvVideo()
            else{
                if (PlayParameter.IS_TRAILER) {
                    if (currentPosition >= VideoPlayerView.TRAILER * 1000) {
                        adapter.viewHolder?.trailersBox?.trailerPlayTipsIsShow(false)
                    }
                    return
                }
                // In this branch completion is reported without stopping the decoder or showing
                // the controller, unlike the branch without an end ad.
                adapter.eventHolder?.onCompletion()
            }
        } else {
            if (PlayParameter.IS_TRAILER && currentPosition >= VideoPlayerView.TRAILER * 1000) {
                adapter.viewHolder?.trailersBox?.trailerPlayTipsIsShow(false)
                return
            }
            adapter.eventHolder?.onCompletion()
            adapter.aliDecoder.stop()

            adapter.viewHolder?.controllerBox?.apply {
                setHideType(ViewAction.HideType.End)
                show()
            }
        }
    }
    /**
     * 每个广告视频播放完成之后会走的逻辑
     */
    private fun afterAdvVideoPlayerComplete() {
        adapter.attach()
        adapter.statusHolder.let { it.advTotalPosition += it.advCurrentPosition }
        adapter.viewHolder?.adBox?.afterAdvVideoPlayerComplete()
        // Completion is reported only when the count is exactly 3: with an end-ad style, the first
        // two ads only update totals and the third reports completion.
        if (advStyleIsIncludeEnd() && adapter.statusHolder.advVideoCount == 3) {
            adapter.eventHolder?.onCompletion()
        }
    }

    /**
     * 该广告类型是否包含片尾
     */
    private fun advStyleIsIncludeEnd(): Boolean {
        return adapter.statusHolder.advPosition== MutiSeekBarView.AdvPosition.ALL
                || adapter.statusHolder.advPosition == MutiSeekBarView.AdvPosition.ONLY_END
                || adapter.statusHolder.advPosition == MutiSeekBarView.AdvPosition.START_END
                || adapter.statusHolder.advPosition == MutiSeekBarView.AdvPosition.MIDDLE_END
    }
}
