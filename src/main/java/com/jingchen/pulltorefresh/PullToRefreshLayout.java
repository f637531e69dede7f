/*
 * Wraps its first inflated child and moves it with setTranslationY. Two hint text views sit one
 * threshold above and below it. onInterceptTouchEvent takes the gesture once a move beyond the
 * touch slop starts while the child can't scroll further that way. onTouchEvent then moves the
 * content by half the finger distance. release either pins the content at the threshold and calls
 * the listener, or returns it to 0. The int state keeps only one pull or action active at a time;
 * refreshFinish and loadmoreFinish return it to INIT.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的布局，包住一个可滚动的控件（第一个子控件，如 GridView）。
 * 内容已到顶部时往下拉，超过刷新距离后松手调用 onRefresh；内容已到底部时往上拉，
 * 超过同样距离后松手调用 onLoadMore。调用方处理完后用 refreshFinish / loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		/** 下拉刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 上拉加载更多 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** refreshFinish / loadmoreFinish 的结果：0 成功，其他失败 */
	private static final int SUCCEED = 0;

	/**
	 * INIT allows a new pull. PULL_DOWN and PULL_UP are set during a drag. REFRESHING and LOADING
	 * last until the matching finish call.
	 */
	private static final int INIT = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	private static final int REFRESHING = 3;
	private static final int LOADING = 4;

	private int state = INIT;
	private OnRefreshListener mListener;
	private View content;
	private TextView headView;
	private TextView footView;
	/** 松手即触发的距离 */
	private final int threshold;
	private final int touchSlop;
	private float downY;
	/** 内容当前的位移：下拉为正，上拉为负 */
	private float offset;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, e.g. 120 at density 2. It is both the trigger distance and the hint
		// height.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Requires inflation from XML with the scrollable view as the first child; otherwise
		// content stays null and no pull can start.
		content = getChildAt(0);
		// 提示文字放在内容后面，随内容的位移露出
		headView = newHint(Gravity.TOP);
		footView = newHint(Gravity.BOTTOM);
		// Inserted at index 0 so the hints are drawn beneath the content and show only where it
		// has moved away.
		addView(headView, 0);
		addView(footView, 0);
		// With offset 0 the head sits one threshold above the top and the foot one threshold below
		// the bottom.
		moveTo(0);
	}

	private TextView newHint(int gravity) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
		return tv;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void refreshFinish(int refreshResult) {
		// Only acts during a refresh, so a late or repeated call does nothing.
		if (state == REFRESHING) {
			headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
			state = INIT;
			moveTo(0);
		}
	}

	/**
	 * 加载结束，收起底部
	 */
	public void loadmoreFinish(int refreshResult) {
		if (state == LOADING) {
			footView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
			state = INIT;
			moveTo(0);
		}
	}

	private boolean canPullDown() {
		// canScrollVertically(-1) false means the child is already at its top.
		return content != null && !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		return content != null && !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A true result takes the rest of the gesture from the child.
				return startPull(ev.getY() - downY);
		}
		return false;
	}

	/**
	 * 手指移动了 dy，内容在顶部或底部时开始下拉或上拉
	 */
	private boolean startPull(float dy) {
		// Moves shorter than touchSlop are left to the child, and no new pull starts while another
		// state is active.
		if (state != INIT || Math.abs(dy) < touchSlop) {
			return false;
		}
		if (dy > 0 && canPullDown()) {
			state = PULL_DOWN;
		} else if (dy < 0 && canPullUp()) {
			state = PULL_UP;
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				// Returning true for DOWN keeps the following MOVE and UP events coming here.
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				if (state == INIT) {
					// Covers touches that reach this layout directly, without passing through an
					// intercept that already set a state.
					startPull(dy);
				}
				// 拉动距离减半，手感有阻力
				if (state == PULL_DOWN) {
					// dy is measured from downY, so the slop distance counts too. At density 2
					// (threshold 120), dy 250 gives offset 125, which shows the release hint.
					// Moving above the start clamps at 0 instead of turning into a pull-up.
					moveTo(Math.max(0, dy / 2));
					headView.setText(offset >= threshold ? "释放立即刷新" : "下拉刷新");
				} else if (state == PULL_UP) {
					moveTo(Math.min(0, dy / 2));
					footView.setText(-offset >= threshold ? "释放立即加载" : "上拉加载更多");
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				release();
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 松手：超过刷新距离就停在提示处并通知监听，否则收回
	 */
	private void release() {
		// During REFRESHING or LOADING the last branch returns, so a release leaves the pinned
		// content in place.
		if (state == PULL_DOWN) {
			if (offset >= threshold) {
				state = REFRESHING;
				moveTo(threshold);
				headView.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh(this);
				}
				return;
			}
		} else if (state == PULL_UP) {
			if (-offset >= threshold) {
				state = LOADING;
				moveTo(-threshold);
				footView.setText("正在加载...");
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
				return;
			}
		} else {
			return;
		}
		// A pull that stayed short of the threshold springs back and allows a new pull.
		state = INIT;
		moveTo(0);
	}

	private void moveTo(float y) {
		offset = y;
		if (content != null) {
			content.setTranslationY(y);
		}
		// 头部紧贴在内容上方，底部紧贴在内容下方
		headView.setTranslationY(y - threshold);
		footView.setTranslationY(y + threshold);
	}
}
