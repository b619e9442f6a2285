package com.android.video.player.view.function

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar over one timeline made of the source video and its video ads: at the start, in the
 * middle of the source and at the end, as AdvPosition says. The ad parts are drawn in their own
 * colour.
 */
class MutiSeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    enum class AdvPosition { ALL, ONLY_START, ONLY_MIDDLE, ONLY_END, START_END, MIDDLE_END, START_MIDDLE }

    private var mAdvDuration = 0L
    private var mSourceDuration = 0L
    private var mAdvPosition: AdvPosition? = null
    /** Ad parts on the timeline, as [start, end] in ms. */
    private var mAdvRanges: List<LongArray> = emptyList()
    private var mStartAd: LongArray? = null
    private var mMiddleAd: LongArray? = null
    private var mEndAd: LongArray? = null
    private val mAdvPaint = Paint().apply { color = Color.YELLOW }

    fun setTime(advDuration: Long, sourceDuration: Long, advPosition: AdvPosition?) {
        mAdvDuration = advDuration
        mSourceDuration = sourceDuration
        mAdvPosition = advPosition
        calculateWidth()
    }

    /** Lays the ad parts out on the timeline and sets the bar's maximum to its whole length. */
    fun calculateWidth() {
        val position = mAdvPosition
        val start = position in setOf(AdvPosition.ALL, AdvPosition.ONLY_START, AdvPosition.START_END, AdvPosition.START_MIDDLE)
        val middle = position in setOf(AdvPosition.ALL, AdvPosition.ONLY_MIDDLE, AdvPosition.MIDDLE_END, AdvPosition.START_MIDDLE)
        val end = position in setOf(AdvPosition.ALL, AdvPosition.ONLY_END, AdvPosition.START_END, AdvPosition.MIDDLE_END)
        var offset = 0L
        mStartAd = if (start) longArrayOf(0, mAdvDuration) else null
        if (start) offset = mAdvDuration
        mMiddleAd = if (middle) (offset + mSourceDuration / 2).let { longArrayOf(it, it + mAdvDuration) } else null
        if (middle) offset += mAdvDuration
        mEndAd = if (end) (offset + mSourceDuration).let { longArrayOf(it, it + mAdvDuration) } else null
        val ranges = listOfNotNull(mStartAd, mMiddleAd, mEndAd)
        mAdvRanges = ranges
        max = (mSourceDuration + mAdvDuration * ranges.size).toInt()
        invalidate()
    }

    /** Where playback starts after a seek: the start of the ad the target falls in, else the target. */
    fun startPlayPosition(seekToPosition: Long): Long {
        for (range in mAdvRanges) {
            if (seekToPosition in range[0]..range[1]) return range[0]
        }
        return seekToPosition
    }

    /** What a seek from the current position to the target plays: an ad it lands in or skips over, or the source. */
    fun getIntentPlayVideo(currentPosition: Int, seekToPosition: Int): AdvVideoView.IntentPlayVideo? {
        val startAd = mStartAd
        val middleAd = mMiddleAd
        val endAd = mEndAd
        val target = seekToPosition.toLong()
        val current = currentPosition.toLong()
        return when {
            startAd != null && target in startAd[0]..startAd[1] -> AdvVideoView.IntentPlayVideo.START_ADV
            middleAd != null && target in middleAd[0]..middleAd[1] -> AdvVideoView.IntentPlayVideo.MIDDLE_ADV
            endAd != null && target in endAd[0]..endAd[1] && (middleAd == null || current >= middleAd[0]) -> AdvVideoView.IntentPlayVideo.END_ADV
            middleAd != null && current < middleAd[0] && target > middleAd[1] ->
                if (endAd != null && target >= endAd[0]) AdvVideoView.IntentPlayVideo.MIDDLE_END_ADV_SEEK
                else AdvVideoView.IntentPlayVideo.MIDDLE_ADV_SEEK
            middleAd != null && current > middleAd[1] && target < middleAd[0] -> AdvVideoView.IntentPlayVideo.REVERSE_SOURCE
            else -> AdvVideoView.IntentPlayVideo.NORMAL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val length = max
        if (length <= 0) return
        val trackWidth = width - paddingLeft - paddingRight
        val top = height / 2f - 2
        for (range in mAdvRanges) {
            val left = paddingLeft + trackWidth * range[0] / length.toFloat()
            val right = paddingLeft + trackWidth * range[1] / length.toFloat()
            canvas.drawRect(left, top, right, top + 4, mAdvPaint)
        }
    }
}
