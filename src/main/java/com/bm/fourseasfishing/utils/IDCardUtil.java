/*
 * Checks an ID number in a fixed order: length, digits, birth date, region code, and the check
 * character for 18-digit numbers. It returns the message for the first failure. A 15-digit number
 * is first widened to the same 17-character body an 18-digit number has, so later steps share one
 * path.
 */
package com.bm.fourseasfishing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验（15 位或 18 位）
 */
public class IDCardUtil {

	/** 省级行政区代码（号码前两位） */
	private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
			"34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62",
			"63", "64", "65", "71", "81", "82", "91"};
	/** 18 位号码前 17 位的加权因子 */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/** 加权和模 11 对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	private IDCardUtil() {
	}

	/**
	 * 校验身份证号码：合法返回空串 ""，否则返回错误说明（字母 X 需为大写）
	 */
	public static String IDCardValidate(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		String body;
		if (idCard.length() == 18) {
			// The 18th character is kept out of the digit check because it may be the letter X.
			body = idCard.substring(0, 17);
		} else {
			// 15 位号码：年份只有两位，补上 19
			body = idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
		}
		if (!body.matches("^[0-9]+$")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外都应为数字";
		}

		// In the 17-character body, positions 6 to 13 hold yyyyMMdd. For example, a 15-digit
		// number with 990101 at positions 6 to 11 yields 19990101.
		String birthday = body.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// into March.
		format.setLenient(false);
		Date birthDate;
		try {
			birthDate = format.parse(birthday);
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		Calendar min = Calendar.getInstance();
		min.add(Calendar.YEAR, -150);
		// The birth date must be no later than now and no earlier than 150 years before now.
		if (birthDate.after(new Date()) || birthDate.before(min.getTime())) {
			return "身份证生日不在有效范围";
		}

		boolean areaOk = false;
		String area = body.substring(0, 2);
		for (String code : AREA_CODES) {
			if (code.equals(area)) {
				areaOk = true;
				break;
			}
		}
		if (!areaOk) {
			return "身份证地区编码错误";
		}

		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// Each of the 17 digits is multiplied by its weight and summed; the sum mod 11 indexes
			// CHECK_CODES. A remainder of 2 requires 'X', and 0 requires '1'.
			char check = CHECK_CODES.charAt(sum % 11);
			if (idCard.charAt(17) != check) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
