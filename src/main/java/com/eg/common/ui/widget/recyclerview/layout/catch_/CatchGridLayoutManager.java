package com.eg.common.ui.widget.recyclerview.layout.catch_;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.log.Logger;

import f.b_2;

/**
 * Grid layout manager whose y0 never lets a Throwable escape; SnappyGridLayoutManager builds on
 * it.
 */
@b_2
public class CatchGridLayoutManager extends GridLayoutManager {
    public CatchGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CatchGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // Layout errors are reported instead of crashing the app
    @Override
    public void y0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Throwable from the superclass, Errors included, is logged under the "RecyclerView"
        // tag and swallowed, so y0 always returns normally, even after failing partway.
        try {
            super.y0(recycler, state);
        } catch (Throwable t) {
            Logger.INSTANCE.error("RecyclerView", t);
        }
    }
}
