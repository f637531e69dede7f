/*
 * A vertical picker that extends TosAdapterView and keeps only the rows around the current scroll
 * position as children. mOffset is the only scroll state: row i is centred when mOffset equals i *
 * mItemHeight. Drags change mOffset directly. On release the wheel flings, snaps or scrolls to a
 * tapped row through a Scroller, and a posted runnable advances it every 16 ms. settle rounds the
 * offset to a row, stores mSelectedPosition and calls the inherited checkSelectionChanged. Every
 * change of offset ends in fillItems, which recycles all children and re-adds the visible window.
 * onMeasure takes the row height from the adapter's view for position 0.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import com.bm.fourseasfishing.widget.TosAdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：中间一行为选中项，上下各露出两行（半透明）。
 * 手指拖动或甩动后停在最近的一项上，并通知 OnItemSelectedListener。
 */
public class WheelView extends TosAdapterView<Adapter> {

	/** 同时可见的行数（奇数，中间一行为选中项） */
	private static final int VISIBLE_ITEMS = 5;
	/** 滚动动画的帧间隔（毫秒） */
	private static final long FRAME_DELAY = 16;
	/** 没有数据时的行高（dp） */
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

	/**
	 * Alpha for every row except the one nearest the centre; it stays 1 until setUnselectedAlpha
	 * is called.
	 */
	private float mUnselectedAlpha = 1f;
	/**
	 * Starts at 40dp and is replaced in onMeasure by the measured height of item 0; every offset
	 * is a multiple of it.
	 */
	private int mItemHeight;
	/** 当前滚动量：第 i 项居中时为 i * mItemHeight */
	private int mOffset;

	private final Scroller mScroller;
	/**
	 * The tracker is obtained on the first handled event and recycled in releaseTracker on up or
	 * cancel.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * mLastY is the Y at which the offset was last applied; mDragging becomes true once movement
	 * passes the touch slop, which tells a drag from a tap.
	 */
	private float mLastY;
	private boolean mDragging;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private final Paint mLinePaint = new Paint();

	/** 当前居中的子 View */
	private View mCenterChild;
	/** 可复用的子 View（按 item view type 不区分，数字适配器只有一种） */
	private final List<View> mRecycled = new ArrayList<View>();

	/**
	 * Change and invalidation are handled alike: clamp the selection and rebuild the rows.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onDataChanged();
		}

		@Override
		public void onInvalidated() {
			onDataChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		mItemHeight = dp(DEFAULT_ITEM_HEIGHT_DP);
		mLinePaint.setColor(Color.LTGRAY);
		mLinePaint.setStrokeWidth(Math.max(1, dp(1) / 2f));
		setWillNotDraw(false);
		setClipChildren(true);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * 设置数据；选中项回到第一项
	 */
	public void setAdapter(Adapter adapter) {
		// Unregistering the old adapter stops its changes from reaching this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Views built by the old adapter are discarded rather than reused by the new one.
		mRecycled.clear();
		removeAllViewsInLayout();
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mScroller.forceFinished(true);
		// The selection resets to row 0, or to INVALID_POSITION when there is no data.
		mSelectedPosition = count() > 0 ? 0 : INVALID_POSITION;
		mOffset = 0;
		requestLayout();
		invalidate();
		checkSelectionChanged();
	}

	/**
	 * 非选中行的透明度（0~1）
	 */
	public void setUnselectedAlpha(float unselectedAlpha) {
		// Rebuilding the rows applies the new alpha at once.
		mUnselectedAlpha = unselectedAlpha;
		fillItems();
	}

	@Override
	public void setSelection(int position) {
		int count = count();
		if (count == 0) {
			return;
		}
		// Out-of-range positions are clamped, e.g. count 10 and position 15 select row 9. The jump
		// is immediate, with no animation.
		if (position < 0) {
			position = 0;
		} else if (position >= count) {
			position = count - 1;
		}
		mScroller.forceFinished(true);
		mSelectedPosition = position;
		mOffset = position * mItemHeight;
		fillItems();
		checkSelectionChanged();
	}

	@Override
	protected View getSelectedView() {
		return mCenterChild;
	}

	private int count() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * Keeps the selected index where it is still valid. Example: selection 7 when the data shrinks
	 * to 5 rows becomes 4, and the offset becomes 4 * mItemHeight.
	 */
	private void onDataChanged() {
		int count = count();
		mScroller.forceFinished(true);
		if (count == 0) {
			mSelectedPosition = INVALID_POSITION;
			mOffset = 0;
		} else {
			if (mSelectedPosition < 0) {
				mSelectedPosition = 0;
			} else if (mSelectedPosition >= count) {
				mSelectedPosition = count - 1;
			}
			mOffset = mSelectedPosition * mItemHeight;
		}
		// Old children are dropped, not pooled, since the changed data may no longer fit them.
		mRecycled.clear();
		removeAllViewsInLayout();
		requestLayout();
		fillItems();
		checkSelectionChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (count() > 0) {
			// Row height comes from the view for position 0, measured unconstrained in height;
			// fillItems then forces every row to that height.
			View sample = mAdapter.getView(0, null, this);
			if (sample.getLayoutParams() == null) {
				sample.setLayoutParams(generateDefaultLayoutParams());
			}
			sample.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (sample.getMeasuredHeight() > 0) {
				int old = mItemHeight;
				mItemHeight = sample.getMeasuredHeight();
				// Rescales the offset so the selected row stays centred, e.g. row 3 with height 40
				// going to 48 moves the offset from 120 to 144.
				if (old != mItemHeight && mSelectedPosition >= 0) {
					mOffset = mSelectedPosition * mItemHeight;
				}
			}
			// The width follows the sample row only when the parent does not fix it, and an
			// AT_MOST limit still caps it.
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
				width = Math.max(sample.getMeasuredWidth(), getSuggestedMinimumWidth());
				if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
					width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
				}
			}
		}
		// Asks for five rows of height; resolveSize lets an exact or limiting parent override
		// this.
		int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Row positions depend on the view's size, so each layout pass rebuilds them.
		fillItems();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 按当前滚动量摆放可见的行
	 */
	private void fillItems() {
		// All current children go to the pool first, so the adapter can re-bind them for whichever
		// positions are visible now.
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		mCenterChild = null;
		int count = count();
		// Before the first layout the width is 0 and no rows are placed.
		if (count == 0 || getWidth() == 0) {
			invalidate();
			return;
		}
		int centerY = getHeight() / 2;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The row closest to the centre, e.g. offset 130 with height 40 gives 3.25, rounded to 3.
		int nearest = Math.round(mOffset / (float) mItemHeight);
		// half is 3, so up to seven rows are built (nearest-3 to nearest+3), one beyond the
		// visible two on each side. Rows sliding in during a drag therefore already exist.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int position = nearest - half; position <= nearest + half; position++) {
			if (position < 0 || position >= count) {
				continue;
			}
			View convert = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
			View child = mAdapter.getView(position, convert, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			// Adding inside layout without requesting another layout keeps fillItems from
			// triggering a new pass on every frame.
			addViewInLayout(child, -1, params, true);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
			// Row centres sit at centerY + position * h - mOffset. Example: height 200, h 40,
			// offset 120: row 3 spans 80..120, which is centred, and row 4 spans 120..160.
			int top = centerY + position * mItemHeight - mOffset - mItemHeight / 2;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + mItemHeight);
			child.setAlpha(position == nearest ? 1f : mUnselectedAlpha);
			if (position == nearest) {
				mCenterChild = child;
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Two lines bracket the centre row, marking the selection slot.
		float centerY = getHeight() / 2f;
		float top = centerY - mItemHeight / 2f;
		float bottom = centerY + mItemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is intercepted while there is data, so the rows themselves never receive
		// touches; taps are handled in onTouchEvent.
		return count() > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (count() == 0 || !isEnabled()) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Stopping the animation lets the finger catch a moving wheel, and the disallow
				// request keeps the parent from taking over the vertical drag.
				mScroller.forceFinished(true);
				removeCallbacks(mScrollRunnable);
				mLastY = event.getY();
				mDragging = false;
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - mLastY;
				// mLastY stays at the down point until the slop is passed, so the first applied
				// delta includes the slop distance.
				if (!mDragging && Math.abs(dy) > mTouchSlop) {
					mDragging = true;
				}
				if (mDragging) {
					// Moving the finger down lowers the offset, showing earlier rows; clamp keeps
					// it between row 0 and the last row.
					mOffset = clamp(mOffset - (int) dy);
					mLastY = event.getY();
					fillItems();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					// The velocity is in pixels per second and capped at the system maximum; it is
					// negated because the offset grows opposite to finger motion.
					mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
					int velocity = (int) mVelocityTracker.getYVelocity();
					if (Math.abs(velocity) > mMinFlingVelocity) {
						mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, (count() - 1) * mItemHeight);
						// 甩动的终点对齐到某一行
						int end = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
						mScroller.setFinalY(clamp(end));
						startScrollAnimation();
					} else {
						snap();
					}
				} else {
					// 轻点上下的行：滚到被点的那一行
					int centerY = getHeight() / 2;
					// Rows from the centre to the tap, e.g. centre 100, h 40, tap at y 175: 75 /
					// 40 = 1.875, which rounds to 2 rows down.
					int rows = Math.round((event.getY() - centerY) / mItemHeight);
					int target = clampPosition(Math.round(mOffset / (float) mItemHeight) + rows);
					mScroller.startScroll(0, mOffset, 0, target * mItemHeight - mOffset);
					startScrollAnimation();
				}
				releaseTracker();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture never flings; it only aligns to the nearest row.
				snap();
				releaseTracker();
				break;
			default:
				break;
		}
		return true;
	}

	private void releaseTracker() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * 滚到最近的一行
	 */
	private void snap() {
		// When the offset is already aligned no animation would run, so the selection is settled
		// directly.
		int target = clampPosition(Math.round(mOffset / (float) mItemHeight));
		int dy = target * mItemHeight - mOffset;
		if (dy == 0) {
			settle();
		} else {
			mScroller.startScroll(0, mOffset, 0, dy);
			startScrollAnimation();
		}
	}

	private void startScrollAnimation() {
		// Removing first keeps only one frame loop running.
		removeCallbacks(mScrollRunnable);
		post(mScrollRunnable);
	}

	/** 每帧推进一次滚动，停下时确定选中项 */
	private final Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Each frame clamps the Scroller position, rebuilds the rows and reposts itself until
			// the Scroller finishes, then settles.
			if (mScroller.computeScrollOffset()) {
				mOffset = clamp(mScroller.getCurrY());
				fillItems();
				if (!mScroller.isFinished()) {
					postDelayed(this, FRAME_DELAY);
					return;
				}
			}
			settle();
		}
	};

	/**
	 * 停下后确定选中项
	 */
	private void settle() {
		// Example: offset 130 with h 40 settles on row 3 with offset 120.
		int position = clampPosition(Math.round(mOffset / (float) mItemHeight));
		mOffset = position * mItemHeight;
		mSelectedPosition = position;
		fillItems();
		checkSelectionChanged();
	}

	/**
	 * The upper bound is the last row's offset, e.g. 10 rows of 40 give 0..360; it floors at 0
	 * when there are zero or one rows.
	 */
	private int clamp(int offset) {
		int max = Math.max(0, (count() - 1) * mItemHeight);
		return Math.max(0, Math.min(max, offset));
	}

	/**
	 * Returns 0 when there is no data, since the lower bound wins.
	 */
	private int clampPosition(int position) {
		return Math.max(0, Math.min(count() - 1, position));
	}
}
