/*
 * Adds a view as a separate window through the view context's WindowManager. The window is an
 * application-level panel placed at the left edge and centred vertically. Touches outside it go to
 * the windows behind, and FLAG_SECURE blocks screenshots of it.
 */
package com.eg.common.ui.floating

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager

object FloatingDialogUtils {
    fun initFloatView(contentView: View) {
        (contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).apply {
            val wmParams =
                    WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                WindowManager.LayoutParams
                                        .FLAG_SECURE, // 后面界面可以触摸，禁止截屏
                        PixelFormat.TRANSLUCENT,
                    )
            wmParams.apply {
                //设置悬浮窗位置的偏移坐标（默认值也是（0，0））
                x = 0
                y = 0
                //设置悬浮窗的长得宽
                width = 50
                // The fixed 50×50 pixel size overrides the WRAP_CONTENT values passed to the
                // constructor, so content larger than that is cut off by the window bounds.
                height = 50
                //调节悬浮窗在整个显示屏的位置
                this.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }
            addView(contentView, wmParams)
        }
    }
}
