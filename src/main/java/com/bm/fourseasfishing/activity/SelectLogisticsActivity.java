/*
 * Shows the tracking history of one order. On creation it sends a DELIVERYDETAIL request built
 * from the logged-in member, the device and the "orderId" intent extra. onResponse then parses the
 * reply's "delivery" object with Gson into a DeliveryBean. The status, carrier name and tracking
 * code fill three fixed text views, and each delivery-list entry becomes an inflated row in the
 * container, in list order. The first row hides its upper connector and shows the arrival icon,
 * and the last row hides its lower connector, so the timeline line stops at both ends.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.DeliveryBean;
import com.bm.fourseasfishing.model.OrderDetails;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看物流
 */

public class SelectLogisticsActivity extends BaseFragmentActivity {
    private View view,bottomView,topView;
    private LinearLayout linearLayout;
    private TextView statusText,nameText,numberText;
    private DeliveryBean deliveryBean;
    private ImageView imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_select_logistics);
        findTextViewById(R.id.tv_center).setText("查看物流");
        httpRequest();
        linearLayout= (LinearLayout) findViewById(R.id.activity_select_logistics_layout);
        statusText= (TextView) findViewById(R.id.activity_select_logistics_status);
        nameText= (TextView) findViewById(R.id.activity_select_logistics_delivery_name);
        numberText= (TextView) findViewById(R.id.activity_select_logistics_delivery_number);
    }

    private void httpRequest(){
        OrderDetails delivery=new OrderDetails();
        delivery.setMemberId(myApp.getUser_2().memberId);
        delivery.setChannel("android");
        delivery.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The order id comes only from the launching intent; if the extra is missing,
        // getStringExtra returns null and null is sent.
        delivery.setOrderId(getIntent().getStringExtra("orderId"));
        Request<OrderDetails> request=new Request<OrderDetails>();
        request.delivery=delivery;
        // Key 107 tags the reply, but onResponse below does not check the key, so it treats every
        // response delivered to this activity as delivery data.
        HttpHelper.generateRequest(this,request, "DELIVERYDETAIL", this,107);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try{
            JSONObject jsonObject=new JSONObject(response);
            // getString throws JSONException when "delivery" is absent; the catch only logs it, so
            // no text or rows are filled.
            String deliveryJson=jsonObject.getString("delivery");
            Gson gson=new Gson();
            deliveryBean=gson.fromJson(deliveryJson,DeliveryBean.class);
            statusText.setText(deliveryBean.getStatusDesc());
            nameText.setText("承运来源："+deliveryBean.getDeliveryName());
            numberText.setText("运单编号："+deliveryBean.getTrackingCode());

            int n=deliveryBean.getDeliveryList().size();
            for (int i=0;i<n;i++){
                view= LayoutInflater.from(this).inflate(R.layout.item_select_logistics,null);
                // Inserting at index i keeps the rows in list order ahead of any views the layout
                // already contains.
                linearLayout.addView(view,i);
                view.findViewById(R.id.bottom);
                TextView address= (TextView) view.findViewById(R.id.item_select_logistics_address);
                TextView time= (TextView) view.findViewById(R.id.item_select_logistics_time);
                address.setText(deliveryBean.getDeliveryList().get(i).getContents());
                time.setText(deliveryBean.getDeliveryList().get(i).getCreateTime());
                // With a single entry, i is both 0 and n-1, so that one row hides both connectors
                // and gets the arrival icon; an empty list adds no rows at all.
                if (i == n-1) {
                    bottomView = view.findViewById(R.id.bottom);
                    bottomView.setVisibility(View.INVISIBLE);
                }
                if (i == 0) {
                    topView = view.findViewById(R.id.top);
                    imageView= (ImageView) view.findViewById(R.id.middle);
                    topView.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.daoda);
                }
            }

        }catch (JSONException e){
            Log.e("waj",Log.getStackTraceString(e));
        }
    }
}
