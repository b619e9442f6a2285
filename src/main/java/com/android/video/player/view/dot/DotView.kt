package com.android.video.player.view.dot

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView

/** A marker on the seek bar at a point of the video (time in seconds), with its message. */
class DotView(context: Context) : FrameLayout(context) {

    interface OnDotViewClickListener {
        fun onDotViewClick()
    }

    private var mDotTime: String = "0"
    private var mDotMsg: String? = null
    val dotTime: String
        get() = mDotTime
    private val mDot = TextView(context).apply {
        setBackgroundColor(Color.YELLOW)
    }

    init {
        addView(mDot, LayoutParams(DOT_SIZE, DOT_SIZE))
    }

    /** Width of the marker, to centre it on its position. */
    val rootWidth: Int
        get() = if (width > 0) width else DOT_SIZE

    fun setDotTime(time: String?) {
        mDotTime = time ?: "0"
    }

    fun setDotMsg(msg: String?) {
        mDotMsg = msg
    }

    fun setOnDotViewClickListener(l: OnDotViewClickListener?) {
        setOnClickListener { l?.onDotViewClick() }
    }

    companion object {
        private const val DOT_SIZE = 12
    }
}
