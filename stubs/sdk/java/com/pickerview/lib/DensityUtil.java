/* Stand-in for the pickerview library's lib.DensityUtil (not the vendor's code). */
package com.pickerview.lib;

import android.content.Context;

public class DensityUtil {
	/** px 转 dp */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
