/* Stand-in for the EaseUI library's EaseSmileUtils (not the vendor's code): the stand-in's emojis are Unicode text, so they show as they are. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {
	/**
	 * 把含表情的文字转成可显示的 Spannable
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}
