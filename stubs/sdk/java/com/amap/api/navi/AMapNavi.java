/*
 * Stand-in for the AMap navigation SDK's AMapNavi (not the vendor's code): it plans a straight route
 * from the start through the way points to the end (its length is the straight distance between them)
 * and reports it to its listeners; the navigation views show it. It has no map data and gives no
 * guidance. Listeners hear onInitNaviSuccess once they are added, and every answer, on the main thread
 * after the call has returned.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {

	/** 起点或终点缺失 */
	public static final int ERROR_NO_POINT = 1;

	private static AMapNavi instance;

	private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
	private final List<AMapNaviView> views = new CopyOnWriteArrayList<AMapNaviView>();

	/** 当前路线的点（起点、途经点、终点），没有路线时为 null */
	List<NaviLatLng> route;
	/** 当前路线长度（米） */
	int routeLength;
	/** 是否步行路线 */
	boolean walking;
	/** 是否已开始导航 */
	boolean navigating;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void addAMapNaviListener(final AMapNaviListener listener) {
		if (listener == null || listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onInitNaviSuccess();
				}
			}
		});
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 驾车路线：起点列表的第一个点，经途经点，到终点列表的第一个点
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
			points.add(from.get(0));
			if (wayPoints != null) {
				points.addAll(wayPoints);
			}
			points.add(to.get(0));
		}
		return plan(points, false);
	}

	/**
	 * 步行路线
	 */
	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		if (from != null && to != null) {
			points.add(from);
			points.add(to);
		}
		return plan(points, true);
	}

	/**
	 * 按当前路线开始导航；没有路线时返回 false
	 */
	public boolean startNavi(int naviType) {
		if (route == null) {
			return false;
		}
		navigating = true;
		showOnViews();
		return true;
	}

	void addView(AMapNaviView view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	void removeView(AMapNaviView view) {
		views.remove(view);
	}

	private boolean plan(List<NaviLatLng> points, boolean walking) {
		navigating = false;
		if (points.size() < 2) {
			route = null;
			showOnViews();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (AMapNaviListener listener : listeners) {
						listener.onCalculateRouteFailure(ERROR_NO_POINT);
					}
				}
			});
			return false;
		}
		float length = 0;
		float[] distance = new float[1];
		for (int i = 1; i < points.size(); i++) {
			NaviLatLng a = points.get(i - 1);
			NaviLatLng b = points.get(i);
			Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), distance);
			length += distance[0];
		}
		route = points;
		routeLength = Math.round(length);
		this.walking = walking;
		showOnViews();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : listeners) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	private void showOnViews() {
		for (AMapNaviView view : views) {
			view.showRoute(this);
		}
	}
}
