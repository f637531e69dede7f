/*
 * Builds and sends one signed, encrypted request. The caller's Request is turned into JSON and
 * 3DES-encoded, then wrapped with the requestType in a Header, Packages, PackagesList and
 * RootModel chain and serialized again. An MD5 hash over the key plus that text becomes the sign
 * query parameter. When the device is online, sendPost posts the body.
 */
package com.bm.fourseasfishing.net;

import android.app.Activity;
import android.util.Log;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.model.Header;
import com.bm.fourseasfishing.model.Packages;
import com.bm.fourseasfishing.model.PackagesList;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.RootModel;
import com.bm.fourseasfishing.utils.NetworkUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.CustomProgress;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class HttpHelper {
	/**
	 * Returns before any reply arrives. callback and callBackKey are only passed on to sendPost,
	 * so when the device is offline no callback method runs and only a toast is shown.
	 */
	public static void generateRequest(Activity context, Request request,
			String requestType, HttpCallBack callback, int callBackKey) {
		Gson gson = new Gson();
		String strRequest = gson.toJson(request);
		// 请求体使用 3DES 加密，加密失败时不发送明文
		String desStr = null;
		try {
			desStr = ThreeDES.encode(strRequest, "YOUR_INTERFACE_KEY");
			// Strips line breaks from the encoded text; if encoding throws, desStr stays null and
			// the rest of the method still runs.
			desStr = desStr.replace("\n", "");
		} catch (Exception e) {
			Log.e("waj", Log.getStackTraceString(e));
		}

		Header header = new Header();
		header.setRequestType(requestType);
		Packages packages = new Packages();
		packages.setHeader(header);
		packages.setRequest(desStr);
		PackagesList packagesList = new PackagesList();
		packagesList.setPackages(packages);
		RootModel requestModel = new RootModel();
		requestModel.setPackagesList(packagesList);

		String strJson = gson.toJson(requestModel);
		strJson = strJson.replace("\\u003d", "=");
		MD5Tool md5Tool = null;
		try {
			md5Tool = new MD5Tool("YOUR_INTERFACE_KEY".getBytes());
		} catch (GeneralSecurityException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
		byte[] result = new byte[0];
		// 签名：密钥 + 请求报文
		String md5Source = "YOUR_INTERFACE_KEY" + strJson;
		try {
			result = md5Tool.ComputeHash(md5Source.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
		// sign covers strJson as it is now, so strJson must reach sendPost with exactly this text.
		String sign = MD5Tool.byte2hex(result);
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.server_url));
		sb.append("?");
		sb.append("sign=").append(sign).append("&");
		sb.append("com_id=").append("YOUR_COM_ID");
		String url = sb.toString();

		strJson = strJson.replace("\\u003d", "=");

		Log.e("strJson-->", strJson);

		if (NetworkUtil.CheckConnection(context)) {
			CustomProgress customProgress = new CustomProgress(context);
			customProgress.show(null, false, null);
			// Nothing in this method dismisses the dialog; afterwards it can be reached only
			// through App's progress list.
			App.getInstance().getProgressList().add(customProgress);
			OkHttpClientManager.sendPost(context, strJson, url, callback,
					callBackKey, true);
		} else {
			ToastUtil.showLong(context, "当前网络不可用");
		}
	}
}
