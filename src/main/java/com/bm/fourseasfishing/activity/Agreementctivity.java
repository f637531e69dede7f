/*
 * Shows the investment agreement page in a WebView, under a titled header with the back button
 * visible.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

public class Agreementctivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_agreementctivity);
        findViewById(R.id.ib_left).setVisibility(View.VISIBLE);
        this.findTextViewById(R.id.tv_center).setText("招商协议书");
        WebView wb1= (WebView) findViewById(R.id.wb1);
        // The URL comes from a string resource, so it can be changed without touching code.
        wb1.loadUrl(getString(R.string.investment_agreement_url));
    }
}
