/*
 * Adds snapping smooth scrolls to a grid layout manager whose parent already logs and swallows
 * layout errors. setSnapType and a1 share one SmoothScroller.Builder. setSnapType stores the snap
 * type in it, and a1 then sets the target position and a callback on it before building the
 * scroller.
 */
package com.eg.common.ui.widget.recyclerview.layout.snappysmoothscroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.eg.common.ui.widget.recyclerview.layout.catch_.CatchGridLayoutManager;
import com.eg.common.ui.widget.recyclerview.layout.snap.ScrollCallback;
import com.eg.common.ui.widget.recyclerview.layout.snap.SmoothScroller;
import com.eg.common.ui.widget.recyclerview.layout.snap.SnapCapable;
import com.eg.common.ui.widget.recyclerview.layout.snap.SnapType;

import f.b_2;
import kotlin.jvm.internal.Intrinsics;

@b_2
public final class SnappyGridLayoutManager extends CatchGridLayoutManager implements SnapCapable {
    /**
     * Reused across calls, so each a1 call overwrites position and callback while the snap type
     * stays until changed; if reassigned to null, both methods skip it.
     */
    public SmoothScroller.Builder snapBuilder = new SmoothScroller.Builder();

    public SnappyGridLayoutManager(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Scrolls to the target position with a snapping smooth scroller
    @Override
    public void a1(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Intrinsics.d(recyclerView, "recyclerView");
        Intrinsics.d(state, "state");
        SmoothScroller scroller = null;
        // With no builder, b1 receives null instead of a scroller.
        if (snapBuilder != null) {
            snapBuilder.position = i;
            snapBuilder.callback = new ScrollCallback(this);
            scroller = snapBuilder.build(recyclerView.getContext());
        }
        b1(scroller);
    }

    @Override
    public void setSnapType(SnapType snapType) {
        Intrinsics.d(snapType, "snapType");
        if (snapBuilder != null) {
            snapBuilder.snapType = snapType;
        }
    }
}
