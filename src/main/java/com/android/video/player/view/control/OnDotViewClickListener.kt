/*
 * Reports a dot view click with its x and y coordinates; the view may be null.
 */
package com.android.video.player.view.control

import com.android.video.player.view.dot.DotView

interface OnDotViewClickListener {
    fun onDotViewClick(x: Int, y: Int, dotView: DotView?)
}
