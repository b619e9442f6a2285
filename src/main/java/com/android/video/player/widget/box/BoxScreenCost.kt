/*
 * Drives casting of the current video to a DLNA renderer through a ScreenCostingView overlay,
 * which starts hidden and is added to the player view. Callbacks from that view feed the cast
 * position back into the player's status holder and controller box. They also record the remote
 * transport state that isPlaying reads, and report completion when the remote side stops at
 * position zero. A start position set with setScreenCostingPosition is applied once, on the first
 * position report with a known duration, and is then cleared.
 */
package com.android.video.player.widget.box

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.android.video.R
import com.android.video.player.view.dlna.callback.DLNAOptionListener
import com.android.video.player.view.more.ScreenCostingView
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.ToastUtils
import org.fourthline.cling.support.model.TransportState

internal class BoxScreenCost(private val playerView: VideoPlayerView) {

    /**
     * The tag is VideoPlayerView's class name, so log lines from here appear under the player
     * view's tag.
     */
    private val TAG = VideoPlayerView::class.java.name
    private val mScreenCostingView = ScreenCostingView(playerView.context)
    private var mCurrentTransportState: TransportState? = null
    private var mScreenCostingVolume = 0
    private var mStartScreenCostingPosition = 0

    init {
        mScreenCostingView.visibility = View.GONE
        addSubView(playerView, mScreenCostingView)
        val viewHolder = playerView.viewHolder

        mScreenCostingView.setOnOutDLNAPlayerList(object : DLNAOptionListener {
            override fun play() {
                Log.e(TAG, "开始投屏play")
            }

            override fun playSuccess() {
                Log.e(TAG, "开始投屏playSuccess")
                // The scheduled task is started only after the renderer reports success.
                mScreenCostingView.startScheduledTask()
            }

            override fun playFailed() {
                Log.e(TAG, "开始投屏playFailed")
                ToastUtils.toast(playerView.resources
                    .getString(R.string.player_play_screening_fail))
                // Failure clears the casting flag in both the status holder and the controller
                // box, so the two stay consistent.
                playerView.statusHolder?.isScreenCosting = false
                viewHolder.controllerBox.setInScreenCosting(false)
            }
        })
        mScreenCostingView.setOnGetPositionInfoListener { currentPosition, duration ->
            playerView.statusHolder?.currentPosition = currentPosition
            viewHolder.controllerBox.videoPosition = currentPosition.toInt()
            // The stored start position is sought only once a report carries a positive duration,
            // then reset to 0 so it is applied once; for example, 30000 is held while duration is
            // 0 and sought at the first report with duration above 0.
            if (mStartScreenCostingPosition > 0 && duration > 0) {
                mScreenCostingView.seek(mStartScreenCostingPosition)
                mStartScreenCostingPosition = 0
            }
        }
        mScreenCostingView.setOnGetTransportInfoListener { transportInfo ->
            if (transportInfo != null) {
                mCurrentTransportState = transportInfo
                    .currentTransportState
                //播放结束状态为0，需要主动停止DLNA投屏模式
                val currentPosition = playerView.statusHolder?.currentPosition ?: 0L
                // Both conditions are needed: STOPPED with a non-zero position does nothing here,
                // and only STOPPED at position 0 stops the scheduled task and fires the completion
                // listener.
                if (currentPosition == 0L && mCurrentTransportState == TransportState.STOPPED) {
                    mScreenCostingView.stopScheduledTask()
                    playerView.eventHolder.mOnScreenCostingVideoCompletionListener?.onScreenCostingVideoCompletion()
                }
            }
        }
    }

    fun setScreenCostingPosition(position: Int) {
        this.mStartScreenCostingPosition = position
    }

    private fun addSubView(playerView: VideoPlayerView, view: View?) {
        val params = RelativeLayout.LayoutParams(-1, -1)
        playerView.addView(view, params)
    }

    fun play(position: Int) {
        mScreenCostingView.play(position)
    }

    fun exit() {
        this.mScreenCostingView.exit()
    }

    fun pause() {
        this.mScreenCostingView.pause()
    }

    fun destroy() {
        this.mScreenCostingView.destroy()
    }

    fun seek(position: Int) {
        mScreenCostingView.seek(position)
    }

    fun getScreenCostingVolume(): Int {
        return mScreenCostingVolume
    }

    /**
     * The value is always stored, but it is pushed to the renderer only while casting; otherwise
     * it is just kept for getScreenCostingVolume.
     */
    fun setScreenCostingVolume(volume: Int) {
        mScreenCostingVolume = volume
        val screenCosting = playerView.statusHolder?.isScreenCosting ?: false
        if (screenCosting) {
            mScreenCostingView.setVolume(mScreenCostingVolume)
        }
    }

    /**
     * Unlike setScreenCostingVolume, this sends a float volume straight to the view, without
     * storing it or checking the casting flag.
     */
    fun setVolume(targetVolume: Float) {
        mScreenCostingView.setVolume(targetVolume)
    }

    /**
     * True only when the last transport report was PLAYING; the state stays null, and so this is
     * false, until the first report arrives.
     */
    val isPlaying: Boolean
        get() = mCurrentTransportState == TransportState.PLAYING
}
