/*
 * A ScrollView that moves its content up one pixel every 50 ms, using a Runnable that reposts
 * itself for as long as the flag set by setScrolled is true. The Runnable is removed before every
 * repost from outside and again on detach, so only one copy is queued at a time, and reattaching
 * resumes scrolling if the flag is still set.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自动向上滚动的一行文字（天气条）。
 * 布局里的唯一子 View 放两份相同的内容上下相接；setScrolled(true) 后逐像素上滚，
 * 滚过前一半时回到顶部，看起来就是无缝循环。不处理触摸，点击交给外层。
 */
public class AutoScrollView extends ScrollView {

	/** 每滚一个像素的间隔（毫秒） */
	private static final long STEP_DELAY = 50;

	private boolean mScrolled;

	private final Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			if (!mScrolled) {
				return;
			}
			View content = getChildAt(0);
			if (content != null) {
				int half = content.getHeight() / 2;
				// Jumping back at half the child's height lands on the identical start of the
				// second copy. For an 80 px child, half is 40, so the view scrolls from 0 through
				// 39 and then resets to 0. At zero height, before layout, it keeps calling
				// scrollBy.
				if (half > 0 && getScrollY() + 1 >= half) {
					scrollTo(0, 0);
				} else {
					scrollBy(0, 1);
				}
			}
			// The Runnable reposts even when there is no child yet, so scrolling starts once
			// content is added.
			postDelayed(this, STEP_DELAY);
		}
	};

	public AutoScrollView(Context context) {
		super(context);
		init();
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * 开始或停止自动滚动
	 */
	public void setScrolled(boolean scrolled) {
		// Removing first keeps repeated setScrolled(true) calls from stacking parallel loops that
		// would scroll faster.
		removeCallbacks(mScrollStep);
		mScrolled = scrolled;
		if (scrolled) {
			postDelayed(mScrollStep, STEP_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mScrollStep);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mScrolled) {
			removeCallbacks(mScrollStep);
			postDelayed(mScrollStep, STEP_DELAY);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touches are neither intercepted nor consumed, so they pass on to the parent.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
