/*
 * Draws up to five daily values as two polylines on one shared vertical scale: one series is
 * labelled above its points and the other below. The constructor seeds both lists with five zeros,
 * so a draw before any data arrives still works. onDraw finds the highest and lowest value across
 * both series. toY maps each value into a band that leaves room for labels at the top and bottom,
 * and each point sits at the centre of one of five equal columns. drawLine then paints the
 * segments, dots and labels of each series in turn.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 五天气温走势图：最高温一条折线、最低温一条折线，每个点上标出度数。
 * 调用方改 mTopTemp、mLowTemp 的第 0~4 项后调用 invalidate() 重画。
 */
public class TrendView extends View {

	/** 天数（点数） */
	private static final int DAYS = 5;
	/**
	 * ARGB colour ints; each series uses one colour for its line, its dots and its labels.
	 */
	private static final int TOP_COLOR = 0xffff8c00;
	private static final int LOW_COLOR = 0xff3d9be9;

	/** 每天的最高温 */
	public List<Integer> mTopTemp = new ArrayList<Integer>();
	/** 每天的最低温 */
	public List<Integer> mLowTemp = new ArrayList<Integer>();

	/**
	 * drawLine recolours all three paints for each series, so their colours are set before every
	 * use.
	 */
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius and point-to-label gap, converted from dp to pixels once in the constructor.
	 */
	private final float mRadius;
	private final float mTextSpace;

	public TrendView(Context context) {
		this(context, null);
	}

	public TrendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TrendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With five zeros max equals min, so an undrawn-to chart shows both lines flat across the
		// middle.
		for (int i = 0; i < DAYS; i++) {
			mTopTemp.add(0);
			mLowTemp.add(0);
		}
		mRadius = dp(3);
		mTextSpace = dp(8);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(dp(2));
		mPointPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	private float dp(int value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Entries past the fifth are ignored; with fewer than five, the right-hand columns stay
		// empty because the column width still divides by DAYS.
		int count = Math.min(DAYS, Math.min(mTopTemp.size(), mLowTemp.size()));
		if (count == 0 || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Both series share one min and max, so the two lines are directly comparable.
		int max = Integer.MIN_VALUE;
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, Math.max(mTopTemp.get(i), mLowTemp.get(i)));
			min = Math.min(min, Math.min(mTopTemp.get(i), mLowTemp.get(i)));
		}
		float textHeight = mTextPaint.getTextSize();
		// 上下各留出文字的位置
		float top = getPaddingTop() + textHeight + mTextSpace;
		// Example: height 200, no padding, text size 36 and gap 24 give a plotting band from y 60
		// to y 140.
		float bottom = getHeight() - getPaddingBottom() - textHeight - mTextSpace;
		// Example: a width of 500 gives 100-pixel columns, so the points sit at x 50, 150, 250,
		// 350 and 450.
		float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DAYS;

		float[] xs = new float[count];
		float[] topYs = new float[count];
		float[] lowYs = new float[count];
		for (int i = 0; i < count; i++) {
			xs[i] = getPaddingLeft() + columnWidth * (i + 0.5f);
			topYs[i] = toY(mTopTemp.get(i), max, min, top, bottom);
			lowYs[i] = toY(mLowTemp.get(i), max, min, top, bottom);
		}
		// Text is drawn from its baseline, so the top series gets a negative offset to sit above
		// its points, and the low series adds the text height to sit below them.
		drawLine(canvas, xs, topYs, TOP_COLOR, mTopTemp, -mTextSpace);
		drawLine(canvas, xs, lowYs, LOW_COLOR, mLowTemp, mTextSpace + textHeight);
	}

	/**
	 * Linear map from min to bottom and from max to top; equal extremes would divide by zero, so
	 * the line is centred instead. Example: min 10, max 30, band 60..140: value 20 gives 140 - 10
	 * * 80 / 20 = 100.
	 */
	private float toY(int temp, int max, int min, float top, float bottom) {
		if (max == min) {
			return (top + bottom) / 2f;
		}
		return bottom - (temp - min) * (bottom - top) / (max - min);
	}

	private void drawLine(Canvas canvas, float[] xs, float[] ys, int color, List<Integer> temps, float textOffset) {
		mLinePaint.setColor(color);
		mPointPaint.setColor(color);
		mTextPaint.setColor(color);
		// Each pass draws the segment from the previous point and then the dot and label of the
		// current one.
		for (int i = 0; i < xs.length; i++) {
			if (i > 0) {
				canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], mLinePaint);
			}
			canvas.drawCircle(xs[i], ys[i], mRadius, mPointPaint);
			canvas.drawText(temps.get(i) + "°", xs[i], ys[i] + textOffset, mTextPaint);
		}
	}
}
