/*
 * Adds snapping smooth scrolls to a linear layout manager whose parent logs and swallows layout
 * errors. A single SmoothScroller.Builder carries state between the two methods. setSnapType
 * records the snap type in it, and a1 later sets the target position and callback on the same
 * builder before building.
 */
package com.eg.common.ui.widget.recyclerview.layout.snappysmoothscroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.eg.common.ui.widget.recyclerview.layout.catch_.CatchLinearLayoutManager;
import com.eg.common.ui.widget.recyclerview.layout.snap.ScrollCallback;
import com.eg.common.ui.widget.recyclerview.layout.snap.SmoothScroller;
import com.eg.common.ui.widget.recyclerview.layout.snap.SnapCapable;
import com.eg.common.ui.widget.recyclerview.layout.snap.SnapType;

import f.b_2;
import kotlin.jvm.internal.Intrinsics;

@b_2
public final class SnappyLinearLayoutManager
        extends CatchLinearLayoutManager implements SnapCapable {
    /**
     * Each a1 call overwrites the position and callback held here, while the snap type persists
     * until setSnapType runs again.
     */
    public SmoothScroller.Builder snapBuilder = new SmoothScroller.Builder();

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SnappyLinearLayoutManager(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Scrolls to the target position with a snapping smooth scroller
    @Override
    public void a1(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Intrinsics.d(recyclerView, "recyclerView");
        Intrinsics.d(state, "state");
        SmoothScroller scroller = null;
        if (snapBuilder != null) {
            snapBuilder.position = i;
            // A new ScrollCallback bound to this layout manager replaces the one from any earlier
            // call.
            snapBuilder.callback = new ScrollCallback(this);
            scroller = snapBuilder.build(recyclerView.getContext());
        }
        // Runs even when the builder is null, and then passes null.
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
