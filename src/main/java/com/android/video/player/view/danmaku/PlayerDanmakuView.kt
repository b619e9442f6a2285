/*
 * Queues timed comments and moves each into a running list when the playback position reaches its
 * time. onDraw then scrolls the running comments leftwards frame by frame. Only setCurrentPosition
 * starts comments, so the player must keep feeding it positions. onDraw keeps asking for frames
 * while any comment is still running. Rows are handed out in turn across the share of the height
 * that setDanmakuRegion allows.
 */
package com.android.video.player.view.danmaku

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.android.video.player.util.AliyunScreenMode

/**
 * Danmaku: comments tied to a time of the video run from right to left across the player when
 * playback reaches their time.
 */
class PlayerDanmakuView(context: Context) : View(context) {

    /**
     * x starts as NaN, meaning the comment has not been placed yet; the first draw puts it at the
     * right edge.
     */
    private class Danmaku(val text: String, val timeMs: Long) {
        var x = Float.NaN
        var row = 0
    }

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 36f
    }
    private val mPending = mutableListOf<Danmaku>()
    private val mRunning = mutableListOf<Danmaku>()
    private var mSpeed = 1f
    private var mRegionPercent = 100
    private var mEnabled = true
    private var mPaused = false
    private var mPositionMs = 0L
    private var mNextRow = 0
    private var mScreenMode: AliyunScreenMode? = null

    fun show() {
        visibility = VISIBLE
        mPaused = false
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    fun hideAndPauseDrawTask() {
        hide()
        mPaused = true
    }

    fun danmuIsShown(): Boolean = mEnabled && visibility == VISIBLE

    fun switchDanmaku(show: Boolean) {
        mEnabled = show
        if (show) show() else hide()
    }

    fun addDanmaku(content: String?, time: Long) {
        if (content.isNullOrEmpty()) return
        mPending.add(Danmaku(content, time))
    }

    fun clearDanmaList() {
        mPending.clear()
        mRunning.clear()
        invalidate()
    }

    fun setDanmakuSpeed(speed: Float) {
        mSpeed = speed
    }

    /** Percentage of the player's height the danmaku may use. */
    fun setDanmakuRegion(region: Int) {
        mRegionPercent = region
    }

    fun setScreenMode(screenMode: AliyunScreenMode?) {
        mScreenMode = screenMode
    }

    /** Playback position in ms: danmaku whose time has come start running. */
    fun setCurrentPosition(position: Int) {
        mPositionMs = position.toLong()
        // Due comments leave the pending list even while the view is hidden or paused, and in that
        // case they never run.
        val due = mPending.filter { it.timeMs <= mPositionMs }
        mPending.removeAll(due)
        if (!danmuIsShown() || mPaused) return
        val rowHeight = mPaint.textSize * 1.5f
        // Example: a height of 540, region 50 and textSize 36 give a rowHeight of 54, so 270 / 54
        // = 5 rows. There is at least one row even before layout, when the height is 0.
        val rows = maxOf(1, (height * mRegionPercent / 100f / rowHeight).toInt())
        for (d in due) {
            d.row = mNextRow
            mNextRow = (mNextRow + 1) % rows
            mRunning.add(d)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mEnabled || mPaused) return
        val rowHeight = mPaint.textSize * 1.5f
        val iterator = mRunning.iterator()
        while (iterator.hasNext()) {
            val d = iterator.next()
            if (d.x.isNaN()) d.x = width.toFloat()
            canvas.drawText(d.text, d.x, rowHeight * (d.row + 1), mPaint)
            // Example: at speed 1.5, a comment moves 6 px per frame.
            d.x -= STEP_PX * mSpeed
            // A comment is removed only once its whole width has passed the left edge.
            if (d.x < -mPaint.measureText(d.text)) iterator.remove()
        }
        // Frame requests stop when nothing is running; setCurrentPosition invalidates again when
        // new comments start.
        if (mRunning.isNotEmpty()) postInvalidateOnAnimation()
    }

    companion object {
        private const val STEP_PX = 4f
    }
}
