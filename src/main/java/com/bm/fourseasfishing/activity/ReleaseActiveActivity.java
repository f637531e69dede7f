/*
 * Collects a new activity post (title, start and end times, address, number of people, fee and
 * pictures) and submits it as a "POSTACTIVITY" request. onCreate reads the caller's city and
 * coordinates, wires the views, sends a "BASECODE" request for fee options and starts an
 * asynchronous nearby POI search. Server replies come back through onResponse, picked by callback
 * key. Pictures arrive in onActivityResult and are kept twice: as a Bitmap for the grid and as a
 * Base64 entry for the request. httpRequest checks the inputs in a fixed order and stops with a
 * toast at the first missing or invalid one.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ReleaseActivePictureAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.ReleasePostListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.bm.fourseasfishing.view.ContainsEmojiEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, POI search listener and picture-removal listener, so every
 * callback below runs on this one instance and shares its fields.
 */
public class ReleaseActiveActivity extends BaseFragmentActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, OnMyClickListener {
    private Bundle bundle;
    private TextView et_start_time, et_end_time, et_money, et_address;
    /**
     * mStartTime and mEndTime hold the picked times as "yyyy-MM-dd HH:mm:ss" strings for the
     * request. mCoseCode is the fee code picked from the fee list and stays null until a pick is
     * made.
     */
    private String mStartTime, mEndTime, mCoseCode;
    /**
     * Millisecond values of the same picks. They are used only for the time-window check in
     * httpRequest and are 0 until a time parses.
     */
    private long mStartTimeLong, mEndTimeLong;
    private ContainsEmojiEditText et_title;
    private GridView gv_GridView;
    private Button btn_confirm;
    /**
     * Each picture is appended here and to postList at the same moment, so index i in both lists
     * refers to the same picture.
     */
    private ArrayList<Bitmap> pictureList;
    private ReleasePostListBean bean;
    private List<ReleasePostListBean> postList;
    private EditText et_people_number, et_content;
    private ReleaseActivePictureAdapter addPictureAdapter;
    public File file;
    /**
     * Parallel lists filled from the BASECODE reply. They are null until that reply is handled,
     * and the fee picker reads both by the same position.
     */
    private List<String> coseCodeList, coseNameList;
    private RelativeLayout layout_six, rl_root;
    private double latitude, longitude;
    /**
     * cityCode, countryCode and snippet are set only by the location screen's result. Until then
     * they are null when the post is sent.
     */
    private String cityCode, countryCode, snippet, initStartDateTime, locationCity;
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    private PickerUtils pickerUtils;
    private List<String> addresses;
    /**
     * Coordinates sent with the post. The point starts at the caller's location and is replaced by
     * later picks.
     */
    private LatLonPoint lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_release_active);
        setTitle();
        // The extras must carry "city", "latitude", "longitude" and "categoriesId". getDouble
        // returns 0.0 for a missing coordinate.
        bundle = getIntent().getExtras();
        //传递过来上一级的位置信息
        locationCity = bundle.getString("city");
        latitude = bundle.getDouble("latitude");
        longitude = bundle.getDouble("longitude");
        // Built before initData because doSearchQuery centres its search on this point.
        lp = new LatLonPoint(latitude, longitude);
        pickerUtils = PickerUtils.getInstance();
        pictureList = new ArrayList<Bitmap>();
        postList = new ArrayList<ReleasePostListBean>();
        // setTitle must already have run, since initData uses gv_GridView, et_money and
        // layout_six. obtainCost only starts a request, so the fee lists fill in later.
        initData();
        obtainCost();
    }

    /**
     * Asks for the fee options of base type "ACTIVITYMONEY". The reply is parsed in onResponse
     * under BASECODEKEY.
     */
    private void obtainCost() {
        BaseCode baseCode = new BaseCode();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setBaseType("ACTIVITYMONEY");
        Request<BaseCode> request = new Request<BaseCode>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(this, request, "BASECODE", this, ConstantsKey.BASECODEKEY);
    }

    private void setTitle() {
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("发布活动");
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        et_title = (ContainsEmojiEditText) findViewById(R.id.et_title);
        et_start_time = (TextView) findViewById(R.id.et_start_time);
        et_start_time.setOnClickListener(this);
        et_end_time = (TextView) findViewById(R.id.et_end_time);
        et_end_time.setOnClickListener(this);
        et_address = (TextView) findViewById(R.id.et_address);
        et_people_number = (EditText) findViewById(R.id.et_people_number);
        et_money = (TextView) findViewById(R.id.et_money);
        layout_six = (RelativeLayout) findViewById(R.id.layout_six);
        et_content = (EditText) findViewById(R.id.et_content_edit);

        gv_GridView = (GridView) findViewById(R.id.gv_GridView);

        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        et_address.setOnClickListener(this);
    }

    private void initData() {
        // 添加活动图片
        addPictureAdapter = new ReleaseActivePictureAdapter(this, gv_GridView, 4, postList, this);
        // The adapter is bound to pictureList itself, so pictures added later in onActivityResult
        // appear after notifyDataSetChanged. It also receives postList and this activity as its
        // click listener.
        addPictureAdapter.bindData(pictureList);
        gv_GridView.setAdapter(addPictureAdapter);
        et_money.setOnClickListener(this);
        layout_six.setOnClickListener(this);
        doSearchQuery();
    }

    /**
     * 查询
     */
    private void doSearchQuery() {
        query = new PoiSearch.Query("", "", locationCity);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        if (lp != null) {
            // Results arrive asynchronously in onPoiSearched on this activity.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));// 以当前位置为中心点，半径为5千米的范围内查
            poiSearch.searchPOIAsyn();//开始搜索
        }
    }

    private void httpRequest() {
        Posts posts = new Posts();
        posts.setMemberId(myApp.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        posts.setCategoriesId(bundle.getString("categoriesId"));
        // The forum id is derived from the category: category "2" posts to forum "18", and any
        // other category posts to forum "2".
        if (bundle.getString("categoriesId").equals("2")) {
            posts.setForumsId("18");
        } else {
            posts.setForumsId("2");
        }
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写主题标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mStartTime)) {
            Toast.makeText(getApplicationContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEndTime)) {
            Toast.makeText(getApplicationContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else {
            long currentTime = System.currentTimeMillis();

            // The start must not be in the past, and the end must be more than one minute after
            // the start. For example, a start at 10:00 with an end at 10:01 fails, because start +
            // 60 000 ms equals the end rather than being less than it. An end at 10:02 passes.
            if (mStartTimeLong + 60 * 1000 < mEndTimeLong && mStartTimeLong >= currentTime) {
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请填写活动地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_people_number.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请填写可报名人数", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the shown text becomes "0". The request sends mCoseCode, which is still
                    // null unless a fee was picked.
                    if (TextUtils.isEmpty(et_money.getText().toString())) {
                        et_money.setText("0");
                    }
                    // These three values come only from the location screen. Choosing a nearby POI
                    // changes lp and the address text but leaves them as they were.
                    posts.setCity(cityCode);
                    posts.setCounty(countryCode);
                    posts.setAddress(snippet);
                    // The picture check runs after the address and headcount checks, so it is
                    // reported only once those fields are filled.
                    if (postList.size() == 0) {
                        Toast.makeText(getApplicationContext(), "请上传至少一种活动图片", Toast.LENGTH_SHORT).show();
                    } else {
                        posts.setTopicTitle(et_title.getText().toString());
                        posts.setBeginTime(mStartTime);
                        posts.setEndTime(mEndTime);
                        posts.setActivityAddress(et_address.getText().toString());
                        posts.setActivityNumber(et_people_number.getText().toString());
                        posts.setActivitMoney(mCoseCode);
                        posts.setDescription(et_content.getText().toString());
                        posts.setPostList(postList);
                        // lp is replaced by a POI pick in onPoiSearched and by the location screen
                        // result.
                        posts.setLongitude("" + lp.getLongitude());
                        posts.setLatitude("" + lp.getLatitude());
                        Request<Posts> request = new Request<Posts>();
                        request.posts = posts;
                        // Callback key 400 routes the reply to the success branch of onResponse.
                        HttpHelper.generateRequest(this, request, "POSTACTIVITY", this, 400);
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "请选择正确的开始时间和结束时间", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Each case is selected by the key passed when the matching request was generated.
        switch (callBackKey) {
            case 400:
                Toast.makeText(getApplicationContext(), "任务发布成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // The lists are rebuilt on every reply. Both code and name are read before either is
            // added, so a missing key ends the loop with the two lists still the same length.
            case ConstantsKey.BASECODEKEY:
                try {
                    coseCodeList = new ArrayList<String>();
                    coseNameList = new ArrayList<String>();
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("baseCode");
                    String code;
                    String name;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        code = object.getString("code");
                        name = object.getString("name");
                        coseCodeList.add(code);
                        coseNameList.add(name);
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
        }
    }

    /**
     * Sort numbers start at 1 and rise by one with each picture added. Removing a picture does not
     * lower them.
     */
    private int pictureSort = 1;

    /**
     * 接受返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent makes the screen ignore every result, including a cancelled pick.
        if (data != null)
            switch (requestCode) {
                // The photo path is read into a bitmap and compressed by BitmapUtil.comp. The null
                // check comes after compression, so a failed read or compression adds nothing to
                // either list.
                case 901:
                    if (resultCode == RESULT_OK) {
                        String picPath = data.getStringExtra("photo_path");
                        Bitmap photo = Tools.readBitmap(picPath);
                        photo = BitmapUtil.comp(photo);
                        if (photo != null) {
                            // Appending to pictureList and postList in the same step keeps their
                            // indices aligned.
                            pictureList.add(photo);
                            addPictureAdapter.notifyDataSetChanged();

                            bean = new ReleasePostListBean();
                            bean.setPostsFlag("2");
                            bean.setPostsText(bitmapToBase64(photo));
                            // The post-increment gives this picture the current number, then
                            // advances the counter. The first picture gets "1" and the second gets
                            // "2".
                            bean.setPostsSort("" + pictureSort++);
                            bean.setPostsDesc("0");
                            postList.add(bean);

                        }
                    }
                    break;
                // Also overwrites lp, so after this result the post is sent with the chosen
                // location's coordinates. The getParcelableExtra value must be present or the next
                // line fails.
                case Constants.MyLocationActivity:
                    snippet = data.getStringExtra("snippet");
                    cityCode = data.getStringExtra("cityCode");
                    countryCode = data.getStringExtra("countryCode");
                    LatLonPoint latLonPoint = data.getParcelableExtra("latLonPoint");
                    et_address.setText(snippet);
                    latitude = latLonPoint.getLatitude();
                    longitude = latLonPoint.getLongitude();
                    lp = latLonPoint;
                    break;
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // isFastClick guards against repeated taps sending the same post twice.
                if (!Utils.isFastClick()) {
                    httpRequest();
                }
                break;
            case R.id.et_start_time:
                // Each opening of the time picker registers a new listener on the shared
                // PickerUtils instance, and that listener writes only the start fields.
                PickerUtils instance = PickerUtils.getInstance();
                instance.showTimePop(et_start_time);
                instance.setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(int pos) {
                    }

                    @Override
                    public void onOptionOk(int opt1pos, int opt2pos, int opt3pos) {

                    }

                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {
                        // The picker parts are expected to end with their unit characters 年, 月, 日,
                        // 时 and 分, so the joined text matches this pattern. A parse failure leaves
                        // the previous start values as they were.
                        String time = year + month + day + hour + min;
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                        SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = null;
                        try {
                            date1 = simpleDateFormat1.parse(time);
                            mStartTimeLong = date1.getTime();
                            mStartTime = requestFormat.format(new Date(mStartTimeLong));
                        } catch (ParseException e) {
                            Log.e("waj", Log.getStackTraceString(e));
                        }
                        // The display text keeps only the digits: the first 4 characters of the
                        // year and 2 of every other part. A month of "07月" becomes "07". A part
                        // shorter than that throws.
                        String time1 = year.substring(0, 4) + "-" + month.substring(0, 2) + "-" + day.substring(0, 2) + " " + hour.substring(0, 2) + ":" + min.substring(0, 2);
                        // The shown text ends with the picked zero seconds, ":00". The request
                        // sends mStartTime and the check in httpRequest uses mStartTimeLong.
                        et_start_time.setText(time1 + ":00");
                    }
                });
                break;
            case R.id.et_end_time:
                PickerUtils instance1 = PickerUtils.getInstance();
                instance1.showTimePop(et_end_time);
                instance1.setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(int pos) {
                    }

                    @Override
                    public void onOptionOk(int opt1pos, int opt2pos, int opt3pos) {

                    }

                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {
                        // Same parsing as the start picker, but it updates mEndTimeLong and
                        // mEndTime instead.
                        String time = year + month + day + hour + min;
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                        SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = null;
                        try {
                            date1 = simpleDateFormat1.parse(time);
                            mEndTimeLong = date1.getTime();
                            mEndTime = requestFormat.format(new Date(mEndTimeLong));
                        } catch (ParseException e) {
                            Log.e("waj", Log.getStackTraceString(e));
                        }
                        String time1 = year.substring(0, 4) + "-" + month.substring(0, 2) + "-" + day.substring(0, 2) + " " + hour.substring(0, 2) + ":" + min.substring(0, 2);
                        et_end_time.setText(time1 + ":00");
                    }
                });
                break;
            case R.id.et_address:
                // The chosen place comes back in onActivityResult under
                // Constants.MyLocationActivity.
                Intent intent1 = new Intent(this, MyLocationActivity.class);
                startActivityForResult(intent1, Constants.MyLocationActivity);
                break;
            case R.id.layout_six:
            case R.id.et_money:
                // coseNameList is null until the BASECODE reply has been handled.
                PickerUtils.getInstance().showSinglePop(rl_root, coseNameList);
                PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(int pos) {
                        // The picked position indexes both parallel lists. The code goes to the
                        // request and the name goes to the screen.
                        mCoseCode = coseCodeList.get(pos);
                        et_money.setText(coseNameList.get(pos));
                    }

                    @Override
                    public void onOptionOk(int opt1pos, int opt2pos, int opt3pos) {
                    }

                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {
                    }
                });
                break;
        }
    }

    /**
     * bitmap转base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap returns null.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Uses JPEG at quality 100, so any transparency in the bitmap is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks, and those breaks are part of
                // the string sent as postsText.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            Log.e("waj", Log.getStackTraceString(e));
        } finally {
            // Runs after the try block already closed the stream. Closing a ByteArrayOutputStream
            // again has no effect.
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
            }
        }
        return result;
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only result code 1000 is handled. Any other code leaves the address list and the picker
        // listener unchanged.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiResult = result;
                poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                addresses = new ArrayList<String>();
                // Titles are added in the same order as poiItems, so a picked position indexes
                // both lists.
                for (int i = 0; i < poiItems.size(); i++) {
                    addresses.add(poiItems.get(i).getTitle());
                }
                // This only registers a listener on the shared picker and opens no popup. Fee
                // picks register their own listener when opened.
                pickerUtils.setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(int pos) {
                        et_address.setText(addresses.get(pos));
                        // Replaces lp, so the post carries the coordinates of the chosen POI.
                        lp = poiItems.get(pos).getLatLonPoint();
                    }

                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {
                    }

                    @Override
                    public void onOptionOk(int opt1pos, int opt2pos, int opt3pos) {
                    }
                });
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onMyClick(int wPosition, int nPosition) {
        // Removes the request entry at wPosition; nPosition is not used here.
        postList.remove(wPosition);
    }
}
