package com.eg.common.ui.widget.recyclerview.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.common.ui.widget.recyclerview.scroller.SnapSmoothScroller;

/**
 * description 平滑滚动的LinearLayoutManager
 */
public final class SmoothLinearLayoutManager extends LinearLayoutManager {

    // -------------------------- Over write -----------------------------

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // snapMode is read on each call, so changing it only affects the next scroll.
        RecyclerView.SmoothScroller smoothScroller = new SnapSmoothScroller(recyclerView.getContext(), snapMode);
        // A new scroller is built and started for every request.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    // -------------------------- Constructor -----------------------------

    /**
     * @param orientation The RecyclerView orientation
     * @param reverseLayout When set to true, layouts from end to start
     */
    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // context, orientation and reverseLayout are passed to LinearLayoutManager.
        super(context, orientation, reverseLayout);
    }

    // -------------------------- Value -----------------------------

    public SnapSmoothScroller.SnapMode snapMode = SnapSmoothScroller.SnapMode.Start;
}
