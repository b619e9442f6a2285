/*
 * Callback fired when the full-screen toggle is clicked.
 */
package com.android.video.player.view.control

/**
 * 切换全屏
 */
interface OnScreenModeClickListener {
    fun onClick()
}
