/*
 * Adds a full-size SpeedView over the player view and applies speed choices made in it. A click
 * sets the decoder's current speed and then marks the same value as selected in the view.
 * setScreenMode and show just forward the screen mode to the view.
 */
package com.android.video.player.widget.box

import android.view.View
import android.widget.RelativeLayout
import com.android.video.config.SpeedValue
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.speed.OnSpeedClickListener
import com.android.video.player.view.speed.SpeedView
import com.android.video.player.widget.VideoPlayerView

internal class BoxSpeed(playerView: VideoPlayerView) {

    private val mSpeedView: SpeedView

    init {
        val context = playerView.context
        mSpeedView = SpeedView(context)
        addSubView(playerView, mSpeedView)

        mSpeedView.setOnSpeedClickListener(object : OnSpeedClickListener {
            // Hiding needs no action here.
            override fun onHide() {

            }

            override fun onSpeedClick(value: SpeedValue) {
                // If the decoder is null, the view still shows the new speed as selected.
                playerView.aliDecoder?.currentSpeed = value
                mSpeedView.setSpeed(value)
            }
        })
    }

    private fun addSubView(playerView: VideoPlayerView, view: View?) {
        val params = RelativeLayout.LayoutParams(-1, -1)
        playerView.addView(view, params)
    }

    fun setScreenMode(screenMode: AliyunScreenMode?) {
        mSpeedView.setScreenMode(screenMode)
    }

    fun show(screenMode: AliyunScreenMode?) {
        mSpeedView.show(screenMode)
    }
}
