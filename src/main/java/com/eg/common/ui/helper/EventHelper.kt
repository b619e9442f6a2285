/*
 * Drops repeated clicks, refreshes or events on a view that come within a minimum gap of the last
 * accepted one. Every guard stores the last accepted time in milliseconds in the same view tag, so
 * the click wrappers, interceptRefresh and checkEventMinTimeSpan on one view share it. Installing
 * a guard resets the tag to the Int 0, which the Long cast reads as 0L, so the first event passes.
 */
package com.eg.common.ui.helper

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ej.common.LogAgent
import com.ej.common.R

object EventHelper {
    private const val TAG = "EventHelper"

    /**
     * Default gap in milliseconds; an event passes only when strictly more than this has passed.
     */
    private const val DefaultDelay = 300

    /**
     * Replaces any click listener on the view. With delay 300 and a click accepted at 1000, a
     * click at 1250 gives ts 250 and is dropped, while one at 1301 gives 301, runs the listener
     * and stores 1301.
     */
    fun View.interceptOnClick(delay: Int, listener: (v: View) -> Unit) {
        val tagId = R.id.view_click_intercept_by_last_click_time_id
        setTag(tagId, 0)
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val last = this@interceptOnClick.getTag(tagId) as? Long ?: 0L
                val ts = System.currentTimeMillis() - last
                if (ts > delay) {
                    LogAgent.i(TAG, "click ts:$ts viewId:${v.hashCode()}")
                    this@interceptOnClick.setTag(tagId, System.currentTimeMillis())
                    listener.invoke(v)
                } else {
                    LogAgent.d(TAG, "too quick click")
                }
            }
        })
    }

    fun View.interceptOnClick(listener: (v: View) -> Unit) {
        interceptOnClick(DefaultDelay, listener)
    }

    /**
     * Same guard for a platform listener; a null listener still records accepted clicks, and this
     * version does not log them.
     */
    fun View.interceptOnClick(delay: Int, listener: View.OnClickListener?) {
        val tagId = R.id.view_click_intercept_by_last_click_time_id
        setTag(tagId, 0)
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val last = this@interceptOnClick.getTag(tagId) as? Long ?: 0L
                val ts = System.currentTimeMillis() - last
                if (ts > delay) {
                    this@interceptOnClick.setTag(tagId, System.currentTimeMillis())
                    listener?.onClick(v)
                } else {
                    LogAgent.d(TAG, "too quick click")
                }
            }
        })
    }

    fun View.interceptOnClick(listener: View.OnClickListener?) {
        interceptOnClick(DefaultDelay, listener)
    }

    /**
     * The same guards called with the view as the first argument.
     */
    @JvmName("interceptOnClickOf")
    fun interceptOnClick(view: View, delay: Int, listener: (v: View) -> Unit) =
        view.interceptOnClick(delay, listener)

    /**
     * JvmName gives each view-first overload its own JVM name, since it would otherwise share the
     * JVM signature of the extension it calls.
     */
    @JvmName("interceptOnClickOf")
    fun interceptOnClick(view: View, listener: (v: View) -> Unit) = view.interceptOnClick(listener)

    @JvmName("interceptOnClickOf")
    fun interceptOnClick(view: View, delay: Int, listener: View.OnClickListener?) =
        view.interceptOnClick(delay, listener)

    @JvmName("interceptOnClickOf")
    fun interceptOnClick(view: View, listener: View.OnClickListener?) =
        view.interceptOnClick(listener)

    /**
     * A refresh within the gap runs no callback and clears isRefreshing, so the spinner the swipe
     * started does not stay shown.
     */
    fun SwipeRefreshLayout.interceptRefresh(delay: Int = DefaultDelay, callback: (() -> Unit)) {
        val tagId = R.id.view_click_intercept_by_last_click_time_id
        setTag(tagId, 0)
        setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                val last = this@interceptRefresh.getTag(tagId) as? Long ?: 0L
                val ts = System.currentTimeMillis() - last
                if (ts > delay) {
                    LogAgent.i(TAG, "click ts:$ts viewId:${this@interceptRefresh.hashCode()}")
                    this@interceptRefresh.setTag(tagId, System.currentTimeMillis())
                    callback.invoke()
                } else {
                    this@interceptRefresh.isRefreshing = false
                    LogAgent.d(TAG, "too quick event")
                }
            }

        })
    }

    /**
     * Checks and records one event without installing a listener, for use inside an existing
     * handler. Returns false for a null view or a too quick event; a view with no tag yet reads as
     * 0L and passes.
     */
    fun checkEventMinTimeSpan(view: View?, delay: Int = DefaultDelay): Boolean {
        if (view != null) {
            val tagId = R.id.view_click_intercept_by_last_click_time_id
            val last = view.getTag(tagId) as? Long ?: 0L
            val ts = System.currentTimeMillis() - last
            return if (ts > delay) {
                LogAgent.i(TAG, "click ts:$ts viewId:${view.hashCode()}")
                view.setTag(tagId, System.currentTimeMillis())
                true
            } else {
                LogAgent.d(TAG, "too quick event")
                false
            }
        }
        return false
    }

}
