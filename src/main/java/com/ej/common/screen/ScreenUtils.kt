/*
 * Converts between dp and pixels, reads display sizes and the status bar height, and reads or sets
 * the rotation and keep-screen-on state.
 */
package com.ej.common.screen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 屏幕尺寸与显示设置
 */
object ScreenUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and
     * becomes 28. Both dp2px overloads use the system density, while px2dp uses the context's
     * density.
     */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun px2dp(px: Float, context: Context): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWith(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenSize(context: Context): Point =
        Point(getScreenWith(context), getScreenHeight(context))

    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing resource id is 0, and then the reported height is 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 屏幕的实际尺寸
     */
    fun getScreen(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    /**
     * Both large and xlarge layouts pass, since the size values grow with the screen size.
     */
    fun isPad(activity: Activity): Boolean =
        (activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * 是否锁定了屏幕旋转
     */
    fun portLock(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 0

    fun setScreenOn(activity: Activity, on: Boolean) {
        if (on) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
