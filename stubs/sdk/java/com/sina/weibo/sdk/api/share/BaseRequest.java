/* Stand-in for the Weibo SDK's BaseRequest (not the vendor's code): a request sent to the Weibo client. */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
