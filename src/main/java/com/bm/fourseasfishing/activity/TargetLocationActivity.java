/*
 * Shows one marker at the destination coordinates on an AMap map. Tapping ll_go hands navigation
 * to an installed map app, or falls back to a web map route. The start and end coordinates and the
 * start address arrive as string extras. onCreate parses only the destination, and onClick puts
 * the raw strings into the URIs.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

import java.io.File;
import java.net.URISyntaxException;

public class TargetLocationActivity extends BaseFragmentActivity implements
		OnClickListener {

	private MapView mapView;
	private AMap aMap;
	private LinearLayout ll_go;
	private String firstLatitude, firstLongitude, endLatitude, endLongitude,
			firstAddress;
	private Intent intent;

	/**
	 * Treats an app as installed when its data directory under /data/data exists. A true result
	 * leads to starting the app URI directly.
	 */
	private boolean isInstallByread(String packagename) {  
		return new File("/data/data/" + packagename).exists();  
    }  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_target_location);
		setTitle();
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs its lifecycle calls forwarded. It must receive onCreate before getMap is
		// used, and onDestroy passes on the matching call.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		// The intent must carry extras, and the latitude and longitude strings must parse as
		// doubles, or onCreate throws before the marker is added.
		firstLatitude = getIntent().getExtras().getString("firstLatitude");
		firstLongitude = getIntent().getExtras().getString("firstLongitude");
		endLatitude = getIntent().getExtras().getString("latitude");
		endLongitude = getIntent().getExtras().getString("longitude");
		firstAddress = getIntent().getExtras().getString("firstAddress");
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(Double.parseDouble(endLatitude),
				Double.parseDouble(endLongitude)));
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.zuobiao));
		aMap.addMarker(markerOptions);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	private void setTitle() {
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("目标位置");

		ll_go = (LinearLayout) findViewById(R.id.ll_go);
		ll_go.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go:
			try {
				// 地址编码后拼入，避免其中的特殊字符改写跳转地址
				intent = Intent
						.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname="
								+ Uri.encode(firstAddress)
								+ "&lat="
								+ endLatitude
								+ "&lon="
								+ endLongitude +"&dev=0");
				if(isInstallByread("com.autonavi.minimap")){
					   
					startActivity(intent); // 启动调用
				}else{
					// This fallback needs no app. It routes from the first coordinates to the
					// destination coordinates.
					Uri mUri = Uri.parse("http://m.amap.com/?from="
							+ firstLatitude
							+ ","
							+ firstLongitude
							+ "(起始位置)&to=" + endLatitude + ","
							+ endLongitude + "(目的地)&type=1&opt=1");
					intent = new Intent("android.intent.action.VIEW", mUri);
					startActivity(intent); // 启动调用
				}
			} catch (URISyntaxException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}

			break;

		default:
			break;
		}

	}
}
