/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager installs an internal
 * listener on the pager and builds one TextView tab per page from the adapter titles. The listener
 * moves the indicator, scrolls the bar, recolours the tabs and then forwards each callback to the
 * listener given through setOnPageChangeListener. TabStrip, the inner LinearLayout holding the
 * tabs, draws the indicator, sliding it toward the next tab as the page offset grows, plus
 * optional dividers and a bottom border. Text size, tab width and tab height are copied into each
 * tab when it is created, so they apply only to tabs built afterwards.
 */
package com.bm.fourseasfishing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

/**
 * ViewPager 顶部的标签条：每页一个标签（文字取自 PagerAdapter.getPageTitle），
 * 选中标签下画一条指示线，随翻页滑动；点标签切到对应页。
 * 属性见 R.styleable.SlidingTabLayout（文字颜色/大小、标签底色、指示线、分隔线、底边线、标签宽高）。
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private final TabStrip mTabStrip;
	private ViewPager mViewPager;
	/**
	 * The pager's own listener slot is taken by this view, so callers get page events through this
	 * field.
	 */
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

	/**
	 * A tab width of 0 makes tabs wrap their text; the height defaults to 44dp.
	 */
	private int mTabWidth;
	private int mTabHeight;
	private float mTextSize;
	private int mTextColorNormal = 0xff666666;
	/**
	 * 0 makes the selected text use the selected page's indicator colour; see updateTabColors.
	 */
	private int mTextColorSelected = 0;
	private int mTabColorNormal = Color.TRANSPARENT;
	private int mTabColorSelected = Color.TRANSPARENT;
	/**
	 * Indexes both the tab views and the indicator colour array.
	 */
	private int mSelectedPosition;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to the full width when the tabs are narrower than the
		// view.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		mTabHeight = (int) dp(44);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
			mTextColorNormal = ta.getColor(R.styleable.SlidingTabLayout_textColorNormal, mTextColorNormal);
			mTextColorSelected = ta.getColor(R.styleable.SlidingTabLayout_textColorSelected, mTextColorSelected);
			mTabColorNormal = ta.getColor(R.styleable.SlidingTabLayout_tabColorNormal, mTabColorNormal);
			mTabColorSelected = ta.getColor(R.styleable.SlidingTabLayout_tabColorSelected, mTabColorSelected);
			mTextSize = ta.getDimension(R.styleable.SlidingTabLayout_textSize, mTextSize);
			mTabWidth = ta.getDimensionPixelSize(R.styleable.SlidingTabLayout_tabWidth, mTabWidth);
			mTabHeight = ta.getDimensionPixelSize(R.styleable.SlidingTabLayout_tabHeight, mTabHeight);
			// The attribute supplies a single indicator colour, replacing the default array.
			mTabStrip.mIndicatorColors = new int[]{ta.getColor(R.styleable.SlidingTabLayout_selectedIndicatorColor,
					mTabStrip.mIndicatorColors[0])};
			mTabStrip.mIndicatorThickness = ta.getDimensionPixelSize(R.styleable.SlidingTabLayout_indicatorThickness,
					mTabStrip.mIndicatorThickness);
			mTabStrip.mDividerEnabled = ta.getBoolean(R.styleable.SlidingTabLayout_enableDivider, false);
			mTabStrip.mDividerPaint.setColor(ta.getColor(R.styleable.SlidingTabLayout_dividerColor, 0x1a000000));
			mTabStrip.mDividerPaint.setStrokeWidth(ta.getDimensionPixelSize(R.styleable.SlidingTabLayout_dividerThickness,
					(int) dp(1)));
			mTabStrip.mBottomBorderEnabled = ta.getBoolean(R.styleable.SlidingTabLayout_buttomBorder, true);
			mTabStrip.mBottomBorderThickness = ta.getDimensionPixelSize(
					R.styleable.SlidingTabLayout_buttomBorderThickness, mTabStrip.mBottomBorderThickness);
			mTabStrip.mBottomBorderPaint.setColor(ta.getColor(R.styleable.SlidingTabLayout_buttomBorderColor, 0x1a000000));
			ta.recycle();
		}
		addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private float dp(int value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * 每个标签的宽（像素）；0 表示按文字宽度
	 */
	public void setTabWidth(int tabWidth) {
		mTabWidth = tabWidth;
		// Existing tabs are resized here; tabs built later read mTabWidth in populateTabStrip.
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			View tab = mTabStrip.getChildAt(i);
			tab.getLayoutParams().width = tabWidth > 0 ? tabWidth : LayoutParams.WRAP_CONTENT;
		}
		mTabStrip.requestLayout();
	}

	/**
	 * 指示线颜色；给多个时按页轮流使用
	 */
	public void setSelectedIndicatorColors(int... colors) {
		// Ignoring null or empty keeps the array non-empty, so the modulo in updateTabColors and
		// TabStrip.onDraw never divides by zero.
		if (colors == null || colors.length == 0) {
			return;
		}
		mTabStrip.mIndicatorColors = colors;
		updateTabColors();
		mTabStrip.invalidate();
	}

	/**
	 * 翻页回调（本控件占用了 ViewPager 的页面监听，调用方经此转接）
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mViewPagerPageChangeListener = listener;
	}

	/**
	 * 绑定 ViewPager，按它的适配器生成标签
	 */
	public void setViewPager(ViewPager viewPager) {
		// Old tabs are cleared first; a null pager leaves the strip empty.
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if (viewPager != null) {
			// This setter replaces whatever listener the pager held, which is why callers register
			// theirs on this view.
			viewPager.setOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		// Tabs are built once per setViewPager, so later changes to the adapter's page count are
		// not reflected until it is called again.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setSingleLine(true);
			int padding = (int) dp(12);
			tab.setPadding(padding, 0, padding, 0);
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					mTabWidth > 0 ? mTabWidth : LayoutParams.WRAP_CONTENT, mTabHeight);
			mTabStrip.addView(tab, lp);
		}
		// The indicator starts on the pager's current page with no offset.
		mSelectedPosition = mViewPager.getCurrentItem();
		mTabStrip.onViewPagerPageChanged(mSelectedPosition, 0f);
		updateTabColors();
	}

	private void updateTabColors() {
		// Example: two indicator colours and selected position 3 give 3 % 2 = 1, the second
		// colour.
		int selectedText = mTextColorSelected != 0 ? mTextColorSelected
				: mTabStrip.mIndicatorColors[mSelectedPosition % mTabStrip.mIndicatorColors.length];
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			View child = mTabStrip.getChildAt(i);
			boolean selected = i == mSelectedPosition;
			child.setSelected(selected);
			child.setBackgroundColor(selected ? mTabColorSelected : mTabColorNormal);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(selected ? selectedText : mTextColorNormal);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPager != null) {
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
	}

	/**
	 * 让选中的标签保持在可见范围内（居左留出一个标签的宽度）
	 */
	private void scrollToTab(int tabIndex, int positionOffset) {
		int tabStripChildCount = mTabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}
		View selectedChild = mTabStrip.getChildAt(tabIndex);
		// Example: a tab whose left is 300 and width 100, with offset 40, gives 300 + 40 - 100 =
		// 240, leaving one tab's width visible to its left. The first tab at rest scrolls to its
		// own left. HorizontalScrollView clamps the value to its range.
		int targetScrollX = selectedChild.getLeft() + positionOffset;
		if (tabIndex > 0 || positionOffset > 0) {
			targetScrollX -= selectedChild.getWidth();
		}
		scrollTo(targetScrollX, 0);
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		/**
		 * The last scroll state reported by the pager; onPageSelected reads it.
		 */
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int tabStripChildCount = mTabStrip.getChildCount();
			if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
				return;
			}
			mTabStrip.onViewPagerPageChanged(position, positionOffset);
			View selectedTitle = mTabStrip.getChildAt(position);
			// A fraction of the current tab's width, e.g. offset 0.5 of a 100-pixel tab scrolls 50
			// pixels further.
			int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
			scrollToTab(position, extraOffset);
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState = state;
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			mSelectedPosition = position;
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				// 直接 setCurrentItem 切页时没有滑动过程
				mTabStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			// Colours are updated on every selection, whether the change came from a swipe or a
			// jump.
			updateTabColors();
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
		}
	}

	/**
	 * 放标签的横条，负责画指示线、分隔线和底边线
	 */
	private static class TabStrip extends LinearLayout {

		/**
		 * Package-private so the outer class can set them from attributes; colours are picked by
		 * page index modulo the array length.
		 */
		int[] mIndicatorColors = {0xff33b5e5};
		int mIndicatorThickness;
		boolean mDividerEnabled;
		boolean mBottomBorderEnabled = true;
		int mBottomBorderThickness;
		final Paint mIndicatorPaint = new Paint();
		final Paint mDividerPaint = new Paint();
		final Paint mBottomBorderPaint = new Paint();

		/**
		 * The page being scrolled from, as reported by onPageScrolled, plus the fraction of the
		 * way to the next page.
		 */
		private int mSelectedPosition;
		private float mSelectionOffset;

		TabStrip(Context context) {
			super(context);
			setWillNotDraw(false);
			setOrientation(HORIZONTAL);
			float density = getResources().getDisplayMetrics().density;
			mIndicatorThickness = (int) (3 * density);
			mBottomBorderThickness = (int) (1 * density);
			mDividerPaint.setColor(0x1a000000);
			mBottomBorderPaint.setColor(0x1a000000);
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int height = getHeight();
			int childCount = getChildCount();
			// A position past the last tab draws no indicator.
			if (childCount > 0 && mSelectedPosition < childCount) {
				View selectedTitle = getChildAt(mSelectedPosition);
				int left = selectedTitle.getLeft();
				int right = selectedTitle.getRight();
				int color = mIndicatorColors[mSelectedPosition % mIndicatorColors.length];
				if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
					// 指示线跟着翻页的进度滑到下一个标签
					View nextTitle = getChildAt(mSelectedPosition + 1);
					// Linear blend toward the next tab, e.g. left 0, next left 100, offset 0.25
					// gives 25.
					left = (int) (mSelectionOffset * nextTitle.getLeft() + (1f - mSelectionOffset) * left);
					right = (int) (mSelectionOffset * nextTitle.getRight() + (1f - mSelectionOffset) * right);
				}
				mIndicatorPaint.setColor(color);
				canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
			}
			if (mBottomBorderEnabled) {
				// The border is drawn after the indicator, so it paints over the indicator's
				// lowest pixels.
				canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);
			}
			if (mDividerEnabled) {
				// Dividers cover the middle half of the height, at the right edge of every tab
				// except the last.
				int dividerTop = height / 4;
				for (int i = 0; i < childCount - 1; i++) {
					View child = getChildAt(i);
					canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, mDividerPaint);
				}
			}
		}
	}
}
