/*
 * Callback fired when the danmaku input control is clicked.
 */
package com.android.video.player.view.control

interface OnInputDanmakuClickListener {
    fun onInputDanmakuClick()
}
