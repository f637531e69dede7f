/*
 * Subclasses keep mAdapter and mSelectedPosition up to date and call checkSelectionChanged after a
 * change. That call posts mSelectionNotifier once and blocks further posts until it runs. When it
 * runs, it compares the current position with the last one reported and calls the listener.
 * Several changes before the next message-loop pass therefore give one callback with the latest
 * position, and a change back to the last reported position gives none.
 */
package com.bm.fourseasfishing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 选择类控件（如滚轮 WheelView）的基类：持有适配器和当前选中项，
 * 选中项变化后（在下一次消息循环里）通知 OnItemSelectedListener。
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * 选中项变化的回调
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	/** 没有选中项 */
	public static final int INVALID_POSITION = -1;

	protected T mAdapter;
	protected int mSelectedPosition = INVALID_POSITION;
	/** 上一次已通知给监听器的位置 */
	private int mNotifiedPosition = INVALID_POSITION;
	private OnItemSelectedListener mOnItemSelectedListener;
	/**
	 * True from the post until the runnable starts, so repeated checks during one loop pass queue
	 * a single notifier.
	 */
	private boolean mNotifyPending;

	private final Runnable mSelectionNotifier = new Runnable() {
		@Override
		public void run() {
			// Cleared before firing, so a listener that changes the selection inside its callback
			// can schedule another notification.
			mNotifyPending = false;
			fireOnSelected();
		}
	};

	public TosAdapterView(Context context) {
		super(context);
	}

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TosAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	/**
	 * 当前选中的位置，没有数据时为 INVALID_POSITION
	 */
	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	/**
	 * 选中第 position 项
	 */
	public abstract void setSelection(int position);

	/**
	 * 选中项对应的子 View（不在屏上时为 null）
	 */
	protected abstract View getSelectedView();

	/**
	 * 选中位置变了就安排一次通知
	 */
	protected void checkSelectionChanged() {
		if (mSelectedPosition != mNotifiedPosition && !mNotifyPending) {
			mNotifyPending = true;
			post(mSelectionNotifier);
		}
	}

	private void fireOnSelected() {
		if (mSelectedPosition == mNotifiedPosition) {
			return;
		}
		// Recorded even when no listener is set, so a change made while none was registered is
		// never reported to a listener added later.
		mNotifiedPosition = mSelectedPosition;
		if (mOnItemSelectedListener == null) {
			return;
		}
		// A null adapter or a position outside 0..getCount()-1 reports nothing selected. This
		// includes INVALID_POSITION, and also position 5 in a 5-item adapter.
		if (mSelectedPosition >= 0 && mAdapter != null && mSelectedPosition < mAdapter.getCount()) {
			mOnItemSelectedListener.onItemSelected(this, getSelectedView(), mSelectedPosition,
					mAdapter.getItemId(mSelectedPosition));
		} else {
			mOnItemSelectedListener.onNothingSelected(this);
		}
	}
}
