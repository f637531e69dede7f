/* Stand-in for the Weibo SDK's IWeiboShareAPI (not the vendor's code). */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	/** 分享环境是否可用 */
	boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException;

	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(BaseRequest request);

	/** 把微博返回的结果交给 handler；有结果时返回 true */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
