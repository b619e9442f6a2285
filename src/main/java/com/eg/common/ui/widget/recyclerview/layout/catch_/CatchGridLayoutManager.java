package com.eg.common.ui.widget.recyclerview.layout.catch_;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ej.common.LogAgent;

/**
 * Grid layout manager whose onLayoutChildren never lets a Throwable escape;
 * SnappyGridLayoutManager builds on it.
 */
public class CatchGridLayoutManager extends GridLayoutManager {
    public CatchGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CatchGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // Layout errors are reported instead of crashing the app
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Throwable from the superclass, Errors included, is logged under the "RecyclerView"
        // tag and swallowed, so onLayoutChildren always returns normally, even after failing
        // partway.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable t) {
            LogAgent.INSTANCE.e("RecyclerView", t);
        }
    }
}
