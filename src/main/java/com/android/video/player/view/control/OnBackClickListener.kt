/*
 * Callback fired when the back control is clicked.
 */
package com.android.video.player.view.control

interface OnBackClickListener {
    fun onClick()
}
