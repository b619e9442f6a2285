package com.android.video.player.widget.event

import com.android.video.player.widget.VideoPlayerView
import com.ej.common.LogAgent
import com.ej.common.screen.OrientationWatchDog
import com.ej.common.screen.ScreenUtils
import java.lang.ref.WeakReference

/**
 * Forwards orientation changes to the weakly held view, ignoring all of them while
 * ScreenUtils.portLock is true.
 */
class EventOrientationChanged constructor(private val playerView: VideoPlayerView) :
    OrientationWatchDog.OnOrientationListener {

    companion object {
        private const val TAG = "EventOrientationChanged"
    }

    private val playerViewWeakReference: WeakReference<VideoPlayerView?>

    override fun changedToLandForwardScape(fromPort: Boolean) {
        if (ScreenUtils.portLock(playerView.context)) return
        LogAgent.i(TAG, "changedToLandForwardScape")
        val view = playerViewWeakReference.get()
        if (view != null) {
            view.changedToLand(fromPort)
        }
    }

    /**
     * Reverse landscape is treated like forward landscape; both call changedToLand.
     */
    override fun changedToLandReverseScape(fromPort: Boolean) {
        if (ScreenUtils.portLock(playerView.context)) return
        LogAgent.i(TAG, "changedToLandForwardScape")
        val view = playerViewWeakReference.get()
        if (view != null) {
            view.changedToLand(fromPort)
        }
    }

    override fun changedToPortrait(fromLand: Boolean) {
        if (ScreenUtils.portLock(playerView.context)) return
        LogAgent.i(TAG, "changedToLandForwardScape")
        val view = playerViewWeakReference.get()
        if (view != null) {
            view.changedToPortrait(fromLand)
        }
    }

    init {
        // Initialised here because the property is declared without a value.
        playerViewWeakReference = WeakReference(playerView)
    }
}
