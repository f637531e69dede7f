/* Stand-in for the WeChat SDK's IWXAPI (not the vendor's code). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** 发请求给微信；被接受时返回 true */
	boolean sendReq(BaseReq req);
}
