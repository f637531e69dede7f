/*
 * Loads a bitmap from a file path in two decoding passes: the first reads only the dimensions, and
 * the second decodes with a power-of-two sample size that keeps both sides at or under 1280
 * pixels.
 */
package com.bm.fourseasfishing.utils.lunbo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取
 */
public class Tools {

	/** 读入时的最大边长，超出则按 2 的倍数缩小 */
	private static final int MAX_SIDE = 1280;

	private Tools() {
	}

	/**
	 * 从文件路径读出图片；大图按比例缩小读入，读不到时返回 null
	 */
	public static Bitmap readBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For a 4000×3000 image, 4000/2 is 2000 and 4000/4 is 1000, so the sample becomes 4 and
		// the image decodes at about 1000×750. An unreadable file leaves the bounds at -1, so the
		// sample stays 1 and the second decode returns null.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
