/*
 * Stand-in for the WeChat SDK's WXAPIFactory (not the vendor's code): the WeChat it gives is "installed"
 * and accepts every share and pay request, and nothing leaves the device. WeChat answers a request by
 * opening the app's result screen, which this app does not have; so a share is simply accepted, and a
 * payment stays unpaid: no "paid" answer is ever given.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI();
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI();
	}

	private static class StandInWXAPI implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return req != null;
		}
	}
}
