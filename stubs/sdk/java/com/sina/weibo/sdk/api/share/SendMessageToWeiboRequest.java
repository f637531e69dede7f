/* Stand-in for the Weibo SDK's SendMessageToWeiboRequest (not the vendor's code). */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
	public WeiboMessage message;
}
