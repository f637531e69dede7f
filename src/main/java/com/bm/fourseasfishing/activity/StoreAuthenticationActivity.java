/*
 * Collects a shop-verification application and posts it through HttpHelper: a shop name, a
 * location chosen from three cascading region lists and geocoded to latitude and longitude, and
 * labelled photos encoded as Base64. Each network request carries a numeric callback key, and
 * onResponse branches on that key. The region keys fill the province, city and district lists.
 * Submission runs key 105 (member info), then either 112 (follow shop) followed by 116, or 116
 * directly. Photo picks return through onActivityResult under request codes 901 to 904 and are
 * collected in strPictureList, which the grid adapter shares and which is sent as the picture
 * list. main() creates those lists and binds every listener, so nothing works until it has run.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bm.fourseasfishing.adapter.StoreAddPictureAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnPopupListClickListener;
import com.bm.fourseasfishing.model.Areas;
import com.bm.fourseasfishing.model.AreasModel;
import com.bm.fourseasfishing.model.FollowShop;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.StoreAuthentication;
import com.bm.fourseasfishing.model.StorePicList;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店认证
 */
public class StoreAuthenticationActivity extends BaseFragmentActivity implements View.OnClickListener ,GeocodeSearch.OnGeocodeSearchListener ,OnPopupListClickListener{

    //上层布局
    private LinearLayout ll_root;
    // 照片列表
    private GridView pictureGridView;
    //添加门面照片
    private ImageView storeAddImageView;
    //门面照片
    private ImageView storeImageView;
    /**
     * Payload pictures sent with the application. The grid adapter gets this same list in main().
     * Entries for the three required photos are found by picName ("门面", "身份证", "营业执照"), while grid
     * extras are named "image" plus a counter.
     */
    private ArrayList<StorePicList> strPictureList;
    //添加身份证照片
    private ImageView cardAddImageView;
    //身份证照片
    private ImageView cardImageView;
    //添加营业执照照片
    private ImageView licenseAddImageView;
    //营业执照照片
    private ImageView licenseImageView;
    //输入框
    private EditText writeEditText;
    //输入框布局
    private RelativeLayout writeEditTextLayout;
    //清除按钮
    private ImageView clearImageView;
    //提交按钮
    private TextView submitTextView;
    //笔
    private ImageView penImageView;

    //省份
    private String privinceCode;
    //市
    private String cityCode;
    //区
    private String areaCode;
    // 存放图片的集合
    private ArrayList<Bitmap> pictureList;
    // 门面照片
    private Bitmap storeBitmap;
    // 身份证照片
    private Bitmap cardBitmap;
    // 营业执照照片
    private Bitmap licenseBitmap;
    //照片适配器
    private StoreAddPictureAdapter addPictureAdapter;
    /**
     * Scratch reference that every photo result reassigns to a new entry before adding it to
     * strPictureList.
     */
    private StorePicList storePicList;
    //详细地址
    private EditText detailaddress;
    //地址解析
    private GeocodeSearch geocoderSearch;
    //纬度
    private double mLatitude;
    //经度
    private double mLongitude;
    //省市区
    private String mProvince,mCity,mArea;

    /**
     * The name lists are index-aligned with the bean lists below, so a popup position picks both
     * the shown name and its code. Province names are only ever appended to, while city and
     * district names are cleared before each refill.
     */
    private TextView tv_province,tv_city,tv_region;
    private List<String> provinceStringList = new ArrayList<String>();
    private List<AreasModel.AreasBean> provinceList;
    private List<String> cityStringList = new ArrayList<String>();
    private List<AreasModel.AreasBean> citList;
    private List<String> areaStringList = new ArrayList<String>();
    private List<AreasModel.AreasBean> areaList;

    private NumberAdapter cityAdapter,areaAdapter;
    /**
     * Starts false. While false, a province response automatically loads the cities of the first
     * province. The first city response sets it to true, so later province responses no longer
     * chain.
     */
    private boolean isFristIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the geocoder and its listener exist before any query, and initView runs
        // before main() because main() binds listeners to the views it looks up.
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_store_authentication);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        initView();
        // main() and every request read memberId from getUser_2(), so without a user the screen
        // stays unbound and sends nothing.
        if(myApp.getUser_2()!=null)
        main();
    }

    public void initView() {
        findTextViewById(R.id.tv_center).setText("店家认证");
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        pictureGridView = (GridView) findViewById(R.id.activity_store_authentication_gridView_picture);
        storeAddImageView = (ImageView) findViewById(R.id.activity_store_authentication_store_add);
        storeImageView = (ImageView) findViewById(R.id.activity_store_authentication_store);
        cardAddImageView = (ImageView) findViewById(R.id.activity_store_authentication_card_add);
        cardImageView = (ImageView) findViewById(R.id.activity_store_authentication_card);
        licenseAddImageView = (ImageView) findViewById(R.id.activity_store_authentication_business_license_add);
        licenseImageView = (ImageView) findViewById(R.id.activity_store_authentication_business_license);
        writeEditText = (EditText) findViewById(R.id.activity_store_authentication_write);
        writeEditTextLayout = (RelativeLayout) findViewById(R.id.activity_store_authentication_write_layout);
        clearImageView = (ImageView) findViewById(R.id.activity_store_authentication_write_clear);
        submitTextView = (TextView) findViewById(R.id.activity_store_authentication_submit);
        penImageView= (ImageView) findViewById(R.id.activity_store_authentication_write_pen);
        detailaddress= (EditText) findViewById(R.id.activity_authentication_detailaddress);


        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_region = (TextView) findViewById(R.id.tv_region);



    }


    //店家认证申请
    private void httpRequest(){
        // Builds the final application from current state: shop name, coordinates (possibly 0.0),
        // region codes, detail address and the whole Base64 picture list. Its response comes back
        // under key 116.
        Request<StoreAuthentication> request = new Request<StoreAuthentication>();
        StoreAuthentication shop = new StoreAuthentication();
        shop.setMemberId(myApp.getUser_2().memberId);
        shop.setChannel(Constants.Channel);
        shop.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        shop.setShopName(writeEditText.getText().toString());
        shop.setLongitude(mLongitude+"");
        shop.setLatitude(mLatitude+"");
        shop.setProvince(privinceCode);
        shop.setCity(cityCode);
        shop.setCounty(areaCode);
        shop.setAddress(detailaddress.getText().toString());
        shop.setPicList(strPictureList);

        request.shop = shop;
        HttpHelper.generateRequest(this, request, "MEMBERSHOP", this, 116);

    }
    //点击事件
    @Override
    public void onClick(View v) {
        // Dispatches taps: the region labels open popup lists, the photo buttons open the picture
        // picker, and submit validates before starting the request chain.
        switch (v.getId()) {
            case R.id.tv_province:
                // The popup shows the current name list, which is empty if the region response has
                // not arrived yet. The token passed here comes back in onItemClick to tell which
                // level was picked.
                Utils.showPopupWindowList4(this, tv_province, provinceStringList, 0,
                        0, this, Constants.PROVINCE, 1000);
                break;
            case R.id.tv_city:
                Utils.showPopupWindowList4(this, tv_city, cityStringList, 0,
                        0, this, Constants.CITY, 1000);
                break;
            case R.id.tv_region:
                Utils.showPopupWindowList4(this, tv_region, areaStringList, 0,
                        0, this, Constants.AREA, 1000);
                break;
            // 门面照片
            case R.id.activity_store_authentication_store_add:
                //图库，相机修改图片
                Intent intent3 = new Intent(this,SelectPictureActivity.class);
                // Request codes 902, 903 and 904 must match the cases in onActivityResult, which
                // decide which photo slot the result fills.
                startActivityForResult(intent3,902);
                break;
            // 身份证照片
            case R.id.activity_store_authentication_card_add:
                //图库，相机修改图片
                Intent intent4 = new Intent(this,SelectPictureActivity.class);
                startActivityForResult(intent4,903);
                break;
            // 营业执照照片
            case R.id.activity_store_authentication_business_license_add:
                //图库，相机修改图片
                Intent intent = new Intent(this,SelectPictureActivity.class);
                startActivityForResult(intent,904);
                break;
            // 提交
            case R.id.activity_store_authentication_submit:
                // Checks run in order: name, then storefront, ID and licence photos, then
                // location. The first failure shows a toast and stops.
                if (TextUtils.isEmpty(writeEditText.getText().toString())){
                    ToastUtil.showLong(this, "店铺名称不能为空");
                    return;
                }

                if(storeBitmap==null){
                    ToastUtil.showLong(this, "店铺门面照片不能为空");
                    return;
                }
                if(cardBitmap==null){
                    ToastUtil.showLong(this, "身份证照片不能为空");
                    return;
                }
                if(licenseBitmap==null){
                    ToastUtil.showLong(this, "营业执照照片不能为空");
                    return;
                }

                // Only the three names are checked here, not the coordinates. On success the
                // request is not sent yet: member info is fetched first (key 105), and its
                // response decides whether a follow-shop step runs before submission.
                if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)){
                    obtainPersonalInfo();
                }else {
                    ToastUtil.showLong(this, "请选择店铺位置");
                }


                break;
            default:
                break;
        }
    }

    /**
     * 获得会员的信息
     */
    private void obtainPersonalInfo() {
        // Asks the server for the member's profile under key 105; onResponse reads followShopList
        // from it to choose the next step.
        Request<PersonalMessage> request = new Request<PersonalMessage>();
        PersonalMessage user = new PersonalMessage();
        user.setMemberId(myApp.getUser_2().memberId);
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        request.user = user;
        HttpHelper.generateRequest(this, request, "MEMBERINFOSE",
                this, 105);
    }

    //错误信息
    @Override
    public void onError(String errorMessage) {
        // Besides the base handling, every failed request is shown to the user as a long toast.
        super.onError(errorMessage);
        ToastUtil.showLong(this, errorMessage);
    }

    /**
     * Counter for extra gallery pictures.
     */
    int pictureSort = 0;

    public void main() {
        // Starts the province load first. The response arrives asynchronously and, on the first
        // load, chains on to the cities and districts.
        requestProvince();

        // The lists are created before the adapter so the adapter and this activity share the same
        // strPictureList instance; pictureList holds the bitmaps shown in the grid.
        pictureList = new ArrayList<Bitmap>();
        strPictureList = new ArrayList<StorePicList>();
        addPictureAdapter = new StoreAddPictureAdapter(this, pictureGridView, 4, strPictureList);
        addPictureAdapter.bindData(pictureList);
        pictureGridView.setAdapter(addPictureAdapter);
        // 门面照片
        storeAddImageView.setOnClickListener(this);
        // 身份证照片
        cardAddImageView.setOnClickListener(this);
        // 营业执照照片
        licenseAddImageView.setOnClickListener(this);
        // 提交
        submitTextView.setOnClickListener(this);

        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_region.setOnClickListener(this);

        // EditText焦点改变
        writeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only swaps the input frame and pen drawables to show focus; text is untouched.
                if (hasFocus) {
                    writeEditTextLayout.setBackgroundResource(R.drawable.edit_text_background_checked);
                    penImageView.setBackgroundResource(R.drawable.pen_c);
                } else {
                    writeEditTextLayout.setBackgroundResource(R.drawable.edit_text_background);
                    penImageView.setBackgroundResource(R.drawable.pen_h);
                }
            }
        });
        // EditText内容改变
        writeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any change, including clearing to empty, so the clear button becomes
                // visible whenever the text is edited.
                clearImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 清除按钮
        clearImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText("") triggers onTextChanged, which shows the button again, so hiding it
                // must come after this call.
                writeEditText.setText("");
                clearImageView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * 获取省
     */
    private void requestProvince() {
        // A parentCode of "0" asks for the top level. Entries 1 to 50 are requested, and the reply
        // comes back under ConstantsKey.AREASLIST.
        Request<Areas> request = new Request<Areas>();
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils
                .getIMEI(StoreAuthenticationActivity.this));
        areas.setMemberId(myApp.getUser_2().memberId);
        areas.setParentCode("0");
        areas.setSearchKey("");
        areas.setBeginNum("1");
        areas.setEndNum("50");
        request.areas = areas;
        HttpHelper.generateRequest(this, request, "AREASLIST",
                this, ConstantsKey.AREASLIST);
    }
    /**
     * 获取市
     */
    private void requestCity(String parentCode) {
        // Loads the children of the given province code, entries 1 to 50, replying under key 508.
        Request<Areas> request = new Request<Areas>();
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils
                .getIMEI(StoreAuthenticationActivity.this));
        areas.setMemberId(myApp.getUser_2().memberId);
        areas.setParentCode(parentCode);
        areas.setSearchKey("");
        areas.setBeginNum("1");
        areas.setEndNum("50");
        request.areas = areas;
        HttpHelper.generateRequest(this, request, "AREASLIST",
                this, 508);
    }
    /**
     * 获取区
     */
    private void requestArea(String parentCode) {
        // Loads the children of the given city code, entries 1 to 50, replying under key 509.
        Request<Areas> request = new Request<Areas>();
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils
                .getIMEI(StoreAuthenticationActivity.this));
        areas.setMemberId(myApp.getUser_2().memberId);
        areas.setParentCode(parentCode);
        areas.setSearchKey("");
        areas.setBeginNum("1");
        areas.setEndNum("50");
        request.areas = areas;
        HttpHelper.generateRequest(this, request, "AREASLIST",
                this, 509);
    }

    /**
     * 店家关注申请送去服务器
     */
    private void followShop() {
        // Sends a follow-shop request with applyType "03" for the first entry of the cached user's
        // followShopList, replying under key 112. get(0) needs that cached list to be non-empty.
        Request<FollowShop> request = new Request<FollowShop>();
        FollowShop followShop = new FollowShop();
        followShop.setMemberId(myApp.getUser_2().memberId);
        followShop.setChannel(Constants.Channel);
        followShop.setDeviceNo(PhoneInfoUtils
                .getIMEI(StoreAuthenticationActivity.this));
        followShop.setShopId(myApp.getUser_2().followShopList.get(0).shopId);
        followShop.setApplyType("03");
        request.followShop = followShop;
        HttpHelper.generateRequest(this, request, "MEMBERFOLLOWSHOP",
                this, 112);
    }

    //服务器返回的信息
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Branches on the key each request was sent with; the base class sees the response first.
        switch (callBackKey) {
            // 获取会员的信息key值105
            case 105:
                try {
                    JSONObject json = new JSONObject(response);
                    // gson here is the field inherited from the base activity, unlike the local
                    // Gson used by the 112 and 116 branches.
                    String strUser = json.getString("user");
                    PersonalMessageBean personalMessageBean = gson.fromJson(strUser, PersonalMessageBean.class);
                    // A followed shop counts only when the list has an entry and its first shopId
                    // is not "*". For example, [{shopId:"*"}] or an empty list goes straight to
                    // httpRequest().
                    if (personalMessageBean.getFollowShopList() != null&&personalMessageBean.getFollowShopList().size() > 0 && !personalMessageBean.getFollowShopList().get(0).getShopId().equals("*")){
                        followShop();
                    }else {
                        httpRequest();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // 店家关注key值112
            case 112:
                try {
                    JSONObject json = new JSONObject(response);
                    String followShopJson = json.getString("followShop");
                    Gson gson = new Gson();
                    IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopJson, IsNotSuccessBean.class);
                    // Only the exact message "提交成功" moves on to the application. Any other message
                    // is toasted and the chain stops there.
                    if (isNotSuccessBean.getApplyMsg().equals("提交成功")) {
                        httpRequest();
                    }else {
                        Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }
                break;
            // 店家认证key值116
            case 116:
                try {
                    JSONObject json = new JSONObject(response);
                    String equipJson = json.getString("equip");
                    Gson gson = new Gson();
                    IsNotSuccessBean isNotSuccessBean = gson.fromJson(equipJson, IsNotSuccessBean.class);
                    // The server message is shown and the screen closes whatever the message says;
                    // a parse failure is only logged and the screen stays open.
                    Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
            case ConstantsKey.AREASLIST:
                try {
                    JSONObject json = new JSONObject(response);
                    String  str = json.getString("areas");
                    // The parsed beans replace provinceList while their names are appended,
                    // keeping both in the same order for popup positions.
                    provinceList = gson.fromJson(str,
                            new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                            }.getType());
                    for (int i = 0; i < provinceList.size(); i++) {
                        provinceStringList.add(provinceList.get(i).getName());
                    }
                    // On the first load, the first province's cities are requested so the city
                    // list is ready before the user taps it.
                    if(!isFristIn)
                        requestCity(provinceList.get(0).getCode());

                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
            case 508:{
                try {
                    JSONObject json = new JSONObject(response);
                    String  str = json.getString("areas");
                    citList = gson.fromJson(str,
                            new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                            }.getType());
                    cityStringList.clear();
                    for (int i = 0; i < citList.size(); i++) {
                        cityStringList.add(citList.get(i).getName());
                    }
                    // Both branches request the districts of the first city, so every city load
                    // also refreshes the district list; the first branch also ends the initial
                    // chain.
                    if(!isFristIn) {
                        requestArea(citList.get(0).getCode());
                        isFristIn=true;
                    }else{
                        requestArea(citList.get(0).getCode());
                    }

                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
            }
            break;
            case 509:{
                try {
                    JSONObject json = new JSONObject(response);
                    String  str = json.getString("areas");
                    areaList = gson.fromJson(str,
                            new TypeToken<ArrayList<AreasModel.AreasBean>>() {
                            }.getType());
                    // The district list is cleared and refilled. The two adapters, when set, are
                    // then given the current city and district names.
                    areaStringList.clear();
                    for (int i = 0; i < areaList.size(); i++) {
                        areaStringList.add(areaList.get(i).getName());
                    }
                    if(cityAdapter!=null)
                        cityAdapter.setData(cityStringList);
                    if(areaAdapter!=null)
                        areaAdapter.setData(areaStringList);

                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 点击图框触发事件
     *
     * @param requestCode ：点击那个图框值不同
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        // Each request code fills its own slot. When a result is not RESULT_OK, nothing changes.
        switch (requestCode) {
            // 点击的是图片列表的添加按钮
            case 901:
                if (resultCode == RESULT_OK) {
                    // Grid extras: the original bitmap is shown, and a twice-compressed copy is
                    // Base64-encoded with type "04". The first extra gets sort "0" and name
                    // "image0", and the counter then becomes 1.
                    bitmap= Tools.readBitmap(data.getStringExtra("photo_path"));
                    if(bitmap!=null) {
                        Bitmap img = BitmapUtil.comp(bitmap);
                        pictureList.add(bitmap);
                        storePicList = new StorePicList();
                        storePicList.setPicSort(String.valueOf(pictureSort));
                        storePicList.setPicType("04");
                        storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(img)));
                        storePicList.setPicName("image" + pictureSort);
                        strPictureList.add(storePicList);
                        addPictureAdapter.notifyDataSetChanged();
                        pictureSort++;
                    }
                }
                break;
            // 点击的是门面照片添加按钮
            case 902:
                if (resultCode == RESULT_OK) {
                    // The compressed storefront bitmap is kept in storeBitmap, which the submit
                    // check requires to be non-null.
                    bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
                    storeBitmap = BitmapUtil.comp(bitmap);
                    if(bitmap!=null) {
                        storeAddImageView.setImageBitmap(storeBitmap);
                        // Any existing "门面" entry is removed (first match only) before a new type
                        // "01" entry is appended, so repeated picks keep a single storefront
                        // entry. The else branch appends the same entry without scanning.
                        if (strPictureList.size() != 0){
                            for (int j = 0; j < strPictureList.size(); j++) {
                                if (strPictureList.get(j).getPicName().equals("门面")){
                                    strPictureList.remove(j);
                                    break;
                                }
                            }
                            storePicList = new StorePicList();
                            storePicList.setPicType("01");
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(storeBitmap)));
                            storePicList.setPicName("门面");
                            strPictureList.add(storePicList);

                        }else {
                            storePicList = new StorePicList();
                            storePicList.setPicType("01");
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(storeBitmap)));
                            storePicList.setPicName("门面");
                            strPictureList.add(storePicList);
                        }
                    }

                }
                break;
            // 点击的是身份证照片添加按钮
            case 903:
                if (resultCode == RESULT_OK) {
                    // Same flow for the ID photo: the bitmap is kept in cardBitmap and the entry
                    // is typed "02" and named "身份证", replacing any earlier one.
                    bitmap=Tools.readBitmap(data.getStringExtra("photo_path"));
                    cardBitmap = BitmapUtil.comp(bitmap);
                    if(bitmap!=null){
                        cardAddImageView.setImageBitmap(cardBitmap);
                        if (strPictureList.size() != 0){
                            for (int j = 0; j < strPictureList.size(); j++) {
                                if (strPictureList.get(j).getPicName().equals("身份证")){
                                    strPictureList.remove(j);
                                    break;
                                }
                            }
                            storePicList = new StorePicList();
                            storePicList.setPicType("02");
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(cardBitmap)));
                            storePicList.setPicName("身份证");
                            strPictureList.add(storePicList);
                        }else {
                            storePicList = new StorePicList();
                            storePicList.setPicType("02");
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(cardBitmap)));
                            storePicList.setPicName("身份证");
                            strPictureList.add(storePicList);
                        }
                    }

                }
                break;
            // 点击的是营业执照照片添加按钮
            case 904:
                if (resultCode == RESULT_OK) {
                    // Same flow for the business licence: the bitmap is kept in licenseBitmap and
                    // the entry is typed "03" and named "营业执照", replacing any earlier one.
                    bitmap = Tools.readBitmap(data.getStringExtra("photo_path"));
                    licenseBitmap = BitmapUtil.comp(bitmap);
                    Log.e("904",""+licenseBitmap.getByteCount());
                    if(bitmap!=null) {
                        licenseAddImageView.setImageBitmap(licenseBitmap);
                        if (strPictureList.size() != 0) {
                            for (int j = 0; j < strPictureList.size(); j++) {
                                if (strPictureList.get(j).getPicName().equals("营业执照")) {
                                    strPictureList.remove(j);
                                    break;
                                }
                            }
                            storePicList = new StorePicList();
                            storePicList.setPicType("03");
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(licenseBitmap)));
                            storePicList.setPicName("营业执照");
                            strPictureList.add(storePicList);
                        } else {
                            storePicList = new StorePicList();
                            storePicList.setPicType("03");
                            storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(licenseBitmap)));
                            storePicList.setPicName("营业执照");
                            strPictureList.add(storePicList);
                        }
                    }

                }
                break;

            default:
                break;
        }
    }
    private void obtainLon(String name){
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(name,"");
        // The query text is the joined province, city and district names. The result arrives later
        // in onGeocodeSearched, so coordinates may still be 0.0 if submit is pressed before it
        // lands.
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only result code 1000 with a non-empty address list updates the coordinates, and the
        // first address wins; otherwise the previous values stay.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                mLatitude = latLonPoint.getLatitude();
                mLongitude = latLonPoint.getLongitude();
            }
        }
    }

    @Override
    public void onItemClick(int position, int token) {
        // The token tells which popup was used, and the position indexes both the name list and
        // the bean list of that level.
        switch (token){
            case Constants.AREA:
                // Picking a district stores its name and code. Once all three names are set, the
                // location is geocoded.
                tv_region.setText(areaStringList.get(position));
                mArea=areaStringList.get(position);
                areaCode = areaList.get(position).getCode();
                if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)){
                    obtainLon(mProvince+mCity+mArea);
                }
                break;
            case Constants.PROVINCE:
                // Picking a province loads its cities, stores its name and code, and clears mCity
                // so submit refuses until a city is chosen again.
                requestCity(provinceList.get(position).getCode());
                tv_province.setText(provinceStringList.get(position));
                mProvince = provinceStringList.get(position);
                privinceCode = provinceList.get(position).getCode();
                mCity = null;
                tv_city.setText("省");
                tv_region.setText("区/县");
                break;
            case Constants.CITY:
                // Picking a city loads its districts and resets the district label to its
                // placeholder.
                requestArea(citList.get(position).getCode());
                tv_city.setText(cityStringList.get(position));
                cityCode = citList.get(position).getCode();
                tv_region.setText("区/县");
                mCity = cityStringList.get(position);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is opened and this screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(StoreAuthenticationActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
