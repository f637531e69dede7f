/* Stand-in for the Hyphenate chat SDK's util.EasyUtils (not the vendor's code). */
package com.hyphenate.util;

import android.app.Activity;

public class EasyUtils {
	/**
	 * 当前界面是否是任务栈里唯一的界面（即栈底界面），返回时没有别的界面可回
	 */
	public static boolean isSingleActivity(Activity activity) {
		return activity.isTaskRoot();
	}
}
