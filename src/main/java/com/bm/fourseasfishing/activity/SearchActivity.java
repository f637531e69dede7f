/*
 * Runs a search screen used in three modes, picked by the "search_from" extra: products in a
 * store, products in the user's collection, and the advisory content tabs (picked by
 * viewPageIndex). A query typed into et_content and sent with the keyboard's search action, a
 * pull-to-refresh or a load-more goes through goSearch. goSearch builds a paged request for the
 * current mode, and HttpHelper hands the reply to onResponse under a callback key. onResponse
 * appends the parsed rows to one of three lists and binds the matching adapter to the single
 * XListView. currentPage is shared by all of these paths: it is reset to 1 for a new search,
 * raised for load-more and lowered again when a request fails. onItemClick maps a tapped row back
 * into the same list to open a detail screen.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ProductListAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Content;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.Search;
import com.bm.fourseasfishing.model.ShowListItem;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mSearchFrom and viewPageIndex are set only in onCreate, so each instance fills the one XListView
 * from a single list and a single adapter kind for its whole life.
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
    private XListView search_lv_productlist;
    /**
     * Rows gathered across pages for advisory tabs other than 3; it backs MyMessageAdapter, and
     * onItemClick indexes into it.
     */
    private List<Content> mNormalShowList;
    /**
     * One-based page number that goSearch turns into a begin/end range; the editor action,
     * onRefresh, onLoadMore and the failure paths all change it.
     */
    private int currentPage = 1;
    /**
     * Rows gathered across pages in store and collect modes; it is handed to ProductListAdapter
     * once and afterwards only cleared or appended in place before notifyDataSetChanged.
     */
    private ArrayList<ProductListBean> newproductLists;
    /**
     * Holds only the most recent page parsed from a reply; its size decides whether that page was
     * empty.
     */
    private ArrayList<ProductListBean> productLists;
    private ProductListAdapter productListAdapter;
    private MyMessageAdapter mMessageAdapter;
    private String strProductList;
    private TextView tv_center_rl;
    private EditText et_content;
    /**
     * Mode string from the intent; every branch compares it with equals, so a null or unknown
     * value makes goSearch send nothing and makes item taps do nothing.
     */
    private String mSearchFrom;
    private ImageView iv_fangjajing;
    /**
     * Set by goSearch for the current advisory tab, so it holds a value only after the first
     * search.
     */
    private String channelTitle;
    private ActiveAdapter activeAdapter;
    /**
     * Rows gathered across pages for advisory tab 3; it backs ActiveAdapter and is indexed by
     * onItemClick.
     */
    private List<ShowListItem> showList;

    /**
     * Advisory tab index; cases 0 to 4 pick the hint text, the server filter id and the callback
     * key.
     */
    private int viewPageIndex;

    /**
     * The launching intent must carry extras, because getExtras() returns null otherwise and the
     * next line would throw.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_search);
        mSearchFrom = this.getIntent().getExtras().getString("search_from");
        viewPageIndex = this.getIntent().getExtras().getInt("viewPageIndex");
        mNormalShowList = new ArrayList<Content>();
        showList = new ArrayList<>();
        newproductLists = new ArrayList<ProductListBean>();
        initTitle();
        // initTitle is what assigns search_lv_productlist, so this call has to come after it.
        search_lv_productlist.setOnItemClickListener(this);
    }


    /**
     * Sets up the list view and the search bar, where the hint text tv_center_rl and the EditText
     * take turns being visible.
     */
    private void initTitle() {
        search_lv_productlist = (XListView) findViewById(R.id.search_lv_productlist);
        search_lv_productlist.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        // A blank footer 6dp high adds spacing under the last row; footers are excluded from taps
        // by the bound check in onItemClick.
        View footerView = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6));
        footerView.setLayoutParams(layoutParams);
        search_lv_productlist.addFooterView(footerView);
        search_lv_productlist.setPullRefreshEnable(true);
        search_lv_productlist.setXListViewListener(this);
        search_lv_productlist.setRefreshTime(getTime());
        RelativeLayout rl_search_frame = (RelativeLayout) findViewById(R.id.rl_search_frame);
        rl_search_frame.setVisibility(View.VISIBLE);
        rl_search_frame.setOnClickListener(this);

        iv_fangjajing = (ImageView) findViewById(R.id.iv_fangjajing);
        iv_fangjajing.setOnClickListener(this);

        et_content = (EditText) findViewById(R.id.et_content);
        // The EditText starts hidden and the hint is shown until the hint is tapped or text
        // appears.
        et_content.setVisibility(View.INVISIBLE);

        tv_center_rl = (TextView) findViewById(R.id.tv_center_rl);
        tv_center_rl.setVisibility(View.VISIBLE);
        tv_center_rl.setOnClickListener(this);

        // Picks the hint for the mode; an advisory index outside 0 to 4 keeps whatever text the
        // layout gives.
        if ("search_from_store".equals(mSearchFrom)) {
            tv_center_rl.setText("搜索店铺内宝贝");//搜索店铺内宝贝
        } else if ("search_from_collect".equals(mSearchFrom)) {
            tv_center_rl.setText("搜索收藏列表内宝贝");
        }else if ("search_from_adisory".equals(mSearchFrom)) {
           switch (viewPageIndex){
               case 0:
                   tv_center_rl.setText("热点新闻内容搜索");
                   break;
               case 1:
                   tv_center_rl.setText("产品评测内容搜索");
                   break;
               case 2:
                   tv_center_rl.setText("达人专栏内容搜索");
                   break;
               case 3:
                   tv_center_rl.setText("四海频道内容搜索");
                   break;
               case 4:
                   tv_center_rl.setText("钓技学堂内容搜索");
                   break;
           }
        }
        findTextViewById(R.id.tv_center).setVisibility(View.INVISIBLE);
        // When text is present, the EditText and the clear icon are shown and the hint is hidden;
        // when the text is emptied, the EditText is set to GONE and the hint comes back, so
        // clearing through iv_fangjajing returns the bar to its starting state.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if (s.length() > 0) {
                    et_content.setVisibility(View.VISIBLE);
                    tv_center_rl.setVisibility(View.GONE);
                    iv_fangjajing.setVisibility(View.VISIBLE);
                } else {
                    et_content.setVisibility(View.GONE);
                    tv_center_rl.setVisibility(View.VISIBLE);
                    iv_fangjajing.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the IME search action starts a new query, always from page 1; returning false
        // leaves the event unconsumed.
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    goSearch(et_content.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the hint toggles the soft keyboard and shows the EditText in place of the
            // hint.
            case R.id.tv_center_rl:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 开启输入法
                et_content.setVisibility(View.VISIBLE);
                tv_center_rl.setVisibility(View.GONE);
                break;
            case R.id.iv_fangjajing:
                // Emptying the text also fires the watcher above, which brings the hint back and
                // hides the clear icon.
                et_content.setText("");
                break;
        }

    }

    /**
     * An empty key shows a toast and sends nothing, so refresh and load-more with an empty box
     * produce no request. Otherwise each mode builds its own request body and callback key, and
     * the result arrives later in onResponse or onError.
     */
    private void goSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showShort(this, "请输入搜索条件");//请输入搜索条件
            return;
        }
        if ("search_from_store".equals(mSearchFrom)) {
            Search search = new Search();
            search.setMemberId(myApp.getUser_2().memberId);
            search.setChannel(Constants.Channel);
            search.setDeviceNo(PhoneInfoUtils.getIMEI(SearchActivity.this));

            search.setStatus("2");
            search.setSearchKey(key);
            // Pages are 1-based inclusive ranges of pageSize items: with pageSize = 10, page 1 asks for
            // 1..10 and page 3 for 21..30. The same formula appears in all three branches and has
            // to stay in step.
            search.setBeginNum((pageSize * (currentPage - 1) + 1) + "");
            search.setEndNum((pageSize * currentPage) + "");
            search.setFunctionCode("PRODUCTSERACH");
            Request<Search> request = new Request<Search>();
            request.search = search;
            HttpHelper.generateRequest(SearchActivity.this, request, "PRODUCTSEARCH", this, ConstantsKey.PRODUCTSEARCH);
        } else if("search_from_adisory".equals(mSearchFrom)){
            Content content = new Content();
            content.setChannel(Constants.Channel);
            content.setDeviceNo(PhoneInfoUtils.getIMEI(SearchActivity.this));
            // Tab 0 is filtered by type id and tabs 1 to 4 by channel id; for any other index no
            // filter is set and channelTitle keeps its earlier value.
            switch (viewPageIndex) {
                case 0:
                    // channelTitle holds the display label, not the id sent to the server.
                    // onItemClick passes it on as the "title" extra.
                    channelTitle = "热点新闻";
                    content.setTypeId("1");
                    break;
                case 1:
                    channelTitle = "产品评测";
                    content.setChannelId("2");
                    break;
                case 2:
                    channelTitle = "达人专栏";
                    content.setChannelId("11");
                    break;
                case 3:
                    channelTitle = "四海频道";
                    content.setChannelId("4");
                    break;
                case 4:
                    channelTitle = "钓技学堂";
                    content.setChannelId("5");
                    break;
            }
            content.setSearchKey(key);
            content.setBeginNum((pageSize * (currentPage - 1) + 1) + "");
            content.setEndNum((pageSize * currentPage) + "");
            Request<Content> requestHot = new Request<>();
            requestHot.content = content;
            // Tab 3 replies are parsed into ShowListItem rows for ActiveAdapter, so they need
            // their own callback key; the other tabs share HOT_NEWS_REQUEST.
            if (viewPageIndex == 3) {
                HttpHelper.generateRequest(SearchActivity.this, requestHot, "CHANNELCONTENT", this, FOUR_SEAS_LIST_REQUEST);
            } else {
                HttpHelper.generateRequest(SearchActivity.this, requestHot, "CHANNELCONTENT", this, HOT_NEWS_REQUEST);
            }
        }else if ("search_from_collect".equals(mSearchFrom)){
            Search search = new Search();
            search.setMemberId(myApp.getUser_2().memberId);
            search.setChannel(Constants.Channel);
            search.setDeviceNo(PhoneInfoUtils.getIMEI(SearchActivity.this));

            search.setSearchKey(key);
            search.setBeginNum((pageSize * (currentPage - 1) + 1) + "");
            search.setEndNum((pageSize * currentPage) + "");
            Request<Search> request = new Request<Search>();
            request.search = search;
            // The literal key 203 is the one the first branch of onResponse matches.
            HttpHelper.generateRequest(SearchActivity.this, request, "PRODUCTCOLLECT", this, 203);
        }

    }


    /**
     * Each branch parses one page, clears the list when it is page 1, appends, creates its adapter
     * the first time or notifies it afterwards, and then sets the pull states and spinners. When
     * parsing fails, the page number goes back by one if stopLoading() returns true, so the next
     * load-more asks for the same page again.
     */
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey==203) {
            try {
                JSONObject object = new JSONObject(response);
                // The "search" field is read as a JSON array string and turned into a product list
                // by Gson through a TypeToken.
                strProductList = object.getString("search");
                productLists = gson.fromJson(strProductList, new TypeToken<ArrayList<ProductListBean>>() {
                }.getType());
                // Page 1 replaces the list instead of adding to it, so a refresh or a new query
                // does not repeat rows.
                if (currentPage == 1) {
                    newproductLists.clear();
                }
                for (int i = 0; i < productLists.size(); i++) {
                    newproductLists.add(productLists.get(i));
                }
                // The adapter is built once around newproductLists; later pages only need
                // notifyDataSetChanged because the same list object was changed.
                if (productListAdapter == null) {
                    productListAdapter = new ProductListAdapter(SearchActivity.this, newproductLists);
                    search_lv_productlist.setAdapter(productListAdapter);
                } else {
                    productListAdapter.notifyDataSetChanged();
                }

                // The check is on the total gathered so far; with a single hit, pull-to-load and
                // pull-to-refresh are both turned off. In this branch refresh is switched, while
                // the content branches switch auto-load instead.
                if (newproductLists.size() < 2) {
                    search_lv_productlist.setPullLoadEnable(false);
                    search_lv_productlist.setPullRefreshEnable(false);
                } else {
                    search_lv_productlist.setPullLoadEnable(true);
                    search_lv_productlist.setPullRefreshEnable(true);
                }

                if (search_lv_productlist.isRefreshing()) {
                    search_lv_productlist.stopRefresh();
                    search_lv_productlist.setRefreshTime(getTime());
                }

                // An empty latest page, for example page 3 returning 0 rows, marks the list as
                // having no more data; otherwise any load-more spinner is stopped.
                if (productLists.size() == 0) {
                    search_lv_productlist.setNoData();
                } else {
                    if (search_lv_productlist.isLodingMore()) {
                        search_lv_productlist.stopLoadMore();
                        search_lv_productlist.setRefreshTime(getTime());
                    }
                }

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                if (search_lv_productlist.stopLoading()) {
                    currentPage--;
                }
            }

        }else if (callBackKey == HOT_NEWS_REQUEST) {
            Log.e("sjd",response);
            try {
                JSONObject object = new JSONObject(response);
                // The rows sit in content.showList, and each array element is deserialised on its
                // own into Content.
                JSONObject jsonObject = object.getJSONObject("content");
                JSONArray jsonArray = jsonObject.getJSONArray("showList");
                if (currentPage == 1) {
                    //首页刷新 清空数据,防止listView重复
                    mNormalShowList.clear();
                }
                for (int j = 0; j < jsonArray.length(); j++) {
                    Content content = gson.fromJson(jsonArray.getString(j), Content.class);
                    mNormalShowList.add(content);
                }
                if (mMessageAdapter == null) {
                    mMessageAdapter = new MyMessageAdapter(SearchActivity.this, mNormalShowList, R.layout.item_hot_fragment_one);
                    search_lv_productlist.setAdapter(mMessageAdapter);
                } else {
                    mMessageAdapter.notifyDataSetChanged();
                }

                // Fewer than two gathered rows turns off both manual and automatic load-more.
                if (mNormalShowList.size() < 2) {
                    search_lv_productlist.setPullLoadEnable(false);
                    search_lv_productlist.setAutoLoadEnable(false);
                } else {
                    search_lv_productlist.setPullLoadEnable(true);
                    search_lv_productlist.setAutoLoadEnable(true);
                }

                if (search_lv_productlist.isRefreshing()) {
                    search_lv_productlist.stopRefresh();
                    search_lv_productlist.setRefreshTime(getTime());
                }

                if (jsonArray.length() == 0) {
                    search_lv_productlist.setNoData();
                } else {
                    if (search_lv_productlist.isLodingMore()) {
                        search_lv_productlist.stopLoadMore();
                        search_lv_productlist.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                if (search_lv_productlist.stopLoading()) {
                    currentPage--;
                }
            }
        }else if (callBackKey == FOUR_SEAS_LIST_REQUEST) {
            try {
                JSONObject object =  new JSONObject(response);
                String contentJson = object.getString("content");
                // The whole content object is deserialised, and its showList supplies this page's
                // rows.
                Content content = gson.fromJson(contentJson, Content.class);
                if (currentPage == 1) {
                    showList.clear();
                }
                for (int i = 0; i < content.getShowList().size(); i++) {
                    showList.add(content.getShowList().get(i));
                }
                if (activeAdapter == null) {
                    activeAdapter = new ActiveAdapter(SearchActivity.this,showList,R.layout.item_active_one_picture);
                    search_lv_productlist.setAdapter(activeAdapter);
                } else {
                    activeAdapter.notifyDataSetChanged();
                }

                // Fewer than two gathered rows turns off both manual and automatic load-more.
                if (showList.size() < 2) {
                    search_lv_productlist.setPullLoadEnable(false);
                    search_lv_productlist.setAutoLoadEnable(false);
                } else {
                    search_lv_productlist.setPullLoadEnable(true);
                    search_lv_productlist.setAutoLoadEnable(true);
                }

                if (search_lv_productlist.isRefreshing()) {
                    search_lv_productlist.stopRefresh();
                    search_lv_productlist.setRefreshTime(getTime());
                }

                // An empty latest page marks the list as having no more data; otherwise any
                // load-more spinner is stopped.
                if (content.getShowList().size() == 0) {
                    search_lv_productlist.setNoData();
                } else {
                    if (search_lv_productlist.isLodingMore()) {
                        search_lv_productlist.stopLoadMore();
                        search_lv_productlist.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                if (search_lv_productlist.stopLoading()) {
                    currentPage--;
                }
            }
        }
    }

    /**
     * With an empty box, onLoad stops the spinners right away, because goSearch will only show a
     * toast and send no request.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            onLoad();
        }
        goSearch(et_content.getText().toString());
    }

    @Override
    public void onLoadMore() {
        // The return comes before the increment, so an empty box leaves currentPage unchanged;
        // otherwise the page rises first, and onError or a parse failure lowers it again.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            onLoad();
            return;
        }
        currentPage++;
        goSearch(et_content.getText().toString());
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the current time as the
     * refresh label.
     */
    private void onLoad() {
        search_lv_productlist.stopRefresh();
        search_lv_productlist.stopLoadMore();
        search_lv_productlist.setRefreshTime(getTime());
    }

    /**
     * Formats the current time as two-digit month-day plus 24-hour hours:minutes for the XListView
     * refresh label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
    /**
     * Callback keys that onResponse uses to tell the advisory replies apart.
     */
    private static final int FOUR_SEAS_LIST_REQUEST = 39304;
    private static final int HOT_NEWS_REQUEST = 501;
    /**
     * Rows per page, used in every begin/end range that goSearch computes.
     */
    private int pageSize = Constants.PAGE_SIZE_INT;

    /**
     * List positions count header rows, so the header count is subtracted to index the data list;
     * for example, with one header, position 1 is row 0. Positions at or after getCount() minus
     * the footer count are footer rows and are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= search_lv_productlist.getCount() - search_lv_productlist.getFooterViewsCount()) {
            return;
        }
        if (position>=search_lv_productlist.getHeaderViewsCount()) {
            if ("search_from_store".equals(mSearchFrom)) {
                //跳到商品详情
                ProductListBean productListBean = newproductLists.get(position - search_lv_productlist.getHeaderViewsCount());
                // A sale status of "1" opens the product detail screen; any other value only shows
                // a toast.
                if (productListBean.getSaleStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productListBean.getProductId());
                    openActivity(CommodityDetailActivity.class, bundle);
                } else {
                    ToastUtil.showShort(this, "该商品已经下架");
                }
            } else if ("search_from_adisory".equals(mSearchFrom)) {
                // Tab 3 reads showList and opens ActiveDetailActivity; the other tabs read
                // mNormalShowList and also pass the channel label.
                if (viewPageIndex == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contentId", showList.get(position - search_lv_productlist.getHeaderViewsCount()).getContentId());
                    openActivity(ActiveDetailActivity.class, bundle);
                } else {
                    Content content = mNormalShowList.get(position-search_lv_productlist.getHeaderViewsCount());
                    Bundle bundle = new Bundle();
                    bundle.putString("contentId", content.getContentId());
                    bundle.putString("title", channelTitle);
                    openActivity(MainPostActivity.class, bundle);
                }
            }else if ("search_from_collect".equals(mSearchFrom)) {
                //跳到商品详情
                if (newproductLists.get(position - search_lv_productlist.getHeaderViewsCount()).getSaleStatus().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", newproductLists.get(position - search_lv_productlist.getHeaderViewsCount()).getProductId());
                    openActivity(CommodityDetailActivity.class, bundle);
                } else {
                    ToastUtil.showShort(this, "该商品已经下架");
                }
            }
        }
    }


    /**
     * Binds a Content row to a layout with two panes: show type "01" uses the single-image pane
     * rl_one and "02" the three-image pane ll_three. For any other type, neither pane's visibility
     * is changed.
     */
    class MyMessageAdapter extends BaseCommonAdapter<Content> {
        public MyMessageAdapter(Context context, List<Content> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Content item, int position) {
            RelativeLayout rl_one = helper.getView(R.id.rl_one);
            LinearLayout ll_three = helper.getView(R.id.ll_three);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_name_three = helper.getView(R.id.tv_name_three);
            TextView tv_hot_type = helper.getView(R.id.tv_hot_type);
            TextView tv_hot_type_three = helper.getView(R.id.tv_hot_type_three);
            TextView tv_hot_comment = helper.getView(R.id.tv_hot_comment);
            TextView tv_hot_comment_three = helper.getView(R.id.tv_hot_comment_three);
            TextView tv_desc = helper.getView(R.id.tv_desc);
            TextView tv_hot_zan = helper.getView(R.id.tv_hot_zan);
            TextView tv_hot_zan_three = helper.getView(R.id.tv_hot_zan_three);
            TextView tv_hot_time_three = helper.getView(R.id.tv_hot_time_three);
            TextView tv_hot_time = helper.getView(R.id.tv_hot_time);
            ImageView tv_hot_logo = helper.getView(R.id.tv_hot_logo);
            ImageView iv_one = helper.getView(R.id.iv_one);
            ImageView iv_two = helper.getView(R.id.iv_two);
            ImageView iv_three = helper.getView(R.id.iv_three);
            if ("01".equals(item.getShowType())) {
                rl_one.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.GONE);
                tv_name.setText(item.getTitle());

                Glide.with(SearchActivity.this)
                        .load(item.getTitleImg())
                        .asBitmap()
                .centerCrop()
                        .placeholder(R.drawable.moren)
                        .error(R.drawable.moren)
                        .into(tv_hot_logo);

                tv_hot_type.setText(item.getChannelName());
                // getColor() must be a string Color.parseColor accepts, such as "#RRGGBB", or
                // parseColor throws IllegalArgumentException.
                tv_hot_type.setBackgroundColor(Color.parseColor(item.getColor()));
                tv_hot_comment.setText(item.getComments());
                tv_hot_zan.setText(item.getUps());
                // Keeps only the first 10 characters of the date-time, so the value must be at
                // least 10 characters long.
                tv_hot_time.setText(item.getContentDateTime().toString().substring(0, 10));
                tv_desc.setText(item.getDescription());
            } else if ("02".equals(item.getShowType())) {
                rl_one.setVisibility(View.GONE);
                ll_three.setVisibility(View.VISIBLE);

                tv_name_three.setText(item.getTitle());
                List<Content.Attachment> attachmentList = item.getAttachmentList();
                // Loads as many of the first three attachments as exist; image views with no
                // attachment to match are not loaded.
                if (attachmentList!=null&&attachmentList.size()>0){
                    Glide.with(SearchActivity.this)
                            .load(attachmentList.get(0).attachmentPath)
                            .asBitmap()
                    .centerCrop()
                            .placeholder(R.drawable.moren)
                            .error(R.drawable.moren)
                            .into(iv_one);
                    if (attachmentList.size()>1){
                        Glide.with(SearchActivity.this)
                                .load(attachmentList.get(1).attachmentPath)
                                .asBitmap()
                        .centerCrop()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .into(iv_two);
                    }
                    if (attachmentList.size()>2){
                        Glide.with(SearchActivity.this)
                                .load(attachmentList.get(2).attachmentPath)
                                .asBitmap()
                        .centerCrop()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .into(iv_three);
                    }

                }
            }

            // These three-pane fields are filled for every item, whatever its show type, and the
            // one-pane tag colour is set again as well.
            tv_hot_type_three.setText(item.getChannelName());
            tv_hot_type_three.setBackgroundColor(Color.parseColor(item.getColor()));
            tv_hot_type.setBackgroundColor(Color.parseColor(item.getColor()));

            tv_hot_comment_three.setText(item.getComments());
            tv_hot_zan_three.setText(item.getUps());
            tv_hot_time_three.setText(item.getContentDateTime().toString().substring(0, 10));

        }
    }


    /**
     * Binds a ShowListItem row for tab 3; it reads showList by position, which gives the same
     * element as item because the adapter is built on showList. Both image views load the same
     * title image.
     */
    class ActiveAdapter extends BaseCommonAdapter<ShowListItem>{
        public ActiveAdapter(Context context, List<ShowListItem> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }
        @Override
        public void convert(ViewHolder helper, ShowListItem item, int position) {
            ImageView active_picture = helper.getView(R.id.active_picture);
            Glide.with(SearchActivity.this).load(showList.get(position).getTitleImg()).asBitmap().into(active_picture);
            RoundImageView people_logo = helper.getView(R.id.people_logo);
            Glide.with(SearchActivity.this).load(showList.get(position).getTitleImg()).asBitmap().into(people_logo);
            TextView active_title = helper.getView(R.id.active_title);
            active_title.setText(showList.get(position).getTitle());
            TextView active_time = helper.getView(R.id.active_time);
            active_time.setText(showList.get(position).getContentDateTime());
            TextView people_people = helper.getView(R.id.people_people);
            people_people.setText(showList.get(position).getViews());
            TextView people_zan = helper.getView(R.id.people_zan);
            people_zan.setText(showList.get(position).getUps());
            TextView people_comment = helper.getView(R.id.people_comment);
            people_comment.setText(showList.get(position).getComments());
        }
    }



    /**
     * After showing the error, the page number goes back only when a load-more was in progress
     * past page 1, so the failed page is asked for again; both spinners are then stopped.
     */
    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        ToastUtil.showShort(this, errorMessage);
        if (search_lv_productlist.isLodingMore() && currentPage > 1) {
            currentPage--;
        }
        onLoad();
    }
}
