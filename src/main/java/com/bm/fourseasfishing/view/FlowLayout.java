/*
 * Extends the widget FlowLayout with an adapter and an item click callback. setAdapter replaces
 * all children with the adapter's views, and click listeners are bound to the current children
 * whenever either the adapter or the listener is set, so the two can be set in either order.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带适配器的流式布局（规格、颜色、标签等选项）：setAdapter 时立即生成全部子 View，
 * 点击子 View 回调 OnItemClickListener。
 */
public class FlowLayout extends com.bm.fourseasfishing.widget.FlowLayout {

	/**
	 * 流式布局的适配器
	 */
	public static abstract class BaseAdapter {
		public abstract int getCount();

		public abstract View getItemView(int position, FlowLayout parent);
	}

	/**
	 * 子 View 点击回调
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, FlowLayout parent, int position);
	}

	private OnItemClickListener mOnItemClickListener;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 换上新的适配器，按它重建全部子 View
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Children are cleared first, so a null adapter leaves the layout empty.
		removeAllViews();
		if (adapter == null) {
			return;
		}
		// Each item view is added with no explicit layout params, so its own params or the parent
		// class defaults apply.
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getItemView(i, this));
		}
		bindClicks();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
		bindClicks();
	}

	private void bindClicks() {
		if (mOnItemClickListener == null) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			// The position is the child's index at binding time; children added later get no
			// listener until setAdapter or setOnItemClickListener runs again.
			final int position = i;
			final View child = getChildAt(i);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(child, FlowLayout.this, position);
				}
			});
		}
	}
}
