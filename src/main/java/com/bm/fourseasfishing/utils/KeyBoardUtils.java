/*
 * Shows or hides the soft keyboard for one EditText through InputMethodManager; both do nothing
 * when the service is unavailable.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘开关
 */
public class KeyBoardUtils {

	private KeyBoardUtils() {
	}

	/**
	 * 打开软键盘
	 */
	public static void openKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus comes first because the input method opens only for the focused view.
		editText.requestFocus();
		if (imm != null) {
			// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
			// closeKeybord.
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
