/*
 * Stand-in for the AMap map SDK's MapView (not the vendor's code): a plain view with no map tiles; it
 * shows as text the map's centre, the own position and the markers.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.MarkerOptions;

/**
 * Lifecycle methods here do nothing, while the AMap MapView needs onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy forwarded to build, pause and free its map.
 */
public class MapView extends FrameLayout {

	private final TextView text;
	private AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text.setText("地图");
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	void showState() {
		StringBuilder sb = new StringBuilder("地图");
		if (map.center != null) {
			sb.append("\n中心：").append(map.center.latitude).append(", ").append(map.center.longitude);
		}
		if (map.myLocation != null) {
			sb.append("\n我的位置：").append(map.myLocation.getLatitude()).append(", ")
					.append(map.myLocation.getLongitude());
		}
		for (MarkerOptions marker : map.markers) {
			if (marker.getPosition() != null) {
				sb.append("\n标记：").append(marker.getPosition().latitude).append(", ")
						.append(marker.getPosition().longitude);
			}
		}
		text.setText(sb.toString());
	}
}
