/*
 * Parses amount text into BigDecimal so amounts can be compared exactly.
 */
package com.bm.fourseasfishing.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额比较用的 BigDecimal 转换
 */
public class BigDecimalUtil {

	private BigDecimalUtil() {
	}

	/**
	 * 字符串转 BigDecimal；空串按 0 处理
	 */
	public static BigDecimal toBigDecimal(String value) {
		// The trim check also maps whitespace-only text such as "  " to ZERO.
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
			return BigDecimal.ZERO;
		}
		// Text like "12a" throws NumberFormatException. " 3.50 " becomes 3.50 with scale 2, so
		// compare with compareTo; equals treats 3.50 and 3.5 as different.
		return new BigDecimal(value.trim());
	}
}
