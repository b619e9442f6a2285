/*
 * Shows one app-wide floating video window through the companion object, which creates the
 * instance on the first show and drops it on dispose. Construction inflates the floating layout
 * with the top activity's application context, keeps only the surface and tips elements, adds the
 * view to the base floating view and registers it with FloatingViewManager under typeKey. show
 * binds a decoder and the PlayStatus listeners, then attaches the window. hidden switches the
 * window off and detaches it.
 */
package com.android.leanhub.player

import android.view.View
import com.android.leanhub.biz.R
import com.android.leanhub.control.video.PlayStatus
import com.android.leanhub.data.video.VideoBean
import com.android.video.player.widget.VideoPlayerElement
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.eg.common.ui.floating.FloatingViewManager
import com.eg.common.ui.floating.impl.BaseFloatingView
import com.ej.common.cache.AppContext

/**
 * 全局悬浮播放器
 */
class FloatingPlayer private constructor() : BaseFloatingView() {

    private var floatPlayer: VideoPlayerView
    private val typeKey = "FloatPlayer"

    /**
     * One PlayStatus is kept for the whole instance, so every show wires up the same listeners.
     */
    private var playStatus: PlayStatus = PlayStatus("formal")

    init {
        val ctx = AppContext.INSTANCE.topActivity?.applicationContext
        val floatView = View.inflate(ctx, R.layout.player_floating, null)
        val player = floatView.findViewById<VideoPlayerView>(R.id.player)
        player.setEnableHardwareDecoder(true)
        player.setKeepScreenOn(true)
        player.initElements(VideoPlayerElement.Surface.elementCode or VideoPlayerElement.Tips.elementCode)
        floatPlayer = player
        super.add(floatView)
        FloatingViewManager.INSTANCE.registerModel(typeKey, this)
    }

    fun show(bean: VideoBean) {
        floatPlayer.apply {
            eventHolder.reset()
            attach(VideoDecoderManager.INSTANCE.getDecoder(), bean.videoId)
            eventHolder.addOnPreparedListener(playStatus.onPreparedListener)
            eventHolder.addOnInfoListener(playStatus.onInfoListener)
            eventHolder.addOnCompletionListener(playStatus.onCompletionListener)
            eventHolder.addOnStoppedListener(playStatus.onStopListener)
        }
        switchFloating(true)
        FloatingViewManager.INSTANCE.attach(this)
    }

    fun hidden() {
        switchFloating(false)
        FloatingViewManager.INSTANCE.detach(this)
    }

    /**
     * Answers from the base view's needFloating flag rather than asking the decoder.
     */
    fun isPlaying(): Boolean {
        return needFloating
    }

    /**
     * Stops the decoder returned by VideoDecoderManager but leaves the window shown.
     */
    fun stop() {
        VideoDecoderManager.INSTANCE.getDecoder().stop()
    }

    companion object {

        /**
         * Created lazily by show(). dispose() calls hidden() and then drops the reference.
         */
        private var floatingPlayer: FloatingPlayer? = null

        /**
         * Repeat calls reuse the existing instance and only rebind it to the new bean.
         */
        fun show(bean: VideoBean) {
            if (null == floatingPlayer) {
                floatingPlayer = FloatingPlayer()
            }
            floatingPlayer?.show(bean)
        }

        fun hidden() {
            floatingPlayer?.hidden()
        }

        fun dispose() {
            floatingPlayer?.hidden()
            floatingPlayer = null
        }

    }
}
