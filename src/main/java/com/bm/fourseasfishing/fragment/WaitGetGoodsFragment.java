/*
 * Shows a pull-to-refresh, paged list of the member's orders requested with status "85", and
 * copies the order counts from each reply onto badge views owned by the hosting MyOrderActivity.
 * Becoming visible or pulling to refresh resets the start row to 1 and sends a request, while
 * loading more advances it by Constants.PAGE_SIZE_INT. Every reply arrives in onResponse under key
 * 302. It replaces the rows when the start is 1 and appends them otherwise, then updates the
 * adapter and the list's loading state. A failed load rolls the start back so the same page is
 * asked for again.
 */
package com.bm.fourseasfishing.fragment;

import android.app.Activity;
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
import com.bm.fourseasfishing.adapter.WaitGetGoodsAdapter;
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
 * 我的订单界面待收货界面
 */
public class WaitGetGoodsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Rows shown by the adapter; created in initData and cleared or extended by each reply.
	 */
	private ArrayList<OrderListBean> list;
	/**
	 * Rows parsed from the latest reply only, before they are appended to list.
	 */
	private ArrayList<OrderListBean> listBeans;
	private WaitGetGoodsAdapter adapter;
	/**
	 * 1-based index of the first row being requested; onResponse reads it to decide between
	 * replacing and appending.
	 */
	private int beginNum = 1;
	private boolean flag = false;
	private MyOrderActivity myOrderActivity;
	private XListView listView;

	@Override
	public void setTitleData() {

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_order, null);
		
		// initData and every callback read listView, so it must be assigned here before initData
		// runs.
		listView = (XListView) view.findViewById(R.id.fragment_all_order_listView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// A blank footer as wide as the screen and 6 dp high adds space below the last row; it
		// also takes a list position, which onItemClick must skip.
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
	 * Label for the list's last-refresh time, in month-day hour:minute form with the CHINA locale.
	 */
	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The list is created once here and handed to the adapter; onResponse fills this same list
		// and then calls notifyDataSetChanged.
		list = new ArrayList<OrderListBean>();
		myOrderActivity = (MyOrderActivity) getActivity();
		adapter = new WaitGetGoodsAdapter((MyOrderActivity) getActivity(),
				list ,myOrderActivity);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 请求网络数据集
		if (isVisibleToUser) {
			flag = true;
			beginNum = 1;
			httpRequest(beginNum);
		} else {
			flag = false;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Asks for ten rows starting at beginNum; the reply comes to onResponse under key 302. Only
	 * activity types 0, 1 and 2 set a function code, so any other type sends none.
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
		// The shop id comes from the first followed shop only; with no followed shops it is not
		// set.
		if (application.getUser_2().followShopList.size() != 0) {
			order.setShopId(application.getUser_2().followShopList.get(0).shopId);
		}
		order.setStatus("85");
		order.setBeginNum(beginNum + "");
		// Inclusive range of ten rows; for beginNum 11 this asks for rows 11 to 20.
		order.setEndNum((beginNum + 9) + "");
		Request<MyOrder> request = new Request<MyOrder>();
		request.order = order;
		HttpHelper.generateRequest(mActivity, request, "ORDERLIST",
				this, 302);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count header views first, so with one header, position 1 is list index 0; the
		// upper bound drops clicks on the footer added in getContentView.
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

				// getString throws JSONException if any of these keys is missing, which jumps to
				// the catch block before the list is touched.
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
				// A start of 1 means a first load or a refresh, so old rows are dropped and the
				// reply replaces them; any other start appends a further page.
				if (beginNum == 1) {
					list.clear();
				}
				for (int i = 0; i < listBeans.size(); i++) {
					list.add(listBeans.get(i));
				}
				adapter.notifyDataSetChanged();
				// Load-more is turned on only when at least two rows are shown; with zero or one
				// row, both pulling and auto-loading stay off.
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
				// An empty page marks the list as having no data; otherwise a running load-more is
				// stopped and the time label updated.
				if(listBeans.size() == 0){
					listView.setNoData();
				}else if(listView.isLodingMore()){
					listView.stopLoadMore();
					listView.setRefreshTime(getTime());
				}
				// Each badge is shown only when its count is neither "0" nor empty, e.g. allCount
				// "4" shows 4 while "0" hides it; INVISIBLE keeps the badge's space in the layout.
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
			// When stopLoading returns true, beginNum steps back by one page, so after a load-more
			// from 1 fails, the next load-more asks for the same rows again.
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
		// Resetting to 1 makes onResponse clear the list before adding the reply.
		beginNum = 1;
		httpRequest(beginNum);
		
	}

	@Override
	public void onLoadMore() {
		// Advances by PAGE_SIZE_INT, while httpRequest always asks for ten rows from the new
		// start.
		beginNum += Constants.PAGE_SIZE_INT;
		httpRequest(beginNum);
		
	}

}
