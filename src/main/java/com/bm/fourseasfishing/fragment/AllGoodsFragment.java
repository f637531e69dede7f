/*
 * Loads the member's goods page by page from the MEMBERGOODSSE service into a pull-to-refresh
 * XListView, and toggles count badges on the hosting MyGoodsActivity. Whenever the tab becomes
 * visible or the user pulls to refresh, beginNum is reset to 1. Loading more advances it by
 * Constants.PAGE_SIZE_INT, and httpRequest asks for rows beginNum through beginNum + 9. onResponse
 * replaces the list for the first page and appends to it otherwise. A parse failure or network
 * error rolls beginNum back by one page when the list reports a stopped load, so the next
 * load-more asks for the same window again.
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
import com.bm.fourseasfishing.activity.MyGoodsActivity;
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

public class AllGoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private AllGoodsAdapter adapter;
    /**
     * First row of the window last requested, counted from 1. It also serves as the callback key
     * that marks which response is current.
     */
    private int beginNum = 1;
    /**
     * Rows of the most recent page only, used to test whether that page came back empty.
     */
    private List<BestGoodsBean> goodsBeanList;
    /**
     * Backing list shared with the adapter. Rows are added in place before notifyDataSetChanged,
     * so the adapter keeps seeing this same list object.
     */
    private List<BestGoodsBean> list;
    private boolean flag = false;
    /**
     * Counts are stored exactly as received and stay null until the first successful response is
     * parsed.
     */
    private String totalCount;
    private String auditCount;
    private String passedCount;
    private String refuseCount;

    public XListView getListView() {
        return listView;
    }

    public void setListView(XListView listView) {
        this.listView = listView;
    }

    public String getRefuseCount() {
        return refuseCount;
    }

    public String getPassedCount() {
        return passedCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getAuditCount() {

        return auditCount;
    }

    /**
     * Assigned by casting the host activity, so this fragment only works inside MyGoodsActivity;
     * any other host makes the cast throw ClassCastException.
     */
    private MyGoodsActivity myGoodsActivity;

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_goods, null);
        listView = (XListView) view.findViewById(R.id.fragment_all_goods_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank footer, 6 dp tall and as wide as the screen, leaves space below the last row.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        myGoodsActivity = (MyGoodsActivity) getActivity();

        return view;
    }

    /**
     * Month-day hour:minute with no year, shown as the list's last refresh time.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        list = new ArrayList<>();
        adapter = new AllGoodsAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Each time the tab is shown the list restarts from the first page, so switching back to this
     * tab always reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            beginNum = 1;
            httpRequest(beginNum);
        }
    }

    private void httpRequest(int beginNum) {
        BestGoods bestGoods = new BestGoods();
        bestGoods.setMemberId(application.getUser_2().memberId);
        bestGoods.setChannel(Constants.Channel);
        bestGoods.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        bestGoods.setSearchKey("");
        bestGoods.setStatus("");
        // Example: with beginNum 1 the request asks for rows "1" to "10". The window is ten rows
        // wide whatever PAGE_SIZE_INT is.
        bestGoods.setBeginNum(beginNum + "");
        bestGoods.setEndNum(beginNum + 9 + "");
        Request<BestGoods> request = new Request<>();
        request.goods = bestGoods;
        // The key carries the first row asked for; onResponse drops a window no longer current.
        HttpHelper.generateRequest(mActivity, request, "MEMBERGOODSSE", this, beginNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey != beginNum) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            String goodsJson = jsonObject.getString("goods");
            totalCount = jsonObject.getString("totalCount");
            auditCount = jsonObject.getString("auditCount");
            passedCount = jsonObject.getString("passedCount");
            refuseCount = jsonObject.getString("refuseCount");
            Gson gson = new Gson();
            goodsBeanList = gson.fromJson(goodsJson, new TypeToken<ArrayList<BestGoodsBean>>() {
            }.getType());
            // Only the first page clears the list, so a refresh replaces the old rows while
            // load-more extends them.
            if (beginNum == 1)
                list.clear();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                list.add(goodsBeanList.get(i));
            }
            adapter.notifyDataSetChanged();
            // Load-more is switched on only once more than three rows are held. With three or
            // fewer, both pull and auto loading stay off.
            if (list.size() <= 3) {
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
            // An empty page calls setNoData. Only a non-empty page ends a running load-more
            // through stopLoadMore.
            if (goodsBeanList.size() == 0) {
                listView.setNoData();
            } else {
                if (listView.isLodingMore()) {
                    listView.stopLoadMore();
                    listView.setRefreshTime(getTime());
                }
            }

            // Each badge is hidden only when its raw string is exactly "0" and shown for any other
            // value. Their text is not set here.
            if (totalCount.equals("0")) {
                myGoodsActivity.getAllNumTextView().setVisibility(View.GONE);
            } else {
                myGoodsActivity.getAllNumTextView().setVisibility(View.VISIBLE);
            }
            if (auditCount.equals("0")) {
                myGoodsActivity.getWaitPutNumTextView().setVisibility(View.GONE);
            } else {
                myGoodsActivity.getWaitPutNumTextView().setVisibility(View.VISIBLE);
            }
            if (passedCount.equals("0")) {
                myGoodsActivity.getWaitGetNumTextView().setVisibility(View.GONE);
            } else {
                myGoodsActivity.getWaitGetNumTextView().setVisibility(View.VISIBLE);
            }
            if (refuseCount.equals("0")) {
                myGoodsActivity.getWaitBackNumTextView().setVisibility(View.GONE);
            } else {
                myGoodsActivity.getWaitBackNumTextView().setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // Rolls back only when stopLoading returns true, so the next onLoadMore requests the
            // failed window again instead of skipping past it.
            if (listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Same rollback as the parse-failure path, so a failed load-more can be retried on the
        // same window.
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
        // Advances to the next window before requesting, so the response's key matches the new
        // beginNum and is not dropped.
        beginNum += Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }
}
