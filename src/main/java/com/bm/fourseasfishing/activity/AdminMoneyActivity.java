/*
 * Shows the member's list of financial products. On creation it sends one FINANCIALPRODUCT request
 * for the current member and device. onResponse picks out the reply by callback key 120, parses it
 * with Gson into FinancialListBean objects and puts them on the list view through a new
 * AdminMoneyAdapter. The list view has no adapter or click listener until that reply arrives, so
 * onItemClick cannot fire before then.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AdminMoneyAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.FinancialListBean;
import com.bm.fourseasfishing.model.MyBankCard;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminMoneyActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private AdminMoneyAdapter adminMoneyAdapter;
    private ArrayList<FinancialListBean> listBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_admin_money);
        findTextViewById(R.id.tv_center).setText("我的保险");
        initView();
        main();
        // httpRequest runs last, so listView is already looked up by the time a response can reach
        // onResponse.
        httpRequest();
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.activity_admin_money_list);
    }

    public void main() {
    }

    private void httpRequest() {
        MyBankCard financial = new MyBankCard();
        financial.setMemberId(myApp.getUser_2().memberId);
        financial.setChannel(Constants.Channel);
        financial.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // Asks for items 1 through 10, so at most the first ten products are requested. This class
        // never asks for a later range.
        financial.setBeginNum("1");
        financial.setEndNum("10");
        Request<MyBankCard> request = new Request<>();
        request.financial = financial;
        // Key 120 ties this request to the branch in onResponse, so a change here must be matched
        // there.
        HttpHelper
                .generateRequest(this, request, "FINANCIALPRODUCT", this, 120);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 120) {
            try {
                // Only the financialList field is read. If it is missing, getString throws
                // JSONException, which is logged and leaves the list view without an adapter.
                String financialListJson = new JSONObject(response).getString("financialList");
                Gson gson = new Gson();
                listBeans = gson.fromJson(financialListJson,
                        new TypeToken<ArrayList<FinancialListBean>>() {
                        }.getType());
                // Each reply builds a new adapter instead of updating an old one, so the whole
                // list is replaced.
                adminMoneyAdapter = new AdminMoneyAdapter(this, listBeans);
                listView.setAdapter(adminMoneyAdapter);
                listView.setOnItemClickListener(this);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
}
