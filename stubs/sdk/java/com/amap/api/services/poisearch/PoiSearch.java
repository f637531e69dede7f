/*
 * Stand-in for the AMap search SDK's PoiSearch (not the vendor's code). It has no map data: around the
 * search centre (the bound's centre, else the device's position from StubPosition) it knows ten places,
 * named after the keyword (or the district) and a kind of place, about 150 m apart, nearest first, with
 * the address of StubPosition's city, district and street; those outside the bound's radius are left out. The answer is the query's page (pages count from
 * 0), on the main thread after the call has returned, with code 1000 (success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.StubPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

	private static final String[] KINDS = { "钓场", "渔具店", "公园", "码头", "水库", "广场", "酒店", "超市", "停车场", "公交站" };
	private static final int CODE_SUCCESS = 1000;

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * 搜索（异步）
	 */
	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(query, page()), CODE_SUCCESS);
				}
			}
		});
	}

	private ArrayList<PoiItem> page() {
		double lat = bound != null ? bound.center.getLatitude() : StubPosition.latitude();
		double lng = bound != null ? bound.center.getLongitude() : StubPosition.longitude();
		String name = TextUtils.isEmpty(query.query) ? StubPosition.district() : query.query;
		ArrayList<PoiItem> all = new ArrayList<PoiItem>();
		for (int i = 0; i < KINDS.length; i++) {
			// 第 i 个地点在中心东北方向 (i+1)*0.001 度处
			double offset = (i + 1) * 0.001;
			float[] distance = new float[1];
			Location.distanceBetween(lat, lng, lat + offset, lng + offset, distance);
			if (bound != null && distance[0] > bound.radiusInMeters) {
				break;
			}
			String snippet = StubPosition.city() + StubPosition.district() + StubPosition.street() + ((i + 1) * 10) + "号";
			all.add(new PoiItem(new LatLonPoint(lat + offset, lng + offset), name + KINDS[i], snippet,
					StubPosition.cityCode(), StubPosition.adCode()));
		}
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		int from = query.pageNum * query.pageSize;
		for (int i = from; i < all.size() && i < from + query.pageSize; i++) {
			items.add(all.get(i));
		}
		return items;
	}

	public static class Query {
		private final String query;
		private final String ctgr;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		/**
		 * @param query 关键字
		 * @param ctgr  类型
		 * @param city  城市（空为全国）
		 */
		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.ctgr = ctgr;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** 页码，从 0 开始 */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radiusInMeters;
		private final boolean isDistanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radiusInMeters = radiusInMeters;
			this.isDistanceSort = isDistanceSort;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}
}
