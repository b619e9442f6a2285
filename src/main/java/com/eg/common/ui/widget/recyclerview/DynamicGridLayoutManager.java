/*
 * Subclasses GridLayoutManager so that onMeasure fetches, binds and measures the item at each
 * position itself instead of relying on the default measurement. onMeasure walks positions 0 to
 * f() - 1 and calls measureChild for each one, passing a fresh array each time. Per-item failures
 * are skipped. The final size comes from the EXACTLY checks at the end.
 */
package com.eg.common.ui.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicGridLayoutManager extends GridLayoutManager {

    /**
     * Calls the base constructor with a null context, a span count of 1, orientation 0
     * (horizontal) and no reversed layout.
     */
    protected DynamicGridLayoutManager() {
        super(null, 1, 0, false);
    }

    /* 测量块的大小 */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // The view is fetched and then bound. Whether or not measuring finishes, the finally block
        // passes any non-null view to recycler.a.
        View view = recycler.getViewForPosition(position);
        try {
            recycler.bindViewToPosition(view,position);
            if (view == null) {
                return;
            }

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // ViewGroup.getChildMeasureSpec combines the parent spec with the item's layout-param
            // size. The sum k() + l() (m() + j() for height) is passed as its padding argument.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    k() + l(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    m() + j(), p.height);
            view.measure(childWidthSpec, childHeightSpec);

            // Each result is the measured size plus both margins on that axis. For example, a
            // measured width of 100 with left and right margins of 8 gives 116.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        } finally {
            if (view != null) {
                recycler.a(view);
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // Falls back to the default measurement when this count is 0.
        if (d() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        //宽度和高度模式
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        //宽度和高度大小
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        for (int i = 0; i < f(); i++) {
            try {
                // When s is 0, the width spec is replaced by an UNSPECIFIED spec built from i and
                // heightSpec is passed through. Otherwise heightSpec is replaced the same way and
                // widthSpec is passed through.
                if (s == 0) {//水平方向的布局
                    measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec,
                            new int[2]);
                } else {
                    measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            new int[2]);
                }
            } catch (Exception e) {
                // An exception for one position skips only that position, and the loop goes on to
                // the next.
                continue;
            }
        }
        // 1073741824 is View.MeasureSpec.EXACTLY (1 << 30). Only in that mode is the spec's size
        // taken directly.
        if (widthMode == 1073741824/*EXACTLY*/) {
            width = widthSize;
        }
        if (heightMode == 1073741824/*EXACTLY*/) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
