/*
 * Sets up a payment password in two steps. The first layout collects six digits, Next swaps in a
 * second layout to repeat them, and the confirm button compares the two entries before sending.
 * The GridPasswordView listeners store each entry once it reaches full length and keep a shared
 * isFullLength flag current. Both screens write that same flag, so it reflects whichever view
 * changed last. On a match the entry is MD5-hashed, hex-encoded and sent as ACCOUNTPAYPWD with key
 * 121. onResponse then shows a success dialog, and onError restores the button and hides the
 * spinner.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SetPassword;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.view.GridPasswordView;
import com.bm.fourseasfishing.widget.DialogManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码页面
 */

public class SetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private GridPasswordView passwordView,againPasswordView;
    private Button nextButton,againNextButton;
    private String passwordStr,againPasswordStr;
    private Animation animation;
    private ImageView circleImageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_set_password);
        findTextViewById(R.id.tv_center).setText("设置密码");
        initView();
        main();
    }

    public void initView(){
        nextButton= (Button) findViewById(R.id.activity_set_password_next);
        passwordView= (GridPasswordView) findViewById(R.id.activity_set_password_add);
    }
    public void main(){
        nextButton.setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(passListener);
        // The animation is loaded here but started only on the confirm screen's circle image,
        // after both entries match.
        animation= AnimationUtils.loadAnimation(this,R.anim.new_map);
    }
    /**
     * Starts true, so the Next check also needs passwordStr non-null; until six digits have been
     * entered once, passwordStr is null and the click only shows a toast.
     */
    private boolean isFullLength=true;
    GridPasswordView.OnPasswordChangedListener passListener=new GridPasswordView.OnPasswordChangedListener() {

        //长度到6后会执行,返回密码
        @Override
        public void onMaxLength(String psw) {
            // Called only when the sixth digit is entered; deleting digits later does not clear
            // passwordStr, which is why onClick also checks isFullLength.
            passwordStr=psw;
        }

        //密码改变时执行
        @Override
        public void onChanged(String psw) {
            // Example: deleting one digit after reaching six leaves five, so the flag turns false;
            // typing the sixth again sets it back to true.
            if (psw.length()!=6){
                isFullLength=false;
            }else {
                isFullLength=true;
            }
        }
    };
    GridPasswordView.OnPasswordChangedListener againPassListener=new GridPasswordView.OnPasswordChangedListener() {

        //长度到6后会执行,返回密码
        @Override
        public void onMaxLength(String psw) {
            againPasswordStr=psw;
        }

        //密码改变时执行
        @Override
        public void onChanged(String psw) {
            if (psw.length()!=6){
                isFullLength=false;
            }else {
                isFullLength=true;
            }
        }
    };
    /**
     * Targets the first account in the logged-in user's account list, and the old-password field
     * is sent as an empty string.
     */
    private void httpRequest(){
        SetPassword payPwd=new SetPassword();
        payPwd.setMemberId(myApp.getUser_2().memberId);
        payPwd.setChannel(Constants.Channel);
        payPwd.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        payPwd.setAccountId(myApp.getUser_2().accountList.get(0).accountId);
        payPwd.setOldPayPwd("");
        MD5Tool md5Tool = null;
		try {
			md5Tool = new MD5Tool("YOUR_MD5_KEY".getBytes());
		} catch (GeneralSecurityException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
        // Starts as an empty array so byte2hex still has an argument if the UTF-8 encoding call
        // throws.
        byte[] base = new byte[0];
        try {
            base = md5Tool.ComputeHash(againPasswordStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("waj",Log.getStackTraceString(e));
        }
        // The confirmed entry is hashed; at this point it equals passwordStr, because onClick
        // sends only after equals succeeds.
        String password = MD5Tool.byte2hex(base);
        payPwd.setNewPayPwd(password);
        Request<SetPassword> request=new Request<SetPassword>();
        request.accountPayPwd=payPwd;
        HttpHelper.generateRequest(this,request, "ACCOUNTPAYPWD", this,121);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_set_password_next:
                if (passwordStr!=null && isFullLength){
                    // Replacing the content view discards the first screen's views, but
                    // passwordStr stays in its field for the comparison on the second screen.
                    contentView(R.layout.activity_set_password_again);
                    againPasswordView= (GridPasswordView) findViewById(R.id.activity_set_password_again_add);
                    againNextButton= (Button) findViewById(R.id.activity_set_password_again_next);
                    circleImageView= (ImageView)findViewById(R.id.activity_set_password_again_circle);
                    againNextButton.setOnClickListener(this);
                    againPasswordView.setOnPasswordChangedListener(againPassListener);

                }else {
                    ToastUtil.show(this,"请输入密码",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.activity_set_password_again_next:
                // Until the repeat view is edited, isFullLength still holds the first screen's
                // value, so the non-null check on againPasswordStr is what rejects an empty
                // confirmation.
                if ( againPasswordStr!=null && isFullLength){
                    if (againPasswordStr.equals(passwordStr)){
                        // Clearing the label and spinning the circle image show progress while the
                        // request runs; onError reverses both steps.
                        againNextButton.setText("");
                        circleImageView.setVisibility(View.VISIBLE);
                        circleImageView.startAnimation(animation);
                        httpRequest();

                    }else {

                        ToastUtil.show(this,"您两次输入密码不一致",Toast.LENGTH_SHORT);
                    }
                }else {
                    ToastUtil.show(this,"请输入确认密码",Toast.LENGTH_SHORT);
                }
                break;
        }
    }
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Only key 121 is handled, and the success dialog opens whenever the reply contains an
        // "accountPayPwd" object.
        if(callBackKey==121){
            try {
                JSONObject jsonObject=new JSONObject(response);
                String strAccout=jsonObject.getString("accountPayPwd");
                Gson gson=new Gson();
                IsNotSuccessBean account=gson.fromJson(strAccout,IsNotSuccessBean.class);
                DialogManager dialogManager=new DialogManager();
                MyWalletActivity myWalletActivity=new MyWalletActivity();
                dialogManager.success(this,myWalletActivity);
            } catch (JSONException e) {
                Log.e("waj",Log.getStackTraceString(e));
                // A parse failure goes through onError, so the button and spinner are reset the
                // same way as for a request error.
                onError("设置密码失败");
            }
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        circleImageView.clearAnimation();
        circleImageView.setVisibility(View.GONE);
        againNextButton.setText("完成");
        ToastUtil.show(this,error,Toast.LENGTH_SHORT);
    }
}
