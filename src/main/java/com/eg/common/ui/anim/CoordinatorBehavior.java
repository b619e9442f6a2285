package com.eg.common.ui.anim;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Shared base for the behaviors below; subclasses supply the dependency test, one-time setup and
 * the nested-scroll start rule.
 */
public abstract class CoordinatorBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Set once setup has run and never cleared here, so onDependencyReady runs at most once per
     * instance.
     */
    public boolean dependencyReady;

    public abstract boolean acceptsDependency(CoordinatorLayout parent,
                                              V child, View dependency);

    // Layout dependency check; the first accepted dependency of a laid-out child triggers onDependencyReady once
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent,
                           V child, View dependency) {
        // A null child is rejected before acceptsDependency, so subclasses never see it here.
        if (child == null) {
            return false;
        }
        boolean rt = acceptsDependency(parent, child, dependency);
        // layout height is non-zero
        if (rt && !dependencyReady && (float) child.getHeight() > 0) {
            onDependencyReady(parent, child, dependency);
            dependencyReady = true;
        }
        return rt;
    }

    /**
     * Provide an init method when dependency view is ready
     */
    public abstract void onDependencyReady(CoordinatorLayout parent,
                                           V child, View dependency);

    // Dependent view changed; nothing is changed by default
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                     V child, View dependency) {
        return false;
    }

    // Nested pre-scroll; consumes nothing by default
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
                  View target, int dx, int dy,
                  int[] consumed, int type) {
    }

    // Start of a nested scroll, delegated to canStartNestedScroll
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                           V child, View directTargetChild, View target,
                           int axes, int type) {
        // Final here, so subclasses decide only through canStartNestedScroll.
        return canStartNestedScroll(child, directTargetChild, target, axes, type);
    }

    public abstract boolean canStartNestedScroll(V child, View directTargetChild,
                                                 View target, int axes, int type);
}
