/*
 * Static helpers that convert between dp, sp and pixels using the display metrics of the
 * application instance or of supplied Resources. Conversions to pixels truncate toward zero;
 * conversions back keep the fraction.
 */
package com.bm.fourseasfishing.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.bm.fourseasfishing.base.App;

public class DensityUtils {
	/**
	 * Throwing here also blocks creation through reflection.
	 */
	private DensityUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 转换dp为px
	 */
	public static int dpToPx(float dp, Resources res) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
		// The cast truncates. For example, 3dp at density 1.5 gives 4.5, which becomes 4.
		return (int) px;
	}

	/**
	 * dp转px
	 */
	public static int dp2px(float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, App.getInstance().getResources().getDisplayMetrics());
	}

	/**
	 * sp转px
	 */
	public static int sp2px(float spVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, App.getInstance().getResources().getDisplayMetrics());
	}

	/**
	 * px转dp
	 */
	public static float px2dp(float pxVal) {
		final float scale = App.getInstance().getResources().getDisplayMetrics().density;
		// This divides by density. For example, 90px at density 1.5 gives 60dp.
		return (pxVal / scale);
	}

	/**
	 * px转sp
	 */
	public static float px2sp(float pxVal) {
		// This uses scaledDensity, which includes the user's font scale, so the result follows
		// text size settings.
		return (pxVal / App.getInstance().getResources().getDisplayMetrics().scaledDensity);
	}
}
