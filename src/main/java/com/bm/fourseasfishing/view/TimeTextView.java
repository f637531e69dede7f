/*
 * A Runnable that counts down a days, hours, minutes and seconds value by one second per
 * main-thread tick and writes the days and the zero-padded hours and minutes to three TextViews.
 * One call to run starts the chain, and each run reposts itself after 1000 ms until the count
 * reaches zero or the Activity is finishing.
 */
package com.bm.fourseasfishing.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

/**
 * 天、时、分倒计时：每秒减一秒，把剩余的天、时、分写到三个 TextView 上，到 0 停止。
 * 所在的 Activity 结束后也停止。
 */
public class TimeTextView implements Runnable {

	private final Context mContext;
	private final TextView mDayView;
	private final TextView mHourView;
	private final TextView mMinView;
	/**
	 * Bound to the main looper, so the reposted ticks update the views on the UI thread whichever
	 * thread built this object.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private long mDay, mHour, mMin, mSecond;
	private boolean mRun = false;

	public TimeTextView(Context context, TextView dayView, TextView hourView, TextView minView) {
		mContext = context;
		mDayView = dayView;
		mHourView = hourView;
		mMinView = minView;
	}

	/**
	 * 设置剩余时间 {天, 时, 分, 秒}
	 */
	public void setTimes(long[] times) {
		// Expects at least four elements. The values are used as given, so more than 23 hours or
		// more than 59 minutes simply count down from there.
		mDay = times[0];
		mHour = times[1];
		mMin = times[2];
		mSecond = times[3];
	}

	/**
	 * 倒计时是否在走
	 */
	public boolean isRun() {
		return mRun;
	}

	/**
	 * 减一秒并刷新显示；未到 0 时一秒后再走一次
	 */
	@Override
	public void run() {
		// Checked before touching the views, so nothing is updated while the screen is closing.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			mRun = false;
			return;
		}
		// Seconds are decremented but never displayed, so the shown minute changes only when the
		// seconds wrap.
		mRun = computeTime();
		mDayView.setText(String.valueOf(mDay));
		mHourView.setText(String.format(Locale.CHINA, "%02d", mHour));
		mMinView.setText(String.format(Locale.CHINA, "%02d", mMin));
		if (mRun) {
			mHandler.postDelayed(this, 1000);
		}
	}

	/**
	 * 减一秒，返回是否还有剩余时间
	 */
	private boolean computeTime() {
		// Borrowing from the next field up: 1 d 0 h 0 min 0 s becomes 0 d 23 h 59 min 59 s, and 0
		// h 2 min 0 s becomes 1 min 59 s.
		if (mSecond > 0) {
			mSecond--;
		} else if (mMin > 0) {
			mMin--;
			mSecond = 59;
		} else if (mHour > 0) {
			mHour--;
			mMin = 59;
			mSecond = 59;
		} else if (mDay > 0) {
			mDay--;
			mHour = 23;
			mMin = 59;
			mSecond = 59;
		}
		// When everything is already 0, nothing changes and false is returned, so run shows zeros
		// and does not repost.
		return mDay > 0 || mHour > 0 || mMin > 0 || mSecond > 0;
	}
}
