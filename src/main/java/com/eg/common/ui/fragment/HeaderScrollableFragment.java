/*
 * Builds a page with a collapsible header and a scrollable container from one fixed layout. After
 * the view is created, it finds both views by id, puts the subclass's HeaderBehavior on the header
 * when the header sits in a CoordinatorLayout, and then passes each view it found to a subclass
 * hook. attachBehaviorDelayed waits 100 ms, clears the behavior's anchorSet flag and binds again
 * using the views it stored last time, so initialization can run once more.
 */
package com.eg.common.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eg.common.ui.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lib.ui.page.core.fragment.PageCommands;
import lib.util.task.delay.TaskScheduler;

import f.b_2;

/**
 * 带有可折叠头部与可滚动内容区域的页面基类，
 *
 * <br/>
 * 基于 {@link PageCommands} 实现
 */

@b_2
public abstract class HeaderScrollableFragment<T extends View>
        extends PageCommands {

    /**
     * 折叠头部布局
     */
    public CollapsingToolbarLayout headLayout;

    /**
     * 可被滚动的容器
     */
    public FrameLayout scrollableLayout;

    /**
     * 延时重置 Behavior 记录的依赖关系
     */
    public final void attachBehaviorDelayed() {
        ViewGroup.LayoutParams headLayoutParams = headLayout == null
                ? null
                : headLayout.getLayoutParams();
        // Without a CoordinatorLayout parent and a HeaderBehavior, nothing is scheduled; this
        // check also keeps the cast below from failing.
        if (!(headLayoutParams instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) headLayoutParams).getBehavior()
                instanceof HeaderBehavior)) {
            return;
        }
        @SuppressWarnings("unchecked")
        final HeaderBehavior<T> behavior = (HeaderBehavior<T>)
                ((CoordinatorLayout.LayoutParams) headLayoutParams).getBehavior();

        // 延时执行
        TaskScheduler.INSTANCE.runDelayed(100L, () -> {
            // With the flag cleared, bindDependency can call initializeDependency again; otherwise
            // the rebind would only re-match the dependency.
            behavior.anchorSet = false;
            CoordinatorLayout layout = behavior.layoutRef == null ? null : behavior.layoutRef.get();
            T child = behavior.viewRef == null ? null : behavior.viewRef.get();
            View dependent = behavior.dependencyRef == null ? null : behavior.dependencyRef.get();
            // The references exist only after a bind that saw a measured child; if there was none
            // or the views were collected, the flag stays false until a later layoutDependsOn
            // call. A null child makes bindDependency return false.
            if (layout != null && dependent != null) {
                behavior.bindDependency(layout, child, dependent);
            }
        });
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headLayout = view.findViewById(R.id.head_layout);
        scrollableLayout = view.findViewById(R.id.scrollable_layout);

        // 关联 Behavior

        ViewGroup.LayoutParams headLayoutParams = headLayout == null
                ? null
                : headLayout.getLayoutParams();
        // Header params of this type mean it is a direct CoordinatorLayout child; any other parent
        // gets no behavior.
        if (headLayoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) headLayoutParams)
                    .setBehavior(createHeaderBehavior());
        }

        // The hooks run after the behavior is set, and only for views the layout contains.
        if (headLayout != null) {
            onHeadLayoutBound(headLayout);
        }
        if (scrollableLayout != null) {
            onScrollableLayoutBound(scrollableLayout);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isOperationFragmentHost) {
    }

    /**
     * 固定使用 fragment_header_scrollable 布局，
     * <p>
     * 此处直接 Final 处理
     */
    @LayoutRes
    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_header_scrollable;
    }

    /**
     * 创建头部布局使用的 Behavior
     */
    @NonNull
    public abstract HeaderBehavior<T> createHeaderBehavior();

    public abstract void onHeadLayoutBound(@NonNull FrameLayout headLayout);

    public abstract void onScrollableLayoutBound(@NonNull FrameLayout scrollableLayout);

    /**
     * 头部布局的 Behavior，依赖于可滚动容器
     */
    @b_2
    public static abstract class HeaderBehavior<T extends View> extends CoordinatorBehavior<T> {

        @Override
        public final boolean matchesDependency(@NonNull CoordinatorLayout parent,
                                               @NonNull T child,
                                               @NonNull View dependent) {
            // Only the id is compared, so any view with this id counts as the dependency.
            return dependent.getId() == R.id.scrollable_layout;
        }
    }
}
