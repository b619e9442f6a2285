/*
 * Base activity for video screens that keeps the screen on from onStart to onStop; playModel marks
 * list or detail use, and canPlay defaults to true.
 */
package com.android.leanhub.player

import com.android.leanhub.base.LeanHubActivity
import com.ej.common.screen.ScreenUtils

abstract class PlayableActivity(var playModel: PlayModel) : LeanHubActivity() {
    enum class PlayModel { List, Detail }

    private val TAG = "VideoPlayActivity"

    open val canPlay get() = true

    override fun onStart() {
        super.onStart()
        ScreenUtils.setScreenOn(this, true)
    }

    override fun onStop() {
        super.onStop()
        ScreenUtils.setScreenOn(this, false)
    }
}
