/*
 * Stand-in for the Tencent QQ SDK's Tencent (not the vendor's code): a share to QQ or Qzone is accepted
 * and reported complete to the caller's listener (response {"ret":0}), on the main thread after the call
 * has returned. Nothing leaves the device.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** 分享给 QQ 好友 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		reportDone(listener);
	}

	/** 分享到 QQ 空间 */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		reportDone(listener);
	}

	private void reportDone(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(response);
			}
		});
	}
}
