/*
 * A vertical strip of 27 index cells that share the padded height equally. onDraw centres each
 * letter in its cell and darkens the touched one. onTouchEvent maps the finger's Y to a cell and
 * calls the listener only when the cell changes; any action other than down or move clears the
 * highlight.
 */
package com.bm.fourseasfishing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条（A~Z、#）：手指按到或划过某个字母时回调 onLetterUpdate(字母)
 */
public class IndexableView extends View {

	/**
	 * 字母变化回调
	 */
	public interface OnLettersUpdateListener {
		void onLetterUpdate(String letter);
	}

	/**
	 * The cell count and the valid index range both come from this array's length.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLettersUpdateListener mListener;
	/**
	 * -1 means no cell is highlighted.
	 */
	private int mTouchIndex = -1;

	public IndexableView(Context context) {
		this(context, null);
	}

	public IndexableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setListener(OnLettersUpdateListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellHeight = getCellHeight();
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mTouchIndex ? Color.BLACK : Color.GRAY);
			// Subtracting half of ascent plus descent places the glyph's vertical middle on the
			// cell centre.
			float y = getPaddingTop() + cellHeight * i + cellHeight / 2f
					- (mPaint.ascent() + mPaint.descent()) / 2f;
			canvas.drawText(LETTERS[i], x, y, mPaint);
		}
	}

	private float getCellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float cellHeight = getCellHeight();
				if (cellHeight <= 0) {
					break;
				}
				// Example: 540 pixels of height give 20-pixel cells, so y 65 gives index 3, which
				// is "D".
				int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
				// Moving within the same cell fires nothing; only a change of cell redraws and
				// notifies.
				if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
					mTouchIndex = index;
					invalidate();
					if (mListener != null) {
						mListener.onLetterUpdate(LETTERS[index]);
					}
				}
				break;
			default:
				// Up, cancel and other actions clear the highlight without a callback.
				mTouchIndex = -1;
				invalidate();
				break;
		}
		// Consuming every event keeps the move stream coming after the first down.
		return true;
	}
}
