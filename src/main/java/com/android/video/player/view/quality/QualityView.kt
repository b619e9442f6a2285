/*
 * Rebuilds a vertical list with one row per track on each setQuality call. Each row is labelled
 * through TrackUtils in MTS or SaaS form, depending on the flag set earlier, and the current
 * definition's row is yellow. Tapping a row hides the list and reports the track only if its
 * definition is different. Tapping outside the list hides it, and showAtTop moves the list
 * sideways to line up with an anchor view.
 */
package com.android.video.player.view.quality

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.config.TrackUtils

/** The list of the video's definitions; a tap picks one and hides the list. */
class QualityView(context: Context) : RelativeLayout(context) {

    private var mListener: OnQualityClickListener? = null
    /**
     * Read only while setQuality builds the labels, so it must be set before that call; existing
     * rows are not relabelled when it changes.
     */
    private var mIsMts = false
    private val mList = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xCC000000.toInt())
    }

    init {
        addView(mList, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { hide() }
        visibility = View.GONE
    }

    fun setOnQualityClickListener(l: OnQualityClickListener?) {
        mListener = l
    }

    fun setIsMtsSource(isMts: Boolean) {
        mIsMts = isMts
    }

    fun setQuality(qualities: List<TrackInfo>, currentQuality: String?) {
        mList.removeAllViews()
        for (track in qualities) {
            val definition = track.vodDefinition
            mList.addView(TextView(context).apply {
                text = if (mIsMts) TrackUtils.getMtsLanguage(context, definition) else TrackUtils.getSaasLanguage(context, definition)
                setTextColor(if (definition == currentQuality) Color.YELLOW else Color.WHITE)
                setPadding(24, 12, 24, 12)
                setOnClickListener {
                    hide()
                    // Tapping the current definition only closes the list.
                    if (definition != currentQuality) mListener?.onQualityClick(track)
                }
            })
        }
    }

    /** Shows the list just above the given button. */
    fun showAtTop(anchor: View) {
        // These are the RelativeLayout params given to the list in init, so the cast holds.
        val params = mList.layoutParams as LayoutParams
        val location = IntArray(2)
        val own = IntArray(2)
        anchor.getLocationInWindow(location)
        getLocationInWindow(own)
        // Both positions are window coordinates, so the difference is the anchor's x inside this
        // view: an anchor at 500 and this view at 100 give a margin of 400. Only the horizontal
        // margin is set.
        params.leftMargin = location[0] - own[0]
        mList.layoutParams = params
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
