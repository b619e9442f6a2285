/*
 * Forwards RecyclerView scroll events to a subclass, summing the scroll offsets between
 * notifications and throttling how often onScrolling fires. Each state change also pauses
 * ImageLoader while the list settles and resumes it while dragging or idle. onScrolled only
 * accumulates dx and dy, while onScrollStateChanged decides whether to report them and then resets
 * the sums.
 */
package com.eg.common.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ej.common.LogAgent
import com.ej.net.image.ImageLoader

abstract class RecyclerScrollListener : RecyclerView.OnScrollListener() {

    private var offsetX = 0

    private var offsetY = 0

    private var lastNotifyTime = 0L

    /**
     * Default throttle span, in milliseconds.
     */
    private var miniTimeSpan = 300

    // The span can only be raised, never lowered below its current value
    var notifyTimeSpan: Int
        get() {
            return miniTimeSpan
        }
        set(value) {
            // For example, from 300, setting 200 keeps 300 and setting 500 gives 500.
            miniTimeSpan = if (value >= miniTimeSpan) {
                value
            } else {
                miniTimeSpan
            }
        }

    final override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val state = scrollSate(newState)
        when (state) {
            ScrollState.Stopped -> {
                ImageLoader.resume(recyclerView.context)
            }
            ScrollState.Moving -> {
                ImageLoader.resume(recyclerView.context)
            }
            ScrollState.AutoScrolling -> {
                ImageLoader.pause(recyclerView.context)
            }
        }
        val ts = System.currentTimeMillis() - lastNotifyTime
        // For example, with a span of 300, a last notification at 1000 and now at 1200, ts is 200
        // and a Moving or AutoScrolling change is skipped while the offsets keep adding up.
        // Stopped always passes, so the final totals are reported, and the first change passes
        // because lastNotifyTime starts at 0.
        if (ts < notifyTimeSpan && state != ScrollState.Stopped) {
            return
        }
        LogAgent.i(TAG, "notify onscrolling")
        onScrolling(recyclerView, state, offsetX, offsetY)
        lastNotifyTime = System.currentTimeMillis()
        // The sums restart after each report, so the dx and dy passed to onScrolling cover only
        // the scrolling since the previous report.
        offsetX = 0
        offsetY = 0
    }

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        LogAgent.i(TAG, "recycler scroll: x:${dx},y:${dy}")
        offsetX += dx
        offsetY += dy
    }

    abstract fun onScrolling(recyclerView: RecyclerView, state: ScrollState, dx: Int, dy: Int)

    private fun scrollSate(sate: Int): ScrollState {
        return when (sate) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                ScrollState.Stopped
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                ScrollState.Moving
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                ScrollState.AutoScrolling
            }
            else -> {
                ScrollState.Stopped
            }
        }
    }

    companion object {
        private const val TAG = "RecyclerScrollListener"
    }

    enum class ScrollState {
        Stopped,
        Moving,
        AutoScrolling
    }
}
