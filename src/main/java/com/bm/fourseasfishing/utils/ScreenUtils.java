/*
 * Returns screen width and height in pixels from the App instance's display metrics. Values are
 * read on each call with no caching, and App.getInstance() must already return a live instance.
 */
package com.bm.fourseasfishing.utils;

import android.util.DisplayMetrics;

import com.bm.fourseasfishing.base.App;

/**
 * 屏幕尺寸工具（像素）
 */
public class ScreenUtils {

	private ScreenUtils() {
	}

	private static DisplayMetrics metrics() {
		return App.getInstance().getResources().getDisplayMetrics();
	}

	/**
	 * 屏幕宽度 px
	 */
	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	/**
	 * 屏幕高度 px
	 */
	public static int getScreenHeight() {
		return metrics().heightPixels;
	}
}
