/*
 * Passes every touch to a GestureDetector and turns its callbacks into GestureListener calls,
 * adding the touch's quadrant to taps. A drag's direction is fixed on its first usable scroll and
 * kept in mDrag until the finger lifts, so a drag that starts horizontal keeps reporting
 * horizontally even if it turns. onTouchEvent ends long presses and drags on ACTION_UP or
 * ACTION_CANCEL, and each ending calls onGestureEnd. The lock, multi-window and hide-type setters
 * decide which gestures are passed on.
 */
package com.android.video.player.view.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.android.video.player.view.ViewAction

/**
 * Transparent layer over the video that turns touches into GestureListener calls: taps and double
 * taps with the screen area, long press, horizontal drags (seek) and vertical drags on the left
 * (brightness) or right (volume) half. While the screen is locked only single taps pass.
 */
class GestureView(context: Context) : View(context) {

    private enum class Drag { NONE, HORIZONTAL, LEFT_VERTICAL, RIGHT_VERTICAL }

    private var mListener: GestureListener? = null
    private var mLocked = false
    /**
     * While true, vertical drags are never started.
     */
    private var mMultiWindow = false
    /**
     * When this is End, horizontal drags are never started.
     */
    private var mHideType: ViewAction.HideType? = null
    private var mDrag = Drag.NONE
    /**
     * Set by a long press and cleared when the finger lifts. While it is true, scrolls are
     * ignored, so moving the finger during a long press does not start a drag.
     */
    private var mLongPressed = false

    private val mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector go on to report taps, scrolls and long presses
        // for this touch.
        override fun onDown(e: MotionEvent): Boolean = true

        // Reported only after the double-tap timeout passes with no second tap, and it passes even
        // while the screen is locked.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            mListener?.onSingleTap(areaCode(e))
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!mLocked) mListener?.onDoubleTap(areaCode(e))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (mLocked) return
            mLongPressed = true
            mListener?.onLongPress(true)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Scrolls without a down event are not handled.
            val down = e1 ?: return false
            if (mLocked || mLongPressed) return false
            // The direction is chosen from the total movement since down, not from this event's
            // delta, and only while no direction is set.
            if (mDrag == Drag.NONE) {
                val dx = Math.abs(e2.x - down.x)
                val dy = Math.abs(e2.y - down.y)
                mDrag = when {
                    // A tie counts as horizontal, e.g. dx 30 and dy 30. With hide type End the
                    // drag stays NONE, so the next scroll event chooses again and may pick a
                    // vertical direction.
                    dx >= dy -> if (mHideType == ViewAction.HideType.End) Drag.NONE else Drag.HORIZONTAL
                    mMultiWindow -> Drag.NONE
                    // The side comes from where the finger went down: down.x of 100 on a view 400
                    // wide gives LEFT_VERTICAL.
                    down.x < width / 2f -> Drag.LEFT_VERTICAL
                    else -> Drag.RIGHT_VERTICAL
                }
            }
            when (mDrag) {
                // The listener gets the start and current coordinates each time, so it works out
                // the total distance itself.
                Drag.HORIZONTAL -> mListener?.onHorizontalDistance(down.x, e2.x)
                Drag.LEFT_VERTICAL -> mListener?.onLeftVerticalDistance(down.y, e2.y)
                Drag.RIGHT_VERTICAL -> mListener?.onRightVerticalDistance(down.y, e2.y)
                // Returning false reports this scroll as unhandled.
                Drag.NONE -> return false
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mDetector.onTouchEvent(event)
        // Up and cancel are handled the same way, so an interrupted gesture still gets its ending
        // calls.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (mLongPressed) {
                mLongPressed = false
                mListener?.onLongPress(false)
                // A long press ends with two calls: onLongPress(false), then onGestureEnd.
                mListener?.onGestureEnd()
            }
            if (mDrag != Drag.NONE) {
                mDrag = Drag.NONE
                mListener?.onGestureEnd()
            }
        }
        // Always consumes the touch, so the later events of the same gesture keep arriving here.
        return true
    }

    private fun areaCode(e: MotionEvent): Int {
        val horizontal = if (e.x < width / 2f) GestureListener.Left else GestureListener.Right
        val vertical = if (e.y < height / 2f) GestureListener.Top else GestureListener.Bottom
        // Bit-or of one horizontal and one vertical constant. A point exactly on a midline counts
        // as Right or Bottom, e.g. x 200 on a width of 400 is Right.
        return horizontal or vertical
    }

    fun setOnGestureListener(listener: GestureListener?) {
        mListener = listener
    }

    fun setMultiWindow(isInMultiWindow: Boolean) {
        mMultiWindow = isInMultiWindow
    }

    fun setScreenLockStatus(locked: Boolean) {
        mLocked = locked
    }

    fun setHideType(hideType: ViewAction.HideType?) {
        mHideType = hideType
    }

    fun show() {
        visibility = VISIBLE
    }

    fun reset() {
        // Clears the gesture state without calling onGestureEnd or onLongPress(false).
        mDrag = Drag.NONE
        mLongPressed = false
        mHideType = null
    }
}
