/*
 * Scrolls a linear RecyclerView so the requested item ends up centered in the visible area.
 * smoothScrollToPosition builds a CenterSmoothScroller for each new target, and that scroller
 * takes its speed from the outer manager's millisPerInch and speedDivisor fields.
 */
package com.eg.common.ui.widget.recyclerview.layout;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description 可以使item滚动居中的LayoutManager。
 */
public final class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch of scroll, divided by densityDpi to get milliseconds per pixel, so
     * larger values scroll slower.
     */
    public float millisPerInch = 180f;
    public float speedDivisor = 8f;
    /**
     * Last position passed to smoothScrollToPosition; a request for this same position starts no
     * new scroll. It starts at 0.
     */
    public int targetPosition;

    public final class CenterSmoothScroller extends LinearSmoothScroller {
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Offset that moves the view's center onto the box's center, ignoring snapPreference:
            // box 0..1000 and view 100..300 give 500 - 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            float speed;
            // Scrolls to position 0 run speedDivisor times faster: at 480 dpi, 180 / 8 / 480 ≈
            // 0.047 ms per pixel, against 180 / 480 = 0.375 otherwise.
            if (getTargetPosition() == 0) {
                CenterLayoutManager centerLayoutManager = CenterLayoutManager.this;
                speed = (centerLayoutManager.millisPerInch / centerLayoutManager.speedDivisor) / displayMetrics.densityDpi;
            } else {
                CenterLayoutManager centerLayoutManager2 = CenterLayoutManager.this;
                speed = centerLayoutManager2.millisPerInch / displayMetrics.densityDpi;
            }
            return speed;
        }

        public CenterSmoothScroller(Context context) {
            super(context);
        }
    }


    //---------------------- Over write ----------------------

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (targetPosition != position) {
            targetPosition = position;
            RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            centerSmoothScroller.setTargetPosition(position);
            startSmoothScroll(centerSmoothScroller);
        }
    }


    //---------------------- Constructor ----------------------

    public CenterLayoutManager(Context context, int orientation, boolean isReverseLayout) {
        // orientation is passed on to LinearLayoutManager unchanged.
        super(context, orientation, isReverseLayout);
    }
}
