package com.eg.common.ui.widget.recyclerview.layout.catch_;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.base.core.log.Logger;

import f.b_2;

/**
 * Staggered grid counterpart of the other Catch managers; SnappyStaggeredGridLayoutManager builds
 * on it.
 */
@b_2
public class CatchStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CatchStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CatchStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Layout errors are reported instead of crashing the app
    @Override
    public void y0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Calls v1 with true rather than super.y0. Anything thrown, Errors included, is logged and
        // swallowed, so the caller sees a normal return.
        try {
            v1(recycler, state, true);
        } catch (Throwable t) {
            Logger.INSTANCE.error("RecyclerView", t);
        }
    }
}
