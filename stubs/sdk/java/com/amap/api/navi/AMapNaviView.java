/*
 * Stand-in for the AMap navigation SDK's AMapNaviView (not the vendor's code): a plain view with no
 * map; it shows as text the route the navigation engine planned and whether navigation has started,
 * and has an "退出导航" button that tells its listener.
 */
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;

/**
 * Draws no map and shows its state as text. onCreate registers the view with the AMapNavi
 * singleton, whose route planning and startNavi then rewrite that text, until onDestroy removes
 * it.
 */
public class AMapNaviView extends LinearLayout {

	private final TextView text;
	private AMapNaviViewListener listener;

	public AMapNaviView(Context context) {
		this(context, null);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setGravity(Gravity.CENTER);
		text.setText("正在规划路线…");
		addView(text);
		Button cancel = new Button(context);
		cancel.setText("退出导航");
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onNaviCancel();
				}
			}
		});
		addView(cancel);
	}

	public void onCreate(Bundle savedInstanceState) {
		AMapNavi.getInstance(getContext()).addView(this);
	}

	public void onDestroy() {
		AMapNavi.getInstance(getContext()).removeView(this);
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}

	void showRoute(AMapNavi navi) {
		if (navi.route == null) {
			text.setText("无法规划路线");
			return;
		}
		NaviLatLng start = navi.route.get(0);
		NaviLatLng end = navi.route.get(navi.route.size() - 1);
		String mode = navi.walking ? "步行" : "驾车";
		String distance = navi.routeLength >= 1000 ? String.format("%.1f公里", navi.routeLength / 1000f)
				: navi.routeLength + "米";
		text.setText((navi.navigating ? mode + "导航中" : mode + "路线") + "\n起点：" + start.getLatitude() + ", "
				+ start.getLongitude() + "\n终点：" + end.getLatitude() + ", " + end.getLongitude() + "\n全程：" + distance);
	}
}
