/*
 * Shows a product's reviews with rating-filter tabs, plus a bottom bar for calling or messaging a
 * shop, favouriting, adding to cart, buying and navigating. onCreate reads the product, its sku
 * list, the user's coordinates and the favourite flag from the Intent, then requests the review
 * list. Every server reply comes back through onResponse, which routes it by the callback key that
 * each request passed to HttpHelper. The cart and buy buttons open a bottom dialog built by
 * showColorAndSizePopup, where model, size and colour taps resolve one sku and store its price,
 * stock, limits and id in fields. The count buttons, AddCart and buy then read those fields, and
 * buy opens ConfirmOrderActivity with a one-item order.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.FlowAdapter;
import com.bm.fourseasfishing.adapter.MyEvaluateAdapter;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.Colors;
import com.bm.fourseasfishing.model.EvaluateAdmin;
import com.bm.fourseasfishing.model.EvaluateList;
import com.bm.fourseasfishing.model.Models;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.ProductDetailBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.ProductSkuBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.Sizes;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PixelUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.view.FlowLayout;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.FullScreenWidthDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.ui.RouteActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the screen's views, the popup's close and count buttons,
 * and the dialogs it opens through DialogManager, since it passes itself to them. onClick tells
 * them apart by view id, and many fields are shared between the popup handlers and the order and
 * cart requests.
 */
public class CommodityCommentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ProductDetailBean productDetail;
    private TextView tv_mobile_phone;
    private TextView tv_collect;
    private TextView tv_add_shopping_car;
    private TextView tv_buy;
    private double latitude;
    private double longitude;
    private ListView lv_listview;
    private EvaluateList evaluateList;
    private MyEvaluateAdapter adapter;
    private TextView goodTextView;
    private TextView middleTextView;
    private TextView badTextView;
    private TextView allTextView;
    private boolean isCollect;
    private ArrayList<ProductListBean> proList;
    /**
     * Unit price sent in cart and order requests. Each option tap resets it to the product's
     * default price, and a sku lookup that matches replaces it with that sku's price.
     */
    private String salePrice;
    private TextView tv_count;
    private Models clickModel;
    private Sizes clickSize;
    private Colors clickColor;
    private TextView tv_inventory;
    private TextView tv_price;
    /**
     * Codes of the last tapped model, colour and size, compared against every sku in the lookup.
     * Unlike the click* picks, they are not cleared when the popup is rebuilt.
     */
    private String strColorId;
    private String strModelId;
    private String strSizeId;
    private TextView model_preView;
    private TextView size_preView;
    private TextView color_preView;
    /**
     * Chooses what the popup's confirm button does: true sends AddCart, false goes through buy.
     */
    private boolean joinCart;
    private String skuId;
    private String productNum;
    /**
     * Stock of the matched sku, kept as the server's string. The value "0" means no sku has
     * matched since the last option tap. Because it is compared as text, a stock of "0.00" does
     * not equal "0".
     */
    private String stockSize = "0";
    /**
     * stockSize cut at its dot, so "12.00" gives "12". The confirm button refuses both cart and
     * buy while it is "0".
     */
    private String intStockSize = "0";
    private FullScreenWidthDialog dialog;
    private TextView tv_message;
    private FlowLayout ll_type;
    private FlowLayout ll_size;
    private FlowLayout ll_color;
    private String discountRate = "1";
    /**
     * Purchase limits of the matched sku, read by the count buttons and by buy. Both stay null
     * until a lookup has matched.
     */
    private String maxnum;
    private String minnum;
    /**
     * Sku list passed in the Intent. The popup builds its three option lists from it and will not
     * open without it.
     */
    private ProductSkuBean productSkuBean;
    private LinearLayout ll_comment_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_commodity_comment);
        // Both beans arrive serialized under these extra keys. productSkuBean may be null, which
        // showColorAndSizePopup reports with a toast.
        productDetail = (ProductDetailBean) getIntent().getSerializableExtra("product");
        productSkuBean = (ProductSkuBean) getIntent().getSerializableExtra("productSkuBean");
        // Missing coordinates default to 0, and these values are later sent as the route's start
        // point.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // An empty grade asks for all reviews, the same request the all tab sends.
        httpRequest("");
        initTitle();
        initViews();
        // "0" shows the outline favourite icon and "1" the selected one. Any other value leaves
        // isCollect false and keeps the icon from the layout.
        if (getIntent().getStringExtra("isCollect").equals("0")) {
            isCollect = false;
            Drawable drawable = getResources().getDrawable(R.drawable.shoucang_commodity);
            // setCompoundDrawables draws only with bounds already set, so they are set to the
            // drawable's own size first. The icon goes in the top slot of tv_collect.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_collect.setCompoundDrawables((null), drawable, null, null);
        } else if (getIntent().getStringExtra("isCollect").equals("1")) {
            isCollect = true;
            Drawable drawable = getResources().getDrawable(R.drawable.selected_shouc_commodity);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_collect.setCompoundDrawables((null), drawable, null, null);
        }
    }

    /**
     * Shows the two right-hand title buttons, the cart and the location button, and routes both to
     * onClick.
     */
    private void initTitle() {
        setTitleName("评价");
        ImageButton ib_right = findImageButtonById(R.id.ib_right);
        ImageButton ib_right_second = findImageButtonById(R.id.ib_right_second);
        ib_right.setVisibility(View.VISIBLE);
        ib_right_second.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.gouwuche);
        ib_right_second.setImageResource(R.drawable.dingwei_comment);
        ib_right.setOnClickListener(this);
        ib_right_second.setOnClickListener(this);
    }

    /**
     * Binds the bottom bar and the four filter tabs to onClick. tv_count, tv_price and the other
     * popup views are bound later, only when a popup is built.
     */
    private void initViews() {
        ll_comment_bottom = (LinearLayout) findViewById(R.id.ll_comment_bottom);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_mobile_phone = (TextView) findViewById(R.id.tv_mobile_phone);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_add_shopping_car = (TextView) findViewById(R.id.tv_add_shopping_car);
        goodTextView = (TextView) findViewById(R.id.activity_commodity_comment_good);
        middleTextView = (TextView) findViewById(R.id.activity_commodity_comment_middle);
        badTextView = (TextView) findViewById(R.id.activity_commodity_comment_bad);
        allTextView = (TextView) findViewById(R.id.activity_commodity_comment_all);
        tv_message = (TextView) findViewById(R.id.tv_message2);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_mobile_phone.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_add_shopping_car.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        goodTextView.setOnClickListener(this);
        allTextView.setOnClickListener(this);
        middleTextView.setOnClickListener(this);
        badTextView.setOnClickListener(this);
    }

    /**
     * Asks the EVALUATEMANAGE service for this product's reviews, filtered by grade. The reply
     * comes back to onResponse with key 301, which rebuilds the list and the counts. The member id
     * comes from the app's user object and the device number from PhoneInfoUtils.
     */
    private void httpRequest(String grade) {
        EvaluateAdmin evaluate = new EvaluateAdmin();
        evaluate.setMemberId(myApp.getUser_2().memberId);
        evaluate.setChannel(Constants.Channel);
        evaluate.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The product id comes from the Intent extra rather than from productDetail.
        evaluate.setProductId(getIntent().getStringExtra("productId"));
        evaluate.setGrade(grade);


        Request<EvaluateAdmin> request = new Request<>();
        request.evaluate = evaluate;

        HttpHelper.generateRequest(this, request,
                "EVALUATEMANAGE", this, 301);
    }


    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Key 301 is the review reply. It parses the "evaluate" object into evaluateList, labels
        // the three grade tabs with their counts, sets the title total and puts a fresh adapter on
        // the list.
        if (callBackKey == 301) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String evaluateJson = jsonObject.getString("evaluate");
                Gson gson = new Gson();
                evaluateList = gson.fromJson(evaluateJson, EvaluateList.class);
                goodTextView.setText("好评(" + evaluateList.getPositiveCount() + ")");
                middleTextView.setText("中评(" + evaluateList.getNeutralCount() + ")");
                badTextView.setText("差评(" + evaluateList.getNegativeCount() + ")");
                // The counts arrive as strings and are parsed to int before summing. For example,
                // 10 positive, 2 neutral and 1 negative give a title total of 13.
                int good = Integer.parseInt(evaluateList.getPositiveCount());
                int moddle = Integer.parseInt(evaluateList.getNeutralCount());
                int bad = Integer.parseInt(evaluateList.getNegativeCount());
                int totalNum = good + moddle + bad;
                setTitleName("评价(" + totalNum + ")");

                // A new adapter is created on every reply, so switching tabs replaces the whole
                // list instead of updating the old adapter's data.
                adapter = new MyEvaluateAdapter(this, evaluateList.getEvaluateList(), R.layout.item_commodity_comment) {
                    @Override
                    public void convert(final ViewHolder helper, final Object item, int position) {
                        super.convert(helper, item, position);
                        TextView nameTextView = helper.getView(R.id.tv_comment_name);
                        ImageView pictureImageView = helper.getView(R.id.iv_img);
                        TextView evaluateTextView = helper.getView(R.id.tv_comment_content);
                        TextView timeTextView = helper.getView(R.id.tv_time);
                        ImageView starOneImageView = helper.getView(R.id.activity_commodity_comment_star_one);
                        ImageView starTwoImageView = helper.getView(R.id.activity_commodity_comment_star_two);
                        ImageView starThreeImageView = helper.getView(R.id.activity_commodity_comment_star_three);
                        ImageView starFourImageView = helper.getView(R.id.activity_commodity_comment_star_four);
                        ImageView starFiveImageView = helper.getView(R.id.activity_commodity_comment_star_five);

                        // Each row reads its entry from evaluateList by position rather than
                        // through the item argument, so the row data always comes from the latest
                        // reply.
                        String commName = evaluateList.getEvaluateList().get(position).getAlias();
                        Log.e("用户评论的名字" + position, "```````" + commName);
                        nameTextView.setText(commName);
                        evaluateTextView.setText(evaluateList.getEvaluateList().get(position).getEvaluate());
                        // The time line joins the review time and the reviewed colour and size,
                        // separated by one space.
                        timeTextView.setText(evaluateList.getEvaluateList().get(position).getEvaluateTime() + " " + evaluateList.getEvaluateList().get(position).getColorAndSize());
                        // Glide loads the reviewer's profile image as a bitmap into the row's
                        // picture view.
                        Glide.with(CommodityCommentActivity.this).load(evaluateList.getEvaluateList().get(position).getProfileUrl()).asBitmap().into(pictureImageView);
                        float evaluate = Float.parseFloat(evaluateList.getEvaluateList().get(position).getGrade());
                        float f = ((3 * evaluate) + (2 * evaluate) + (1 * evaluate)) / 9;

                        // The star string lights that many of the five stars with xing_c and greys
                        // the rest with xing_hui, so "3" lights the first three. A value other
                        // than "1" to "5" sets no star image in this call.
                        if (evaluateList.getEvaluateList().get(position).getStar().equals("1")) {
                            starOneImageView.setImageResource(R.drawable.xing_c);
                            starTwoImageView.setImageResource(R.drawable.xing_hui);
                            starThreeImageView.setImageResource(R.drawable.xing_hui);
                            starFourImageView.setImageResource(R.drawable.xing_hui);
                            starFiveImageView.setImageResource(R.drawable.xing_hui);
                        } else if (evaluateList.getEvaluateList().get(position).getStar().equals("2")) {
                            starOneImageView.setImageResource(R.drawable.xing_c);
                            starTwoImageView.setImageResource(R.drawable.xing_c);
                            starThreeImageView.setImageResource(R.drawable.xing_hui);
                            starFourImageView.setImageResource(R.drawable.xing_hui);
                            starFiveImageView.setImageResource(R.drawable.xing_hui);

                        } else if (evaluateList.getEvaluateList().get(position).getStar().equals("3")) {
                            starOneImageView.setImageResource(R.drawable.xing_c);
                            starTwoImageView.setImageResource(R.drawable.xing_c);
                            starThreeImageView.setImageResource(R.drawable.xing_c);
                            starFourImageView.setImageResource(R.drawable.xing_hui);
                            starFiveImageView.setImageResource(R.drawable.xing_hui);
                        } else if (evaluateList.getEvaluateList().get(position).getStar().equals("4")) {
                            starOneImageView.setImageResource(R.drawable.xing_c);
                            starTwoImageView.setImageResource(R.drawable.xing_c);
                            starThreeImageView.setImageResource(R.drawable.xing_c);
                            starFourImageView.setImageResource(R.drawable.xing_c);
                            starFiveImageView.setImageResource(R.drawable.xing_hui);
                        } else if (evaluateList.getEvaluateList().get(position).getStar().equals("5")) {
                            starOneImageView.setImageResource(R.drawable.xing_c);
                            starTwoImageView.setImageResource(R.drawable.xing_c);
                            starThreeImageView.setImageResource(R.drawable.xing_c);
                            starFourImageView.setImageResource(R.drawable.xing_c);
                            starFiveImageView.setImageResource(R.drawable.xing_c);
                        }


                    }

                };
                lv_listview.setAdapter(adapter);

            } catch (JSONException e) {
                // A JSONException, such as a reply without an "evaluate" key, is only logged. The
                // list, tabs and title then stay as they were.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

        // On cart-add success the popup is dismissed and the reference dropped, so the next cart
        // or buy tap builds a new one.
        if (callBackKey == ConstantsKey.CARTCOLLECTCADD) {
            ToastUtil.showShort(this, "加入购物车成功");
            //购物车 加入成功
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }
        // 209 and 210 are the keys passed by collectProduct and unCollectProduct. Only these
        // replies change isCollect and the favourite icon.
        if (callBackKey == 209) {
            setCollectIcon(true);
            ToastUtil.showShort(this, "收藏成功");
        }
        if (callBackKey == 210) {
            setCollectIcon(false);
            ToastUtil.showShort(this, "已取消收藏");
        }

    }

    @Override
    public void onClick(View view) {
        // Handles the screen's views, the popup's close and count buttons, and the dialog confirm
        // that starts navigation, all by view id.
        switch (view.getId()) {
            case R.id.tv_message2:

                // The chat partner is built from the first entry of the user's followed shop list,
                // and that shop's mobile number is also passed as the chat user id.
                Friend friend = new Friend();
                User.FollowShopList shop = myApp.getUser_2().followShopList.get(0);
                friend.name = shop.name;
                friend.mobile = shop.mobilePhone;
                friend.profileUrl = shop.profileUrl;

                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", friend.mobile);
                intent.putExtra("friend", friend);
                startActivity(intent);
                break;
            case R.id.btn_confirm://确定

                OrderDetailsBean order = new OrderDetailsBean();
                order.setTotalPremium(String.valueOf(Util.mul(Double.valueOf(salePrice), Double.valueOf(tv_count.getText().toString()))));
                order.setProductList(proList);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromShoppingcar", false);
                bundle.putString("productId", productDetail.getProductId());
                bundle.putString("maxnum", productDetail.getSkuList().get(0).getMaxNum());
                bundle.putString("minnum", productDetail.getSkuList().get(0).getMinNum());
                bundle.putString("stockSize", stockSize);
                bundle.putSerializable("order", order);

                openActivity(ConfirmOrderActivity.class);//订单确定界面
                break;
            // Each filter tab shows itself with white text on orange and resets the other three to
            // dark text on pink. It then requests its grade: "" for all, "01" for good, "02" for
            // middle and "03" for bad.
            case R.id.activity_commodity_comment_all:   //全部评价
                allTextView.setTextColor(Color.parseColor("#ffffff"));
                allTextView.setBackgroundResource(R.drawable.shape_orange_bg);
                goodTextView.setTextColor(Color.parseColor("#333333"));
                goodTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                middleTextView.setTextColor(Color.parseColor("#333333"));
                middleTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                badTextView.setTextColor(Color.parseColor("#333333"));
                badTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                httpRequest("");
                // The list changes only when the 301 reply sets a new adapter. This notify acts on
                // whichever adapter is still in place, and it is skipped before the first reply.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_commodity_comment_good:   //好评
                allTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                goodTextView.setTextColor(Color.parseColor("#ffffff"));
                goodTextView.setBackgroundResource(R.drawable.shape_orange_bg);
                middleTextView.setTextColor(Color.parseColor("#333333"));
                middleTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                badTextView.setTextColor(Color.parseColor("#333333"));
                badTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                httpRequest("01");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_commodity_comment_middle:   //中评
                allTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                goodTextView.setTextColor(Color.parseColor("#333333"));
                goodTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                middleTextView.setTextColor(Color.parseColor("#ffffff"));
                middleTextView.setBackgroundResource(R.drawable.shape_orange_bg);
                badTextView.setTextColor(Color.parseColor("#333333"));
                badTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                httpRequest("02");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_commodity_comment_bad:   //差评
                allTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                goodTextView.setTextColor(Color.parseColor("#333333"));
                goodTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                middleTextView.setTextColor(Color.parseColor("#333333"));
                middleTextView.setBackgroundResource(R.drawable.shape_pink_bg);
                badTextView.setTextColor(Color.parseColor("#ffffff"));
                badTextView.setBackgroundResource(R.drawable.shape_orange_bg);
                httpRequest("03");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_mobile_phone:
                // An empty or null phone number on the first followed shop gives a toast.
                // Otherwise DialogManager shows the number, with this activity as its listener.
                if (TextUtils.isEmpty(App.getInstance().getUser_2().followShopList.get(0).mobilePhone)) {
                    ToastUtil.showShort(this, "店主没有预留手机号");
                } else {
                    DialogManager.getInstance().showPhone(this, this, App.getInstance().getUser_2().followShopList.get(0).mobilePhone);
                }
                break;
            case R.id.tv_collect:   //收藏
                // A collected item is un-collected, any other is collected. isCollect and the icon
                // change when the server confirms.
                if (isCollect) {
                    unCollectProduct();
                } else {
                    collectProduct();
                }
                break;
            case R.id.tv_add_shopping_car:
                // joinCart is set before the popup opens because the popup's confirm button reads
                // it to choose between AddCart and buy.
                joinCart = true;
                showColorAndSizePopup();
                break;
            case R.id.tv_buy://立即购买
                joinCart = false;
                showColorAndSizePopup();
                break;
            // Closes the DialogManager dialog and starts RouteActivity. The start is the Intent's
            // coordinates and the end is the shop's latitude and longitude, parsed from strings
            // with Double.parseDouble.
            case R.id.tv_confirm:
                DialogManager.getInstance().disMissDialog();
                Intent intent3 = new Intent(this, RouteActivity.class);
                intent3.putExtra("mLatitude", latitude);
                intent3.putExtra("mLongitude", longitude);
                intent3.putExtra("endLatitude", Double.parseDouble(productDetail.getProductShop().getLatitude()));
                intent3.putExtra("endLongtitude", Double.parseDouble(productDetail.getProductShop().getLongitude()));
                startActivity(intent3);
                break;
            case R.id.iv_jian:
            case R.id.iv_jia:
                // The limits come from the matched sku: minnum (at least 1), maxnum and the stock.
                if (clickModel == null || clickSize == null || clickColor == null) {
                    ToastUtil.showShort(this, "请先选择型号,尺寸和颜色");
                    break;
                }
                // This is a string compare, so a stock of "0" stops here. A stock of "0.00"
                // passes, and the plus check below then refuses it because it parses to 0.
                if (stockSize.equals("0")) {
                    ToastUtil.showShort(this, "该商品暂无库存，补货中...");
                    break;
                }
                int count = Integer.parseInt(tv_count.getText().toString());
                if (view.getId() == R.id.iv_jian) {
                    // The lower limit is minnum, but never below 1. For example, minnum "0" gives
                    // 1, and with minnum "2" a count of 3 steps down to 2 and then stops with the
                    // minimum toast.
                    if (count > Math.max(1, Integer.parseInt(minnum))) {
                        tv_count.setText(String.valueOf(count - 1));
                    } else {
                        ToastUtil.showShort(this, "对不起，您本次购买已达到最小数目");
                    }
                } else if (count >= Integer.parseInt(maxnum)) {
                    ToastUtil.showShort(this, "对不起，您本次购买已达到最大数目");
                } else if (count >= Double.valueOf(stockSize).intValue()) {
                    ToastUtil.showShort(this, "对不起，您购买的物品库存不足");
                } else {
                    tv_count.setText(String.valueOf(count + 1));
                }
                break;
            case R.id.iv_close:
                // Close only dismisses the dialog. The popup object and its picks stay until the
                // next cart or buy tap rebuilds them.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;

            case R.id.ib_right://购物车
                openActivity(ShoppingCarActivity.class);
                break;
            case R.id.ib_right_second://导航
                DialogManager.getInstance().showLocationDialog(this, this, productDetail.getProductShop().getImgUrl(), productDetail.getProductShop().getShopName(), productDetail.getProductShop().getAddress());
                break;
        }
    }

    /**
     * Sends a COLLECT request for this product to the CARTCOLLECTCADD service as a one-item list.
     * The reply comes back with key 209, and only then does the icon change.
     */
    private void collectProduct() {
        ArrayList<ProductListBean> productList = new ArrayList<>();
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
     * Builds the same request as collectProduct, but with function code UNCOLLECT, an empty sku id
     * and count, and reply key 210.
     */
    private void unCollectProduct() {
        ArrayList<ProductListBean> productList = new ArrayList<>();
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

    /**
     * Sends a CART request to the same service with the matched skuId, the popup's count and
     * salePrice. Its reply key is ConstantsKey.CARTCOLLECTCADD, which onResponse uses to close the
     * popup. The confirm button calls it only after all three picks and a non-zero stock are
     * present.
     */
    private void AddCart() {
        ArrayList<ProductListBean> productList = new ArrayList<>();
        ProductListBean product = new ProductListBean();
        product.setShopId(productDetail.getShopId());
        product.setSkuId(skuId);
        product.setProductId(productDetail.getProductId());
        product.setCount(tv_count.getText().toString());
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
     * Rebuilds the dialog and the three option lists on every call, so options come only from
     * productSkuBean. The click* picks are cleared on every call, while the str*Id fields persist.
     */
    private void showColorAndSizePopup() {
        // Without the sku list no options can be built, so the method shows a toast and opens no
        // dialog.
        if (productSkuBean == null) {
            ToastUtil.showShort(this, "系统繁忙，请稍后重试");
            return;
        }
        // With the picks cleared, the sku lookup stays idle until model, size and colour have each
        // been tapped in this popup.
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
        // tv_count, tv_inventory and tv_price are fields that point into this dialog's view. The
        // count buttons, AddCart and buy read them later.
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);
        tv_price = (TextView) view.findViewById(R.id.tv_price);

        // Only the first product image is shown, with a placeholder while it loads. A null or
        // empty image list leaves the view as inflated.
        if (productDetail.getImageUrls() != null) {
            if (productDetail.getImageUrls().size() != 0) {
                Glide.with(this).load(productDetail.getImageUrls().get(0).getImgUrl()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(photo);
            }
        }

        // The close and count buttons go to the activity's onClick, while the confirm button gets
        // its own listener below.
        iv_close.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm checks the model, size and colour picks in that order, then a stock
                // other than "0", and shows a toast for the first one that fails.
                if (clickModel == null) {
                    ToastUtil.showShort(CommodityCommentActivity.this, "请选择型号");
                    return;
                }
                if (clickSize == null) {
                    ToastUtil.showShort(CommodityCommentActivity.this, "请选择尺寸");
                    return;
                }
                if (clickColor == null) {
                    ToastUtil.showShort(CommodityCommentActivity.this, "请选择颜色");
                    return;
                }
                if (stockSize.equals("0")) {
                    ToastUtil.showShort(CommodityCommentActivity.this, "该商品暂无库存，补货中...");
                    return;
                }

                // Both fields take the count shown in the popup, and buy reads them when it fills
                // the order item.
                discountRate = tv_count.getText().toString();
                productNum = tv_count.getText().toString();
                if (joinCart) {
                    //加入购物车
                    if (!intStockSize.equals("0")) {
                        AddCart();
                    } else {
                        ToastUtil.show(CommodityCommentActivity.this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                    }
                } else {
                    //立即购买
                    if (!intStockSize.equals("0")) {
                        buy();
                    } else {
                        ToastUtil.show(CommodityCommentActivity.this, "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                    }
                    // Only the buy path closes the popup here. The cart path waits for the 207
                    // reply, which closes it.
                    dialog.dismiss();
                }

            }
        });

        // The dialog sits at the bottom of the screen and closes on a touch outside it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        // One index serves all three de-duplicating loops below, and each loop resets it to 0.
        int i;
        //type
        final ArrayList<Models> modelList = new ArrayList<>();
        // Collects each distinct model code once, in list order. For models [M1, M2, M2, M3] this
        // gives [M1, M2, M3].
        HashSet<String> modelCodes = new HashSet<>();
        for (i = 0; i < productSkuBean.getSkuList().size(); i++) {
            // The first sku's code is always added. After that, HashSet.add returns false for a
            // code already seen, which skips that sku, so the list keeps the order of first
            // appearance.
            if (i == 0) {
                modelCodes.add(productSkuBean.getSkuList().get(i).getModel());
                Models models = new Models();
                models.setCode(productSkuBean.getSkuList().get(i).getModel());
                models.setName(productSkuBean.getSkuList().get(i).getModelName());
                modelList.add(models);
            } else {
                if (!modelCodes.add(productSkuBean.getSkuList().get(i).getModel())) {
                    continue;
                } else {
                    Models models = new Models();
                    models.setCode(productSkuBean.getSkuList().get(i).getModel());
                    models.setName(productSkuBean.getSkuList().get(i).getModelName());
                    modelList.add(models);
                }
            }
        }

        //size
        final ArrayList<Sizes> sizeList = new ArrayList<>();
        // Same distinct-code rule as the model loop, applied to the size codes.
        HashSet<String> sizeCodes = new HashSet<>();
        for (i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                sizeCodes.add(productSkuBean.getSkuList().get(i).getSize());
                Sizes sizes = new Sizes();
                sizes.setCode(productSkuBean.getSkuList().get(i).getSize());
                sizes.setName(productSkuBean.getSkuList().get(i).getSizeName());
                sizeList.add(sizes);
            } else {
                if (!sizeCodes.add(productSkuBean.getSkuList().get(i).getSize())) {
                    continue;
                } else {
                    Sizes sizes = new Sizes();
                    sizes.setCode(productSkuBean.getSkuList().get(i).getSize());
                    sizes.setName(productSkuBean.getSkuList().get(i).getSizeName());
                    sizeList.add(sizes);
                }
            }
        }

        //color
        final ArrayList<Colors> colorsList = new ArrayList<>();
        // Same distinct-code rule as the model loop, applied to the colour codes.
        HashSet<String> colourCodes = new HashSet<>();
        for (i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                colourCodes.add(productSkuBean.getSkuList().get(i).getColour());
                Colors colors = new Colors();
                colors.setCode(productSkuBean.getSkuList().get(i).getColour());
                colors.setName(productSkuBean.getSkuList().get(i).getColourName());
                colorsList.add(colors);
            } else {
                if (!colourCodes.add(productSkuBean.getSkuList().get(i).getColour())) {
                    continue;
                } else {
                    Colors colors = new Colors();
                    colors.setCode(productSkuBean.getSkuList().get(i).getColour());
                    colors.setName(productSkuBean.getSkuList().get(i).getColourName());
                    colorsList.add(colors);
                }
            }
        }

        // Each option is a 16-size black TextView on the shape_color_size background, with 10 dp
        // side padding and 5 dp top and bottom padding. Taps later restyle it as selected.
        ll_type.setAdapter(new FlowAdapter<Models>(modelList, this) {
            @Override
            public int getCount() {
                return modelList.size();
            }

            @Override
            public View getItemView(int position, FlowLayout parent) {
                TextView textView = new TextView(CommodityCommentActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_color_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(10, CommodityCommentActivity.this), PixelUtil.dp2px(5, CommodityCommentActivity.this), PixelUtil.dp2px(10, CommodityCommentActivity.this), PixelUtil.dp2px(5, CommodityCommentActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(modelList.get(position).getName());
                return textView;
            }
        });
        //默认选中第一个
        ll_type.getChildAt(0).setSelected(true);

        // Builds the same option view as the model list, filled from the distinct size names.
        ll_size.setAdapter(new FlowAdapter<Sizes>(sizeList, this) {
            @Override
            public int getCount() {
                return sizeList.size();
            }

            @Override
            public View getItemView(int position, FlowLayout parent) {
                TextView textView = new TextView(CommodityCommentActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_color_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(10, CommodityCommentActivity.this), PixelUtil.dp2px(5, CommodityCommentActivity.this), PixelUtil.dp2px(10, CommodityCommentActivity.this), PixelUtil.dp2px(5, CommodityCommentActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(sizeList.get(position).getName());
                return textView;
            }
        });

        // Builds the same option view again, filled from the distinct colour names.
        ll_color.setAdapter(new FlowAdapter<Colors>(colorsList, this) {
            @Override
            public int getCount() {
                return colorsList.size();
            }

            @Override
            public View getItemView(int position, FlowLayout parent) {
                TextView textView = new TextView(CommodityCommentActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_color_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setPadding(PixelUtil.dp2px(10, CommodityCommentActivity.this), PixelUtil.dp2px(5, CommodityCommentActivity.this), PixelUtil.dp2px(10, CommodityCommentActivity.this), PixelUtil.dp2px(5, CommodityCommentActivity.this));
                textView.setLayoutParams(lp);
                textView.setText(colorsList.get(position).getName());
                return textView;
            }
        });


        // A model tap resets the price to the product default and the stock to "0". It moves the
        // highlight from the last tapped model view to this one, stores the code, and runs the sku
        // lookup only when all three kinds have been picked in this popup.
        ll_type.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowLayout parent, int position) {
                stockSize = "0";
                salePrice = productDetail.getSalePrice();
                if (model_preView != null) {
                    model_preView.setBackgroundResource(R.drawable.shape_color_size);
                    model_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_model = (TextView) view;
                model_preView = tv_model;
                tv_model.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_model.setTextColor(getResources().getColor(R.color.white));

                clickModel = modelList.get(position);
                clickModel.setChecked(true);

                strModelId = clickModel.getCode();

                if (clickModel == null || clickSize == null || clickColor == null
                        || !clickModel.isChecked() || !clickSize.isChecked() || !clickColor.isChecked()) {
                } else {
                    // Scans every sku for one whose model, colour and size all equal the stored
                    // codes. With no match, the price stays at the product default and the stock
                    // at "0", so confirm is refused. A match stores price, stock, limits and sku
                    // id, and shows the stock and price.
                    for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                        String modelId = productSkuBean.getSkuList().get(i).getModel();
                        String colorId = productSkuBean.getSkuList().get(i).getColour();
                        String sizeId = productSkuBean.getSkuList().get(i).getSize();

                        if (strModelId.equals(modelId) && strColorId.equals(colorId) && strSizeId.equals(sizeId)) {
                            salePrice = productSkuBean.getSkuList().get(i).getSalePrice();//商品的价格
                            stockSize = productSkuBean.getSkuList().get(i).getStockSize();//商品的库存
                            maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                            minnum = productSkuBean.getSkuList().get(i).getMinNum();
                            // The stock string must contain a dot for this cut, so "12.00" gives
                            // "12".
                            intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                            skuId = productSkuBean.getSkuList().get(i).getSkuId();

                            tv_inventory.setText("库存" + intStockSize + "件");
                            tv_price.setText("￥" + salePrice);
                        }
                    }
                }
            }
        });

        // Runs the same steps for a size tap. Like the model handler, it leaves intStockSize and
        // the two labels unchanged when no sku matches.
        ll_size.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowLayout parent, int position) {
                stockSize = "0";
                salePrice = productDetail.getSalePrice();
                if (size_preView != null) {
                    size_preView.setBackgroundResource(R.drawable.shape_color_size);
                    size_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_size = (TextView) view;
                size_preView = tv_size;
                tv_size.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_size.setTextColor(getResources().getColor(R.color.white));

                clickSize = sizeList.get(position);
                clickSize.setChecked(true);

                strSizeId = clickSize.getCode();
                if (clickModel == null || clickSize == null || clickColor == null
                        || !clickModel.isChecked() || !clickSize.isChecked() || !clickColor.isChecked()) {
                } else {
                    for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                        String modelId = productSkuBean.getSkuList().get(i).getModel();
                        String colorId = productSkuBean.getSkuList().get(i).getColour();
                        String sizeId = productSkuBean.getSkuList().get(i).getSize();

                        if (strModelId.equals(modelId) && strColorId.equals(colorId) && strSizeId.equals(sizeId)) {
                            salePrice = productSkuBean.getSkuList().get(i).getSalePrice();//商品的价格
                            stockSize = productSkuBean.getSkuList().get(i).getStockSize();//商品的库存
                            maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                            minnum = productSkuBean.getSkuList().get(i).getMinNum();
                            intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                            skuId = productSkuBean.getSkuList().get(i).getSkuId();
                            tv_inventory.setText("库存" + intStockSize + "件");
                            tv_price.setText("￥" + salePrice);
                        }
                    }
                }
            }
        });


        // A colour tap also resets intStockSize. It sets the stock and price labels after the
        // lookup whether or not a sku matched, so an unmatched combination shows stock 0 and the
        // default price.
        ll_color.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowLayout parent, int position) {
                stockSize = "0";
                intStockSize = "0";
                salePrice = productDetail.getSalePrice();
                if (color_preView != null) {
                    color_preView.setBackgroundResource(R.drawable.shape_color_size);
                    color_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_color = (TextView) view;
                color_preView = tv_color;
                tv_color.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_color.setTextColor(getResources().getColor(R.color.white));

                clickColor = colorsList.get(position);
                clickColor.setChecked(true);

                strColorId = clickColor.getCode();

                if (clickModel == null || clickSize == null || clickColor == null
                        || !clickModel.isChecked() || !clickSize.isChecked() || !clickColor.isChecked()) {
                } else {
                    for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                        String modelId = productSkuBean.getSkuList().get(i).getModel();
                        String colorId = productSkuBean.getSkuList().get(i).getColour();
                        String sizeId = productSkuBean.getSkuList().get(i).getSize();

                        if (strModelId.equals(modelId) && strColorId.equals(colorId) && strSizeId.equals(sizeId)) {
                            salePrice = productSkuBean.getSkuList().get(i).getSalePrice();//商品的价格
                            stockSize = productSkuBean.getSkuList().get(i).getStockSize();//商品的库存
                            maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                            minnum = productSkuBean.getSkuList().get(i).getMinNum();
                            intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                            skuId = productSkuBean.getSkuList().get(i).getSkuId();
                        }
                    }
                }
                tv_inventory.setText("库存" + intStockSize + "件");
                tv_price.setText("￥" + salePrice);
                // minnum stays null until a lookup has matched a sku, so the count text is left as
                // it was before that.
                if (minnum != null) {
                    // After a match the count restarts at the sku's minimum, so minnum "2" shows
                    // 2. minnum is a field, so a value from an earlier popup's match also applies
                    // here.
                    tv_count.setText(minnum);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. When the first followed shop's id is "*", the bottom bar is
        // hidden, and nothing here shows it again.
        if (myApp.getUser_2().followShopList.get(0).shopId.equals("*")) {
            ll_comment_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Any failed request, whichever callback key it used, only shows the server message. The
        // favourite state changes only on a 209 or 210 reply, so it needs no rollback.
        ToastUtil.showShort(this, errorMessage);
    }

    /**
     * The one place where a confirmed favourite change updates both isCollect and the top drawable
     * of tv_collect, with bounds set so the icon draws.
     */
    private void setCollectIcon(boolean collected) {
        isCollect = collected;
        Drawable drawable = getResources().getDrawable(collected ? R.drawable.selected_shouc_commodity : R.drawable.shoucang_commodity);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_collect.setCompoundDrawables((null), drawable, null, null);
    }
    /**
     * Builds one order item from the matched sku and the three picks, and opens
     * ConfirmOrderActivity with the order and limits in a bundle. The confirm button calls it only
     * when the last tap's lookup matched, because the stock is reset to "0" on every tap and set
     * only on a match.
     */
    private void buy() {
        ProductListBean prod = new ProductListBean();
        prod.setSkuId(skuId);
        prod.setShopId(productDetail.getShopId());
        prod.setProductCode(productDetail.getProductCode());
        prod.setProductId(productDetail.getProductId());
        prod.setProductName(productDetail.getProductName());
        prod.setActualPremium(String.valueOf(Double.valueOf(salePrice) * Integer.parseInt(discountRate)));
        prod.setDiscountRate(discountRate);
        prod.setPremium(salePrice);
        // An empty image list leaves the order item's image unset.
        if (productDetail.getImageUrls().size() > 0) {
            prod.setImageUrl(productDetail.getImageUrls().get(0).getImgUrl());
        }
        prod.setProductSize(clickSize.getName());
        prod.setProductColor(clickColor.getName());

        prod.setProductNum(productNum);

        prod.setSaleType(productDetail.getSaleType());
        prod.setProductModel(clickModel.getName());

        proList = new ArrayList<>();
        proList.add(0, prod);

        OrderDetailsBean order = new OrderDetailsBean();
        // The order total passes salePrice and the popup's count to Util.mul, so it follows the
        // count shown when confirm was tapped.
        order.setTotalPremium(String.valueOf(Util.mul(Double.valueOf(salePrice),Double.valueOf(tv_count.getText().toString()))));
        order.setProductList(proList);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromShoppingcar", false);
        bundle.putString("productId", productDetail.getProductId());
        bundle.putSerializable("order", order);
        // maxnum and minnum come from the sku matched by the last lookup.
        bundle.putString("maxnum",maxnum);
        bundle.putString("minnum",minnum);
         bundle.putString("stockSize",stockSize);
        openActivity(ConfirmOrderActivity.class,bundle);//订单确定界面
    }
}
