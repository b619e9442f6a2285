/*
 * Callback fired when the screen lock control is clicked.
 */
package com.android.video.player.view.control

interface OnScreenLockClickListener {
    fun onClick()
}
