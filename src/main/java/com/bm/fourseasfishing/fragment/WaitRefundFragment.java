/*
 * Shows a paged list of orders fetched from the server with a fixed status filter, and updates the
 * order-count badges of the hosting MyOrderActivity. initData creates the backing list and
 * adapter, and httpRequest sends a page request tagged with key 302. onResponse parses the reply,
 * appends or replaces rows, adjusts the XListView refresh and load states, and writes each count
 * into its badge. The field beginNum is shared by every path: becoming visible and pull-to-refresh
 * reset it to 1, load-more advances it, and a failed load rolls it back.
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
import com.bm.fourseasfishing.adapter.WaitRefundAdapter;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WaitRefundFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private XListView listView;//订单列表
    /**
     * 1-based start index of the page last requested; onResponse reads it to decide whether to
     * replace or append rows.
     */
    private int beginNum = 1;// 分页
    /**
     * Backing list owned by the adapter; it is cleared or appended in place so the adapter keeps
     * seeing the same instance.
     */
    private ArrayList<OrderListBean> list;//列表数据
    /**
     * Rows parsed from the most recent response only; their count decides whether the no-data
     * state is shown.
     */
    private ArrayList<OrderListBean> listBeans;
    private WaitRefundAdapter adapter;
    /**
     * Mirrors the last visibility reported to setUserVisibleHint.
     */
    private boolean flag = false;
    /**
     * Hosting activity, read for the order type and the badge TextViews.
     */
    private MyOrderActivity myOrderActivity;

    public WaitRefundFragment() {
        // Required empty public constructor
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_order, null);
        //  获取控件
        listView = (XListView) v.findViewById(R.id.fragment_all_order_listView);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //ListView加一个脚布
        View footerView = new View(getActivity());
        // A blank footer the width of the screen and 6dp high, leaving a gap below the last row.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);    // 下拉刷新
        listView.setXListViewListener(this);    // 监听
        // Seeds the "last refreshed" label with the current time before any load has happened.
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        return v;

    }

    /**
     * 获取时间
     *
     * @return
     */
    private String getTime() {
        // 获取时间
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        // Formats the current time as month-day hour:minute, for example "03-07 14:05".
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    @Override
    public void setTitleData() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible it reloads from the first index, so returning to it
        // always shows fresh data.
        if (isVisibleToUser) {
            flag = true;
            beginNum = 1;
            httpRequest(beginNum);
        } else {
            flag = false;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter have to exist before any response arrives, because onResponse
        // writes into both.
        list = new ArrayList<OrderListBean>();
        myOrderActivity = (MyOrderActivity) getActivity();
        adapter = new WaitRefundAdapter((MyOrderActivity) getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * 请求服务器获取订单列表
     */
    private void httpRequest(int beginNum) {
        MyOrder order = new MyOrder();
        // Fetched again here because this can run from setUserVisibleHint, before initData has set
        // the field.
        myOrderActivity = (MyOrderActivity) getActivity();
        order.setChannel(Constants.Channel);
        order.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        // Maps the activity's type 0, 1 or 2 to a function code; any other type leaves the
        // function code unset.
        if (myOrderActivity.getType() == 0) {
            order.setFunctionCode("ORDER");
        } else if (myOrderActivity.getType() == 1) {
            order.setFunctionCode("OUTSTOCK");
        } else if (myOrderActivity.getType() == 2) {
            order.setFunctionCode("INSTOCK");
        }
        order.setMemberId(application.getUser_2().memberId);
        // Only the first followed shop is sent, and the shop id is left unset when the user
        // follows none.
        if (application.getUser_2().followShopList.size() != 0) {
            order.setShopId(application.getUser_2().followShopList.get(0).shopId);
        }
        order.setStatus("88");
        // The range is inclusive of ten items: beginNum 1 asks for 1 to 10, and beginNum 11 asks
        // for 11 to 20.
        order.setBeginNum(beginNum + "");
        order.setEndNum((beginNum + 9) + "");

        Request<MyOrder> request = new Request<>();
        request.order = order;
        // Key 302 is what onResponse matches to recognise the reply to this request.
        HttpHelper.generateRequest(mActivity, request, "ORDERLIST", this, 302);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the list position into a data index by subtracting the header count. The upper
        // bound skips the footer spacer: with one header and five orders, positions 1 to 5 open
        // orders 0 to 4, and position 6 (the footer) does nothing.
        if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < list.size()) {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("type", myOrderActivity.getType());
            intent.putExtra("memberId", list.get(position - listView.getHeaderViewsCount()).getMemberId());
            intent.putExtra("orderId", list.get(position - listView.getHeaderViewsCount()).getOrderId());
            // The product list is cast to Serializable so it can be passed as an Intent extra.
            intent.putExtra("productList", (Serializable) list.get(position - listView.getHeaderViewsCount()).getProductList());
            startActivity(intent);
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try {
            if (callBackKey == 302) {
                //  放入json字符串
                JSONObject jsonObject = new JSONObject(response);
                //获取order字符串
                String orderJson = jsonObject.getString("order");
                // getString throws JSONException if any of these keys is missing. The catch below
                // then skips the whole update and only stops the loading indicators.
                String fhcount = jsonObject.getString("fhcount");
                String fkcount = jsonObject.getString("fkcount");
                String shcount = jsonObject.getString("shcount");
                String tkcount = jsonObject.getString("tkcount");
                String allCount = jsonObject.getString("allCount");
                //反射
                Gson gson = new Gson();
                // Gson fills a typed ArrayList of OrderListBean from the "order" array.
                listBeans = gson.fromJson(orderJson, new TypeToken<ArrayList<OrderListBean>>() {
                }.getType());
                //清空原先数据
                if (beginNum == 1) {
                    list.clear();
                }
                for (int i = 0; i < listBeans.size(); i++) {
                    list.add(listBeans.get(i));
                }
                adapter.notifyDataSetChanged();
                // Load-more and auto-load are turned off while fewer than two rows are held, and
                // turned back on once there are more.
                if (list.size() < 2) {
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.setAutoLoadEnable(true);
                }
                // Only a pull-to-refresh in progress is stopped and re-stamped; a first-page load
                // started by visibility leaves the indicator alone.
                if (listView.isRefreshing()) {
                    listView.stopRefresh();
                    listView.setRefreshTime(getTime());
                }
                // An empty page marks the list as having no more data instead of merely stopping
                // the load-more footer.
                if (listBeans.size() == 0) {
                    listView.setNoData();
                } else if (listView.isLodingMore()) {
                    listView.stopLoadMore();
                    listView.setRefreshTime(getTime());
                }


                //  为头部控件赋值

                if (myOrderActivity.getAllNumTextView() != null) {
                    // A count of "0" or an empty count hides its badge, so only non-zero counts
                    // are shown; the same rule applies to the four badges below.
                    if (allCount.equals("0") || allCount.equals("")) {
                        myOrderActivity.getAllNumTextView().setVisibility(View.INVISIBLE);
                    } else {

                        myOrderActivity.getAllNumTextView().setVisibility(View.VISIBLE);
                        myOrderActivity.getAllNumTextView().setText(allCount);
                    }
                }

                if (myOrderActivity.getWaitPutNumTextView() != null) {
                    if (fhcount.equals("0") || fhcount.equals("")) {
                        myOrderActivity.getWaitPutNumTextView().setVisibility(View.INVISIBLE);
                    } else {
                        myOrderActivity.getWaitPutNumTextView().setVisibility(View.VISIBLE);
                        myOrderActivity.getWaitPutNumTextView().setText(fhcount);
                    }
                }

                if (myOrderActivity.getWaitPayNumTextView() != null) {
                    if (fkcount.equals("0") || fkcount.equals("")) {
                        myOrderActivity.getWaitPayNumTextView().setVisibility(View.INVISIBLE);
                    } else {
                        myOrderActivity.getWaitPayNumTextView().setVisibility(View.VISIBLE);
                        myOrderActivity.getWaitPayNumTextView().setText(fkcount);
                    }
                }

                if (myOrderActivity.getWaitGetNumTextView() != null) {
                    if (shcount.equals("0") || shcount.equals("")) {
                        myOrderActivity.getWaitGetNumTextView().setVisibility(View.INVISIBLE);
                    } else {
                        myOrderActivity.getWaitGetNumTextView().setVisibility(View.VISIBLE);
                        myOrderActivity.getWaitGetNumTextView().setText(shcount);
                    }
                }


                if (myOrderActivity.getWaitBackNumTextView() != null) {
                    if (tkcount.equals("0") || tkcount.equals("")) {
                        myOrderActivity.getWaitBackNumTextView().setVisibility(View.INVISIBLE);
                    } else {
                        myOrderActivity.getWaitBackNumTextView().setVisibility(View.VISIBLE);
                        myOrderActivity.getWaitBackNumTextView().setText(tkcount);
                    }
                }


            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // When stopLoading returns true, beginNum is moved back one page, so the next
            // load-more asks for the same range again.
            if (listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Same rollback as the JSON failure path: the page that failed to load is requested again
        // on the next load-more.
        if (listView.stopLoading()) {
            beginNum -= Constants.PAGE_SIZE_INT;
        }
    }

    /**********************************
     * XListView 下拉刷新 上拉加载监听事件
     *******************************************/
    @Override
    public void onRefresh() {
        // Starting from index 1 makes onResponse clear the rows before adding the new first page.
        beginNum = 1;// 下拉刷新
        httpRequest(beginNum);
    }

    @Override
    public void onLoadMore() {
        // beginNum is a 1-based start index, not a page number. Each load-more moves it on by
        // one batch of 10, so requests cover 1–10, then 11–20, and so on.
        beginNum += Constants.PAGE_SIZE_INT;// 上拉加载
        httpRequest(beginNum);
    }
}
