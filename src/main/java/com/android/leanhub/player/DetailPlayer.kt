/*
 * Drives a detail-page player on a VideoPlayerView supplied by the caller, and takes its decoder
 * from VideoDecoderManager. Construction builds the surface, tips, detail controls, quality, speed
 * and thumbnail elements. start unmutes the decoder before the base start runs and then hooks
 * brightness gestures, which are scaled to the window brightness.
 */
package com.android.leanhub.player

import android.app.Activity
import com.android.leanhub.control.video.PlayStatus
import com.android.leanhub.data.video.VideoBean
import com.android.video.player.listener.OnScreenBrightnessListener
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.AliDecoder
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.ej.common.utils.ActivityUtils

/**
 * 详情页播放器
 * 支持切清晰度
 */
class DetailPlayer(private val playView: VideoPlayerView) : PlayController() {

    init {
        Builder(this).apply {
            addSurface()
            addTips()
            addDetailControl()
            addQuality()
            addSpeed()
            addThumbnail()
        }.build()
    }

    override fun getDecoder(): AliDecoder {
        return VideoDecoderManager.INSTANCE.getDecoder()
    }

    override fun getControlViews(): VideoPlayerView {
        return playView
    }

    override fun getPlayStatus(): PlayStatus {
        return PlayStatus("formal")
    }

    override fun start(bean: VideoBean, autoPlay: Boolean) {
        getDecoder().isMute = false
        super.start(bean, autoPlay)
        getControlViews().setOnScreenBrightness(brightnessListener)
    }

    private val brightnessListener = object : OnScreenBrightnessListener {
        override fun onScreenBrightness(brightness: Int) {
            (getControlViews().context as? Activity)?.apply {
                // The listener reports a percentage, and setBrightness receives 0 to 255 computed
                // in integer math, so 50 becomes 127.
                with(ActivityUtils) { setBrightness((255 * brightness) / 100) }
            }
        }
    }
}
