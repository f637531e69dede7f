/*
 * Draws a line chart of daily integer values over a week or a month. It draws a left Y axis and a
 * bottom X axis, date labels under the points, and 0, half and maximum labels on the Y axis. It
 * then joins consecutive points with segments, fills a gradient under the polyline and puts a dot
 * on each point. setData supplies the start date, the point count and the values, and
 * onSizeChanged sets the paddings from the width; both call init, so whichever runs last leaves
 * the scales matching the current size and data. Nothing is drawn until setData has been called.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bm.fourseasfishing.R;
import com.pickerview.lib.DensityUtil;

import java.util.Calendar;

public class InOutAnalysisView extends View {
	private Paint mLinePaint;
	private Paint mCirclePaint;
	private Paint mContentPaint;
	private Paint mTextPaint;
	private int mWidth;
	private int mHeight;

	private int mAxisPadding;// 起始padding
	private Path mPath;
	private boolean canDraw;
	/**
	 * Values in the caller's order; every coordinate is computed from this array.
	 */
	private int[] data;
	private int yMax;
	private float xScale;
	private float yScale;
	private Context mContext;
	private int year;
	private int month;
	private int day;
	/**
	 * Second copy that getMaxByBubbleSort sorts into descending order; after that only its length
	 * is used, as the point count.
	 */
	private int[] datas;
	/**
	 * Number of gaps between points (xAxis - 1); the plot width is split by it.
	 */
	private float xCount;
	private float yCount;
	private Calendar calendar;
	/**
	 * Day count of the start month, used by calculateDays to roll labels into the next month.
	 */
	private int monthDays;
	private int mContentPadding;
	/**
	 * WEEK or MONTH, chosen in setData; decides which points get a date label.
	 */
	private int mCurrentType;
	private static final int CIRCLE_RADIUS = 5;
	private static final int WEEK = 1384;
	private static final int MONTH = 1385;
	private boolean isFirstDraw;

	public InOutAnalysisView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public InOutAnalysisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public InOutAnalysisView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		calendar = Calendar.getInstance();
		// Runs only after setData; with width 700 and xAxis 6, xCount is 5 and xScale = (700 - 50
		// - 25 - 5) / 5 = 124 px between points.
		if (canDraw) {
			// 计算y轴的最大值
			// Rounds up to the next leading digit, e.g. max 347 gives yMax 400.
			yMax = getYMax(getMaxByBubbleSort(datas));
			// y轴数值
			yCount = yMax;
			// 求出x轴,y轴的递加值
			xScale = (mWidth - mAxisPadding - mContentPadding - CIRCLE_RADIUS)
					/ xCount;
			// Pixels per value unit; with height 400, width 700 and yMax 400 this is (400 - 50 -
			// 25) / 400 = 0.8125.
			yScale = (mHeight - mAxisPadding - mContentPadding) / yCount;
		}

		mPath = new Path();

		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setDither(true);
		mLinePaint.setStrokeWidth(2);
		mLinePaint.setColor(getResources().getColor(R.color.axis_color));

		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setDither(true);
		mCirclePaint.setColor(getResources().getColor(R.color.axis_circle));

		mContentPaint = new Paint();
		mContentPaint.setDither(true);
		mContentPaint.setAntiAlias(true);
		mContentPaint.setAlpha(227);
		// Vertical gradient from axis_start_color at mid plot height to axis_end_color at the top,
		// clamped below; it depends on mWidth and mHeight, so it is rebuilt each time init runs
		// after a size change.
		mContentPaint
				.setShader(new LinearGradient((mWidth - CIRCLE_RADIUS
						- mAxisPadding - mContentPadding) / 2, (mHeight
						- mAxisPadding - mContentPadding) / 2,
						(mWidth - CIRCLE_RADIUS - mAxisPadding - mContentPadding) / 2,
						0f, getResources().getColor(
								R.color.axis_start_color), getResources()
								.getColor(R.color.axis_end_color),
						Shader.TileMode.CLAMP));

		mContentPaint.setStyle(Paint.Style.FILL);

		mTextPaint = new Paint();
		mTextPaint.setDither(true);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(20);
		mTextPaint.setColor(getResources().getColor(R.color.axis_color));

	}

	/**
	 * 根据坐标最大值算出Y轴最大值
	 * 
	 * @param num
	 * @return
	 */
	private int getYMax(int num) {
		// Keeps the leading digit plus one and fills the remaining digits with zeros: 95 gives
		// "10" plus one zero, 100; 0 gives 1; a negative num fails because its first character is
		// "-".
		int i = 0;
		String numStr = String.valueOf(num);
		int length = numStr.length();
		// 算出 numStr 第一位！
		String firstNumStr = numStr.substring(0, 1);

		i = Integer.parseInt(firstNumStr);
		i += 1;
		StringBuilder sb = new StringBuilder();
		sb.append("" + i);
		for (int j = 0; j < length - 1; j++) {
			sb.append("0");
		}
		return Integer.parseInt(sb.toString());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);

		setMeasuredDimension(measureWidth, measureHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;

		// Paddings scale with the width: 700 px gives 50 px of axis margin and 25 px of content
		// inset.
		mAxisPadding = mWidth / 14;
		mContentPadding = mAxisPadding / 2;
		init();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canDraw) {
			// 绘制坐标轴
			for (int i = 0; i <= 1; i++) {
				if (i == 0) {
					// 绘制Y轴
					canvas.drawLine(mAxisPadding, 0, mAxisPadding, mHeight
							- mAxisPadding, mLinePaint);
				} else {
					// 绘制X轴
					canvas.drawLine(mAxisPadding, mHeight - mAxisPadding, mWidth,
							mHeight - mAxisPadding, mLinePaint);

				}
			}

			// 绘制刻度值
			drawText(canvas);

			// 绘制连接线
			for (int i = 0; i < datas.length - 1; i++) {
				drawLine(canvas, i);
			}

			// 绘制不同颜色背景块
			for (int i = 0; i < datas.length; i++) {
				drawContent(canvas, i);
			}

			// Closes the filled area: from the last point to the baseline at the right edge, left
			// along the baseline, then back up to the first point.
			mPath.lineTo(mWidth - CIRCLE_RADIUS, mHeight - mAxisPadding
					- mContentPadding);
			mPath.lineTo(mAxisPadding + mContentPadding, mHeight-mAxisPadding-mContentPadding);
			mPath.lineTo(mAxisPadding+mContentPadding, mHeight - mAxisPadding - yScale * data[0]);
			canvas.drawPath(mPath, mContentPaint);

			// 绘制实心点
			for (int i = 0; i < datas.length; i++) {
				drawCircle(canvas, i);
			}

			isFirstDraw = true;
		}
	}

	/**
	 * Label i shows the start date plus i days; month and day are advanced during the loop and
	 * restored at the end, so the next draw starts from the same date.
	 */
	private void drawText(Canvas canvas) {
		int startMonth = month;
		int startDay = day;
		// 求出文本高度和宽度
		Rect rect = new Rect();
		String s = "3.55";
		// Bounds of the first three characters of a sample label give the w and h used to place
		// labels.
		mTextPaint.getTextBounds(s, 0, 3, rect);

		int w = rect.width();
		int h = rect.height();

		for (int i = 0; i < datas.length; i++) {
			calculateDays();
			if (mCurrentType == MONTH) {
				// Month mode labels the first point, every seventh point (indexes 6, 13, 20, 27)
				// and the last; week mode labels every point.
				if (i == 0 || (i + 1) % 7 == 0 || i == datas.length - 1) {
					Log.e("dev", "i:" + i);
					if (i == 0) {
						canvas.drawText(month + "." + day, mAxisPadding,
								mHeight - 4, mTextPaint);
					} else {
						if (i == datas.length - 1) {
							canvas.drawText(month + "." + day, mWidth - w - mContentPadding + DensityUtil.px2dip(mContext,30), mHeight
									- 4, mTextPaint);
						} else {
							canvas.drawText(month + "." + day, mAxisPadding + i
									* xScale - w / 2+mContentPadding, mHeight - 4, mTextPaint);
						}
					}
				}
			} else if (mCurrentType == WEEK) {
				if (i == 0) {
					canvas.drawText(month + "." + day, mAxisPadding,
							mHeight - 4, mTextPaint);
				} else {
					if (i == datas.length - 1) {
						canvas.drawText(month + "." + day, mWidth - w -mContentPadding + DensityUtil.px2dip(mContext,40), mHeight
								- 4, mTextPaint);
					} else {
						canvas.drawText(month + "." + day, mAxisPadding + i
								* xScale - w / 2 + mContentPadding, mHeight - 4, mTextPaint);
					}
				}
			}
			day++;

		}

		// Y labels: 0 at the X axis, yMax with its baseline at the text height so it sits at the
		// top, and yMax / 2 near the middle.
		canvas.drawText("0", 0, mHeight - mAxisPadding, mTextPaint);
		canvas.drawText(yMax + "", 0, h, mTextPaint);
		canvas.drawText(yMax / 2 + "", 0, (mHeight - mAxisPadding) / 2
				+ h / 2, mTextPaint);
		month = startMonth;
		day = startDay;

	}

	/**
	 * Rolls a day past monthDays over to day 1 of the next month, wrapping December to January;
	 * starting on 1.30 in a 31-day month, label 2 reads 2.1.
	 */
	private void calculateDays() {
		if (day > monthDays) {
			month += 1;
			// 跨年时月份回到1月
			if (month > 12) {
				month = 1;
			}
			day = 1;

		}
	}

	// 绘制内容背景
	private void drawContent(Canvas canvas, int i) {

		// x grows by xScale per index from mAxisPadding + mContentPadding; y rises by yScale per
		// unit above the X axis at mHeight - mAxisPadding.
		if (i == 0) {
			mPath.moveTo(mAxisPadding + mContentPadding + i * xScale, mHeight
					- mAxisPadding - yScale * data[i]);
		} else {
			mPath.lineTo(mAxisPadding + mContentPadding + i * xScale, mHeight
					- mAxisPadding - yScale * data[i]);
		}
	}

	// 绘制小圆点
	private void drawCircle(Canvas canvas, int i) {
		canvas.drawCircle(mAxisPadding + mContentPadding + i * xScale, mHeight - mAxisPadding
				- yScale * data[i], CIRCLE_RADIUS, mCirclePaint);
	}

	// 绘制相邻两点间的连线
	private void drawLine(Canvas canvas, int i) {
		// Joins point i to point i + 1; onDraw stops at length - 2, so i + 1 stays in range.
		canvas.drawLine(mAxisPadding + mContentPadding + i * xScale, mHeight
				- mAxisPadding - yScale * data[i], mAxisPadding + mContentPadding
				+ (i + 1) * xScale, mHeight - mAxisPadding - yScale
				* data[i + 1], mLinePaint);
	}

	// 冒泡排序求最大值
	private int getMaxByBubbleSort(int[] a) {
		// Sorts a in place into descending order and returns its first element; an empty array
		// throws ArrayIndexOutOfBoundsException at a[0].
		for (int i = 0; i < a.length; i++) {
			for (int j = i + 1; j < a.length; j++) {
				if (a[i] < a[j]) {
					int temp = a[i];
					a[i] = a[j];
					a[j] = temp;
				}
			}
		}

		return a[0];
	}

	private int measureWidth(int pWidthSpec) {
		int result = 0;
		int widthSize = MeasureSpec.getSize(pWidthSpec);// 宽度
		int widthMode = MeasureSpec.getMode(pWidthSpec);// 测量模式

		// EXACTLY uses the given size; UNSPECIFIED falls back to the horizontal padding alone.
		if (widthMode == MeasureSpec.EXACTLY) {
			result = widthSize;
		} else {

			if (widthMode == MeasureSpec.UNSPECIFIED) {
				result = getPaddingLeft() + getPaddingRight();
			} else {
				result = Math.min(result, widthSize);
			}
		}
		return result;
	}

	private int measureHeight(int pHeightSpec) {

		int specMode = MeasureSpec.getMode(pHeightSpec);
		int specSize = MeasureSpec.getSize(pHeightSpec);

		int result = 0;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an exact height the view asks only for its vertical padding, capped at the
			// offered size under AT_MOST.
			result = getPaddingBottom() + getPaddingTop();

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	public void setData(int year, int month, int day, int xAxis, int[] data) {

		this.year = year;
		this.month = month;
		this.day = day;
		Log.e("dev:--","year:"+year+"month:"+month+"day:"+day);
		// 27 selects month labelling and 6 selects week; any other value keeps the previous type,
		// and with no type ever set no date labels are drawn.
		if (xAxis == 27) {
			mCurrentType = MONTH;
		} else if (xAxis == 6) {
			mCurrentType = WEEK;
		}
		calendar.set(Calendar.YEAR, year);
		// Calendar months count from 0, so month 2 becomes 1 before the day count is read; that
		// count follows leap years.
		calendar.set(Calendar.MONTH, month - 1);
		monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		xCount = xAxis - 1;
		// datas is sorted in place when yMax is computed, so data gets its own copy to keep the
		// point order; the caller's array is never modified.
		datas = data.clone();
		this.data = datas.clone();
		canDraw = true;
		init();
		// postInvalidate schedules onDraw and may be called from any thread.
		postInvalidate();
	}

}
