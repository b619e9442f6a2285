/*
 * Lays the window out under the status bar and paints the bar black at a chosen alpha, so the
 * content shows through it.
 */
package com.eg.common.ui.bar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * 状态栏：内容延伸到状态栏下方，状态栏着半透明黑色
 */
object StatusBarUtils {

    /**
     * alpha is 0 (clear) to 255 (opaque black).
     */
    fun setTranslucent(activity: Activity, alpha: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Color.argb(128, 0, 0, 0) gives 0x80000000, half-transparent black; alpha 0, which
        // setTransparent passes, leaves the bar clear.
        window.statusBarColor = Color.argb(alpha, 0, 0, 0)
    }

    fun setTransparent(activity: Activity) {
        setTranslucent(activity, 0)
    }
}
