/*
 * Shows a paged product list with a banner carousel in its header, filtered by the tab type or
 * category code passed in the launching intent. getProductList sends the request through
 * HttpHelper, and onResponse parses the reply, rebuilds the banner dots and pager, adds the
 * products to productList and re-binds the list adapter. currentPage is shared state across the
 * flow: onRefresh resets it to 1, onLoadMore raises it, and onError rolls back a failed load-more.
 * Between onStart and onStop, a Handler moves the banner forward one page every four seconds.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ProductListAdapter;
import com.bm.fourseasfishing.adapter.StoreViewPagerAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BannerList;
import com.bm.fourseasfishing.model.Product;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.ProductTypeListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommodityListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView product_lv_listView;
    private ViewPager vp_viewpager;
    private LinearLayout.LayoutParams mParamsDot;
    private LinearLayout ll_dots;
    private ProductTypeListBean productTypeList;
    private ArrayList<BannerList> bannerLists;
    private LinearLayout ll_scrollView;
    /**
     * One-based page index that drives the requested range. Page 1 also tells onResponse to
     * discard the items it holds.
     */
    private int currentPage = 1;
    private int num = 10;
    private ArrayList<ProductListBean> productList;
    private View list_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_commodity_list);
        initTitle();
        initViews();
        initData();

    }

    /**
     * Runs once from onCreate. Later pages and refreshes go through onRefresh and onLoadMore
     * instead.
     */
    private void initData() {
        getProductList();
    }

    private void getProductList() {
        Product product = new Product();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras, or bundle is null and this line throws.
        // tabtypeCode wins when both keys are present. When neither is present, the request
        // carries no filter.
        if (bundle.getString("tabtypeCode") != null) {
            product.setTabtypeCode(bundle.getString("tabtypeCode"));
        } else if (bundle.getString("categoryCode") != null) {
            product.setCategoryCode(bundle.getString("categoryCode"));

        }
        // Builds the one-based inclusive item range for currentPage. For example, with num 10 and
        // currentPage 3, beginNum is 10*2+1 = 21 and endNum is 3*10 = 30.
        product.setBeginNum((num * (currentPage - 1) + 1) + "");
        product.setEndNum((currentPage * 10) + "");
        Request<Product> request = new Request<Product>();
        request.product = product;
        HttpHelper.generateRequest(this, request, "PRODUCTYPELIST", this, ConstantsKey.PRODUCTYPELIST);

    }

    private void initTitle() {
        ImageButton ib_right = findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.gouwuche);
        ib_right.setOnClickListener(this);
        RelativeLayout rl_search_frame = (RelativeLayout) findViewById(R.id.rl_search_frame);
        rl_search_frame.setVisibility(View.VISIBLE);
        rl_search_frame.setOnClickListener(this);
        EditText et_content = (EditText) findViewById(R.id.et_content);
        et_content.setVisibility(View.GONE);
        TextView tv_center_rl = (TextView) findViewById(R.id.tv_center_rl);
        tv_center_rl.setVisibility(View.VISIBLE);
        TextView tv_center = findTextViewById(R.id.tv_center);
        tv_center.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        productList = new ArrayList<>();
        ll_scrollView = (LinearLayout) findViewById(R.id.ll_scrollView);
        product_lv_listView = (XListView) findViewById(R.id.product_lv_listView);
        product_lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header holds the banner pager and its dots, which is why vp_viewpager and ll_dots
        // are looked up inside list_header rather than the activity layout.
        list_header = getLayoutInflater().inflate(R.layout.activity_prolist_header, null);
        // A blank 6dp row at the bottom of the list. Because it adds a footer position,
        // onItemClick checks the upper bound.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6.0F)));
        product_lv_listView.addFooterView(footerView);
        product_lv_listView.addHeaderView(list_header);
        product_lv_listView.setPullRefreshEnable(true);
        product_lv_listView.setXListViewListener(this);
        product_lv_listView.setRefreshTime(getTime());
        product_lv_listView.setOnItemClickListener(this);
        vp_viewpager = (ViewPager) list_header.findViewById(R.id.vp_viewpager);
        ll_dots = (LinearLayout) list_header.findViewById(R.id.ll_dots);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the carousel loop. Each handled message posts the next one 4000 ms later, so
        // exactly one tick stays pending until onStop removes it.
        handler.sendEmptyMessageDelayed(34, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_right:
                openActivity(ShoppingCarActivity.class);
                break;
            case R.id.rl_search_frame:
                Bundle b = new Bundle();
                b.putString("search_from", "search_from_store");
                openActivity(SearchActivity.class, b);
                break;
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves forward one page and then refreshes the dots. The adapter is only set in
            // onResponse, so ticks that fire before the first reply act on a pager with no
            // adapter.
            vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
            updateDotsBackGround();
            handler.sendEmptyMessageDelayed(34, 4000);
        }
    };

    /**
     * Adds one dot per banner, or a single dot when there are none, with the first dot
     * highlighted. It needs mParamsDot, which onResponse creates just before calling it.
     */
    private void addDots() {
        int num;
        if (bannerLists.size() != 0) {
            num = bannerLists.size();
        } else {
            num = 1;
        }
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(this);
            if (i == 0) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    /**
     * Highlights only the dot whose index equals mCurrentPage. Any other value, such as the
     * initial 4000, leaves every dot unhighlighted.
     */
    private void updateDotsBackGround() {
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns a pager position into a dot index. For example, with 3 banners, position 3302 maps
        // to 3302 % 3 = 2. With no banners, every position maps to dot 0.
        if (bannerLists.size() != 0) {
            mCurrentPage = position % (bannerLists.size());
        } else {
            mCurrentPage = position % 1;
        }
        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Holds a pager position until onResponse sets it, and a dot index once onPageSelected has
     * run.
     */
    private int mCurrentPage = 4000;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position i counts header rows, so the header count is subtracted to get the product
        // index. The bounds check ignores taps on the header and the footer. Only products whose
        // sale status is "1" open the detail screen; any other status shows a toast.
        if (i >= product_lv_listView.getHeaderViewsCount() && i - product_lv_listView.getHeaderViewsCount() < productList.size()) {// 打开商品详情之前,先判断是否已下架,若下架则不可点击进入详情界面
            if (productList.get(i - product_lv_listView.getHeaderViewsCount()).getSaleStatus().equals("1")) {
                Bundle b = new Bundle();
                b.putString("productId", productList.get(i - product_lv_listView.getHeaderViewsCount()).getProductId());
                openActivity(CommodityDetailActivity.class, b);
            } else {
                ToastUtil.showShort(this, "该商品已经下架");
            }
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        switch (callBackKey) {
            case ConstantsKey.PRODUCTYPELIST:
                // The dots are cleared on every reply so that addDots never stacks a second set on
                // top of the first.
                ll_dots.removeAllViews();
                if (currentPage == 1) { //当页码值为1时，清除之前集合中的数据内容
                    productList.clear();
                }
                if (bannerLists != null) {
                    bannerLists.clear();
                }
                Gson gson = new Gson();
                productTypeList = gson.fromJson(response,
                        ProductTypeListBean.class);
                bannerLists = productTypeList.getBannerList();
                // New items are added to the end of the list. On page 1 the list was already
                // emptied above, so a refresh replaces the content.
                for (int i = 0; i < productTypeList.getProductList().size(); i++) {
                    productList.add(productTypeList.getProductList().get(i));
                }
                // The start position is a large multiple of the banner count, so it maps to dot 0
                // and leaves many pages to move through. For example, 3 banners give 3300, and
                // 3300 % 3 = 0. With no banners it is 0.
                mCurrentPage = bannerLists.size() * 1100;
                mParamsDot = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mParamsDot.rightMargin = DensityUtils.dp2px(5.0F);
                addDots();
                StoreViewPagerAdapter mAdapter = new StoreViewPagerAdapter(this, bannerLists);
                vp_viewpager.setAdapter(mAdapter);
                vp_viewpager.setOnPageChangeListener(this);
                vp_viewpager.setCurrentItem(mCurrentPage);
                // Checks the whole accumulated list, so this toast only appears when nothing has
                // been loaded at all.
                if (productList == null || productList.size() <= 0) {
                    ToastUtil.showShort(this, "无更多数据");
                }
                // This counts only the page just received, not the whole accumulated list.
                int pageSize = productTypeList.getProductList().size();
                // A full page of 10 turns load-more on. A short page turns it off. A page larger
                // than 10 leaves both flags as they were and only shows the toast.
                if (pageSize < 10) { //不足一页时，关闭加载更多
                    product_lv_listView.setPullLoadEnable(false);
                    product_lv_listView.setPullRefreshEnable(true);  //只打开下拉刷新
                } else if (pageSize == 10) { //满一页时，打开加载更多和刷新
                    product_lv_listView.setPullLoadEnable(true);
                    product_lv_listView.setPullRefreshEnable(true);
                } else {
                    ToastUtil.showShort(this, "无更多数据");
                }
                // A new adapter is built over the same productList for every reply, instead of
                // notifying the old one.
                ProductListAdapter productListAdapter = new ProductListAdapter(this, productList);

                // Setting a new adapter would jump the list back to the top. The first visible
                // position and its pixel offset are saved first and restored afterwards, so after
                // loading page 2 the user stays on the rows they were reading.
                if (currentPage > 1) {  //更多数据加载
                    int firstVisible = product_lv_listView.getFirstVisiblePosition();
                    View firstChild = product_lv_listView.getChildAt(0);
                    product_lv_listView.setAdapter(productListAdapter);
                    product_lv_listView.setSelectionFromTop(firstVisible, firstChild == null ? 0 : firstChild.getTop());
                    onLoad();
                } else if (product_lv_listView.isRefreshing()) {//当刷新时，页面重新显示
                    product_lv_listView.setAdapter(productListAdapter);
                    onLoad();
                } else {
                    product_lv_listView.setAdapter(productListAdapter);
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onResponse clear the old items before adding the fresh page.
        currentPage = 1;
        getProductList();
    }

    @Override
    public void onLoadMore() {
        currentPage = currentPage + 1;
        getProductList();
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        ToastUtil.showShort(this, errorMessage);
        if (product_lv_listView.isLodingMore()) {
            // Rolls back the increment from onLoadMore so the next pull asks for the same page
            // again. A failed refresh keeps page 1.
            currentPage = currentPage - 1;
        }
        onLoad();
    }

    private String getTime() {
        // Month-day hour:minute stamp, shown as the list's last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one is running, and stamps the
     * current time.
     */
    private void onLoad() {
        product_lv_listView.stopRefresh();//停止刷新动作，显示刷新结果
        product_lv_listView.stopLoadMore();//停止加载更多动作，显示刷新结果
        product_lv_listView.setRefreshTime(getTime());//设置刷新时间
    }
}
