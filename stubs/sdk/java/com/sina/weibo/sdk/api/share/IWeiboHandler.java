/* Stand-in for the Weibo SDK's IWeiboHandler (not the vendor's code). */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
