/*
 * Wraps a RecyclerView or ScrollView child with a pull-down header and a pull-up footer, both
 * driven by touch gestures. onInterceptTouchEvent takes over a vertical drag only when the content
 * is at its top or bottom edge. onTouchEvent then feeds each move through applyPullOffset. Both
 * the header and footer offsets live in one signed "virtual top margin" that is stored in the
 * header's layout params. On release, a pull past its threshold pins that side open and calls its
 * listener until finishRefresh. The content child must already be attached before either listener
 * setter runs, because those setters call findChildViews, which throws otherwise.
 */
package com.eg.common.ui.widget.group.layout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eg.common.ui.R
import lib.base.ui.kit.component.refresh.listener.OnFooterRefreshListener
import lib.base.ui.kit.component.refresh.listener.OnHeaderRefreshListener
import lib.base.ui.kit.component.refresh.listener.RefreshFooterCreator
import lib.base.ui.kit.component.refresh.listener.RefreshHeaderCreator
import lib.base.ui.kit.component.util.RecyclerViewUtils
import lib.base.ui.kit.view.ViewUtils
import kotlin.math.abs

class PullToRefreshView : LinearLayout {
    private val tag = "PullToRefreshView"
    private var pullDirection = 0 // 下拉(11) or 上拉(10)
    private var headerView: View? = null
    private var footerView: View? = null
    private var recyclerView: RecyclerView? = null
    private var scrollView: ScrollView? = null
    /**
     * Heights are taken once, from each view's measuredHeight, when its listener setter first
     * builds it. They stay 0 until then.
     */
    private var headerHeight = 0
    private var footerHeight = 0
    private var headerState = 0 // 2: 下拉中, 3: 松手刷新, 4: 刷新中
    private var footerState = 0 // 2: 上拉中, 3: 松手刷新, 4: 刷新中
    /**
     * Raw screen Y of the previous touch. It is set on ACTION_DOWN during interception and
     * advanced on every move in onTouchEvent, so each dy is only the step since the last event.
     */
    private var lastTouchY = 0
    var headerListener: OnHeaderRefreshListener? = null // 头部下拉刷新的监听
        private set
    var footerListener: OnFooterRefreshListener? = null // 底部上拉刷新的监听
        private set
    lateinit var inflater: LayoutInflater
    /**
     * When false, no pull is intercepted and onTouchEvent skips all refresh handling.
     */
    var enableRefresh: Boolean = true

    var headerCreator: RefreshHeaderCreator? = null
    /**
     * Falls back to the built-in creator when none is set. It is only consulted when a listener
     * setter first creates the view, so a new creator must be set before that point.
     */
    var refreshHeaderCreator: RefreshHeaderCreator
        get() = headerCreator ?: defaultHeaderCreator
        set(creator) {
            headerCreator = creator
        }

    var footerCreator: RefreshFooterCreator? = null
    var refreshFooterCreator: RefreshFooterCreator
        get() = footerCreator ?: defaultFooterCreator
        set(creator) {
            footerCreator = creator
        }


    constructor(context: Context?) : super(context) {
        inflater = LayoutInflater.from(this.context)
        // Vertical stacking keeps the header above the content and the footer below it, which the
        // margin arithmetic relies on.
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflater = LayoutInflater.from(this.context)
        orientation = VERTICAL
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val curY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastTouchY = curY
            MotionEvent.ACTION_MOVE -> {
                val dy = curY - lastTouchY
                // A header is required even for a footer pull, because all offsets are read from
                // the header's layout params. No new pull starts while either side is refreshing
                // (state 4).
                if (enableRefresh && headerView != null && headerState != 4 && footerState != 4) {
                    val rv = recyclerView
                    if (rv != null) {
                        if (dy > 0) {
                            val firstChild = rv.getChildAt(0)
                            // An empty RecyclerView has no child 0, so any downward drag counts as
                            // a header pull.
                            if (firstChild == null && headerView != null) {
                                pullDirection = 11
                                return true
                            } else if (headerView != null) {
                                val firstVisiblePosition = RecyclerViewUtils.getFirstVisiblePosition(rv)
                                if (firstVisiblePosition == 0 && firstChild.top == 0) {
                                    pullDirection = 11
                                    return true
                                }
                                val firstTop = firstChild.top
                                val paddingTop = rv.paddingTop
                                val top2Distance = Math.abs(firstTop - paddingTop)
                                // This allows a small slack against the list's top padding. For
                                // example, with paddingTop 16 and firstTop 10, the distance is 6,
                                // which is at most 8, so the pull is intercepted.
                                if (firstVisiblePosition == 0 && top2Distance <= 8) {
                                    pullDirection = 11
                                    return true
                                }
                            }
                        } else if (dy < 0) {
                            val lastChild = rv.getChildAt(rv.childCount - 1)
                            if (lastChild == null && footerView != null) {
                                pullDirection = 10
                                return true
                            }
                            val adapter = rv.adapter
                            val adapterCount = adapter?.itemCount ?: 0
                            if (footerView != null) {
                                val lastVisiblePosition = RecyclerViewUtils.getLastVisiblePosition(rv)
                                // The list counts as at its bottom when the last child's bottom
                                // lies within this layout's height and the last visible item is
                                // the adapter's final item. With a null adapter the count is 0, so
                                // the position must equal -1.
                                if (lastChild.bottom <= height && lastVisiblePosition == adapterCount - 1) {
                                    pullDirection = 10
                                    return true
                                }
                            }
                        }
                    }
                    val sv = scrollView
                    if (sv != null) {
                        val childAt0 = sv.getChildAt(0)
                        // A ScrollView is at its top when scrollY is 0. It is at its bottom once
                        // its child's measured height fits within the layout height plus the
                        // current scroll.
                        if (headerView != null && dy > 0 && sv.scrollY == 0) {
                            pullDirection = 11
                            return true
                        } else if (footerView != null && dy < 0) {
                            val measuredHeight = childAt0.measuredHeight
                            if (measuredHeight <= height + sv.scrollY) {
                                pullDirection = 10
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableRefresh) {
            val curY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    var dy: Int = curY - lastTouchY
                    if (pullDirection == 11) {
                        // From here on, dy is the new virtual margin rather than a finger delta.
                        dy = applyPullOffset(dy)
                        // Reaching 0 means the header is fully exposed. The release callback fires
                        // once, because the state check blocks repeats. Values between
                        // -headerHeight and 0 report the pull-to-refresh state.
                        if (dy >= 0 && headerState != 3) { // reached top and release
                            headerCreator?.onPullStateChanged(true)
                            headerState = 3
                        } else if (dy < 0 && dy > -headerHeight) { // pull down to refresh
                            headerCreator?.onPullStateChanged(false)
                            headerState = 2
                        }
                    } else if (pullDirection == 10) {
                        dy = applyPullOffset(dy)
                        // The footer is fully exposed once the content has shifted up by header
                        // plus footer height. For example, with header 100 and footer 60, the
                        // margin must reach -160.
                        if (abs(dy) >= headerHeight + footerHeight && footerState != 3) { // reached bottom and release
                            footerCreator?.onPullStateChanged(true)
                            footerState = 3
                        } else if (abs(dy) < headerHeight + footerHeight) { // pull up to refresh
                            footerCreator?.onPullStateChanged(false)
                            footerState = 2
                        }
                    }
                    lastTouchY = curY
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Releasing past the threshold keeps that side pinned open and notifies its
                    // listener, until finishRefresh. Otherwise both sides collapse back to the
                    // hidden header position.
                    val virtualTopMargin = getVirtualHeaderTopMargin()
                    if (pullDirection == 11) {
                        if (virtualTopMargin >= 0) {
                            headerState = 4
                            setVirtualHeaderTopMargin(0)
                            headerCreator?.onRefreshing()
                            if (headerListener != null)
                                headerListener!!.onHeaderRefresh(this)
                        } else {
                            hideHeader()
                        }
                    } else if (pullDirection == 10) {
                        // On a footer refresh, the margin is pinned at -(header plus footer),
                        // which keeps the footer fully in view.
                        val allHeight = headerHeight + footerHeight
                        if (abs(virtualTopMargin) >= allHeight) {
                            footerState = 4
                            setVirtualHeaderTopMargin(-allHeight)
                            footerCreator?.onRefreshing()
                            if (footerListener != null)
                                footerListener!!.onFooterRefresh(this)
                        } else {
                            hideHeader()
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnFooterRefreshListener(footerListener: OnFooterRefreshListener?) {
        if (footerView == null) {
            footerCreator = footerCreator ?: defaultFooterCreator
            // The view is built only on the first call. Later calls just replace the listener.
            footerView = footerCreator!!.createView(this.inflater, this)
            ViewUtils.setLayoutSize(footerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            footerHeight = footerView?.measuredHeight ?: 0
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                footerHeight
            )
            addView(footerView, params)
            findChildViews()
        }
        this.footerListener = footerListener
    }

    fun setOnHeaderRefreshListener(headerListener: OnHeaderRefreshListener?) {
        if (headerView == null) {
            headerCreator = headerCreator ?: defaultHeaderCreator
            // Like the footer, the header is built once and inserted at index 0 so that it sits
            // above the content.
            headerView = headerCreator!!.createView(this.inflater, this)
            ViewUtils.setLayoutSize(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            headerHeight = headerView?.measuredHeight ?: 0
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                headerHeight
            )
            // A negative margin equal to the header's own height hides it above the top edge. This
            // is the resting value of -headerHeight for the virtual margin.
            params.topMargin = -headerHeight
            addView(headerView, 0, params)
            findChildViews()
        }
        this.headerListener = headerListener
    }

    /**
     * Decodes the virtual margin. A real margin above -headerHeight means the header is stretched,
     * so height minus headerHeight is returned. For example, with headerHeight 100 and height 70,
     * this returns -30. Otherwise the real margin is returned as is, such as -150 while the footer
     * is showing.
     */
    private fun getVirtualHeaderTopMargin(): Int {
        val headerLp = headerView?.layoutParams as LayoutParams
        val topMargin = headerLp.topMargin
        return if (topMargin > -headerHeight) { // 头部被拉伸时返回多出的高度
            headerLp.height - headerHeight
        } else topMargin
    }

    /**
     * Encodes the virtual margin. At or below -headerHeight, the value becomes a real negative
     * margin that lifts the content and reveals the footer. Above that, the margin stays 0 and the
     * header's height grows instead. For example, -30 with headerHeight 100 gives height 70.
     */
    private fun setVirtualHeaderTopMargin(topMargin: Int) {
        val headerLp = headerView?.layoutParams as LayoutParams
        if (topMargin <= -headerHeight) {
            headerLp.topMargin = topMargin
            headerLp.height = headerHeight
        } else {
            headerLp.topMargin = 0
            headerLp.height = topMargin + headerHeight
        }
        this.headerView?.layoutParams = headerLp
        invalidate()
    }

    fun applyPullOffset(dy: Int): Int {
        val vtm = getVirtualHeaderTopMargin() // virtual top margin
        var dyy: Float = dy.toFloat()
        // Damps the finger movement to 40 percent. For example, with headerHeight 100, a 50 px
        // drag from -100 moves the margin to -80.
        dyy = 0.4f * dyy
        var ddd: Float = vtm + dyy
        // These guards stop a footer pull from crossing back into the header range, and stop a
        // header pull from going past the hidden position. In both cases the margin is left
        // unchanged.
        if (dy > 0 && pullDirection == 10 && Math.abs(vtm) <= headerHeight) {
            return vtm
        } else if (dy < 0 && pullDirection == 11 && vtm <= -headerHeight) {
            return vtm
        }
        setVirtualHeaderTopMargin(ddd.toInt())
        invalidate()
        // The value is read back after storing, so callers see the truncated value that was
        // actually applied.
        return getVirtualHeaderTopMargin()
    }

    fun hideHeader() {
        setVirtualHeaderTopMargin(-headerHeight)
        // The hidden values are also written straight into the same params object that
        // setVirtualHeaderTopMargin just assigned.
        val headerLp = headerView?.layoutParams as LayoutParams
        headerLp.height = headerHeight
        headerLp.topMargin = -headerHeight
    }

    /**
     * Every child is scanned, so a later RecyclerView or ScrollView replaces an earlier one.
     */
    fun findChildViews() {
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (view is RecyclerView) {
                recyclerView = view
            }
            if (view is ScrollView) {
                scrollView = view
            }
        }
        // Because both setters call this, at least one scrollable child must be present before a
        // listener is set.
        if (recyclerView == null && scrollView == null) {
            throw IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!")
        }
    }

    fun isHeaderShown(): Boolean {
        val vtm = getVirtualHeaderTopMargin()
        // True only when the header is pinned at exactly its full height, as it is during a header
        // refresh.
        return vtm == 0
    }

    /**
     * Shows and pins the header as if a pull had been released, without calling headerListener.
     */
    fun startHeaderRefresh() {
        headerState = 4
        setVirtualHeaderTopMargin(0)
        headerCreator?.onRefreshing()
    }

    /**
     * Ends a header or footer refresh: both sides collapse to the hidden header position and the
     * next pull is intercepted again.
     */
    fun finishRefresh() {
        // Clearing both states re-enables interception in onInterceptTouchEvent.
        headerState = 0
        footerState = 0
        hideHeader()
        headerCreator?.onReset()
    }

    private val defaultHeaderCreator = HeaderViewCreator()

    private val defaultFooterCreator = FooterViewCreator()

    /**
     * Keeps references to the inflated text views so that the later callbacks can update their
     * labels.
     */
    internal class HeaderViewCreator : RefreshHeaderCreator {
        var titleView: TextView? = null
        var updatedAtView: TextView? = null

        override fun createView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
            var headerView =  inflater?.inflate(R.layout.view_refresh_header, parent, false)
            if (headerView != null) {
                titleView = headerView.findViewById(R.id.pull_to_refresh_text)
                updatedAtView = headerView.findViewById(R.id.pull_to_refresh_updated_at)
            }
            return headerView
        }

        override fun onRefreshing() {
            titleView?.setText(R.string.pull_to_refresh_refreshing_label)
        }

        // Shows the updated-at view only when the pull passes the release point. It is never
        // hidden again here.
        override fun onPullStateChanged(release: Boolean) {
            if (release) {
                titleView?.setText(R.string.pull_to_refresh_release_label)
                updatedAtView?.visibility = View.VISIBLE
            } else {
                titleView?.setText(R.string.pull_to_refresh_pull_label)
            }
        }

        override fun onReset() {
            titleView?.setText(R.string.pull_to_refresh_pull_label)
        }

    }

    /**
     * Keeps a reference to the footer's single label for the refreshing and pull-state callbacks.
     */
    internal class FooterViewCreator : RefreshFooterCreator {

        var label: TextView? = null

        override fun createView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
            val footerView = inflater?.inflate(R.layout.view_refresh_footer, parent, false)
            if (footerView != null) {
                label = footerView.findViewById(R.id.pull_to_load_text)
            }
            return footerView
        }

        override fun onRefreshing() {
            label?.setText(R.string.pull_to_refresh_footer_refreshing_label)
        }

        override fun onPullStateChanged(release: Boolean) {
            if (release) {
                label?.setText(R.string.pull_to_refresh_footer_release_label)
            } else {
                label?.setText(R.string.pull_to_refresh_footer_pull_label)
            }
        }

    }
}
