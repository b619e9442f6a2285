/*
 * Measures the items of a LinearLayoutManager one by one and sizes the RecyclerView from their
 * combined size. onMeasure calls measureChild for each position, and each call writes the item's
 * margin-inclusive width and height into the shared childSize array. Sizes are summed along the
 * axis chosen by s, and the other axis takes the size of position 0. An EXACTLY spec then replaces
 * either result with the spec size.
 */
package com.eg.common.ui.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 测量所有 item 的大小，使 item 全显示
 */
public class DynamicLinearLayoutManager extends LinearLayoutManager {

    /**
     * Output buffer for measureChild: index 0 is width and index 1 is height, both including
     * margins. It is overwritten on every call, so after onMeasure it holds the last item that
     * measured successfully.
     */
    public int[] childSize = new int[2];

    public DynamicLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    //测量指定位置的子项，结果写入 measuredDimension
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // The view is bound before it is measured. The finally block passes any non-null view to
        // recycler.a, even when measuring throws.
        View view = recycler.getViewForPosition(position);
        try {
            recycler.bindViewToPosition(view,position);
            if (view == null) {
                return;
            }
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // ViewGroup.getChildMeasureSpec turns the parent spec and the item's layout-param size
            // into the child spec. The sum k() + l() (m() + j() for height) is passed as its
            // padding argument.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    k() + l(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    m() + j(), p.height);
            view.measure(childWidthSpec, childHeightSpec);

            // For example, a measured height of 40 with top and bottom margins of 4 stores 48 in
            // childSize[1].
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
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);//SPEC高度

        int width = 0;
        int height = 0;

        for (int i = 0; i < f(); i++) {
            try {
                // When s is 0, widths accumulate across items. For example, items 100, 120 and 80
                // wide, with position 0 being 40 high, give a width of 300 and a height of 40.
                if (s == 0) {
                    measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec,
                            childSize);
                    width = width + childSize[0];//累加每一个item的宽度
                    // Only position 0 sets the cross-axis size, so a taller later item does not
                    // change it.
                    if (i == 0) {//一行的高度，默认是第0行的高度
                        height = childSize[1];
                    }
                } else {
                    measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            childSize);
                    // In the other orientation, heights are summed and the width comes from
                    // position 0.
                    height = height + childSize[1];
                    if (i == 0) {
                        width = childSize[0];
                    }
                }
            } catch (Exception e) {
                // A failing position adds nothing to the sum. If position 0 fails, the cross-axis
                // size stays 0.
                continue;
            }
        }
        // With an EXACTLY spec (1073741824, which is 1 << 30), the summed value is discarded and
        // the spec size is used.
        if (widthMode == 1073741824/*EXACTLY*/) {
            width = widthSize;
        }
        if (heightMode == 1073741824/*EXACTLY*/) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }//===========================================onMeasure ends
}
