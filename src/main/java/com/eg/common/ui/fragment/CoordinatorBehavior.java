package com.eg.common.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

/**
 * 协同布局中 View 的 Behavior 基类
 *
 * <br/> 首次满足依赖条件且 View 已有高度时，记录对应的依赖关系
 */

public abstract class CoordinatorBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    // 依赖关系是否已完成初始化
    public boolean anchorSet;

    /**
     * Weak references keep the behavior from holding the layout and its views alive. They stay
     * null until a first initialization attempt and may read back null once the views are
     * collected.
     */
    public WeakReference<CoordinatorLayout> layoutRef;
    public WeakReference<V> viewRef;
    public WeakReference<View> dependencyRef;

    /**
     * 判定是否可以响应滚动动作
     *
     * @param child             当前处理的容器
     * @param directTargetChild The ViewParent of the target CoordinatorLayout that is a direct or
     *                          indirect child of the CoordinatorLayout.
     * @param target            The descendant view of the CoordinatorLayout that initiated the
     *                          nested scoll.
     * @param nestedScrollAxes  Flags indicating the axes of nested scrolling.
     *                          See {@link ViewCompat#SCROLL_AXIS_HORIZONTAL} and
     *                          {@link ViewCompat#SCROLL_AXIS_VERTICAL}.
     * @param type              滚动类型
     * @return 是否可以响应
     */
    public abstract boolean canStartNestedScroll(V child, View directTargetChild, View target,
                                                 int nestedScrollAxes, int type);

    /**
     * 开始嵌套滚动时回调，类型为 TYPE_TOUCH 时执行 {@link #onTouchScrollStart}
     *
     * @param coordinatorLayout 当前协同布局
     * @param child             绑定 Behavior 的 View
     * @param directTargetChild 包含嵌套滚动容器的直接子 View
     * @param target            嵌套的滚动容器
     * @param nestedScrollAxes  当前滚动的方向参考
     * @param type              滚动类型
     * @return 是否响应
     */
    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                             @NonNull V child,
                                             @NonNull View directTargetChild,
                                             @NonNull View target,
                                             int nestedScrollAxes,
                                             int type) {
        // Only touch-driven scrolls call onTouchScrollStart. The answer for every scroll type still
        // comes from canStartNestedScroll.
        if (type == ViewCompat.TYPE_TOUCH) {
            onTouchScrollStart();
        }
        return canStartNestedScroll(child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * 嵌套滚动前的预处理，类型为 TYPE_TOUCH 时执行 {@link #onTouchPreScroll}
     *
     * @param coordinatorLayout CoordinatorLayout
     * @param child             个人的 Behavior 关联的 View
     * @param target            发生嵌套滚动的 View
     * @param dx                x 方向的滚动距离
     * @param dy                y 方向的滚动距离
     * @param consumed          已消费的距离
     * @param type              滚动类型
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull V child,
                                  @NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type) {
        // This uses the same touch-only filter. The base never writes to consumed, so no
        // pre-scroll distance is taken here.
        if (type == ViewCompat.TYPE_TOUCH) {
            onTouchPreScroll();
        }
    }

    /**
     * 触摸开始嵌套滚动时的回调，默认不处理
     */
    protected void onTouchScrollStart() {
    }

    /**
     * 触摸嵌套滚动前的回调，默认不处理
     */
    protected void onTouchPreScroll() {
    }

    /**
     * 首次匹配到依赖布局且 View 已有高度时进行初始化
     *
     * @param parent    当前协同布局
     * @param child     个人的 Behavior 关联的 View
     * @param dependent 需要进行匹配的 View
     *
     * @return 是否已完成初始化
     */
    public abstract boolean initializeDependency(CoordinatorLayout parent, V child, View dependent);

    /**
     * 匹配依赖布局的规则
     *
     * @param parent    当前协同布局
     * @param child     个人的 Behavior 关联的 View
     * @param dependent 需要进行匹配的 View
     * @return 是否为当前需要处理的一组关系
     */
    public abstract boolean matchesDependency(@NonNull CoordinatorLayout parent,
                                              @NonNull V child,
                                              @NonNull View dependent);

    /**
     * 具体会调用 {@link #matchesDependency}} 与 {@link #initializeDependency(CoordinatorLayout, View, View)}.
     *
     * @param parent    当前协同布局
     * @param child     个人的 Behavior 关联的 View
     * @param dependent 需要进行匹配的 View
     * @return 是否依赖于该 View
     */
    @Override
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                         V child,
                                         @NonNull View dependent) {
        // CoordinatorLayout asks this for sibling views, so the one-time initialization below
        // happens from those queries.
        return bindDependency(parent, child, dependent);
    }

    /**
     * Public so that after anchorSet is cleared, initialization can be re-run outside
     * CoordinatorLayout's own calls.
     */
    public final boolean bindDependency(CoordinatorLayout parent, V child, View dependent) {
        // A null child counts as no dependency, and nothing is initialized.
        if (child == null) {
            return false;
        }
        boolean matchesDependency = matchesDependency(parent, child, dependent);
        // A zero height means the child is not laid out yet, so initialization waits for a later
        // call. If initializeDependency returns false, anchorSet stays false and the next matching
        // call tries again.
        if (matchesDependency && !anchorSet && child.getHeight() > 0) {
            anchorSet = initializeDependency(parent, child, dependent);

            // The references are replaced on every attempt, including one that returned false, so
            // they hold the most recent matched trio.
            layoutRef = new WeakReference<>(parent);
            viewRef = new WeakReference<>(child);
            dependencyRef = new WeakReference<>(dependent);
        }
        // The dependency is reported whenever it matches, whether or not initialization ran.
        return matchesDependency;
    }


    /**
     * 不处理依赖布局的变化
     *
     * @param parent    当前协同布局
     * @param child     个人的 Behavior 关联的 View
     * @param dependent 需要进行匹配的 View
     * @return 始终为 false
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependent) {
        // Returning false tells CoordinatorLayout this call did not change the child's size or
        // position.
        return false;
    }
}
