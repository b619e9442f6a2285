/*
 * Finishes the hosting Activity when the ad's back image is tapped. The player view is held weakly
 * so this listener does not keep it alive; once it is collected, taps are ignored.
 */
package com.android.video.player.widget.event

import android.app.Activity
import android.content.Context

import com.android.video.player.view.function.AdvVideoView
import com.android.video.player.widget.VideoPlayerView

import java.lang.ref.WeakReference

class EventAdvBack(playerView: VideoPlayerView) : AdvVideoView.OnBackImageViewClickListener {

    private val weakReference: WeakReference<VideoPlayerView> =WeakReference(playerView)
    override fun onBackImageViewClick() {
        val playerView = weakReference.get()
        playerView?.let { onAdvBackImageViewClickListener(it) }
    }

    private fun onAdvBackImageViewClickListener(playerView: VideoPlayerView) {
        val context: Context = playerView.context
        // Contexts that are not an Activity are left alone, so nothing closes.
        if (context is Activity) {
            context.finish()
        }
    }

}
