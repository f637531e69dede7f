/*
 * The ranking request carries the member id, channel, device number and functionCode, and
 * HttpHelper sends it under key 300. onResponse reads the "userReport" array into beans, copies
 * them into list and builds a new adapter on it. The adapter calls onMyClick with a row position,
 * which sends a follow-shop request under key 112 for that row's member. The reply to that request
 * triggers a new ranking request. functionCode and list are shared by all of these steps: onClick
 * changes the code, and each reply rewrites the list.
 */
package com.bm.fourseasfishing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.CoustomerManagmentAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.CustomerManage;
import com.bm.fourseasfishing.model.CustomerManageBean;
import com.bm.fourseasfishing.model.FollowShop;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists customers ranked either by "consLevel" or by "influenceLevel". The two header tabs switch
 * between the rankings and fetch again. Each follow-shop reply fetches the ranking again.
 */
public class CustomerManagementActivity extends BaseFragmentActivity implements View.OnClickListener,OnMyClickListener {
private TextView moneyTextView,effectTextView;
    private CoustomerManagmentAdapter adapter;
    private ArrayList<CustomerManageBean> list,manageBeanList;
    private ListView listView;
    /**
     * Starts as "consLevel", so the first request in onCreate fetches the money ranking. onClick
     * sets it again before each new request.
     */
    private String functionCode="consLevel";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_customer_management);
        findTextViewById(R.id.tv_center).setText("客户管理");
        // onResponse clears and fills list, which main() creates just after this request is sent.
        httpRequest();
        initView();
        main();
    }

    private void httpRequest(){
        CustomerManage customerManage = new CustomerManage();
        customerManage.setMemberId(myApp.getUser_2().memberId);
        customerManage.setChannel(Constants.Channel);
        customerManage.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        customerManage.setFunctionCode(functionCode);
        Request<CustomerManage> request = new Request<CustomerManage>();
        request.userReport = customerManage;
        // Key 300 lets onResponse tell the ranking reply apart from the follow-shop reply, which
        // uses 112.
        HttpHelper.generateRequest(this, request, "USERREPORT", this, 300);
    }
    public void initView(){
        listView = (ListView) findViewById(R.id.activity_customer_management_listView);
        moneyTextView = (TextView) findViewById(R.id.activity_customer_management_money_first);
        effectTextView = (TextView) findViewById(R.id.activity_customer_management_effect_first);
    }
    private void main(){
        list = new ArrayList<>();
        moneyTextView.setOnClickListener(this);
        effectTextView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_customer_management_money_first:
                moneyTextView.setTextColor(Color.parseColor("#ff581d"));
                effectTextView.setTextColor(Color.parseColor("#333333"));
                // Clearing list and notifying the adapter empties the shown rows before the new
                // reply arrives. Before the first reply the adapter is still null, so the notify
                // is skipped.
                list.clear();
                functionCode="consLevel";
                httpRequest();
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case R.id.activity_customer_management_effect_first:
                effectTextView.setTextColor(Color.parseColor("#ff581d"));
                moneyTextView.setTextColor(Color.parseColor("#333333"));
                list.clear();
                functionCode="influenceLevel";
                httpRequest();
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (300 == callBackKey) {
            try {
                JSONObject json = new JSONObject(response);
                String strObject = json.getString("userReport");
                Gson gson = new Gson();
                // The parsed rows go into manageBeanList first. The adapter gets list, which holds
                // copies of these references.
                manageBeanList = gson.fromJson(strObject,new TypeToken<ArrayList<CustomerManageBean>>(){}.getType());
                // Each reply replaces the contents of list, so only one ranking is shown at a time.
                list.clear();
                for (int i=0;i<manageBeanList.size();i++){
                    list.add(manageBeanList.get(i));
                }
                // A new adapter is built on each reply. Passing this as the OnMyClickListener
                // routes row clicks to onMyClick.
                adapter = new CoustomerManagmentAdapter(this, list, this);
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                // getString throws before list.clear runs, so a reply without "userReport" leaves
                // the previous rows in place and is only logged.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // Key 112 is the follow-shop reply. It shows the server message, then fetches the ranking
        // again, so the customer moved out drops from the list.
        if (112==callBackKey){
            try {
                JSONObject json= new JSONObject(response);
                String followShopJson = json.getString("followShop");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopJson,IsNotSuccessBean.class);
                Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
                httpRequest();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onMyClick(int wPosition, int nPosition) {
        // wPosition indexes list, the same list the adapter shows; nPosition is not used.
        followShop(list.get(wPosition).getMemberId());
    }
    private void followShop(String memberId){
        FollowShop followShop = new FollowShop();
        followShop.setMemberId(memberId);
        followShop.setChannel(Constants.Channel);
        followShop.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The shop id is taken from the first entry of the logged-in user's followShopList, so
        // that list must hold at least one shop.
        followShop.setShopId(myApp.getUser_2().followShopList.get(0).shopId);
        followShop.setApplyType("03");
        Request<FollowShop> request= new Request<FollowShop>();
        request.followShop = followShop;
        HttpHelper.generateRequest(this, request, "MEMBERFOLLOWSHOP", this, 112);
    }
}
