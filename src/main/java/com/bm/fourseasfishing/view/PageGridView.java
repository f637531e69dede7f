/*
 * A GridView that paints a loading caption in a strip along its bottom. updateFooter posts the
 * change to the view's message queue, where it stores the visibility, enlarges or restores the
 * bottom padding to make room for the strip, refreshes the adapter and redraws. dispatchDraw then
 * paints the text over the children while the caption is visible.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * 分页加载的 GridView：加载下一页时在底部显示“正在加载...”。
 * updateFooter 可在任意线程调用。
 */
public class PageGridView extends GridView {

	private int mFooterVisibility = View.GONE;
	private final Paint mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mFooterHeight;
	/**
	 * Bottom padding captured at construction, so repeated show and hide calls add the footer
	 * height to the same base instead of accumulating.
	 */
	private final int mBasePaddingBottom;

	public PageGridView(Context context) {
		this(context, null);
	}

	public PageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooterHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		mBasePaddingBottom = getPaddingBottom();
		mFooterPaint.setColor(Color.GRAY);
		mFooterPaint.setTextAlign(Paint.Align.CENTER);
		mFooterPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 显示（View.VISIBLE）或隐藏（View.GONE）底部的加载提示
	 */
	public void updateFooter(final int visibility) {
		// post runs the body on the UI thread, which is what allows calls from background threads;
		// if the view is not attached yet, the body runs once it attaches.
		post(new Runnable() {
			@Override
			public void run() {
				// Repeated calls with the same value do nothing, which avoids redundant padding
				// changes and adapter refreshes.
				if (mFooterVisibility == visibility) {
					return;
				}
				mFooterVisibility = visibility;
				// 显示提示时底部让出一条位置
				setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
						mBasePaddingBottom + (visibility == View.VISIBLE ? mFooterHeight : 0));
				// 加载完成后数据可能已变，刷新一次
				if (getAdapter() instanceof BaseAdapter) {
					((BaseAdapter) getAdapter()).notifyDataSetChanged();
				}
				invalidate();
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mFooterVisibility == View.VISIBLE) {
			// Centres the text vertically in the strip: ascent is negative, so subtracting the
			// mean of ascent and descent moves the baseline below the strip's centre. With a
			// height of 800 and a 40 px strip, the centre is 780; an ascent of -13 and a descent
			// of 3 give a baseline at 785.
			float y = getHeight() - mFooterHeight / 2f - (mFooterPaint.ascent() + mFooterPaint.descent()) / 2f;
			canvas.drawText("正在加载...", getWidth() / 2f, y, mFooterPaint);
		}
	}
}
