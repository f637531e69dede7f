/*
 * Hosts one WebView for the whole life of the screen. onCreate enables JavaScript, keeps link taps
 * inside the view and loads the page. The lifecycle callbacks pass pause, resume and destroy on to
 * the view, so the page follows the screen's visibility and is released with it.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

/**
 * 直播：网页里看直播视频。打开它的商城页（钓圈资讯）不带参数，代码里也没有它的网址，网址为设置 direct_seeding_url。
 */
public class DirectSeedingActivity extends BaseFragmentActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_direct_seeding);
		setTitleName("直播");
		webView = (WebView) findViewById(R.id.activity_direct_seeding_webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 页面里的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here tells the WebView the navigation is
				// already handled, so no outside app is asked to open the link.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(getString(R.string.direct_seeding_url));
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
