/*
 * Lets the user add, edit or delete a delivery address, with province, city and district picked
 * from lists loaded from the server. onCreate reads the edit flag and, when editing, fills the
 * form from the passed bean. It then starts a chained load: the province reply requests cities,
 * the city reply requests districts, and the callback key tells onResponse which level arrived.
 * Picks in the popup lists come back through onItemClick, which stores the region codes and
 * requests the next level down. Saving and deleting both go through httpRequest, which sends the
 * form fields, the region codes and a function code set by initTitle or the delete click.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.NumberAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnPopupListClickListener;
import com.bm.fourseasfishing.model.Areas;
import com.bm.fourseasfishing.model.AreasModel;
import com.bm.fourseasfishing.model.ComcontactListBean;
import com.bm.fourseasfishing.model.Contact;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址详情
 */
public class AddresseeDetailActivity extends BaseFragmentActivity implements View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener,OnPopupListClickListener{
	private EditText et_name;
	private EditText et_phone_number;
	private EditText et_postcode;
	private EditText et_address;
	private TextView tv_delete;
	private Button btn_set_default;
	private RelativeLayout layout;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_region;

	/**
	 * Set from the intent extra in onCreate; it decides whether the form is prefilled from bean,
	 * whether delete is shown, and which codes seed the first city and district requests.
	 */
	private boolean isEditAddressee;
	private ComcontactListBean bean;
	/**
	 * Empty for a new address; initTitle and the delete click copy bean's id here so httpRequest
	 * targets that record.
	 */
	private String id="";
	/**
	 * ADD, UPDATE or DELETE; sent with every contact request to tell the server which operation
	 * httpRequest performs.
	 */
	private String functionCode;
	/**
	 * Sent as the contact's types: 1 for a default address, 0 otherwise, chosen at the moment of
	 * saving.
	 */
	private String types;
	/**
	 * Region codes, not names, are what httpRequest sends; they come from bean in edit mode and
	 * from onItemClick after a pick.
	 */
	private String mProvinceCode;
	private String mCityCode;
	private String mAreaCode;
	private String mProvince;
	private String mCity;
	private String mArea;
	/**
	 * Filled only by onGeocodeSearched, from the first geocode hit.
	 */
	private double mLatitude;
	private double mLongitude;
	private GeocodeSearch geocoderSearch;
    private List<AreasModel.AreasBean> provinceList;
    private List<String> provinceStringList = new ArrayList<String>();
    private NumberAdapter cityAdapter;
    private List<AreasModel.AreasBean> citList;
    private List<String> cityStringList = new ArrayList<String>();
    private NumberAdapter areaAdapter;
    private List<AreasModel.AreasBean> areaList;
    private List<String> areaStringList = new ArrayList<String>();
    /**
     * False until the first city reply; while it is false, the province and city replies seed the
     * next request from bean in edit mode, so the saved address's cities and districts load
     * instead of the first ones in each list.
     */
    private boolean isFristIn;//是否是第一次进来
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_addressee_detail);
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line would throw.
		isEditAddressee=getIntent().getExtras().getBoolean("isEditAddressee",false);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		initViews();
		// bean must be loaded here before initTitle runs, because initTitle reads its id in edit
		// mode.
		if (isEditAddressee) {
			bean=(ComcontactListBean) getIntent().getSerializableExtra("address");
			tv_delete.setVisibility(View.VISIBLE);
			tv_delete.setOnClickListener(this);
			setData();
		}else {
			tv_delete.setVisibility(View.INVISIBLE);
		}
		// Starts the province, city, district chain that onResponse continues.
		requestProvince();
		initTitle();
	}
	private void initViews() {
		layout =(RelativeLayout) findViewById(R.id.layout);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_postcode = (EditText) findViewById(R.id.et_postcode);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		btn_set_default = (Button) findViewById(R.id.btn_set_default);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_region = (TextView) findViewById(R.id.tv_region);
		btn_set_default.setOnClickListener(this);
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_region.setOnClickListener(this);
	}
	/**
	 * Copies both the displayed names and the region codes, so an edit saved without any list pick
	 * sends the same codes back.
	 */
	private void setData() {
		et_name.setText(bean.getName());
		et_phone_number.setText(bean.getMobile());
		if (bean.getZipNo()!=null) {
			et_postcode.setText(bean.getZipNo());
		}
		tv_province.setText(bean.getProvince());
		mProvinceCode = bean.getProvinceCode();
		tv_city.setText(bean.getCity());
		mCityCode = bean.getCityCode();
		tv_region.setText(bean.getCounty());
		mAreaCode = bean.getCountyCode();
		et_address.setText(bean.getDetailedAddress());
		
	}
	private void initTitle() {
		if (isEditAddressee) {
			setTitleName("修改收货地址");
			TextView tv_right = findTextViewById(R.id.tv_right);
			tv_right.setText("修改");
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setOnClickListener(this);
			btn_set_default.setText("设置为默认收货地址");
			functionCode="UPDATE";
			id=bean.getId();
		}else {
			setTitleName("收货地址");
			btn_set_default.setText("保存");
			functionCode="ADD";
			types="0";
		}
	}
	/**
	 * 请求省
	 */
	private void requestProvince() {
		// Parent code 0 asks for the province level, rows 1 to 50; the reply is handled under
		// ConstantsKey.AREASLIST.
		Areas areas = new Areas();
		areas.setChannel(Constants.Channel);
		areas.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		areas.setMemberId(myApp.getUser_2().memberId);
		areas.setParentCode("0");
		areas.setSearchKey("");
		areas.setBeginNum("1");
		areas.setEndNum("50");
		Request<Areas> request=new Request<Areas>();
		request.areas=areas;
		HttpHelper.generateRequest(this, request, "AREASLIST", this, ConstantsKey.AREASLIST);
	}

	/**
	 * 请求市
	 */
	private void requestCity(String provinceCode) {
		Areas areas = new Areas();
		areas.setChannel(Constants.Channel);
		areas.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		areas.setMemberId(myApp.getUser_2().memberId);
		areas.setParentCode(provinceCode);
		areas.setSearchKey("");
		areas.setBeginNum("1");
		areas.setEndNum("50");
		Request<Areas> request=new Request<Areas>();
		request.areas=areas;
		// Key 508 routes the reply to the city branch of onResponse.
		HttpHelper.generateRequest(this, request, "AREASLIST", this, 508);
	}

	/**
	 * 请求区
	 */
	private void requestArea(String cityCode) {
		Areas areas = new Areas();
		areas.setChannel(Constants.Channel);
		areas.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		areas.setMemberId(myApp.getUser_2().memberId);
		areas.setParentCode(cityCode);
		areas.setSearchKey("");
		areas.setBeginNum("1");
		areas.setEndNum("50");
		Request<Areas> request=new Request<Areas>();
		request.areas=areas;
		// Key 509 routes the reply to the district branch of onResponse.
		HttpHelper.generateRequest(this, request, "AREASLIST", this, 509);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_province:
			//选择省
			Utils.showPopupWindowList4(this, tv_province, provinceStringList, 0, 0, this, Constants.PROVINCE, 1000);
			break;
		case R.id.tv_city:
			//选择市
			Utils.showPopupWindowList4(this, tv_city, cityStringList, 0, 0, this, Constants.CITY, 1000);
			
			break;
			case R.id.tv_region:
			//选择区
			Utils.showPopupWindowList4(this, tv_region, areaStringList, 0, 0, this, Constants.AREA, 1000);
			
			break;
		case R.id.tv_delete:
			//删除地址
			functionCode="DELETE";
			id=bean.getId();
			httpRequest();
			finish();
			break;
		case R.id.btn_set_default:
			//保存
			if (TextUtils.isEmpty(et_name.getText())) {
				ToastUtil.showShort(this, "姓名不能为空");
				break;
			}else if (TextUtils.isEmpty(et_phone_number.getText())) {
				ToastUtil.showShort(this, "手机号不能为空");
				break;
			}else if (!(Util.isMobileNO(et_phone_number.getText().toString().trim()))) {
				ToastUtil.showShort(this, "请正确填写手机号码");
				break;
			}
			else if (!(Util.isNumeric(et_phone_number.getText().toString().trim()))) {
				ToastUtil.showShort(this, "请正确填写手机号码");
				break;
			}
			else if (TextUtils.isEmpty(et_postcode.getText())) {
				ToastUtil.showShort(this, "邮编不能为空");
				break;
			}
			if (TextUtils.isEmpty(tv_province.getText().toString())
					||TextUtils.isEmpty(tv_city.getText().toString())||TextUtils.isEmpty(tv_region.getText().toString())
					) {
				ToastUtil.showShort(this,"地址不能为空");
				break;
			}
			// A label that still shows its placeholder text counts as not picked, for instance
			// after a province change, when onItemClick resets city and district to 市 and 区/县.
			if(tv_province.getText().equals("省")){
				ToastUtil.showShort(this,"请选择省");
				break;
			}
			if(tv_city.getText().equals("市")){
				ToastUtil.showShort(this,"请选择市");
				break;
			}
			if(tv_region.getText().equals("区/县")){
				ToastUtil.showShort(this,"请选择区/县");
				break;
			}
			if (TextUtils.isEmpty(et_address.getText())) {
				ToastUtil.showShort(this, "地址不能为空");
				break;
			}
			// isFastClick guards against sending the same save twice from quick taps.
			if (!Utils.isFastClick()) {
				// The button text tells the mode: 保存 in add mode saves as non-default, while the
				// edit-mode text sends types 1 so the address becomes the default.
				if (btn_set_default.getText().equals("保存")) {
					//从新增地址进来，保存为不设置为默认
					types="0";
					httpRequest();
				}else {
					types="1";
					httpRequest();
				}
			}
			break;
			case R.id.tv_right:
				//保存
				if(tv_city.getText().equals("市")){
					ToastUtil.showShort(this,"请选择市");
					break;
				}
				if(tv_region.getText().equals("区/县")){
					ToastUtil.showShort(this,"请选择区/县");
					break;
				}
				if(bean.getTypes().equals("1")){
					types="1";
				}else{
					types="0";
				}
				httpRequest();
				break;
		default:
			break;
		}
		
	}
	/**
	 * 获取经纬度
	 * @param address 要转换的具体地址
	 */
	private void obtainLon(String address) {
		GeocodeQuery query = new GeocodeQuery(address, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者英文全拼，citycode、adcode，
		// The result arrives asynchronously in onGeocodeSearched.
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}
	/**
	 * 请求
	 */
	private void httpRequest() {
		// id is empty for ADD and set for UPDATE and DELETE; the region fields carry codes, and
		// every reply is handled under key 402.
		Contact contact=new Contact();
		contact.setId(id);
		contact.setMemberId(myApp.getUser_2().memberId);
		contact.setChannel(Constants.Channel);
		contact.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		contact.setName(et_name.getText().toString());
		contact.setMobile(et_phone_number.getText().toString());
		contact.setZipNo(et_postcode.getText().toString());
		contact.setProvince(mProvinceCode);
		contact.setCity(mCityCode);
		contact.setCounty(mAreaCode);
		contact.setDetailedAddress(et_address.getText().toString());
		contact.setTypes(types);
		contact.setFunctionCode(functionCode);
		Request<Contact> request=new Request<Contact>();
		request.contact=contact;
		HttpHelper.generateRequest(this, request, "MEMBERCONTACT", this, 402);
	}
	@Override
	public void onResponse(String response,int callBackKey) {
		super.onResponse(response,callBackKey);
		switch (callBackKey) {
		case 402://保存
			try {
				// The applyMsg of the contact object is shown whatever it says, and the screen
				// closes on any parsed reply; a parse failure only logs and keeps the screen open.
				JSONObject json=new JSONObject(response);
				String contactJson = json.getString("contact");
				Gson gson=new Gson();
				IsNotSuccessBean bean=gson.fromJson(contactJson, IsNotSuccessBean.class);
				Toast.makeText(this,bean.getApplyMsg(), Toast.LENGTH_SHORT).show();
				finish();
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			break;
			case ConstantsKey.AREASLIST://省
				try {
					JSONObject json = new JSONObject(response);
					String area = json.getString("areas");
					// provinceStringList is filled in the same order as provinceList, so a popup
					// position maps to the same province in both.
					provinceList = gson.fromJson(area, new TypeToken<ArrayList<AreasModel.AreasBean>>() {}.getType());
					for (int i = 0; i < provinceList.size(); i++) {
						provinceStringList.add(provinceList.get(i).getName());
					}
					// On first load, a new address seeds cities from the first province,
					// provinceList.get(0); an edit uses the saved province code.
					if (!isFristIn) {
						if(isEditAddressee){
							requestCity(bean.getProvinceCode());
						}else{
							requestCity(provinceList.get(0).getCode());
						}
					}
				} catch (JSONException e) {
					Log.e("waj",  Log.getStackTraceString(e));
				}
				break;
				case 508://市
					try {
						JSONObject json = new JSONObject(response);
						String area = json.getString("areas");
						citList = gson.fromJson(area, new TypeToken<ArrayList<AreasModel.AreasBean>>() {}.getType());
						// Cleared before refilling so the popup shows only the current province's
						// cities, in the same order as citList.
						cityStringList.clear();
						for (int i = 0; i < citList.size(); i++) {
							cityStringList.add(citList.get(i).getName());
						}
						// Only the first city reply uses bean's city code; once isFristIn is set,
						// each new city list, such as the one after a province pick, loads the
						// districts of its first city.
						if (!isFristIn) {
							if(isEditAddressee){
								requestArea(bean.getCityCode());
							}else{
								requestArea(citList.get(0).getCode());
							}
							isFristIn=true;
						}else{
							requestArea(citList.get(0).getCode());
						}
					} catch (JSONException e) {
						Log.e("waj",  Log.getStackTraceString(e));
					}
					break;
					case 509://区
						try {
							JSONObject json = new JSONObject(response);
							String area = json.getString("areas");
							areaList = gson.fromJson(area, new TypeToken<ArrayList<AreasModel.AreasBean>>() {}.getType());
							areaStringList.clear();
							for (int i = 0; i < areaList.size(); i++) {
								areaStringList.add(areaList.get(i).getName());
							}
							// The adapters are refreshed only if they exist; the popups are built
							// from the string lists on each click.
							if (cityAdapter!=null) {
								cityAdapter.setData(cityStringList);
							}
							if (areaAdapter!=null) {
								areaAdapter.setData(areaStringList);
							}
						} catch (JSONException e) {
							Log.e("waj",  Log.getStackTraceString(e));
						}
						break;

		default:
			break;
		}
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only rCode 1000 is accepted, and only the first address's coordinates are kept; an empty
		// or null result leaves the previous values.
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				LatLonPoint latLonPoint=address.getLatLonPoint();
				mLatitude=latLonPoint.getLatitude();
				mLongitude=latLonPoint.getLongitude();
			}
		}
	}
	@Override
	public void onItemClick(int position, int token) {
		switch (token) {
			// position indexes both the name list and the bean list, which the reply handlers fill
			// in the same order.
			case Constants.PROVINCE:
				//点击省时		
				requestCity(provinceList.get(position).getCode());
				tv_province.setText(provinceStringList.get(position));
				mProvince=provinceStringList.get(position);
				mProvinceCode=provinceList.get(position).getCode();
				// Labels below the new province go back to placeholders so the save checks force
				// new city and district picks; the old codes stay until then.
				tv_city.setText("市");
				tv_region.setText("区/县");
				break;
			case Constants.CITY://点击市时
				requestArea(citList.get(position).getCode());
				tv_city.setText(cityStringList.get(position));
				mCityCode=citList.get(position).getCode();
				// A new city invalidates the district, so its label is reset and the save check
				// requires a new pick.
				tv_region.setText("区/县");
				mCity=cityStringList.get(position);
				break;
				case Constants.AREA://点击区
					mAreaCode=areaList.get(position).getCode();
					tv_region.setText(areaStringList.get(position));
					mArea=areaStringList.get(position);
					break;
	
			default:
				break;
		}
	}
}
