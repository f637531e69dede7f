/*
 * Measures the list with an AT_MOST height far larger than any screen, so it reports the height of
 * all its rows and can sit at full length inside a scrolling parent.
 */
package com.bm.fourseasfishing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：高度撑开到能放下全部行，自身不滚动
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within MeasureSpec's size bits, leaving the mode bits intact.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 去掉当前的行视图，下一次布局时按适配器重新生成（ListView 本身不支持 removeAllViews）
	 */
	@Override
	public void removeAllViews() {
		removeAllViewsInLayout();
		// The requested layout is the pass that rebuilds rows from the adapter.
		requestLayout();
		invalidate();
	}
}
