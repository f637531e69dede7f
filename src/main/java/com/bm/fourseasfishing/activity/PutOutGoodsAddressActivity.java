/*
 * Lets the user pick an address in three levels, shown in the country, province and county fields,
 * and returns the three names to the caller with result code 202. Tapping a level field clears the
 * fields below it and resolves the parent code by matching the field above against names already
 * loaded. It then requests that level's areas and records the level in witch. Each AREASLIST reply
 * appends its areas to cityListBean, fills options1Items with their names and opens a picker, and
 * the picked name goes into the field that witch names. Meanwhile an AMap location client, started
 * in onCreate and stopped in onDestroy, keeps positionTextView showing the current address.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Areas;
import com.bm.fourseasfishing.model.AreasModel;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.pickerview.OptionsPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PutOutGoodsAddressActivity extends BaseFragmentActivity implements View.OnClickListener,
        AMapLocationListener {

    private TextView positionTextView;

    private TextView countryEditText;

    private TextView completeTextView;

    private TextView provinceEditText;

    private TextView countyEditText;

    /**
     * Holds only the latest reply; it is reassigned on every AREASLIST response.
     */
    private List<AreasModel.AreasBean> cityList;

    /**
     * Accumulates the areas of every reply and is never cleared, so the name lookups in onClick
     * can find entries from any level loaded earlier on this screen.
     */
    private List<AreasModel.AreasBean> cityListBean;

    /**
     * Names offered by the picker; it is cleared before each request, so the popup shows only the
     * level just fetched.
     */
    private ArrayList<String> options1Items;

    private String parentCode;

    /**
     * Level the next picker selection applies to: "0" country, "1" province, "2" county. It stays
     * null until a level field is tapped.
     */
    private String witch;

    /**
     * These three fields are written only by the picker listener; onCreate declares locals of the
     * same names, which shadow them there.
     */
    private String country;

    private String province;

    private String county;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_put_out_address);
        findTextViewById(R.id.tv_center).setText("发货地");
        initView();

        // The extras may be absent, and TextView.setText(null) shows empty text, which the
        // equals("") checks in onClick then treat as not yet chosen.
        String country = getIntent().getStringExtra("country");
        String province = getIntent().getStringExtra("province");
        String county = getIntent().getStringExtra("county");

        countryEditText.setText(country);
        provinceEditText.setText(province);
        countyEditText.setText(county);
        // initView must run before both location() and main(), since the location callback writes
        // to positionTextView and main attaches listeners to the views initView finds.
        location();
        main();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only result code 202 with non-null data, the same code and extras this screen
        // sends back from its complete button.
        if(data != null && resultCode == 202){
            String country = data.getStringExtra("country");
            String province = data.getStringExtra("province");
            String county = data.getStringExtra("county");
            countryEditText.setText(country);
            provinceEditText.setText(province);
            countyEditText.setText(county);
        }
    }

    @Override
    protected void onDestroy() {
        // The client is created in location(); stopping it here ends the repeating location
        // updates before the activity goes away.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void location() {
        // Passing this as the listener routes every fix to onLocationChanged.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位，不只定位一次
        mLocationOption.setOnceLocation(false);

        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public void initView(){
        positionTextView = (TextView)findViewById(R.id.activity_put_out_address_position);
        countryEditText = (TextView) findViewById(R.id.activity_put_out_address_country);
        provinceEditText = (TextView)findViewById(R.id.activity_put_out_address_province);
        countyEditText = (TextView)findViewById(R.id.activity_put_out_address_county);
        completeTextView = (TextView)findViewById(R.id.activity_put_out_address_complete);
    }

    private void main(){
        cityListBean = new ArrayList<>();
        options1Items = new ArrayList<>();
        positionTextView.setOnClickListener(this);
        countryEditText.setOnClickListener(this);
        provinceEditText.setOnClickListener(this);
        countyEditText.setOnClickListener(this);
        completeTextView.setOnClickListener(this);
    }

    private void getAddress(String parentCode){
        Areas areas = new Areas();
        areas.setMemberId(myApp.getUser_2().memberId);
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        areas.setSearchKey("");
        areas.setParentCode(parentCode);
        areas.setBeginNum("1");
        areas.setEndNum("1000");
        Request<Areas> request = new Request<>();
        request.areas = areas;
        HttpHelper.generateRequest(this, request, "AREASLIST", this, ConstantsKey.AREASLIST);
    }

    @Override
    public void onClick(View v) {
        // Each level field does its own lookup and request; the picker opens only when the reply
        // arrives in onResponse.
        switch (v.getId()){
            case R.id.activity_put_out_address_position:
                openActivity(MyLocationActivity.class);
                break;
            case R.id.activity_put_out_address_country:
                provinceEditText.setText("");
                countyEditText.setText("");
                // "0" is the parent code sent for the top level, so no name lookup is needed here.
                parentCode = "0";
                options1Items.clear();
                getAddress(parentCode);
                // witch is set right after the request is issued; the picker listener reads it
                // only when the user makes a selection.
                witch = "0";
                break;
            case R.id.activity_put_out_address_province:
                countyEditText.setText("");
                // The code for the next request is found by matching the displayed name in
                // cityListBean, and the first match wins. If nothing matches, no request is
                // sent.
                if (!countryEditText.getText().toString().equals("")){
                parentCode = null;
                for (int i = 0;i < cityListBean.size();i++){
                    if (countryEditText.getText().toString().equals(cityListBean.get(i).getName())){
                        parentCode = cityListBean.get(i).getCode();
                        break;
                    }
                }
                if (parentCode == null) {
                    ToastUtil.show(this,"请先选择省",Toast.LENGTH_SHORT);
                    break;
                }
                options1Items.clear();
                getAddress(parentCode);
                witch = "1";
            }else{
                    ToastUtil.show(this,"请先选择省",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.activity_put_out_address_county:
                // Same flow one level down: the province name is looked up in cityListBean, and
                // the county picker is fed the areas under that code.
                if (!provinceEditText.getText().toString().equals("")){
                    parentCode = null;
                    for (int i = 0;i < cityListBean.size();i++){
                        if (provinceEditText.getText().toString().equals(cityListBean.get(i).getName())){
                            parentCode = cityListBean.get(i).getCode();
                            break;
                        }
                    }
                    if (parentCode == null) {
                        ToastUtil.show(this,"请先选择市",Toast.LENGTH_SHORT);
                        break;
                    }
                    options1Items.clear();
                    getAddress(parentCode);
                    witch = "2";
                }else{
                    ToastUtil.show(this,"请先选择市",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.activity_put_out_address_complete:
                // Returns whatever the three fields show, including empty text, and closes the
                // screen with result code 202.
                Intent intent = new Intent();
                intent.putExtra("country",countryEditText.getText().toString());
                intent.putExtra("province",provinceEditText.getText().toString());
                intent.putExtra("county",countyEditText.getText().toString());
                setResult(202, intent);
                finish();
                break;
        }
    }

    /**
     * Builds a new popup for each reply over options1Items and shows it at the bottom of the
     * window that holds countryEditText.
     */
    private void initPopupCity(){
        OptionsPopupWindow popupArea = new OptionsPopupWindow(this);
        popupArea.setPicker(options1Items);
        popupArea.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel's index is used, as a position in options1Items; for
                // example, options1 = 2 takes the third name of the level just loaded. option2 and
                // options3 are ignored.
                if (witch.equals("0")) {
                    country = options1Items.get(options1);
                    countryEditText.setText(country);
                } else if (witch.equals("1")) {
                    province = options1Items.get(options1);
                    provinceEditText.setText(province);
                } else if (witch.equals("2")) {
                    county = options1Items.get(options1);
                    countyEditText.setText(county);
                }
            }
        });
        popupArea.showAtLocation(countryEditText, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.AREASLIST) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without an "areas" key throws JSONException here. The exception is only
                // logged, so no popup opens and options1Items stays empty from the click.
                String object = jsonObject.getString("areas");
                cityList = gson
                        .fromJson(object,
                                new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                                }.getType());
                // cityListBean gains the new areas on top of all earlier ones, while
                // options1Items, emptied in onClick, receives only this reply's names. Picker
                // positions therefore match cityList, not cityListBean.
                for (int i = 0;i < cityList.size();i++){
                    cityListBean.add(cityList.get(i));
                }
                for (int j = 0;j < cityList.size();j++){
                    options1Items.add(cityList.get(j).getName());
                }
                initPopupCity();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }


    /**
     * 定位的监听   所有的地址都在  aMapLocation 里面了
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Fixes with a non-zero error code are ignored, leaving the last shown address in
            // place.
            if (aMapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                // Runs on every successful fix, about every 2000 ms given the interval set in
                // location(), so the shown address follows the device.
                positionTextView.setText(aMapLocation.getAddress());
            }
        }
    }
}
