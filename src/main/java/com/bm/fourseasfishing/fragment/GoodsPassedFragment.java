/*
 * Shows the member's goods with status "2" in a pull-to-refresh, load-more list, fetched ten rows
 * at a time from the first row in beginNum. Becoming visible or pulling to refresh resets beginNum
 * to 1, and load-more advances it by Constants.PAGE_SIZE_INT. Each request is keyed by its
 * beginNum, so onResponse can drop a reply that is no longer current. A first-row reply replaces
 * the shared list and any other reply appends to it. getContentView must run before initData, and
 * initData before any response, because onResponse uses listView, list and adapter.
 */
package com.bm.fourseasfishing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AllGoodsAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.BestGoods;
import com.bm.fourseasfishing.model.BestGoodsBean;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已通过
 */
public class GoodsPassedFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Built over the same list instance that onResponse fills, so notifyDataSetChanged alone
     * refreshes the rows.
     */
    private AllGoodsAdapter adapter;
    /**
     * This is the 1-based index of the first item requested, not a page number.
     * It moves in steps of 10.
     */
    private int beginNum = 1;
    /**
     * goodsBeanList holds only the latest parsed window; list accumulates every window shown and
     * is owned by the adapter.
     */
    private List<BestGoodsBean> goodsBeanList, list;
    private XListView listView;
    private boolean flag = false;

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_goods, null);
        listView = (XListView) view.findViewById(R.id.fragment_all_goods_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // An empty footer, full screen width and 6dp tall, leaves a gap below the last row.
        View footerView = new View(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6));
        footerView.setLayoutParams(params);
        listView.addFooterView(footerView);
        // Only pull-to-refresh starts enabled; load-more stays off until a response holds more
        // than three rows.
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Month-day and 24-hour time for the refresh label; the date is left out.
     */
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return dateFormat.format(new Date());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter keeps this list, so onResponse mutates it rather than replacing it.
        list = new ArrayList<BestGoodsBean>();
        adapter = new AllGoodsAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it starts again from row 1, so returning to it shows
        // fresh data.
        if (isVisibleToUser) {
            beginNum = 1;
            httpRequest(beginNum);
        }
    }

    private void httpRequest(int beginNum) {
        BestGoods goods = new BestGoods();
        goods.setMemberId(application.getUser_2().memberId);
        goods.setChannel(Constants.Channel);
        goods.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        goods.setSearchKey("");
        goods.setStatus("2");
        // The window is ten items, inclusive. Integer addition runs before string concatenation,
        // so beginNum 11 sends "11" to "20".
        goods.setBeginNum(beginNum + "");
        goods.setEndNum(beginNum + 9 + "");
        Request<BestGoods> request = new Request<BestGoods>();
        request.goods = goods;
        // The key carries the first row asked for; onResponse drops a window no longer current.
        HttpHelper.generateRequest(mActivity, request, "MEMBERGOODSSE", this, beginNum);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // If the user loads more (beginNum 11) and then refreshes (beginNum 1) before the first
        // reply arrives, the late reply keyed 11 is ignored.
        if (callBackKey != beginNum) {
            return;
        }
        String goodsJson = null;
        try {
            // A missing "goods" key throws JSONException. The list is left as it was; the catch
            // stops the loading indicators.
            goodsJson = new JSONObject(response).getString("goods");
            Gson gson = new Gson();

            goodsBeanList = gson.fromJson(goodsJson, new TypeToken<ArrayList<BestGoodsBean>>() {
            }.getType());
            // Row 1 means a fresh start, so earlier rows are dropped before this window is added.
            if (beginNum == 1) {
                list.clear();
            }
            for (int i = 0; i < goodsBeanList.size(); i++) {
                list.add(goodsBeanList.get(i));
            }
            adapter.notifyDataSetChanged();
            // With three rows or fewer, load-more and auto-load are both turned off; otherwise
            // both are turned on.
            if (list.size() <= 3) {
                listView.setPullLoadEnable(false);
                listView.setAutoLoadEnable(false);
            } else {
                //XListView加载更多控件初始化
                listView.setPullLoadEnable(true);
                listView.setAutoLoadEnable(true);
            }

            if (listView.isRefreshing()) {
                listView.stopRefresh();
                listView.setRefreshTime(getTime());
            }

            // An empty window marks the end through setNoData. Otherwise only a running load-more
            // spinner is stopped.
            if (goodsBeanList.size() == 0) {
                listView.setNoData();
            } else {
                if (listView.isLodingMore()) {
                    listView.stopLoadMore();
                    listView.setRefreshTime(getTime());

                }
            }

        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // When stopLoading returns true, the step taken by onLoadMore is undone, so the next
            // load-more asks for the same window again.
            if (listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Only a failed load-more rolls beginNum back; a failed refresh leaves it at 1.
        if (listView.isLodingMore()) {
            listView.stopLoadMore();
            beginNum -= Constants.PAGE_SIZE_INT;
        }
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // The reply keyed 1 clears the list before adding rows.
        beginNum = 1;
        httpRequest(beginNum);
    }

    @Override
    public void onLoadMore() {
        // beginNum moves by PAGE_SIZE_INT, but httpRequest always asks for ten rows from beginNum.
        beginNum += Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }
}
