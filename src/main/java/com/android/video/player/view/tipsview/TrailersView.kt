/*
 * A vertical column aligned to the bottom start that holds the trailer note line. The note is
 * visible from creation until trailerPlayTipsIsShow(false) or hideAll hides it, and
 * trailerPlayTipsIsShow(true) shows it again.
 */
package com.android.video.player.view.tipsview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.android.video.R

/** The trailer's tips: a note while the preview plays, and at its end "play again" or "open VIP". */
class TrailersView(context: Context) : LinearLayout(context) {

    interface OnTrailerViewClickListener {
        fun onTrailerPlayAgainClick()
        fun onOpenVipClick()
    }

    private var mListener: OnTrailerViewClickListener? = null
    private val mPlayTips = TextView(context).apply {
        setTextColor(Color.WHITE)
        setText(R.string.video_trailer_tips)
    }

    init {
        orientation = VERTICAL
        // Bottom-start gravity keeps the note in the lower left, whatever height this view is
        // given.
        gravity = Gravity.BOTTOM or Gravity.START
        addView(mPlayTips)
    }

    fun setOnTrailerViewClickListener(l: OnTrailerViewClickListener?) {
        mListener = l
    }

    fun hideAll() {
        mPlayTips.visibility = View.GONE
    }

    fun trailerPlayTipsIsShow(isShow: Boolean) {
        mPlayTips.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
