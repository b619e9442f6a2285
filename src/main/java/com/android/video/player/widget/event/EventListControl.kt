/*
 * Wires the list-style control view to the player. It exposes the player's state through a
 * PlayStateProxy and routes seek, hide and mute callbacks to the decoder, the casting box and the
 * player's listeners. initSeek handles a drag in three steps. onSeekStart marks inSeek and shows
 * the thumbnail, onProgressChanged requests preview frames, and onSeekEnd applies the position and
 * clears inSeek.
 */
package com.android.video.player.widget.event

import com.android.video.player.view.control.ListControlView
import com.android.video.player.view.control.OnControlViewHideListener
import com.android.video.player.view.control.OnPlayStateClickListener
import com.android.video.player.view.control.OnSeekListener
import com.android.video.player.view.control.OnVoiceChangeListener
import com.android.video.player.view.control.PlayState
import com.android.video.player.view.control.PlayStateProxy
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.box.BoxListController

class EventListControl(private val playerView: VideoPlayerView) {

    /**
     * Reads the player's status on every call rather than caching it. Playback states other than
     * started and completion are all reported as NotPlaying, and so is a missing status holder.
     */
    private val playStateProxy: PlayStateProxy = object : PlayStateProxy {
        override fun getPlayState(): PlayState? {
            val playerState = playerView.statusHolder?.playerState

            // 3: started, 6: completion
            return when (playerState) {
                3 -> PlayState.Playing
                6 -> PlayState.End
                else -> PlayState.NotPlaying
            }
        }

        override fun getSourceMediaInfo() = playerView.statusHolder?.currentMediaInfo

        override fun getAdvMediaInfo() = playerView.statusHolder?.mAdvVideoMediaInfo

        override fun isHeightTrack() = playerView.statusHolder?.isHeightTrack ?: false
    }

    /**
     * Gives the control view its state source and lets its play button toggle playback through the
     * box controller.
     */
    fun intPlayStateClick(viewDetail: ListControlView, controller: BoxListController) {
        viewDetail.setPlayState(playStateProxy)
        viewDetail.setOnPlayStateClickListener(object : OnPlayStateClickListener {
            override fun onPlayStateClick() {
                controller.switchPlayerState()
            }
        })
    }

    /**
     * Init Seek
     * 初始化播放进度
     */
    fun initSeek(viewDetail: ListControlView) {
        viewDetail.setOnSeekListener(object : OnSeekListener {
            override fun onSeekEnd(position: Int) {
                val playStatus = playerView.statusHolder
                val viewHolder = playerView.viewHolder

                viewDetail.setVideoPosition(position)

                // After completion the seek is not applied to the decoder, the listener or the
                // cast box. The cover view is hidden on every path.
                if (playStatus?.isCompleted != true) {
                    // With no status holder, the decoder and the casting box both get no position,
                    // but the seek listener is still notified.
                    if (playStatus?.isScreenCosting == false) {
                        playerView.aliDecoder?.currentPosition = position.toLong()
                    }
                    playerView.eventHolder.onSeekStartListener?.onSeekStart(position)
                    //投屏逻辑
                    if (playStatus?.isScreenCosting == true) {
                        viewHolder.screenCostingBox?.seek(position)
                    }
                }
                //hide cover view
                viewHolder.thumbnailBox?.hideThumbnailView()

                // Clearing the flag last matches onSeekStart, which set it at the start of the
                // drag.
                playStatus?.inSeek = false
            }

            override fun onSeekStart(position: Int) {
                playerView.statusHolder?.run {
                    inSeek = true
                    // Stores the position where the drag began.
                    seekToCurrentPlayerPosition = position.toLong()
                }

                playerView.viewHolder.thumbnailBox?.showThumbnailView()
            }

            override fun onProgressChanged(progress: Int) {
                // Each progress step asks the player for a preview frame at that position.
                playerView.requestBitmapByPosition(progress)
            }
        })
    }



    fun intQualityBtnClick() {

    }

    fun initControlViewHide(viewDetail: ListControlView) {
        viewDetail.setOnControlViewHideListener(object : OnControlViewHideListener {
            override fun onControlViewHide() {
                // Forwards the hide event to the player's own listener, if one is set.
                playerView.eventHolder
                    .mOnControlViewHideListener?.onControlViewHide()
            }
        })
    }

    /**
     * init voice view click
     */
    fun initVoiceViewClick(viewDetail: ListControlView) {
        viewDetail.setOnVoiceChangedListener(object : OnVoiceChangeListener {
            override fun onSwitch() {
                playerView.aliDecoder?.run {
                    // Flips the decoder's mute flag. The player listener and the view refresh run
                    // after this, so they follow the toggle.
                    isMute = !isMute
                }

                playerView.eventHolder.voiceChangeListener?.onClick()

                viewDetail.updateVoice()
            }
        })
    }
}
