/*
 * Shows the user's saved delivery addresses and returns the chosen one to the caller. onStart
 * fetches the member info each time the screen becomes visible, so changes made on the management
 * screen appear on return. onResponse puts the address whose types is "1" in the top panel and
 * lists the others. Tapping the panel or a row finishes with result code 10, "flag" false and
 * "bean" holding the chosen ComcontactListBean.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ChooseAdresseeAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.ComcontactListBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.ScrollListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseReceiptAdressActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ScrollListView lv_listView;
    private ScrollView sv_scrollView;
    private TextView tv_consignee, tv_phone, tv_delivery_address;
    private RelativeLayout layout;
    /**
     * Addresses from the latest response with the default removed; list positions index directly
     * into it.
     */
    private List<ComcontactListBean> list;
    private PersonalMessageBean personalMessageBean;
    private ComcontactListBean bean;
    /**
     * Stays null when no entry has types "1", and the panel then has no click listener.
     */
    private ComcontactListBean defaultAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_choose_receipt_adress);
        lv_listView = (ScrollListView) findViewById(R.id.lv_listView);
        sv_scrollView = (ScrollView) findViewById(R.id.sv_scrollView);
        layout = (RelativeLayout) findViewById(R.id.rl_address_default);
        initTitle();
    }

    private void initTitle() {
        setTitleName("选择收货地址");
        TextView tv_right = findTextViewById(R.id.tv_right);
        tv_right.setTextSize(20);
        tv_right.setText("管理");
        tv_right.setVisibility(View.VISIBLE);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_delivery_address = (TextView) findViewById(R.id.tv_delivery_address);
    }

    private void initData() {
        // A new adapter is built for each response. convert reads from list by position rather
        // than from item, so list must match the adapter's rows.
        ChooseAdresseeAdapter mAdapter = new ChooseAdresseeAdapter(this, list, R.layout.item_receipt_address) {
            @Override
            public void convert(ViewHolder helper, Object item, final int position) {
                super.convert(helper, item, position);
                TextView tv_consignee = helper.getView(R.id.tv_consignee);
                TextView tv_phone = helper.getView(R.id.tv_phone);
                TextView tv_delivery_address = helper.getView(R.id.tv_delivery_address);
                tv_consignee.setText("收货人：" + list.get(position).getName());
                tv_phone.setText(list.get(position).getMobile());
                tv_delivery_address.setText("收货地址：" + list.get(position).getDetailedAddress());
            }
        };
        lv_listView.setAdapter(mAdapter);
        lv_listView.setOnItemClickListener(this);
        sv_scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached only when a default exists, because onResponse attaches the listener just in
            // that case.
            case R.id.rl_address_default:
                // 选择默认地址
                Intent intent = new Intent();
                intent.putExtra("flag", false);
                intent.putExtra("bean", defaultAddress);
                setResult(10, intent);
                finish();
                break;
            case R.id.tv_right:
                // 管理地址
                openActivity(ChooseReceiptAdressNextActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("flag", false);
        intent.putExtra("bean", list.get(position));
        setResult(10, intent);
        finish();
    }

    /**
     * 接口请求
     */
    private void httpRequest() {
        // 设置参数
        PersonalMessage mPersonalMessage = new PersonalMessage();
        mPersonalMessage.setMemberId(myApp.getUser_2().memberId);
        mPersonalMessage.setChannel(Constants.Channel);
        mPersonalMessage.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        Request<PersonalMessage> request = new Request<PersonalMessage>();
        request.user = mPersonalMessage;
        // httpHelper 发送数据
        HttpHelper.generateRequest(this, request, "MEMBERINFOSE", this, 105);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try {
            // The user object is read from the "user" field of the reply; a JSONException is only
            // logged and leaves the screen as it was.
            JSONObject obj = new JSONObject(response);
            String strUser = obj.getString("user");
            personalMessageBean = gson.fromJson(strUser, PersonalMessageBean.class);
            list = personalMessageBean.getComcontactList();
            // The panel is reset before scanning, so a default removed since the last onStart does
            // not stay visible or clickable.
            defaultAddress = null;
            tv_consignee.setText("");
            tv_phone.setText("");
            tv_delivery_address.setText("");
            layout.setOnClickListener(null);
            layout.setClickable(false);
            for (int i = 0; i < list.size(); i++) {
                // getTypes() must be non-null for every entry, because equals is called on it.
                if (list.get(i).getTypes().equals("1")) {
                    defaultAddress = list.get(i);
                    tv_consignee.setText("收货人：" + personalMessageBean.getComcontactList().get(i).getName());
                    tv_phone.setText(personalMessageBean.getComcontactList().get(i).getMobile());
                    tv_delivery_address.setText("收货地址：" + personalMessageBean.getComcontactList().get(i).getDetailedAddress());
                    // The default is taken out of list so it appears only in the panel, not also
                    // as a row.
                    list.remove(i);
                    layout.setOnClickListener(this);
                }
            }
            initData();
            // The manage button is wired only after a response arrives, so taps before that do
            // nothing.
            tv_right.setOnClickListener(this);
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate refreshes the addresses on every return to this
        // screen.
        httpRequest();
    }
}
