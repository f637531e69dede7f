/* Stand-in for the Weibo SDK's WeiboMultiMessage (not the vendor's code): a Weibo message of the newer clients. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public BaseMediaObject mediaObject;
}
