/*
 * Lists every SpeedValue as a row on the right edge and rebuilds the rows on each show, with the
 * stored speed in yellow. A row tap only reports its value through onSpeedClick. The list closes
 * when setSpeed is called or when a tap lands outside the list, and either way onHide fires once.
 */
package com.android.video.player.view.speed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.video.config.SpeedValue
import com.android.video.player.util.AliyunScreenMode

/** The speed choices in full screen; a tap picks one, a tap outside hides the list. */
class SpeedView(context: Context) : RelativeLayout(context) {

    private var mListener: OnSpeedClickListener? = null
    /**
     * The default before any setSpeed; it only chooses which row is highlighted.
     */
    private var mSpeed: SpeedValue = SpeedValue.Normal
    private var mScreenMode: AliyunScreenMode? = null
    private val mList = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xCC000000.toInt())
    }

    init {
        addView(mList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })
        setOnClickListener { hide() }
        visibility = View.GONE
    }

    fun setOnSpeedClickListener(l: OnSpeedClickListener?) {
        mListener = l
    }

    fun setSpeed(value: SpeedValue) {
        mSpeed = value
        // Setting a speed also closes the list.
        hide()
    }

    fun setScreenMode(screenMode: AliyunScreenMode?) {
        mScreenMode = screenMode
    }

    fun show(screenMode: AliyunScreenMode?) {
        setScreenMode(screenMode)
        // Rebuilt on every show, so the highlight follows the latest setSpeed.
        mList.removeAllViews()
        for (value in SpeedValue.values()) {
            mList.addView(TextView(context).apply {
                text = "${value.speedTime}X"
                setTextColor(if (value == mSpeed) Color.YELLOW else Color.WHITE)
                setPadding(32, 12, 32, 12)
                // Only reports the value; the highlight and the visibility change through
                // setSpeed.
                setOnClickListener { mListener?.onSpeedClick(value) }
            })
        }
        visibility = View.VISIBLE
    }

    private fun hide() {
        // This check stops onHide from firing when the list is already hidden, e.g. when setSpeed
        // runs while the list is closed.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            mListener?.onHide()
        }
    }
}
