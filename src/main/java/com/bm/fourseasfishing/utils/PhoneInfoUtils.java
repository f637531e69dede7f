/*
 * Supplies a device identifier for requests. It tries the telephony device id first and then the
 * secure ANDROID_ID setting, and never returns null.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 手机信息工具：取设备号（请求里的 deviceNo）
 */
public class PhoneInfoUtils {

	private PhoneInfoUtils() {
	}

	/**
	 * 取手机的 IMEI；没有电话权限或不是手机时，改用 ANDROID_ID；都取不到时返回空串
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			// 没有 READ_PHONE_STATE 权限，或系统不再给出 IMEI
			imei = null;
		}
		// An empty IMEI, not only null, falls through to ANDROID_ID, so the value may come from
		// either source and callers cannot tell which.
		if (TextUtils.isEmpty(imei)) {
			try {
				imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				imei = null;
			}
		}
		return imei == null ? "" : imei;
	}
}
