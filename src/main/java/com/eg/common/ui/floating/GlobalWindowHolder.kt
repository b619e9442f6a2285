/*
 * Wraps a SmallWindowView in a system overlay window and shares this window's layout params with
 * that view. The overlay uses the system alert type before Android O and the application overlay
 * type after. On Android M and later, show opens the overlay-permission settings page with request
 * code 20368. The host must pass its onActivityResult calls here so the grant can be checked
 * again. onTouchEvent forwards a gesture to the window view only when the gesture began inside the
 * view's on-screen bounds.
 */
package com.eg.common.ui.floating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.eg.common.ui.floating.impl.SmallWindowView
import com.ej.common.ToastUtils
import com.ej.common.cache.AppContext

class GlobalWindowHolder(
    context: Context,
) {

    private val windowView: SmallWindowView = SmallWindowView(context)

    private val wm: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val mLayoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
        .apply {
            type =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                else
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            format = PixelFormat.RGBA_8888
            // The window never takes focus and lets touches outside it reach the windows below.
            // FLAG_WATCH_OUTSIDE_TOUCH also sends it an ACTION_OUTSIDE event for those touches.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            gravity = Gravity.NO_GRAVITY
        }

    init {
        // The view holds the same WindowManager and the same params object, so changes made
        // through either side act on one instance.
        windowView.wm = wm
        windowView.wmParams = mLayoutParams
    }

    private var onShowListener: OnWindowShowListener? = null

    private fun show() {
    }

    private var isRange = false

    private val location = IntArray(2)

    var contentView: View? = null
        set(value) {
            field = value
            // Setting contentView replaces any previous child. Assigning null leaves the window
            // view empty.
            windowView.removeAllViews()
            field?.let {
                windowView.addView(it)
            }
        }

    fun show(context: Activity, onShowListener: OnWindowShowListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                val intent =
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                        data =
                            Uri.fromParts("package", context.packageName, null)
                    }
                // The settings page opens only if some activity can handle the intent. Otherwise
                // nothing is launched and no result will come back.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivityForResult(
                        intent,
                        20368
                    )
                }
            } else {
                show()
            }
        } else {
            show()
        }
        this.onShowListener = onShowListener
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 20368) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // resultCode and data are not read. Only canDrawOverlays, checked against the
                // current top activity, decides the outcome.
                val context = AppContext.INSTANCE.topActivity
                if (!Settings.canDrawOverlays(context)) {
                    ToastUtils.toast("权限授予失败，无法开启悬浮窗")
                } else {
                    show()
                }
            }
        }
    }

    fun dismissWindow() {
        // windowId is non-null only while the view is attached to a window, so removeView is
        // skipped for a view that was never added.
        if (windowView.windowId != null) {
            wm.removeView(windowView)
        }
    }

    fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The hit test runs once, on ACTION_DOWN. Its result governs every later event of
                // that gesture, so a drag that leaves the window is still delivered.
                isRange = calcPointRange(event)
            }
        }
        if (isRange) {
            windowView.dispatchTouchEvent(event);
        }
    }

    private fun calcPointRange(event: MotionEvent): Boolean {
        windowView.getLocationOnScreen(location)
        val width: Int = windowView.measuredWidth
        val height: Int = windowView.measuredHeight
        val curX = event.rawX
        val curY = event.rawY
        // The edges count as inside. For a view at (100, 200) measuring 50×40, the point (150,
        // 240) is inside and (151, 240) is not.
        return curX >= location[0]
                && curX <= location[0] + width
                && curY >= location[1]
                && curY <= location[1] + height
    }

    companion object {
        private const val TAG = "GlobalWindowHolder"
        const val PermissionRequestCode = 3031
    }


}
