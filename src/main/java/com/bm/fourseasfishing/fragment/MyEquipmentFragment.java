/*
 * Lists the member's equipment in a pull-to-refresh, load-more XListView and opens a detail screen
 * for a tapped row. onResume casts the hosting activity to PersonalHomePageActivity to get the
 * member id, so the fragment must be hosted there. httpRequest sends a MEMBEREQUIP request with
 * key 119 for a 10-row window, and onResponse appends the parsed equipList to list and updates the
 * refresh and load-more state. onRefresh and onResume restart from row 1. onLoadMore moves the
 * window forward, and onError or a parse failure move it back.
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

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.EquipmentDetailsActivity;
import com.bm.fourseasfishing.activity.PersonalHomePageActivity;
import com.bm.fourseasfishing.adapter.MyEquipmentAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.MyBankCard;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的设备的fragment
 */
public class MyEquipmentFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private PersonalHomePageActivity homePageActivity;
    private MyEquipmentAdapter adapter;
    private ArrayList<MyEquipmentListBean> equipmentListBeans;
    private ArrayList<MyEquipmentListBean> list;
    /**
     * A 1-based row offset, not a page number. Each request covers rows beginNum to beginNum
     * + 9, and onLoadMore steps it by 10.
     */
    private int beginNum = 1; //当前是哪一页


    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  view = inflater.inflate(R.layout.fragment_my_equipment, null);
        listView = (XListView) view.findViewById(R.id.fragment_my_equipment_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView  =new View(getActivity());
        // A blank footer, screen-wide and 6 dp tall, adds space below the last row; as a footer it
        // falls outside list, so onItemClick ignores taps on it.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        return view;
    }

    private String getTime() {
        // Formats the current time as month-day and hour:minute for the last-refresh label; a new
        // formatter is made on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts an empty list and a new adapter, dropping loaded rows. It then
        // requests the first page again.
        list = new ArrayList<>();
        beginNum = 1;
        // homePageActivity has to be set before httpRequest, which reads the member id from it.
        homePageActivity = (PersonalHomePageActivity) getActivity();
        httpRequest(beginNum);
        adapter = new MyEquipmentAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Sends a 10-row window as strings: beginNum 1 gives "1" to "10", and 11 gives
     * "11" to "20".
     */
    private void httpRequest(int beginNum) {
        MyBankCard equip = new MyBankCard();
        equip.setMemberId(homePageActivity.getMemberId());
        equip.setChannel(Constants.Channel);
        equip.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        equip.setBeginNum(beginNum + "");
        // Java adds beginNum + 9 first and only then joins the empty string, so beginNum 11 gives
        // "20" rather than "119".
        equip.setEndNum(beginNum + 9 + "");
        Request<MyBankCard> request = new Request<>();
        request.equip = equip;
        // 119 is the key that onResponse matches to recognise this reply.
        HttpHelper.generateRequest(mActivity, request, "MEMBEREQUIP", this, 119);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come first in position, so subtracting their count gives the index in list.
        // Taps on headers and on footer rows are ignored.
        if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < list.size()) {
            Intent intent = new Intent(getActivity(),EquipmentDetailsActivity.class);
            intent.putExtra("myEquipmentListBean",list.get(position - listView.getHeaderViewsCount()));
            startActivity(intent);
        }
    }

    @Override
    public void onResponse(String str, int callBackKey) {
        super.onResponse(str, callBackKey);
        try {
            if (callBackKey == 119) {
                JSONObject jsonObject = new JSONObject(str);
                String equipListJson = jsonObject.getString("equipList");
                Gson gson = new Gson();
                // The TypeToken keeps the ArrayList element type so that Gson builds
                // MyEquipmentListBean objects rather than generic maps.
                equipmentListBeans = gson.fromJson(equipListJson, new TypeToken<ArrayList<MyEquipmentListBean>>() {}.getType());
                for (int i = 0; i < equipmentListBeans.size(); i++) {
                    list.add(equipmentListBeans.get(i));
                }
                adapter.notifyDataSetChanged();
                // The check counts all loaded rows, not this page: one row after the first page
                // turns load-more off, while ten turns it on.
                if (list.size() < 2) {
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.setAutoLoadEnable(true);
                }
                if (listView.isRefreshing()) {
                    listView.stopRefresh();
                    listView.setRefreshTime(getTime());
                }
                // An empty page marks the end of the data; a non-empty page only closes a
                // load-more that is in progress.
                if (equipmentListBeans.size() == 0) {
                    listView.setNoData();
                } else { //说明数据的长度不为0，可能还有数据
                    if (listView.isLodingMore()) {
                        listView.stopLoadMore();
                        listView.setRefreshTime(getTime());
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // After a parse failure the offset is stepped back only when stopLoading returns true,
            // so the next load-more asks for the same window again.
            if (listView.stopLoading()) {
                beginNum = beginNum - Constants.PAGE_SIZE_INT;
            }
        }
    }


    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Only a failed load-more rolls the offset back; after a failed refresh, beginNum stays at
        // 1.
        if (listView.isLodingMore()) {
            listView.stopLoadMore();
            beginNum = beginNum - Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onRefresh() {
        beginNum = 1;
        // Clearing list before the request lets the reply fill it from the first row, so no old
        // rows stay above the new ones.
        list.clear();
        httpRequest(beginNum);
    }

    @Override
    public void onLoadMore() {
        // Moves the start by Constants.PAGE_SIZE_INT; httpRequest always asks for ten rows from
        // that start.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }
}
