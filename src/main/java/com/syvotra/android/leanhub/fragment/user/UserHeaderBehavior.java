/*
 * Slides the dependency header view vertically during nested scrolls and fades a toolbar to match.
 * onLayoutChild sets the bounds: the collapsed bound is the listener's header view height plus an
 * optional status-bar height, and the expanded bound is the child height. The header starts at the
 * expanded bound. onNestedPreScroll moves translationY only while the RecyclerView target sits at
 * its top. g turns that translation into the toolbar's offset and alpha and passes a progress
 * value to the listener.
 */
package com.syvotra.android.leanhub.fragment.user;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eg.common.ui.fragment.HeaderScrollableFragment;

import d.c.a.h.d.o.HeaderListener;
import d.f.a.a.g.ThemeUtils;
import d.f.a.a.h.e.RecyclerScrollHelper;
import d.f.a.a.h.e.f.HeaderProvider;

import f.Metadata;
import f.n.b.Intrinsics;

@Metadata
public final class UserHeaderBehavior extends HeaderScrollableFragment.HeaderBehavior<View> {

    /**
     * When true, the status-bar height is added to the collapsed bound.
     */
    public final boolean useStatusBarInset;
    public HeaderListener headerListener;
    public View headerView;
    public View toolbarView;
    public float minTranslationY;
    public float maxTranslationY;
    public float translationY;

    public boolean onLayoutChild(CoordinatorLayout parent, View child, View view) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(view, "dependency");
        HeaderProvider headerProvider = this.headerListener;
        View providerView = null;
        if (headerProvider != null) {
            providerView = headerProvider.getHeaderView();
        }

        if (providerView == null) {
            // Without a header view from the listener, layout is not handled and the bounds keep
            // their previous values.
            return false;
        } else {
            this.toolbarView = parent.findViewById(2131362941);
            int statusBarHeight = this.useStatusBarInset ? ThemeUtils.getStatusBarHeight() : 0;
            this.headerView = view;
            this.minTranslationY = (float) providerView.getHeight() + (float) statusBarHeight;
            this.translationY = this.maxTranslationY = (float) child.getHeight();
            ViewGroup.LayoutParams params = headerView == null ? null : headerView.getLayoutParams();
            CoordinatorLayout.LayoutParams layoutParams = params instanceof CoordinatorLayout.LayoutParams ? (CoordinatorLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                // Example: a parent 2000 tall with a collapsed bound of 200 gives the header a
                // height of 1800, so its bottom meets the parent's bottom when fully collapsed.
                layoutParams.height = (int) ((float) parent.getHeight() - this.minTranslationY);
            }

            HeaderListener listener = this.headerListener;
            if (listener != null) {
                // Progress 0 matches the fully expanded position the header is given next.
                listener.setProgress(0.0F);
            }

            if (this.headerView != null) {
                this.headerView.setTranslationY(this.translationY);
            }

            return true;
        }
    }

    public boolean onStartNestedScroll(View child, View directTargetChild, View target, int
            nestedScrollAxes, int type) {
        Intrinsics.d(child, "child");
        Intrinsics.d(directTargetChild, "directTargetChild");
        Intrinsics.d(target, "target");
        // Bit 2 is the vertical scroll axis, so only vertical nested scrolls are followed.
        return (nestedScrollAxes & 2) != 0;
    }

    public boolean g(CoordinatorLayout parent, View child, View view) {
        Intrinsics.d(parent, "parent");
        Intrinsics.d(child, "child");
        Intrinsics.d(view, "dependency");
        // The offset is 0 when expanded and grows negative as the header rises.
        float offsetY = this.translationY - this.maxTranslationY;
        if (this.toolbarView != null) {
            this.toolbarView.setTranslationY(offsetY);
        }

        // Example: with a max of 600, a translation of 300 gives alpha 0.5 and progress 0.5. With
        // a min of 150, alpha falls to 0.25 just above the min, then drops to 0 at the min.
        float alpha = (this.translationY <= this.minTranslationY ? 0.0F : this.translationY) / this.maxTranslationY;
        if (this.toolbarView != null) {
            this.toolbarView.setAlpha(alpha);
        }

        HeaderListener listener = this.headerListener;
        if (listener != null) {
            listener.setProgress(1 - alpha);
        }

        return true;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int
            dx, int dy, int[] consumed, int type) {
        Intrinsics.d(coordinatorLayout, "coordinatorLayout");
        Intrinsics.d(child, "child");
        Intrinsics.d(target, "target");
        Intrinsics.d(consumed, "consumed");
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Only while the list is scrolled to its very top; otherwise the list scrolls on its own.
        if (target instanceof RecyclerView && RecyclerScrollHelper.INSTANCE.getScrollOffset((RecyclerView) target) == 0) {
            float previous = this.translationY;
            // A positive dy (content moving up) lowers translationY, which raises the header.
            this.translationY = previous - (float) dy;
            if (this.translationY < this.minTranslationY) {
                this.translationY = this.minTranslationY;
            } else if (this.translationY > this.maxTranslationY) {
                this.translationY = this.maxTranslationY;
            } else {
                // dy is consumed only inside the bounds. Example: max 600, current 600, dy -20
                // gives 620, which clamps back to 600, and the list receives the whole dy.
                consumed[1] = dy;
            }

            if (this.headerView != null) {
                this.headerView.setTranslationY(this.translationY);
            }
        }

    }

    public UserHeaderBehavior(boolean useStatusBarInset) {
        this.useStatusBarInset = useStatusBarInset;
    }
}
