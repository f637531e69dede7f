/*
 * File helpers: one checks for mounted external storage, and one saves a bitmap as a JPEG and
 * returns the file or null.
 */
package com.bm.fourseasfishing.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * SD 卡是否可用
	 */
	public static boolean isSDCardEnable() {
		// Only MEDIA_MOUNTED counts, so read-only storage (MEDIA_MOUNTED_READ_ONLY) reports false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 把图片以 JPEG 存到 dir/fileName（覆盖同名文件），返回该文件；写失败时返回 null
	 */
	public static File saveBitmapToFile(Bitmap bitmap, String dir, String fileName) {
		if (bitmap == null) {
			return null;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			// If mkdirs fails, opening the stream below throws and the method returns null.
			folder.mkdirs();
		}
		File file = new File(folder, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// The finally block still closes the stream before the file reaches the caller.
			return file;
		} catch (IOException e) {
			Log.e("FileUtil", "saveBitmapToFile", e);
			return null;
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
