/*
 * Base for navigation screens. onCreate gets the shared AMapNavi engine. onPostCreate copies the
 * start and end points the subclass set into one-element lists, then registers this screen as the
 * engine's listener. onDestroy destroys the navigation view when one was set and unregisters the
 * screen. The route callbacks are empty hooks for subclasses, and cancelling navigation finishes
 * the screen.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面的父类：持有导航引擎和导航视图，子类在 onCreate 中设置起点 mStartLatlng、终点 mEndLatlng 和 mAMapNaviView，
 * 在 onInitNaviSuccess 中规划路线，在 onCalculateRouteSuccess 中开始导航
 */
public class BaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

	protected AMapNaviView mAMapNaviView;
	protected AMapNavi mAMapNavi;
	protected NaviLatLng mStartLatlng;
	protected NaviLatLng mEndLatlng;
	protected List<NaviLatLng> mStartList = new ArrayList<NaviLatLng>();
	protected List<NaviLatLng> mEndList = new ArrayList<NaviLatLng>();
	protected List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 子类在 super.onCreate 之后才设置起点终点，所以在这里放进列表
		mStartList.clear();
		mEndList.clear();
		// A null point leaves its list empty, so subclasses must set the points before this runs.
		if (mStartLatlng != null) {
			mStartList.add(mStartLatlng);
		}
		if (mEndLatlng != null) {
			mEndList.add(mEndLatlng);
		}
		// 起点终点就位后再听引擎：之后才收到 onInitNaviSuccess
		mAMapNavi.addAMapNaviListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAMapNaviView != null) {
			mAMapNaviView.onDestroy();
		}
		// The engine comes from getInstance, so removing this listener keeps it from calling back
		// into a destroyed screen.
		mAMapNavi.removeAMapNaviListener(this);
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onNaviCancel() {
		finish();
	}
}
