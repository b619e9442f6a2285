/*
 * Collapses a playlist header as its RecyclerView is dragged up over it inside a
 * CoordinatorLayout. Once the header has a height, onDependencyReady looks up the title bar, small
 * banner, small title and header image, and fixes the list's travel range: from the title bar plus
 * status bar height up to the full header height. While collapsed is set and the list shows its
 * first item, onNestedPreScroll moves the list within that range. onDependentViewChanged then
 * turns the list's position into a shift of the header image and a slide and swap from small
 * banner to small title.
 */
package com.syvotra.android.leanhub.fragment.playlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotra.android.leanhub.R;
import com.eg.common.ui.anim.CoordinatorBehavior;

import com.ej.common.screen.ScreenUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class BDHeaderBehavior extends CoordinatorBehavior<View> {
    /**
     * Current translation of the list, held between minTranslation and maxTranslation; it starts
     * at maxTranslation, so the list begins just below the header.
     */
    public float translationY;
    public float minTranslation;
    public float maxTranslation;
    public boolean collapsed;

    public float slideDistance;
    public float fadeDistance;
    public View bannerView;
    public View leftView;
    public View rightView;
    public View scrollView;

    @Override
    public boolean acceptsDependency(CoordinatorLayout parent,
                                     View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public void onDependencyReady(CoordinatorLayout parent,
                                  View child, View dependency) {
        View actionView = parent.findViewById(R.id.layoutTitle);
        int statusBarHeight = ScreenUtils.INSTANCE.statusBarHeight(parent.getContext());

        leftView = parent.findViewById(R.id.layoutSmallBanner);
        rightView = parent.findViewById(R.id.layoutSmallTitle);
        bannerView = child.findViewById(R.id.ivHeader);
        scrollView = dependency;

        minTranslation = actionView.getHeight() + (float) statusBarHeight;
        maxTranslation = child.getHeight();
        translationY = maxTranslation;

        if (scrollView != null) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            CoordinatorLayout.LayoutParams params = layoutParams instanceof CoordinatorLayout.LayoutParams ? (CoordinatorLayout.LayoutParams) layoutParams : null;
            if (params != null) {
                // The list's height is the parent height minus the space above it, so its bottom
                // meets the parent's bottom; e.g., parent 2000 and maxTranslation 600 give 1400.
                params.height = (int) ((float) parent.getHeight() - (collapsed ? minTranslation :
                        maxTranslation));
            }
        }

        float yDiff = (leftView != null ? leftView.getY() : 0f) -
                (rightView != null ? rightView.getY() : 0f);
        // The fade completes once the list has moved this far: the vertical gap from small title
        // down to small banner, less the status bar height.
        fadeDistance = yDiff - statusBarHeight;
        float xDiff = (rightView != null ? rightView.getX() : 0f) -
                (leftView != null ? leftView.getX() : 0f);
        slideDistance = xDiff;
        if (rightView != null) {
            rightView.setAlpha(0f);
        }
        if (scrollView != null) {
            scrollView.setTranslationY(translationY);
        }
    }

    @Override
    public boolean canStartNestedScroll(View child, View directTargetChild,
                                        View target, int axes, int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                     View child, View dependency) {
        // Negative once the list moves above its rest position; e.g., maxTranslation 600 and list
        // top 450 give -150, which also lifts the header image by 150.
        float translation = dependency.getY() - maxTranslation;
        if (bannerView != null) {
            bannerView.setTranslationY(translation);
        }
        // With fadeDistance 300, -150 gives 0.5, so the small banner slides half of slideDistance
        // toward the small title; the fraction is capped at 1.
        float percentage = Math.abs(translation / fadeDistance);
        if (percentage > 1) {
            percentage = 1f;
        }
        if (leftView != null) {
            leftView.setTranslationX(slideDistance * percentage);
        }
        // Opacity switches at once rather than gradually: the banner stays opaque and the title
        // hidden until the full distance is covered.
        if (percentage >= 1) {
            if (leftView != null) {
                leftView.setAlpha(0f);
            }
            if (rightView != null) {
                rightView.setAlpha(1f);
            }
        } else {
            if (leftView != null) {
                leftView.setAlpha(1f);
            }
            if (rightView != null) {
                rightView.setAlpha(0f);
            }
        }
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                  View target, int dx, int dy, int[] consumed, int type) {
        // Only handle recyclerView.
        if (!(target instanceof RecyclerView)) {
            return;
        }
        // Only handle when collapsed and recyclerView already in top.
        if (!collapsed || ((LinearLayoutManager) ((RecyclerView) target).getLayoutManager()).findFirstVisibleItemPosition() != 0) {
            return;
        }

        float translation = translationY - (float) dy;
        translationY = translation;
        // Within range the whole dy is consumed, so the list itself does not scroll; at a bound
        // the value is clamped and nothing is consumed. E.g., min 200, translationY 220 and dy 50
        // clamp to 200.
        if (translation < minTranslation) {
            translationY = minTranslation;
        } else if (translation > maxTranslation) {
            translationY = maxTranslation;
        } else {
            consumed[1] = dy;
        }
        if (scrollView != null) {
            scrollView.setTranslationY(translationY);
        }
    }
}
