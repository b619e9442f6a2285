/*
 * Moves the dependency list vertically during nested scrolls and drives a header and a title/next
 * cross-fade from where that list sits. onLayoutChild finds a top bar, a title view and prev/next
 * views by id, then takes the collapsed bound from the top bar height plus the status bar and the
 * expanded bound from the child height. It also sizes the dependency and derives scrollRange from
 * the prev and next positions. onNestedPreScroll shifts the dependency while the RecyclerView
 * target is at its top. g reads the dependency's Y to offset the header and set both fades. D
 * accepts only RecyclerView dependencies, and only while acceptRecycler is true.
 */
package com.syvotra.android.leanhub.fragment.video.bd;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eg.common.ui.fragment.CoordinatorBehavior;

import d.f.a.a.g.ThemeUtils;
import d.f.a.a.h.e.RecyclerScrollHelper;

import f.Metadata;
import f.n.b.Intrinsics;

@Metadata
public final class BDHeaderBehavior extends CoordinatorBehavior<View> {
    /**
     * When cleared, D rejects every dependency.
     */
    public boolean acceptRecycler = true;
    public View headerView;
    public View titleView;
    public View prevView;
    public View nextView;
    public float minTranslationY;
    public float maxTranslationY;
    public float translationY;
    /**
     * Distance over which the title fades out and the next view fades in; set in onLayoutChild.
     */
    public float scrollRange;
    public View dependencyView;

    public boolean onLayoutChild(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(dependency, "dependency");
        View topBar = parent.findViewById(2131362368);
        if (topBar == null) {
            // If the top bar is absent, layout is not handled and no views or bounds are captured.
            return false;
        } else {
            int statusBarHeight = ThemeUtils.getStatusBarHeight();
            this.titleView = parent.findViewById(2131362275);
            this.prevView = parent.findViewById(2131361951);
            this.nextView = parent.findViewById(2131361952);
            this.headerView = child.findViewById(2131362270);
            this.dependencyView = dependency;
            this.minTranslationY = (float) topBar.getHeight() + (float) statusBarHeight;
            this.translationY = this.maxTranslationY = (float) child.getHeight();
            ViewGroup.LayoutParams params = dependencyView == null ? null : dependencyView.getLayoutParams();
            CoordinatorLayout.LayoutParams layoutParams = params instanceof CoordinatorLayout.LayoutParams ? (CoordinatorLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                // Example: parent 2000 and collapsed bound 200 give the dependency a height of
                // 1800, so its bottom stays at the parent's bottom when collapsed.
                layoutParams.height = (int) ((float) parent.getHeight() - this.minTranslationY);
            }

            float prevY = prevView == null ? 0.0F : prevView.getY();
            float nextY = nextView == null ? 0.0F : nextView.getY();
            // Example: prev Y 400, next Y 100 and a status bar of 60 give a range of 240.
            this.scrollRange = prevY - nextY - (float) statusBarHeight;
            if (nextView != null) {
                nextView.getX();
            }
            if (prevView != null) {
                prevView.getX();
            }
            if (nextView != null) {
                // The next view starts hidden and the title shown, matching progress 0 at the
                // expanded position.
                nextView.setAlpha(0.0F);
            }

            if (titleView != null) {
                titleView.setAlpha(1.0F);
            }

            if (dependencyView != null) {
                dependencyView.setTranslationY(this.translationY);
            }

            return true;
        }
    }

    public boolean D(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(dependency, "dependency");
        // Only a RecyclerView dependency links this behavior, which makes g run when it moves.
        return dependency instanceof RecyclerView && this.acceptRecycler;
    }

    public boolean onStartNestedScroll(View child, View directTargetChild, View target, int
            nestedScrollAxes, int type) {
        Intrinsics.d(child, "child");
        Intrinsics.d(directTargetChild, "directTargetChild");
        Intrinsics.d(target, "target");
        return (nestedScrollAxes & 2) != 0;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx,
                                  int dy, int[] consumed, int type) {
        Intrinsics.d(coordinatorLayout, "coordinatorLayout");
        Intrinsics.d(child, "child");
        Intrinsics.d(target, "target");
        Intrinsics.d(consumed, "consumed");
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (target instanceof RecyclerView && RecyclerScrollHelper.INSTANCE
                .getScrollOffset((RecyclerView) target) == 0) {
            // A positive dy raises the dependency. The translation is then clamped to the range
            // between the collapsed and expanded bounds.
            this.translationY -= (float) dy;
            if (this.translationY < this.minTranslationY) {
                this.translationY = this.minTranslationY;
            } else if (this.translationY > this.maxTranslationY) {
                this.translationY = this.maxTranslationY;
            } else {
                // dy is consumed only within the bounds; at either bound the list receives the
                // whole dy.
                consumed[1] = dy;
            }

            if (dependencyView != null) {
                float newTranslationY = this.translationY;
                this.dependencyView.setTranslationY(newTranslationY);
            }
        }

    }

    public boolean g(CoordinatorLayout parent, View child, View dependency) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(dependency, "dependency");
        // View Y is the view's top plus its translation, so the offset is 0 when the dependency
        // sits at the expanded bound.
        float offsetY = dependency.getY() - this.maxTranslationY;
        if (headerView != null) {
            headerView.setTranslationY(offsetY);
        }

        // Example: range 240 and offset -120 give progress 0.5, so title and next are both at
        // alpha 0.5. An offset of -360 gives 1.5, which is capped to 1.
        float progress = Math.abs(offsetY / this.scrollRange);
        if (progress > 1.0F) {
            progress = 1.0F;
        }

        if (titleView != null) {
            titleView.setAlpha(1 - progress);
        }

        if (nextView != null) {
            nextView.setAlpha(progress);
        }

        return true;
    }
}
