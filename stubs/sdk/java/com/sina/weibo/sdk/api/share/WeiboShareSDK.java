/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (not the vendor's code): the Weibo client it gives is
 * "installed", supports multi-content messages, and accepts every share; nothing leaves the device.
 * The answer of the last accepted share (success) goes to the handler the app passes to
 * handleWeiboResponse, as the Weibo client's answer would.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StandInWeiboShareAPI();
	}

	private static class StandInWeiboShareAPI implements IWeiboShareAPI {

		/** 已接受、还没交回结果的分享 */
		private BaseRequest pending;

		@Override
		public boolean isWeiboAppInstalled() {
			return true;
		}

		@Override
		public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		}

		@Override
		public boolean checkEnvironment(boolean showDownloadDialog) {
			return true;
		}

		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return true;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return 10351;
		}

		@Override
		public boolean sendRequest(BaseRequest request) {
			pending = request;
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (pending == null || handler == null) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = BaseResponse.ERR_OK;
			response.transaction = pending.transaction;
			pending = null;
			handler.onResponse(response);
			return true;
		}
	}
}
