/*
 * Callback fired when the play/pause control is clicked.
 */
package com.android.video.player.view.control

/**
 * 播放 暂定
 */
interface OnPlayStateClickListener {
    fun onPlayStateClick()
}
