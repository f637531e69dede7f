/* Stand-in for the Weibo SDK's IWeiboDownloadListener (not the vendor's code): told when the person declines to download the Weibo client. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
	void onCancel();
}
