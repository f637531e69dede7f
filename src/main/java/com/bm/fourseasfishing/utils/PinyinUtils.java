/*
 * Turns text into an upper-case Latin key for sorting and indexing. On API 29 and up, the ICU
 * Transliterator spells whole syllables. Below that, or if ICU throws, the code falls back to one
 * initial letter per Han character, so the same name can give a full spelling on one device and
 * only initials on another.
 */
package com.bm.fourseasfishing.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 汉字转拼音（大写、无空格），用于好友按字母排序和索引
 */
public class PinyinUtils {

	/** GB2312 一级汉字按拼音排序，各声母首字的区位码（对应 A..Z，没有 I、U、V） */
	private static final int[] GB_BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

	/**
	 * Created on first use and reused by later calls.
	 */
	private static Transliterator transliterator;

	private PinyinUtils() {
	}

	/**
	 * 例如 "张三" 得到 "ZHANGSAN"；字母原样转大写，其它字符保留；null 得到空串
	 */
	public static String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		String latin = null;
		// android.icu.text.Transliterator exists only from API 29, so older devices must not touch
		// it.
		if (Build.VERSION.SDK_INT >= 29) {
			try {
				if (transliterator == null) {
					transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
				}
				latin = transliterator.transliterate(text);
			} catch (RuntimeException e) {
				latin = null;
			}
		}
		if (latin == null) {
			latin = initials(text);
		}
		// Spaces from transliteration are dropped, and Locale.US keeps upper-casing independent of
		// the device language, whose rules could otherwise change letters such as "i".
		return latin.replace(" ", "").toUpperCase(Locale.US);
	}

	/**
	 * 没有转写器时的退路：每个汉字只取声母字母
	 */
	private static String initials(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\u4e00' && c <= '\u9fa5') {
				sb.append(initial(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static char initial(char c) {
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				// Subtracting 160 from each byte gives row and cell. For example, bytes 176 and
				// 161 give 16*100 + 1 = 1601, the start of the first range, so the letter is 'A'.
				int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
				for (int i = 0; i < GB_LETTERS.length; i++) {
					// Letter i covers codes from GB_BOUNDARIES[i] up to, but not including,
					// GB_BOUNDARIES[i+1], so the boundary table has one more entry than the letter
					// table.
					if (code >= GB_BOUNDARIES[i] && code < GB_BOUNDARIES[i + 1]) {
						return GB_LETTERS[i];
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			// 没有 GB2312 编码时按 # 归类
		}
		// Codes outside all ranges, and characters that do not encode to two bytes, map to '#'.
		return '#';
	}
}
