/*
 * Wraps children into rows, left to right. onMeasure and onLayout walk the visible children in the
 * same order with the same wrap test, so the laid-out rows match the measured size. Gaps between
 * items and between rows come from attributes and default to 8dp. The layout-params overrides make
 * every child carry MarginLayoutParams, which both passes cast to.
 */
package com.bm.fourseasfishing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bm.fourseasfishing.R;

/**
 * 流式布局：子 View 从左到右排列，一行放不下就换行。
 * 属性 R.styleable.FlowLayout：horizontalMargin（同行子 View 的间距）、verticalMargin（行间距）。
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Gaps between neighbours in a row and between rows, in pixels.
	 */
	private int mHorizontalMargin;
	private int mVerticalMargin;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		mHorizontalMargin = defaultMargin;
		mVerticalMargin = defaultMargin;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
			mHorizontalMargin = ta.getDimensionPixelSize(R.styleable.FlowLayout_horizontalMargin, mHorizontalMargin);
			mVerticalMargin = ta.getDimensionPixelSize(R.styleable.FlowLayout_verticalMargin, mVerticalMargin);
			ta.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an unspecified width nothing ever wraps, and all children form one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int totalHeight = 0;
		boolean firstInLine = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child is measured against the whole parent width, whatever is already on the
			// row.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The first item on a row is always accepted, so a child wider than the row gets a row
			// of its own. Example: max 300, gap 10, widths 120, 120, 120: the second needs 250 and
			// fits; the third needs 380 and wraps.
			int needed = firstInLine ? childWidth : lineWidth + mHorizontalMargin + childWidth;
			if (!firstInLine && needed > maxWidth) {
				// 换行
				usedWidth = Math.max(usedWidth, lineWidth);
				// A finished row adds its height plus one vertical gap; the last row is added
				// after the loop without a gap.
				totalHeight += lineHeight + mVerticalMargin;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth = needed;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			firstInLine = false;
		}
		usedWidth = Math.max(usedWidth, lineWidth);
		totalHeight += lineHeight;

		int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child coordinates are relative to this view, so the right limit is measured from its own
		// left edge.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		boolean firstInLine = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The same wrap test as onMeasure, done in absolute x: x includes the left padding and
			// maxRight excludes the right padding.
			if (!firstInLine && x + mHorizontalMargin + childWidth > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mVerticalMargin;
				lineHeight = 0;
				firstInLine = true;
			}
			if (!firstInLine) {
				x += mHorizontalMargin;
			}
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			// Margins offset the child within its slot, whose width childWidth includes both
			// margins.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
			firstInLine = false;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other types makes ViewGroup convert them through generateLayoutParams, so the
		// casts in measure and layout hold.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new MarginLayoutParams((MarginLayoutParams) p);
		}
		// Plain params keep their width and height, with zero margins.
		return new MarginLayoutParams(p);
	}
}
