/*
 * Shows a Toast on the given context, with short and long variants that both go through one method
 * that silently does nothing when the context is null.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示工具
 */
public class ToastUtil {

	private ToastUtil() {
	}

	/**
	 * 显示提示，duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
	 */
	public static void show(Context context, CharSequence message, int duration) {
		// A null context returns before Toast.makeText runs, so nothing is shown and no exception
		// is raised.
		if (context == null) {
			return;
		}
		Toast.makeText(context, message, duration).show();
	}

	/**
	 * 短时间显示
	 */
	public static void showShort(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间显示
	 */
	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}
}
