package com.eg.common.ui.widget.recyclerview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eg.common.ui.widget.recyclerview.layout.catch_.CatchGridLayoutManager

/**
 * 动态网格布局管理器
 */
open class DynamicGridLayoutManager : CatchGridLayoutManager {
    /**
     * 行、列
     */
    private val spanCount = 1

    /**
     * The spanCount parameter goes only to the superclass. The loop below divides by the
     * superclass span count, not the private field.
     */
    constructor(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean)
            : super(context, spanCount, orientation, reverseLayout)

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        inWidth: Int, inHeight: Int
    ) {
        // When childCount is 0, the default measurement is used and the method returns.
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
        var index = 0
        // The comparison is done as a Double against the span count, so one position is
        // measured per row. For example, itemCount = 5 with span count 2 gives indices 0 to 2.
        while (index < itemCount.toDouble() / super.getSpanCount()) {
            try {
                if (orientation == RecyclerView.HORIZONTAL) {
                    // The size is only a hint under UNSPECIFIED, so each item takes its natural
                    // length along the orientation axis.
                    val childViewWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    measureChild(recycler, index, childViewWidth, inHeight, measuredSize)
                    width += measuredSize[0]
                    // The cross-axis size comes from item 0 only, while the main axis is the sum
                    // of all items.
                    if (index == 0) {
                        height = measuredSize[1]
                    }
                } else {
                    val childViewHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    measureChild(recycler, index, inWidth, childViewHeight, measuredSize)
                    height += measuredSize[1]
                    if (index == 0) {
                        width = measuredSize[0]
                    }
                }
            } catch (e: Exception) {
                //测量失败时忽略该项
            }
            index++
        }
        // An EXACTLY spec overrides the sum. AT_MOST caps it; UNSPECIFIED keeps the summed size.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize
        } else if (widthMode == MeasureSpec.AT_MOST) {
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
        // The view is fetched, bound, measured and then recycled, so measuring leaves no attached
        // children.
        val view = recycler.getViewForPosition(position)
        try {
            recycler.bindViewToPosition(view, position)
            val p = view.layoutParams as RecyclerView.LayoutParams
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                paddingLeft + paddingRight, p.width
            )
            val childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                paddingTop + paddingBottom, p.height
            )
            view.measure(childWidthSpec, childHeightSpec)
            // Margins are included, so a 100 px wide child with 8 px side margins records 116.
            recordMeasuredSize[0] = view.measuredWidth + p.leftMargin + p.rightMargin
            recordMeasuredSize[1] = view.measuredHeight + p.bottomMargin + p.topMargin
        } finally {
            recycler.recycleView(view)
        }
    }
}
