/* Stand-in for the Weibo SDK's BaseResponse (not the vendor's code): the Weibo client's answer to a request. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	/** 分享成功 */
	public static final int ERR_OK = 0;

	public int errCode;
	public String transaction;
}
