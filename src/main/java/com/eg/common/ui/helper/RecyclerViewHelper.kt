/*
 * Scroll helpers for a RecyclerView that work from the children currently attached, plus a check
 * that an item lies fully within the list's bounds. The view-first functions forward to the
 * extensions under distinct JVM names.
 */
package com.eg.common.ui.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    /**
     * Compares the target with the layout positions of the first and last attached children.
     * Inside that range it scrolls by the child's top so the item lands at the top: first 10, last
     * 15, target 12 gives child index 2, whose top of 340 scrolls 340 px. Outside the range it
     * uses smoothScrollToPosition.
     */
    fun RecyclerView.smoothMoveTopPosition(position: Int) {
        val firstItem = getChildLayoutPosition(getChildAt(0))
        val lastItem = getChildLayoutPosition(getChildAt(childCount - 1))

        if (position < firstItem) {
            smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            val movePosition = position - firstItem
            if (movePosition in 0 until childCount) {
                val childAt: View = getChildAt(movePosition)
                val top: Int = childAt.top
                smoothScrollBy(0, top)
            }
        } else {
            smoothScrollToPosition(position)
        }
    }

    /**
     * Scrolls by one item's height when the holder at that adapter position is laid out, and does
     * nothing otherwise.
     */
    fun RecyclerView.smoothNext(position: Int) {
        val holder = findViewHolderForAdapterPosition(position)
        if (holder != null) {
            val itemView: View = holder.itemView
            val top: Int = itemView.top
            smoothScrollBy(0, holder.itemView.bottom - top)
        }
    }

    fun RecyclerView.smoothMoveBottomPosition(position: Int) {
    }

    /**
     * The same helpers called with the list as the first argument.
     */
    @JvmName("smoothMoveTopPositionOf")
    fun smoothMoveTopPosition(recycler: RecyclerView, position: Int) =
        recycler.smoothMoveTopPosition(position)

    @JvmName("smoothNextOf")
    fun smoothNext(recycler: RecyclerView, position: Int) = recycler.smoothNext(position)

    @JvmName("isFullShowItemOf")
    fun isFullShowItem(recycler: RecyclerView, holder: RecyclerView.ViewHolder, isVertical: Boolean) =
        recycler.isFullShowItem(holder, isVertical)


    /**
     * Uses window coordinates: vertically it is true only when the top is above 0 and the top plus
     * the height is below the list height, so a top of 100 and a height of 200 fit a 1000 px list.
     */
    fun RecyclerView.isFullShowItem(
        holder: RecyclerView.ViewHolder,
        isVertical: Boolean
    ): Boolean {
        val location = intArrayOf(0, 0)
        holder.itemView.getLocationInWindow(location)
        return if (isVertical) {
            val afterStart = (location[1] > 0)
            val beforeEnd = (location[1] + holder.itemView.height < height)
            afterStart && beforeEnd
        }else {
            val afterStart = (location[0] > 0)
            val beforeEnd = (location[0] + holder.itemView.width < width)
            afterStart && beforeEnd
        }
    }

}
