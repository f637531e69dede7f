/*
 * Converts dp to whole pixels using the context's display metrics.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 像素换算
 */
public class PixelUtil {

	private PixelUtil() {
	}

	/**
	 * dp 转 px
	 */
	public static int dp2px(int dp, Context context) {
		// Adding 0.5 before the cast rounds positive values to nearest: 3 dp at density 1.5 is
		// 4.5, which becomes 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}
}
