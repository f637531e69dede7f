/*
 * Shows the signed-in member's delivery addresses so one can be opened for editing or a new one
 * added. httpRequest asks the server for the member's record, and onResponse parses it. The
 * address whose type is "1" goes into the fixed default panel and the rest go into the list, and
 * initData then builds the list adapter. Tapping the panel, a list row or the add button opens
 * AddresseeDetailActivity with an isEditAddressee flag, plus the address when editing. onRestart
 * fetches again, so the screen reloads each time it comes back into view.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

public class ChooseReceiptAdressNextActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout rl_address_default;
    private TextView tv_consignee, tv_phone, tv_delivery_address;
    private ScrollListView lv_listView;
    private ScrollView sv_scrollView;
    private Button btn_add_addressee;
    /**
     * Holds the addresses from the last reply with the default one taken out; the adapter and
     * onItemClick both index into it by position.
     */
    private List<ComcontactListBean> list;
    private PersonalMessageBean personalMessageBean;
    /**
     * bean is the row last tapped; defaultAddress is the default address of the last reply, or
     * null if that reply had none.
     */
    private ComcontactListBean bean, defaultAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_choose_receipt_adress);
        lv_listView = (ScrollListView) findViewById(R.id.lv_listView);
        sv_scrollView = (ScrollView) findViewById(R.id.sv_scrollView);
        btn_add_addressee = (Button) findViewById(R.id.btn_add_addressee);
        btn_add_addressee.setVisibility(View.VISIBLE);
        rl_address_default = (RelativeLayout) findViewById(R.id.rl_address_default);
        btn_add_addressee.setOnClickListener(this);

        // initTitle runs before the request is sent because onResponse writes into the three
        // default-panel TextViews that initTitle looks up.
        initTitle();
        httpRequest();
    }

    private void initTitle() {
        setTitleName("选择收货地址");
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_delivery_address = (TextView) findViewById(R.id.tv_delivery_address);
    }

    private void initData() {
        // The adapter is rebuilt on every reply, and convert reads the activity's list field by
        // position rather than the item argument, so rows always come from the list that
        // onResponse assigned last.
        ChooseAdresseeAdapter mAdapter = new ChooseAdresseeAdapter(ChooseReceiptAdressNextActivity.this, list, R.layout.item_receipt_address) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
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
            case R.id.btn_add_addressee:
                Bundle b2 = new Bundle();
                // The add button passes isEditAddressee false and no address, while both edit
                // paths pass true together with the chosen address.
                b2.putBoolean("isEditAddressee", false);
                openActivity(AddresseeDetailActivity.class, b2);
                break;
            case R.id.rl_address_default:
                Bundle b = new Bundle();
                b.putBoolean("isEditAddressee", true);
                // defaultAddress is set only once a default address has arrived, at the same moment this
                // click listener is registered.
                b.putSerializable("address", defaultAddress);
                openActivity(AddresseeDetailActivity.class, b);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, and list holds only the non-default addresses, the same
        // rows the adapter draws.
        bean = list.get(position);
        Bundle b = new Bundle();
        b.putBoolean("isEditAddressee", true);
        b.putSerializable("address", bean);
        openActivity(AddresseeDetailActivity.class, b);
    }

    private void httpRequest() {
        PersonalMessage user = new PersonalMessage();
        // The request carries the signed-in member's id, the app channel and the device IMEI; the
        // server's reply comes back through onResponse under callback key 105.
        user.setMemberId(myApp.getUser_2().memberId);
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));

        Request<PersonalMessage> request = new Request<>();
        request.user = user;
        HttpHelper.generateRequest(ChooseReceiptAdressNextActivity.this, request, "MEMBERINFOSE", this, 105);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // callBackKey is not checked, since httpRequest is the only request this screen sends.
        super.onResponse(response, callBackKey);
        try {
            String strUser = new JSONObject(response).getString("user");
            personalMessageBean = gson.fromJson(strUser, PersonalMessageBean.class);
            list = personalMessageBean.getComcontactList();
            // The panel and its click listener are cleared first, so a reply without a type "1"
            // address leaves the panel empty and not clickable rather than still showing an
            // earlier default.
            defaultAddress = null;
            rl_address_default.setOnClickListener(null);
            tv_consignee.setText("");
            tv_phone.setText("");
            tv_delivery_address.setText("");
            // the default address is shown at the top and taken out of the list
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTypes().equals("1")) {
                    rl_address_default.setOnClickListener(this);
                    defaultAddress = list.get(i);
                    tv_consignee.setText("收货人：" + personalMessageBean.getComcontactList().get(i).getName());
                    tv_phone.setText(personalMessageBean.getComcontactList().get(i).getMobile());
                    tv_delivery_address.setText("收货地址：" + personalMessageBean.getComcontactList().get(i).getDetailedAddress());
                    list.remove(i);
                }
            }
            initData();
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity, for example after AddresseeDetailActivity closes, reloads
        // the addresses so changes made there are shown.
        httpRequest();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
