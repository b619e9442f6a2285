/*
 * A FrameLayout holding one content view that the user can drag within the layout's bounds.
 * setContentView measures the content and places it by margins at the screen's bottom-right, less
 * the status bar height. The container intercepts every touch. A gesture that starts on the
 * content moves it by rewriting its left and top margins.
 */
package com.eg.common.ui.floating.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ej.common.screen.ScreenUtils

class FloatingViewWatching @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    private var contentView: View? = null
    private var isMoving: Boolean = false
    private var contentLayoutParams: FrameLayout.LayoutParams? = null
    private var offsetX = 0f
    private var offsetY = 0f

    fun setContentView(view: View) {
        // Measuring with a zero UNSPECIFIED spec gives the content's natural size before layout,
        // and that size sets the start margins.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        contentWidth = view.measuredWidth
        contentHeight = view.measuredHeight
        view.context.apply {
            val left = ScreenUtils.getScreenWith(this) - contentWidth
            // Example: a 1080×2340 screen, a 60 px status bar and 200×100 content give left 880
            // and top 2180.
            val top = ScreenUtils.getScreenHeight(this) - ScreenUtils.statusBarHeight(this) - contentHeight
            contentLayoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(left, top, 0, 0)
                view.layoutParams = this
            }
        }
        contentView = view
        addView(view)
    }

    fun removeContentView() {
        contentView = null
        contentLayoutParams = null
        removeAllViews()
    }

    /**
     * Children never receive touches, so clicks on the content itself do not fire and onTouchEvent
     * handles every gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        //拦截所有触摸事件，交由自身处理
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return if (isTouchView(e)) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    contentLayoutParams?.let {
                        // The offset keeps the finger's grab point on the content. A margin of 880
                        // with a touch at rawX 900 gives offsetX -20.
                        offsetX = it.leftMargin - e.rawX
                        offsetY = it.topMargin - e.rawY
                        isMoving = true
                        true
                    } ?: false
                }
                MotionEvent.ACTION_UP -> {
                    isMoving = false
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isMoving) {
                        updateViewPosition(e)
                        true
                    } else false
                }
                else -> {
                    false
                }
            }.let { isSuccess ->
                if (!isSuccess) {
                    super.onTouchEvent(e)
                } else {
                    true
                }
            }
        } else {
            super.onTouchEvent(e)
        }
    }

    private fun updateViewPosition(e: MotionEvent) {
        contentLayoutParams?.let {
            var left = (e.rawX + offsetX).toInt()
            var top = (e.rawY + offsetY).toInt()
            //限制在自身范围内
            left = when {
                left < 0 -> 0
                // The clamp keeps the content fully inside this container. With width 1080 and
                // content width 200, a left of 950 becomes 880.
                left + contentWidth > width -> width - contentWidth
                else -> left
            }
            top = when {
                top < 0 -> 0
                top + contentHeight > height -> height - contentHeight
                else -> top
            }

            it.setMargins(left, top, 0, 0)
            contentView?.apply {
                // Reassigning layoutParams requests a new layout, so the new margins take effect.
                this.layoutParams = it
            }
        }
    }

    private val location = IntArray(2)

    private fun isTouchView(event: MotionEvent): Boolean {
        return contentView?.let { v ->
            v.getLocationOnScreen(location)
            val width: Int = v.measuredWidth
            val height: Int = v.measuredHeight
            val curX = event.rawX
            val curY = event.rawY
            // The edges count as inside, using the content's measured size. The result is false
            // when there is no content.
            curX >= location[0]
                    && curX <= location[0] + width
                    && curY >= location[1]
                    && curY <= location[1] + height
        } ?: false
    }
}
