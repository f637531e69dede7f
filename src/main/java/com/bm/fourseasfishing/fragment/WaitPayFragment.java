/*
 * Lists the member's orders requested with status "82" in a pull-to-refresh view, ten rows per
 * request, and copies the five counts from each reply into the badge views of the hosting
 * MyOrderActivity. Becoming visible and pulling to refresh both restart paging at 1. Load-more
 * moves the start forward by Constants.PAGE_SIZE_INT, and a failed load moves it back. onResponse,
 * keyed 302, replaces the rows on a first page and appends them on later ones before refreshing
 * the adapter. refreshadpter lets outside callers redraw the rows without a new request.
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
import com.bm.fourseasfishing.adapter.WaitPayAdapter;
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
 * 我的订单界面待付款界面
 */
public class WaitPayFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Backing rows for the adapter, created in initData and filled only in onResponse.
	 */
	private ArrayList<OrderListBean> list;
	/**
	 * Holds just the last reply's rows until they are copied into list.
	 */
	private ArrayList<OrderListBean> listBeans;
	private WaitPayAdapter adapter;
	/**
	 * Start row of the current request, 1-based; also tells onResponse whether to clear list
	 * first.
	 */
	private int beginNum = 1;
	private MyOrderActivity myOrderActivity;
	private XListView listView;

	@Override
	public void setTitleData() {

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_order, null);
		// Assigned here because initData and every callback read listView, so getContentView must
		// run before initData.
		listView = (XListView) view.findViewById(R.id.fragment_all_order_listView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Adds a 6 dp spacer below the rows; it takes a list position past the data, which
		// onItemClick ignores.
		View footerView = new View(getActivity());
		footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6.0F)));
	    listView.addFooterView(footerView);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getTime());
		listView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Month-day hour:minute text for the refresh-time label, formatted with the CHINA locale.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a change to visible reloads, starting over from the first row; hiding sends
		// nothing.
		if (isVisibleToUser) {
			beginNum = 1;
			httpRequest(beginNum);
		}
	}

	/**
	 * Requests the inclusive row range beginNum to beginNum + 9 under key 302. Activity
	 * types other than 0, 1 and 2 leave the function code unset.
	 */
	private void httpRequest(int beginNum) {
		MyOrder order = new MyOrder();
		myOrderActivity = (MyOrderActivity) getActivity();
		order.setChannel(Constants.Channel);
		order.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		if (myOrderActivity.getType() == 0) {
			order.setFunctionCode("ORDER");
		} else if (myOrderActivity.getType() == 1) {
			order.setFunctionCode("OUTSTOCK");
		} else if (myOrderActivity.getType() == 2) {
			order.setFunctionCode("INSTOCK");
		}
		order.setMemberId(application.getUser_2().memberId);
		// Only the first followed shop is used; an empty follow list leaves the shop id unset.
		if (application.getUser_2().followShopList.size() != 0) {
			order.setShopId(application.getUser_2().followShopList.get(0).shopId);
		}
		order.setStatus("82");
		order.setBeginNum(beginNum + "");
		// The end is inclusive: beginNum 1 gives rows 1 to 10.
		order.setEndNum((beginNum + 9) + "");
		Request<MyOrder> request = new Request<MyOrder>();
		request.order = order;
		HttpHelper.generateRequest(mActivity, request, "ORDERLIST",
				this, 302);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Created once and given to the adapter; later replies change this same list and then
		// notify the adapter.
		list = new ArrayList<OrderListBean>();
		myOrderActivity = (MyOrderActivity) getActivity();
		adapter = new WaitPayAdapter((MyOrderActivity) getActivity(),
				list, myOrderActivity);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting the header count turns a list position into an index into list, e.g.
		// position 2 with one header is index 1; positions at or past list.size(), such as the
		// footer, open nothing.
		if(position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < list.size()){
			Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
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

				// Each getString throws JSONException on a missing key, and all of them run before
				// list is changed, so such a reply leaves the rows as they were.
				String orderJson = jsonObject.getString("order");
				String fhcount = jsonObject.getString("fhcount");
				String fkcount = jsonObject.getString("fkcount");
				String shcount = jsonObject.getString("shcount");
				String tkcount = jsonObject.getString("tkcount");
				String allCount = jsonObject.getString("allCount");
				Gson gson = new Gson();
				listBeans = gson.fromJson(orderJson,
						new TypeToken<ArrayList<OrderListBean>>() {
						}.getType());
				// A start of 1 marks a first page, so the rows are replaced; later starts append.
				if (beginNum == 1) {
					list.clear();
				}
				for (int i = 0; i < listBeans.size(); i++) {
					list.add(listBeans.get(i));
				}
				adapter.notifyDataSetChanged();
				// Fewer than two rows turns off both pull-up and automatic loading of more; two or
				// more turns them back on.
				if (list.size() < 2) {
					listView.setPullLoadEnable(false);
					listView.setAutoLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
					listView.setAutoLoadEnable(true);
				}
				if(listView.isRefreshing()){
					listView.stopRefresh();
					listView.setRefreshTime(getTime());
				}
				// With an empty page the view is told there is no data; otherwise a load-more in
				// progress is ended and the time label refreshed.
				if(listBeans.size() == 0){
					listView.setNoData();
				}else if(listView.isLodingMore()){
					listView.stopLoadMore();
					listView.setRefreshTime(getTime());
				}
				
				// A count of "0" or "" hides its badge as INVISIBLE, which keeps its space; e.g.
				// fkcount "2" shows 2 on the wait-pay badge.
				if (!allCount.equals("0") && !allCount.equals("")) {
					myOrderActivity.getAllNumTextView().setVisibility(
							View.VISIBLE);
					myOrderActivity.getAllNumTextView().setText(allCount);
				} else {
					myOrderActivity.getAllNumTextView().setVisibility(
							View.INVISIBLE);
				}
				if (!fhcount.equals("0") && !fhcount.equals("")) {
					myOrderActivity.getWaitPutNumTextView().setVisibility(
							View.VISIBLE);
					myOrderActivity.getWaitPutNumTextView().setText(fhcount);
				} else {
					myOrderActivity.getWaitPutNumTextView().setVisibility(
							View.INVISIBLE);
				}
				if (!fkcount.equals("0") && !fkcount.equals("")) {
					myOrderActivity.getWaitPayNumTextView().setVisibility(
							View.VISIBLE);
					myOrderActivity.getWaitPayNumTextView().setText(fkcount);
				} else {
					myOrderActivity.getWaitPayNumTextView().setVisibility(
							View.INVISIBLE);
				}
				if (!shcount.equals("0") && !shcount.equals("")) {
					myOrderActivity.getWaitGetNumTextView().setVisibility(
							View.VISIBLE);
					myOrderActivity.getWaitGetNumTextView().setText(shcount);
				} else {
					myOrderActivity.getWaitGetNumTextView().setVisibility(
							View.INVISIBLE);
				}
				if (!tkcount.equals("0") && !tkcount.equals("")) {
					myOrderActivity.getWaitBackNumTextView().setVisibility(
							View.VISIBLE);
					myOrderActivity.getWaitBackNumTextView().setText(tkcount);
				} else {
					myOrderActivity.getWaitBackNumTextView().setVisibility(
							View.INVISIBLE);
				}
			}
		} catch (JSONException e) {
			Log.e("waj", Log.getStackTraceString(e));
			// When stopLoading returns true, the start moves back one page, so a failed load-more
			// from beginNum 1 retries the same rows next time.
			if (listView.stopLoading()) {
				beginNum -= Constants.PAGE_SIZE_INT;
			}
		}

	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		// A network failure takes the same rollback path as an unparsable reply.
		if (listView.stopLoading()) {
			beginNum -= Constants.PAGE_SIZE_INT;
		}
	}

	@Override
	public void onRefresh() {
		// A start of 1 makes onResponse replace the current rows rather than add to them.
		beginNum = 1;
		httpRequest(beginNum);
		
	}

	@Override
	public void onLoadMore() {
		// Steps forward by PAGE_SIZE_INT, while each request still asks for ten rows.
		beginNum += Constants.PAGE_SIZE_INT;
		httpRequest(beginNum);
	}
	
	/**
	 * 刷新列表界面
	 */
	public void refreshadpter(){
		// Redraws from whatever list holds now, with no new request; adapter exists only after
		// initData has run.
		adapter.notifyDataSetChanged();
	}

}
