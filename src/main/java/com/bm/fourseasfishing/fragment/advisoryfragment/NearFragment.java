/*
 * Shows two child list tabs, a store list and a fish list, switched by a radio group, and hands
 * each new tab the current coordinates as string arguments. The coordinates change in three ways:
 * the first AMap location fix, a point returned by MyLocationActivity, or a province/city/district
 * chosen from popups and geocoded to a point. Each change rebuilds the checked tab through
 * setTabSelection(page). The location client is built in getContentView, started in onResume,
 * stopped in onPause and destroyed in onDestroy. Region names come from three requests to the
 * "AREASLIST" endpoint, told apart by callback key, and fill the lists the popups show.
 */
package com.bm.fourseasfishing.fragment.advisoryfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.AdvisoryActivity;
import com.bm.fourseasfishing.activity.MyLocationActivity;
import com.bm.fourseasfishing.adapter.NumberAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.fragment.NearFishFragmnent;
import com.bm.fourseasfishing.fragment.NearStoreFragment;
import com.bm.fourseasfishing.inter.OnPopupListClickListener;
import com.bm.fourseasfishing.model.Areas;
import com.bm.fourseasfishing.model.AreasModel;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives radio changes, clicks, location fixes, geocode results and popup picks, so
 * every callback shares the coordinate and region fields below.
 */
public class NearFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, OnPopupListClickListener {
    private RadioGroup button_group;
    private RadioButton button_one;
    private RadioButton button_two;
    private ImageView iv_new_map;
    private TextView tv_area, tv_province, tv_city, tv_region, tv_area_tv;
    private FragmentManager fragmentManager;
    private NearStoreFragment nearStoreFragment;
    private NearFishFragmnent nearFishFragmnent;
    /**
     * Index of the checked tab: 0 is the store list and 1 is the fish list. Every coordinate
     * change passes it back to setTabSelection.
     */
    private int page;
    private LinearLayout ll_root;
    /**
     * Kept in the same order as provinceStringList, so onItemClick can use a popup position to
     * take the code from this list. citList and areaList pair with their name lists in the same
     * way.
     */
    private List<AreasModel.AreasBean> provinceList;
    private NumberAdapter areaAdapter, cityAdapter;
    /**
     * False until the first city response arrives. While false, a province response also requests
     * the cities of the first province, so all three popups are filled at start.
     */
    private boolean isFristIn;
    private List<AreasModel.AreasBean> citList, areaList;


    private List<String> provinceStringList = new ArrayList<>();
    private List<String> cityStringList = new ArrayList<>();
    private List<String> areaStringList = new ArrayList<>();
    private Animation mapAnimation;
    /**
     * Set when the map icon is tapped. The next successful location fix clears the icon animation
     * and resets this flag.
     */
    private boolean isMapAnimating;
    /**
     * Popup picks. A geocode query runs only when all three are non-empty, and mCity is reset when
     * the province changes.
     */
    private String mProvince, mCity, mArea, firstAddress;
    private GeocodeSearch geocoderSearch;
    /**
     * longitude/latitude hold the point passed to whichever tab is built. The first* values keep
     * the first fix and are passed only to the fish tab.
     */
    private double longitude, latitude, firstLongitude, firstLatitude;
    /**
     * Guards the one-time handling of the first fix, since the client keeps delivering updates.
     */
    private boolean hasFirstFix;
    private String cityCode;
    private String addressCode;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        fragmentManager = activity.getSupportFragmentManager();
        View view = inflater.inflate(R.layout.fragment_near, container, false);
        button_group = (RadioGroup) view.findViewById(R.id.button_group);
        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        button_group.setOnCheckedChangeListener(this);
        button_one = (RadioButton) view.findViewById(R.id.button_one);
        button_two = (RadioButton) view.findViewById(R.id.button_two);
        iv_new_map = (ImageView) view.findViewById(R.id.iv_new_map);
        iv_new_map.setOnClickListener(this);

        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_province = (TextView) view.findViewById(R.id.tv_province);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_region = (TextView) view.findViewById(R.id.tv_region);
        tv_area_tv = (TextView) view.findViewById(R.id.tv_area_tv);
        tv_area.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_region.setOnClickListener(this);
        // Registered before any query, because geocode results arrive only through
        // onGeocodeSearched.
        geocoderSearch = new GeocodeSearch(mActivity);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // The group listener is already set, so checking this button runs onCheckedChanged. That
        // builds the store tab at once, still with coordinates "0.0" until the first fix rebuilds
        // it.
        button_one.setChecked(true);
        // Only configures the client. Fixes start in onResume.
        location();
        mapAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_map);
        return view;
    }

    private void location() {
        // Stops and destroys any earlier client so that repeated calls do not leave two clients
        // reporting fixes.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so fixes arrive only while the fragment is resumed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The field is nulled so that the onPause/onResume null checks skip a destroyed client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    //Fragment分发器
    public void setTabSelection(int i) {
        // Each call removes any existing tab and adds a fresh instance, so the new tab reads the
        // coordinates as they are now. The tab goes into the activity's fragment manager.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:

                nearStoreFragment = new NearStoreFragment();
                Bundle bundle = new Bundle();
                // Coordinates travel as strings, e.g. 22.5 becomes "22.5", and before any fix the
                // value is "0.0".
                bundle.putString("longitude", "" + longitude);
                bundle.putString("latitude", "" + latitude);
                nearStoreFragment.setArguments(bundle);
                transaction.add(R.id.near_list_layout, nearStoreFragment);


                break;
            case 1:
                nearFishFragmnent = new NearFishFragmnent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("longitude", "" + longitude);
                bundle1.putString("latitude", "" + latitude);
                // Before the first fix these give "0.0", "0.0" and "null" for firstAddress,
                // because of the + "" concatenation. addressCode is passed as is and may be null.
                bundle1.putString("firstLatitude", firstLatitude + "");
                bundle1.putString("firstLongitude", firstLongitude + "");
                bundle1.putString("firstAddress", firstAddress + "");
                bundle1.putString("addressCode", addressCode);
                bundle1.putString("cityCode", cityCode + "");

                nearFishFragmnent.setArguments(bundle1);
                transaction.add(R.id.near_list_layout, nearFishFragmnent);
                tv_area_tv.setText(addressCode);
                break;
            default:
                break;
        }
        // Commits even after the activity has saved its state, for example when a location
        // callback arrives late, rather than throwing. Such a change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    //清除fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Removes, rather than hides, whichever tab instances were created, so only the tab added
        // next stays in the container.
        if (nearStoreFragment != null) {
            fragmentTransaction.remove(nearStoreFragment);
        }
        if (nearFishFragmnent != null) {
            fragmentTransaction.remove(nearFishFragmnent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the province → city → district request chain handled in onResponse.
        requestProvince();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clear() unchecks both buttons and paints them orange, then the chosen button is checked
        // again and turned white, so the two buttons always differ.
        switch (checkedId) {
            case R.id.button_one:
                clear();
                button_one.setChecked(true);
                button_one.setTextColor(Color.parseColor("#ffffff"));
                page = 0;
                setTabSelection(page);
                break;
            case R.id.button_two:
                clear();
                button_two.setChecked(true);
                button_two.setTextColor(Color.parseColor("#ffffff"));
                page = 1;
                setTabSelection(page);
                break;
        }
    }

    public void clear() {
        button_one.setChecked(false);
        button_two.setChecked(false);

        button_one.setTextColor(Color.parseColor("#ff581d"));
        button_two.setTextColor(Color.parseColor("#ff581d"));
    }


    @Override
    public void onClick(View v) {
        // Province, city and region each open a popup with their own name list and token, and
        // onItemClick uses the token to tell the lists apart. The map icon only starts an
        // animation; location updates are already running.
        switch (v.getId()) {
            case R.id.tv_area:
                Intent intent_area = new Intent(mActivity, MyLocationActivity.class);
                startActivityForResult(intent_area, Constants.MyLocationActivity);
                break;
            case R.id.tv_province:
                Utils.showPopupWindowList4(mActivity, tv_province, provinceStringList, 0, 0, this, Constants.PROVINCE, 1000);
                break;
            case R.id.tv_city:
                Utils.showPopupWindowList4(mActivity, tv_city, cityStringList, 0, 0, this, Constants.CITY, 1000);
                break;
            case R.id.tv_region:
                Utils.showPopupWindowList4(mActivity, tv_region, areaStringList, 0, 0, this, Constants.AREA, 1000);
                break;
            case R.id.iv_new_map:
                isMapAnimating = true;
                iv_new_map.startAnimation(mapAnimation);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the picker to return a "latLonPoint" parcelable whenever it returns data. The
        // "snippet" text becomes the area label.
        if (Constants.MyLocationActivity == requestCode) {//定位成功
            if (data != null) {
                String str_area = data.getStringExtra("snippet");
                LatLonPoint latLonPoint = data.getParcelableExtra("latLonPoint");
                tv_area.setText(str_area);
                latitude = latLonPoint.getLatitude();
                longitude = latLonPoint.getLongitude();
                // Rebuilds the checked tab with the picked point.
                setTabSelection(page);
            }
        }
    }


    /**
     * The address is the three popup labels joined, e.g. province + city + district. The result
     * arrives later in onGeocodeSearched.
     */
    private void obtainLon(String address) {
        GeocodeQuery query = new GeocodeQuery(address, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // 1000 表示查询成功
        if (i == 1000) {
            // An empty or missing result leaves the coordinates and the tab unchanged.
            if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().size() <= 0)
                return;
            // Only the first match is used when the geocoder returns several.
            GeocodeAddress gocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
            LatLonPoint latLonPoint = gocodeAddress.getLatLonPoint();
            latitude = latLonPoint.getLatitude();
            longitude = latLonPoint.getLongitude();
            // Only longitude/latitude change. The first* values and codes keep the first fix.
            setTabSelection(page);

        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Fixes with a non-zero error code are ignored, so neither the first-fix handling nor
            // the animation stop runs for them.
            if (amapLocation.getErrorCode() == 0) {
                // Updates keep coming every 2000 ms. Only the first good fix sets the first*
                // values, the codes and the address label and rebuilds the checked tab; later fixes
                // change nothing here, so a manually picked point is not overwritten.
                if (!hasFirstFix) {
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    latitude = amapLocation.getLatitude();//获取纬度
                    latitude = amapLocation.getLatitude();//获取纬度
                    longitude = amapLocation.getLongitude();//获取经度
                    firstLatitude = latitude;
                    firstLongitude = longitude;
                    addressCode = amapLocation.getAdCode();
                    cityCode = amapLocation.getCityCode();
                    firstAddress = amapLocation.getAddress();
                    setTabSelection(page);//初始化
                    tv_area.setText(amapLocation.getAddress());
                    hasFirstFix = true;//只进入一次
                }
                // Runs on every successful fix, not just the first, so a tap on the map icon
                // always ends at the next good fix.
                if (isMapAnimating) {//定位成功关闭loading
                    iv_new_map.clearAnimation();
                    isMapAnimating = false;
                }
            }
        }

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // The three requests share one endpoint, so the callback key is the only way to tell
        // provinces, cities and districts apart.
        switch (callBackKey) {
            case ConstantsKey.AREASLIST://获取省
                try {
                    // Each response wraps its list in an "areas" field. On a JSON error the
                    // exception is logged and the lists keep their earlier contents.
                    response = new JSONObject(response).getString("areas");//地址列表
                    provinceList = gson.fromJson(response, new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                    }.getType());

                    for (int i = 0; i < provinceList.size(); i++) {
                        provinceStringList.add(provinceList.get(i).getName());
                    }
                    if (!isFristIn) {
                        // Relies on at least one province being returned.
                        requestCity(provinceList.get(0).getCode());//初始化城市列表
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
            case 508://获取市
                try {
                    response = new JSONObject(response).getString("areas");//地址列表
                    citList = gson.fromJson(response, new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                    }.getType());
                    // The city and district name lists are cleared before refilling, so popup
                    // positions match the new bean lists.
                    cityStringList.clear();
                    for (int i = 0; i < citList.size(); i++) {
                        cityStringList.add(citList.get(i).getName());
                    }
                    // Both branches request the districts of the first city. Only the first pass
                    // sets isFristIn, which stops later province responses from requesting cities
                    // on their own.
                    if (!isFristIn) {
                        requestArea(citList.get(0).getCode());//初始化区域列表
                        isFristIn = true;//只进入一次
                    } else {
                        requestArea(citList.get(0).getCode());//初始化区域列表
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
            case 509://获取区/县
                try {
                    response = new JSONObject(response).getString("areas");//地址列表
                    areaList = gson.fromJson(response, new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                    }.getType());
                    areaStringList.clear();
                    for (int i = 0; i < areaList.size(); i++) {
                        areaStringList.add(areaList.get(i).getName());
                    }
                    if (cityAdapter != null) {
                        cityAdapter.setData(cityStringList);
                    }
                    if (areaAdapter != null) {
                        areaAdapter.setData(areaStringList);
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
        }
    }

    /**
     * Provinces are requested with parent code "0" and rows 1 to 50, sent as strings. The member
     * id is empty when no user is logged in.
     */
    private void requestProvince() {
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2() != null) {
            areas.setMemberId(application.getUser_2().memberId);
        } else {
            areas.setMemberId("");
        }
        areas.setParentCode("0");
        areas.setSearchKey("");
        areas.setBeginNum("" + 1);
        areas.setEndNum("" + 50);
        Request<Areas> request = new Request<>();
        request.areas = areas;
        // ConstantsKey.AREASLIST routes the reply to the province branch of onResponse.
        HttpHelper.generateRequest(mActivity, request, "AREASLIST", this, ConstantsKey.AREASLIST);
    }

    private void requestCity(String parentCode) {
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2() != null) {
            areas.setMemberId(application.getUser_2().memberId);
        } else {
            areas.setMemberId("");
        }
        areas.setParentCode(parentCode);
        areas.setSearchKey("");
        areas.setBeginNum("" + 1);
        areas.setEndNum("" + 50);
        Request<Areas> request = new Request<>();
        request.areas = areas;
        // Same request as for provinces apart from the parent code, which is the chosen province's
        // code. Key 508 routes the reply to the city branch.
        HttpHelper.generateRequest(mActivity, request, "AREASLIST", this, 508);
    }

    private void requestArea(String parentCode) {
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2() != null) {
            areas.setMemberId(application.getUser_2().memberId);
        } else {
            areas.setMemberId("");
        }
        areas.setParentCode(parentCode);
        areas.setSearchKey("");
        areas.setBeginNum("" + 1);
        areas.setEndNum("" + 50);
        Request<Areas> request = new Request<>();
        request.areas = areas;
        // Key 509 routes the reply to the district branch, with the chosen city's code as parent.
        HttpHelper.generateRequest(mActivity, request, "AREASLIST", this, 509);
    }

    @Override
    public void onItemClick(int position, int token) {
        switch (token) {
            case Constants.PROVINCE: {
                // A new province requests its cities and resets the city and region labels. mCity
                // becomes null, so no geocode runs until a city is picked again.
                requestCity(provinceList.get(position).getCode());
                tv_province.setText(provinceStringList.get(position));
                mProvince = provinceStringList.get(position);
                mCity = null;
                tv_city.setText("市");
                tv_region.setText("区/县");
            }
            break;
            case Constants.CITY:
                // A new city requests its districts and resets the region label, so a stale
                // district is not shown for the new city.
                requestArea(citList.get(position).getCode());
                tv_city.setText(cityStringList.get(position));
                tv_region.setText("区/县");
                mCity = cityStringList.get(position);
                break;
            case Constants.AREA:
                tv_region.setText(areaStringList.get(position));
                mArea = areaStringList.get(position);
                // Example: picking a province, then a city, then a district sends one geocode
                // query built from the three labels. Picking a district right after a new province
                // sends none, because mCity is null.
                if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)) {
                    obtainLon(tv_province.getText().toString() + tv_city.getText().toString() + tv_region.getText().toString());
                }
                break;
        }
    }
}
