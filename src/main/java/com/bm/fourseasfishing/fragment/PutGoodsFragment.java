/*
 * Shows one tab of paged orders for the hosting MyOrderActivity and refreshes the activity's count
 * badges from the same reply. Showing the tab, pulling to refresh and loading more all go through
 * httpRequest, which posts an ORDERLIST request with callback key 302. onResponse handles only
 * that key: it fills or extends the shared list behind the adapter and then sets the badges.
 * beginNum is the state all of these share. Refresh and showing the tab reset it to 1, load-more
 * moves it forward, and a failed load-more moves it back.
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
import android.widget.Button;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.OrderDetailsActivity;
import com.bm.fourseasfishing.adapter.PutGoodsAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.MyOrder;
import com.bm.fourseasfishing.model.OrderListBean;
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
 * Receives list row taps and the pull-to-refresh and load-more callbacks from the XListView, plus
 * network replies through the BaseFragment overrides.
 */
public class PutGoodsFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    /**
     * The 1-based first row of the newest window. onResponse reads this field, not the request
     * argument, to decide whether to replace or append rows.
     */
    private int beginNum = 1;
    private boolean flag = false;
    private PutGoodsAdapter adapter;
    /**
     * list is owned by the adapter and only ever mutated in place. listBeans holds just the last
     * page parsed, so its size tells whether that page was empty.
     */
    private ArrayList<OrderListBean> list, listBeans;
    private MyOrderActivity myOrderActivity;

    private Button button;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a 6dp blank footer as wide as the screen, which leaves a gap below the last row.
        View view = inflater.inflate(R.layout.fragment_all_order, null);
        listView = (XListView) view.findViewById(R.id.fragment_all_order_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(),
                DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void setTitleData() {
    }

    /**
     * Formats the current time as month-day hour:minute for the list's "last refreshed" label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter keeps this same list instance, so onResponse must clear and add to it rather
        // than replace it.
        list = new ArrayList<>();
        myOrderActivity = (MyOrderActivity) getActivity();
        adapter = new PutGoodsAdapter((MyOrderActivity) getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Every time the tab becomes visible, it reloads from row 1, so the list and badges are
     * fetched fresh on each switch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            flag = true;
            beginNum = 1;
            httpRequest(beginNum);
        } else {
            flag = false;
        }
    }


    /**
     * Requests one window of up to ten orders starting at the 1-based row beginNum, e.g. 1
     * gives rows 1 to 10 and 11 gives rows 11 to 20.
     */
    private void httpRequest(int beginNum) {
        MyOrder order = new MyOrder();
        // Re-reads the host activity because this can run from setUserVisibleHint.
        myOrderActivity = (MyOrderActivity) getActivity();
        order.setChannel(Constants.Channel);
        order.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));

        // The activity's type picks the function code: 0 gives ORDER, 1 gives OUTSTOCK and 2 gives
        // INSTOCK. Any other value leaves it unset.
        if (myOrderActivity.getType() == 0) {
            order.setFunctionCode("ORDER");
        } else if (myOrderActivity.getType() == 1) {
            order.setFunctionCode("OUTSTOCK");
        } else if (myOrderActivity.getType() == 2){
            order.setFunctionCode("INSTOCK");
        }

        order.setMemberId(application.getUser_2().memberId);
        // Only the first followed shop is sent. With no followed shops, no shop id is sent at all.
        if (application.getUser_2().followShopList.size() != 0) {
            order.setShopId(application.getUser_2().followShopList.get(0).shopId);
        }

        order.setStatus("83");
        order.setBeginNum(beginNum + "");
        order.setEndNum((beginNum + 9) + "");
        Request<MyOrder> request = new Request<>();
        request.order = order;
        // The key 302 given here is the one onResponse checks before parsing.
        HttpHelper.generateRequest(mActivity, request, "ORDERLIST", this, 302);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracts the header rows to get the data index. For example, with one header, position
        // 1 opens list item 0. Taps on headers or the footer fall outside the range and are
        // ignored.
        if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < list.size()) {
            Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
            intent.putExtra("type", myOrderActivity.getType());
            intent.putExtra("memberId", list.get(position - listView.getHeaderViewsCount()).getMemberId());
            intent.putExtra("orderId", list.get(position - listView.getHeaderViewsCount()).getOrderId());
            startActivity(intent);
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try {
            if (callBackKey == 302) {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws if any of these keys is missing, so the list and every badge
                // stay as they were; the catch stops the loading indicators.
                String orderJson = jsonObject.getString("order");
                String fhcount = jsonObject.getString("fhcount");
                String fkcount = jsonObject.getString("fkcount");
                String shcount = jsonObject.getString("shcount");
                String tkcount = jsonObject.getString("tkcount");
                String allCount = jsonObject.getString("allCount");
                Gson gson = new Gson();

                // Gson turns the "order" JSON array into OrderListBean objects.
                listBeans = gson.fromJson(orderJson, new TypeToken<ArrayList<OrderListBean>>() {
                }.getType());

                // A reply for row 1 replaces the list, as after a refresh or a tab switch. Any
                // later window is appended, so pages add up in order.
                if (beginNum == 1) {
                    list.clear();
                }

                for (int i = 0; i < listBeans.size(); i++) {
                    list.add(listBeans.get(i));
                }
                adapter.notifyDataSetChanged();
                // Load-more is turned off while fewer than two orders are shown and turned back on
                // once there are more.
                if (list.size() < 2){
                        listView.setPullLoadEnable(false);
                        listView.setAutoLoadEnable(false);
                } else {
                        listView.setPullLoadEnable(true);
                        listView.setAutoLoadEnable(true);
                    }

                // Ends a pull-to-refresh in progress and stamps the new time on the label.
                if (listView.isRefreshing()) {
                    listView.stopRefresh();
                    listView.setRefreshTime(getTime());
                }
                // An empty page marks the list as having no more data. Otherwise a load-more in
                // progress is ended normally.
                if (listBeans.size() == 0) {
                    listView.setNoData();
                } else if (listView.isLodingMore()) {
                    listView.stopLoadMore();
                    listView.setRefreshTime(getTime());
                }

                // Each badge shows its count only when it is neither "0" nor empty. Otherwise it
                // becomes INVISIBLE, which hides it but keeps its layout space. The counts map as
                // follows: allCount to all, fhcount to wait-put, fkcount to wait-pay, shcount to
                // wait-get and tkcount to wait-back.
                if (!allCount.equals("0") && !allCount.equals("")) {
                    myOrderActivity.getAllNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getAllNumTextView().setText(allCount);
                } else {
                    myOrderActivity.getAllNumTextView().setVisibility(View.INVISIBLE);
                }

                if (!fhcount.equals("0") && !fhcount.equals("")) {
                    myOrderActivity.getWaitPutNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitPutNumTextView().setText(fhcount);
                } else {
                    myOrderActivity.getWaitPutNumTextView().setVisibility(View.INVISIBLE);
                }

                if (!fkcount.equals("0") && !fkcount.equals("")) {
                    myOrderActivity.getWaitPayNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitPayNumTextView().setText(fkcount);
                } else {
                    myOrderActivity.getWaitPayNumTextView().setVisibility(View.INVISIBLE);
                }

                if (!shcount.equals("0") && !shcount.equals("")) {
                    myOrderActivity.getWaitGetNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitGetNumTextView().setText(shcount);
                } else {
                    myOrderActivity.getWaitGetNumTextView().setVisibility(View.INVISIBLE);
                }

                if (!tkcount.equals("0") && !tkcount.equals("")) {
                    myOrderActivity.getWaitBackNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitBackNumTextView().setText(tkcount);
                } else {
                    myOrderActivity.getWaitBackNumTextView().setVisibility(View.INVISIBLE);
                }
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // When stopLoading reports true, beginNum steps back one page, so the next load-more
            // asks for the same window again instead of skipping it.
            if (listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Same rollback as the parse-failure path. A failed load-more does not advance the paging
        // position.
        if (listView.stopLoading()) {
            beginNum -= Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onRefresh() {
        beginNum = 1;
        httpRequest(beginNum);
    }

    /**
     * Moves forward by Constants.PAGE_SIZE_INT. httpRequest always asks for ten rows from that
     * start, so the two only line up when the constant is ten.
     */
    @Override
    public void onLoadMore() {
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }
}
