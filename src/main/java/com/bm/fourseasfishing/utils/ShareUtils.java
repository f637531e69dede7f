/*
 * Wraps the WeChat, QQ and Weibo share SDKs so one Activity can post a web link with a fixed
 * title, the caller's description and a thumbnail. The constructor builds the WeChat and Weibo API
 * objects bound to that Activity. The QQ methods instead go through the app-wide object reached
 * via App.getInstance(). WeChat and QQ requests are sent without waiting, and QQ outcomes are only
 * logged. Weibo first checks and registers the client, then picks a multi- or single-message
 * request by the client's supported API level, and reports back through onResponse once
 * handleWeiboResponse is given the result intent.
 */
package com.bm.fourseasfishing.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.App;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Implements IWeiboHandler.Response so the instance itself can be handed to the Weibo SDK as the
 * result callback.
 */
public class ShareUtils implements IWeiboHandler.Response {

	private IWXAPI api;
	private IWeiboShareAPI mWeiboShareAPI;
	private Activity mActivity;

	/**
	 * Both QQ share methods use this listener; each outcome is only written to the error log under
	 * one tag, and nothing is shown to the user.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Log.e("--qqShareListener", "onCancel");
		}

		@Override
		public void onComplete(Object o) {
			Log.e("--qqShareListener", "onComplete");
		}

		@Override
		public void onError(UiError e) {
			Log.e("--qqShareListener", "onError");
		}
	};

	public ShareUtils(Activity activity) {

		mActivity = activity;
		// 微信的API
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
		// 微博的API
		// 创建微博 SDK 接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
		// 获取微博客户端是否安装
		// The download listener is registered only if the Weibo client is missing when this object
		// is built. Cancelling the download shows a toast.
		if (!mWeiboShareAPI.isWeiboAppInstalled())
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {

				@Override
				public void onCancel() {
					Toast.makeText(mActivity, "\\t取消下载", Toast.LENGTH_SHORT).show();
				}
			});

	}

	// 微信分享
	public void shareWechat(String desc, String url) {
		// WeChat receives a webpage object wrapped in a media message; the thumbnail bytes come
		// from decoding the app icon again on each call.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "知渔宝";
		msg.description = desc;
		Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon);
		msg.thumbData = Util.bmpToByteArray(bmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is "webpage" followed by the current millisecond count, so two calls
		// within the same millisecond get the same tag.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends to a chat; shareWechatCircle differs only in using WXSceneTimeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	// 微信圈分享
	public void shareWechatCircle(String desc, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "知渔宝";
		msg.description = desc;
		Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	// QQ分享好友
	public void shareQQFriend(String desc, String url) {

		final Bundle params = new Bundle();
		params.putString("title", "知渔宝");
		params.putString("targetUrl", url);
		params.putString("summary", desc);
		// QQ reads the thumbnail from this fixed local file path rather than from the app icon
		// used for the other services.
		params.putString("imageLocalUrl", "/sdcard/myFolder/temp_cropped.jpg");
		App.getInstance().tencent.shareToQQ(mActivity, params, qqShareListener);
	}

	// QQ分享空间
	public void shareQQZqone(String desc, String url) {
		Bundle params = new Bundle();
		// 普通类型
		params.putInt("req_type", 1);
		params.putString("title", "知渔宝");
		// Qzone takes its images as a string list under imageUrl, here holding the one local file
		// path.
		ArrayList<String> img = new ArrayList<String>();
		img.add("/sdcard/myFolder/temp_cropped.jpg");
		params.putStringArrayList("imageUrl", img);
		params.putString("targetUrl", url);
		params.putString("summary", desc);
		App.getInstance().tencent.shareToQzone(mActivity, params, qqShareListener);
	}

	// 微博分享
	public void handleWeiboResponse(Intent intent) {
		// Passes this object as the handler, so the outcome carried in the intent is delivered to
		// onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	public void shareWeibo(String desc, String url) {

		try {
			// checkEnvironment(true) may throw WeiboShareException, which the catch below logs and
			// shows in a long toast; a false result ends the call with no message.
			if (mWeiboShareAPI.checkEnvironment(true)) {
				// 1. 注册第三方应用到微博客户端中，注册成功后该应用将显示在微博的应用列表中。
				mWeiboShareAPI.registerApp();
				if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
					// 1.1 获取当前微博客户端支持的 SDK 接口版本
					int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
					// Clients reporting API level 10351 or higher get the multi-message request;
					// lower levels get the single-message request, both built from the same
					// webpage object.
					if (supportApi >= 10351)
						sendMultiMessage(desc, url);// 支持多条消息的分享方法
					else
						sendSingleMessage(desc, url);// 支持传统的分享方法
				} else {
					Toast.makeText(mActivity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (WeiboShareException e) {
			Log.e("waj", Log.getStackTraceString(e));
			Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Receives Weibo results passed through handleWeiboResponse; the body takes no action on them.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
	}

	private void sendSingleMessage(String desc, String url) {

		// 2. 初始化从第三方到微博的消息请求
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getWebpageObj(desc, url);
		// 3. 发送请求消息到微博，唤起微博分享界面
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		mWeiboShareAPI.sendRequest(request);

	}

	/**
	 * 第二步：分享的消息内容
	 */
	private void sendMultiMessage(String desc, String url) {

		// 2. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.mediaObject = getWebpageObj(desc, url);
		// 3. 发送请求消息到微博，唤起微博分享界面
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(request);

	}

	/**
	 * Both Weibo request types share this object: a fresh GUID as identify, the app icon as
	 * thumbnail and the caller's url as actionUrl.
	 */
	private WebpageObject getWebpageObj(String desc, String url) {

		WebpageObject mediaObject = new WebpageObject();
		mediaObject.title = "知渔宝";
		mediaObject.description = desc;
		mediaObject.identify = Utility.generateGUID();
		Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = url;
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	/**
	 * A null type gives the bare millisecond count; otherwise the type is prefixed, so type
	 * "webpage" at count 123 gives "webpage123".
	 */
	private String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
