/* Stand-in for the Weibo SDK's WeiboMessage (not the vendor's code): a single-content Weibo message. */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public BaseMediaObject mediaObject;
}
