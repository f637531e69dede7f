/*
 * Stand-in for the EaseUI library's map screen EaseBaiduMapActivity (not the vendor's code): no map; it
 * shows the place it was given. Extras: latitude, longitude (double), address (optional). It has no
 * "send location" button, so the hideButton extra changes nothing. Views are built in code.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseBaiduMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		String address = getIntent().getStringExtra("address");

		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.WHITE);

		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);

		TextView title = new TextView(this);
		title.setText("位置信息");
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(title);

		if (!TextUtils.isEmpty(address)) {
			TextView addressView = new TextView(this);
			addressView.setText("地址：" + address);
			addressView.setTextColor(Color.DKGRAY);
			root.addView(addressView);
		}

		TextView coordinates = new TextView(this);
		coordinates.setText("纬度：" + latitude + "\n经度：" + longitude);
		coordinates.setTextColor(Color.DKGRAY);
		root.addView(coordinates);

		setContentView(root);
	}
}
