/*
 * A translucent text hint that shows on the first switch to Full mode and hides on a tap or when
 * the mode leaves Full.
 */
package com.android.video.player.view.guide

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.android.video.R
import com.android.video.player.util.AliyunScreenMode

/** The first-time hint on the gestures, shown in full screen until tapped. */
class GuideView(context: Context) : TextView(context) {

    init {
        setText(R.string.video_guide)
        setTextColor(Color.WHITE)
        setBackgroundColor(0xCC000000.toInt())
        gravity = Gravity.CENTER
        visibility = View.GONE
        setOnClickListener { visibility = View.GONE }
    }

    fun setScreenMode(mode: AliyunScreenMode?) {
        // Shown only for the first Full mode; later Full calls keep it gone because mShown is
        // already true.
        visibility = if (mode == AliyunScreenMode.Full && !mShown) View.VISIBLE else View.GONE
        if (mode == AliyunScreenMode.Full) mShown = true
    }

    private var mShown = false
}
