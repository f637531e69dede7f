/*
 * Lists the logged-in member's bank cards and opens the add-card screen from a button. onCreate
 * finds the views, then binds the adapter and click listener. Every onResume sends a
 * MEMBERBANKLIST request, and onResponse refills the adapter's list from the reply's "bankList"
 * array. The list is created before the adapter is built around it, and only its contents change
 * afterwards.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.MyBankCardAdapter;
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

/***
 * 我的银行卡
 *
 */
public class MyBankCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Built once in main() over list; it refreshes when list changes and notifyDataSetChanged is
     * called.
     */
    private MyBankCardAdapter myBankCardAdapter;
    /**
     * Backing list shared with the adapter; onResponse clears and refills it.
     */
    private ArrayList<MyBankCardBean> list;
    private ListView listView;
    /**
     * Decoded reply array, copied into list so the adapter keeps its own list instance.
     */
    private List<MyBankCardBean> bankList;
    private ImageView addBankCard;


    /**
     * Never changed here, so every request asks for cards 1 to 100.
     */
    private int currentPage = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_my_bank_card);
        findTextViewById(R.id.tv_center).setText("我的银行卡");
        // initView must run first: main() uses the list and views that initView creates and finds.
        initView();
        main();
    }

    public void initView() {
        list = new ArrayList<>();

        listView = (ListView) findViewById(R.id.activity_my_bank_card_list);
        addBankCard = (ImageView) findViewById(R.id.activity_my_bank_card_add);


    }

    /**
     * 网络请求
     *
     * @param currentPage
     */
    private void httpRequest(int currentPage) {
        MyBankCard account = new MyBankCard();
        // Reads getUser_2() with no login check, so a logged-in user is assumed.
        account.setMemberId(myApp.getUser_2().memberId);
        account.setChannel(Constants.Channel);
        account.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        account.setBeginNum(currentPage + "");
        // The end index is 99 past the start, a 100-card window.
        account.setEndNum((currentPage + 99) + "");
        Request<MyBankCard> request = new Request<>();
        request.account = account;
        // Callback key 110 identifies this reply in onResponse.
        HttpHelper.generateRequest(this, request, "MEMBERBANKLIST", this, 110);
    }

    public void main() {
        myBankCardAdapter = new MyBankCardAdapter(this, list);
        listView.setAdapter(myBankCardAdapter);
        /**
         * 点击添加银行卡
         */
        addBankCard.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the cards on first show and again on return, so that ones added meanwhile are shown.
        httpRequest(currentPage);
        // Redraws with whatever list holds now; the new cards are applied when onResponse handles
        // key 110.
        myBankCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_my_bank_card_add:
                openActivity(AddBankCardActivity.class);
                break;

        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 110) {
            try {
                JSONObject jo = new JSONObject(response);
                // The cards are a JSON array under the top-level "bankList" key and are decoded as
                // MyBankCardBean items through a TypeToken.
                String bankListJson = jo.getString("bankList");
                Gson gson = new Gson();
                bankList = gson.fromJson(bankListJson, new TypeToken<ArrayList<MyBankCardBean>>() {
                }.getType());
                // Refills list, the same instance the adapter was built with.
                list.clear();
                for (int i = 0; i < bankList.size(); i++) {
                    list.add(bankList.get(i));
                }
                myBankCardAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // On a parse failure the previous cards stay on screen.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

}
