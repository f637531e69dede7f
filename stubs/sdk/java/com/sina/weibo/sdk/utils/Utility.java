/* Stand-in for the Weibo SDK's utils.Utility (not the vendor's code). */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	/** 新的唯一标识 */
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
