/*
 * Static helpers for exact money arithmetic through BigDecimal, phone-number and all-digit checks,
 * a colon-separated current timestamp, and Bitmap-to-PNG byte conversion. Each method is stateless
 * and independent of the others.
 */
package com.bm.fourseasfishing.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 金额计算、校验、时间等杂项工具
 */
public class Util {

	private Util() {
	}

	/**
	 * 精确加法
	 */
	public static double add(double v1, double v2) {
		// Going through Double.toString uses each double's shortest decimal form, so 0.1 + 0.2
		// sums to exactly 0.3 in BigDecimal before converting back, instead of
		// 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 精确减法
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 精确乘法
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 是否为手机号（1 开头的 11 位数字，第二位 3-9）
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}
		// The anchored pattern needs exactly 11 characters: 13812345678 matches, 12812345678 fails
		// on the second digit, and any 12-digit string fails on length.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isNumeric(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		return Pattern.matches("^[0-9]+$", str);
	}

	/**
	 * 当前时间，格式 "yyyy:MM:dd:HH:mm"（选择器按冒号拆开取年、月、日、时、分）
	 */
	public static String getRefreshTime() {
		// A new formatter per call, because SimpleDateFormat is not thread-safe; every field is
		// zero-padded, so the result always splits into five parts on the colons.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * 图片转 PNG 字节（微信分享缩略图用）
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The quality value is ignored for lossless PNG; compressing must finish before recycle
		// frees the bitmap's pixels.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so the ignored IOException cannot
			// change the result.
			output.close();
		} catch (IOException ignored) {
		}
		return result;
	}
}
