/*
 * Scrolls its single line of text from its parent's right edge to its own width past the left
 * edge, over ten seconds, repeating forever. It is shown only in full screen. createAnimation must
 * run before startFlip, which otherwise does nothing. pause keeps the position for a later
 * startFlip, while stopFlip cancels the animation.
 */
package com.android.video.player.view.function

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.android.video.R
import com.android.video.player.util.AliyunScreenMode

/** A line of text that runs across the top of the full-screen player. */
class MarqueeView(context: Context) : TextView(context) {

    enum class MarqueeRegion { TOP, MIDDLE, BOTTOM }

    private var mAnimator: ObjectAnimator? = null
    private var mStart = false
    private var mScreenMode: AliyunScreenMode? = null

    init {
        setText(R.string.video_marquee)
        setTextColor(Color.WHITE)
        setSingleLine()
    }

    fun setScreenMode(screenMode: AliyunScreenMode?) {
        mScreenMode = screenMode
        visibility = if (screenMode == AliyunScreenMode.Full) VISIBLE else GONE
    }

    fun createAnimation() {
        mAnimator?.cancel()
        // With no parent view, the screen width is used as the starting offset.
        val parentWidth = (parent as? android.view.View)?.width ?: resources.displayMetrics.widthPixels
        mAnimator = ObjectAnimator.ofFloat(this, "translationX", parentWidth.toFloat(), -paint.measureText(text.toString())).apply {
            duration = 10_000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    fun startFlip() {
        val animator = mAnimator ?: return
        mStart = true
        // Resumes a paused run or starts a new one, and leaves a running animation alone.
        if (animator.isPaused) animator.resume() else if (!animator.isStarted) animator.start()
    }

    fun pause() {
        mAnimator?.pause()
    }

    fun stopFlip() {
        mStart = false
        mAnimator?.cancel()
    }

    fun isStart(): Boolean = mStart
}
