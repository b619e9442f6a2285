/*
 * Reacts to the Aliyun player's report on a finished track switch. On success with a VOD track,
 * the controller shows the new definition. While screen casting, the new play URL goes into the
 * shared Config.DLNA_URL and the cast box replays from the current position; otherwise the local
 * decoder restarts. On failure the event holder is told and the decoder stops. The logged time
 * span is measured from statusHolder.startTime, which PlayerTrackReadyListener stamps when tracks
 * become ready.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.player.view.dlna.domain.Config
import com.android.video.player.widget.decoder.PlayAdapter
import com.ej.common.LogAgent

class PlayerTrackChangedListener(private val adapter: PlayAdapter) : IPlayer.OnTrackChangedListener {
    override fun onChangedSuccess(trackInfo: TrackInfo) {
        LogAgent.d(TAG, "track changed success:" + trackInfo.description)
        LogAgent.d(TAG, "track changed time span:" + (System.currentTimeMillis() - adapter.statusHolder.startTime))
        sourceVideoPlayerTrackInfoChangedSuccess(trackInfo)
    }

    override fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
        LogAgent.d(TAG, "track changed final:" + trackInfo.description)
        sourceVideoPlayerTrackInfoChangedFail(errorInfo)
    }

    private fun sourceVideoPlayerTrackInfoChangedSuccess(trackInfo: TrackInfo) {
        // Only VOD tracks are acted on; for any other track type no UI update or quality event
        // happens.
        if (trackInfo.type === TrackInfo.Type.TYPE_VOD) {
            adapter.viewHolder?.controllerBox?.setTrackInfo(trackInfo.vodDefinition)
            if (adapter.statusHolder.isScreenCosting) {
                // The global URL is replaced before play() is called below.
                Config.DLNA_URL = trackInfo.vodPlayUrl
                // 强制获取DLNA的实时资源路径和播放时间
                val videoPosition = adapter.statusHolder.currentPosition
                adapter.viewHolder?.screenCostingBox?.play(videoPosition.toInt())
                // toInt() keeps only the low 32 bits of the Long position.
                adapter.viewHolder?.controllerBox?.videoPosition = videoPosition.toInt()
            } else {
                adapter.aliDecoder.start()
            }
            adapter.eventHolder?.onChangeQualitySuccess(TrackInfo.Type.TYPE_VOD.name)
        }
    }

    private fun sourceVideoPlayerTrackInfoChangedFail(errorInfo: ErrorInfo) {
        // The failure code is always 0; only errorInfo.msg carries detail.
        adapter.eventHolder?.onChangeQualityFail(0, errorInfo.msg)
        adapter.aliDecoder.stop()
    }

    companion object {
        private const val TAG = "AliDecoder"
    }
}
