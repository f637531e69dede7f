/*
 * Shows the user agreement under a fixed title by loading the URL from the register_agreement_url
 * string resource into the WebView.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

public class UserAgreementActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_user_agreement);
		findTextViewById(R.id.tv_center).setText("用户协议");
		WebView webView = (WebView) findViewById(R.id.wb);
		webView.loadUrl(getString(R.string.register_agreement_url));
	}

}
