/*
 * A ListView with a pull-down refresh header and a load-more footer, both built in code. Touch
 * moves at the top change the header content's layout height by the finger distance divided by
 * OFFSET_RADIO; releasing past full height calls onRefresh. Upward moves at the bottom add to
 * mPullUpDistance, and releasing past mPullLoadDelta calls onLoadMore. Tapping the footer, or
 * stopping a scroll at the bottom when auto-load is on, also calls it. The booleans
 * mPullRefreshing, mPullLoading and mNoData gate the callbacks, and the caller ends each state
 * with stopRefresh, stopLoadMore, stopLoading or setNoData.
 */
package com.bm.fourseasfishing.widget.XListview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

/**
 * 下拉刷新、上拉（或滑到底自动）加载更多的 ListView。
 * 顶部的刷新头算作一个 header（getHeaderViewsCount 含它），加载更多的 footer 在 setAdapter 时加在最后。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拉动距离与头/脚伸出距离的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 刷新头完全展开的高度（dp），下拉超过它松手即刷新 */
	private static final int HEADER_HEIGHT_DP = 60;
	/** 上拉超过此距离（dp）松手即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;

	// 刷新头
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Full header height in pixels, e.g. 60 px at density 1 or 120 px at density 2.
	 */
	private int mHeaderHeight;

	// 加载更多的脚
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private int mPullLoadDelta;
	/**
	 * Ensures the footer is added only on the first setAdapter call.
	 */
	private boolean mIsFooterReady = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mEnableAutoLoad = false;
	private boolean mPullLoading = false;
	/** 已没有更多数据（setNoData 之后，直到重新 setPullLoadEnable 或刷新） */
	private boolean mNoData = false;

	/**
	 * -1 means no last position is known. It is set on release and replaced by the next event's
	 * raw Y.
	 */
	private float mLastY = -1;
	/** 在底部向上拉的累计距离 */
	private float mPullUpDistance;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void initWithContext(Context context) {
		// The list registers itself as its own scroll listener; the overridden setOnScrollListener
		// only stores the caller's listener for forwarding.
		super.setOnScrollListener(this);
		mHeaderHeight = dp(HEADER_HEIGHT_DP);
		mPullLoadDelta = dp(PULL_LOAD_MORE_DELTA_DP);

		// 刷新头：内容高度从 0 到 mHeaderHeight 随下拉变化
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setId(R.id.header_content);
		mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setId(R.id.header_progressbar);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setId(R.id.header_text_layout);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER);
		textLayout.setPadding(dp(10), 0, 0, 0);
		mHeaderHint = new TextView(context);
		mHeaderHint.setId(R.id.header_hint_text);
		mHeaderHint.setTextColor(Color.GRAY);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setId(R.id.header_hint_time);
		mHeaderTime.setTextColor(Color.GRAY);
		mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textLayout.addView(mHeaderHint);
		textLayout.addView(mHeaderTime);
		mHeaderContent.addView(textLayout);
		// A layout height of 0 keeps the header collapsed until a pull changes it.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Added as a header that cannot be selected, so it counts in getHeaderViewsCount and
		// position 0 is always the header.
		addHeaderView(mHeaderView, null, false);

		// 加载更多的脚：可点击，隐藏时高度为 0
		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		mFooterContent = new LinearLayout(context);
		mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
		mFooterContent.setGravity(Gravity.CENTER);
		mFooterContent.setPadding(0, dp(12), 0, dp(12));
		mFooterProgress = new ProgressBar(context);
		mFooterProgress.setId(R.id.footer_progressbar);
		mFooterProgress.setVisibility(View.GONE);
		mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
		mFooterHint = new TextView(context);
		mFooterHint.setId(R.id.footer_hint_text);
		mFooterHint.setTextColor(Color.GRAY);
		mFooterHint.setPadding(dp(8), 0, 0, 0);
		mFooterContent.addView(mFooterHint);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Pull-load starts disabled, so this hides the footer content until
		// setPullLoadEnable(true).
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 加载更多的脚只加一次，且在调用方的 footer 之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer goes in before the adapter is handed to ListView. Later setAdapter calls
			// skip this because of the flag.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is only stored; onScroll and onScrollStateChanged forward to it
		// after their own handling.
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Collapses a header that was pulled out; mPullRefreshing is left as it is.
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否允许加载更多（显示“加载更多”的脚）；打开时清除“没有更多数据”的状态
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// The no-data state is cleared whether loading is being enabled or disabled.
		mNoData = false;
		if (!enable) {
			mPullLoading = false;
		}
		updateFooter();
	}

	/**
	 * 滑到底部时是否自动加载更多
	 */
	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	/**
	 * 刷新头上显示的“最近更新”时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	public boolean isRefreshing() {
		return mPullRefreshing;
	}

	public boolean isLodingMore() {
		return mPullLoading;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	/**
	 * 加载更多结束
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			updateFooter();
		}
	}

	/**
	 * 请求失败：收起刷新头并结束加载更多；返回是否正在加载更多（调用方据此退回页码）
	 */
	public boolean stopLoading() {
		// Read before stopLoadMore clears the flag, so the result tells whether a load-more was
		// running.
		boolean loadingMore = mPullLoading;
		stopRefresh();
		stopLoadMore();
		return loadingMore;
	}

	/**
	 * 没有更多数据：结束加载，脚上显示“没有更多数据了”，不再加载更多
	 */
	public void setNoData() {
		mPullLoading = false;
		mNoData = true;
		updateFooter();
	}

	private void updateFooter() {
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			return;
		}
		mFooterContent.setVisibility(View.VISIBLE);
		if (mPullLoading) {
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setText("正在加载...");
		} else if (mNoData) {
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText("没有更多数据了");
		} else {
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(mEnableAutoLoad ? "上拉加载更多" : "点击加载更多");
		}
	}

	private int getHeaderHeight() {
		// Uses the layout height that setHeaderHeight assigns, not a measured height.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// A push upward larger than the current height clamps to 0 instead of going negative.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			mHeaderContent.setLayoutParams(lp);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta is added to the current height. Example at density 1 (full height 60 px):
		// height 50 plus a 27 px move (27 / 1.8 = 15) gives 65. Since 65 > 60, the hint switches
		// to the release prompt.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
		// Keeps position 0 (the header) at the top so the growing header stays in view.
		setSelection(0);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		// A refresh clears the no-data state so load-more can run again after the new data
		// arrives.
		mNoData = false;
		updateFooter();
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText("正在刷新...");
		// While refreshing, the header is held at full height until stopRefresh collapses it.
		setHeaderHeight(mHeaderHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Load-more is skipped when it is disabled, already running, marked as having no more
		// data, or when a refresh is running.
		if (!mEnablePullLoad || mPullLoading || mNoData || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		updateFooter();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a release mLastY is -1, so a move that arrives without a new DOWN starts from its
		// own position with a delta of 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mPullUpDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header is resized when it is already showing or the finger moves down. An
				// upward move therefore shrinks a visible header instead of scrolling the list.
				// Returning true skips super, so the list does not scroll at the same time.
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (getHeaderHeight() > 0 || deltaY > 0)) {
					// 在顶部下拉：拉出刷新头
					updateHeaderHeight(deltaY / OFFSET_RADIO);
					return true;
				}
				// getCount includes the footer, so this holds when the last row, usually the
				// footer, is visible. At density 1, a 100 px upward pull adds about 55.6 px, which
				// exceeds the 50 px delta.
				if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
					// 在底部上拉
					mPullUpDistance -= deltaY / OFFSET_RADIO;
				} else if (deltaY > 0) {
					// Any downward move at a point where pull-up doesn't accumulate resets the
					// total, so only an unbroken upward pull counts.
					mPullUpDistance = 0;
				}
				break;
			// Every action other than DOWN and MOVE, including CANCEL, is treated as a release.
			default:
				// 松手
				mLastY = -1;
				// A visible header at the top takes priority over pull-up. Past full height it
				// refreshes; otherwise, or when pull-refresh is disabled, it collapses. During a
				// refresh this branch is skipped and the header stays at full height.
				if (getFirstVisiblePosition() == 0 && !mPullRefreshing && getHeaderHeight() > 0) {
					if (mEnablePullRefresh && getHeaderHeight() > mHeaderHeight) {
						startRefresh();
					} else {
						setHeaderHeight(0);
					}
				} else if (mPullUpDistance > mPullLoadDelta) {
					startLoadMore();
				}
				// Cleared on every release, so each gesture starts its pull-up total from zero.
				mPullUpDistance = 0;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so the last-position test is true when the
		// footer is on screen.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
				&& getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			// 滑到底部自动加载更多
			startLoadMore();
		}
		// Forwarded after the auto-load check, on every state change.
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
