/*
 * Seek callbacks for seek start, progress changes and seek end, each with an integer value.
 */
package com.android.video.player.view.control

interface OnSeekListener {
    fun onProgressChanged(progress: Int)
    fun onSeekStart(position: Int)
    fun onSeekEnd(position: Int)
}
