/*
 * Shows one product's detail screen and runs the cart, collect, buy, share, complaint, chat, call
 * and agent-apply actions for it. onCreate binds the views and listeners, then sends five requests
 * keyed by the "productId" intent extra. Each reply returns through onResponse, which fills shared
 * fields such as productDetail, productSkuBean, detailList and seeAgainBean that later clicks
 * read. The spec popup matches the picked model, size and colour to a sku, which sets price,
 * stock, limits and skuId, and then adds to the cart or opens order confirmation. A Handler moves
 * the image carousel every four seconds while the screen is started.
 */
package com.bm.fourseasfishing.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.DetailViewPagerAdapter;
import com.bm.fourseasfishing.adapter.FlowAdapter;
import com.bm.fourseasfishing.adapter.MyGridViewAdapter;
import com.bm.fourseasfishing.base.ActivityTaskManager;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.Colors;
import com.bm.fourseasfishing.model.Complaint;
import com.bm.fourseasfishing.model.DetailListBean;
import com.bm.fourseasfishing.model.Enroll;
import com.bm.fourseasfishing.model.EvaluateAdmin;
import com.bm.fourseasfishing.model.EvaluateList;
import com.bm.fourseasfishing.model.GraphicdetailBean;
import com.bm.fourseasfishing.model.Models;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.ProductDetail;
import com.bm.fourseasfishing.model.ProductDetailBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.ProductSkuBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SeeAgainBean;
import com.bm.fourseasfishing.model.Sizes;
import com.bm.fourseasfishing.model.TabCodeList;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.PixelUtil;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.view.FlowLayout;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.FullScreenWidthDialog;
import com.bm.fourseasfishing.widget.ScrollGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.ui.RouteActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商品详情界面
 */
public class CommodityDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,AdapterView.OnItemClickListener,AMapLocationListener {
    /**
     * Image carousel. Its adapter and first item are set in show() once the detail reply arrives,
     * and the handler moves it one item forward on each tick.
     */
    private ViewPager vp_viewpager;
    /**
     * Holds one indicator dot per product image. addDots builds the dots and updateDotsBackGround
     * recolours them from mCurrentPage.
     */
    private LinearLayout ll_dots;
    /**
     * Tab labels for the graphic detail entries. The detail reply makes as many of them visible as
     * detailList has entries, up to four, and each click loads the entry at the same position.
     */
    private TextView tv_picture_detail_one, tv_picture_detail_two, tv_picture_detail_three, tv_picture_detail_four;

    /**
     * Grid of the "see again" recommendations. Its adapter is set when that reply arrives, and
     * item clicks go to onItemClick.
     */
    private ScrollGridView gv_gridView;
    private ScrollView sv_scrollView;
    private LinearLayout ll_pics;
    private RelativeLayout rl_root, rl_color_size, rl_service_explain;

    /**
     * Carousel timer. Any message moves the pager one item forward, refreshes the dots and posts
     * the next tick 4000 ms later, so the chain keeps running until onStop removes every pending
     * message. onStart posts the first tick. Because posts come only from onStart and from this
     * method, a single chain runs at a time.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int mPagePosition = vp_viewpager.getCurrentItem();

            mPagePosition++;
            vp_viewpager.setCurrentItem(mPagePosition);

            // 更新dotsGroup的背景
            updateDotsBackGround();
            handler.sendEmptyMessageDelayed(0x22, 4000);
        }
    };

    private ImageView iv_goBack, iv_shoppingcar, iv_position;
    /**
     * ll_type, ll_size and ll_color are rebound to new views each time the popup is built.
     * fl_biaoqian shows the product's tag chips.
     */
    private FlowLayout ll_type, ll_size, ll_color, fl_biaoqian;
    /**
     * The *_preView fields hold the last chip picked in each popup row, so the next pick in that
     * row can restore it to the unselected look. The popup fills tv_count, tv_inventory and
     * tv_price with its own views each time it is built.
     */
    private TextView tv_price, tv_inventory, color_preView, size_preView, model_preView, prodetail_tv_price_old_text, tv_price_old, prodetail_tv_price_credit_text;

    /**
     * Shared layout params for every dot, with a 5dp right margin. show() builds them before
     * addDots uses them.
     */
    private LinearLayout.LayoutParams mParamsDot;
    private LinearLayout ll_price, prodetail_tv_price_old_layout, activity_commodity_see_again_layout;
    private TextView tv_share, tv_check_comments, tv_mobile_phone2, tv_mobile_phone, tv_message, tv_message2, tv_collect, tv_add_shopping_car, tv_immediately_buy, tv_count, prodetail_tv_productname, prodetail_tv_distmode1, prodetail_tv_distmode2, prodetail_tv_distmode3, prodetail_tv_paramdef1, prodetail_tv_price, prodetail_tv_price_credit, nameTextView, evaluateTextView, evaluateNumTextView, activity_commodity_detail_price;
    private LinearLayout ll_bottom_control, ll_bottom_control2;
    private WebView webView;
    private ShareUtils mShareUtils;
    private ImageView starOneImageView, starTwoImageView, starThreeImageView, starFourImageView, starFiveImageView, photoImageView;
    /**
     * The spec popup that is showing. The close button and a cart success set it back to null.
     */
    private FullScreenWidthDialog dialog;
    /**
     * Graphic detail entries from the detail reply. The four tab clicks read positions 0 to 3 of
     * this list.
     */
    private List<DetailListBean> detailList;
    private TextView applyagent;

    /**
     * isCollect mirrors the server's collect state and decides whether a tap collects or
     * un-collects. joinCart records which bottom button opened the popup: true for cart, false for
     * buy.
     */
    private boolean isCollect, joinCart;


    /**
     * These values are set by the popup. skuId, maxnum, minnum and salePrice come from the last
     * sku match, and salePrice is reset to the product price on each chip pick. productNum is the
     * count on confirm. All are strings and are parsed where they are used.
     */
    private String salePrice, skuId, productNum, maxnum, minnum;
    private ArrayList<ProductListBean> proList;

    private ProductDetailBean productDetail;
    private SeeAgainBean seeAgainBean;
    private ProductSkuBean productSkuBean;
    private EvaluateList evaluateList;
    /**
     * Starts at 4000, and show() passes it to setCurrentItem as the first pager item.
     * onPageSelected then replaces it with an image index.
     */
    private int mCurrentPage = 4000;

    /**
     * stockSize holds the matched sku's stock text, such as "12.00", and "0" means the current
     * picks match no sku. intStockSize holds the integer part, such as "12", which the bottom
     * buttons and confirm check.
     */
    private String strModelId, strColorId, strSizeId, stockSize = "0", intStockSize = "0";//最库存数量及对应价格
    private Models clickModel;
    private Sizes clickSize;
    private Colors clickColor;
    /**
     * The default is "1", but both the quantity buttons and confirm store the purchase count here,
     * and buy() multiplies salePrice by it.
     */
    private String discountRate = "1";//折扣比率,传递订单参数字段
    /**
     * Set to false when the spec row opens the popup. While it is false, confirm adds to the cart
     * whichever bottom button was used.
     */
    private boolean isStart = true;//判断活动还是普通商品状态,true表示普通商品
    private final static int PHONES_DISPLAY_NAME_INDEX = 0;//联系人显示名称
    private final static int PHONES_NUMBER_INDEX = 1;//电话号码

    /**
     * Columns read from the SIM phonebook query. Position 0 is read as the name and position 1 as
     * the number, matching the two index constants above.
     */
    private final static String[] PHONES_PROJECTION = new String[]{"display_name", "data1", "photo_id", "contact_id"};
    /**
     * downY and dy track a vertical drag on the scroll view. mHeight is the screen height, which
     * show() stores for that drag check.
     */
    private int downY, dy;
    private int mHeight;
    /**
     * Both stay 0.0 until the first successful location fix. The comments screen and the route
     * screen read them.
     */
    private double latitude;
    private double longitude;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Binding order matters here. location() creates mLocationClient before onStart calls
     * startLocation on it, and initData needs a logged-in user, because each product request reads
     * getUser_2().memberId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_commodity_detail);
        mShareUtils = new ShareUtils(this);

        location();
        // A non-null saved state means the activity is being recreated, so the launching intent is
        // passed to the share helper's handleWeiboResponse.
        if (savedInstanceState != null) {
            mShareUtils.handleWeiboResponse(getIntent());
        }
        // Hides the base layout's top bar, because this screen has its own back, cart and position
        // icons.
        findRelativeLayoutById(R.id.rl_top).setVisibility(View.GONE);
        vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        gv_gridView = (ScrollGridView) findViewById(R.id.gv_gridView);
        sv_scrollView = (ScrollView) findViewById(R.id.sv_scrollView);
        iv_goBack = (ImageView) findViewById(R.id.iv_goBack);
        iv_shoppingcar = (ImageView) findViewById(R.id.iv_shoppingcar);
        iv_position = (ImageView) findViewById(R.id.iv_position);

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_check_comments = (TextView) findViewById(R.id.tv_check_comments);
        tv_mobile_phone2 = (TextView) findViewById(R.id.tv_mobile_phone2);
        tv_mobile_phone = (TextView) findViewById(R.id.tv_mobile_phone);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message2 = (TextView) findViewById(R.id.tv_message2);

        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_price_old = (TextView) findViewById(R.id.prodetail_tv_price_old);//原价
        tv_add_shopping_car = (TextView) findViewById(R.id.tv_add_shopping_car);
        tv_immediately_buy = (TextView) findViewById(R.id.tv_immediately_buy);
        rl_service_explain = (RelativeLayout) findViewById(R.id.rl_service_explain);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        rl_color_size = (RelativeLayout) findViewById(R.id.rl_color_size);
        fl_biaoqian = (FlowLayout) findViewById(R.id.fl_biaoqian);
        //商品详情界面重要信息
        prodetail_tv_productname = (TextView) findViewById(R.id.prodetail_tv_productname);//商品名
        prodetail_tv_distmode1 = (TextView) findViewById(R.id.prodetail_tv_distmode1);//物流类型
        prodetail_tv_distmode2 = (TextView) findViewById(R.id.prodetail_tv_distmode2);
        prodetail_tv_distmode3 = (TextView) findViewById(R.id.prodetail_tv_distmode3);
        prodetail_tv_paramdef1 = (TextView) findViewById(R.id.prodetail_tv_paramdef1);//商品的服务说明
        prodetail_tv_price = (TextView) findViewById(R.id.prodetail_tv_price);//商品的价格
        prodetail_tv_price_credit = (TextView) findViewById(R.id.prodetail_tv_price_credit);//代理赚取价格


        //网络获取评价
        nameTextView = (TextView) findViewById(R.id.tv_comment_name);
        photoImageView = (ImageView) findViewById(R.id.iv_img);
        evaluateTextView = (TextView) findViewById(R.id.tv_comment_content);

        starOneImageView = (ImageView) findViewById(R.id.activity_commodity_detail_star_one);
        starTwoImageView = (ImageView) findViewById(R.id.activity_commodity_detail_star_two);
        starThreeImageView = (ImageView) findViewById(R.id.activity_commodity_detail_star_three);
        starFourImageView = (ImageView) findViewById(R.id.activity_commodity_detail_star_four);
        starFiveImageView = (ImageView) findViewById(R.id.activity_commodity_detail_star_five);

        evaluateNumTextView = (TextView) findViewById(R.id.activity_commodity_detail_evaluate_num);

        ll_bottom_control = (LinearLayout) findViewById(R.id.ll_bottom_control);
        ll_bottom_control2 = (LinearLayout) findViewById(R.id.ll_bottom_control2);
        ll_pics = (LinearLayout) findViewById(R.id.ll_pics);

        webView = (WebView) findViewById(R.id.activity_commodity_detail_webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and script-opened windows are allowed. The wide viewport with overview mode
        // fits a page to the view width, and the built-in zoom controls allow pinch zoom.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            // 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl tells the WebView that the app handled the
                // navigation, so the link loads in this view.
                view.loadUrl(url);
                return true;
            }
        });
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            // 获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        tv_picture_detail_one = (TextView) findViewById(R.id.tv_picture_detail_one);
        tv_picture_detail_two = (TextView) findViewById(R.id.tv_picture_detail_two);
        tv_picture_detail_three = (TextView) findViewById(R.id.tv_picture_detail_three);
        tv_picture_detail_four = (TextView) findViewById(R.id.tv_picture_detail_four);
        prodetail_tv_price_credit_text = (TextView) findViewById(R.id.prodetail_tv_price_credit_text);
        prodetail_tv_price_old_layout = (LinearLayout) findViewById(R.id.prodetail_tv_price_old_layout);
        activity_commodity_see_again_layout = (LinearLayout) findViewById(R.id.activity_commodity_see_again_layout);

        prodetail_tv_price_old_text = (TextView) findViewById(R.id.prodetail_tv_price_old_text);
        activity_commodity_detail_price = (TextView) findViewById(R.id.activity_commodity_detail_price);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);

        applyagent = (TextView) findViewById(R.id.tv_apply_agent);

        tv_picture_detail_one.setOnClickListener(this);
        tv_picture_detail_two.setOnClickListener(this);
        tv_picture_detail_three.setOnClickListener(this);
        tv_picture_detail_four.setOnClickListener(this);

        iv_goBack.setOnClickListener(this);
        iv_shoppingcar.setOnClickListener(this);
        iv_position.setOnClickListener(this);

        tv_share.setOnClickListener(this);

        rl_service_explain.setOnClickListener(this);
        rl_color_size.setOnClickListener(this);

        tv_check_comments.setOnClickListener(this);
        tv_mobile_phone.setOnClickListener(this);
        tv_mobile_phone2.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_message2.setOnClickListener(this);

        tv_collect.setOnClickListener(this);
        tv_add_shopping_car.setOnClickListener(this);
        tv_immediately_buy.setOnClickListener(this);
        applyagent.setOnClickListener(this);

        // initData sends the requests, and the role check below then sets the phone button. Agents
        // get it shown and shopkeepers get it hidden. Other roles keep the layout's visibility.
        initData();
        //代理显示电话按钮,店主隐藏电话按钮
        if (myApp.getUser_2() != null) {
            if (myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                tv_mobile_phone.setVisibility(View.VISIBLE);
            } else if (myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                tv_mobile_phone.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 功能：商品详情
     */
    private void getProductDetail() {
        // Builds the request shape that the four product requests share: member id, channel,
        // device IMEI and the product id from the intent. This one fills Request.productDetail and
        // sends action PRODUCTDETAIL. Its reply becomes productDetail, which show() and most click
        // cases read.
        ProductDetail productDetail = new ProductDetail();
        productDetail.setMemberId(myApp.getUser_2().memberId);
        productDetail.setChannel(Constants.Channel);
        productDetail.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        productDetail.setProductId(getIntent().getStringExtra("productId"));
        Request<ProductDetail> request = new Request<>();
        request.productDetail = productDetail;
        HttpHelper.generateRequest(this, request, "PRODUCTDETAIL", this, ConstantsKey.PRODUCTDETAIL);
    }

    /**
     * Uses the same base fields with function code GraphicsDetail, placed in
     * Request.graphicdetail. The reply fills detailList and decides how many picture tabs appear.
     */
    private void getPictureDetail() {
        ProductDetail productDetail = new ProductDetail();
        productDetail.setMemberId(myApp.getUser_2().memberId);
        productDetail.setChannel(Constants.Channel);
        productDetail.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        productDetail.setFunctionCode("GraphicsDetail");
        productDetail.setProductId(getIntent().getStringExtra("productId"));
        Request<ProductDetail> request = new Request<>();
        request.graphicdetail = productDetail;
        HttpHelper.generateRequest(this, request, "PROGRAPHICDETAIL", this, ConstantsKey.PROGRAPHICDETAIL);
    }

    /**
     * 功能：我还喜欢
     */
    private void getSeeAgain() {
        // Uses the same base fields with function code productDetail, placed in Request.product.
        // The reply becomes seeAgainBean and the grid adapter.
        ProductDetail productDetail = new ProductDetail();
        productDetail.setMemberId(myApp.getUser_2().memberId);
        productDetail.setChannel(Constants.Channel);
        productDetail.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        productDetail.setFunctionCode("productDetail");
        productDetail.setProductId(getIntent().getStringExtra("productId"));
        Request<ProductDetail> request = new Request<>();
        request.product = productDetail;
        HttpHelper.generateRequest(this, request, "PRODUCTRECOMMENTLIST", this, ConstantsKey.PRODUCTRECOMMENTLIST);
    }

    /**
     * 功能：选中项
     */
    private void getProductSku() {
        // Uses the same base fields with function code productsku, placed in Request.product.
        // Until its reply sets productSkuBean, showColorAndSizePopup only shows a busy toast.
        ProductDetail productDetail = new ProductDetail();
        productDetail.setMemberId(myApp.getUser_2().memberId);
        productDetail.setChannel(Constants.Channel);
        productDetail.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        productDetail.setFunctionCode("productsku");
        productDetail.setProductId(getIntent().getStringExtra("productId"));
        Request<ProductDetail> request = new Request<>();
        request.product = productDetail;
        HttpHelper.generateRequest(this, request, "PRODUCRSKUPROP", this, ConstantsKey.PRODUCRSKUPROP);
    }

    /**
     * Sends five separate requests without waiting between them, so each reply branch in
     * onResponse must work without the others. The grid is made non-focusable before any adapter
     * is set.
     */
    private void initData() {
        getProductDetail();
        getEvaluationList();
        getPictureDetail();
        getSeeAgain();
        getProductSku();
        gv_gridView.setFocusable(false);
    }

    /**
     * 功能：加入购物车
     */
    private void AddCart() {
        // Sends the chosen sku as a one-item product list with function code CART. skuId and
        // salePrice come from the last sku match in the popup, and productNum is the count stored
        // on confirm. onResponse's code 207 branch shows the cart toast and closes the popup.
        ArrayList<ProductListBean> productList = new ArrayList<ProductListBean>();
        ProductListBean product = new ProductListBean();
        product.setShopId(productDetail.getShopId());
        product.setSkuId(skuId);
        product.setProductId(productDetail.getProductId());
        product.setCount(productNum);
        product.setPrice(salePrice);
        productList.add(0, product);

        CartCollect cartCollect = new CartCollect();
        cartCollect.setMemberId(myApp.getUser_2().memberId);
        cartCollect.setChannel(Constants.Channel);
        cartCollect.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        cartCollect.setProductList(productList);
        cartCollect.setFunctionCode("CART");

        Request<CartCollect> request = new Request<>();
        request.cartCollect = cartCollect;
        HttpHelper.generateRequest(this, request, "CARTCOLLECTCADD", this, ConstantsKey.CARTCOLLECTCADD);
    }

    /**
     * 功能：收藏
     */
    private void collectProduct() {
        // Sends the shop and product ids with function code COLLECT under request code 209, which
        // equals COLLECT. onResponse therefore sets the filled icon and isCollect only after the
        // server replies.
        ArrayList<ProductListBean> productList = new ArrayList<ProductListBean>();
        ProductListBean product = new ProductListBean();
        product.setShopId(productDetail.getShopId());
        product.setProductId(productDetail.getProductId());
        productList.add(0, product);

        CartCollect cartCollect = new CartCollect();
        cartCollect.setMemberId(myApp.getUser_2().memberId);
        cartCollect.setChannel(Constants.Channel);
        cartCollect.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        cartCollect.setFunctionCode("COLLECT");
        cartCollect.setProductList(productList);

        Request<CartCollect> request = new Request<>();
        request.cartCollect = cartCollect;
        HttpHelper.generateRequest(this, request, "CARTCOLLECTCADD", this, 209);
    }

    /**
     * 功能：取消收藏
     */
    private void unCollectProduct() {
        // Sends the same request with function code UNCOLLECT under code 210, which equals
        // UNCOLLECT. The sku id and count go as empty strings.
        ArrayList<ProductListBean> productList = new ArrayList<ProductListBean>();
        ProductListBean product = new ProductListBean();
        product.setShopId(productDetail.getShopId());
        product.setSkuId("");
        product.setProductId(productDetail.getProductId());
        product.setCount("");
        productList.add(0, product);

        CartCollect cartCollect = new CartCollect();
        cartCollect.setMemberId(myApp.getUser_2().memberId);
        cartCollect.setChannel(Constants.Channel);
        cartCollect.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        cartCollect.setProductList(productList);
        cartCollect.setFunctionCode("UNCOLLECT");

        Request<CartCollect> request = new Request<>();
        request.cartCollect = cartCollect;
        HttpHelper.generateRequest(this, request, "CARTCOLLECTCADD", this, 210);
    }

    @Override
    public void onClick(View v) {
        // The popup binds its close and quantity buttons to this method. The other ids not bound
        // in onCreate, such as tv_confirm and the share items, belong to dialogs that the
        // DialogManager calls receive this activity for.
        switch (v.getId()) {
            case R.id.tv_mobile_phone2://拨打电话
                // Shows the phone dialog with the fixed service number passed here.
                DialogManager.getInstance().showPhone2(this, this, "400-000-0000");
                break;
            case R.id.tv_message2://发送消息
                // Chats with the first followed shop, so followShopList needs at least one entry.
                // The Friend takes the shop name as both name and alias, and its mobile as the
                // chat user id. Shopkeepers also get the to_chat_service extra.
                Friend friendService = new Friend();
                User.FollowShopList service = myApp.getUser_2().followShopList.get(0);
                friendService.name = service.name;
                friendService.alias = service.name;
                friendService.mobile = service.mobilePhone;
                friendService.profileUrl = service.profileUrl;
                Intent intentService = new Intent(this, ChatActivity.class);
                if ("APP_SHOPKEEPER_ROLE".equals(myApp.getUser_2().roleTypeCode)) {
                    intentService.putExtra("to_chat_service", true);
                }
                intentService.putExtra("userId", friendService.mobile);
                intentService.putExtra("friend", friendService);
                startActivity(intentService);
                break;
            case R.id.tv_apply_agent: //申请特约经销商
                // Reads the first activity's applyFlag. "2" opens ActiveActivity, while "3" and
                // any other value send the enroll request. With no activities, only a toast shows.
                if (productDetail.getActivites().size() != 0) {
                    if ("3".equals(productDetail.getActivites().get(0).getApplyFlag())) { //申请特约经销商
                        httpRequest();
                        return;
                    }
                    if ("2".equals(productDetail.getActivites().get(0).getApplyFlag())) {//支付保证金

                        openActivity(ActiveActivity.class);
                        return;
                    }
                    httpRequest();
                } else {
                    ToastUtil.show(CommodityDetailActivity.this, "对不起！没有参与活动商品", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_mobile_phone://拨打电话
                // Calls the first followed shop's mobile number. A null or empty number shows the
                // toast instead of the dialog.
                if (!TextUtils.isEmpty(App.getInstance().getUser_2().followShopList.get(0).mobilePhone)) {
                    DialogManager.getInstance().showPhone(this, this, App.getInstance().getUser_2().followShopList.get(0).mobilePhone);
                } else {
                    ToastUtil.showShort(this, "该店主没有预留手机号");
                }
                break;
            case R.id.tv_collect://收藏
                // A collected item is un-collected, any other is collected. isCollect and the icon
                // change when the server confirms.
                if (isCollect) {
                    unCollectProduct();
                } else {
                    collectProduct();
                }
                break;
            case R.id.tv_add_shopping_car:
                joinCart = true;
                // The popup opens when no size is chosen, while isStart is true, or while the
                // kept selection is in stock. isStart becomes false only when the spec row opens
                // the popup, and nothing in this class sets it back, so a kept selection from that
                // path with no stock shows the toast instead.
                if (isStart || clickSize == null || !intStockSize.equals("0")) {
                    showColorAndSizePopup();
                } else {
                    ToastUtil.show(this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_share:
                // A first followed shop id of "*" picks the second share dialog variant. Both
                // variants get "1" and the product's sale type.
                if (myApp.getUser_2().followShopList.get(0).shopId.equals("*")) { //分享
                    DialogManager.getInstance().showStoreShare2(this, this, "1", productDetail.getSaleType());
                } else { //分享
                    DialogManager.getInstance().showStoreShare(this, this, "1", productDetail.getSaleType());
                }
                break;
            case R.id.rl_service_explain:
                // Lists the product's service parameters in a dialog.
                DialogManager.getInstance().showStoreServiceExplain(this, productDetail.getParamdefList());
                break;
            case R.id.rl_color_size:
                // Opens the popup unless the first activity's applyFlag is "1", in which case the
                // tap does nothing. isStart is set to false first, so the popup's confirm adds to
                // the cart.
                if (productDetail.getActivites() == null || productDetail.getActivites().size() <= 0) {
                    isStart = false;
                    showColorAndSizePopup();
                } else if (!"1".equals(productDetail.getActivites().get(0).getApplyFlag())) {
                    isStart = false;
                    showColorAndSizePopup();
                }
                break;
            case R.id.tv_check_comments:
                // Needs productDetail from the detail reply, and a null product id shows the busy
                // toast. The count passed is the size of productDetail's own evaluate list. The
                // collect state goes as the string "1" or "0".
                if (productDetail.getProductId() != null) {
                    Intent intent = new Intent(this, CommodityCommentActivity.class);
                    intent.putExtra("productId", productDetail.getProductId());
                    intent.putExtra("evaluateNum", productDetail.getEvaluateList().size());
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("product", productDetail);
                    intent.putExtra("productSkuBean", productSkuBean);

                    if (isCollect) {
                        intent.putExtra("isCollect", "1");
                    } else {
                        intent.putExtra("isCollect", "0");
                    }
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(this, "系统繁忙，请稍后重试");
                }
                break;
            case R.id.tv_picture_detail_one:
                // Greys all four tabs, highlights this one, lets the WebView wrap its content and
                // loads entry 0. The second and third tabs do the same with entries 1 and 2.
                setTextColor();
                tv_picture_detail_one.setTextColor(Color.parseColor("#ff581d"));
                LinearLayout.LayoutParams webParamsOne = setDetailLayoutParams(true);
                webView.setLayoutParams(webParamsOne);
                webView.loadUrl(detailList.get(0).getUrl());
                break;
            case R.id.tv_picture_detail_two:
                setTextColor();
                tv_picture_detail_two.setTextColor(Color.parseColor("#ff581d"));
                LinearLayout.LayoutParams webParamsTwo = setDetailLayoutParams(true);
                webView.setLayoutParams(webParamsTwo);
                webView.loadUrl(detailList.get(1).getUrl());
                break;
            case R.id.tv_picture_detail_three:
                setTextColor();
                tv_picture_detail_three.setTextColor(Color.parseColor("#ff581d"));
                LinearLayout.LayoutParams webParamsThree = setDetailLayoutParams(true);
                webView.setLayoutParams(webParamsThree);
                webView.loadUrl(detailList.get(2).getUrl());
                break;
            case R.id.tv_picture_detail_four:
                setTextColor();
                tv_picture_detail_four.setTextColor(Color.parseColor("#ff581d"));
                // The fourth tab shows video in a fixed-height view instead of a wrapped page.
                loadVideo();
                break;

            // Builds the same chat intent as the tv_message2 case above.
            case R.id.tv_message://发送消息
                Friend friend = new Friend();
                User.FollowShopList service1 = myApp.getUser_2().followShopList.get(0);
                friend.name = service1.name;
                friend.alias = service1.name;
                friend.mobile = service1.mobilePhone;
                friend.profileUrl = service1.profileUrl;
                Intent intent1 = new Intent(this, ChatActivity.class);
                if ("APP_SHOPKEEPER_ROLE".equals(myApp.getUser_2().roleTypeCode)) {
                    intent1.putExtra("to_chat_service", true);
                }
                intent1.putExtra("userId", friend.mobile);
                intent1.putExtra("friend", friend);
                startActivity(intent1);
                break;
            case R.id.tv_immediately_buy:
                joinCart = false;
                // Uses the same gate as the cart button, but checks stock only for a kept
                // selection. While isStart is true or no size is kept, the popup opens. Otherwise
                // the kept picks buy directly: finish() closes this screen and buy() opens order
                // confirmation. If intStockSize is "0", a toast shows instead.
                if (isStart || clickSize == null) {
                    showColorAndSizePopup();
                } else {
                    if (!intStockSize.equals("0")) {
                        finish();
                        buy();
                    } else {
                        ToastUtil.show(this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.iv_goBack:
                finish();
                break;
            case R.id.iv_shoppingcar:
                //消息
                ActivityTaskManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getSimpleName());
                String action="action_to_message";
                Intent intent = new Intent(action);
                sendBroadcast(intent);
                break;
            case R.id.iv_position://定位图标
                // Shows the shop's image, name and address in the location dialog.
                DialogManager.getInstance().showLocationDialog(this, this, productDetail.getProductShop().getImgUrl(),productDetail.getProductShop().getShopName(),productDetail.getProductShop().getAddress());
                break;
            case R.id.iv_jian:
                // Quantity changes need a selection that matches a sku, because maxnum and minnum
                // are set only by a match; stockSize "0" means the picks match none.
                if (clickColor == null || clickModel == null || clickSize == null) {
                    ToastUtil.show(CommodityDetailActivity.this, "请先选择型号,尺寸和颜色", Toast.LENGTH_SHORT);
                    return;
                }
                if (stockSize.equals("0")) {
                    ToastUtil.showShort(CommodityDetailActivity.this, "该商品暂无库存，补货中...");
                    return;
                }
                // Example: with minnum "2" and a shown count of 3, 3 > 2, so the count becomes 2.
                // Pressing again at 2 shows the minimum toast. The floor of 1 only matters when
                // minnum is below 1. The new count is also written to discountRate for buy().
                int count1 = 1;
                String i1 = tv_count.getText().toString();
                if (i1 != null) {
                    count1 = Integer.parseInt(i1);
                }
                if (count1 > Integer.parseInt(minnum)) {
                    count1--;
                    if (count1 <= 1) {
                        count1 = 1;
                    }
                    tv_count.setText("" + count1);
                    discountRate = "" + count1;
                } else {
                    ToastUtil.show(CommodityDetailActivity.this, "对不起，您本次购买已达到最小数目", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_jia:
                if (clickColor == null || clickModel == null || clickSize == null) {
                    ToastUtil.show(CommodityDetailActivity.this, "请先选择型号,尺寸和颜色", Toast.LENGTH_SHORT);
                    return;
                }
                if (stockSize.equals("0")) {
                    ToastUtil.showShort(CommodityDetailActivity.this, "该商品暂无库存，补货中...");
                    return;
                }
                // Example: with maxnum "10", stockSize "5.00" and a count of 4, the count goes to
                // 5. At 5 the stock toast shows and the count stays 5. At maxnum, the maximum
                // toast shows instead.
                int count = 1;
                String i = tv_count.getText().toString();
                if (i != null) {
                    count = Integer.parseInt(i);
                }
                if (count < Integer.parseInt(maxnum)) {
                    // stockSize is decimal text, so it is parsed as a double and truncated, and
                    // "5.00" gives 5.
                    if (count < Double.valueOf(stockSize).intValue()) {
                        count++;
                    } else {
                        ToastUtil.show(CommodityDetailActivity.this, "对不起，您购买的物品库存不足", Toast.LENGTH_SHORT);
                    }
                    // The count and discountRate are rewritten even when the stock check left the
                    // count unchanged.
                    tv_count.setText("" + count);
                    discountRate = "" + count;
                } else {
                    ToastUtil.show(CommodityDetailActivity.this, "对不起，您本次购买已达到最大数目", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_confirm:
                DialogManager.getInstance().disMissDialog();
                // Plans a route from the last location fix to the shop. The shop's latitude and
                // longitude are strings parsed to doubles, and the extra keys, including
                // endLongtitude, must stay as written.
                final Intent routeIntent=new Intent(this, RouteActivity.class);
                routeIntent.putExtra("mLatitude",latitude);
                routeIntent.putExtra("mLongitude",longitude);
                routeIntent.putExtra("endLatitude",Double.parseDouble(productDetail.getProductShop().getLatitude()));
                routeIntent.putExtra("endLongtitude",Double.parseDouble(productDetail.getProductShop().getLongitude()));
                startActivity(routeIntent);
                break;
            case R.id.iv_close:
                // Clearing the three picks and the dialog reference makes the next cart or buy tap
                // open a fresh popup instead of using a kept selection.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    clickModel = null;
                    clickColor = null;
                    clickSize = null;
                    dialog = null;
                }
                break;
            //分享
            case R.id.tv_wechat:
                // Each share sends the brand name joined to the product name as the title, plus
                // the product detail url. Two targets dismiss the DialogManager dialog before
                // sharing, one dismisses it after, and the two wechat cases leave it open.
                mShareUtils.shareWechat(productDetail.getBrandName() + productDetail.getProductName(), productDetail.getProductDetailUrl());
                break;
            case R.id.tv_wechat_circle:
                mShareUtils.shareWechatCircle(productDetail.getBrandName() + productDetail.getProductName(), productDetail.getProductDetailUrl());
                break;
            case R.id.tv_qq_friend:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQFriend(productDetail.getBrandName() + productDetail.getProductName(), productDetail.getProductDetailUrl());
                break;
            case R.id.tv_qq_zqone:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQZqone(productDetail.getBrandName() + productDetail.getProductName(), productDetail.getProductDetailUrl());
                break;
            case R.id.tv_sina:
                mShareUtils.shareWeibo(productDetail.getBrandName() + productDetail.getProductName(), productDetail.getProductDetailUrl());
                DialogManager.getInstance().disMissDialog();
                break;
            case R.id.tv_complaint://投诉
                DialogManager.getInstance().disMissDialog();
                // Nine complaint reasons, whose list position becomes the complaint type in the
                // picker callback.
                List<String> list = new ArrayList<String>();
                list.add("色情低俗");
                list.add("广告骚扰");
                list.add("诱导分享");
                list.add("谣言");
                list.add("政治敏感");
                list.add("非法");
                list.add("侵权");
                list.add("售假");
                list.add("其他");
                PickerUtils.getInstance().showSinglePop(rl_root, list);
                PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {

                    }

                    @Override
                    public void onOptionOk(int position) {
                        Complaint complaint = new Complaint();
                        // Position 0 gives type "01", and position 8, the last of the nine
                        // reasons, gives "09".
                        complaint.setComplaintType("0" + (position + 1));
                        complaint.setComplaintFlag("03");//投诉入口
                        complaint.setMemberId(myApp.getUser_2().memberId);
                        complaint.setParamId(productDetail.getProductId());
                        Request<Complaint> request = new Request<>();
                        request.complaint = complaint;
                        HttpHelper.generateRequest(CommodityDetailActivity.this, request, "SYSCOMPLAINT", CommodityDetailActivity.this, ConstantsKey.SYSCOMPLAINT);
                    }

                    @Override
                    public void onOptionOk(int province, int city, int area) {

                    }
                });
                break;
        }
    }

    /**
     * Reapplies the same WebView settings and clients as onCreate, then shows entry 3 of
     * detailList at the fixed dp200 height.
     */
    private void loadVideo() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            // 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            // 获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Entry 3 is read by position, so detailList must have four entries. Four is the only list
        // size that makes this tab visible.
        DetailListBean videoBean = detailList.get(3);
        LinearLayout.LayoutParams webParams = setDetailLayoutParams(false);
        webView.setLayoutParams(webParams);
        if (videoBean.getDetailType().equals("PRO_VEDIO_YK")) {
            // For type PRO_VEDIO_YK, this builds an inline page with a script player whose vid is
            // the entry's url. JSONObject.quote wraps that url in double quotes and escapes quotes
            // and backslashes, so it stays one script string.
            String playStr = "<div id=\"youkuplayer\"" + "\u00a0style=\"width:100%;margin:0 auto; overflow:hidden;\"></div>\n" +
                    "\t\t<script type=\"text/javascript\"" +
                    "src=\"http://player.youku.com/jsapi\"></script>\n" +
                    "\t\t<script type=\"text/javascript\">\n" +
                    "\t\tplayer\u00a0=\u00a0new YKU.Player('youkuplayer',{\n" +
                    "\t\tstyleid:\u00a0'0',\n" +
                    "\t\tclient_id:\u00a0'YOUKU_CLIENT_ID',\n" +
                    "\t\tvid:\u00a0" + JSONObject.quote(videoBean.getUrl()) + ",\n" +
                    "\t\tembsig:\u00a0'VERSION_TIMESTAMP_SIGNATURE'\n" +
                    "\t\t});\n" +
                    "\t\t</script>";
            Log.e("我的devA", "loadMove: 视频:````" + playStr);
            webView.loadDataWithBaseURL("file://", playStr, "text/html", "utf-8", null);
        } else if (videoBean.getDetailType().equals("PRO_VEDIO_TX")) {
            // PRO_VEDIO_TX entries load their url directly. Other types keep the current page but
            // still get the fixed height.
            webView.loadUrl(videoBean.getUrl());
        }
    }

    /**
     * Changes the WebView's current LinearLayout params in place and returns that same object,
     * which callers set back with setLayoutParams so the new height takes effect. true wraps
     * content for pages, and false gives the dp200 height for video. The cast needs the WebView's
     * parent to be a LinearLayout.
     */
    @NonNull
    private LinearLayout.LayoutParams setDetailLayoutParams(boolean isWrap) {
        LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        if (isWrap) {
            webParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            webParams.height = (int) getResources().getDimension(R.dimen.dp200);
        }
        return webParams;
    }


    /**
     * Tells whether the sku row at index shares its code with any earlier row, comparing against
     * each row before it. kind 0 compares models, 1 sizes, and any other value colours. Example:
     * for sizes S, M, S, index 2 matches index 0 and gives true. Index 0 has no earlier rows and
     * gives false.
     */
    private boolean isListedBefore(int index, int kind) {
        String code = skuCode(index, kind);
        for (int j = 0; j < index; j++) {
            if (code.equals(skuCode(j, kind))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 0 returns the row's model code, 1 its size code, and any other value its colour code.
     */
    private String skuCode(int i, int kind) {
        if (kind == 0) {
            return productSkuBean.getSkuList().get(i).getModel();
        }
        if (kind == 1) {
            return productSkuBean.getSkuList().get(i).getSize();
        }
        return productSkuBean.getSkuList().get(i).getColour();
    }

    private void beforeConfirm() {
        if (clickSize != null && clickColor != null && clickModel != null) {
            ToastUtil.show(this, "对不起，您本次购买已达到最小数目", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(this, "请先选择商品的型号,尺寸和颜色", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Resets the four tab labels to the default dark grey before the click handler highlights one
     * in orange.
     */
    private void setTextColor() {
        tv_picture_detail_one.setTextColor(Color.parseColor("#343434"));
        tv_picture_detail_two.setTextColor(Color.parseColor("#343434"));
        tv_picture_detail_three.setTextColor(Color.parseColor("#343434"));
        tv_picture_detail_four.setTextColor(Color.parseColor("#343434"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 520 is the contact-picker request, and data must carry the picked contact's URI. The
        // name comes from that contact, and the number from the SIM phonebook row whose name
        // column equals it.
        if (requestCode == 520 && resultCode == RESULT_OK && data != null) {
            String phoneNumber = "";

            //联系人的Uri
            Uri uri = data.getData();
            // Queries the picked contact's URI, and moveToFirst puts the cursor on that contact's
            // row before display_name is read.
            ContentResolver contentResolver = getContentResolver();
            //查询当前游标
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            cursor.moveToFirst();
            //获取联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex("display_name");
            String name = cursor.getString(nameFieldColumnIndex);
            cursor.close();
            // Reads every SIM phonebook row through PHONES_PROJECTION and compares its name column
            // with the picked name.
            Uri simContactsUri = Uri.parse("content://icc/adn");
            Cursor phoneCursor = contentResolver.query(simContactsUri, PHONES_PROJECTION, null, null, null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    //与上面查询到的联系人姓名匹配时取出对应的值
                    if (name.equals(contactName)) {
                        // The number column of the SIM phonebook row is taken as the number. If no
                        // row matches, phoneNumber stays empty and the SMS screen still opens.
                        phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                        break;
                    }
                }
                phoneCursor.close();
                // Shows the found number, or an empty toast when no row matched. The loop and this
                // toast run only when the SIM query returns a cursor.
                Toast.makeText(this, phoneNumber, Toast.LENGTH_LONG).show();
            }

            // The composer opens even with an empty number.
            sendSms(phoneNumber);
        }
    }

    /**
     * 功能：短信发送
     *
     * @param phoneNumber 联系人电话
     */
    private void sendSms(String phoneNumber) {
        // Opens the SMS composer with fixed recommendation text in sms_body and the number in the
        // address extra. Intent.setType clears the data URI set by the constructor, so the intent
        // resolves by the mms-sms type and the recipient reaches the composer only through the
        // address extra. Request code 1002 is not one onActivityResult handles.
        String sms = "我正在浏览这个,觉得真不错,推荐给你哦~ " + "地址:" + "https://www.baidu.com/";
        final Uri SMS_URI = Uri.parse(
                "smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, SMS_URI);
        intent.putExtra("address", phoneNumber);
        // 设置编辑短信界面默认输入的文字
        intent.putExtra("sms_body", sms);
        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);
    }

    /**
     * 功能：提交订单
     */
    private void buy() {
        // Packs the current selection into a one-item order and opens ConfirmOrderActivity.
        // clickSize, clickColor and clickModel must be set, and salePrice must be numeric.
        // actualPremium is salePrice times discountRate, which holds the count: salePrice "12.5"
        // with count "3" gives "37.5". The limits and stockSize travel in the bundle.
        ProductListBean prod = new ProductListBean();
        prod.setSkuId(skuId);
        prod.setShopId(productDetail.getShopId());
        prod.setProductCode(productDetail.getProductCode());
        prod.setProductId(productDetail.getProductId());
        prod.setProductName(productDetail.getProductName());
        prod.setActualPremium(String.valueOf(Double.valueOf(salePrice) * Integer.parseInt(discountRate)));
        prod.setDiscountRate(discountRate);
        prod.setPremium(salePrice);
        // Only the first image goes with the item, and only when the product has images.
        if (productDetail.getImageUrls().size() > 0) {
            prod.setImageUrl(productDetail.getImageUrls().get(0).getImgUrl());
        }
        prod.setProductSize(clickSize.getName());
        prod.setProductColor(clickColor.getName());
        prod.setProductNum(productNum);
        prod.setSaleType(productDetail.getSaleType());
        prod.setProductModel(clickModel.getName());
        // proList is replaced on every buy, so it holds only this item.
        proList = new ArrayList<ProductListBean>();
        proList.add(0, prod);

        OrderDetailsBean order = new OrderDetailsBean();
        // The order total comes from Util.mul applied to salePrice and the count read straight
        // from tv_count.
        order.setTotalPremium(String.valueOf(Util.mul(Double.valueOf(salePrice), Double.valueOf(tv_count.getText().toString()))));
        order.setProductList(proList);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromShoppingcar", false);
        bundle.putString("productId", productDetail.getProductId());
        bundle.putSerializable("order", order);
        bundle.putString("maxnum", maxnum);
        bundle.putString("minnum", minnum);
        bundle.putString("stockSize", stockSize);
        openActivity(ConfirmOrderActivity.class, bundle);
    }

    /**
     * Request code 408 is shared by httpRequest and the onResponse branch that reads
     * enroll.Status.
     */
    private int PRODUCTAPPLY = 408;//提交申请信息

    /**
     * 功能：申请特约经销商
     */
    private void httpRequest() {
        // Enrolls the member in the first listed activity, using that activity's id and its
        // activity money as the apply amount, with enroll type soleAgency_activity. The channel
        // here is the literal "android", not Constants.Channel. Needs at least one activity, which
        // the apply button's case checks.
        Enroll enroll = new Enroll();
        enroll.setMemberId(myApp.getUser_2().memberId);
        enroll.setChannel("android");
        enroll.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        enroll.setActivityId(productDetail.getActivites().get(0).getActivityId());
        enroll.setEnrollType("soleAgency_activity");
        enroll.setApplyMoney(productDetail.getActivites().get(0).getActivityMoney());
        Request<Enroll> request = new Request<>();
        request.enroll = enroll;
        HttpHelper.generateRequest(this, request, "POSTSENROLL", this, PRODUCTAPPLY);
    }

    /**
     * 功能：选择颜色尺寸模态框
     */
    private void showColorAndSizePopup() {
        // Rebuilds the spec popup from productSkuBean each time. It clears the picks, fills the
        // model, size and colour rows with distinct values, and matches a sku only once all three
        // rows are picked. A match sets maxnum, minnum, salePrice, stockSize, intStockSize and
        // skuId. Confirm checks the picks and stock, stores the count, then adds to the cart or
        // buys depending on isStart and joinCart.
        if (productSkuBean == null) {
            // productSkuBean stays null until the sku reply arrives, so this toast covers an early
            // tap.
            ToastUtil.showShort(this, "系统繁忙，请稍后重试");
            return;
        }
        // Each popup starts with no picks, so a selection kept from an earlier popup is dropped
        // here.
        clickModel = null;
        clickSize = null;
        clickColor = null;
        dialog = new FullScreenWidthDialog(this, R.style.myDialogStyle);
        View view = View.inflate(this, R.layout.pop_color_size, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView photo = (ImageView) view.findViewById(R.id.pop_color_size_image);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        ll_type = (FlowLayout) view.findViewById(R.id.ll_type);
        ll_size = (FlowLayout) view.findViewById(R.id.ll_size);
        ll_color = (FlowLayout) view.findViewById(R.id.ll_color);
        ImageView iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        ImageView iv_jia = (ImageView) view.findViewById(R.id.iv_jia);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);
        tv_price = (TextView) view.findViewById(R.id.tv_price);

        // The popup's image is drawn only when the product has at least one image url.
        if (productDetail.getImageUrls().size() != 0 && productDetail.getImageUrls() != null) {
            Glide.with(this)
                    .load(productDetail.getImageUrls().get(0).getImgUrl())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .into(photo);
        }

        // Close, minus and plus go to onClick, where the iv_close, iv_jian and iv_jia cases handle
        // them.
        iv_close.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: model, size, colour, then stock. stockSize "0" means the
                // three picks matched no sku.
                if (clickModel == null) {
                    ToastUtil.showShort(CommodityDetailActivity.this, "请选择型号");

                } else if (clickSize == null) {
                    ToastUtil.showShort(CommodityDetailActivity.this, "请选择尺寸");

                } else if (clickColor == null) {
                    ToastUtil.showShort(CommodityDetailActivity.this, "请选择颜色");

                } else if (stockSize.equals("0")) {
                    ToastUtil.showShort(CommodityDetailActivity.this, "该商品暂无库存，补货中...");

                } else {
                    // The count text is stored twice: discountRate for the price in buy(), and
                    // productNum for the cart or order item.
                    discountRate = tv_count.getText().toString();
                    productNum = tv_count.getText().toString();
                    // With isStart true, joinCart picks cart or buy, and only the buy path
                    // dismisses the popup here. The cart path leaves it open until the cart reply
                    // closes it. With isStart false, confirm adds to the cart.
                    if (isStart) {
                        if (joinCart) {
                            if (!intStockSize.equals("0")) {
                                AddCart();
                            } else {
                                ToastUtil.show(CommodityDetailActivity.this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (!intStockSize.equals("0")) {
                                buy();
                            } else {
                                ToastUtil.show(CommodityDetailActivity.this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                            }
                            dialog.dismiss();
                        }
                    } else {
                        if (!intStockSize.equals("0")) {
                            AddCart();
                        } else {
                            ToastUtil.show(CommodityDetailActivity.this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        // Touching outside closes the popup without clearing the picks, unlike the close button.
        // That is how a selection stays kept for the bottom buttons.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        ArrayList<Models> modelList = new ArrayList<Models>();
        // Builds the model chips in sku list order. A model is added when no earlier row has it,
        // so each model appears once. For example, rows with models A, B, B, C give A, B and C.
        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
            // Row 0 is added directly, since it has no earlier rows to compare.
            if (i == 0) {
                Models models = new Models();
                models.setCode(productSkuBean.getSkuList().get(i).getModel());
                models.setName(productSkuBean.getSkuList().get(i).getModelName());
                modelList.add(models);
            } else {
                if (isListedBefore(i, 0)) {
                    continue;
                } else {
                    Models models = new Models();
                    models.setCode(productSkuBean.getSkuList().get(i).getModel());
                    models.setName(productSkuBean.getSkuList().get(i).getModelName());
                    modelList.add(models);
                }
            }
        }

        final ArrayList<Sizes> sizeList = new ArrayList<Sizes>();
        // Same rule as the model loop: each distinct size once, in sku list order.
        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                Sizes sizes = new Sizes();
                sizes.setCode(productSkuBean.getSkuList().get(i).getSize());
                sizes.setName(productSkuBean.getSkuList().get(i).getSizeName());
                sizeList.add(sizes);
            } else {
                if (isListedBefore(i, 1)) {
                    continue;
                } else {
                    Sizes sizes = new Sizes();
                    sizes.setCode(productSkuBean.getSkuList().get(i).getSize());
                    sizes.setName(productSkuBean.getSkuList().get(i).getSizeName());
                    sizeList.add(sizes);
                }
            }
        }
        final ArrayList<Colors> colorsList = new ArrayList<Colors>();
        // Same rule as the model loop: each distinct colour once, in sku list order.
        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                Colors colors = new Colors();
                colors.setCode(productSkuBean.getSkuList().get(i).getColour());
                colors.setName(productSkuBean.getSkuList().get(i).getColourName());
                colorsList.add(colors);
            } else {
                if (isListedBefore(i, 2)) {
                    continue;
                } else {
                    Colors colors = new Colors();
                    colors.setCode(productSkuBean.getSkuList().get(i).getColour());
                    colors.setName(productSkuBean.getSkuList().get(i).getColourName());
                    colorsList.add(colors);
                }
            }
        }

        // Each chip is a 16sp black TextView on shape_color_size with 10dp by 5dp padding. The
        // size and colour rows use the same look.
        ll_type.setAdapter(new FlowAdapter<Models>(modelList, this) {
            @Override
            public int getCount() {
                return modelList.size();
            }

            @Override
            public View getItemView(int index, FlowLayout parent) {
                TextView textView = new TextView(CommodityDetailActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_color_size);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(10, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this),
                        PixelUtil.dp2px(10, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(modelList.get(index).getName());
                return textView;
            }

        });
        // Marks the first model chip as selected in the view only; clickModel stays null until a
        // chip is tapped. The row needs at least one sku to have a first child.
        ll_type.getChildAt(0).setSelected(true);
        ll_size.setAdapter(new FlowAdapter<Sizes>(sizeList, this) {
            @Override
            public int getCount() {
                return sizeList.size();
            }

            @Override
            public View getItemView(int index, FlowLayout parent) {
                TextView textView = new TextView(CommodityDetailActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_color_size);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(10, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this),
                        PixelUtil.dp2px(10, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(sizeList.get(index).getName());
                return textView;
            }

        });
        ll_color.setAdapter(new FlowAdapter<Colors>(colorsList, this) {
            @Override
            public int getCount() {
                return colorsList.size();
            }

            @Override
            public View getItemView(int index, FlowLayout parent) {
                TextView textView = new TextView(CommodityDetailActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_color_size);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(10, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this),
                        PixelUtil.dp2px(10, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(colorsList.get(index).getName());
                return textView;
            }
        });
        //型号
        ll_type.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, FlowLayout flowLayout, int position) {
                // A new model pick resets stockSize to "0" and salePrice to the product price, so
                // confirm refuses until the three picks match a sku. intStockSize keeps its
                // previous value here.
                stockSize = "0";
                salePrice = productDetail.getSalePrice();
                // Restores the previously picked model chip to the unselected look before styling
                // the new one.
                if (model_preView != null) {
                    model_preView.setBackgroundResource(R.drawable.shape_color_size);
                    model_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_model = (TextView) itemView;
                model_preView = tv_model;

                tv_model.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_model.setTextColor(getResources().getColor(R.color.white));
                clickModel = modelList.get(position);
                clickModel.setChecked(true);
                strModelId = clickModel.getCode();
                // All three picks are needed. Each pick sets isChecked to true, and nothing in
                // this class clears it, so the inner check holds once all three are non-null.
                if (clickModel != null && clickSize != null && clickColor != null) {
                    if (clickModel.isChecked() && clickSize.isChecked() && clickColor.isChecked()) {
                        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                            String modelId = productSkuBean.getSkuList().get(i).getModel();
                            String colorId = productSkuBean.getSkuList().get(i).getColour();
                            String sizeId = productSkuBean.getSkuList().get(i).getSize();

                            // Each row's tap sets both its click field and its id field, so the
                            // three ids compared here belong to the current picks.
                            if (strModelId.equals(modelId) && strColorId.equals(colorId) && strSizeId.equals(sizeId)) {
                                maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                                minnum = productSkuBean.getSkuList().get(i).getMinNum();
                                salePrice = productSkuBean.getSkuList().get(i).getSalePrice();
                                stockSize = productSkuBean.getSkuList().get(i).getStockSize();
                                // Takes the text before the first point, so "12.00" gives "12".
                                intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                                skuId = productSkuBean.getSkuList().get(i).getSkuId();
                                // The inventory and price labels change only on a match. Without
                                // one, they keep their earlier text.
                                tv_inventory.setText("库存" + intStockSize + "件");
                                tv_price.setText("￥" + salePrice);
                            }
                        }
                    }
                }
            }
        });
        //尺寸
        ll_size.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, FlowLayout flowLayout, int position) {
                // Same steps as a model pick, applied to the size row and its fields.
                stockSize = "0";
                salePrice = productDetail.getSalePrice();
                if (size_preView != null) {
                    size_preView.setBackgroundResource(R.drawable.shape_color_size);
                    size_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_size = (TextView) itemView;
                size_preView = tv_size;

                tv_size.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_size.setTextColor(getResources().getColor(R.color.white));
                clickSize = sizeList.get(position);
                clickSize.setChecked(true);
                strSizeId = clickSize.getCode();
                if (clickModel != null && clickSize != null && clickColor != null) {
                    if (clickModel.isChecked() && clickSize.isChecked() && clickColor.isChecked()) {
                        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                            String modelId = productSkuBean.getSkuList().get(i).getModel();
                            String colorId = productSkuBean.getSkuList().get(i).getColour();
                            String sizeId = productSkuBean.getSkuList().get(i).getSize();

                            if (strModelId.equals(modelId) && strColorId.equals(colorId) && strSizeId.equals(sizeId)) {
                                maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                                minnum = productSkuBean.getSkuList().get(i).getMinNum();
                                salePrice = productSkuBean.getSkuList().get(i).getSalePrice();
                                stockSize = productSkuBean.getSkuList().get(i).getStockSize();
                                intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                                skuId = productSkuBean.getSkuList().get(i).getSkuId();
                                tv_inventory.setText("库存" + intStockSize + "件");
                                tv_price.setText("￥" + salePrice);
                            }
                        }
                    }
                }
            }
        });
        //颜色
        ll_color.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, FlowLayout flowLayout, int position) {
                // Unlike model and size picks, a colour pick also resets intStockSize. It rewrites
                // the labels even without a match, showing stock 0 and the product price.
                stockSize = "0";
                intStockSize = "0";
                salePrice = productDetail.getSalePrice();
                if (color_preView != null) {
                    color_preView.setBackgroundResource(R.drawable.shape_color_size);
                    color_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_color = (TextView) itemView;
                color_preView = tv_color;

                tv_color.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_color.setTextColor(getResources().getColor(R.color.white));
                clickColor = colorsList.get(position);
                clickColor.setChecked(true);
                strColorId = clickColor.getCode();
                if (clickModel != null && clickSize != null && clickColor != null) {
                    if (clickModel.isChecked() && clickSize.isChecked() && clickColor.isChecked()) {
                        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                            String modelId = productSkuBean.getSkuList().get(i).getModel();
                            String colorId = productSkuBean.getSkuList().get(i).getColour();
                            String sizeId = productSkuBean.getSkuList().get(i).getSize();

                            if (strModelId.equals(modelId) && strColorId.equals(colorId) && strSizeId.equals(sizeId)) {
                                maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                                minnum = productSkuBean.getSkuList().get(i).getMinNum();
                                salePrice = productSkuBean.getSkuList().get(i).getSalePrice();
                                stockSize = productSkuBean.getSkuList().get(i).getStockSize();
                                intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                                skuId = productSkuBean.getSkuList().get(i).getSkuId();
                            }
                        }
                    }
                }
                tv_inventory.setText("库存" + intStockSize + "件");
                tv_price.setText("￥" + salePrice);
                // The count starts at minnum from the last match. When this pick matched nothing,
                // minnum keeps an earlier match's value, and before any match it is null, so the
                // count is left alone.
                if (minnum != null) {
                    tv_count.setText(minnum);
                }
            }
        });
    }

    /**
     * 功能：自动滚动
     */
    @Override
    protected void onStart() {
        // Posts the first carousel tick and starts location updates. It relies on onCreate having
        // created mLocationClient.
        super.onStart();
        handler.sendEmptyMessageDelayed(0x22, 4000);
        mLocationClient.startLocation();
    }

    /**
     * 功能：停止滚动
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Removes every pending message and callback, which ends the carousel chain until onStart
        // posts a new first tick.
        handler.removeCallbacksAndMessages(null);
        mLocationClient.stopLocation();
    }

    /**
     * Stops and releases the location client before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 功能：添加点
     */
    private void addDots() {
        // Adds one dot per product image, or a single dot when the image list is empty, and
        // highlights the first one.
        int num = 1;
        if (productDetail.getImageUrls().size() != 0) {
            num = productDetail.getImageUrls().size();
        }
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(CommodityDetailActivity.this);
            if (0 == i) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    /**
     * 功能：更新指示点
     */
    private void updateDotsBackGround() {
        // Highlights the dot whose index equals mCurrentPage and dims the rest, so one dot lights
        // only when mCurrentPage is already an image index.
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
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 把轮播位置映射到图片序号
        if (productDetail.getImageUrls().size() != 0) {
            // Example: with 3 images, pager position 4001 gives 4001 % 3 = 2, the third image.
            // With no images there is one dot, and any position maps to 0.
            mCurrentPage = position % productDetail.getImageUrls().size();
        } else {
            mCurrentPage = position % 1;
        }
        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens a new detail screen for the tapped recommendation when its saleStatus is "1". Any
     * other status shows the off-shelf toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (seeAgainBean.getViewList().get(position).getSaleStatus().equals("1")) {//如果是上架状态
            Bundle b = new Bundle();
            b.putString("productId", seeAgainBean.getViewList().get(position).getProductId());
            openActivity(CommodityDetailActivity.class, b);
        } else {
            ToastUtil.showShort(this, "该商品已经下架");//如果是下架状态
        }
    }

    /**
     * Request codes matched in onResponse. COLLECT, UNCOLLECT and getEvaluateBack equal the
     * literal codes that collectProduct, unCollectProduct and getEvaluationList send. The others
     * are compared with the codes reported for the ConstantsKey requests.
     */
    private int PRODUCT_CODE2 = 205;
    private int PRODUCT_CODE3 = 207;
    private int PRODUCT_CODE4 = 222;
    private int getSeeAgainBack = 223;
    private int getProductSkuBack = 224;
    private int getEvaluateBack = 301;
    private int COLLECT = 209;
    private int UNCOLLECT = 210;
    private int COMPLAINTS = 215;

    /**
     * Each branch is a separate if, so every code is tested against every block. Blocks parse
     * their JSON key with JSONObject, turn it into a model with Gson, and update the views. JSON
     * errors are logged.
     */
    @Override
    public void onResponse(String json, int requestCode) {
        super.onResponse(json, requestCode);
        if (requestCode == PRODUCT_CODE2) {
            try {
                JSONObject jo = new JSONObject(json);
                String strProductDetail = jo.getString("productDetail");
                Gson gson = new Gson();
                productDetail = gson.fromJson(strProductDetail, ProductDetailBean.class);

                // Shopkeepers viewing sale type 1 or 2 lose the bottom bar. INVISIBLE keeps its
                // space, and show() may hide it further with GONE.
                if ("APP_SHOPKEEPER_ROLE".equals(myApp.getUser_2().roleTypeCode)
                        && ("1".equals(productDetail.getSaleType()) || "2".equals(productDetail.getSaleType()))) {
                    ll_bottom_control.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                Log.e("devB", Log.getStackTraceString(e));
            }
            // show() runs outside the try and reads productDetail throughout.
            show();
        }
        if (requestCode == PRODUCT_CODE3) {
            ToastUtil.showShort(this, "加入购物车成功");
            // A cart success closes the popup and clears the picks the same way the close button
            // does.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                clickModel = null;
                clickColor = null;
                clickSize = null;
                dialog = null;
            }
        }
        if (requestCode == PRODUCT_CODE4) {
            try {
                JSONObject jo = new JSONObject(json);
                String graphicdetailJson = jo.getString("graphicdetail");
                Log.e("devA", "onResponse:商品详情 " + graphicdetailJson);
                Gson gson = new Gson();
                GraphicdetailBean graphicdetailBean = gson.fromJson(graphicdetailJson, GraphicdetailBean.class);
                detailList = graphicdetailBean.getDetailList();
                // Entry 0 loads at once. List sizes 1 to 4 show that many tabs, each labelled with
                // its entry's detail name.
                webView.loadUrl(detailList.get(0).getUrl());
                if (detailList.size() == 1) {
                    webView.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setText(detailList.get(0).getDetailName());
                } else if (detailList.size() == 2) {
                    webView.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setText(detailList.get(0).getDetailName());
                    tv_picture_detail_two.setVisibility(View.VISIBLE);
                    tv_picture_detail_two.setText(detailList.get(1).getDetailName());
                } else if (detailList.size() == 3) {
                    webView.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setText(detailList.get(0).getDetailName());
                    tv_picture_detail_two.setVisibility(View.VISIBLE);
                    tv_picture_detail_two.setText(detailList.get(1).getDetailName());
                    tv_picture_detail_three.setVisibility(View.VISIBLE);
                    tv_picture_detail_three.setText(detailList.get(2).getDetailName());
                } else if (detailList.size() == 4) {
                    webView.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setVisibility(View.VISIBLE);
                    tv_picture_detail_one.setText(detailList.get(0).getDetailName());
                    tv_picture_detail_two.setVisibility(View.VISIBLE);
                    tv_picture_detail_two.setText(detailList.get(1).getDetailName());
                    tv_picture_detail_three.setVisibility(View.VISIBLE);
                    tv_picture_detail_three.setText(detailList.get(2).getDetailName());
                    tv_picture_detail_four.setVisibility(View.VISIBLE);
                    // The fourth tab always shows the video label, and its click goes through
                    // loadVideo, which reads entry 3.
                    tv_picture_detail_four.setText("视频资料");
                }
            } catch (JSONException e) {
                Log.e("devB", Log.getStackTraceString(e));
            }
        }
        if (requestCode == getSeeAgainBack) {
            Log.e("devC", json);
            try {
                JSONObject jo = new JSONObject(json);
                String productJson = jo.getString("product");
                Gson gson = new Gson();
                seeAgainBean = gson.fromJson(productJson, SeeAgainBean.class);
                // Each cell takes its image, name, price and sale count from seeAgainBean's view
                // list at the same position, and grid taps go to onItemClick.
                MyGridViewAdapter seeAgainAdapter = new MyGridViewAdapter(this, seeAgainBean.getViewList(), R.layout.item_shoppin_car_grid) {
                    @Override
                    public void convert(ViewHolder helper, Object item, final int position) {
                        super.convert(helper, item, position);
                        ImageView imageView = helper.getView(R.id.productlist_iv_banner);
                        TextView nameTextView = helper.getView(R.id.productlist_tv_title);
                        TextView priceTextView = helper.getView(R.id.productlist_tv_price);
                        TextView sellTextView = helper.getView(R.id.productlist_tv_salecount);

                        Glide.with(CommodityDetailActivity.this)
                                .load(seeAgainBean.getViewList().get(position).getImageUrl())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.moren)
                                .into(imageView);

                        nameTextView.setText(seeAgainBean.getViewList().get(position).getProductName());
                        priceTextView.setText(seeAgainBean.getViewList().get(position).getSalePrice());
                        sellTextView.setText("已售" + seeAgainBean.getViewList().get(position).getSaleCount() + "个");
                    }
                };
                gv_gridView.setAdapter(seeAgainAdapter);
                gv_gridView.setOnItemClickListener(this);
            } catch (JSONException e) {
                Log.e("devB", Log.getStackTraceString(e));
            }
        }
        if (requestCode == getProductSkuBack) {
            try {
                JSONObject jo = new JSONObject(json);
                String productJson = jo.getString("product");
                Gson gson = new Gson();
                // Once set, productSkuBean lets the popup open, and it also travels to the
                // comments screen.
                productSkuBean = gson.fromJson(productJson, ProductSkuBean.class);
            } catch (JSONException e) {
                Log.e("devB", Log.getStackTraceString(e));
            }
        }
        if (requestCode == COLLECT) {
            // setCollectIcon updates isCollect together with the icon, so the next collect tap
            // toggles correctly.
            setCollectIcon(true);
            ToastUtil.showShort(this, "收藏成功");
        }
        if (requestCode == UNCOLLECT) {
            setCollectIcon(false);
            ToastUtil.showShort(this, "已取消收藏");
        }
        if (requestCode == COMPLAINTS) {
            ToastUtil.showLong(this, "举报成功");
        }
        // Status "0" in the enroll object means success, and the apply button turns grey and
        // disabled. A missing key leaves status null, which counts as failure.
        if (requestCode == PRODUCTAPPLY) {
            String status = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject enrollObject = jsonObject.getJSONObject("enroll");
                status = enrollObject.getString("Status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("0".equals(status)) {
                Toast.makeText(getApplicationContext(), "申请成功！", Toast.LENGTH_SHORT).show();
                applyagent.setBackgroundColor(Color.parseColor("#808080"));
                applyagent.setEnabled(false);
            } else {
                Toast.makeText(getApplicationContext(), "申请失败！", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == getEvaluateBack) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String evaluateJson = jsonObject.getString("evaluate");

                Gson gson = new Gson();
                evaluateList = gson.fromJson(evaluateJson, EvaluateList.class);
                // The total is the sum of the positive, neutral and negative counts, each parsed
                // from text: 10, 2 and 1 show a count of 13.
                int good = Integer.parseInt(evaluateList.getPositiveCount());
                int moddle = Integer.parseInt(evaluateList.getNeutralCount());
                int bad = Integer.parseInt(evaluateList.getNegativeCount());
                int totalNum = good + moddle + bad;
                evaluateNumTextView.setText("渔友说(" + totalNum + ")");
                if (!evaluateList.getEvaluateList().isEmpty()) {
                    nameTextView.setText(evaluateList.getEvaluateList().get(0).getAlias());
                    evaluateTextView.setText(evaluateList.getEvaluateList().get(0).getEvaluate());
                    Glide.with(this)
                            .load(evaluateList.getEvaluateList().get(0).getProfileUrl())
                            .asBitmap()
                            .into(photoImageView);
                    // Star text "1" to "5" lights that many stars with xing_c and greys the rest.
                    // Any other value leaves the layout's stars.
                    if (evaluateList.getEvaluateList().get(0).getStar().equals("1")) {
                        starOneImageView.setImageResource(R.drawable.xing_c);
                        starTwoImageView.setImageResource(R.drawable.xing_hui);
                        starThreeImageView.setImageResource(R.drawable.xing_hui);
                        starFourImageView.setImageResource(R.drawable.xing_hui);
                        starFiveImageView.setImageResource(R.drawable.xing_hui);
                    } else if (evaluateList.getEvaluateList().get(0).getStar().equals("2")) {
                        starOneImageView.setImageResource(R.drawable.xing_c);
                        starTwoImageView.setImageResource(R.drawable.xing_c);
                        starThreeImageView.setImageResource(R.drawable.xing_hui);
                        starFourImageView.setImageResource(R.drawable.xing_hui);
                        starFiveImageView.setImageResource(R.drawable.xing_hui);
                    } else if (evaluateList.getEvaluateList().get(0).getStar().equals("3")) {
                        starOneImageView.setImageResource(R.drawable.xing_c);
                        starTwoImageView.setImageResource(R.drawable.xing_c);
                        starThreeImageView.setImageResource(R.drawable.xing_c);
                        starFourImageView.setImageResource(R.drawable.xing_hui);
                        starFiveImageView.setImageResource(R.drawable.xing_hui);
                    } else if (evaluateList.getEvaluateList().get(0).getStar().equals("4")){
                        starOneImageView.setImageResource(R.drawable.xing_c);
                        starTwoImageView.setImageResource(R.drawable.xing_c);
                        starThreeImageView.setImageResource(R.drawable.xing_c);
                        starFourImageView.setImageResource(R.drawable.xing_c);
                        starFiveImageView.setImageResource(R.drawable.xing_hui);
                    }else if (evaluateList.getEvaluateList().get(0).getStar().equals("5")){
                        starOneImageView.setImageResource(R.drawable.xing_c);
                        starTwoImageView.setImageResource(R.drawable.xing_c);
                        starThreeImageView.setImageResource(R.drawable.xing_c);
                        starFourImageView.setImageResource(R.drawable.xing_c);
                        starFiveImageView.setImageResource(R.drawable.xing_c);
                    }
                } else {
                    // With no reviews, the photo, text and stars are hidden and the link to the
                    // full comments is removed.
                    photoImageView.setVisibility(View.GONE);
                    evaluateTextView.setVisibility(View.INVISIBLE);
                    starOneImageView.setVisibility(View.INVISIBLE);
                    starTwoImageView.setVisibility(View.INVISIBLE);
                    starThreeImageView.setVisibility(View.INVISIBLE);
                    starFourImageView.setVisibility(View.INVISIBLE);
                    starFiveImageView.setVisibility(View.INVISIBLE);
                    nameTextView.setText("暂时没有评论");
                    tv_check_comments.setVisibility(View.GONE);
                    evaluateNumTextView.setText("渔友说");
                }
            } catch (JSONException e) {
                Log.e("devB", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Keeps isCollect and tv_collect's top drawable in step. The bounds must be set to the
     * intrinsic size, because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void setCollectIcon(boolean collected) {
        isCollect = collected;
        Drawable drawable = getResources().getDrawable(collected ? R.drawable.selected_shouc_commodity : R.drawable.shoucang_commodity);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_collect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Fills the screen from productDetail after the detail reply: collect state, carousel and
     * dots, name, tags, role-based price views, the activity-product layout, the earned price,
     * delivery modes, the service text, a drag tracker and bottom-bar hiding. Later steps override
     * earlier visibility. The role check sets the old-price views first, and the activity check
     * may set them again.
     */
    private void show() {
        // Collect "0" or "1" sets the state and icon. Any other value leaves isCollect false and
        // the layout's icon.
        if (productDetail.getCollect().equals("0")) {
            isCollect = false;
            Drawable drawable = getResources().getDrawable(R.drawable.shoucang_commodity);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_collect.setCompoundDrawables(null, drawable, null, null);
        } else if (productDetail.getCollect().equals("1")) {
            isCollect = true;
            Drawable drawable = getResources().getDrawable(R.drawable.selected_shouc_commodity);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_collect.setCompoundDrawables(null, drawable, null, null);
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen height is stored so a drag can be compared with a third of it.
        mHeight = wm.getDefaultDisplay().getHeight();

        mParamsDot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5f);
        addDots();
        DetailViewPagerAdapter mAdapter = new DetailViewPagerAdapter(CommodityDetailActivity.this, productDetail.getImageUrls());
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(CommodityDetailActivity.this);
        vp_viewpager.setCurrentItem(mCurrentPage);

        prodetail_tv_productname.setText(productDetail.getProductName());

        // Tag chips are 10sp dark grey TextViews on shape_biaoqian, labelled with each tag's type
        // name.
        final ArrayList<TabCodeList> tabCodeLists = productDetail.getTabCodeList();

        fl_biaoqian.setAdapter(new FlowAdapter<TabCodeList>(tabCodeLists, this) {
            @Override
            public int getCount() {
                return tabCodeLists.size();
            }

            @Override
            public View getItemView(int index, FlowLayout parent) {
                TextView textView = new TextView(CommodityDetailActivity.this);
                textView.setTextSize(10);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.shape_biaoqian);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(6, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this),
                        PixelUtil.dp2px(6, CommodityDetailActivity.this), PixelUtil.dp2px(5, CommodityDetailActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(tabCodeLists.get(index).getTabtypeName());
                Log.i("vvvvvvvvvv", tabCodeLists.get(index).getTabtypeName() + "vvvvvvvvvvvv");
                return textView;
            }
        });
        // Agents lose the old-price and earned-price views, and other roles show them. The
        // activity check below may change them again.
        if (myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) { //代理
            prodetail_tv_price_old_layout.setVisibility(View.GONE);
            prodetail_tv_price_old_text.setVisibility(View.GONE);
            prodetail_tv_price_credit.setVisibility(View.GONE);
            tv_price_old.setVisibility(View.GONE);
        } else {
            prodetail_tv_price_old_layout.setVisibility(View.VISIBLE);
            prodetail_tv_price_old_text.setVisibility(View.VISIBLE);
            prodetail_tv_price_credit.setVisibility(View.VISIBLE);
            tv_price_old.setVisibility(View.VISIBLE);
        }
        //店主查看saleType不为1的商品时,"看了又看"需要隐藏
        if (myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE") && !productDetail.getSaleType().equals("1")) {
            activity_commodity_see_again_layout.setVisibility(View.GONE);
            gv_gridView.setVisibility(View.GONE);
        }

        // A product counts as an activity product when any tag has code "09" and the sale type is
        // "3". Such a product is then read through its first activity, so it needs at least one.
        boolean isActivityProduct = false;
        for (int i = 0; i < productDetail.getTabCodeList().size(); i++) {
            if (productDetail.getTabCodeList().get(i).getTabtypeCode().equals("09") && productDetail.getSaleType().equals("3")) {
                isActivityProduct = true;
            }
        }
        if (isActivityProduct) {//参加活动的商品
            // Flag "3" with sale type "3" shows the normal price row and the old price. Any other
            // flag shows the activity price, hides the row and disables the spec row.
            if (productDetail.getActivites().get(0).getApplyFlag().equals("3") && productDetail.getSaleType().equals("3")) {
                ll_price.setVisibility(View.VISIBLE);
                activity_commodity_detail_price.setVisibility(View.GONE);
                prodetail_tv_price_old_text.setVisibility(View.VISIBLE);
                tv_price_old.setVisibility(View.VISIBLE);
                activity_commodity_detail_price.setVisibility(View.GONE);

            } else {
                activity_commodity_detail_price.setVisibility(View.VISIBLE);
                ll_price.setVisibility(View.GONE);
                prodetail_tv_price_old_text.setVisibility(View.GONE);
                tv_price_old.setVisibility(View.GONE);
                rl_color_size.setEnabled(false);
                ll_price.setVisibility(View.GONE);
            }

            // Any flag other than "3" swaps to the second bottom bar with the apply button. "1"
            // shows that button greyed and disabled as submitted, and "2" relabels it for paying
            // the deposit. Other flags keep the layout's text.
            if (!"3".equals(productDetail.getActivites().get(0).getApplyFlag())) {
                ll_bottom_control.setVisibility(View.GONE);
                ll_bottom_control2.setVisibility(View.VISIBLE);
                if ("1".equals(productDetail.getActivites().get(0).getApplyFlag())) {
                    applyagent.setBackgroundColor(Color.parseColor("#808080"));
                    applyagent.setText("已提交等待审核");
                    applyagent.setEnabled(false);
                } else if ("2".equals(productDetail.getActivites().get(0).getApplyFlag())) {
                    applyagent.setText("支付保证金");
                }
                applyagent.setVisibility(View.VISIBLE);
            }
        } else {
            // Ordinary products show the price row without the earned or old price.
            ll_price.setVisibility(View.VISIBLE);
            prodetail_tv_price_credit_text.setVisibility(View.GONE);
            prodetail_tv_price_credit.setVisibility(View.GONE);
            //原价
            prodetail_tv_price_old_text.setVisibility(View.GONE);
            tv_price_old.setVisibility(View.GONE);
        }
        //赚取
        String money = productDetail.getSalePrice();
        prodetail_tv_price.setText("￥" + money);//现价
        // A sale price may be a range such as "80~120". Its ends are split at "~" into 80.0 and
        // 120.0, and each is subtracted from factoryPrice with Util.sub for the earned range. A
        // single price gives one value. The old price shows factoryPrice as text in both cases.
        if (-1 != money.indexOf("~")) {
            Double onePrice = Double.parseDouble(money.substring(0, money.indexOf("~")));
            Double twoPtice = Double.parseDouble(money.substring(money.indexOf("~") + 1, money.length()));
            Double newMoney = Util.sub(Double.parseDouble(productDetail.getFactoryPrice()), onePrice);
            Double newMoneyTwo = Util.sub(Double.parseDouble(productDetail.getFactoryPrice()), twoPtice);
            prodetail_tv_price_credit.setText("￥" + newMoney + "~" + newMoneyTwo);//赚取
            tv_price_old.setText("￥" + productDetail.getFactoryPrice());//原价
        } else {
            Double onePrice = Double.parseDouble(money);

            Double newMoney = Util.sub(Double.parseDouble(productDetail.getFactoryPrice()), onePrice);//赚取
            prodetail_tv_price_credit.setText("￥" + newMoney);
            tv_price_old.setText("￥" + productDetail.getFactoryPrice());//原价
        }

        // Shows up to three delivery modes as "mode: charge". With one mode, rows two and three
        // become INVISIBLE, and each further entry makes its row visible again. An empty list
        // leaves all three as laid out.
        if (productDetail.getDistList().size() >= 1) {
            prodetail_tv_distmode1.setText(productDetail.getDistList().get(0).getDistMode() + ": " + productDetail.getDistList().get(0).getExpressCharge());//物流类型
            prodetail_tv_distmode2.setVisibility(View.INVISIBLE);
            prodetail_tv_distmode3.setVisibility(View.INVISIBLE);
        }
        if (productDetail.getDistList().size() >= 2) {
            prodetail_tv_distmode2.setVisibility(View.VISIBLE);
            prodetail_tv_distmode2.setText(productDetail.getDistList().get(1).getDistMode() + ": " + productDetail.getDistList().get(1).getExpressCharge());
        }
        if (productDetail.getDistList().size() >= 3) {
            prodetail_tv_distmode3.setVisibility(View.VISIBLE);
            prodetail_tv_distmode3.setText(productDetail.getDistList().get(2).getDistMode() + ": " + productDetail.getDistList().get(2).getExpressCharge());
        }

        // Only the first service parameter's name is shown, and the full list opens from the
        // service row.
        if (productDetail.getParamdefList() != null && productDetail.getParamdefList().size() > 0) {
            prodetail_tv_paramdef1.setText(productDetail.getParamdefList().get(0).getParamName());//服务说明
        }

        // Measures the vertical drag from press to release against a third of the screen height.
        // Returning false lets the ScrollView still handle every event. downY resets on release,
        // while dy keeps its last value.
        sv_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录按下时候的纵坐标
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        dy = moveY - downY;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(dy) > mHeight / 3) {

                        }
                        downY = 0;
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // A shopkeeper viewing a product of their first followed shop loses the bottom bar.
        if (App.getInstance().getUser_2().followShopList != null && App.getInstance().getUser_2().followShopList.size() > 0) {
            if (App.getInstance().getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                if (productDetail.getShopId().equals(App.getInstance().getUser_2().followShopList.get(0).shopId)) {
                    ll_bottom_control.setVisibility(View.GONE);
                }
            }

        }

    }
    //获取评论信息
    private void getEvaluationList() {
        // The only request here that works without a login, sending an empty memberId in that
        // case. The grade is left empty. Code getEvaluateBack sends the reply to the star and
        // review block.
        EvaluateAdmin evaluateAdmin = new EvaluateAdmin();
        if (myApp.isLogin) {
            evaluateAdmin.setMemberId(myApp.getUser_2().memberId);
        }else {
            evaluateAdmin.setMemberId("");
        }
        evaluateAdmin.setChannel(Constants.Channel);
        evaluateAdmin.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        evaluateAdmin.setProductId(getIntent().getStringExtra("productId"));
        evaluateAdmin.setGrade("");
        Request<EvaluateAdmin> request = new Request<>();
        request.evaluate = evaluateAdmin;
        HttpHelper.generateRequest(this, request, "EVALUATEMANAGE", this, getEvaluateBack);
    }
    private void location () {

            // Continuous high-accuracy location every 2000 ms, with address and with mock
            // locations refused. onStart starts it and onStop stops it.
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为true，表示定位请求包含地址信息，false表示不包含地址信息。
            mLocationOption.setNeedAddress(true);
            //设置为false，连续定位。
            mLocationOption.setOnceLocation(false);
            //设置强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //不允许模拟位置。
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒。
            mLocationOption.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

    }
    /**
     * Keeps coordinates only from fixes with error code 0. Failed fixes leave the previous values,
     * which start at 0.0.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if(aMapLocation != null) {
            if(aMapLocation.getErrorCode() == 0){
                //定位成功,记录经纬度
                aMapLocation.getLocationType();
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
            }
        }
    }
    /**
     * Runs on every return to the screen. A logged-in user whose first followed shop id is "*"
     * gets the bottom bar hidden, and this reads followShopList without a size check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myApp.isLogin) {
            if (myApp.getUser_2().followShopList.get(0).shopId.equals("*")) { //shopId为*时底部不显示
                ll_bottom_control.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Shows the error message as a toast after the base class has handled it.
     */
    @Override
    public void onError(String errormsg) {
        super.onError(errormsg);
        ToastUtil.showShort(this, errormsg);
    }
}
