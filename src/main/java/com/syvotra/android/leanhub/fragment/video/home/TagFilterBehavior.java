/*
 * Hides a header child upward as content scrolls and keeps a SwipeRefreshLayout dependency placed
 * directly beneath it. onNestedPreScroll accumulates dy into offset, clamps it to the range from
 * minus the header height to 0, and hands it to applyOffset. applyOffset moves both views and
 * records the applied value in currentOffset. onStartNestedScroll gates new scrolls by a 50 ms
 * interval and by the expanded and enabled flags.
 */
package com.syvotra.android.leanhub.fragment.video.home;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eg.common.ui.fragment.CoordinatorBehavior;

import f.Metadata;
import f.n.b.Intrinsics;

@Metadata
public final class TagFilterBehavior extends CoordinatorBehavior<View> {
    /**
     * Updated only when a start passes the 50 ms gate.
     */
    public long lastScrollTime = System.currentTimeMillis();
    public boolean expanded = true;
    public boolean enabled = true;
    public View headerView;
    /**
     * Requested position, from minus the header height to 0; currentOffset holds the value last
     * applied to the views.
     */
    public int offset;
    public int currentOffset;
    public View refreshView;

    public boolean onLayoutChild(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(dependency, "dependency");
        this.headerView = child;
        refreshView = dependency;
        int height = child.getHeight();
        // When expanded, the header sits at 0 and the refresh view at height; otherwise they sit
        // at minus height and 0. A dy of 0 skips both direction checks.
        this.applyOffset(this.expanded ? 0 : -height, height, 0);
        // The offset restarts at 0 whatever translation was just applied.
        this.offset = 0;
        return true;
    }

    public boolean D(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(dependency, "dependency");
        return dependency instanceof SwipeRefreshLayout;
    }

    public boolean onStartNestedScroll(View child, View directTargetChild, View target, int
            nestedScrollAxes, int type) {
        Intrinsics.d(child, "child");
        Intrinsics.d(directTargetChild, "directTargetChild");
        Intrinsics.d(target, "target");
        long elapsed = System.currentTimeMillis() - this.lastScrollTime;
        // Starts within 50 ms of the last accepted one are refused and do not reset the timer.
        if (elapsed < (long) 50) {
            return false;
        } else {
            this.lastScrollTime = System.currentTimeMillis();
            return this.expanded && this.enabled;
        }
    }

    public final int clampOffset(int height) {
        // Keeps offset within [-height, 0]. With height 100: 150 gives 0, 30 gives 0, and -150
        // gives -100.
        return this.offset > height ? 0 : (this.offset < -height ? -height : (this.offset > 0 ? 0 : this.offset));
    }

    public final void applyOffset(int translation, int height, int dy) {
        // Don't move against the scroll direction
        if (dy > 0 && this.currentOffset < translation) {
            return;
        }
        if (dy < 0 && this.currentOffset > translation) {
            return;
        }
        if (headerView == null) {
            return;
        }
        if (refreshView == null) {
            return;
        }
        headerView.setTranslationY(translation);
        // Example: height 100 and translation -40 put the refresh view at 60, just under the
        // header.
        refreshView.setTranslationY(height + translation);
        this.currentOffset = translation;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        Intrinsics.d(coordinatorLayout, "coordinatorLayout");
        Intrinsics.d(child, "child");
        Intrinsics.d(target, "target");
        Intrinsics.d(consumed, "consumed");
        int scroll = dy / 1;
        int height = child.getHeight();
        // Past either bound, the offset snaps straight to it instead of accumulating further.
        if (scroll > 0 && this.offset < -height) {
            this.offset = -height;
        } else if (scroll < 0 && this.offset >= 0) {
            this.offset = 0;
        } else {
            // Example: offset -20 with a scroll of 30 gives -50.
            this.offset -= scroll;
        }

        // consumed is never written, so the scrolling view also receives the full dy.
        this.offset = this.clampOffset(height);
        this.applyOffset(this.offset, height, scroll);
    }
}
