/*
 * Sizes a linear RecyclerView to the total size of all its items instead of filling the parent.
 * onMeasure measures every adapter position through measureChild. It sums sizes along the
 * orientation, takes the cross-axis size from position 0, and then applies the parent's spec
 * modes. measureChild writes each result into the shared measuredSize array, which onMeasure reads
 * right after each call.
 */
package com.eg.common.ui.widget.recyclerview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eg.common.ui.widget.recyclerview.layout.catch_.CatchLinearLayoutManager

/**
 * 动态适配线性布局(线性布局测量模式与Grid不同)
 */
open class DynamicLinearLayoutManager : CatchLinearLayoutManager {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout)

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        inWidth: Int, inHeight: Int
    ) {
        // When childCount is 0, nothing is measured here and the default measurement is used.
        if (childCount == 0) {
            super.onMeasure(recycler, state, inWidth, inHeight)
            return
        }
        val widthMode = MeasureSpec.getMode(inWidth)
        val heightMode = MeasureSpec.getMode(inHeight)
        val widthSize = MeasureSpec.getSize(inWidth)
        val heightSize = MeasureSpec.getSize(inHeight)
        var width = 0
        var height = 0
        //数量
        val itemCount = this.itemCount
        var index = 0
        // Every item is measured. For example, three vertical items of 40, 50 and 60 px including
        // margins give a height of 150 and the width of item 0.
        while (index < itemCount) {
            //持续获得
            try {
                // An UNSPECIFIED spec on the scrolling axis lets each child report its natural
                // length. It is used as the height spec in the vertical branch.
                val childViewWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                if (orientation == RecyclerView.HORIZONTAL) {
                    measureChild(recycler, index, childViewWidth, inHeight, measuredSize)
                    width += measuredSize[0]
                    // The cross-axis size comes only from the first item. Later items never widen
                    // or heighten it.
                    if (index == 0) {
                        height = measuredSize[1]
                    }
                } else {
                    measureChild(recycler, index, inWidth, childViewWidth, measuredSize)
                    height += measuredSize[1]
                    if (index == 0) {
                        width = measuredSize[0]
                    }
                }
            } catch (e: Exception) {
                //测量失败时忽略该项
            }
            // The increment sits outside the try, so an item whose measurement throws is skipped
            // rather than retried forever.
            index++
        }
        // EXACTLY specs replace the summed size. AT_MOST specs cap it; UNSPECIFIED keeps the sum.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // With AT_MOST the summed size is capped. For example, a sum of 600 with a 400 limit
            // gives 400.
            width = minOf(width, widthSize)
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = minOf(height, heightSize)
        }
        setMeasuredDimension(width, height)
    }

    //尺寸重用，避免频繁创建
    private val measuredSize = IntArray(2)

    /**
     * 测量指定位置的子视图，记录含外边距的宽高
     */
    private fun measureChild(
        recycler: RecyclerView.Recycler,
        position: Int, widthSpec: Int,
        heightSpec: Int, recordMeasuredSize: IntArray
    ) {
        val view = recycler.getViewForPosition(position)
        try {
            // The view is bound so that it is measured with its current adapter data.
            recycler.bindViewToPosition(view, position)
            val p = view.layoutParams as RecyclerView.LayoutParams
            // The manager's padding is subtracted from the parent spec before the child's layout
            // params resolve it.
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                paddingLeft + paddingRight, p.width
            )
            val childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                paddingTop + paddingBottom, p.height
            )
            view.measure(childWidthSpec, childHeightSpec)
            // The recorded sizes include margins, so the sums in onMeasure cover the full space
            // each item takes.
            recordMeasuredSize[0] = view.measuredWidth + p.leftMargin + p.rightMargin
            recordMeasuredSize[1] = view.measuredHeight + p.bottomMargin + p.topMargin
        } finally {
            // The view is returned to the recycler even when binding or measuring throws. The
            // exception then reaches the catch in onMeasure.
            recycler.recycleView(view)
        }
    }
}
