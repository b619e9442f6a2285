/*
 * Keeps a horizontal LinearLayout of TextView tabs inside a scroll view and draws the underline,
 * the sliding indicator and the dividers itself in onDraw. No tabs exist until setViewPager
 * supplies a pager with an adapter; that call records the current item, listens for page scrolls
 * and selections, and builds one tab per page titled from the adapter. Scrolling updates current
 * and offset and redraws, so the indicator slides between tabs. Selection restyles the tabs and
 * scrolls the chosen tab toward the centre. Setters that change the tabs' layout or background
 * rebuild every tab, while the colour setters only redraw.
 */
package com.eg.common.ui.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * 页签条：每页一个标题（取自 ViewPager 适配器的 pageTitle），点击切换页面，选中页签文字变色并在下方画指示条
 */
class PagerSlidingTabStrip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val tabs = LinearLayout(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pager: ViewPager? = null
    private var shouldExpand = false
    private var dividerColor = 0
    private var underlineColor = 0
    private var tabBackground = 0
    /**
     * The tab the indicator starts from; during a swipe it is the left page of the pair, which
     * need not be the selected page.
     */
    private var current = 0
    /**
     * The fraction, from 0 up to 1, of the way from current toward the next tab during a swipe.
     */
    private var offset = 0f

    var underlineHeight = 0
    var indicatorHeight = 0
    var indicatorColor = Color.BLACK
    /**
     * 14sp converted to pixels once at construction. It is applied with COMPLEX_UNIT_PX, so any
     * new value must also be in pixels.
     */
    var textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    /**
     * Equal to textSize unless changed, so a selected tab is not enlarged by default.
     */
    var selectSize = textSize
    private val textColor = Color.GRAY
    var selectedTextColor = Color.BLACK

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        // ViewGroups skip onDraw unless this flag is cleared, and the indicator is drawn in
        // onDraw.
        setWillNotDraw(false)
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setShouldExpand(expand: Boolean) {
        shouldExpand = expand
        // Rebuilds every tab so that the new layout params take effect.
        notifyDataSetChanged()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        invalidate()
    }

    fun setUnderlineColor(color: Int) {
        underlineColor = color
        invalidate()
    }

    fun setTabGravity(gravity: Int) {
        tabs.gravity = gravity
    }

    fun setTabBackground(resId: Int) {
        tabBackground = resId
        notifyDataSetChanged()
    }

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        current = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The indicator moves on every frame of a swipe, so only a redraw happens here;
                // text styles change on selection.
                current = position
                offset = positionOffset
                invalidate()
            }

            override fun onPageSelected(position: Int) {
                current = position
                offset = 0f
                updateTabStyles()
                // Scrolls to the tab's left minus half the free space, which centres it: a tab at
                // left 600 with width 200 in a strip 1000 wide gives 200.
                tabs.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
            }
        })
        notifyDataSetChanged()
    }

    private fun notifyDataSetChanged() {
        tabs.removeAllViews()
        // With no pager or adapter the strip stays empty.
        val adapter = pager?.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setSingleLine()
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground)
            // 12dp of horizontal padding, converted to pixels.
            val padding = (12 * resources.displayMetrics.density).toInt()
            tab.setPadding(padding, 0, padding, 0)
            // A tap only moves the pager; the styles and the indicator follow from the page
            // listener.
            tab.setOnClickListener { pager?.currentItem = i }
            // Expanded tabs share the strip's width equally; otherwise each tab keeps its text
            // width and the strip can scroll.
            val params = if (shouldExpand) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            tabs.addView(tab, params)
        }
        updateTabStyles()
    }

    private fun updateTabStyles() {
        for (i in 0 until tabs.childCount) {
            // Every child is a TextView added in notifyDataSetChanged, so the cast holds.
            val tab = tabs.getChildAt(i) as TextView
            val selected = i == current
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (selected) selectSize else textSize)
            tab.setTextColor(if (selected) selectedTextColor else textColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws nothing past the content when current has no tab, e.g. before any tabs exist.
        val tab = tabs.getChildAt(current) ?: return
        val h = height.toFloat()
        paint.color = underlineColor
        // The underline spans the whole tab row, which can be wider than the visible strip.
        canvas.drawRect(0f, h - underlineHeight, tabs.width.toFloat(), h, paint)
        // 指示条随滑动在当前页签与下一个页签之间移动
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        // Moves both edges toward the next tab: a current tab at 0..200 and a next tab at 200..500
        // with offset 0.5 give 100..350.
        tabs.getChildAt(current + 1)?.takeIf { offset > 0f }?.let {
            left += (it.left - left) * offset
            right += (it.right - right) * offset
        }
        paint.color = indicatorColor
        canvas.drawRect(left, h - indicatorHeight, right, h, paint)
        paint.color = dividerColor
        // Dividers sit at the right edge of each tab except the last and cover the middle half of
        // the height.
        for (i in 0 until tabs.childCount - 1) {
            val x = tabs.getChildAt(i).right.toFloat()
            canvas.drawLine(x, h / 4, x, h * 3 / 4, paint)
        }
    }
}
