/*
 * Uses one shared panel, holding a message, a positive button and a negative button, plus a
 * separate loading label in the centre. The flags isNetShow, isReplayShow and isErrorShow record
 * which tip the panel holds, and the positive button chooses its callback from them in that order.
 * Each hide method clears only its own flag and hides the panel only if that flag was set, while
 * hideAll clears every flag and both views. Buffering can show alongside a panel tip, except that
 * showing an error hides the loading label.
 */
package com.android.video.player.view.tipsview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.video.R

/**
 * The player's tips: buffering with its percentage, playback errors (retry, or refresh an expired
 * STS), the switch to mobile data (continue or stop) and the end of playback (replay).
 */
class TipsView(context: Context) : RelativeLayout(context) {

    interface OnTipClickListener {
        fun onContinuePlay()
        fun onStopPlay()
        fun onRetryPlay()
        fun onReplay()
        fun onRefreshSts()
    }

    private var mOnTipClickListener: OnTipClickListener? = null
    private val mMessage = TextView(context).apply { setTextColor(Color.WHITE) }
    private val mLoading = TextView(context).apply { setTextColor(Color.WHITE) }
    private val mPositive = Button(context)
    private val mNegative = Button(context)
    private val mPanel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xCC000000.toInt())
        addView(mMessage)
        addView(mPositive)
        addView(mNegative)
    }
    /**
     * The code of the last error shown; the positive button reads it to choose between refresh and
     * retry.
     */
    private var mErrorCode = 0

    var isErrorShow = false
        private set
    var isNetShow = false
        private set
    var isReplayShow = false
        private set

    init {
        addView(mPanel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mLoading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
        mPositive.setOnClickListener {
            // The order matters: when the net and error flags are both set, the button continues
            // play.
            when {
                isNetShow -> mOnTipClickListener?.onContinuePlay()
                isReplayShow -> mOnTipClickListener?.onReplay()
                // Only an error equal to ERROR_STS_EXPIRED asks for a refresh; any other error
                // code retries.
                isErrorShow && mErrorCode == ERROR_STS_EXPIRED -> mOnTipClickListener?.onRefreshSts()
                isErrorShow -> mOnTipClickListener?.onRetryPlay()
            }
        }
        // Stop is one callback for every tip, but only the net tip shows this button.
        mNegative.setOnClickListener { mOnTipClickListener?.onStopPlay() }
        // Starts with both views hidden and every flag false.
        hideAll()
    }

    fun setOnTipClickListener(l: OnTipClickListener?) {
        mOnTipClickListener = l
    }

    fun hideAll() {
        isErrorShow = false
        isNetShow = false
        isReplayShow = false
        mPanel.visibility = View.GONE
        mLoading.visibility = View.GONE
    }

    fun showNetChangeTipView() {
        isNetShow = true
        // The net tip is the only tip that shows the stop button.
        showPanel(context.getString(R.string.operator_play), context.getString(R.string.video_tip_continue), true)
    }

    fun hideNetErrorTipView() {
        // Leaves the panel alone when it holds another tip.
        if (isNetShow) {
            isNetShow = false
            mPanel.visibility = View.GONE
        }
    }

    fun showErrorTipView(errorCode: Int, errorEvent: String?, errorMsg: String?) {
        mErrorCode = errorCode
        // Clears the net flag so that the positive button retries instead of continuing.
        isNetShow = false
        isErrorShow = true
        mLoading.visibility = View.GONE
        // The message lines are errorMsg, errorEvent and the code, with nulls skipped: a null
        // message, event "e" and code 5 give "e\n5".
        showPanel(
            listOfNotNull(errorMsg, errorEvent, errorCode.toString()).joinToString("\n"),
            context.getString(R.string.video_tip_retry), false
        )
    }

    fun hideErrorTipView() {
        if (isErrorShow) {
            isErrorShow = false
            mPanel.visibility = View.GONE
        }
    }

    fun showBufferLoadingTipView() {
        // Starts at 0 percent; updateLoadingPercent changes only the text, never the visibility.
        mLoading.text = context.getString(R.string.video_tip_loading, 0)
        mLoading.visibility = View.VISIBLE
    }

    fun hideBufferLoadingTipView() {
        mLoading.visibility = View.GONE
    }

    fun updateLoadingPercent(percent: Int) {
        mLoading.text = context.getString(R.string.video_tip_loading, percent)
    }

    private fun showPanel(message: String?, positive: String, negative: Boolean) {
        mMessage.text = message
        // A null message hides the message line instead of showing it empty.
        mMessage.visibility = if (message == null) View.GONE else View.VISIBLE
        mPositive.text = positive
        // The stop text is set on every panel show, and its visibility follows the negative flag.
        mNegative.text = context.getString(R.string.video_tip_stop)
        mNegative.visibility = if (negative) View.VISIBLE else View.GONE
        mPanel.visibility = View.VISIBLE
    }

    companion object {
        /** The SDK's error value for an expired STS token. */
        const val ERROR_STS_EXPIRED = 0x20010003
    }
}
