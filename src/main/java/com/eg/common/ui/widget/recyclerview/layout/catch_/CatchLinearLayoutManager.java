package com.eg.common.ui.widget.recyclerview.layout.catch_;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ej.common.LogAgent;

/**
 * Linear layout manager whose onLayoutChildren never lets a Throwable escape;
 * SnappyLinearLayoutManager builds on it.
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {
    public CatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // Layout errors are reported instead of crashing the app
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Throwable, Errors included, is logged under the "RecyclerView" tag and swallowed, so
        // onLayoutChildren always returns normally, even after failing partway.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable t) {
            LogAgent.INSTANCE.e("RecyclerView", t);
        }
    }
}
