/*
 * Sizes a horizontal LinearLayoutManager from its first item alone. onMeasure fetches the view at
 * position 0 and measures it against UNSPECIFIED parent specs. The measured width and height are
 * then used for each axis whose spec is not EXACTLY. If position 0 cannot be fetched, the default
 * measurement runs instead.
 */
package com.eg.common.ui.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingLayoutManager extends LinearLayoutManager {

	/**
	 * Calls the base constructor with a null context, orientation 0 (horizontal) and no reversed
	 * layout.
	 */
	protected WrappingLayoutManager() {
		super(null, 0, false);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		//宽度和高度模式
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		//宽度和高度大小
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		/*
		 *通过makeMeasureSpec()方法将指定的测量规则与模式组成测量结果。UNSPECIFIED，无规格
		 */
		int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		//Recycler View源码中提供的方法，快速获取给定位置的视图对象。即RecyclerView的第0个item
		View child = null;
		// Any exception from getViewForPosition leaves child null, which leads to the fallback
		// below.
		try {
			child = recycler.getViewForPosition(0);
		} catch (Exception e) {
		}
		if (child == null) {
			// 取不到第0个item时按默认方式测量
			super.onMeasure(recycler, state, widthSpec, heightSpec);
			return;
		}
		//Measure Child View
		RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
		// Because the parent specs are UNSPECIFIED, a child asking for match_parent or
		// wrap_content is measured without a size limit.
		int measureWidthSpec =
				ViewGroup.getChildMeasureSpec(childWidthSpec, k() + l(), p.width);
		int measureHeightSpec =
				ViewGroup.getChildMeasureSpec(childHeightSpec, m() + j(), p.height);
		child.measure(measureWidthSpec, measureHeightSpec);
		// For example, with an AT_MOST width of 500 and a child measured at 200, the width is 200;
		// with EXACTLY 500, it is 500.
		int width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : child.getMeasuredWidth();
		int height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : child.getMeasuredHeight();
		setMeasuredDimension(width, height);
	}
}
