/* Stand-in for the AMap navigation SDK's AMapNaviListener (not the vendor's code): told how the navigation engine is doing. */
package com.amap.api.navi;

public interface AMapNaviListener {
	/** 导航引擎已就绪 */
	void onInitNaviSuccess();

	/** 路线规划成功 */
	void onCalculateRouteSuccess();

	/** 路线规划失败 */
	void onCalculateRouteFailure(int errorCode);
}
