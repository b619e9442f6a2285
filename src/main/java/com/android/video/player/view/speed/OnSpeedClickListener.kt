/*
 * SpeedView calls these when its list closes and when a row is tapped.
 */
package com.android.video.player.view.speed

import com.android.video.config.SpeedValue

interface OnSpeedClickListener {
    fun onHide()
    fun onSpeedClick(value: SpeedValue)
}
