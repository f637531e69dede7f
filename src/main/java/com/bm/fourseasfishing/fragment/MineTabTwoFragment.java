/*
 * Shows three entries (activity, QR code and feedback) and fetches the shop details that the QR
 * code entry passes on. getContentView inflates the layout and, when the user follows at least one
 * shop, sends a MEMBERSHOPDETAIL request with callback key 208. onResponse parses the returned
 * shop object and stores its QR code and name in fields. onClick's code entry forwards those
 * stored values, so until the reply arrives they are still null.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveActivity;
import com.bm.fourseasfishing.activity.FeedbackActivity;
import com.bm.fourseasfishing.activity.StoreErWeiCodeActivity;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.StoreAuthentication;
import com.bm.fourseasfishing.model.StoreDetailsBean;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店主模块 活动 二维码 意见反馈
 */
public class MineTabTwoFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView activityTextView; //活动
    private TextView codeTextView; //二维码
    private TextView feedbackTextView; //意见反馈
    private  StoreDetailsBean storeDetailsBean;
    private String erCode; //店铺二维码
    private String name ; //店铺名称
    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mine_two_tab, null);
        // The request is sent only when the user exists and followShopList is non-empty; otherwise
        // erCode and name are never set and stay null.
        if (application.getUser_2() != null) {
            if (application.getUser_2().followShopList != null) {
                if (application.getUser_2().followShopList.size() > 0) {
                    getShopInfo();
                }
            }
        }
        // initView runs after the request is sent, and initData later depends on the three fields
        // it fills.
        initView();
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTextView.setOnClickListener(this);
        codeTextView.setOnClickListener(this);
        feedbackTextView.setOnClickListener(this);
    }

    private void initView() {
        activityTextView = (TextView) view.findViewById(R.id.fragment_mine_two_tab_activity);
        codeTextView = (TextView) view.findViewById(R.id.fragment_mine_two_tab_code);
        feedbackTextView = (TextView) view.findViewById(R.id.fragment_mine_two_tab_feedback);
    }
    /**
     * Builds the request for the first followed shop; the inner size check repeats the caller's,
     * so shopId is left unset only if the list is empty by the time this runs.
     */
    private void getShopInfo(){
        StoreAuthentication shop = new StoreAuthentication();
        shop.setMemberId(application.getUser_2().memberId);
        shop.setChannel("android");
        shop.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        if (application.getUser_2().followShopList != null){
            if (application.getUser_2().followShopList.size() > 0){
                shop.setShopId(application.getUser_2().followShopList.get(0).shopId);
            }
        }
        Request<StoreAuthentication> request = new Request<>();
        request.shop = shop;
        // 208 is the key that onResponse checks to recognise this reply.
        HttpHelper.generateRequest(getActivity(), request, "MEMBERSHOPDETAIL", this, 208);
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.fragment_mine_two_tab_activity: //活动
                openActivity(ActiveActivity.class);
                break;
            case R.id.fragment_mine_two_tab_code: //二维码
                // With no followed shop, a toast asks the user to follow a shop or become a shop
                // owner, and the method returns without opening the QR screen.
                if (application.getUser_2().followShopList == null || application.getUser_2().followShopList.size() == 0){
                    ToastUtil.show(getActivity(),"请先关注店铺或者申请成为店主",Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(getActivity(), StoreErWeiCodeActivity.class);
                // name and erCode come from the most recent 208 reply; if none has arrived yet,
                // both extras are null.
                intent.putExtra("name",name);
                intent.putExtra("ercode",erCode);
                startActivity(intent);
                break;
            case R.id.fragment_mine_two_tab_feedback: //意见反馈
                openActivity(FeedbackActivity.class);
                break;
        }
    }

    @Override
    public void onResponse(String str, int callBackKey) {
        super.onResponse(str, callBackKey);
        // Replies with any other key are handled only by the base class call above.
        if (callBackKey == 208) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                // The "shop" member is read as a string and handed to Gson; if it is missing, a
                // JSONException is logged and the earlier erCode and name are kept.
                String shopJson = jsonObject.getString("shop");
                Gson gson = new Gson();
                storeDetailsBean = gson.fromJson(shopJson, StoreDetailsBean.class);
                erCode  = storeDetailsBean.getQrCode();
                name = storeDetailsBean.getShopName();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
}
