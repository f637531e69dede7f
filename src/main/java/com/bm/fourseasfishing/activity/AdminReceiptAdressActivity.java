/*
 * Lists the member's saved delivery addresses. The default address appears in a separate header
 * row and the rest appear in a scrollable list. Each time the screen starts it sends a
 * MEMBERINFOSE request. onResponse parses the user object, takes its contact list, moves the entry
 * whose types is "1" into the header and builds a fresh adapter over the entries that remain.
 * Tapping the header or a row opens AddresseeDetailActivity in edit mode with that address, and
 * the add button opens it in create mode. The list and defaultAddress fields are shared with the
 * click handlers, so clicks act on whatever the latest response left there.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.widget.ScrollListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminReceiptAdressActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the address last tapped in the list. onItemClick sets it just before passing it to the
     * detail screen.
     */
    private ComcontactListBean bean;

    private ScrollListView lv_listView;
    private ScrollView sv_scrollView;
    private Button btn_add_addressee;
    private List<ComcontactListBean> list;
    private LinearLayout addressLayout;
    private RelativeLayout rl_address_default;
    private TextView tv_consignee;
    private TextView tv_phone;
    private TextView tv_delivery_address;
    private PersonalMessageBean personalMessageBean;
    private ComcontactListBean defaultAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_admin_receipt_adress);
        lv_listView = (ScrollListView) findViewById(R.id.lv_listView);
        sv_scrollView = (ScrollView) findViewById(R.id.sv_scrollView);
        btn_add_addressee = (Button) findViewById(R.id.btn_add_addressee);
        addressLayout = (LinearLayout) findViewById(R.id.ll_default_addressee);
        rl_address_default = (RelativeLayout) findViewById(R.id.rl_address_default);

        btn_add_addressee.setOnClickListener(this);
        initTitle();
    }

    /**
     * Requesting in onStart rather than onCreate reloads the addresses every time the screen
     * becomes visible again, for example on return from AddresseeDetailActivity after an edit or
     * an addition.
     */
    @Override
    protected void onStart() {
        super.onStart();
        httpRequest();
    }


    private void initTitle() {
        setTitleName("管理收货地址");
        ib_left.setOnClickListener(this);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_delivery_address = (TextView) findViewById(R.id.tv_delivery_address);

    }

    //判断手机号码是否正确
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits: a 1, then 3, 5 or 8, then nine more digits. matches()
        // needs the whole string to fit, so "13812345678" passes, while "12812345678" or a
        // twelve-digit number fails. Null or empty input returns false before the regex runs.
        String telRegex = "[1][358]\\d{9}";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);

    }

    //动态数据加载
    private void initData() {
        // convert reads the list field by position when each row is drawn, so rows show what list
        // holds at that moment, not a copy taken here.
        ChooseAdresseeAdapter mAdapter = new ChooseAdresseeAdapter(
                this, list, R.layout.item_receipt_address) {

            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                super.convert(helper, item, position);
                TextView tv_consignee = (TextView) helper.getView(R.id.tv_consignee);
                TextView tv_phone = (TextView) helper.getView(R.id.tv_phone);
                TextView tv_delivery_address = (TextView) helper.getView(R.id.tv_delivery_address);

                tv_consignee.setText("收货人：" + list.get(position).getName());
                tv_phone.setText(list.get(position).getMobile());
                tv_delivery_address.setText("收货地址：" + list.get(position).getDetailedAddress());
            }
        };
        lv_listView.setAdapter(mAdapter);
        lv_listView.setOnItemClickListener(this);
        // Moves the outer ScrollView back to its top once the new list is in place.
        sv_scrollView.smoothScrollTo(0, 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This row gets its click listener only when a default address was found. defaultAddress holds
            // that address.
            case R.id.rl_address_default:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditAddressee", true);
                bundle.putSerializable("address", defaultAddress);
                openActivity(AddresseeDetailActivity.class, bundle);
                break;
            case R.id.btn_add_addressee:
                if (!Utils.isFastClick()) {
                    Bundle bu = new Bundle();
                    // false puts the detail screen in create mode, and no address is passed to it.
                    bu.putBoolean("isEditAddressee", false);
                    openActivity(AddresseeDetailActivity.class, bu);
                }
                break;
            case R.id.ib_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index list after the default entry has been removed, so row 0 is the first
        // non-default address.
        bean = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditAddressee", true);
        bundle.putSerializable("address", bean);
        openActivity(AddresseeDetailActivity.class, bundle);
    }

    private void httpRequest() {
        PersonalMessage user = new PersonalMessage();
        user.setMemberId(myApp.getUser_2().memberId);
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        Request<PersonalMessage> request = new Request<PersonalMessage>();
        request.user = user;
        HttpHelper.generateRequest(this, request,
                "MEMBERINFOSE", this, 105);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // callBackKey is not checked here, so every response that reaches this activity is parsed
        // as a MEMBERINFOSE reply.
        super.onResponse(response, callBackKey);
        try {
            String strUser = new JSONObject(response).getString("user");
            personalMessageBean = gson.fromJson(strUser,
                    PersonalMessageBean.class);
            list = personalMessageBean.getComcontactList();
            // Header state is cleared before the scan. Without this, a default from an earlier
            // response that no longer exists would stay on screen and stay clickable.
            defaultAddress = null;
            rl_address_default.setOnClickListener(null);
            tv_consignee.setText("");
            tv_phone.setText("");
            tv_delivery_address.setText("");

            for (int i = 0; i < list.size(); i++) {
                // types equal to "1" marks the default address. The header text, its click target
                // and defaultAddress are taken from that entry before it is removed from list.
                if (list.get(i).getTypes().equals("1")) {
                    rl_address_default.setOnClickListener(this);
                    defaultAddress = list.get(i);
                    tv_consignee.setText("收货人：" + personalMessageBean.getComcontactList().get(i).getName());
                    tv_phone.setText(personalMessageBean.getComcontactList().get(i).getMobile());
                    tv_delivery_address.setText("收货地址：" + personalMessageBean.getComcontactList().get(i).getDetailedAddress());
                    list.remove(i);
                }
            }
            // initData runs after the removal, so the adapter only sees the non-default addresses.
            // If there is no default, the header stays cleared.
            initData();
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }
}
