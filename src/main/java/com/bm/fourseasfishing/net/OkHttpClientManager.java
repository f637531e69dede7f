/*
 * Posts a JSON body asynchronously, unwraps the reply envelope and hands either the payload or an
 * error text to an HttpCallBack on the main thread. The reply must hold packagesList.packages with
 * a header whose returnCode is "0000"; its response string is then 3DES-decoded when decrypt is
 * set. Network failures, other codes and parse or decode errors all end in onError. If the
 * caller's onResponse throws a JSONException, onError follows it.
 */
package com.bm.fourseasfishing.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 发送报文，解开应答信封（3DES），在主线程回调
 */
public class OkHttpClientManager {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * One static client serves every request, so its connection pool and worker threads are
	 * shared.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main looper, so every callback below runs on the UI thread, although OkHttp
	 * reports on a worker thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void sendPost(Activity context, String body, String url, final HttpCallBack callback,
			final int callBackKey, final boolean decrypt) {
		Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e("waj", Log.getStackTraceString(e));
				deliverError(callback, "网络请求失败");
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// string() reads the whole body once, whatever the HTTP status; a non-JSON error
				// page fails in the parse below and becomes the parse-failure message.
				String text = response.body().string();
				try {
					JSONObject packages = new JSONObject(text).getJSONObject("packagesList").getJSONObject("packages");
					JSONObject header = packages.getJSONObject("header");
					// optString yields "" for a missing code, which also counts as failure and
					// forwards returnMessage, possibly "".
					if (!"0000".equals(header.optString("returnCode"))) {
						deliverError(callback, header.optString("returnMessage"));
						return;
					}
					String result = packages.optString("response");
					if (decrypt) {
						// Decode errors such as a wrong key or bad Base64 land in the catch below.
						result = ThreeDES.decode(result, "YOUR_INTERFACE_KEY");
					}
					deliver(callback, result, callBackKey);
				} catch (Exception e) {
					Log.e("waj", Log.getStackTraceString(e));
					deliverError(callback, "数据解析失败");
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static void deliver(final HttpCallBack callback, final String result, final int callBackKey) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// onResponse declares JSONException, so parse errors raised inside the
					// caller's handler are turned into onError here.
					callback.onResponse(result, callBackKey);
				} catch (JSONException e) {
					Log.e("waj", Log.getStackTraceString(e));
					callback.onError("数据解析失败");
				}
			}
		});
	}

	private static void deliverError(final HttpCallBack callback, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(message);
			}
		});
	}
}
