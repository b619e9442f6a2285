/*
 * Moves a floating window by dragging. The first touch records the raw screen position. Each move
 * adds the finger's travel to the window's x and y in wmParams and pushes them through wm.
 */
package com.eg.common.ui.floating.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * Root of a window shown over other apps; a drag moves the window through wm and wmParams.
 */
class SmallWindowView(context: Context) : FrameLayout(context) {

    var wm: WindowManager? = null

    var wmParams: WindowManager.LayoutParams? = null

    private var lastX = 0f
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Until wmParams is set, touches go to the normal FrameLayout handling; once it is set,
        // every touch is consumed by the drag.
        val params = wmParams ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are relative to the screen, so moving the window doesn't shift
                // them; for example, a finger going from 100 to 130 moves x by 30.
                params.x += (event.rawX - lastX).toInt()
                params.y += (event.rawY - lastY).toInt()
                lastX = event.rawX
                lastY = event.rawY
                if (windowId != null) {
                    wm?.updateViewLayout(this, params)
                }
            }
        }
        return true
    }
}
