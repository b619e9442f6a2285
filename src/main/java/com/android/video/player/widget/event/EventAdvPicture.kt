/*
 * Routes picture-ad callbacks to the player. Finish cancels the picture and forwards to the
 * ad-finish listener. Close hides and cancels it, then resumes playback unless the app is in the
 * background, showing the network-change tip instead when show4gTips() returns true. A click opens
 * the advertisement.
 */
package com.android.video.player.widget.event

import com.android.video.player.view.function.AdvPictureView
import com.android.video.player.widget.VideoPlayerView

class EventAdvPicture(private val playerView: VideoPlayerView, private val mPictureView: AdvPictureView) : AdvPictureView.OnAdvPictureListener {
    override fun finish() {
        mPictureView.cancel()
        playerView.eventHolder.mOnAdFinishListener?.onFinishClick()
    }

    override fun close() {
        mPictureView.hideAll()
        mPictureView.cancel()
        // Comparing with false also skips resuming when statusHolder is null.
        if (playerView.statusHolder?.inBackground == false) {
            if (playerView.viewHolder.show4gTips()) {
                playerView.viewHolder.tipsBox?.showNetChangeTipView()
            } else {
                playerView.aliDecoder?.let {
                    // Auto-play is switched on before start() is called.
                    it.isAutoPlay = true
                    it.start()
                }
            }
        }
    }

    override fun onClick() {
        playerView.openAdvertisement()
    }

}
