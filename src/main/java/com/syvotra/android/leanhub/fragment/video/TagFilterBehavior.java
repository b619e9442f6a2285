/*
 * Hides and reveals a toolbar with nested scrolls and moves the SwipeRefreshLayout below it by the
 * same amount. onDependencyReady stores both views and resets their position. onNestedPreScroll
 * accumulates scroll into offset, clamps it to [-height, 0] and hands it to applyOffset, which
 * translates both views. canStartNestedScroll admits a scroll only when toolbarShown and
 * scrollAllowed are set and starts are at least 50 ms apart.
 */
package com.syvotra.android.leanhub.fragment.video;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eg.common.ui.anim.CoordinatorBehavior;

public final class TagFilterBehavior extends CoordinatorBehavior<View> {
    public View toolbar;
    public View refreshView;

    public long lastScrollTime = System.currentTimeMillis();

    public boolean toolbarShown = true; // 标记是否显示toolbar
    public boolean scrollAllowed = true; // 是否允许滚动

    public int currentTranslation;
    public int offset;

    /**
     * The result stays within [-height, 0] for height >= 0. With height 100: 150 gives 0, -150
     * gives -100, and 30 gives 0.
     */
    public final int clampOffset(int height) {
        int tmp;
        int i = this.offset;
        if (i > height) {
            tmp = 0;
        } else {
            i = -height;
            if (offset < i) {
                tmp = i;
            } else {
                tmp = offset;
                if (offset > 0) {
                    tmp = 0;
                }
            }
        }
        return tmp;
    }

    public final void applyOffset(int newOffset, int height, int dy) {
        View refresh;
        // While dy is positive the toolbar only moves up, and while negative only down; dy 0, as
        // passed by resetOffset, skips both checks.
        if (dy > 0 && this.currentTranslation < newOffset) {
            return;
        }
        if (dy < 0 && this.currentTranslation > newOffset) {
            return;
        }
        View toolbarView = this.toolbar;
        if (toolbarView == null || (refresh = this.refreshView) == null) {
            return;
        }
        int translateY = newOffset;
        toolbarView.setTranslationY(translateY);
        // Adding the height keeps the refresh view's top at the toolbar's bottom; e.g., offset -70
        // and height 100 put it at 30.
        refresh.setTranslationY(translateY + height);
        this.currentTranslation = newOffset;
    }

    @Override
    public boolean acceptsDependency(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof SwipeRefreshLayout;
    }

    @Override
    public void onDependencyReady(CoordinatorLayout parent, View child, View dependency) {
        this.toolbar = child;
        this.refreshView = dependency;
        resetOffset();
    }

    @Override
    public boolean canStartNestedScroll(View child, View directTargetChild, View target, int axes, int type) {
        boolean allowed = false;
        // lastScrollTime changes only when a start passes this check, so starts within 50 ms of
        // the last passing one, or of construction, are refused.
        if (System.currentTimeMillis() - this.lastScrollTime < 50) {
            return false;
        }
        this.lastScrollTime = System.currentTimeMillis();

        if (this.toolbarShown && this.scrollAllowed) {
            allowed = true;
        }

        return allowed;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                  View child, View target,
                  int dx, int dy, int[] consumed, int type) {
        int offsetThreshold = 1;
        int dyOffset;
        if (Math.abs(dy) > offsetThreshold) {
            dyOffset = dy / offsetThreshold;
        } else {
            dyOffset = dy;
        }
        int height = child.getHeight();
        if (dyOffset <= 0 || this.offset >= -height) {
            // E.g., height 100, offset -40 and dy 30 give -70; a downward scroll with offset
            // already at or above 0 pins it to 0.
            this.offset = dyOffset < 0 && this.offset >= 0 ? 0 : this.offset - dyOffset;
        } else {
            this.offset = -height;
            this.offset = clampOffset(height);
            applyOffset(this.offset, height, dyOffset);
            return;
        }
        this.offset = clampOffset(height);
        applyOffset(this.offset, height, dyOffset);
    }

    /**
     * 重置offset
     */
    public final void resetOffset() {
        View view = this.toolbar;
        if (view != null) {
            int height = view.getHeight();
            // offset is set to 0 afterwards even when the toolbar is placed at -height.
            int translate = this.toolbarShown ? 0 : 0 - height;
            applyOffset(translate, height, 0);
            this.offset = 0;
        }
    }
}
