/*
 * Lists the member's bank cards for withdrawal. onCreate sends MEMBERBANKLIST with callback key
 * 110, and the reply appends the cards to the list shared with the adapter. Tapping a row returns
 * that card to the caller with result code 10 and closes the screen. An empty reply opens
 * MyBankCardActivity.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.WithdrawalsListAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.MyBankCard;
import com.bm.fourseasfishing.model.MyBankCardBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行
 */
public class WithdrawalsBankActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{
    private ListView listView;
    /**
     * The adapter holds this same list, so the reply appends to it instead of replacing it.
     */
    private ArrayList<MyBankCardBean> list;
    private WithdrawalsListAdapter withdrawalsListAdapter;
    private List<MyBankCardBean> bankList;

    /**
     * Only page 1 is ever requested.
     */
    private int currentPage = 1; // 记录当前页
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_withdrawals_bank);
        findTextViewById(R.id.tv_center).setText("提现");

        httpRequest(currentPage);

        initView();
        main();
    }
    private void initView() {
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.activity_withdrawals_list);

    }

    /**
     * 银行数据的请求
     */
    private void httpRequest(int currentPage) {
        MyBankCard account = new MyBankCard();
        account.setMemberId(myApp.getUser_2().memberId);
        account.setChannel(Constants.Channel);
        account.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        account.setBeginNum(currentPage + "");
        // Requests the range currentPage to currentPage + 99. For page 1 that is "1" to "100".
        account.setEndNum((currentPage + 99) + "");

        Request<MyBankCard> request = new Request<MyBankCard>();
        request.account = account;
        // Key 110 is matched in onResponse.
        HttpHelper.generateRequest(this, request, "MEMBERBANKLIST", this, 110);
    }

    private void main() {
        withdrawalsListAdapter = new WithdrawalsListAdapter(this, list);
        listView.setAdapter(withdrawalsListAdapter);

        listView.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        // position indexes list directly because the adapter was built on it. Result code 10 is
        // what WithdrawalsActivity checks.
        intent.putExtra("bean",list.get(position));
        setResult(10,intent);
        finish();
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 110) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                String bankListJson = jsonObject.getString("bankList");
                Gson gson = new Gson();
                bankList = gson.fromJson(bankListJson, new TypeToken<ArrayList<MyBankCardBean>>(){}.getType());
                // Cards are appended after any already present.
                for (int i = 0; i < bankList.size(); i++) {
                    list.add(bankList.get(i));
                }
                if (bankList.size() == 0) {
                    // With no cards, MyBankCardActivity opens on top and this screen stays open.
                    openActivity(MyBankCardActivity.class);
                }
                withdrawalsListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A parse failure leaves the list unchanged.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
}
