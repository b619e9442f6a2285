/*
 * Rebuilds its children from a list of holders: each holder inflates its own view, which gets an
 * equal-weight slot and a click handler bound to its index. currentPosition, -1 until set, decides
 * which holder renders as selected. setCurrentPosition re-renders every holder without notifying,
 * while a tap on another tab selects it and reports it. A tap on the current tab reports a
 * reselect, and also a double click if it comes within the double-tap timeout of the previous tap
 * on any tab.
 */
package com.eg.common.ui.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.widget.LinearLayout

/**
 * 底部导航条：每个条目由一个 BaseNavigationHolder 创建和渲染，条目平分宽度
 */
class BottomNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)

        fun onItemReselected(position: Int)
    }

    interface OnItemDoubleClickListener {
        fun onItemDoubleClick(position: Int)
    }

    /**
     * Holds every holder from the list, including those whose onViewCreate returned null, and
     * setCurrentPosition still renders those.
     */
    private val entities = ArrayList<BaseNavigationHolder>()
    private var selectListener: OnItemSelectListener? = null
    private var doubleClickListener: OnItemDoubleClickListener? = null
    private var lastClickTime = 0L

    var currentPosition = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setEntities(list: List<BaseNavigationHolder>) {
        removeAllViews()
        entities.clear()
        entities.addAll(list)
        val inflater = LayoutInflater.from(context)
        list.forEachIndexed { index, holder ->
            val view = holder.onViewCreate(inflater, this) ?: return@forEachIndexed
            view.setOnClickListener { onItemClick(index) }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            // Renders with the selection already held, so setting new entities keeps the
            // highlighted position.
            render(holder, index == currentPosition)
        }
    }

    fun setBnbItemSelectListener(listener: OnItemSelectListener?) {
        selectListener = listener
    }

    fun setBnbItemDoubleClickListener(listener: OnItemDoubleClickListener?) {
        doubleClickListener = listener
    }

    /**
     * Marks the tab as chosen without telling the listeners.
     */
    fun setCurrentPosition(position: Int) {
        // Renders before the position is stored; a position outside the list leaves every tab
        // unselected.
        entities.forEachIndexed { index, holder -> render(holder, index == position) }
        currentPosition = position
    }

    private fun onItemClick(position: Int) {
        val now = System.currentTimeMillis()
        if (position == currentPosition) {
            selectListener?.onItemReselected(position)
            // Example: taps at 1000 and 1200 ms with a 300 ms timeout are 200 ms apart, so the
            // second tap reports both a reselect and a double click.
            if (now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                doubleClickListener?.onItemDoubleClick(position)
            }
        } else {
            setCurrentPosition(position)
            selectListener?.onItemSelected(position)
        }
        // Updated on every tap, so the timing compares against the previous tap on any tab.
        lastClickTime = now
    }

    private fun render(holder: BaseNavigationHolder, select: Boolean) {
        holder.rendingItemIcon(select)
        holder.rendingItemText(select)
        // The badge is rendered on every pass, whatever the selection.
        holder.rendingItemBadge()
    }
}
