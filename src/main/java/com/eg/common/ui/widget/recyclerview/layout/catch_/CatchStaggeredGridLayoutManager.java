package com.eg.common.ui.widget.recyclerview.layout.catch_;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ej.common.LogAgent;

/**
 * Staggered grid counterpart of the other Catch managers; SnappyStaggeredGridLayoutManager builds
 * on it.
 */
public class CatchStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CatchStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CatchStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Layout errors are reported instead of crashing the app
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Anything thrown, Errors included, is logged and swallowed, so the caller sees a normal
        // return.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable t) {
            LogAgent.INSTANCE.e("RecyclerView", t);
        }
    }
}
