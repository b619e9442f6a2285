/*
 * Adds snapping smooth scrolls to a staggered grid layout manager whose parent logs and swallows
 * layout errors. setSnapType and a1 share one SmoothScroller.Builder, and the snap type set
 * earlier stays in it. Each a1 call adds the target position and a staggered-grid callback, builds
 * with the RecyclerView's context and passes the result to b1.
 */
package com.eg.common.ui.widget.recyclerview.layout.snappysmoothscroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.eg.common.ui.widget.recyclerview.layout.catch_.CatchStaggeredGridLayoutManager;
import com.eg.common.ui.widget.recyclerview.layout.snap.SmoothScroller;
import com.eg.common.ui.widget.recyclerview.layout.snap.SnapCapable;
import com.eg.common.ui.widget.recyclerview.layout.snap.SnapType;
import com.eg.common.ui.widget.recyclerview.layout.snap.StaggeredScrollCallback;

import f.b_2;
import kotlin.jvm.internal.Intrinsics;

@b_2
public final class SnappyStaggeredGridLayoutManager
        extends CatchStaggeredGridLayoutManager implements SnapCapable {
    public SmoothScroller.Builder snapBuilder = new SmoothScroller.Builder();

    public SnappyStaggeredGridLayoutManager(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SnappyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    // Scrolls to the target position with a snapping smooth scroller
    @Override
    public void a1(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Intrinsics.d(recyclerView, "recyclerView");
        Intrinsics.d(state, "state");
        SmoothScroller scroller = null;
        if (snapBuilder != null) {
            snapBuilder.position = i;
            // Unlike the grid and linear versions, this uses StaggeredScrollCallback, constructed
            // with this layout manager.
            snapBuilder.callback = new StaggeredScrollCallback(this);
            scroller = snapBuilder.build(recyclerView.getContext());
        }
        b1(scroller);
    }

    @Override
    public void setSnapType(SnapType snapType) {
        Intrinsics.d(snapType, "snapType");
        // A null builder makes this call a no-op, and later a1 calls then pass null to b1.
        if (snapBuilder != null) {
            snapBuilder.snapType = snapType;
        }
    }
}
