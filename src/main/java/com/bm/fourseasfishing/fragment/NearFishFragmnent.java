/*
 * Shows a paged list of nearby fishing spots around a location passed in the fragment's arguments,
 * and opens a spot's detail screen or the add-spot screen. Each resume reads the coordinates from
 * the arguments and requests rows 1 to 10. Pull-to-refresh asks for the same first window, and
 * load-more asks for the next ten-row window. Both kinds of reply arrive in onResponse, told apart
 * by callback key: a first-page reply replaces the rows and a load-more reply appends them. The
 * load-more, reply and error paths all move the shared beginNum field, forward or back, to keep it
 * on the window last loaded.
 */
package com.bm.fourseasfishing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.AddFishAreaActivity;
import com.bm.fourseasfishing.activity.FishAreaDetailActivity;
import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.NearInfo;
import com.bm.fourseasfishing.model.NearInfoBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钓鱼列表的fragment
 */
public class NearFishFragmnent extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private ImageView iv_add_fish;
    private XListView lv_listView;

    /**
     * 1-based first row of the window most recently requested. The first-page paths reset it to 1,
     * onLoadMore advances it, and a failed load-more steps it back.
     */
    private int beginNum = 1;
    /**
     * These location values are copied from the arguments in onResume and reused by onRefresh and
     * onLoadMore, so later requests go to the same place.
     */
    private String latitude;
    private String longitude;
    private String addressCode;
    private String cityCode;

    /**
     * Created on the first first-page reply and then kept; later replies only notify it.
     */
    private BaseCommonAdapter mAdapter;

    /**
     * Rows shown by the adapter. The adapter is built around this one list object, so its contents
     * are cleared and refilled rather than replaced by a new list.
     */
    private List<NearInfoBean> list;
    /**
     * Holds only the latest parsed batch. Each reply overwrites it before it is copied into list.
     */
    private List<NearInfoBean> nearInfoBeanList;
    private NearInfoBean nearInfoBean;

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_fish, container, false);
        iv_add_fish = (ImageView) view.findViewById(R.id.iv_add_fish);
        iv_add_fish.setOnClickListener(this);

        lv_listView = (XListView) view.findViewById(R.id.near_fish_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Blank footer, full screen width and 6dp high, added as bottom spacing. Because it is a
        // footer row, onItemClick skips it.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        // Load-more stays off here; the first reply turns it on only when it shows at least six
        // rows.
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
        list = new ArrayList<>();
        nearInfoBeanList = new ArrayList<>();
        return view;
    }

    /**
     * Builds the month-day hour:minute label shown as the last refresh time, taken from the device
     * clock when called.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() must be non-null and carry these keys; a missing key leaves the matching
        // field null.
        latitude = getArguments().getString("latitude");
        longitude = getArguments().getString("longitude");
        addressCode = getArguments().getString("addressCode");
        cityCode = getArguments().getString("cityCode");
        // Runs on every resume, so returning from the detail or add screen reloads the first ten
        // rows and drops any rows that load-more had added.
        httpRequest(latitude, longitude);
    }

    private void httpRequest(String latitude, String longitude) {
        // the first page is reloaded, so paging starts over
        beginNum = 1;
        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        // Guests get an empty member id in place of a user's id.
        if (application.getUser_2() == null) {
            nearInfo.setMemberId("");
        } else {
            nearInfo.setMemberId(application.getUser_2().memberId);
        }
        nearInfo.setLatitude(latitude);
        nearInfo.setLongitude(longitude);
        // Fixed window of rows 1 to 10, the same one onRefresh asks for.
        nearInfo.setBeginNum("1");
        nearInfo.setEndNum("10");
        nearInfo.setFunctionCode("FISHING");

        Request<NearInfo> requestNear = new Request<>();
        requestNear.nearInfo = nearInfo;
        HttpHelper.generateRequest(mActivity, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO);
    }


    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.NEARINFO) {
            try {
                JSONObject obj = new JSONObject(response);
                String nearInfoJson = obj.getString("nearInfo");
                // Reassigning nearInfoBeanList does not affect the adapter, which only reads list.
                nearInfoBeanList = gson.fromJson(nearInfoJson, new TypeToken<ArrayList<NearInfoBean>>() {
                }.getType());

                list.clear();
                for (int i = 0; i < nearInfoBeanList.size(); i++) {
                    list.add(nearInfoBeanList.get(i));
                }
                // Fewer than six rows turns both pull and auto load-more off. For example, 5 rows
                // disables them and 10 rows enables them.
                if (list.size() < 6) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }

                // The first reply creates and attaches the adapter. Later replies only refresh it,
                // because it already reads from list.
                if (mAdapter == null) {
                    mAdapter = new BaseCommonAdapter<NearInfoBean>(getActivity(), list, R.layout.item_near_list) {

                        @Override
                        public void convert(ViewHolder helper, NearInfoBean item, int position) {
                            super.convert(helper, item, position);
                            ImageView iv_near_logo = helper.getView(R.id.iv_near_logo);
                            TextView tv_near_name = helper.getView(R.id.tv_near_name);
                            TextView tv_near_content = helper.getView(R.id.tv_near_content);
                            TextView tv_near_area = helper.getView(R.id.tv_near_area);

                            // Only the first picture is shown. With an empty picture list, a load
                            // left from a recycled row is cleared and the default image is shown.
                            if (list.get(position).getPicList().size() > 0) {
                                Glide.with(getActivity()).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().centerCrop()
                                        .placeholder(R.drawable.default_zixu).error(R.drawable.moren)
                                        .into(iv_near_logo);
                            } else {
                                Glide.clear(iv_near_logo);
                                iv_near_logo.setImageResource(R.drawable.default_zixu);
                            }
                            tv_near_name.setText(list.get(position).getNearName());
                            tv_near_content.setText("地址：" + list.get(position).getAddress());
                            // Distance is shown as the raw nearKM value with an "m" suffix.
                            tv_near_area.setText(list.get(position).getNearKM() + "m");
                        }
                    };
                    lv_listView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // The header is stopped and its time updated only while a pull-to-refresh is in
                // progress.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                // On malformed JSON the list stays as it was and any refresh spinner is stopped.
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        }

        if (callBackKey == ConstantsKey.NEARINFO_MORE) {
            try {
                JSONObject obj = new JSONObject(response);
                String nearInfoJson = obj.getString("nearInfo");
                nearInfoBeanList = gson.fromJson(nearInfoJson, new TypeToken<ArrayList<NearInfoBean>>() {
                }.getType());

                // An empty batch leaves list as it was, and beginNum keeps its advanced value.
                if (nearInfoBeanList.size() == 0) {
                    lv_listView.setNoData();
                } else {
                    for (int i = 0; i < nearInfoBeanList.size(); i++) {
                        list.add(nearInfoBeanList.get(i));
                    }

                    // Appending to the same list and notifying keeps the rows already shown.
                    mAdapter.notifyDataSetChanged();
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // Steps back so the next load-more asks for the same window again. For example, a
                // failed request for rows 11 to 20 sets beginNum back to 1, and the retry asks for
                // 11 to 20 again.
                beginNum -= Constants.PAGE_SIZE_INT;
                if (lv_listView.isLodingMore()) {
                    lv_listView.stopLoadMore();
                }
            }
        }

    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // beginNum is rolled back only when the failed call was a load-more; the first-page paths
        // already set it to 1.
        if (lv_listView.isLodingMore()) {
            lv_listView.stopLoadMore();
            beginNum = beginNum - Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onRefresh() {
        // Same request as httpRequest, with beginNum 1 giving rows 1 to 10. Its reply comes back
        // under the first-page key, so the rows are replaced.
        beginNum = 1;
        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2() == null) {
            nearInfo.setMemberId("");
        } else {
            nearInfo.setMemberId(application.getUser_2().memberId);
        }
        nearInfo.setLatitude(latitude);
        nearInfo.setLongitude(longitude);
        nearInfo.setBeginNum(beginNum + "");
        nearInfo.setEndNum("10");
        nearInfo.setFunctionCode("FISHING");

        Request<NearInfo> requestNear = new Request<>();
        requestNear.nearInfo = nearInfo;
        HttpHelper.generateRequest(mActivity, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO);

    }

    @Override
    public void onLoadMore() {
        // beginNum holds the 1-based row where the next batch starts, not a page number. Each
        // load-more moves it on by ten: rows 11–20, then 21–30.
        beginNum += Constants.PAGE_SIZE_INT;
        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        if (application.getUser_2() == null) {
            nearInfo.setMemberId("");
        } else {
            nearInfo.setMemberId(application.getUser_2().memberId);
        }
        nearInfo.setLatitude(latitude);
        nearInfo.setLongitude(longitude);
        nearInfo.setBeginNum(beginNum + "");
        // endNum is inclusive, so a beginNum of 21 gives an endNum of 30, a ten-row window.
        nearInfo.setEndNum((beginNum + 9) + "");
        nearInfo.setFunctionCode("FISHING");

        Request<NearInfo> requestNear = new Request<>();
        requestNear.nearInfo = nearInfo;
        // The load-more key makes onResponse append the reply to list rather than replace it.
        HttpHelper.generateRequest(mActivity, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO_MORE);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Header rows such as the pull-to-refresh view shift the list positions. Clicks on them,
        // and on footer rows, are ignored.
        if (position < lv_listView.getHeaderViewsCount()
                || position - lv_listView.getHeaderViewsCount() >= list.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Subtracting the header count maps the clicked row to its index in list. The spot's id
        // and distance go to the detail screen.
        bundle.putString("fishingId", list.get(position - lv_listView.getHeaderViewsCount()).getId());
        bundle.putString("line", list.get(position - lv_listView.getHeaderViewsCount()).getNearKM());

        // The "first" location values from this fragment's arguments are passed on unchanged.
        bundle.putString("firstLatitude", getArguments().getString("firstLatitude"));
        bundle.putString("firstLongitude", getArguments().getString("firstLongitude"));
        bundle.putString("firstAddress", getArguments().getString("firstAddress"));

        openActivity(FishAreaDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_fish:
                // Adding a spot needs a logged-in user; without one, the login screen opens
                // instead.
                if (application.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putString("firstLatitude", getArguments().getString("firstLatitude"));
                    bundle.putString("firstLongitude", getArguments().getString("firstLongitude"));
                    bundle.putString("firstAddress", getArguments().getString("firstAddress"));
                    // The area codes are the values cached in onResume.
                    bundle.putString("addressCode", addressCode);
                    bundle.putString("cityCode", cityCode);
                    openActivity(AddFishAreaActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
