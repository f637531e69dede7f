/*
 * Runs the settings screen. It binds click handlers to the setting rows and fetches the version
 * number through a LOGIN request built from the channel and device id. If the user follows at
 * least one shop, it also preloads that shop's QR code and name with MEMBERSHOPDETAIL. onResponse
 * dispatches on the callback key: LOGIN fills the version label, 208 caches the QR code and shop
 * name, and 112 handles leaving a shop. The QR row opens the code screen only after the code has
 * been cached and re-requests it otherwise. Logout clears the session, the chat login and the
 * saved credentials, then returns to the login screen.
 */
package com.bm.fourseasfishing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.ActivityTaskManager;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.FollowShop;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.StoreAuthentication;
import com.bm.fourseasfishing.model.StoreDetailsBean;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.SharePreferenceUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * version_update is looked up in mine() but never gets a click listener, so tapping that row
     * does nothing.
     */
    private RelativeLayout membership_privileges,//会员特权
            QR_code,//我的店铺二维码
            feedback,//意见反馈
            version_update,//版本更新
            user_agreement,//用户协议
            exit_login;//退出登陆
    private TextView edition;//版本号
    private ImageView imageView;
    /**
     * ercode and name are filled only by the 208 reply and read by the QR-code click; both stay
     * null until that reply is parsed.
     */
    private String ercode;
    private String name;
    private StoreDetailsBean storeDetailsBean;
    private String username, password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_setup);
        mine();
        httpRequest();
        ib_left.setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("设置");
        // This image comes from a freshly inflated login layout that is not attached here, so it
        // is separate from anything shown on this screen.
        imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.activity_login, null).findViewById(R.id.login_left);
        // The checks run in order, so a missing user or an empty or null followed-shop list sends
        // no shop request.
        if (myApp.getUser_2()!=null&&myApp.getUser_2().followShopList!=null&&myApp.getUser_2().followShopList.size()>0)
            getShopInfo();
    }

    private void mine() {
        membership_privileges = (RelativeLayout) findViewById(R.id.activity_setup_membership_privileges);
        QR_code = (RelativeLayout) findViewById(R.id.activity_setup_QR_code);
        feedback = (RelativeLayout) findViewById(R.id.activity_setup_feedback);
        version_update = (RelativeLayout) findViewById(R.id.activity_setup_version_update);
        user_agreement = (RelativeLayout) findViewById(R.id.activity_setup_user_agreement);
        exit_login = (RelativeLayout) findViewById(R.id.activity_setup_exit_login);
        edition = (TextView) findViewById(R.id.activity_setup_edition);
        membership_privileges.setOnClickListener(this);
        QR_code.setOnClickListener(this);
        feedback.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
        exit_login.setOnClickListener(this);
    }

    /**
     * Only channel and device id are sent; the version number is read from the user object in the
     * reply.
     */
    private void httpRequest() {
        User user = new User();
        user.channel = Constants.Channel;
        user.deviceNo = Utils.getDeviceID(this);
        Request<User> request = new Request<User>();
        request.user = user;
        HttpHelper.generateRequest(this, request, "LOGIN", this, ConstantsKey.LOGIN);
    }

    //获取店铺二维码信息
    private void getShopInfo() {
        StoreAuthentication shop = new StoreAuthentication();
        shop.setMemberId(myApp.getUser_2().memberId);
        // With no followed shop the shop id stays unset, but the request is still sent.
        if (myApp.getUser_2().followShopList!=null&&myApp.getUser_2().followShopList.size()>0)
            shop.setShopId(myApp.getUser_2().followShopList.get(0).shopId);
        Request<StoreAuthentication> request = new Request<StoreAuthentication>();
        request.shop = shop;
        // Key 208 routes the reply to the branch in onResponse that caches the QR code and shop
        // name.
        HttpHelper.generateRequest(this, request, "MEMBERSHOPDETAIL", this, 208);
    }


    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.LOGIN) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String strUser = jsonObject.getString("user");
                Gson gson = new Gson();
                User user = gson.fromJson(strUser, User.class);
                edition.setText("当前版本:" + user.versionNo);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

        // Leaving succeeds only when applyMsg exactly equals the success text. The local user is
        // then switched to APP_AGENT_ROLE and its followed-shop list emptied, so the QR-row check
        // afterwards finds no shop.
        if (callBackKey == 112) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String followShopJson = jsonObject.getString("followShop");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopJson, IsNotSuccessBean.class);
                if (isNotSuccessBean.getApplyMsg().equals("提交成功")) {
                    Toast.makeText(this, "退出店铺成功", Toast.LENGTH_SHORT).show();
                    App.getInstance().getUser_2().roleTypeCode = "APP_AGENT_ROLE";
                    App.getInstance().getUser_2().followShopList.clear();


                } else {
                    Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

        if (callBackKey == 208) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String shopJson = jsonObject.getString("shop");
                Gson gson = new Gson();
                storeDetailsBean = gson.fromJson(shopJson, StoreDetailsBean.class);
                ercode = storeDetailsBean.getQrCode();
                 name = storeDetailsBean.getShopName();

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setup_membership_privileges:
                openActivity(MemberPrivilegeActivity.class);
                break;
            case R.id.activity_setup_QR_code:
                // With no followed shop the click does nothing; a first shop id of "*" counts as
                // following no shop and shows a toast instead.
                if (App.getInstance().getUser_2().followShopList == null || App.getInstance().getUser_2().followShopList.size() == 0) {
                } else {
                    if (App.getInstance().getUser_2().followShopList.get(0).shopId.equals("*")) {
                        Toast.makeText(this, "您尚未关注任何店铺", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("nameerCode","name:"+name+"erCode:"+ercode);
                        // If the 208 reply has not arrived or failed to parse, this click only
                        // refetches, and a second tap is needed to open the QR screen.
                        if (ercode == null) {
                            getShopInfo();
                        } else if (myApp.getUser_2().followShopList!=null&&myApp.getUser_2().followShopList.size()!=0){
                            Intent intent = new Intent(this, StoreErWeiCodeActivity.class);
                            intent.putExtra("name", name);
                            intent.putExtra("ercode", ercode);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.activity_setup_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.activity_setup_user_agreement:
                openActivity(UserAgreementActivity.class);
                break;
            case R.id.activity_setup_exit_login:
                // Logout order: reset the login flags and user in memory, log out of the Hyphenate
                // chat client, blank the saved username and password, start LoginActivity, then
                // close the activities tracked by ActivityTaskManager.
                myApp.isLogin = false;
                myApp.isCancellation=false;
                myApp.setUser(null);
                EMClient.getInstance().logout(true);
                SharePreferenceUtil.put(this, "username", "");
                SharePreferenceUtil.put(this, "password", "");
                Intent intent=new Intent(SettingActivity.this,LoginActivity.class);
                startActivity(intent);
                ActivityTaskManager.getInstance().closeAllActivity();
                imageView.isEnabled();
                break;
        }
    }

    /**
     * Sends MEMBERFOLLOWSHOP with apply type "03" for the current shop; key 112 routes the reply
     * to the leave-shop branch of onResponse.
     */
    private void followShop() {
        FollowShop followShop = new FollowShop();
        followShop.setMemberId(myApp.getUser_2().memberId);
        followShop.setChannel(Constants.Channel);
        followShop.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The shop id is taken from getPersonalMessageBean's list, not from getUser_2's
        // followShopList, which is the list the dialog checks.
        followShop.setShopId(myApp.getPersonalMessageBean().getFollowShopList().get(0).getShopId());
        followShop.setApplyType("03");
        Request<FollowShop> request = new Request<FollowShop>();
        request.followShop = followShop;
        HttpHelper.generateRequest(this, request, "MEMBERFOLLOWSHOP", this, 112);
    }

    /**
     * 退出店铺提示对话框
     */
    private void showLeaveShopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出店铺");
        builder.setMessage("是否确认退出本店");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirm handler repeats the no-shop checks, so followShop is sent only when
                // the first shop id exists and is not "*".
                if (myApp.getUser_2().followShopList == null || myApp.getUser_2().followShopList.size() == 0) {
                    ToastUtil.show(SettingActivity.this, "您尚未关注店铺", Toast.LENGTH_SHORT);
                } else {
                    if (myApp.getUser_2().followShopList.get(0).shopId.equals("*")) {
                        ToastUtil.show(SettingActivity.this, "您尚未关注店铺", Toast.LENGTH_SHORT);
                    } else {
                        followShop();
                    }
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
    }
}
