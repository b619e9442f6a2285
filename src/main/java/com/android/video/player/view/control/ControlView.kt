/*
 * Contract for a playback control view that reports whether it is shown and reads or sets the
 * video position.
 */
package com.android.video.player.view.control

import com.android.video.player.view.ViewAction

interface ControlView : ViewAction {
    fun isShow(): Boolean

    fun getVideoPosition(): Int

    fun setVideoPosition(position: Int)
}
