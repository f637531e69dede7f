/*
 * Lets the user pick a city in one of two ways: tap the located current city, or go from a
 * province list into that province's cities. Three AREASLIST requests share requestAreas, and
 * onResponse tells them apart by callback key. PROVINCE fills provinceList at start, CITY fills
 * cityList after a province tap, and CURRENT_CITY looks up the code for currentCity by name. One
 * ListView and its adapter show whichever list showCity selects, by rewriting the shared nameList.
 * A successful one-shot AMap fix overwrites currentCity, even when the caller passed a city.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Areas;
import com.bm.fourseasfishing.model.AreasModel;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：上方是当前定位城市，下方先列省份，点省份列出它的城市（AREASLIST）。
 * 入参 String extra "city"（可无）为调用方已知的当前城市。
 * 结果：RESULT_OK，String extras "city"（城市名）和 "code"（城市编码）。
 */
public class LocationActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AMapLocationListener {

	/**
	 * Callback keys that select the onResponse branch; they only need to differ from each other
	 * and from CURRENT_CITY.
	 */
	private static final int PROVINCE = 503;
	private static final int CITY = 508;
	/** 按名字查当前城市的编码 */
	private static final int CURRENT_CITY = 5031;

	private TextView currentCityTextView;
	private TextView provinceTextView;
	private ListView listView;
	/**
	 * provinceList and cityList hold the beans in server order, and nameList backs the adapter. A
	 * row position therefore maps straight back to the same index in whichever bean list showCity
	 * selects.
	 */
	private List<AreasModel.AreasBean> provinceList = new ArrayList<AreasModel.AreasBean>();
	private List<AreasModel.AreasBean> cityList = new ArrayList<AreasModel.AreasBean>();
	private List<String> nameList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/** true 时列表里是城市，false 时是省份 */
	private boolean showCity;
	private String currentCity;
	private AMapLocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_loaction);
		setTitleName("选择城市");
		// initView must run first, because showCurrentCity and the later list updates write to the
		// views it looks up.
		initView();
		// May be null when the caller knows no city; showCurrentCity then shows the locating text
		// until a fix arrives.
		currentCity = getIntent().getStringExtra("city");
		showCurrentCity();
		location();
		requestProvince();
	}

	private void initView() {
		currentCityTextView = findTextViewById(R.id.activity_loaction_current_city);
		provinceTextView = findTextViewById(R.id.activity_loaction_province);
		listView = (ListView) findViewById(R.id.activity_loaction_listView);
		adapter = new ArrayAdapter<String>(this, R.layout.item_location_area, nameList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		currentCityTextView.setOnClickListener(this);
		provinceTextView.setOnClickListener(this);
	}

	private void showCurrentCity() {
		// TextUtils.isEmpty treats null and "" alike, so both show the locating placeholder.
		if (TextUtils.isEmpty(currentCity)) {
			currentCityTextView.setText("定位中…");
		} else {
			currentCityTextView.setText(currentCity);
		}
	}

	/**
	 * 单次定位，拿到当前城市
	 */
	private void location() {
		mLocationClient = new AMapLocationClient(this);
		mLocationClient.setLocationListener(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		// A single high-accuracy fix is requested with address data, which is what makes getCity
		// available in onLocationChanged. The client stops after that first result.
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		mLocationClient.setLocationOption(option);
		mLocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Fixes with a non-zero error code or no city name are ignored, leaving the previous
		// currentCity and its text in place.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0
				&& !TextUtils.isEmpty(aMapLocation.getCity())) {
			currentCity = aMapLocation.getCity();
			showCurrentCity();
		}
	}

	/**
	 * 省：parentCode 为 "0"
	 */
	private void requestProvince() {
		requestAreas("0", "", PROVINCE);
	}

	/**
	 * parentCode selects the children of an area, and searchKey filters by name. The request
	 * always asks for rows 1 to 50. key selects the branch taken in onResponse.
	 */
	private void requestAreas(String parentCode, String searchKey, int key) {
		Areas areas = new Areas();
		areas.setChannel(Constants.Channel);
		areas.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		areas.setParentCode(parentCode);
		areas.setSearchKey(searchKey);
		areas.setBeginNum("1");
		areas.setEndNum("50");
		Request<Areas> request = new Request<Areas>();
		request.areas = areas;
		HttpHelper.generateRequest(this, request, "AREASLIST", this, key);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_loaction_current_city:
				// With no caller city and no fix yet, currentCity is empty and nothing is
				// returned.
				if (TextUtils.isEmpty(currentCity)) {
					ToastUtil.showShort(this, "正在定位，请稍候");
					return;
				}
				// 先查出当前城市的编码再返回
				requestAreas("", currentCity, CURRENT_CITY);
				break;
			case R.id.activity_loaction_province:
				// The province label only acts as a back control while cities are shown; in
				// province mode the tap does nothing.
				if (showCity) {
					showProvinces();
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes cityList or provinceList according to showCity, which matches what
		// nameList currently holds.
		if (showCity) {
			AreasModel.AreasBean city = cityList.get(position);
			returnCity(city.getName(), city.getCode());
		} else {
			AreasModel.AreasBean province = provinceList.get(position);
			// The label changes at once, but the list keeps showing provinces until the CITY
			// response calls showCities.
			provinceTextView.setText(province.getName() + "（点此返回省份列表）");
			requestAreas(province.getCode(), "", CITY);
		}
	}

	/**
	 * Rebuilds nameList from provinceList and scrolls to the top. notifyDataSetChanged is needed
	 * because the adapter reads nameList directly.
	 */
	private void showProvinces() {
		showCity = false;
		provinceTextView.setText("请选择省份");
		nameList.clear();
		for (int i = 0; i < provinceList.size(); i++) {
			nameList.add(provinceList.get(i).getName());
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(0);
	}

	private void showCities() {
		showCity = true;
		nameList.clear();
		for (int i = 0; i < cityList.size(); i++) {
			nameList.add(cityList.get(i).getName());
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(0);
	}

	/**
	 * Both extras go back to the caller; code is "" when the name lookup found no match.
	 */
	private void returnCity(String city, String code) {
		Intent intent = new Intent();
		intent.putExtra("city", city);
		intent.putExtra("code", code);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Reads the "areas" array with the base class's gson. A missing key throws JSONException. A
	 * JSON null becomes an empty list, so callers can use isEmpty and get without a null check.
	 */
	private List<AreasModel.AreasBean> readAreas(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		String area = json.getString("areas");
		List<AreasModel.AreasBean> list = gson.fromJson(area,
				new TypeToken<ArrayList<AreasModel.AreasBean>>() {
				}.getType());
		return list == null ? new ArrayList<AreasModel.AreasBean>() : list;
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		try {
			switch (callBackKey) {
				case PROVINCE:
					// Redraws only while provinces are on screen, so a late province reply does
					// not replace cities the user is browsing.
					provinceList = readAreas(response);
					if (!showCity) {
						showProvinces();
					}
					break;
				case CITY:
					cityList = readAreas(response);
					showCities();
					break;
				case CURRENT_CITY:
					// 查不到编码时编码为空，只返回城市名
					List<AreasModel.AreasBean> list = readAreas(response);
					// The first match supplies the code; for example, if the name search returns
					// two areas, the first one's code is returned.
					returnCity(currentCity, list.isEmpty() ? "" : list.get(0).getCode());
					break;
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; the list and the screen stay as they were.
			Log.e("waj", Log.getStackTraceString(e));
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		ToastUtil.showShort(this, errorMessage);
	}

	@Override
	protected void onDestroy() {
		// Stops and releases the location client so no fix is delivered after the screen is gone.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}
}
