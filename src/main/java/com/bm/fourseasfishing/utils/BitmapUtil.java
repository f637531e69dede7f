/*
 * Shrinks images. comp subsamples by size, then compressBmpFromBmp lowers JPEG quality until the
 * encoded size is near 100 KB. bitmapToBase64 turns a bitmap into one-line Base64 JPEG, and
 * saveCroppedImage writes a fixed file on external storage. Null input gives null, "" or no
 * action, depending on the method.
 */
package com.bm.fourseasfishing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与上传编码
 */
public class BitmapUtil {

	/** 压缩后的最大边长（宽 480、高 800 以内） */
	private static final float MAX_WIDTH = 480f;
	private static final float MAX_HEIGHT = 800f;
	/** 质量压缩的目标大小（KB） */
	private static final int MAX_KB = 100;

	private BitmapUtil() {
	}

	/**
	 * 按比例缩小到 480x800 以内，再做质量压缩
	 */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoding to bytes first lets the bounds-only decode below read the size without
		// allocating pixels.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		// The sample size is the truncated ratio of the long side to its limit. For 1920x1080,
		// 1920/480 = 4, which decodes to 480x270. For 1000x1200, 1200/800 = 1.5 truncates to 1, so
		// that image keeps its full height above 800.
		if (w >= h && w > MAX_WIDTH) {
			sampleSize = (int) (w / MAX_WIDTH);
		} else if (w < h && h > MAX_HEIGHT) {
			sampleSize = (int) (h / MAX_HEIGHT);
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		// The decoder rounds a sample size that is not a power of two down to one, so 3 acts like
		// 2.
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// A failed decode falls back to the original, unscaled bitmap.
		if (bitmap == null) {
			bitmap = image;
		}
		return compressBmpFromBmp(bitmap);
	}

	/**
	 * 质量压缩：逐步降低 JPEG 质量，直到不超过 100KB
	 */
	public static Bitmap compressBmpFromBmp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer division lets anything under 101 KB pass: 103,000 bytes / 1024 = 100. Quality
		// stops at 10, so a large image may stay above the target after nine re-encodes.
		while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Decoding the JPEG back gives a bitmap whose memory size depends only on its pixel count;
		// lower quality survives only as JPEG artefacts.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap == null ? image : bitmap;
	}

	/**
	 * 图片转成 JPEG 的 Base64 字符串（上传用）
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes again at quality 100, so the Base64 data can be larger than what
		// compressBmpFromBmp reached.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 把图片存到 SD 卡 myFolder/temp_cropped.jpg（分享到 QQ 时用作本地图片）
	 */
	public static void saveCroppedImage(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File folder = new File(Environment.getExternalStorageDirectory(), "myFolder");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Each call overwrites the same file; a failure is only logged and the caller gets no
		// signal.
		File file = new File(folder, "temp_cropped.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			Log.e("BitmapUtil", "saveCroppedImage", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
