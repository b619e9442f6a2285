/*
 * Bundles network and orientation watching for the player view. Event adapters are built first and
 * registered as listeners on both watchers when the object is constructed. startWatch and
 * stopWatch switch both watchers on or off together using the player's context. destroy calls
 * stopWatch itself before destroying the orientation watcher, so callers need not stop first.
 */
package com.android.video.player.widget.box

import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.event.EventNetChanged
import com.android.video.player.widget.event.EventNetConnected
import com.android.video.player.widget.event.EventOrientationChanged
import com.ej.common.screen.OrientationWatchDog
import com.ej.net.utils.NetWatchdog

internal class BoxWatchDog constructor(private val playerView: VideoPlayerView) {

    /**
     * These three event fields must stay declared above the watchers that register them, because
     * property initializers run in declaration order.
     */
    private val netChangedEvent = EventNetChanged(playerView)

    /**
     * Built without the player view; its outside listener is supplied later through
     * setNetConnectedListener.
     */
    private val netConnectedEvent = EventNetConnected()

    private val orientationEvent = EventOrientationChanged(playerView)

    /** 网络监听 */
    private val mNetWatchdog = NetWatchdog().apply {
        setNetChangeListener(netChangedEvent)
        setNetConnectedListener(netConnectedEvent)
    }

    fun setNetConnectedListener(listener: NetWatchdog.NetConnectedListener?) {
        // The watchdog keeps the same event object, so a listener set at any time takes effect
        // without re-registering. A new call replaces the old listener, and null clears it.
        netConnectedEvent.netConnectedListener = listener
    }

    /** 横竖屏切换的监听 */
    private val mOrientationWatchDog =
        OrientationWatchDog(playerView.context).apply {
            setOnOrientationListener(
                orientationEvent
            )
        }

    fun startWatch() {
        mNetWatchdog.startWatch(playerView.context)
        mOrientationWatchDog.startWatch()
    }

    fun stopWatch() {
        mNetWatchdog.stopWatch(playerView.context)
        mOrientationWatchDog.stopWatch()
    }

    fun destroy() {
        stopWatch()
        mOrientationWatchDog.destroy()
    }

}
