/*
 * Loads the member's orders page by page from the ORDERLIST service into a pull-to-refresh
 * XListView, and mirrors five order counts onto badges in the hosting MyOrderActivity. The
 * activity's getType value picks the function code: 0 sends ORDER, 1 sends OUTSTOCK and 2 sends
 * INSTOCK. beginNum is reset to 1 when the tab becomes visible or on refresh, and advanced by
 * Constants.PAGE_SIZE_INT on load-more; each request covers ten rows from beginNum. Every request
 * uses callback key 302, so replies are not matched to the window that asked for them, and each is
 * applied against whatever beginNum holds when it arrives. Tapping a row opens
 * OrderDetailsActivity for that order.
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
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.OrderDetailsActivity;
import com.bm.fourseasfishing.adapter.AllOrderAdapter;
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

public class AllOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private AllOrderAdapter adapter;
    /**
     * Backing list handed to the adapter and updated in place, followed by notifyDataSetChanged.
     */
    private ArrayList<OrderListBean> list;
    /**
     * Rows from the latest page only, used to test whether that page was empty.
     */
    private ArrayList<OrderListBean> listBeans;
    /**
     * Host activity, cast from getActivity. It supplies the order type and the badge views, so
     * this fragment only works inside MyOrderActivity.
     */
    private MyOrderActivity myOrderActivity;

    /**
     * First row of the current ten-row window, counted from 1.
     */
    private int beginNum = 1;

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, null);
        listView = (XListView) view.findViewById(R.id.fragment_all_order_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        myOrderActivity = (MyOrderActivity) getActivity();
        // The host is passed to the adapter both as its context and as the MyOrderActivity it
        // works with.
        adapter = new AllOrderAdapter((MyOrderActivity) getActivity(), list, myOrderActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            beginNum = 1;
            httpRequest(beginNum);
        }
    }

    private void httpRequest(int beginNum) {
        MyOrder order = new MyOrder();
        // Fetched again here so the type check below does not depend on initData having run, since
        // setUserVisibleHint can trigger a request.
        myOrderActivity = (MyOrderActivity) getActivity();
        order.setChannel(Constants.Channel);
        order.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        // A type other than 0, 1 or 2 leaves the function code unset.
        if (myOrderActivity.getType() == 0) {
            order.setFunctionCode("ORDER");
        } else if (myOrderActivity.getType() == 1) {
            order.setFunctionCode("OUTSTOCK");
        } else if (myOrderActivity.getType() == 2) {
            order.setFunctionCode("INSTOCK");
        }
        order.setMemberId(application.getUser_2().memberId);
        // Only the first followed shop's id is sent. With no followed shops, no shop id is set.
        if(application.getUser_2().followShopList.size()!=0) {
            order.setShopId(application.getUser_2().followShopList.get(0).shopId);
        }
        // Every request asks for status "00", whatever the type.
        order.setStatus("00");
        order.setBeginNum(beginNum + "");
        // Example: beginNum 1 requests rows "1" to "10".
        order.setEndNum(beginNum + 9 + "");
        Request<MyOrder> request = new Request<>();
        request.order = order;
        HttpHelper.generateRequest(mActivity, request, "ORDERLIST", this, 302);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position includes header views, so subtracting getHeaderViewsCount gives the list index.
        // The bounds check skips the headers and any footer rows, whose positions fall at or past
        // list.size() after the subtraction.
        if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < list.size()) {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            // The type is passed on along with the order's memberId and orderId from the tapped
            // row.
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
            // Only key 302 is handled; a reply with any other key changes nothing.
            if (callBackKey == 302) {
                JSONObject jsonObject = new JSONObject(response);
                String orderJson = jsonObject.getString("order");
                String fhcount = jsonObject.getString("fhcount");
                String fkcount = jsonObject.getString("fkcount");
                String shcount = jsonObject.getString("shcount");
                String tkcount = jsonObject.getString("tkcount");
                String allCount = jsonObject.getString("allCount");
                Gson gson = new Gson();
                listBeans = gson.fromJson(orderJson, new TypeToken<ArrayList<OrderListBean>>() {
                }.getType());
                // Only the first page clears the list, so a refresh replaces the rows while
                // load-more appends to them.
                if (beginNum == 1)
                    list.clear();
                for (int i = 0; i < listBeans.size(); i++) {
                    list.add(listBeans.get(i));
                }
                adapter.notifyDataSetChanged();
                // Load-more is switched on once two or more rows are held.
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
                // An empty page calls setNoData. Only a non-empty page ends a running load-more.
                if (listBeans.size() == 0) {
                    listView.setNoData();
                } else {
                    if (listView.isLodingMore()) {
                        listView.stopLoadMore();
                        listView.setRefreshTime(getTime());
                    }
                }
                // A count of "0" or an empty string hides the badge with INVISIBLE, which keeps
                // its space. Any other value is shown as the badge text. Example: fkcount "3"
                // makes the wait-pay badge visible and reading 3.
                if (allCount.equals("0") || allCount.equals("")) {
                    myOrderActivity.getAllNumTextView().setVisibility(View.INVISIBLE);
                } else {
                    myOrderActivity.getAllNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getAllNumTextView().setText(allCount);
                }
                if (fhcount.equals("0") || fhcount.equals("")) {
                    myOrderActivity.getWaitPutNumTextView().setVisibility(View.INVISIBLE);
                } else {
                    myOrderActivity.getWaitPutNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitPutNumTextView().setText(fhcount);
                }
                if (fkcount.equals("0") || fkcount.equals("")) {
                    myOrderActivity.getWaitPayNumTextView().setVisibility(View.INVISIBLE);
                } else {
                    myOrderActivity.getWaitPayNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitPayNumTextView().setText(fkcount);
                }
                if (shcount.equals("0") || shcount.equals("")) {
                    myOrderActivity.getWaitGetNumTextView().setVisibility(View.INVISIBLE);
                } else {
                    myOrderActivity.getWaitGetNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitGetNumTextView().setText(shcount);
                }
                if (tkcount.equals("0") || tkcount.equals("")) {
                    myOrderActivity.getWaitBackNumTextView().setVisibility(View.INVISIBLE);
                } else {
                    myOrderActivity.getWaitBackNumTextView().setVisibility(View.VISIBLE);
                    myOrderActivity.getWaitBackNumTextView().setText(tkcount);
                }
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // Rolls back one page when stopLoading returns true, so the next load-more asks for
            // the failed window again.
            if (listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Same rollback as the parse-failure path above.
        if (listView.stopLoading()) {
            beginNum -= Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onRefresh() {
        beginNum = 1;
        httpRequest(beginNum);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next window before requesting it.
        beginNum += Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }

}
