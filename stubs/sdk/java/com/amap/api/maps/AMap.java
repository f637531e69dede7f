/*
 * Stand-in for the AMap map SDK's AMap (not the vendor's code): the state of a map with no drawing: its
 * centre, the own position and the markers, shown as text by the MapView. Turning the location layer on
 * activates the LocationSource, whose positions the map then shows.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = MAP_TYPE_NORMAL;
	private MyLocationStyle myLocationStyle;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	LatLng center;
	float zoom;
	Location myLocation;
	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	private final LocationSource.OnLocationChangedListener onLocationChangedListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			mapView.showState();
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		this.myLocationStyle = style;
	}

	public void setLocationSource(LocationSource source) {
		this.locationSource = source;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * 显示定位层：打开时调用 LocationSource.activate，关闭时调用 deactivate
	 */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(onLocationChangedListener);
		} else {
			locationSource.deactivate();
		}
	}

	public void moveCamera(CameraUpdate update) {
		center = update.target;
		zoom = update.zoom;
		mapView.showState();
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
		mapView.showState();
	}
}
