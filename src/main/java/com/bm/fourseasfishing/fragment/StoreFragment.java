/*
 * Builds the store home screen: it asks the server for the mall index, fills a looping top banner
 * carousel with dot indicators, and shows either a recommendation grid or a product list depending
 * on the user's role. It also lists bottom banners and routes taps to other screens. onResume
 * clears the dots and sends the request. onResponse parses the JSON, splits the banners by
 * position and fills the views, and a Handler started in onStart and cleared in onStop moves the
 * carousel forward every four seconds. Taps on the title bar and the page sections go through one
 * click handler, which sends logged-out users to the login screen.
 */
package com.bm.fourseasfishing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveListActivity;
import com.bm.fourseasfishing.activity.AdvisoryActivity;
import com.bm.fourseasfishing.activity.ApplyAgentActivity;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.activity.CommodityListActivity;
import com.bm.fourseasfishing.activity.DirectSeedingActivity;
import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.activity.MessageActivity;
import com.bm.fourseasfishing.activity.NearStoreActivity;
import com.bm.fourseasfishing.activity.SearchActivity;
import com.bm.fourseasfishing.activity.StoreDetailActivity;
import com.bm.fourseasfishing.adapter.MainViewPagerAdapter;
import com.bm.fourseasfishing.adapter.RecommendAdapter;
import com.bm.fourseasfishing.adapter.StoreBannerListAdapter;
import com.bm.fourseasfishing.adapter.StoreProductListAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BannerList;
import com.bm.fourseasfishing.model.IconList;
import com.bm.fourseasfishing.model.MallIndex;
import com.bm.fourseasfishing.model.MallIndexBean;
import com.bm.fourseasfishing.model.PlatformShop;
import com.bm.fourseasfishing.model.ProductTypeList;
import com.bm.fourseasfishing.model.RecommendList;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.TopicList;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.view.RushBuyCountDownTimerView;
import com.bm.fourseasfishing.widget.ScrollGridView;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.google.gson.Gson;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;

/**
 * Acts as its own page-change, click and item-click listener, so the ViewPager, the title bar
 * buttons, the section layouts and both product lists all report back to the callbacks below.
 */
public class StoreFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private ViewPager vp_viewpager;
    private LinearLayout ll_dots;
    private FragmentManager fragmentManager;
    private LinearLayout.LayoutParams mParamsDot;
    private LinearLayout userLinear, shopkeeperLinear;
    private FrameLayout ll_all_category3, ll_all_category4, ll_all_category5, ll_all_category6, ll_all_category7, ll_all_category8, ll_all_category9, ll_all_category10, ll_all_category11, ll_all_category12;
    private TextView textView, textView1, textView2, textView3;
    private LinearLayout ll_member_dedicated, ll_one, ll_two, ll_three, ll_goods_share;
    private ImageView iv_diaoyou, iv_ath_store, iv_look_store, iv_all_img1, iv_all_img2, iv_all_img3, iv_all_img4, iv_all_img5, iv_all_img6, iv_all_img7
            , iv_all_img8, iv_all_img9, iv_all_img10, iv_all_img11, iv_all_img12;
    private TextView store_tv_product1, store_tv_product2, store_tv_product3, store_tv_product4, store_tv_product5, store_tv_product6, store_tv_product7
            , store_tv_product8, store_tv_product9, store_tv_product10, store_tv_product11, store_tv_product12;
    private TextView tv_des1, tv_des2, tv_des3, tv_des4, tv_des5, tv_des6, tv_des7, tv_des8, tv_des9, tv_des10, tv_des11, tv_des12;
    private TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six, tv_seven, tv_eight, tv_nine, tv_ten, tv_eleven;
    private TextView tv_context_one, tv_context_two, tv_context_three, tv_context_four, tv_context_five, tv_context_six, tv_context_seven, tv_context_eight;

    /**
     * 首批新品  新品速购
     */
    private LinearLayout ll_first_issue_new_good;
    /**
     * 今日推荐  品牌代理  今日推荐所包含的列表
     */
    private LinearLayout ll_advanced_brand, ll_whole_sea_choose;
    /**
     * 明星荐购   钓场列表
     */
    private LinearLayout ll_star_recommend;
    /**
     * 全球好货  钓圈咨询
     */
    private LinearLayout ll_global_good_news;
    /**
     * 助你成为钓鱼达人
     */
    private LinearLayout ll_store_collect, ll_store_introduce;


    private LinearLayout ll_im1, ll_im2, ll_im3;
    private ImageView iv_img1, iv_img2, iv_img3, iv_img16, iv_img17, iv_img18, iv_line;

    private ImageView iv_bottom_banner, iv_bottom_banner_one;
    private ImageView iv_one, iv_two, iv_three, iv_four, iv_five, iv_six, iv_seven, iv_eight;
    /**
     * 品牌代理 里面的列表  SCROLL的GRIDVIEW
     */
    private ScrollGridView gv_gridView;
    private ScrollListView lv_listView;
    private ScrollListView banner_lv_listView;
    private String bottomBannerUrl;
    private String bottomBannerImaUrl;

    private ImageView stockImageView;
    private LinearLayout followLayout;
    private TextView storeTextView, dianjiguanzhu;
    private ScrollView scrollView;


    /**
     * Holds every banner from the last mall index response; topBannerLists and bottomBannerLists
     * are filtered from it by banner position.
     */
    private ArrayList<BannerList> bannerLists;
    private ArrayList<IconList> iconLists;
    private ArrayList<TopicList> topicLists;
    private ArrayList<RecommendList> recommendLists;
    /**
     * 购物车橱窗列表
     */
    private ArrayList<ProductTypeList> productTypeLists;
    private RushBuyCountDownTimerView timerView;
    private PlatformShop platformShop;
    private ArrayList<BannerList> topBannerLists;

    private ArrayList<BannerList> bottomBannerLists;


    /**
     * Takes over the host activity's shared title bar, so it must run while that activity's title
     * views exist.
     */
    @Override
    public void setTitleData() {
        initTitleData();
        RelativeLayout rl_top = mActivity.findRelativeLayoutById(R.id.rl_top);
        // Shows the scan button on the left, the message button on the right and a tappable search
        // frame, and hides the real text field so a tap on the frame opens the search screen
        // instead of typing.
        rl_top.setBackgroundColor(Color.parseColor("#ff581d"));
        ImageButton ib_left = mActivity.findImageButtonById(R.id.ib_left);
        ib_left.setVisibility(View.VISIBLE);
        ib_left.setImageResource(R.drawable.saoyisao);
        ib_left.setOnClickListener(this);

        ImageButton ib_right = mActivity.findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.xiaoxi_shoppingcar);
        ib_right.setOnClickListener(this);
        RelativeLayout rl_search_frame = (RelativeLayout) mActivity.findViewById(R.id.rl_search_frame);
        rl_search_frame.setVisibility(View.VISIBLE);
        rl_search_frame.setOnClickListener(this);
        EditText et_content = (EditText) mActivity.findViewById(R.id.et_content);
        et_content.setVisibility(View.GONE);
        TextView tv_center_rl = (TextView) mActivity.findViewById(R.id.tv_center_rl);
        tv_center_rl.setVisibility(View.VISIBLE);
        TextView tv_center = mActivity.findTextViewById(R.id.tv_center);
        tv_center.setVisibility(View.INVISIBLE);

    }


    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds only the views this class uses later; the many other declared view fields are
        // never assigned here and stay null.
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        ll_dots = (LinearLayout) view.findViewById(R.id.ll_dots);
        shopkeeperLinear = (LinearLayout) view.findViewById(R.id.fragment_store_layout_listView);
        userLinear = (LinearLayout) view.findViewById(R.id.fragment_store_layout_gridView);
        ll_first_issue_new_good = (LinearLayout) view.findViewById(R.id.ll_first_issue_new_good);
        ll_advanced_brand = (LinearLayout) view.findViewById(R.id.ll_advanced_brand);
        ll_star_recommend = (LinearLayout) view.findViewById(R.id.ll_star_recommend);
        ll_global_good_news = (LinearLayout) view.findViewById(R.id.ll_global_good_news);
        followLayout = (LinearLayout) view.findViewById(R.id.fragment_store_follow_layout);
        storeTextView = (TextView) view.findViewById(R.id.fragment_store_platform_store);
        gv_gridView = (ScrollGridView) view.findViewById(R.id.gv_gridView);
        lv_listView = (ScrollListView) view.findViewById(R.id.lv_listView);
        scrollView = (ScrollView) view.findViewById(R.id.fragment_store_scrollview);
        banner_lv_listView = (ScrollListView) view.findViewById(R.id.fragment_store_bottom_banner_list);
        iv_bottom_banner_one = (ImageView) view.findViewById(R.id.iv_bottom_banner_one);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        iv_one = (ImageView) view.findViewById(R.id.iv_one);
        stockImageView = (ImageView) view.findViewById(R.id.fragment_store_stock);
        dianjiguanzhu = (TextView) view.findViewById(R.id.dianjiguanzhu);
        // Created once here because onResponse and setBanner clear and refill these lists on every
        // load instead of replacing them.
        topBannerLists = new ArrayList<>();
        bottomBannerLists = new ArrayList<>();
        // Keeps the nested grid and list from taking focus when their adapters fill, which inside
        // a ScrollView can make the page jump down to them.
        gv_gridView.setFocusable(false);
        lv_listView.setFocusable(false);
        ll_advanced_brand.setOnClickListener(this);
        ll_star_recommend.setOnClickListener(this);
        ll_first_issue_new_good.setOnClickListener(this);
        ll_global_good_news.setOnClickListener(this);
        dianjiguanzhu.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the auto-scroll loop; message 34 reaches the handler after 4000 ms, and the
        // handler schedules the next one itself.
        handler.sendEmptyMessageDelayed(34, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending message, which ends the auto-scroll loop until onStart runs again.
        handler.removeCallbacksAndMessages(null);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Dots are cleared before each reload because setBannerData adds a fresh set when the
        // response arrives; without this they would pile up on each resume.
        ll_dots.removeAllViews();
        getMallIndexData();

        // Role-dependent header: the agent role sees a follow prompt or the followed shop, and the
        // shopkeeper role sees the shop label with different icons and text. Any other role
        // changes none of these views.
        if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
            // An empty follow list, or a first shopId of "*" or "", counts as no followed shop and
            // shows the follow prompt; otherwise the first followed shop's name is shown.
            if (application.getUser_2().followShopList.size() == 0 || application.getUser_2().followShopList.get(0).shopId.equals("*") || application.getUser_2().followShopList.get(0).shopId.equals("")) {

                followLayout.setVisibility(View.VISIBLE);
                storeTextView.setVisibility(View.GONE);

            } else {
                followLayout.setVisibility(View.GONE);
                storeTextView.setVisibility(View.VISIBLE);
                storeTextView.setText(application.getUser_2().followShopList.get(0).shopName);
            }
            iv_one.setBackgroundResource(R.drawable.yujudian);
            tv_one.setText("渔具店");
            stockImageView.setBackgroundResource(R.drawable.diaoyou_shenfen);
        }else if(application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
            // For the shopkeeper role the store label is shown but its text is not set here.
            followLayout.setVisibility(View.GONE);
            storeTextView.setVisibility(View.VISIBLE);

            iv_one.setBackgroundResource(R.drawable.sihaiyouxun);
            tv_one.setText("独家代理");
            stockImageView.setBackgroundResource(R.drawable.dianzhu);
        }

    }

    private void getMallIndexData() {
        MallIndex mallIndex = new MallIndex();
        // The request carries the device IMEI, the member id and the channel; its reply comes back
        // through onResponse with the MALLINDEX key.
        mallIndex.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        if (application.getUser_2() != null) {
            mallIndex.setMemberId(application.getUser_2().memberId);
        } else {
            // With no user the member id is sent as an empty string instead of being left unset.
            mallIndex.setMemberId("");
        }
        mallIndex.setChannel(Constants.Channel);
        Request<MallIndex> request = new Request<>();
        request.mallIndex = mallIndex;
        HttpHelper.generateRequest(mActivity, request, "MALLINDEX", this, ConstantsKey.MALLINDEX);


    }

    /**
     * 初始化指示器
     */
    private void addDots() {
        int num;
        // Uses one dot per top banner, falling back to a single dot when there are no top banners,
        // so the indicator row is never empty.
        if (topBannerLists.size() != 0) {
            num = topBannerLists.size();
        } else {
            num = 1;
        }
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(mActivity);
            // Only the first dot starts highlighted, matching a carousel that opens on its first
            // banner.
            if (i == 0) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
            // mParamsDot must already be set, which setBannerData does right before calling this.
            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    /**
     * Index of the highlighted dot. onPageSelected reduces it modulo the banner count, while
     * onResponse briefly stores a raw page position in it.
     */
    private int mCurrentPage = 0;

    /**
     * 刷新指示器背景
     */
    private void updateDotsBackGround() {
        // Highlights the dot whose index equals mCurrentPage and resets all others; if
        // mCurrentPage is outside the dot range, no dot is highlighted.
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
        }
    }

    /**
     * 轮播图切换逻辑
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves one page forward, refreshes the dots and re-posts message 34 after
            // 4000 ms, so the loop runs until onStop removes the pending message.
            vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
            updateDotsBackGround();
            handler.sendEmptyMessageDelayed(34, 4000);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps an ever-growing page position onto a banner index; with 3 top banners, page 3301
        // gives 3301 % 3 = 1, the second dot. With no banners the result is always 0.
        if (topBannerLists.size() != 0) {
            mCurrentPage = position % topBannerLists.size();
        } else {
            mCurrentPage = position % 1;
        }

        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // A logged-out user who taps anything here is sent to the login screen instead of the
        // tapped target.
        if (application.isLogin) {
            switch (v.getId()) {
                //扫描二维码
                case R.id.ib_left:
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, Constants.QR);
                    break;
                case R.id.dianjiguanzhu:
                    openActivity(NearStoreActivity.class);
                    break;
                case R.id.ll_global_good_news://钓圈资讯
                    openActivity(DirectSeedingActivity.class);
                    break;
                case R.id.ll_advanced_brand://今日推荐---品牌代理
                    openActivity(AdvisoryActivity.class);
                    break;
                case R.id.ll_first_issue_new_good://首批新品
                    // Agent users are sent to nearby stores; every other role opens the commodity
                    // list with tab type code "09".
                    if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {//游客
                        openActivity(NearStoreActivity.class);
                    } else {//店主
                        Bundle bundle = new Bundle();
                        bundle.putString("tabtypeCode", "09");
                        openActivity(CommodityListActivity.class, bundle);
                    }
                    break;
                case R.id.ll_star_recommend:
                    openActivity(ActiveListActivity.class);
                    break;
                case R.id.ib_right://messageActivity
                    // Messaging opens only when the user has a chat user name and the chat service
                    // reports logged in; otherwise a toast is shown, long in the first case and
                    // short in the second.
                    if (!TextUtils.isEmpty(application.getUser_2().huanXinUserName)) {
                        if (application.huanXinIsLogin) {
                            openActivity(MessageActivity.class);
                        } else {
                            ToastUtil.showLong(getActivity(), "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
                        }
                    } else {
                        ToastUtil.showShort(getActivity(), "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
                    }
                    break;
                case R.id.rl_search_frame://搜索栏
                    Bundle b = new Bundle();
                    b.putString("search_from", "search_from_store");
                    openActivity(SearchActivity.class, b);
                    break;

                default:
                    break;
            }
        } else {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.QR) {
                if (null != data) {
                    String result = data.getStringExtra("result");
                    // Keeps everything after the first "l/" in the scanned text as the shop id;
                    // for "shop/detail/88" that is "88". If "l/" is absent, indexOf gives -1 and
                    // only the first character is dropped.
                    result = result.substring(result.indexOf("l/") + 2, result.length());
                    Log.e("dinglpdddddddddd", result);
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("shopId", result);
                    startActivity(intent);

                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Serves both the recommendation grid and the product list, since both are backed by
        // recommendLists; a sale status of "1" opens the product detail, and anything else shows
        // an off-shelf toast.
        if (recommendLists.get(position).getSaleStatus().equals("1")) {
            Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
            intent.putExtra("productId", recommendLists.get(position).getProductId());
            startActivity(intent);
        } else {
            ToastUtil.showShort(getContext(), "该商品已经下架");
        }

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Only the mall index reply is handled; its JSON is mapped to MallIndexBean with Gson.
        if (callBackKey == ConstantsKey.MALLINDEX) {
            Gson gson = new Gson();
            MallIndexBean mallIndexBean = gson.fromJson(response, MallIndexBean.class);
            bannerLists = mallIndexBean.getBannerList();
            // Cleared before filtering so a reload doesn't keep the previous response's banners.
            topBannerLists.clear();
            for (int i = 0; i < bannerLists.size(); i++) {
                if (bannerLists.get(i).getBannerPosition().equals("TOP")) {
                    topBannerLists.add(bannerLists.get(i));
                }
            }
            // Starts the carousel at a page that is a multiple of the banner count, so the page
            // number modulo the count lands on the first banner and there are many pages to swipe
            // back through; 3 banners give page 3300, and 3300 % 3 = 0.
            mCurrentPage = topBannerLists.size() * 1100;
            iconLists = mallIndexBean.getIconList();
            topicLists = mallIndexBean.getTopicList();
            recommendLists = mallIndexBean.getRecommendList();
            platformShop = mallIndexBean.getPlatformShop();
            productTypeLists = mallIndexBean.getProductTypeList();

            // The agent role gets the recommendation grid and the shopkeeper role gets the product
            // list; each path also fills the bottom banners. Any other role leaves both sections
            // unchanged.
            if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                setRecommendList();
                userLinear.setVisibility(View.VISIBLE);
                shopkeeperLinear.setVisibility(View.GONE);
            } else if (application.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                setProductList();
                userLinear.setVisibility(View.GONE);
                shopkeeperLinear.setVisibility(View.VISIBLE);
            }
            // Runs after the top banners are filtered and mCurrentPage is set, because it sizes
            // the dots and picks the starting page from them.
            setBannerData();
        }
    }

    private void setBannerData() {
        // Layout for each dot: wrap content with a 5 dp right margin, converted to pixels.
        mParamsDot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5);
        addDots();

        // The cast requires the host activity to be MainActivity; any other host throws a
        // ClassCastException here.
        MainViewPagerAdapter mAdapter = new MainViewPagerAdapter((MainActivity) getActivity(), topBannerLists);
        vp_viewpager.setAdapter(mAdapter);
        // The listener is attached before jumping to the start page, so the jump can report
        // through onPageSelected and bring mCurrentPage back to a banner index.
        vp_viewpager.setOnPageChangeListener(this);
        vp_viewpager.setCurrentItem(mCurrentPage);
    }

    private void setRecommendList() {
        RecommendAdapter recommendAdapter = new RecommendAdapter(mActivity, recommendLists, R.layout.item_commodity_detail_grid);
        gv_gridView.setAdapter(recommendAdapter);
        gv_gridView.setOnItemClickListener(this);
        setBanner();
    }

    private void setBanner() {
        // Bottom banners are rebuilt from bannerLists on every load, so this must run after
        // onResponse has replaced bannerLists.
        bottomBannerLists.clear();
        for (int i = 0; i < bannerLists.size(); i++) {
            if (bannerLists.get(i).getBannerPosition().equals("BOTTOM")) {
                bottomBannerLists.add(bannerLists.get(i));
            }
        }
        // With no bottom banners a single placeholder image is shown instead of the list.
        if (bottomBannerLists.size() == 0) {
            iv_bottom_banner_one.setVisibility(View.VISIBLE);
        } else {
            iv_bottom_banner_one.setVisibility(View.GONE);
            StoreBannerListAdapter storeBannerListAdapter = new StoreBannerListAdapter(getContext(), bottomBannerLists, R.layout.item_commodity_detail_banner_list);

            banner_lv_listView.setAdapter(storeBannerListAdapter);
            banner_lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Checks the role at tap time: the agent role opens the commodity list with
                    // tab type code "09", and other roles open the agent application screen,
                    // passing the banner URL as the activity code.
                    if (application.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tabtypeCode", "09");
                        openActivity(CommodityListActivity.class, bundle);
                    } else {
                        Intent intent = new Intent(getContext(), ApplyAgentActivity.class);
                        intent.putExtra("activityCode", bottomBannerLists.get(position).getBannerUrl());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void setProductList() {
        StoreProductListAdapter listAdapter = new StoreProductListAdapter(mActivity, recommendLists, R.layout.item_commodity_detail_list);
        lv_listView.setAdapter(listAdapter);
        lv_listView.setOnItemClickListener(this);
        setBanner();
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Failures from the mall index request show the server's message as a short toast; the
        // views keep whatever the last successful load put in them.
        ToastUtil.showShort(getActivity(), errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
