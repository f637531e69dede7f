/*
 * Shows one order fetched from the server and offers the actions that fit its status and the
 * viewer's type. onCreate looks up the views, reads the integer "type" extra and sends an
 * ORDERDETAIL request. Its reply, keyed 113, arrives in onResponse, which parses it into
 * orderDetailsBean, fills the labels, picks bottom-bar actions by status and type, inflates one
 * row per product and binds the recommendation grid. The action helpers send ORDERSTATUS,
 * ORDERPROMPT or CARTCOLLECTCADD requests, whose replies return to the same onResponse under their
 * own keys and are shown as toasts. Most click handlers read state that the 113 handler fills.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.OrderDetailsGridViewAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.OrderDetails;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.RecommendListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.model.WaitPutGoods;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.widget.ScrollGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.Friend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the per-row call buttons and the evaluate/select ids it
 * switches on, and AdapterView.OnItemClickListener for the recommendation grid. onResponse
 * receives each reply with the integer key that was given to HttpHelper.generateRequest, and it
 * branches on that key.
 */
public class OrderDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView orderCodeTextView, createTimeTextView, nameTextView, phoneTextView, addressTextView, moneyTextView, evaluateTextView, selectTextView, postageTextView;
    private TextView nickNameTextView, noticeTextView, statusName, goodsNumTextView;
    private ScrollView scrollView;
    private ScrollGridView gv_gridView;
    private LinearLayout productLayout, bottomLayout;
    /**
     * Null until the 113 reply is parsed; all three onClick cases and most listeners set in
     * onResponse dereference it.
     */
    private OrderDetailsBean orderDetailsBean;
    private List<ProductListBean> productList;
    private List<RecommendListBean> recommendList;
    /**
     * orderId is copied from the parsed order when the 113 reply arrives and is null before that;
     * httpRequest reads the id from the intent instead. skuId is overwritten for each product row
     * and ends holding the last row's SKU.
     */
    private String orderId, skuId;
    /**
     * Viewer mode from the "type" intent extra, 0 when absent. In the branches below, 1 gets the
     * seller actions (ship, review management, handle after-sales) and 0 or 2 get the buyer
     * actions (pay, remind, confirm receipt, review).
     */
    private int type;
    /**
     * After the product loop in onResponse these refer to the buttons of the last inflated row.
     */
    private Button callButton, linkButton, afterSellButton;
    /**
     * Running total of product counts parsed as floats; as a field it starts at 0 and is only ever
     * added to, once per product row.
     */
    private float num;
    /**
     * Overwritten for each product row; ends as the last row's product id.
     */
    private String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_order_details);
        // initView and main run before httpRequest so the view fields and type are already set
        // when the 113 reply handler uses them.
        initView();
        main();
        httpRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the ORDERDETAIL request from the "memberId" and "orderId" intent extras plus the
     * channel constant and the device IMEI, wrapped in Request.order. A missing extra is passed on
     * as null, because getStringExtra returns null when the key is absent.
     */
    private void httpRequest() {
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setMemberId(getIntent().getStringExtra("memberId"));
        orderDetails.setChannel(Constants.Channel);
        orderDetails.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        orderDetails.setOrderId(getIntent().getStringExtra("orderId"));
        Request<OrderDetails> request = new Request<>();
        request.order = orderDetails;
        // Key 113 routes the reply to the first branch of onResponse.
        HttpHelper.generateRequest(this, request, "ORDERDETAIL", this, 113);
    }

    /**
     * Only looks views up and sets the title to 订单详情 (order details). The bottom-bar views get
     * their click listeners later, per status, in onResponse.
     */
    public void initView() {
        findTextViewById(R.id.tv_center).setText("订单详情");
        evaluateTextView = (TextView) findViewById(R.id.activity_order_details_evaluate);
        selectTextView = (TextView) findViewById(R.id.activity_order_details_select);
        productLayout = (LinearLayout) findViewById(R.id.activity_order_details_product_layout);
        orderCodeTextView = (TextView) findViewById(R.id.activity_order_details_order_code);
        createTimeTextView = (TextView) findViewById(R.id.activity_order_details_create_time);
        nickNameTextView = (TextView) findViewById(R.id.activity_order_details_nick_name);
        noticeTextView = (TextView) findViewById(R.id.activity_order_details_notice);
        nameTextView = (TextView) findViewById(R.id.activity_order_details_name);
        phoneTextView = (TextView) findViewById(R.id.activity_order_details_phone);
        addressTextView = (TextView) findViewById(R.id.activity_order_details_address);
        gv_gridView = (ScrollGridView) findViewById(R.id.gv_gridView);
        moneyTextView = (TextView) findViewById(R.id.activity_order_details_money);
        statusName = (TextView) findViewById(R.id.activity_order_details_status_name);
        goodsNumTextView = (TextView) findViewById(R.id.activity_order_details_goods_num);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        bottomLayout = (LinearLayout) findViewById(R.id.activity_order_details_layout);
        postageTextView = (TextView) findViewById(R.id.activity_order_details_postage);
    }

    public void main() {
        // type must be read here, before the 113 reply, because every status branch in onResponse
        // tests it.
        type = getIntent().getIntExtra("type", 0);

        gv_gridView.setOnItemClickListener(this);
        gv_gridView.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. The select and evaluate cases run only when
        // Utils.isFastClick() returns false, which filters repeated taps; the call case has no
        // such check.
        switch (v.getId()) {
            case R.id.activity_order_details_select:
                if (!Utils.isFastClick()) {
                    Intent intent = new Intent(OrderDetailsActivity.this, SelectLogisticsActivity.class);
                    // Uses the orderId field, which holds the parsed order's id once the 113 reply
                    // is in.
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("memberId", orderDetailsBean.getMemberId());
                    startActivity(intent);
                }
                break;
            case R.id.activity_order_details_evaluate:
                if (!Utils.isFastClick()) {
                    Intent intent;
                    // type 1 sends the product list to the seller-side review screen and any other
                    // type sends it to the buyer-side one; both screens also get memberId and
                    // orderId.
                    if (type == 1) {
                        intent = new Intent(OrderDetailsActivity.this, AdminEvaluateActivity.class);
                    } else {
                        intent = new Intent(OrderDetailsActivity.this, EvaluateActivity.class);
                    }
                    // The cast selects the Serializable putExtra overload; it succeeds at run time
                    // only if the list object itself is Serializable.
                    intent.putExtra("productList", (Serializable)orderDetailsBean.getProductList());
                    intent.putExtra("memberId", orderDetailsBean.getMemberId());
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;

            case R.id.activity_order_details_call:

                //点击打电話
                String phone = orderDetailsBean.getConsigneeMoblie();
                Log.e("dev","onClick: 打电话"+phone);
                // ACTION_DIAL opens the dialer with the consignee's number filled in and leaves
                // the call to the user. A null number turns into the text tel:null through string
                // concatenation.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        "tel:" + phone));
                // Starts the dialer in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    private void confirmGetGoods(String orderId) {
        // Asks the server to move the order to status "87", the code the detail reply labels 交易成功
        // (deal done). The express company and number are sent as empty strings.
        com.bm.fourseasfishing.model.WaitGetGoods order = new com.bm.fourseasfishing.model.WaitGetGoods();
        // memberId comes from the logged-in user held by myApp, not from the order's own memberId.
        order.setMemberId(myApp.getUser_2().memberId);
        order.setChannel(Constants.Channel);
        order.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        order.setOrderId(orderId);
        order.setStatus("87");
        order.setExpressComId("");
        order.setExpressNum("");
        Request<com.bm.fourseasfishing.model.WaitGetGoods> orderRequest = new Request<>();
        orderRequest.orderStatus = order;
        // Reply key 130 is handled together with key 128 in onResponse.
        HttpHelper.generateRequest(OrderDetailsActivity.this, orderRequest, "ORDERSTATUS", OrderDetailsActivity.this, 130);

    }

    private void remindPutGoods(String orderId) {
        // Sends an ORDERPROMPT request with prompt type "01" and an empty note. It is wired only
        // to the buyer's remind button at 待发货 (awaiting shipment).
        com.bm.fourseasfishing.model.WaitPutGoods prompt = new com.bm.fourseasfishing.model.WaitPutGoods();
        prompt.setMemberId(myApp.getUser_2().memberId);
        prompt.setChannel(Constants.Channel);
        prompt.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        prompt.setOrderId(orderId);
        prompt.setPromptNote("");
        prompt.setPromptType("01");
        Request<WaitPutGoods> promptRequest = new Request<>();
        promptRequest.prompt = prompt;
        // The reply comes back under key 129.
        HttpHelper.generateRequest(this, promptRequest, "ORDERPROMPT", OrderDetailsActivity.this, 129);
    }

    //取消订单未付款
    private void cancelOrder(String orderId) {
        // Moves the order to status "92", which the detail reply labels 订单取消 (order cancelled). It
        // is called from the buyer's cancel link at 待付款 (awaiting payment), and its reply comes
        // back under key 128.
        com.bm.fourseasfishing.model.WaitGetGoods order = new com.bm.fourseasfishing.model.WaitGetGoods();
        order.setMemberId(myApp.getUser_2().memberId);
        order.setChannel(Constants.Channel);
        order.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        order.setOrderId(orderId);
        order.setStatus("92");
        order.setExpressComId("");
        order.setExpressNum("");
        Request<com.bm.fourseasfishing.model.WaitGetGoods> orderRequest = new Request<>();
        orderRequest.orderStatus = order;
        HttpHelper.generateRequest(this, orderRequest, "ORDERSTATUS", OrderDetailsActivity.this, 128);
    }
    /**
     * Copies the shop, SKU, product id, count and price of each ordered product into fresh beans
     * and posts them as one CARTCOLLECTCADD request with function code "CART". It relies on
     * productList from the 113 reply; a null list throws NullPointerException here.
     */
    private void AddCart() {
        ArrayList<ProductListBean> list = new ArrayList<>();


        for (int i = 0; i < productList.size(); i++) {
            ProductListBean bean = new ProductListBean();
            bean.setShopId(productList.get(i).getShopId());
            bean.setSkuId(productList.get(i).getSkuId());
            bean.setProductId(productList.get(i).getProductId());
            bean.setCount(productList.get(i).getCount());
            bean.setPrice(productList.get(i).getPrice());
            // Inserting at index 0 reverses the order: products A, B, C are sent as C, B, A.
            list.add(0,bean);
        }
        CartCollect cartCollect = new CartCollect();
        cartCollect.setMemberId(myApp.getUser_2().memberId);
        cartCollect.setChannel(Constants.Channel);
        cartCollect.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        cartCollect.setProductList(list);
        cartCollect.setFunctionCode("CART");
        Request<CartCollect> request = new Request<>();
        request.cartCollect = cartCollect;
        // The reply key is the constant ConstantsKey.CARTCOLLECTCADD rather than a literal; the
        // last branch of onResponse matches it.
        HttpHelper.generateRequest(this, request, "CARTCOLLECTCADD", OrderDetailsActivity.this, ConstantsKey.CARTCOLLECTCADD);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class handles the reply first, and then each branch below parses the same raw
        // JSON text on its own.
        super.onResponse(response, callBackKey);

        // Order detail reply. Only JSONException is caught, so a runtime exception thrown while
        // the views are being filled escapes this method.
        if (callBackKey == 113) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString returns the nested order object as JSON text, which Gson then maps to
                // OrderDetailsBean. A reply without an "order" key jumps to the catch with no view
                // filled.
                String orderJson = jsonObject.getString("order");
                Gson gson = new Gson();
                orderDetailsBean = gson.fromJson(orderJson, OrderDetailsBean.class);

                orderCodeTextView.setText(orderDetailsBean.getOrderCode());
                createTimeTextView.setText(orderDetailsBean.getCreateTime());
                nickNameTextView.setText(orderDetailsBean.getAlias());
                // Only the exact empty string shows 无 (none); a null notice is passed to setText
                // as it is.
                if ("".equals(orderDetailsBean.getOrderNotice())) {
                    noticeTextView.setText("无");
                } else {
                    noticeTextView.setText(orderDetailsBean.getOrderNotice());
                }
                nameTextView.setText("收货人：" + orderDetailsBean.getConsignee());
                phoneTextView.setText(orderDetailsBean.getConsigneeMoblie());
                // Parts are joined with no separator in the order province, city, county, street.
                // A null part prints as "null".
                addressTextView.setText("收货地址：" + orderDetailsBean.getProvince() + orderDetailsBean.getCity() + orderDetailsBean.getCounty() + orderDetailsBean.getConsigneeAddress());
                // The pay amount and the delivery money are shown exactly as the server sent them:
                // "12.5" prints as ￥12.5.
                moneyTextView.setText("￥" + orderDetailsBean.getPayAmount());
                // Stored for the select and evaluate cases of onClick and for the after-sale
                // intents built in the product loop.
                orderId = orderDetailsBean.getOrderId();
                postageTextView.setText("(邮费：￥" + orderDetailsBean.getDeliveryMoney() + ")");
                // 订单判读 隐藏
                productList = orderDetailsBean.getProductList();
                // recommendList backs both the grid adapter built at the end of this branch and
                // onItemClick, which indexes it by grid position.
                recommendList = orderDetailsBean.getRecommendList();
                // getStatus() must be non-null, or this throws a NullPointerException, which the
                // JSONException catch does not handle. Statuses that match no branch leave the
                // views as the layout set them. The row buttons are the product rows' below; until
                // those rows exist the status branches act on stand-ins.
                callButton = linkButton = afterSellButton = new Button(this);
                // First pass over the status: it sets the status label and the bottom-bar views
                // evaluateTextView, selectTextView and bottomLayout, comparing each status as an
                // exact string. With type 1 at "82" nothing in this branch runs, not even the
                // status label; the row pass below hides the seller's evaluate view instead.
                if (orderDetailsBean.getStatus().equals("82")) {
                    //待付款
                    if (type != 1) {
                        // The buyer pays or cancels.
                        selectTextView.setVisibility(View.VISIBLE);
                        statusName.setText("待付款");
                        selectTextView.setText("取消订单");
                        evaluateTextView.setText("去付款");
                        // Pay passes the amount, order id and code, with type "0" and name 订单, to
                        // PayWayActivity and then finishes this screen. The button calls after
                        // finish() act on whatever the three button fields hold at that moment.
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("money", orderDetailsBean.getPayAmount());
                                bundle.putString("type", "0");
                                bundle.putString("name", "订单");
                                bundle.putString("orderId", orderDetailsBean.getOrderId());
                                bundle.putString("orderCode", orderDetailsBean.getOrderCode());
                                openActivity(PayWayActivity.class, bundle);
                                finish();
                                linkButton.setText("联系卖家");
                                linkButton.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.VISIBLE);
                                afterSellButton.setVisibility(View.GONE);
                            }
                        });
                        // Cancel goes straight to cancelOrder with no confirm step, and the result
                        // returns as a toast under key 128.
                        selectTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(orderDetailsBean.getOrderId());
                            }
                        });
                    } else if (type == 0) {

                    } else if (type == 2) {

                    }
                    //待发货 （卖家）
                } else if (orderDetailsBean.getStatus().equals("83")) {
                    // Awaiting shipment: the select link is hidden for every type. Only type 1 and
                    // types 0 or 2 get an evaluate action; any other type keeps the evaluate view
                    // as the layout set it.
                    statusName.setText("待发货");
                    selectTextView.setVisibility(View.GONE);
                    //卖家显示发货按钮
                    if (type == 1) {
                        // Ship hands the whole parsed order as the "list" extra, plus confirmType
                        // "detail". For this putExtra call to compile, OrderDetailsBean must be
                        // Serializable or Parcelable.
                        evaluateTextView.setText("发货");
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, ConfirmPutGoodsActivity.class);
                                intent.putExtra("confirmType", "detail");
                                intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                intent.putExtra("list", orderDetailsBean);
                                startActivity(intent);
                            }
                        });
                    } else if (type == 0 || type == 2) {
                        //买家 显示 提醒发货
                        evaluateTextView.setText("提醒卖家发货");
                        // Each tap sends a new ORDERPROMPT request, with no tap throttling here.
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remindPutGoods(orderDetailsBean.getOrderId());
                            }
                        });
                    }
                } else if (orderDetailsBean.getStatus().equals("85")) {
                    //待收货
                    statusName.setText("待收货");
                    // Awaiting receipt hides the select link for every type.
                    selectTextView.setVisibility(View.GONE);
                    //买家显示收货按钮
                    if (type == 0 || type == 2) {
                        // Confirm receipt forces the bottom bar and the evaluate view visible. A
                        // tap sends status "87" through confirmGetGoods with no confirm step.
                        evaluateTextView.setText("确认收货");
                        bottomLayout.setVisibility(View.VISIBLE);
                        evaluateTextView.setVisibility(View.VISIBLE);
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmGetGoods(orderDetailsBean.getOrderId());
                            }
                        });
                    } else if (type == 1) {

                    }
                    selectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, SelectLogisticsActivity.class);
                            intent.putExtra("orderId", orderDetailsBean.getOrderId());
                            startActivity(intent);
                        }
                    });

                } else if (orderDetailsBean.getStatus().equals("88")) {
                    //退款中
                    final List<ProductListBean> list = orderDetailsBean.getProductList();

                    statusName.setText("退款中");
                    // Buyer at refund: evaluate becomes 联系客服 (contact service) and opens a chat
                    // with the first followed shop, using its mobile number as the chat user id.
                    // The select link is hidden.
                    if (type == 0 || type == 2) {
                        evaluateTextView.setText("联系客服");
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Needs at least one followed shop; with an empty followShopList
                                // the click does nothing.
                                if (myApp.getUser_2().followShopList.size() == 0) {
                                    return;
                                }
                                User.FollowShopList bean = myApp.getUser_2().followShopList.get(0);
                                Friend friend = new Friend();
                                friend.profileUrl = bean.profileUrl;
                                friend.name = bean.name;
                                friend.mobile = bean.mobilePhone;
                                Intent intent = new Intent(OrderDetailsActivity.this, ChatActivity.class);
                                intent.putExtra("userId", friend.mobile);
                                intent.putExtra("friend", friend);
                                startActivity(intent);
                            }
                        });
                        selectTextView.setVisibility(View.GONE);
                    } else if (type == 1) {
                        // Seller at refund: every product rewrites the same two views. A replyFlag
                        // other than "1" hides both, and the "1" case never shows them again, so
                        // flags ["1","0"] and ["0","1"] both end with the views hidden. An empty
                        // list leaves the views as the layout set them.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getReplyFlag().equals("1")) {
                                selectTextView.setText("联系客服");
                                evaluateTextView.setText("评价管理");
                                evaluateTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailsActivity.this, AdminEvaluateActivity.class);
                                        intent.putExtra("orderId", orderDetailsBean.getOrderId());
                                        intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                evaluateTextView.setVisibility(View.GONE);
                                selectTextView.setVisibility(View.GONE);
                            }
                        }

                    }
                    // The bottom bar is shown for every type at this status.
                    bottomLayout.setVisibility(View.VISIBLE);

                } else if (orderDetailsBean.getStatus().equals("87")) {
                    //交易完成
                    statusName.setText("交易成功");
                    // Completed (87): the bottom bar and the logistics link are shown for every
                    // type. Buyers get 评价 (review) on the evaluate view and the seller gets 评价管理
                    // (review management).
                    bottomLayout.setVisibility(View.VISIBLE);
                    callButton.setVisibility(View.VISIBLE);
                    selectTextView.setVisibility(View.VISIBLE);
                    if (type == 0 || type == 2) {
                        evaluateTextView.setText("评价");
                        callButton.setOnClickListener(this);
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, EvaluateActivity.class);
                                intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                intent.putExtra("orderId", orderDetailsBean.getOrderId());
                                intent.putExtra("productList", (Serializable) orderDetailsBean.getProductList());
                                startActivity(intent);
                            }
                        });
                    } else if (type == 1) {
                        // The seller's review management screen gets only the order id, while the
                        // buyer branch also passes memberId and the product list.
                        evaluateTextView.setText("评价管理");
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, AdminEvaluateActivity.class);
                                intent.putExtra("orderId", orderDetailsBean.getOrderId());
                                startActivity(intent);
                            }
                        });
                    }

                    // The logistics screen gets only the order id here, while the select case in
                    // onClick also sends memberId.
                    selectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, SelectLogisticsActivity.class);
                            intent.putExtra("orderId", orderDetailsBean.getOrderId());
                            startActivity(intent);
                        }
                    });
                } else if (orderDetailsBean.getStatus().equals("90")) {
                    // Status "90" shows the same label as "87". It offers 再次购买 (buy again) to
                    // buyers and hides the evaluate view and the row buttons for the seller.
                    statusName.setText("交易成功");
                    bottomLayout.setVisibility(View.VISIBLE);
                    selectTextView.setVisibility(View.GONE);
                    if (type == 0 || type == 2) {
                        evaluateTextView.setText("再次购买");
                        evaluateTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Buy again adds every ordered product to the cart through
                                // AddCart, and the reply then opens the cart.
                                AddCart();
                            }
                        });
                    } else if (type == 1) {
                        linkButton.setVisibility(View.GONE);
                        callButton.setVisibility(View.GONE);
                        afterSellButton.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        evaluateTextView.setVisibility(View.GONE);
                    }
                    selectTextView.setText("查看物流");
                    selectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, SelectLogisticsActivity.class);
                            intent.putExtra("orderId", orderDetailsBean.getOrderId());
                            startActivity(intent);
                        }
                    });

                } else if (orderDetailsBean.getStatus().equals("92")) {
                    // Cancelled (92) and expired (89) hide the whole bottom bar, and no listeners
                    // are attached.
                    statusName.setText("订单取消");
                    bottomLayout.setVisibility(View.GONE);
                } else if (orderDetailsBean.getStatus().equals("89")) {
                    statusName.setText("订单过期");
                    bottomLayout.setVisibility(View.GONE);
                    callButton.setVisibility(View.GONE);
                    afterSellButton.setVisibility(View.GONE);
                }

                // Second pass, one inflated row per product. It fills the name, sale price, count
                // and image, then sets the row's link, call and after-sale buttons first by type,
                // then by status and the product's service flag. A null productList skips the
                // rows, so num does not grow.
                if (productList != null) {
                    for (int i = 0; i < productList.size(); i++) {

                        // With a null parent the row root's layout_ attributes are not applied at
                        // inflation; addView below gives the row default layout params of
                        // productLayout.
                        View view = LayoutInflater.from(this).inflate(R.layout.item_order_details_product, null);

                        TextView nameTextView = (TextView) view.findViewById(R.id.item_order_details_product_name);
                        TextView priceTextView = (TextView) view.findViewById(R.id.item_order_details_product_price);
                        TextView numTextView = (TextView) view.findViewById(R.id.item_order_details_product_num);
                        ImageView pictureImageView = (ImageView) view.findViewById(R.id.item_order_details_product_picture);

                        nameTextView.setText(productList.get(i).getProductName());
                        priceTextView.setText("￥" + productList.get(i).getSalePrice());

                        // The count loses its last three characters before display, so "3.00"
                        // shows as x3. A count shorter than three characters throws
                        // StringIndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        String nums = productList.get(i).getCount();
                        nums = nums.substring(0, nums.length() - 3);
                        numTextView.setText("x" + nums);
                        // asBitmap decodes the image as a still bitmap, so an animated image shows
                        // a single frame.
                        Glide.with(this).load(productList.get(i).getImageUrl()).asBitmap().into(pictureImageView);

                        // The row's buttons replace the three fields, so the rest of this
                        // iteration acts on this row's buttons. The call button gets onClick as
                        // its listener, which opens the dialer for the consignee.
                        callButton = (Button) view.findViewById(R.id.activity_order_details_call);
                        callButton.setOnClickListener(this);
                        linkButton = (Button) view.findViewById(R.id.item_all_order_fm_link);
                        afterSellButton = (Button) view.findViewById(R.id.item_all_order_fm_apply_after_sales);

                        // Inserting at index i keeps the rows in list order, ahead of any views
                        // productLayout already holds.
                        productLayout.addView(view, i);

                        productId = orderDetailsBean.getProductList().get(i).getProductId();
                        skuId = orderDetailsBean.getProductList().get(i).getSkuId();
                        // Types 0 and 1 label the link 联系卖家 (contact seller) and show the call and
                        // after-sale buttons. The link gets a listener only when the user follows
                        // at least one shop, is not APP_SHOPKEEPER_ROLE, and the first followed
                        // shop's id is not "*".
                        if (type == 0 || type == 1) {
                            linkButton.setText("联系卖家");
                            if (myApp.getUser_2().followShopList.size() != 0) {
                                if (!myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
                                    if (!myApp.getUser_2().followShopList.get(0).shopId.equals("*")) {
                                        linkButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (type == 0 || type == 1) {
                                                    // The chat partner is the first followed shop, and
                                                    // its mobile number doubles as the chat user id.
                                                    User.FollowShopList bean = myApp.getUser_2().followShopList.get(0);
                                                    Friend friend = new Friend();
                                                    friend.profileUrl = bean.profileUrl;
                                                    friend.name = bean.name;
                                                    friend.mobile = bean.mobilePhone;
                                                    Intent intent = new Intent(OrderDetailsActivity.this, ChatActivity.class);
                                                    intent.putExtra("userId", friend.mobile);
                                                    intent.putExtra("friend", friend);
                                                    startActivity(intent);
                                                } else if (type == 1) {

                                                }

                                            }
                                        });
                                    }
                                }

                            }
                            callButton.setVisibility(View.VISIBLE);
                            afterSellButton.setVisibility(View.VISIBLE);
                        }
                        // Type 2 hides the link and call buttons and shows the after-sale button.
                        // The link's chat listener returns early when no shop is followed, and it
                        // adds to_chat_service=true when the user's role is APP_SHOPKEEPER_ROLE.
                        if (type == 2) {
                            linkButton.setText("联系客服");
                            linkButton.setVisibility(View.GONE);
                            callButton.setVisibility(View.GONE);
                            afterSellButton.setVisibility(View.VISIBLE);
                            linkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (myApp.getUser_2().followShopList.size() == 0) {
                                        return;
                                    }
                                    Friend friend2 = new Friend();
                                    User.FollowShopList bean2 = myApp.getUser_2().followShopList.get(0);

                                    friend2.name = bean2.name;
                                    friend2.alias = bean2.name;
                                    friend2.mobile = bean2.mobilePhone;
                                    friend2.profileUrl = bean2.profileUrl;
                                    Intent intent = new Intent(OrderDetailsActivity.this, ChatActivity.class);
                                    if ("APP_SHOPKEEPER_ROLE".equals(myApp.getUser_2().roleTypeCode)) {
                                        intent.putExtra("to_chat_service", true);
                                    }
                                    intent.putExtra("userId", friend2.mobile);
                                    intent.putExtra("friend", friend2);
                                    startActivity(intent);
                                }
                            });
                        }
                        // The loop index changes, so it is copied into a final local for the
                        // anonymous listener to capture. The listener reads productList with that
                        // index at tap time.
                        final int finalI2 = i;
                        // Default after-sale action for every row; it sends orderId, productId,
                        // skuId, the amount and the postage. The status branches below replace it
                        // at 83 and 85 for buyers and at 88 by service flag, and their
                        // ApplyAfterSalesActivity versions send memberId instead of skuId.
                        afterSellButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, ApplyAfterSalesActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("productId", productList.get(finalI2).getProductId());
                                intent.putExtra("skuId", productList.get(finalI2).getSkuId());
                                intent.putExtra("orderMoney", orderDetailsBean.getPayAmount());
                                intent.putExtra("postage", orderDetailsBean.getDeliveryMoney());
                                startActivity(intent);
                            }
                        });
                        // Row pass by status, which overrides the type-based button states set
                        // above for this row. Statuses 87, 90, 92 and 89 have no case here, so
                        // their rows keep the type-based states.
                        if (orderDetailsBean.getStatus().equals("82")) {
                            //待付款
                            if (type == 1) {
                                // Seller at awaiting payment: every row button and the bottom-bar
                                // evaluate view are hidden, while the bar itself is made visible.
                                linkButton.setVisibility(View.GONE);
                                callButton.setVisibility(View.GONE);
                                afterSellButton.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                evaluateTextView.setVisibility(View.GONE);
                            } else {
                                // Buyer at awaiting payment: only the 联系客服 link and the after-sale
                                // button show; the call button is hidden.
                                callButton.setOnClickListener(this);
                                linkButton.setVisibility(View.VISIBLE);
                                linkButton.setText("联系客服");

                                callButton.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                callButton.setOnClickListener(this);
                                afterSellButton.setVisibility(View.VISIBLE);
                            }

                        } else if (orderDetailsBean.getStatus().equals("83")) {
                            //待发货
                            if (type == 1) {
                                // Seller rows at 待发货 show no buttons.
                                linkButton.setVisibility(View.GONE);
                                callButton.setVisibility(View.GONE);
                                afterSellButton.setVisibility(View.GONE);
                            } else {
                                // Buyer rows at 待发货 show the 联系客服 link and an after-sale button
                                // whose intent carries memberId and productId; the call button is
                                // hidden.
                                final int finalI = i;
                                linkButton.setVisibility(View.VISIBLE);
                                linkButton.setText("联系客服");
                                callButton.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                callButton.setOnClickListener(this);
                                afterSellButton.setVisibility(View.VISIBLE);
                                afterSellButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailsActivity.this, ApplyAfterSalesActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                        intent.putExtra("productId", productList.get(finalI).getProductId());
                                        intent.putExtra("orderMoney", orderDetailsBean.getPayAmount());
                                        intent.putExtra("postage", orderDetailsBean.getDeliveryMoney());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else if (orderDetailsBean.getStatus().equals("85")) {
                            //待收货
                            if (type == 1) {
                                // Seller rows at 待收货 (awaiting receipt) show no buttons.
                                linkButton.setVisibility(View.GONE);
                                callButton.setVisibility(View.GONE);
                                afterSellButton.setVisibility(View.GONE);
                            } else {
                                // Buyer rows at 待收货 get the same buttons and the same after-sale
                                // intent as at 待发货.
                                afterSellButton.setVisibility(View.VISIBLE);
                                final int finalI = i;
                                afterSellButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailsActivity.this, ApplyAfterSalesActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                        intent.putExtra("productId", productList.get(finalI).getProductId());
                                        intent.putExtra("orderMoney", orderDetailsBean.getPayAmount());
                                        intent.putExtra("postage", orderDetailsBean.getDeliveryMoney());
                                        startActivity(intent);
                                    }
                                });
                                linkButton.setVisibility(View.VISIBLE);
                                linkButton.setText("联系客服");

                                callButton.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                callButton.setOnClickListener(this);
                                afterSellButton.setVisibility(View.VISIBLE);
                            }

                        } else if (orderDetailsBean.getStatus().equals("88")) {
                            // Refund rows branch on the product's service flag; a flag other than
                            // "0", "1" or "2" keeps the type-based states. With "0", buyers see
                            // only an ApplyAfterSalesActivity button and the seller sees no
                            // buttons.
                            if (productList.get(i).getService().equals("0")) {
                                final int finalI1 = i;
                                if (type == 0 || type == 2) {
                                    afterSellButton.setVisibility(View.VISIBLE);
                                    afterSellButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailsActivity.this, ApplyAfterSalesActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                            intent.putExtra("productId", productList.get(finalI1).getProductId());
                                            intent.putExtra("orderMoney", orderDetailsBean.getPayAmount());
                                            intent.putExtra("postage", orderDetailsBean.getDeliveryMoney());
                                            startActivity(intent);
                                        }
                                    });
                                    linkButton.setVisibility(View.GONE);
                                    callButton.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    callButton.setOnClickListener(this);
                                } else if (type == 1) {
                                    linkButton.setVisibility(View.GONE);
                                    callButton.setVisibility(View.GONE);
                                    afterSellButton.setVisibility(View.GONE);
                                }
                            } else if (productList.get(i).getService().equals("1")) {
                                // Flag "1": the seller's button reads 处理售后 (handle after-sales)
                                // and the buyer's reads 查看售后 (view after-sales). Both open
                                // AfterSellActivity with the viewer type and this row's product
                                // bean.
                                if (type != 0 && type != 2) {
                                    afterSellButton.setText("处理售后");
                                    final int finalI = i;
                                    afterSellButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailsActivity.this, AfterSellActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                            intent.putExtra("type", type);
                                            intent.putExtra("productList", (Serializable)productList.get(finalI));
                                            startActivity(intent);
                                            linkButton.setText("联系客服");
                                            linkButton.setVisibility(View.GONE);
                                            callButton.setVisibility(View.GONE);
                                            afterSellButton.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    afterSellButton.setText("查看售后");
                                    final int finalI = i;
                                    afterSellButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailsActivity.this, AfterSellActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                            intent.putExtra("type", type);
                                            intent.putExtra("productList", (Serializable)productList.get(finalI));
                                            startActivity(intent);
                                        }
                                    });
                                    linkButton.setVisibility(View.GONE);
                                    callButton.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    callButton.setOnClickListener(this);
                                    afterSellButton.setVisibility(View.VISIBLE);
                                }

                            } else if (productList.get(i).getService().equals("2")) {
                                // Flag "2": both sides get 查看售后 with the same AfterSellActivity
                                // intent; only the buyer branch also hides the link and call
                                // buttons when the row is bound.
                                if (type != 0 && type != 2) {
                                    afterSellButton.setText("查看售后");
                                    final int finalI = i;
                                    afterSellButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailsActivity.this, AfterSellActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                            intent.putExtra("type", type);
                                            intent.putExtra("productList", (Serializable)productList.get(finalI));
                                            startActivity(intent);
                                            linkButton.setVisibility(View.GONE);
                                            callButton.setVisibility(View.GONE);
                                            afterSellButton.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    afterSellButton.setText("查看售后");
                                    final int finalI = i;
                                    afterSellButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailsActivity.this, AfterSellActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("memberId", orderDetailsBean.getMemberId());
                                            intent.putExtra("type", type);
                                            intent.putExtra("productList", (Serializable)productList.get(finalI));
                                            startActivity(intent);
                                        }
                                    });
                                    linkButton.setVisibility(View.GONE);
                                    linkButton.setText("联系客服");
                                    callButton.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    callButton.setOnClickListener(this);
                                    afterSellButton.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        // Runs after every status case, so product flag "2" hides this row's call
                        // button whatever the status branches chose.
                        if (productList.get(i).getProductFlag().equals("2")) {
                            callButton.setVisibility(View.GONE);
                        }

                        // The untrimmed count is parsed here: "2.00" plus "1.50" adds 3.5, and the
                        // label below shows 3 after the int cast. A non-numeric count throws
                        // NumberFormatException, which is outside the JSONException catch.
                        num = num + Float.parseFloat(productList.get(i).getCount());
                    }
                }
                // Reads 共N件商品 实付款： (N items in total, amount paid:).
                goodsNumTextView.setText("共" + (int) num + "件商品 实付款：");
                // Anonymous adapter subclass: after the base convert runs, it loads each
                // recommendation's picUrl, center-cropped and with the moren drawable as
                // placeholder, into the cell's image view. It reads the recommendList field by the
                // cell position.
                OrderDetailsGridViewAdapter adapter = new OrderDetailsGridViewAdapter(this, recommendList, R.layout.item_order_details_you_lick) {
                    @Override
                    public void convert(ViewHolder helper, Object item, int position) {
                        super.convert(helper, item, position);

                        ImageView imageView = (ImageView) helper.getView(R.id.activity_order_details_pull);
                        Glide.with(mContext).load(recommendList.get(position).getPicUrl()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(imageView);
                    }
                };
                gv_gridView.setAdapter(adapter);
            } catch (JSONException e) {
                // Parse errors are only logged; views filled before the failure keep their values
                // and the user sees no message.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // Reply to cancelOrder and confirmGetGoods. Only the server's message is shown; the status
        // text on this screen is not refreshed.
        if (callBackKey == 128 || callBackKey == 130) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Both status replies carry the result under "orderStatus", and applyMsg is shown
                // as sent.
                String orderStatusJson = jsonObject.getString("orderStatus");
                Gson gson = new Gson();
                IsNotSuccessBean bean = gson.fromJson(orderStatusJson, IsNotSuccessBean.class);
                Toast.makeText(this, bean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // Reply to remindPutGoods, read from the "prompt" key.
        if (callBackKey == 129) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String promptJson = jsonObject.getString("prompt");
                Gson gson = new Gson();
                IsNotSuccessBean bean = gson.fromJson(promptJson, IsNotSuccessBean.class);
                Toast.makeText(this, bean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // A second pass over the same 129 reply reads "orderStatus". Each pass has its own catch,
        // so a reply holding only one of the two keys is logged by one pass and toasted by the
        // other.
        if (callBackKey == 129) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String orderStatusJson = jsonObject.getString("orderStatus");
                Gson gson = new Gson();
                IsNotSuccessBean bean = gson.fromJson(orderStatusJson, IsNotSuccessBean.class);
                Toast.makeText(this, bean.getApplyMsg(), Toast.LENGTH_SHORT).show();


            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // Cart reply: the server message is toasted and the cart opens whatever the result,
        // because applyMsg is not checked.
        if (callBackKey == ConstantsKey.CARTCOLLECTCADD) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String cartCollectJson = jsonObject.getString("cartCollect");
                Gson gson = new Gson();
                IsNotSuccessBean bean = gson.fromJson(cartCollectJson, IsNotSuccessBean.class);
                Toast.makeText(this, bean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(OrderDetailsActivity.this, ShoppingCarActivity.class);
                startActivity(intent);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped recommendation's detail screen when its saleStatus is "1"; otherwise it
        // toasts 该商品已经下架 (this product is off sale). position indexes recommendList directly, so
        // the list must match the adapter's data.
        if (recommendList.get(position).getSaleStatus().equals("1")) {
            Bundle b = new Bundle();
            b.putString("productId", recommendList.get(position).getProductId());
            openActivity(CommodityDetailActivity.class, b);
        } else {
            ToastUtil.showShort(this, "该商品已经下架");
        }
    }

}
