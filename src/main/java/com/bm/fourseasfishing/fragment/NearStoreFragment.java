/*
 * Shows a list of nearby shops around a latitude and longitude passed in the fragment arguments,
 * with pull-to-refresh, pull-up paging and a way to follow a shop. initData reads the coordinates
 * and sends the first NEARINFO request; onRefresh sends it again from row 1, and onLoadMore moves
 * beginNum forward by a page and asks for the next ten rows under its own callback key. onResponse
 * routes on the callback key: a first page replaces the shared list, a later page is appended to
 * it, and key 112 marks the shop picked through the follow dialog as followed. Tapping a row's
 * follow icon stores mClickShopId and mClickPositon, which the dialog's onClick and the key 112
 * response read afterwards, so that tap has to come first.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.activity.MyLocationActivity;
import com.bm.fourseasfishing.activity.StoreDetailActivity;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.inter.OnJoinStoreListener;
import com.bm.fourseasfishing.model.FollowShop;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.NearInfo;
import com.bm.fourseasfishing.model.NearInfoBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NearStoreFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, OnJoinStoreListener {
    /**
     * Built on the first NEARINFO response and bound to list; later responses only change list and
     * notify it.
     */
    private BaseCommonAdapter mAdapter;
    private XListView lv_listView;
    /**
     * Backing data for mAdapter, kept as the same instance so the adapter sees changes;
     * nearInfoBeanList holds only the most recently parsed batch.
     */
    private List<NearInfoBean> list;
    private List<NearInfoBean> nearInfoBeanList;
    protected BaseFragmentActivity mActivity;
    private String latitude;
    private String longitude;
    /**
     * First row number of the last page requested: reset to 1 on refresh, raised by PAGE_SIZE_INT
     * on each load-more, and lowered again when that load-more fails.
     */
    private int beginNum = 1;
    private App application;
    /**
     * Set when a row's follow icon is tapped while unfollowed; sent as the shop id of the
     * MEMBERFOLLOWSHOP request.
     */
    private String mClickShopId;
    public App myApp = new App();
    /**
     * Index into list of the shop being followed, used by the key 112 response to update that row
     * and the cached follow list.
     */
    private int mClickPositon;
    MyLocationActivity myLocationActivity = new MyLocationActivity();

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_store, container, false);
        mActivity = (BaseFragmentActivity) getActivity();
        application = (App) mActivity.getApplication();
        lv_listView = (XListView) view.findViewById(R.id.near_store_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank footer, screen-wide and 6dp tall, leaves a gap below the last row.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
        list = new ArrayList<NearInfoBean>();
        nearInfoBeanList = new ArrayList<>();
        return view;
    }

    private String getTime() {
        // Month-day hour:minute text shown as the list's last-refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void setTitleData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null and carry both keys; a null Bundle throws a
        // NullPointerException here.
        latitude = getArguments().getString("latitude");
        longitude = getArguments().getString("longitude");
        httpRequest(latitude, longitude);
    }


    /**
     * First load always asks for rows 1 to 10, whatever beginNum holds.
     */
    private void httpRequest(String latitudes, String longitudes) {
        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        // Guests send an empty member id, so the request still goes out without a logged-in user.
        if (application.getUser_2()!=null) {
            nearInfo.setMemberId(application.getUser_2().memberId);
        }else{
            nearInfo.setMemberId("");
        }
        // A null coordinate becomes the text "null" through String.valueOf(Object).
        nearInfo.setLatitude(String.valueOf(latitudes));
        nearInfo.setLongitude(String.valueOf(longitudes));
        nearInfo.setBeginNum("1");
        nearInfo.setEndNum("10");
        nearInfo.setFunctionCode("SHOP");
        Request<NearInfo> requestNear = new Request<NearInfo>();
        requestNear.nearInfo = nearInfo;
        HttpHelper.generateRequest(mActivity, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.NEARINFO) {
            JSONObject j;
            try {
                j = new JSONObject(response);
                String nearInfoJson = j.getString("nearInfo");
                nearInfoBeanList = gson.fromJson(nearInfoJson, new TypeToken<ArrayList<NearInfoBean>>() {
                }.getType());
                // Clearing first makes a first-page response replace the shown rows instead of
                // adding to them.
                list.clear();
                for (int i = 0; i < nearInfoBeanList.size(); i++) {
                    list.add(nearInfoBeanList.get(i));
                }
                // With fewer than two shops, pull-up and auto loading are turned off; for example
                // one shop gives no load-more, ten shops allow it.
                if (list.size()<2){
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                }else{
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);

                }
                if (mAdapter == null) {
                    mAdapter = new BaseCommonAdapter<NearInfoBean>(getActivity(), list, R.layout.item_near_list) {
                        @Override
                        public void convert(ViewHolder helper, final NearInfoBean item, final int position) {
                            super.convert(helper, item, position);
                            ImageView iv_near_logo = (ImageView) helper.getView(R.id.iv_near_logo);
                            ImageView iv_recommend = (ImageView) helper.getView(R.id.iv_recommend);
                            TextView tv_near_name = (TextView) helper.getView(R.id.tv_near_name);
                            TextView tv_near_content = (TextView) helper.getView(R.id.tv_near_content);
                            TextView tv_near_area = (TextView) helper.getView(R.id.tv_near_area);
                            ImageView iv_near_isfocus = (ImageView) helper.getView(R.id.iv_near_follow);
                            // The first picture is the logo; with none, any pending Glide load is
                            // cleared so a recycled row does not keep showing another shop's
                            // image.
                            if (list.get(position).getPicList().size() > 0) {
                                Glide.with(getActivity()).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).error(R.drawable.moren).into(iv_near_logo);
                            } else {
                                Glide.clear(iv_near_logo);
                                iv_near_logo.setImageResource(R.drawable.default_zixu);
                            }
                            // isFocus 1 shows the followed icon and 0 the follow icon; any other
                            // value leaves whatever the recycled view showed.
                            if (list.get(position).getIsFocus() == 1) {
                                iv_near_isfocus.setImageResource(R.drawable.alreadyfollow);
                            }
                            if (list.get(position).getIsFocus() == 0) {
                                iv_near_isfocus.setImageResource(R.drawable.follow);
                            }
                            if (list.get(position).getIsCommend() == 0) {

                                iv_recommend.setVisibility(View.GONE);
                            } else if (list.get(position).getIsCommend() == 1) {
                                iv_recommend.setVisibility(View.VISIBLE);
                            }
                            // Re-bound on each convert so the captured position matches the row
                            // currently in this view.
                            iv_near_isfocus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (list.get(position).getIsFocus() == 1) {
                                        Toast.makeText(getActivity(), "已关注", Toast.LENGTH_LONG).show();
                                    } else if (list.get(position).getIsFocus() == 0) {
                                        // The dialog reports the chosen option back through
                                        // onClick(String), since this fragment is its
                                        // OnJoinStoreListener; shop id and position are stored for
                                        // that callback.
                                        DialogManager.getInstance().showStoreDetailApplyJoin(getActivity(), NearStoreFragment.this);
                                        mClickShopId = list.get(position).getId();
                                        mClickPositon = position;
                                    }
                                }
                            });
                            tv_near_name.setText(list.get(position).getNearName());
                            tv_near_content.setText("地址：" + list.get(position).getAddress());
                            Log.i("dizhi", list.get(position).getAddress() + "dizhi");
                            // nearKM is shown with an "m" suffix as received, with no unit
                            // conversion.
                            tv_near_area.setText(list.get(position).getNearKM() + "m");
                        }
                    };
                    lv_listView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The spinner is stopped and the time updated only when a pull-to-refresh is in
                // progress; the first load from initData skips this.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                // On a malformed response the list keeps its previous rows and only the refresh
                // spinner is stopped.
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        } else if (callBackKey == 112) {
            JSONObject j;
            try {
                j = new JSONObject(response);
                String followShopJson = j.getString("followShop");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopJson, IsNotSuccessBean.class);
                // The server's message is shown, then the row at mClickPositon is redrawn as
                // followed.
                Toast.makeText(getActivity(), isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                list.get(mClickPositon).setIsFocus(1);
                mAdapter.notifyDataSetChanged();
                // Every entry already in the user's follow list gets the clicked shop's fields. An
                // empty list, as after leaving a shop, gets one entry for it.
                List<User.FollowShopList> followShopList = application.getUser_2().getFollowShopList();
                if (followShopList.isEmpty()) {
                    followShopList.add(application.getUser_2().new FollowShopList());
                }
                for (User.FollowShopList follow : followShopList) {
                    follow.shopId = list.get(mClickPositon).getId();
                    follow.shopName = list.get(mClickPositon).getNearName();
                    follow.address = list.get(mClickPositon).getAddress();
                    follow.city = list.get(mClickPositon).getCity();
                    follow.county = list.get(mClickPositon).getCounty();
                    follow.latitude = list.get(mClickPositon).getLatitude();
                    follow.longitude = list.get(mClickPositon).getLongitude();
                }

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // A separate if rather than else-if, but the keys differ, so at most one branch runs per
        // response.
        if (callBackKey == ConstantsKey.NEARINFO_MORE) {
            JSONObject j;
            try {
                j = new JSONObject(response);
                String nearInfoJson = j.getString("nearInfo");
                nearInfoBeanList = gson.fromJson(nearInfoJson, new TypeToken<ArrayList<NearInfoBean>>() {
                }.getType());
                // An empty page is reported to the list through setNoData, and nothing is
                // appended.
                if (nearInfoBeanList.size() == 0) {
                    lv_listView.setNoData();
                } else {
                    // New rows go after the existing ones; the list is not cleared on this path.
                    for (int i = 0; i < nearInfoBeanList.size(); i++) {
                        list.add(nearInfoBeanList.get(i));
                        Log.e("add", nearInfoBeanList.get(i).getLatitude() + "add");
                    }
                    mAdapter.notifyDataSetChanged();
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isLodingMore()) {
                    lv_listView.stopLoadMore();
                    // Rolls beginNum back so the next pull-up asks for the same page again; for
                    // example 11 goes back to 1 when the step is 10.
                    beginNum = beginNum - Constants.PAGE_SIZE_INT;
                }
            }
        }
    }


    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        ToastUtil.show(getActivity(), errorMessage, Toast.LENGTH_LONG);
        // Network errors get the same rollback, but only during a load-more; a failed refresh
        // leaves beginNum alone.
        if (lv_listView.isLodingMore()) {
            lv_listView.stopLoadMore();
            beginNum = beginNum - Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onRefresh() {
        // Starting again from 1 lets the following load-more continue from 1 + PAGE_SIZE_INT.
        beginNum = 1;
        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2()==null){
            nearInfo.setMemberId("");
        }else {
            nearInfo.setMemberId(application.getUser_2().memberId);
        }
        nearInfo.setLatitude(String.valueOf(latitude));
        nearInfo.setLongitude(String.valueOf(longitude));
        nearInfo.setBeginNum(beginNum + "");
        // endNum stays at 10, so a refresh always covers rows 1 to 10.
        nearInfo.setEndNum("10");
        nearInfo.setFunctionCode("SHOP");
        Request<NearInfo> requestNear = new Request<NearInfo>();
        requestNear.nearInfo = nearInfo;
        HttpHelper.generateRequest(mActivity, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO);
    }






    //上拉加载
    @Override
    public void onLoadMore() {
        // endNum below is beginNum + 9, so each page spans ten rows; with beginNum 11 it asks for
        // rows 11 to 20.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;

        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2()==null){
            nearInfo.setMemberId("");
        }else {
            nearInfo.setMemberId(application.getUser_2().memberId);
        }
        nearInfo.setLatitude(String.valueOf(latitude));
        nearInfo.setLongitude(String.valueOf(longitude));
        nearInfo.setBeginNum(beginNum + "");
        nearInfo.setEndNum(beginNum + 9 + "");
        nearInfo.setFunctionCode("SHOP");
        Request<NearInfo> requestNear = new Request<NearInfo>();
        requestNear.nearInfo = nearInfo;
        HttpHelper.generateRequest(mActivity, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO_MORE);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions count the list's header rows, so the header count is subtracted to index list;
        // taps on header or footer fall outside the range and are ignored.
        if (position >= lv_listView.getHeaderViewsCount() && position - lv_listView.getHeaderViewsCount() < list.size()) {
            Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
            Log.e("shopId", list.get(position - lv_listView.getHeaderViewsCount()).getId() + "aaaaaaaaaa");
            intent.putExtra("shopId", list.get(position - lv_listView.getHeaderViewsCount()).getId());
            intent.putExtra("nearKM", list.get(position-1).getNearKM());
            startActivity(intent);

        }

    }

    //加入该店铺
    @Override
    public void onClick(String type) {
        // Without a login the login screen opens and no request is sent.
        if(application.isLogin) {
            // Quick repeated taps are dropped so one confirmation sends one follow request.
            if (Utils.isFastClick()) {
                return;
            }
            DialogManager.getInstance().disMissDialog();
            FollowShop followShop = new FollowShop();
            followShop.setMemberId(application.getUser_2().memberId);
            followShop.setChannel(Constants.Channel);
            followShop.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
            followShop.setShopId(mClickShopId);
            // type comes from the dialog option the user picked and is sent as the apply type.
            followShop.setApplyType(type);
            Request<FollowShop> request = new Request<FollowShop>();
            request.followShop = followShop;
            HttpHelper.generateRequest(getActivity(), request, "MEMBERFOLLOWSHOP", this, 112);
        }else{
            openActivity(LoginActivity.class);
        }
    }
}
