/*
 * Landing screen with three buttons that send the user to the browse, angler or shop-owner flow;
 * onCreate inflates the layout and main() binds every button to the shared onClick. httpRequest
 * sends a LOGIN request identified only by channel and device number, and onResponse, called back
 * with the same key, stores the returned user on the application object.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Looked up in main(), which must run before any click can reach onClick.
     */
    Button lookaround, diaoyou, dianzhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidpage);
        main();
    }

    private void main() {
        lookaround = (Button) findViewById(R.id.GuidePage_lookaround);
        diaoyou = (Button) findViewById(R.id.GuidePage_diaoyou);
        dianzhu = (Button) findViewById(R.id.GuidePage_dianzhu);

        lookaround.setOnClickListener(this);
        diaoyou.setOnClickListener(this);
        dianzhu.setOnClickListener(this);


    }

    /**
     * Builds a login keyed only by device: the request carries the channel and device ID, and the
     * reply comes back through onResponse under ConstantsKey.LOGIN.
     */
    public void httpRequest() {
        User user = new User();
        user.channel = Constants.Channel;
        user.deviceNo = Utils.getDeviceID(this);
        Request<User> request = new Request<>();
        request.user = user;
        HttpHelper.generateRequest(this, request, "LOGIN", this, ConstantsKey.LOGIN);
    }

    @Override
    public void onResponse(String json, int callBackKey) {
        super.onResponse(json, callBackKey);
        //钓友登陆
        if (callBackKey == ConstantsKey.LOGIN) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The reply must hold a "user" field. A missing field or malformed JSON throws
                // JSONException, which is only logged, so the stored user stays as it was.
                String user = jsonObject.getString("user");
                User bean = gson.fromJson(user, User.class);
                myApp.setUser(bean);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e) + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.GuidePage_lookaround:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
            // Only this branch finishes the guide page, so Back from NearStoreActivity does not
            // return here. The other two branches leave this page on the stack.
            case R.id.GuidePage_diaoyou:
                Intent intent1 = new Intent(this, NearStoreActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.GuidePage_dianzhu:
                Intent intent2 = new Intent(this, StoreAuthenticationActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
