/*
 * Stand-in for the AMap search SDK's GeocodeSearch (not the vendor's code). It has no map data: an
 * address that is not blank is found at the device's position (StubPosition: system properties
 * stub.latitude / stub.longitude); a blank one is found nowhere (empty list). The answer comes on the
 * main thread after the call has returned, with code 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.StubPosition;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

	/** 查询成功 */
	static final int CODE_SUCCESS = 1000;

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * 地址转坐标（异步）
	 */
	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
				if (!TextUtils.isEmpty(query.getLocationName()) && !TextUtils.isEmpty(query.getLocationName().trim())) {
					addresses.add(new GeocodeAddress(new LatLonPoint(StubPosition.latitude(), StubPosition.longitude())));
				}
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(addresses), CODE_SUCCESS);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
