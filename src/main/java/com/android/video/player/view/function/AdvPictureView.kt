/*
 * Shows a loaded ad picture either full size with a five-second countdown or in the centre while
 * the video is paused. Picture taps, the close button and the end of the countdown are reported
 * through OnAdvPictureListener. stop pauses the countdown, reStart resumes it from the remaining
 * time, and cancel resets it to the full length.
 */
package com.android.video.player.view.function

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.video.R
import com.ej.net.image.ImageLoader

/**
 * The picture ad: full size with a countdown before the video, or in the centre while paused,
 * with a close button. A tap on the picture opens the ad.
 */
class AdvPictureView(context: Context) : RelativeLayout(context) {

    interface OnAdvPictureListener {
        fun finish()
        fun close()
        fun onClick()
    }

    private var mListener: OnAdvPictureListener? = null
    private var mUrl: String? = null
    private var mTimer: CountDownTimer? = null
    private var mRemainMs = COUNT_DOWN_MS
    private val mPicture = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val mClose = Button(context).apply { setText(R.string.video_adv_close) }

    /**
     * Stays true after stop, so a paused countdown still counts as running; only onFinish and
     * cancel clear it.
     */
    var isInCountDown = false
        private set

    init {
        setBackgroundColor(Color.BLACK)
        addView(mPicture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mClose, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_RIGHT)
        })
        mPicture.setOnClickListener { mListener?.onClick() }
        mClose.setOnClickListener { mListener?.close() }
    }

    fun setAdvPictureUrl(url: String?) {
        mUrl = url
        ImageLoader().loadImage(url).into(mPicture)
    }

    fun setOnAdvPictureListener(l: OnAdvPictureListener?) {
        mListener = l
    }

    /** Full-size picture with the countdown. */
    fun showAll() {
        mPicture.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        visibility = View.VISIBLE
        mRemainMs = COUNT_DOWN_MS
        reStart()
    }

    /** The picture in the centre, while the video is paused. */
    fun showCenterAdv() {
        // Uses the view's current size, so the view needs to be laid out; before layout both
        // halves are 0.
        mPicture.layoutParams = LayoutParams(width / 2, height / 2).apply { addRule(CENTER_IN_PARENT) }
        visibility = View.VISIBLE
    }

    fun hideAll() {
        visibility = View.GONE
    }

    /** Pauses the countdown. */
    fun stop() {
        mTimer?.cancel()
        mTimer = null
    }

    /** Goes on with the countdown where it stopped. */
    fun reStart() {
        // Cancels any running timer first, so two timers never run together.
        stop()
        isInCountDown = true
        mTimer = object : CountDownTimer(mRemainMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Updated only on each one-second tick, so a resume starts from the last tick's
                // value rather than the exact moment of stopping.
                mRemainMs = millisUntilFinished
            }

            override fun onFinish() {
                isInCountDown = false
                // Reset so that the next showAll or reStart runs the full five seconds again.
                mRemainMs = COUNT_DOWN_MS
                mListener?.finish()
            }
        }.start()
    }

    fun cancel() {
        stop()
        isInCountDown = false
        mRemainMs = COUNT_DOWN_MS
    }

    companion object {
        private const val COUNT_DOWN_MS = 5_000L
    }
}
