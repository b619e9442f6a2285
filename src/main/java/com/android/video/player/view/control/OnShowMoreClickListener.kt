/*
 * Callback invoked when the show-more control asks for more options.
 */
package com.android.video.player.view.control

interface OnShowMoreClickListener {
    fun showMore()
}
