/*
 * Shows one after-sale request for an order item and lets the viewer agree to it or refuse it.
 * onCreate reads the member, order and serialized product from the intent, sends a SERVICEVIEW
 * query tagged 108, binds the views and fills the product card. onResponse then parses the 108
 * reply into the service record and shows or hides the timeline and decision panels by the
 * product's service code, the user's role and the intent's type. It also saves the service id and
 * the first deal's notes and operator. Tapping agree or refuse sends a SERVICEDEAL request tagged
 * 109 with those saved values, and the reply's message is toasted.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SelectAfterSell;
import com.bm.fourseasfishing.model.SelectAfterSellBean;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.view.TimeTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own two buttons. Network replies come back through the
 * inherited onResponse and are told apart by the numeric tag given to each request.
 */
public class AfterSellActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout messageLayout;
    private LinearLayout agreeLayout;
    private LinearLayout timeOneLayout;
    private RelativeLayout timeTwoLayout;
    private RelativeLayout timeThreeLayout;
    private RelativeLayout timeFourLayout;
    private RelativeLayout chooseLayout;
    private LinearLayout shopLayout;
    private LinearLayout handleLayout;
    private LinearLayout applyMessageLayout;

    private TextView timeOneTextView;
    private TextView timeTwoTextView;
    private TextView timeThreeTextView;
    private TextView timeFourTextView;
    private TextView nickNameTwoTextView;
    private TextView nickNameThreeTextView;
    private TextView nickNameFourTextView;

    private TextView agreeOneTextView;
    private TextView agreeTwoTextView;

    private Button agreeButton;
    private Button refuseButton;

    private TextView dayTextView;
    private TextView hourTextView;
    private TextView minTextView;
    private TextView descriptionTextView;
    private TextView orderId;
    private TextView arrivalTime;
    private TextView backBank;
    private TextView backMoney;

    private ImageView photoImageView;
    private TextView nameTextView;
    private TextView priceTextView;
    private TextView colorTextView;
    private TextView statusTextView;
    private int type;//0 经销商仓库里面来  1 个人订单 2 经销商前台

    private TimeTextView timeTextView;

    /***
     * data
     ***/
    private ProductListBean product;
    /**
     * Holds the last parsed SERVICEVIEW reply and stays null until the 108 response has been
     * handled.
     */
    private SelectAfterSellBean selectAfterSellBean;
    private String dealStatus;
    /**
     * The service id, deal notes and deal operator are filled from the 108 reply and sent back by
     * handleAfterSell. They stay null before that reply arrives.
     */
    private String serviceId;
    private String dealNotes;
    private String dealOpertor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_after_sell);

        findTextViewById(R.id.tv_center).setText("协商仅退款");

        // This must run before main(), because it assigns product from the intent and main()
        // dereferences it. initView() must also come before main(), which uses the buttons and
        // text views.
        selectAfterSell();

        initView();

        main();

        // type is read only after the query has been sent. onResponse branches on it, and it is 0
        // when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
    }

    /** query after sell detail **/
    private void selectAfterSell() {
        // The query carries the member and order ids from the intent, plus the channel and this
        // device's IMEI.
        SelectAfterSell service = new SelectAfterSell();
        service.setMemberId(getIntent().getStringExtra("memberId"));
        service.setChannel(Constants.Channel);
        service.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        service.setOrderId(getIntent().getStringExtra("orderId"));
        // The intent must carry a serializable ProductListBean under this key, because its product
        // id is read straight away.
        product = (ProductListBean) getIntent().getSerializableExtra("productList");
        service.setProductId(product.getProductId());

        Request<SelectAfterSell> request = new Request<SelectAfterSell>();
        request.service = service;
        // Tag 108 sends the reply to the detail branch of onResponse.
        HttpHelper.generateRequest(this, request, "SERVICEVIEW", this, 108);
    }

    /** handle after sell **/
    private void handleAfterSell(String status) {
        SelectAfterSell service = new SelectAfterSell();
        // The acting member comes from the logged-in user rather than the intent. The order field
        // carries serviceId from the 108 reply, not the order id.
        service.setMemberId(myApp.getUser_2().memberId);
        service.setChannel(Constants.Channel);
        service.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        service.setOrderId(serviceId);
        service.setDealStatus(status);

        // The deal time is the device's local clock formatted as year-month-day
        // hour:minute:second, and the trailing space in the pattern is kept in the sent text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        service.setDealTime(formatter.format(curDate));
        service.setDealNotes(dealNotes);
        service.setDealOpertor(dealOpertor);

        Request<SelectAfterSell> request = new Request<SelectAfterSell>();
        request.service = service;
        // Tag 109 makes onResponse toast the server's reply message.
        HttpHelper.generateRequest(this, request, "SERVICEDEAL", this, 109);
    }

    /**
     * Caches every view that main, onClick and onResponse use. Each cast must match the widget
     * type in the layout, or a ClassCastException is thrown.
     */
    private void initView() {
        timeOneLayout = (LinearLayout) findViewById(R.id.activity_after_sell_time_one_layout);
        timeTwoLayout = (RelativeLayout) findViewById(R.id.activity_after_sell_time_two_layout);
        timeThreeLayout = (RelativeLayout) findViewById(R.id.activity_after_sell_time_three_layout);
        timeFourLayout = (RelativeLayout) findViewById(R.id.activity_after_sell_time_four_layout);
        timeOneTextView = (TextView) findViewById(R.id.activity_after_sell_time_one);
        timeTwoTextView = (TextView) findViewById(R.id.activity_after_sell_time_two);
        timeThreeTextView = (TextView) findViewById(R.id.activity_after_sell_time_three);
        timeFourTextView = (TextView) findViewById(R.id.activity_after_sell_time_four);
        nickNameTwoTextView = (TextView) findViewById(R.id.activity_after_sell_time_two_nick_name);
        nickNameThreeTextView = (TextView) findViewById(R.id.activity_after_sell_time_three_nick_name);
        nickNameFourTextView = (TextView) findViewById(R.id.activity_after_sell_time_four_nick_name);
        chooseLayout = (RelativeLayout) findViewById(R.id.activity_after_sell_seller_choose_layout);
        messageLayout = (RelativeLayout) findViewById(R.id.activity_after_sell_message_layout);
        agreeLayout = (LinearLayout) findViewById(R.id.activity_after_sell_agree);
        agreeOneTextView = (TextView) findViewById(R.id.activity_after_sell_agree_one_text);
        agreeTwoTextView = (TextView) findViewById(R.id.activity_after_sell_agree_two_text);
        shopLayout = (LinearLayout) findViewById(R.id.activity_after_sell_seller_shop_layout);
        handleLayout = (LinearLayout) findViewById(R.id.activity_after_sell_seller_handle_layout);
        agreeButton = (Button) findViewById(R.id.activity_after_sell_agree_button);
        refuseButton = (Button) findViewById(R.id.activity_after_sell_refuse_button);
        dayTextView = (TextView) findViewById(R.id.activity_after_sell_day);
        hourTextView = (TextView) findViewById(R.id.activity_after_sell_hour);
        minTextView = (TextView) findViewById(R.id.activity_after_sell_min);
        descriptionTextView = (TextView) findViewById(R.id.activity_after_sell_description);
        orderId = (TextView) findViewById(R.id.activity_after_sell_order_id);
        arrivalTime = (TextView) findViewById(R.id.activity_after_sell_arrival_time);
        backBank = (TextView) findViewById(R.id.activity_after_sell_back_bank);
        backMoney = (TextView) findViewById(R.id.activity_after_sell_back_money);
        photoImageView = (ImageView) findViewById(R.id.activity_after_sell_goods_photo);
        nameTextView = (TextView) findViewById(R.id.activity_after_sell_goods_name);
        priceTextView = (TextView) findViewById(R.id.activity_after_sell_goods_price);
        colorTextView = (TextView) findViewById(R.id.activity_after_sell_goods_color);
        statusTextView = (TextView) findViewById(R.id.activity_after_sell_goods_status);
        applyMessageLayout = (LinearLayout) findViewById(R.id.activity_after_sell_apply_message);
    }

    private void main() {
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);

        //倒计时
        timeTextView = new TimeTextView(AfterSellActivity.this, dayTextView, hourTextView, minTextView);
        // A fixed four-value array is handed to the countdown helper, which was given the day,
        // hour and minute text views.
        timeTextView.setTimes(new long[]{9, 21, 20, 15});

        // The guard stops a second run from starting while the countdown is already active.
        if (!timeTextView.isRun()) {
            timeTextView.run();
        }

        // The product card is filled from the intent's product, not from the server reply, and the
        // image is loaded as a bitmap.
        Glide.with(this).load(product.getImageUrl()).asBitmap().into(photoImageView);

        nameTextView.setText(product.getProductName());
        priceTextView.setText("￥" + product.getSalePrice());
        // A missing color name falls back to the "none" label instead of printing null.
        if (product.getColorName() != null) {
            colorTextView.setText("颜色：" + product.getColorName());
        } else {
            colorTextView.setText("颜色：无");
        }
        statusTextView.setText(product.getSaleStatus());
    }

    @Override
    public void onClick(View v) {
        // Agree sends deal status 3 and refuse sends 4. These are the same codes onResponse reads
        // from the first deal to show agreed or refused.
        switch (v.getId()) {
            case R.id.activity_after_sell_agree_button:
                handleAfterSell("3");
                break;
            case R.id.activity_after_sell_refuse_button:
                handleAfterSell("4");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class handles the reply first, then this method acts on the tags it sent.
        super.onResponse(response, callBackKey);
        if (callBackKey == 108) {
            try {
                // The reply's service field is read back as a JSON string and parsed by Gson into
                // the detail bean.
                JSONObject jsonObject = new JSONObject(response);
                String serviceJson = jsonObject.getString("service");

                Gson gson = new Gson();
                selectAfterSellBean = gson.fromJson(serviceJson, SelectAfterSellBean.class);

                // Product service code 2 shows the agreement timeline. The first deal's status 3,
                // 4 or 6 picks agreed, refused or overdue text, worded as the seller for types 0
                // and 2 and as "you" for other types. Any other status leaves the text as laid
                // out.
                if (product.getService().equals("2")) {//2.协商仅退款
                    timeOneLayout.setVisibility(View.VISIBLE);
                    applyMessageLayout.setVisibility(View.VISIBLE);
                    timeTwoLayout.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.VISIBLE);
                    if (selectAfterSellBean.getDealList().get(0).getDealStatus().equals("3")) {//同意
                        if (type == 0 || type == 2) {//经销商身份
                            agreeOneTextView.setText("卖家已同意申请");
                            agreeTwoTextView.setText("卖家同意了本次售后服务申请");
                        } else {
                            agreeOneTextView.setText("您已同意申请");
                            agreeTwoTextView.setText("您同意了本次售后服务申请");
                        }
                    } else if (selectAfterSellBean.getDealList().get(0).getDealStatus().equals("4")) {//拒绝
                        if (type == 0 || type == 2) {//经销商身份
                            agreeOneTextView.setText("卖家已拒绝申请");
                            agreeTwoTextView.setText("卖家拒绝了本次售后服务申请");
                        } else {
                            agreeOneTextView.setText("您已拒绝申请");
                            agreeTwoTextView.setText("您拒绝了本次售后服务申请");
                        }
                    } else if (selectAfterSellBean.getDealList().get(0).getDealStatus().equals("6")) {//逾期未处理
                        if (type == 0 || type == 2) {//经销商身份
                            agreeOneTextView.setText("卖家逾期未处理");
                            agreeTwoTextView.setText("卖家逾期未处理本次售后服务申请");
                        } else {
                            agreeOneTextView.setText("您逾期未处理");
                            agreeTwoTextView.setText("您逾期未处理本次售后服务申请");
                        }
                    }
                } else if (product.getService().equals("1")) {//1.退款申请
                    // Under service code 1, the extra timeline step, the handle panel and the
                    // choose panel show only for the shopkeeper role with a type other than 0 or
                    // 2. Every other combination hides them.
                    timeOneLayout.setVisibility(View.VISIBLE);
                    applyMessageLayout.setVisibility(View.VISIBLE);
                    if (myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {//经销商身份
                        if (type == 0 || type == 2) {//经销商
                            timeFourLayout.setVisibility(View.GONE);
                            handleLayout.setVisibility(View.GONE);
                            chooseLayout.setVisibility(View.GONE);
                        } else {
                            timeFourLayout.setVisibility(View.VISIBLE);
                            handleLayout.setVisibility(View.VISIBLE);
                            chooseLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        timeFourLayout.setVisibility(View.GONE);
                        handleLayout.setVisibility(View.GONE);
                        chooseLayout.setVisibility(View.GONE);
                    }
                }

                // Type 1 hides the message panel, 0 and 2 show it, and any other type leaves the
                // layout default.
                if (type == 1) {//个人
                    messageLayout.setVisibility(View.GONE);
                } else if (type == 0 || type == 2) {//经销商
                    messageLayout.setVisibility(View.VISIBLE);
                }

                // The guard means an empty deal list leaves notes and operator unchanged. These
                // values feed handleAfterSell.
                if (!selectAfterSellBean.getDealList().isEmpty()) {
                    dealNotes = selectAfterSellBean.getDealList().get(0).getDealNotes();
                    dealOpertor = selectAfterSellBean.getDealList().get(0).getDealOpertor();
                }
                // Stored so that a later agree or refuse can address this service record.
                serviceId = selectAfterSellBean.getServiceId();
                timeOneTextView.setText(selectAfterSellBean.getApplyTime());

                // Deal times are placed by list size. One entry fills step two. Two entries fill
                // steps two and four from entries 0 and 1. Three fill steps two and four from
                // entries 0 and 2, skipping the middle one. Any other size sets neither.
                if (selectAfterSellBean.getDealList().size() == 1) {
                    timeTwoTextView.setText(selectAfterSellBean.getDealList().get(0).getDealTime());
                } else if (selectAfterSellBean.getDealList().size() == 2) {
                    timeTwoTextView.setText(selectAfterSellBean.getDealList().get(0).getDealTime());
                    timeFourTextView.setText(selectAfterSellBean.getDealList().get(1).getDealTime());
                } else if (selectAfterSellBean.getDealList().size() == 3) {
                    timeTwoTextView.setText(selectAfterSellBean.getDealList().get(0).getDealTime());
                    timeFourTextView.setText(selectAfterSellBean.getDealList().get(2).getDealTime());
                }

                //售后服务类型
                String serviceType = null;
                // An unmatched code leaves serviceType null, and the string concatenation below
                // then prints it as "null".
                if (selectAfterSellBean.getServiceType().equals("001"))
                    serviceType = "仅退款";
                else if (selectAfterSellBean.getServiceType().equals("002"))
                    serviceType = "退货退款";

                //售后服务原因
                String serviceReason = null;
                // Reason codes 001 to 005 and 009 have labels. Any other code leaves serviceReason
                // null, with the same effect in the description.
                if (selectAfterSellBean.getServiceReason().equals("001"))
                    serviceReason = "缺货";
                else if (selectAfterSellBean.getServiceReason().equals("002"))
                    serviceReason = "未按约定时间发货";
                else if (selectAfterSellBean.getServiceReason().equals("003"))
                    serviceReason = "协商一致退款";
                else if (selectAfterSellBean.getServiceReason().equals("004"))
                    serviceReason = "拍错/多拍/不想要";
                else if (selectAfterSellBean.getServiceReason().equals("005"))
                    serviceReason = "未收到货";
                else if (selectAfterSellBean.getServiceReason().equals("009"))
                    serviceReason = "其他";


                String serviceMoney = selectAfterSellBean.getServiceMoney();
                String serviceNotes = selectAfterSellBean.getServiceNotes();

                // Example: type 001, reason 005, money 12.50 and notes x give a line saying an
                // only-refund request was made for goods not received, amount 12.50 yuan, notes x.
                descriptionTextView.setText("发起了" + serviceType + "申请，原因：" + serviceReason + "，金额：" + serviceMoney + "元，" + "说明：" + serviceNotes);
                orderId.setText("编号：" + selectAfterSellBean.getServiceCode());
                // The refund amount is shown as the raw server string, with no formatting.
                backMoney.setText(selectAfterSellBean.getServiceMoney());

            } catch (JSONException e) {
                // A missing or malformed service field is logged with its stack trace under this
                // tag, and the screen keeps whatever was already set.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

        if (callBackKey == 109) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String serviceJson = jsonObject.getString("service");

                Gson gson = new Gson();
                // Only the apply message is used from the reply, and it is toasted without
                // checking whether the deal succeeded.
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(serviceJson, IsNotSuccessBean.class);

                Toast.makeText(AfterSellActivity.this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                // Parse failures here are only logged, so no toast appears.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
}
