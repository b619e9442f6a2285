/*
 * Settles touch conflicts between this RecyclerView and a scrolling parent such as ViewPager2. On
 * a down event it records the start point and blocks parent interception. On each move it compares
 * horizontal and vertical travel and keeps blocking only while this list can still scroll that
 * way, and on up or cancel it lets the parent intercept again.
 */
package com.eg.common.ui.widget.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewInViewPager2 extends RecyclerView {

    /**
     * Integer start point of the current gesture, set on ACTION_DOWN and read on every later
     * ACTION_MOVE.
     */
    public int touchStartX, touchStartY;

    public RecyclerViewInViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 事件分发:
     * 按下：禁止父容器拦截
     * 横滑/竖滑：自身能朝该方向滑动，就禁止父容器（如ViewPager2）拦截，否则交给父容器处理
     * 抬起/取消：恢复父容器拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) ev.getX();
                touchStartY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int) ev.getX();
                int curY = (int) ev.getY();
                // Ties count as vertical. Example: start (100, 50) and now (60, 55) give |−40| >
                // |5|, so the move is horizontal, and canScrollHorizontally(40) asks whether
                // content can move further toward its end.
                if (Math.abs(curX - touchStartX) > Math.abs(curY - touchStartY)) {
                    //左右滑
                    if (canScrollHorizontally(touchStartX - curX)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    //上下滑
                    if (canScrollVertically(touchStartY - curY)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event always reaches normal RecyclerView handling; this method only changes the
        // parent's interception flag.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int width = widthSpec;
        int height = heightSpec;

        setMeasuredDimension(width, height);
        super.onMeasure(width, height);

        int aHalfWidth = getMeasuredWidth() / 3;
    }
}
