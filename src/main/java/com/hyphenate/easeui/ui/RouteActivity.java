/*
 * Reads four double extras for start and end coordinates; a missing extra defaults to 0. It
 * computes the straight-line distance with Location.distanceBetween and builds a vertical layout
 * in code. The drive and walk buttons open NavigationActivity with a navigation type and both
 * points, and the back button finishes the screen.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;

/**
 * 到店路线：显示我的位置（起点）和店铺位置（终点）及两点间的直线距离，可选驾车或步行导航（打开 NavigationActivity）。
 * 传入 double 型的 mLatitude、mLongitude（起点）和 endLatitude、endLongtitude（终点）。界面在代码中搭建
 */
public class RouteActivity extends Activity implements View.OnClickListener {

	private LatLonPoint mStartPoint;
	private LatLonPoint mEndPoint;
	private Button btn_drive;
	private Button btn_walk;
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra keys must match the sender's spelling exactly, including endLongtitude.
		mStartPoint = new LatLonPoint(getIntent().getDoubleExtra("mLatitude", 0),
				getIntent().getDoubleExtra("mLongitude", 0));
		mEndPoint = new LatLonPoint(getIntent().getDoubleExtra("endLatitude", 0),
				getIntent().getDoubleExtra("endLongtitude", 0));

		float[] distance = new float[1];
		// distanceBetween writes the distance in meters into distance[0].
		Location.distanceBetween(mStartPoint.getLatitude(), mStartPoint.getLongitude(), mEndPoint.getLatitude(),
				mEndPoint.getLongitude(), distance);

		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.WHITE);

		btn_back = new Button(this);
		btn_back.setText("返回");
		btn_back.setOnClickListener(this);
		root.addView(btn_back);

		TextView title = new TextView(this);
		title.setText("到店路线");
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(title);

		TextView info = new TextView(this);
		info.setTextColor(Color.DKGRAY);
		info.setText("起点（我的位置）：" + mStartPoint.getLatitude() + ", " + mStartPoint.getLongitude()
				+ "\n终点（店铺）：" + mEndPoint.getLatitude() + ", " + mEndPoint.getLongitude()
				+ "\n直线距离：" + formatDistance(distance[0]));
		root.addView(info);

		btn_drive = new Button(this);
		btn_drive.setText("驾车导航");
		btn_drive.setOnClickListener(this);
		root.addView(btn_drive);

		btn_walk = new Button(this);
		btn_walk.setText("步行导航");
		btn_walk.setOnClickListener(this);
		root.addView(btn_walk);

		setContentView(root);
	}

	/**
	 * At 1000 m and above, the value is shown in kilometres with one decimal, e.g. 1234.0 gives
	 * 1.2 km. Below that it is rounded to whole meters, so 999.6 shows as 1000 meters, not as
	 * kilometres.
	 */
	private static String formatDistance(float meters) {
		if (meters >= 1000) {
			return String.format("%.1f公里", meters / 1000f);
		}
		return Math.round(meters) + "米";
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
			return;
		}
		Intent intent = new Intent(this, NavigationActivity.class);
		// Any clicked view other than the back or drive button sends the walk type.
		intent.putExtra("navigation_type", v == btn_drive ? "drive" : "walk");
		// The LatLonPoint objects are passed as extras under these keys for NavigationActivity to
		// read.
		intent.putExtra("mStartPoint", mStartPoint);
		intent.putExtra("mEndPoint", mEndPoint);
		startActivity(intent);
	}
}
