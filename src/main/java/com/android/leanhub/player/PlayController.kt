/*
 * Drives a video player view and its decoder for one screen: subclasses supply the view, the
 * decoder and a play status, and start() wires the view's event listeners to that status, attaches
 * the shared decoder from VideoDecoderManager and prepares the video. The status comes from
 * getPlayStatus() once and is then cached. The nested Builder sets up view elements, and its
 * build() also registers the listener that starts the shared decoder when preparation ends.
 * currentVid and isPlaying read the manager's decoder, not getDecoder().
 */
package com.android.leanhub.player

import android.text.Spanned

import com.android.leanhub.control.video.PlayStatus
import com.android.leanhub.data.video.VideoBean
import com.android.video.config.SpeedValue
import com.android.video.player.widget.VideoPlayerElement
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.AliDecoder
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.ej.common.task.ThreadQueue

abstract class PlayController {
    private var mPlayStatus: PlayStatus? = null
    /**
     * getPlayStatus() runs only on first access, so every later use sees the same PlayStatus and
     * its listeners.
     */
    private val status: PlayStatus
        get() = mPlayStatus ?: getPlayStatus().apply { mPlayStatus = this }

    protected abstract fun getControlViews(): VideoPlayerView
    abstract fun getDecoder(): AliDecoder
    protected abstract fun getPlayStatus(): PlayStatus

    /**
     * If the view reports a different video (checkVideo is false), the stop listener fires before
     * the status switches to the new bean. After reset(), the listeners are added again on each
     * call.
     */
    open fun start(bean: VideoBean, autoPlay: Boolean = false) {
        val controlViews = getControlViews()
        if (!controlViews.checkVideo(bean.videoId)) {
            status.onStopListener.onStop()
        }
        status.switchVideo(bean)
        controlViews.eventHolder.reset()
        controlViews.eventHolder.addOnCompletionListener(status.onCompletionListener)
        controlViews.eventHolder.addOnInfoListener(status.onInfoListener)
        controlViews.eventHolder.addOnPreparedListener(status.onPreparedListener)
        controlViews.eventHolder.addOnStoppedListener(status.onStopListener)
        controlViews.eventHolder.addOnPausedListener(status.onPausedListener)
        controlViews.eventHolder.addOnBlockListener(status.onBlockListener)
        controlViews.attach(VideoDecoderManager.INSTANCE.getDecoder(), bean.videoId)
        // The status holder gets the bean's saved position to seek to; this is skipped when
        // statusHolder is null.
        controlViews.statusHolder?.seekToCurrentPlayerPosition = bean.playPosition
        val decoder = getDecoder()
        // The decoder is prepared only when the shared decoder holds another video id, so starting
        // the same video again skips logPlay and keeps its speed and state.
        if (currentVid != bean.videoId) {
            status.logPlay()
            decoder.isAutoPlay = autoPlay
            decoder.currentSpeed = SpeedValue.Normal
            decoder.videoId = bean.videoId
            decoder.prepareVid()
        }
        // resume playback if it has not started after a second
        ThreadQueue.addUiTask(1000) {
            // This checks the decoder captured when start() ran, even if another start has
            // happened in the meantime.
            if (!decoder.isPlaying) {
                decoder.resumePlayerState()
            }
        }
    }

    val currentVid: String?
        get() = VideoDecoderManager.INSTANCE.getDecoder().videoId

    fun stop() {
        getDecoder().stop()
    }

    val isPlaying: Boolean
        get() = VideoDecoderManager.INSTANCE.getDecoder().isPlaying

    fun onResume() {
        getControlViews().onResume()
    }

    fun onStop() {
        getControlViews().onStop()
    }

    fun onDestroy() {
        getControlViews().onStop()
        getControlViews().onDestroy()
    }

    var title: Spanned?
        get() = getControlViews().getTitle()
        set(title) {
            getControlViews().setTitle(title)
        }

    /**
     * Collects player elements as a bit mask, where each add method ORs in one element code, so
     * calling one twice changes nothing. addSurface returns Unit, so it can't be chained like the
     * others.
     */
    class Builder(private val control: PlayController) {
        private var elements = 0
        fun addSurface() {
            elements = elements or VideoPlayerElement.Surface.elementCode
        }

        fun addTips() = apply { elements = elements or VideoPlayerElement.Tips.elementCode }
        fun addListControl() =
            apply { elements = elements or VideoPlayerElement.ControllerList.elementCode }

        fun addDetailControl() =
            apply { elements = elements or VideoPlayerElement.ControllerDetail.elementCode }

        fun addSpeed() = apply { elements = elements or VideoPlayerElement.Speed.elementCode }
        fun addQuality() = apply { elements = elements or VideoPlayerElement.Quality.elementCode }
        fun addCover() = apply { elements = elements or VideoPlayerElement.Cover.elementCode }
        fun addThumbnail() = apply { elements = elements or VideoPlayerElement.Thumbnail.elementCode }
        /**
         * Enables hardware decoding and hands the collected mask to the view before registering
         * the play event.
         */
        fun build() {
            control.getControlViews().setEnableHardwareDecoder(true)
            control.getControlViews().initElements(elements)
            control.initPlayEvent()
        }
    }

    /**
     * Whenever the view reports it is prepared, this starts the manager's shared decoder.
     */
    private fun initPlayEvent() {
        getControlViews().eventHolder.addOnPreparedListener {
            VideoDecoderManager.INSTANCE.getDecoder().start()
        }
    }
}
