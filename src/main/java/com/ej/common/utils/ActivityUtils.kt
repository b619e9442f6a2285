/*
 * Activity extensions that get and set window brightness on a 0–255 scale, mapped to and from the
 * window's 0–1 float.
 */
package com.ej.common.utils

import android.app.Activity

/**
 * Description: Activity工具类
 */
object ActivityUtils {

    fun Activity.getBrightness(): Int {
        val lp = window?.attributes
        if (lp != null) {
            // Negative brightness means the window sets no override of its own; that case is
            // reported as 0.
            return if (lp.screenBrightness < 0) {
                0
            } else {
                (lp.screenBrightness * 255).toInt()
            }
        }
        return 0
    }

    fun Activity.setBrightness(brightness: Int) {
        val lp = window?.attributes
        if (lp != null) {
            lp.screenBrightness = brightness / 255.0f
            // Reassigning the attributes is what applies the new brightness to the window.
            window?.attributes = lp
        }
    }
}
