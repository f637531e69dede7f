/* Stand-in for the AMap navigation SDK's AMapNaviViewListener (not the vendor's code): told what the person does on the navigation view. */
package com.amap.api.navi;

public interface AMapNaviViewListener {
	/** 点了"退出导航" */
	void onNaviCancel();
}
