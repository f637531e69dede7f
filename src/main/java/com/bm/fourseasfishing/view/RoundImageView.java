/*
 * An ImageView that clips its drawable to a centred circle and strokes one or two rings in the
 * margin between the clip and the view's inscribed circle. onDraw picks two-ring or single-ring
 * mode from the attribute values, shrinks the clip radius by the total border width, lets
 * ImageView draw inside the clip, and then draws the rings on top. Without attributes every value
 * is 0, so only the circular clip applies.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;

/**
 * 圆形图片（头像）：图片裁成圆形，可带一圈或内外两圈边框。
 * 属性 R.styleable.rounded_imageView：border_thickness（内外双圈时每圈的宽）、
 * border_inside_color、border_outside_color（双圈颜色）、border_width、border_color（单圈）。
 */
public class RoundImageView extends ImageView {

	private int mBorderThickness;
	private int mBorderInsideColor;
	private int mBorderOutsideColor;
	private int mBorderWidth;
	private int mBorderColor;

	private final Path mClipPath = new Path();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.rounded_imageView);
			mBorderThickness = ta.getDimensionPixelSize(R.styleable.rounded_imageView_border_thickness, 0);
			mBorderInsideColor = ta.getColor(R.styleable.rounded_imageView_border_inside_color, 0);
			mBorderOutsideColor = ta.getColor(R.styleable.rounded_imageView_border_outside_color, 0);
			mBorderWidth = ta.getDimensionPixelSize(R.styleable.rounded_imageView_border_width, 0);
			mBorderColor = ta.getColor(R.styleable.rounded_imageView_border_color, 0);
			ta.recycle();
		}
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Before layout, or without an image, there is nothing to clip, so the plain ImageView
		// drawing is used.
		if (width == 0 || height == 0 || getDrawable() == null) {
			super.onDraw(canvas);
			return;
		}
		float cx = width / 2f;
		float cy = height / 2f;
		// The circle fits the shorter side: a 200×150 view gives radius 75 centred at (100, 75).
		float radius = Math.min(width, height) / 2f;

		// 边框总宽：双圈时两倍 border_thickness，否则 border_width
		boolean twoRings = mBorderInsideColor != 0 && mBorderOutsideColor != 0 && mBorderThickness > 0;
		// Otherwise there is a single ring only when border_color is nonzero. A thickness of 4
		// with both colors set gives a total border of 8.
		float border = twoRings ? mBorderThickness * 2 : (mBorderColor != 0 ? mBorderWidth : 0);

		mClipPath.reset();
		// The clip radius is 75 - 8 = 67 in that example, so the image stops where the rings
		// begin.
		mClipPath.addCircle(cx, cy, radius - border, Path.Direction.CW);
		// Restoring to the saved count removes the clip again before the rings are drawn.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);

		if (twoRings) {
			// A stroke is centred on its radius: the inner ring at 75 - 6 = 69 with width 4 covers
			// 67 to 71, and the outer ring at 73 covers 71 to 75, together filling the 8-pixel
			// margin.
			drawRing(canvas, cx, cy, radius - mBorderThickness * 1.5f, mBorderThickness, mBorderInsideColor);
			drawRing(canvas, cx, cy, radius - mBorderThickness / 2f, mBorderThickness, mBorderOutsideColor);
		} else if (border > 0) {
			// The single ring is centred half its width inside the edge; with width 6 it sits at
			// 72 and spans 69 to 75.
			drawRing(canvas, cx, cy, radius - border / 2f, border, mBorderColor);
		}
	}

	private void drawRing(Canvas canvas, float cx, float cy, float radius, float strokeWidth, int color) {
		mBorderPaint.setColor(color);
		mBorderPaint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(cx, cy, radius, mBorderPaint);
	}
}
