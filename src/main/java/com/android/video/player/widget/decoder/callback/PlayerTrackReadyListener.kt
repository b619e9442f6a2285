/*
 * Runs when the player reports its tracks are ready. It resets completion state, stamps the start
 * time later used to time track switches, and stores the media info and duration. It then picks a
 * track from the saved auto-quality setting through TrackUtils and selects it on the decoder.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.MediaInfo
import com.android.video.config.TrackUtils
import com.android.video.player.widget.decoder.PlayAdapter
import com.ej.common.LogAgent
import com.ej.common.utils.FormatUtils

class PlayerTrackReadyListener(private val adapter: PlayAdapter) : IPlayer.OnTrackReadyListener {
    private val tag = "AliDecoder"
    override fun onTrackReady(mediaInfo: MediaInfo?) {
        LogAgent.d(tag, "on track ready")
        adapter.statusHolder.apply {
            isCompleted = false
            startTime = System.currentTimeMillis()
            currentMediaInfo = mediaInfo
            // A null mediaInfo leaves the duration at 0.
            sourceDuration = (mediaInfo?.duration ?: 0).toLong()
            LogAgent.i(tag, "1 duration:${FormatUtils.timeLength((mediaInfo?.duration ?: 0).toLong())}")
        }
        val sourceQuality = TrackUtils.getAutoTrack(adapter.context)
        val trackInfo = TrackUtils.getSmallIndex(mediaInfo, sourceQuality)
        // When no track matches, nothing is selected and the controller label is left unchanged.
        if (trackInfo != null) {
            adapter.aliDecoder.selectTrack(trackInfo.index)
            adapter.viewHolder?.controllerBox?.setTrackInfo(trackInfo.vodDefinition)
            LogAgent.i(tag, "selected track url:" + trackInfo.vodPlayUrl)
        }
    }

}
