/* Stand-in for the Weibo SDK's WeiboShareException (not the vendor's code): the share environment is not usable. */
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends Exception {
	public WeiboShareException(String message) {
		super(message);
	}
}
