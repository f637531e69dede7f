/*
 * Shows one page in the layout's WebView with default settings, so JavaScript stays off. The title
 * is written straight to tv_center rather than through setTitleName.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

/**
 * 会员特权：一张网页（布局里的 WebView wv_member_privilege）。打开它的页面（设置、我的）不带参数，
 * 代码里也没有它的网址，网址为设置 member_privilege_url。
 */
public class MemberPrivilegeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_member_privilege);
		findTextViewById(R.id.tv_center).setText("会员特权");
		WebView webView = (WebView) findViewById(R.id.wv_member_privilege);
		webView.loadUrl(getString(R.string.member_privilege_url));
	}
}
