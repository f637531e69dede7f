/*
 * Lets the user pick a nearby place from an AMap map and returns it to the calling screen.
 * Enabling the location layer makes AMap call activate, which starts a high-accuracy location
 * client. The first successful fix centres the camera at zoom 14 and runs a 20-per-page POI search
 * within 5000 m in the current city. Results are appended to poiItems, and chooseList marks the
 * selected entry with "1" and every other entry with "2". Pull-to-refresh starts again from page
 * 0, load-more fetches the next page, and 确定 returns the chosen POI.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.widget.XListview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  定位界面
 */
public class MyLocationActivity extends BaseFragmentActivity implements LocationSource,
		AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener ,XListView.IXListViewListener{

	private MapView mapView;
	private AMap aMap;
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/** 记录定位位置 */
	private LatLonPoint lp;
	/**
	 * Set after the first fix, so only that fix moves the camera and starts a search; later fixes
	 * only update the location dot, city, address and codes.
	 */
	private boolean isOnce;
	private PoiResult poiResult; // poi返回的结果
	/**
	 * POI page number passed to the search, starting at 0; onLoadMore increments it and onRefresh
	 * resets it.
	 */
	private int mCurrentPage;// 当前页面，从0开始计数
	private String address;
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private XListView area_post_list;
	private MessageAdapter messageAdapter;
	private String adCode;
	private String cityCode;
	private List<PoiItem> poiItems;
	private String mCity;
	/**
	 * Index into poiItems of the tapped row; it starts at 0, so confirming without tapping returns
	 * the first result.
	 */
	private int mPosition;
	/**
	 * Parallel to poiItems and kept the same length: onPoiSearched adds one "2" per item, and
	 * onRefresh clears both lists together.
	 */
	private List<String> chooseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_my_location);
		setTitle();

		poiItems = new ArrayList<>();
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive each activity lifecycle call; here and in the overrides below
		// each callback is forwarded to it.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		area_post_list = (XListView) findViewById(R.id.area_post_list);
		area_post_list.setPullRefreshEnable(true);
		area_post_list.setAutoLoadEnable(true);
		area_post_list.setXListViewListener(this);
		area_post_list.setRefreshTime(getTime());
		// Created here but only attached to the list once a search returns at least one item.
		messageAdapter = new MessageAdapter();
		chooseList = new ArrayList<>();
	}


	private void setUpMap() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.map_small));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false		
	}


	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops and destroys the location client and drops the listener; because mlocationClient
		// becomes null, a later activate builds a new client.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	private void setTitle() {
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("我的位置");
		TextView tv_right = findTextViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("确定");
		tv_right.setOnClickListener(this);
	}


	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// Only fixes with error code 0 are used; a failed fix leaves the stored city, address and
		// codes unchanged.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				mCity = amapLocation.getCity();
				address = amapLocation.getAddress();
				adCode = amapLocation.getAdCode();
				cityCode = amapLocation.getCityCode();

				if (!isOnce) {
					lp = new LatLonPoint(amapLocation.getLatitude(),
							amapLocation.getLongitude());
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							amapLocation.getLatitude(), amapLocation
							.getLongitude()), 14));
					doSearchQuery();
					isOnce = true;
				}
			}
		}

	}

	private void doSearchQuery() {
		// An empty keyword and type with the fix's city; if there is no fix yet (lp is null),
		// nothing is searched, so a refresh before the first fix only empties the list.
		query = new PoiSearch.Query("", "", mCity);
		query.setPageSize(20);
		query.setPageNum(mCurrentPage);// 设置查询页码
		if (lp != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// A client is created only when none exists, so repeated activate calls reuse the running
		// one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();// 发起定位
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// Only result code 1000 is handled; any other code leaves both lists unchanged.
		if (rcode == 1000) {
			if (result != null && result.getQuery() != null) {
				poiResult = result;

				List<PoiItem> items=poiResult.getPois();
				// Pages accumulate because items are appended, and each new item is marked "2", so
				// none of them starts out selected.
				for (int i=0;i<items.size();i++){
					poiItems.add(items.get(i));
					chooseList.add("2");
				}

				if (poiItems != null && poiItems.size() > 0) {
					// The adapter is attached whenever the combined list is non-empty, so the
					// ListView shows the newly appended items.
					area_post_list.setAdapter(messageAdapter);
				}
			}
		}

	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){

			case R.id.tv_right:
				// Guards against an empty list or an index beyond it; with no results, tapping 确定
				// does nothing.
				if(poiItems != null && poiItems.size()> mPosition){
					PoiItem poiItem = poiItems.get(mPosition);
					String snippet = poiItem.getSnippet();
					LatLonPoint latLonPoint = poiItem.getLatLonPoint();


					Intent intent = new Intent();
					intent.putExtra("snippet", snippet);
					intent.putExtra("latLonPoint", latLonPoint);
					intent.putExtra("cityCode", poiItem.getCityCode());
					// The "countryCode" extra carries the POI's ad code.
					intent.putExtra("countryCode", poiItem.getAdCode());
					setResult(RESULT_OK, intent);
					finish();

				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		// The selection and both parallel lists are reset together so that chooseList indices keep
		// matching poiItems.
		mCurrentPage=0;
		mPosition=0;
		poiItems.clear();
		chooseList.clear();
		messageAdapter.notifyDataSetChanged();
		doSearchQuery();
		// The refresh indicator is stopped right after the asynchronous search is sent, not when
		// its results arrive.
		if (area_post_list.isRefreshing()) {
			area_post_list.stopRefresh();
			area_post_list.setRefreshTime(getTime());
		}
	}

	@Override
	public void onLoadMore() {
		// The next page's results are appended in onPoiSearched, after the items already shown.
		mCurrentPage++;
		doSearchQuery();
		if (area_post_list.isLodingMore()) {
			area_post_list.stopLoadMore();
			area_post_list.setRefreshTime(getTime());
		}
	}

	public class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return poiItems.size();
		}

		@Override
		public Object getItem(int position) {
			return poiItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(MyLocationActivity.this).inflate(R.layout.item_area_post, null);
				holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.area_select_layout);
				holder.iv_area_select = (ImageView) convertView.findViewById(R.id.iv_area_select);
				holder.area_name = (TextView) convertView.findViewById(R.id.area_name);
				holder.area_content = (TextView) convertView.findViewById(R.id.area_content);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// The listener is reattached on every bind so that it captures the current position of
			// a recycled row; a tap sets only that index to "1" and redraws the list.
			holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mPosition = position;
					for(int i=0;i<chooseList.size();i++){
						if(i == mPosition){
							chooseList.set(i, "1");
						}else{
							chooseList.set(i, "2");
						}
					}
					messageAdapter.notifyDataSetChanged();

                }
            });

            PoiItem poiItem = poiItems.get(position);
            holder.area_name.setText(poiItem.getTitle());
            holder.area_content.setText("地址: " +poiItem.getSnippet());

			// chooseList has the same index range as poiItems, so the lookup matches this row.
			if (chooseList.get(position).equals("1")){
                holder.iv_area_select.setVisibility(View.VISIBLE);
                holder.iv_area_select.setImageResource(R.drawable.xuanzhong);
            }else {
                // INVISIBLE keeps the icon's space, so row layouts stay aligned whether or not the
                // row is selected.
                holder.iv_area_select.setVisibility(View.INVISIBLE);
			}

			return convertView;

		}

		class Holder {

			TextView area_content;
			TextView area_name;
			ImageView iv_area_select;
			RelativeLayout relativeLayout;

		}

	}


    /**
     * Label for the list's last refresh, written as month-day hour:minute.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
