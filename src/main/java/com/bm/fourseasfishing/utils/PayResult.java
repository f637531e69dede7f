/*
 * Splits a raw payment result on ";" and picks out the braced values of resultStatus and result.
 * Missing keys, or null or empty input, leave both fields null.
 */
package com.bm.fourseasfishing.utils;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 "resultStatus={9000};result={...};memo={...}" 中的状态码和结果
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/**
	 * 取出 key={value} 中的 value
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		// lastIndexOf keeps inner braces in the value: "result={a{b}}" yields "a{b}", and
		// "result={}" yields "".
		int end = content.lastIndexOf("}");
		if (end < start + prefix.length()) {
			// A closing brace before the value start, or none at all, yields null.
			return null;
		}
		return content.substring(start + prefix.length(), end);
	}

	/**
	 * 结果状态码，"9000" 为支付成功，"8000" 为等待确认
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * 本次支付的结果串（含签名）
	 */
	public String getResult() {
		return result;
	}
}
