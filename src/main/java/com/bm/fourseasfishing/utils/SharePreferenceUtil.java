/*
 * Stores and reads single values in one private preferences file. The runtime type of the value,
 * or of the default, picks the typed put or get.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（按值的类型存；取时按默认值的类型取）
 */
public class SharePreferenceUtil {

	/** 保存在手机里面的文件名 */
	public static final String FILE_NAME = "share_data";

	private SharePreferenceUtil() {
	}

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存数据：String、Integer、Boolean、Float、Long，其它类型按 toString 存
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Other types are stored as text: a Double 1.5 becomes "1.5" and null becomes "null",
			// and reading them needs a String default.
			editor.putString(key, String.valueOf(object));
		}
		// commit writes synchronously and blocks the calling thread; its boolean result is not
		// used.
		editor.commit();
	}

	/**
	 * 取数据，类型由默认值决定
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		// If the stored type differs from the default's type, SharedPreferences throws
		// ClassCastException. After put(ctx, "n", 3), get(ctx, "n", 0) returns 3, but get(ctx,
		// "n", "") throws.
		SharedPreferences sp = sp(context);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A null default or an unsupported type such as Double returns null without reading.
		return null;
	}
}
