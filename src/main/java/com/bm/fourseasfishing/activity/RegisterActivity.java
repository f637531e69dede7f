/*
 * Drives member sign-up: the user requests an SMS verification code, fills in phone, password,
 * nickname and a landmark address, and submits. Submitting validates the form locally, then asks
 * an asynchronous geocoder for the address's coordinates, and the geocoder callback sends the
 * registration request. The code request and the registration share one response handler,
 * onResponse, which tells them apart by callback key 1 or 101. The code stored from the key-1
 * reply is what the submit check compares against, so a code must be requested before a
 * registration can pass.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Random;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.TimerTextView;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, CompoundButton.OnCheckedChangeListener {
    private TimerTextView timerTextView;
    private EditText phoneNumber;// 电话号码
    private EditText setPassword;// 设置密码
    private EditText et_check_code;// 验证码
    private EditText confirmPassword;// 确认密码
    private EditText et_address;// 标识地址
    private EditText nickName;// 昵称
    private Button register;//注册
    private Matcher phoneMatcher;
    private Matcher setPasswordMatcher;
    private Matcher confirmPasswordMatcher;
    private CheckBox agreeCheckBox;//是否接受《用户协议》
    private TextView tv_user_agreement;//用户协议
    private GeocodeSearch geocoderSearch;
    /**
     * Stay at 0.0 until a geocode succeeds. They keep the last successful result, so a failed
     * lookup reuses earlier coordinates.
     */
    private double mLongitude, mLatitude;
    /**
     * mRandom stays null until a GETRANDOM reply is parsed, so every typed code fails the equality
     * check until then.
     */
    private String mPhoneNumber, mRandom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_register);
        findTextViewById(R.id.tv_center).setText("会员注册");
        initView();
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        main();
    }

    /**
     * Called only from onGeocodeSearched, after the form has passed validation and the coordinates
     * have been resolved or left as they were.
     */
    private void httpRequest() {
        User user = new User();
        user.channel = Constants.Channel;
        user.loginCode = phoneNumber.getText().toString();
        user.userName = nickName.getText().toString();
        user.random = et_check_code.getText().toString();
        // Can be null if hashing threw, in which case the request carries no password value.
        user.loginPwd = MD5Password();
        user.memberType = "001";
        // String concatenation yields the double's decimal form, for example "0.0" when no geocode
        // has succeeded.
        user.latitude = mLatitude + "";
        user.longitude = mLongitude + "";

        Request<User> request = new Request<>();
        request.user = user;
        // Key 101 routes the server's reply to the registration case in onResponse.
        HttpHelper.generateRequest(this, request,
                "REGISTERED", this, 101);
    }

    /**
     * Hashes the set-password field's UTF-8 bytes with MD5Tool, which is built from a fixed key,
     * and returns the result as hex via byte2hex. On either checked exception it logs and falls
     * through to return null.
     */
    private String MD5Password() {
        try {
            MD5Tool md5Tool = new MD5Tool("MD5_KEY_PLACEHOLDER".getBytes());
            try {
                byte[] dataMd5 = md5Tool.ComputeHash(setPassword.getText().toString().getBytes("UTF-8"));
                return MD5Tool.byte2hex(dataMd5);

            } catch (UnsupportedEncodingException e) {
                Log.e("waj", Log.getStackTraceString(e));

            }
        } catch (GeneralSecurityException e) {
            Log.e("waj", Log.getStackTraceString(e));

        }
        return null;
    }

    private void initView() {
        timerTextView = (TimerTextView) findViewById(R.id.activity_register_timer_down);
        phoneNumber = (EditText) findViewById(R.id.activity_register_phone_number);
        setPassword = (EditText) findViewById(R.id.activity_register_set_password);
        et_check_code = (EditText) findViewById(R.id.et_check_code);
        confirmPassword = (EditText) findViewById(R.id.activity_register_confirm_password);
        et_address = (EditText) findViewById(R.id.activity_register_identity_address_text);
        nickName = (EditText) findViewById(R.id.activity_register_nick_name_text);
        register = (Button) findViewById(R.id.activity_register_register);
        agreeCheckBox = (CheckBox) findViewById(R.id.activity_register_is_not_agree);
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        tv_user_agreement.setOnClickListener(this);
    }

    /**
     * Wires click listeners for the code timer and the register button, plus the agreement
     * checkbox listener. Requires initView to have run first, or the fields are still null.
     */
    private void main() {
        // 设置点击事件
        timerTextView.setOnClickListener(this);
        register.setOnClickListener(this);
        if (agreeCheckBox.isChecked()) {
            register.setOnClickListener(this);
        }
        // Unchecking has no effect here. The agreement is enforced when the register button is
        // clicked.
        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * 响应地理编码
     */
    private void obtainLon(String name) {

        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，

        // Returns immediately. The coordinates arrive later in onGeocodeSearched, which continues
        // the registration.
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /*
     * click监听实现
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击发送验证码
            case R.id.activity_register_timer_down:
                mPhoneNumber = phoneNumber.getText().toString();
                // Nothing is sent and the countdown does not start unless the phone is non-empty
                // and passes Utils.isMobileNO.
                if (TextUtils.isEmpty(mPhoneNumber) || !Utils.isMobileNO(mPhoneNumber)) {
                    ToastUtil.showLong(this, "请正确填写手机号码");// 请正确填写手机号码
                    return;
                }
                obtainSms(mPhoneNumber);
                // The countdown starts as soon as the request is dispatched, without waiting for
                // the server's reply.
                timerTextView.start(getResources().getColor(R.color.white));
                break;
            case R.id.tv_user_agreement://查看用户协议
                openActivity(UserAgreementActivity.class);
                break;
            case R.id.activity_register_register:// 注册

                String RegPhoneStr = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
                Pattern phoneNumberPattern = Pattern.compile(RegPhoneStr);
                phoneMatcher = phoneNumberPattern.matcher(phoneNumber.getText()
                        .toString());
                // Allows 6–16 letters, digits, underscores or hyphens. For example, "abc_12" (6
                // chars) matches, while "abc12" (5 chars) and "abc 123" (space) fail.
                String RegPasswordStr = "^[a-zA-Z0-9_-]{6,16}$";
                Pattern passwordPattern = Pattern.compile(RegPasswordStr);
                setPasswordMatcher = passwordPattern.matcher(setPassword.getText().toString());
                confirmPasswordMatcher = passwordPattern.matcher(confirmPassword.getText().toString());

                if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                else if (phoneNumber.getText().toString().length() != 11) {
                    ToastUtil.show(RegisterActivity.this, "电话号码不合法请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                String checkCode = et_check_code.getText().toString();
                // The entered code must equal the one the server returned for the last GETRANDOM
                // request. This comparison happens on the device before anything is sent.
                if (TextUtils.isEmpty(checkCode) || !checkCode.equals(mRandom)) {
                    ToastUtil.showLong(this, "请输入正确验证码");
                    return;
                }
                if (setPassword.getText().toString().equals("")) {
                    ToastUtil.show(RegisterActivity.this, "设置密码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (!setPasswordMatcher.matches()) {
                    ToastUtil.show(RegisterActivity.this, "设置密码不合法请重新输入",
                            Toast.LENGTH_SHORT);
                    return;
                } else if (confirmPassword.getText().toString().equals("")) {
                    ToastUtil.show(RegisterActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else if (!confirmPasswordMatcher.matches()) {
                    ToastUtil.show(RegisterActivity.this, "确认密码不合法请重新输入",
                            Toast.LENGTH_SHORT);
                    return;
                } else if (!confirmPassword.getText().toString().equals(setPassword.getText().toString())) {
                    ToastUtil.show(RegisterActivity.this, "确认密码与前一次设置不同",
                            Toast.LENGTH_SHORT);
                    return;
                }
                // Checked last, so the form errors above are reported before the agreement prompt.
                if (!agreeCheckBox.isChecked()) {//如果是没有接受 协议
                    ToastUtil.show(this, "请接受用户协议", Toast.LENGTH_SHORT);//请接受用户协议
                    return;
                }
                //获取所填地标所在城市经纬度，得到坐标后再注册（onGeocodeSearched）
                if (!Utils.isFastClick()) {
                    obtainLon(et_address.getText().toString());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Re-assigns the same listener already set in main, so the button behaves the same either
        // way.
        if (isChecked) {
            register.setOnClickListener(this);
        }
    }

    /**
     * 获取随机码
     */
    private void obtainSms(String mPhoneNumber) {
        Random random = new Random();
        random.setChannel(Constants.Channel);
        random.setDeviceNo(Utils.getDeviceID(this));
        // The function code is sent with a trailing space, unlike the "REGISTERED" service name
        // used for registration.
        random.setFunctionCode("REGISTERED ");
        random.setLoginCode(mPhoneNumber);
        Request<Random> request = new Request<>();
        request.random = random;
        // Key 1 routes the reply to the branch that stores mRandom.
        HttpHelper.generateRequest(this, request, "GETRANDOM", this, 1);
    }

    @Override
    public void onResponse(String result, int callBackKey) {
        super.onResponse(result, callBackKey);
        switch (callBackKey) {
            // Expects a reply shaped like {"random":{"random":"..."}}. If that shape is missing,
            // the exception is logged and mRandom keeps its previous value.
            case 1:
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject randomJson = json.getJSONObject("random");
                    mRandom = randomJson.getString("random");
                    // 接收验证码
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                    Log.e("waj", Log.getStackTraceString(e));

                }
                break;
            // Success is assumed from reaching this key. The reply body is not read, and the
            // screen closes after the toast.
            case 101:
                ToastUtil.showLong(this, "注册成功!");
                finish();
                break;
        }

    }

    @Override
    public void onError(String error) {
        super.onError(error);
        ToastUtil.show(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

        // Coordinates update only when the result code is 1000 and at least one address came back.
        // The first address in the list is used.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                mLatitude = latLonPoint.getLatitude();
                mLongitude = latLonPoint.getLongitude();
            }
        }
        //访问HTTP
        httpRequest();
    }

}
