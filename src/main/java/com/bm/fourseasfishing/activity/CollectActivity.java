/*
 * Lists the member's favourited products page by page, with pull-to-refresh and load-more, and
 * opens a product's detail page when a row is tapped. getShopCollect sends the current page's row
 * range under callback key 211. onResponse then replaces or extends searchBeanList, turns
 * load-more on or off from the page size, and sets a fresh adapter. onResume and onRefresh restart
 * at page 1, while onLoadMore steps currentPage forward; that shared field decides which range the
 * next request asks for. The title bar becomes a search box that opens SearchActivity, tagged as
 * coming from favourites.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.CommodityCollectAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.Collect;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SearchBean;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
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

public class CollectActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView lv_listView;
    private CommodityCollectAdapter adapter;
    /**
     * Rows shown so far: null until the first reply, then replaced on every reply except a
     * load-more, which appends to it.
     */
    private List<SearchBean> searchBeanList;

    /**
     * pageSize is the page size. currentPage starts at 1 and onRefresh resets it to 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int beginNum = 1;
    private int endNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_collect);
        initTitle();
        initViews();
        initData();
    }

    private void initViews() {
        lv_listView = (XListView) findViewById(R.id.lv_listView);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(this);
        // A 6dp-tall spacer as wide as the screen sits under the last row, and
        // setFooterDividersEnabled(false) keeps a divider from being drawn above it.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        lv_listView.addFooterView(footerView);
        // Only pull-to-refresh is switched on here; load-more is enabled later by onResponse once
        // a full page arrives.
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        // The refresh header shows the time from getTime, and onLoad updates it after each
        // finished refresh or load.
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
        lv_listView.setFooterDividersEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the XListView header rows and the spacer row below the list, so those
        // rows are skipped and the header count is subtracted before indexing into searchBeanList.
        if (position >= lv_listView.getHeaderViewsCount()
                && position - lv_listView.getHeaderViewsCount() < searchBeanList.size()) {
            Bundle b = new Bundle();
            b.putString("productId", searchBeanList.get(position - lv_listView.getHeaderViewsCount()).getProductId());
            openActivity(CommodityDetailActivity.class, b);
        }
    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, such as from a product page or from search, reloads from the
        // first page so the list matches the server again.
        currentPage = 1;
        getShopCollect();
    }

    private void getShopCollect() {
        Collect search = new Collect();
        search.setMemberId(myApp.getUser_2().memberId);
        search.setChannel(Constants.Channel);
        search.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        search.setSearchKey("");
        // The range is 1-based and sent as strings: with pageSize 10 and currentPage 3, beginNum
        // is 10*2+1 = 21 and endNum is 10*3 = 30.
        search.setBeginNum((pageSize * (currentPage - 1) + 1) + "");
        search.setEndNum(pageSize * currentPage + "");

        Request<Collect> request = new Request<>();
        request.search = search;
        HttpHelper.generateRequest(this, request, "PRODUCTCOLLECT", this, 211);
    }

    private void initTitle() {
        RelativeLayout rl_search_frame = (RelativeLayout) findViewById(R.id.rl_search_frame);
        rl_search_frame.setVisibility(View.VISIBLE);
        rl_search_frame.setOnClickListener(this);
        EditText et_content = (EditText) findViewById(R.id.et_content);
        et_content.setVisibility(View.GONE);
        TextView tv_center_rl = (TextView) findViewById(R.id.tv_center_rl);
        tv_center_rl.setVisibility(View.VISIBLE);
        tv_center_rl.setText("搜索收藏的商品");
        TextView tv_center = findTextViewById(R.id.tv_center);
        tv_center.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_frame:
                Bundle b = new Bundle();
                // search_from marks the search as started from the favourites screen.
                b.putString("search_from", "search_from_collect");
                openActivity(SearchActivity.class, b);
                break;
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try {
            switch (callBackKey) {
                case 211:
                    String searchJson = new JSONObject(response).getString("search");
                    Gson gson = new Gson();
                    List<SearchBean> page = gson.fromJson(searchJson, new TypeToken<ArrayList<SearchBean>>() {
                    }.getType());
                    // A loaded-more page is appended to the rows already shown; any other reply replaces them.
                    if (lv_listView.isLodingMore()) {
                        searchBeanList.addAll(page);
                    } else {
                        searchBeanList = page;
                    }
                    // The thresholds use the literal 10, equal to pageSize. A short page means the
                    // end was reached, so load-more is turned off, and a full page may have more
                    // after it. A larger page only shows a toast and leaves both pull settings
                    // unchanged.
                    if (page.size() < 10) {
                        lv_listView.setPullLoadEnable(false);
                        lv_listView.setPullRefreshEnable(true);
                    } else if (page.size() == 10) {
                        lv_listView.setPullLoadEnable(true);
                        lv_listView.setPullRefreshEnable(true);
                    } else {
                        ToastUtil.showShort(this, "无更多数据");
                    }
                    // The adapter wraps the whole searchBeanList, not just the new page, and
                    // convert reads that field by position.
                    adapter = new CommodityCollectAdapter(this, searchBeanList, R.layout.item_commodity_collect) {
                        @Override
                        public void convert(ViewHolder helper, Object item, int position) {
                            super.convert(helper, item, position);
                            TextView nameTextView = helper.getView(R.id.tv_name);
                            TextView priceTextView = helper.getView(R.id.tv_price);
                            ImageView imageView = helper.getView(R.id.iv_img);
                            nameTextView.setText(searchBeanList.get(position).getProductName());
                            String salePrice = searchBeanList.get(position).getSalePrice();
                            // keep at most two decimal places
                            int dot = salePrice.indexOf(".");
                            // Digits past the second decimal are cut, not rounded: "12.3456" gives
                            // dot 2 and substring(0, min(7, 5)), which is "12.34", while "12.3"
                            // stays as is because min keeps the end inside the string.
                            if (dot >= 0) {
                                salePrice = salePrice.substring(0, Math.min(salePrice.length(), dot + 3));
                            }
                            priceTextView.setText(salePrice);
                            Glide.with(CollectActivity.this).load(searchBeanList.get(position).getImageUrl()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(imageView);
                        }
                    };
                    // After a load-more or a refresh, onLoad stops its indicator and stamps the
                    // time; a plain load from onResume only sets the adapter.
                    if (lv_listView.isLodingMore()) {
                        lv_listView.setAdapter(adapter);
                        onLoad();
                    } else if (lv_listView.isRefreshing()) {
                        lv_listView.setAdapter(adapter);
                        onLoad();
                    } else {
                        lv_listView.setAdapter(adapter);
                    }
                    // An empty result, including a first page with no favourites, shows a toast.
                    if (searchBeanList == null || searchBeanList.size() <= 0) {
                        ToastUtil.showShort(this, "暂无收藏商品");
                    }
                    break;
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // When the reply cannot be read and stopLoading returns true, currentPage is stepped
            // back so the next load-more asks for the same range again.
            if (lv_listView.stopLoading()) {
                currentPage--;
            }
        }
    }

    private void onLoad() {
        lv_listView.stopRefresh();
        lv_listView.stopLoadMore();
        lv_listView.setRefreshTime(getTime());
    }

    private String getTime() {
        // Formats the current time as month-day and 24-hour hour:minute for the refresh header.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void onRefresh() {
        // Starting over at page 1 while the list is refreshing, not loading more, makes onResponse
        // replace the rows instead of appending.
        currentPage = 1;
        getShopCollect();
    }

    @Override
    public void onLoadMore() {
        // currentPage moves on before the request, so getShopCollect asks for the next range, for
        // example rows 11 to 20 after the first page.
        currentPage++;
        getShopCollect();
    }
}
