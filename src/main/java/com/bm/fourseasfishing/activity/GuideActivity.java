/*
 * Shows the guide pages and, when the guide adapter reports a click, either logs in automatically
 * with saved credentials or sends the user to the login screen. Either way it first records
 * "isFirstIn" as true. Auto-login hashes the saved password, posts "LOGIN", stores the returned
 * user, then logs in to the chat client with the saved username. Both outcomes of the chat login
 * open MainActivity and finish this screen; they differ only in the login flags they set. A
 * registered disconnection listener shows a notice and opens MainActivity.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.GuideAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.hx.HuanXinHelper;
import com.bm.fourseasfishing.inter.HuanXinNotLoginListener;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.SharePreferenceUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页
 */
public class GuideActivity extends BaseFragmentActivity implements View.OnClickListener, HuanXinNotLoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_guide);
        // rl_top comes from the base activity. Hiding it removes the title bar on the guide pages.
        rl_top.setVisibility(View.GONE);

        ViewPager vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        // The adapter gets this activity as its click listener, which is how a tap on the guide
        // pages reaches onClick.
        GuideAdapter adapter = new GuideAdapter(this, this);
        vp_viewpager.setAdapter(adapter);
        HuanXinHelper.getInstance().setHuanXinDisconnectedListener(this);
    }

    @Override
    public void onClick(View view) {
        // Written before the credential check, so the flag is saved whether auto-login runs or
        // not.
        SharePreferenceUtil.put(this, "isFirstIn", true);
        username = (String) SharePreferenceUtil.get(this, "username", "");
        password = (String) SharePreferenceUtil.get(this, "password", "");
        // Both saved values must be non-empty. If either is missing, the user goes to the login
        // screen and the guide closes.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            User user = new User();
            user.loginCode = username;
            // The saved password is hashed by MD5Password before it goes into the request. If
            // hashing fails, loginPwd is null.
            user.loginPwd = MD5Password(password);
            user.channel = Constants.Channel;
            user.deviceNo = Utils.getDeviceID(this);
            Request<User> requests = new Request<>();
            requests.user = user;
            HttpHelper.generateRequest(this, requests, "LOGIN", this, ConstantsKey.LOGIN);
        } else {
            openActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * Kept as fields because the chat login in onResponse reuses the username after the login
     * reply arrives.
     */
    private String username;
    private String password;

    @Override
    public void onResponse(String result, int callBackKey) {
        super.onResponse(result, callBackKey);
        switch (callBackKey) {
            case ConstantsKey.LOGIN:
                try {

                    JSONObject object = new JSONObject(result);
                    String userJson = object.getString("user");
                    User user = gson.fromJson(userJson, User.class);
                    // The member is stored before the chat login starts, so both chat callbacks
                    // can reach getUser_2().
                    myApp.setUser(user);

                    // The chat login uses the saved username with the fixed password string given
                    // here, not the member's password.
                    EMClient.getInstance().login(username, "YOUR_IM_PASSWORD", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            openActivity(MainActivity.class);
                            // Only a successful chat login records the chat user name. The error
                            // path marks chat as not logged in, but still sets isLogin.
                            myApp.getUser_2().huanXinUserName = username;
                            myApp.isLogin = true;
                            finish();
                        }

                        @Override
                        public void onError(int i, String s) {
                            // The member is signed in without chat, as at the welcome screen.
                            openActivity(MainActivity.class);
                            myApp.huanXinIsLogin = false;
                            myApp.isLogin = true;
                            finish();
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
        }
    }

    /**
     * Builds MD5Tool with the key string's bytes and hashes the UTF-8 bytes of the input. byte2hex
     * then turns the digest into the text value. If either checked exception is thrown, the error
     * is logged and null is returned.
     */
    private String MD5Password(String inStr) {
        String md5Password = null;
        try {
            MD5Tool md5 = new MD5Tool("MD5_KEY_PLACEHOLDER".getBytes());
            try {
                byte[] md5Bytes = md5.ComputeHash(inStr.getBytes("UTF-8"));
                md5Password = MD5Tool.byte2hex(md5Bytes);
            } catch (UnsupportedEncodingException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        } catch (GeneralSecurityException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
        return md5Password;
    }

    @Override
    public void onDisconnected() {
        // This does not call finish, unlike the login paths, so the guide stays behind
        // MainActivity.
        ToastUtil.showLong(this, "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
        openActivity(MainActivity.class);
    }
}
