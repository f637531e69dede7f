/*
 * Lets the user confirm their current payment password and then moves them on to
 * SetPasswordActivity. A click on the next button checks that the field is not empty. httpRequest
 * then hashes the entered text with MD5Tool and sends the hex result as the old pay password under
 * the ACCOUNTPAYPWD action with callback key 121. onResponse opens the next screen once that reply
 * parses as JSON with an accountPayPwd field. Network errors are shown as a toast.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份验证
 */
public class AuthenticationActivity extends BaseFragmentActivity implements View.OnClickListener {

	private Button nextButton;
	private EditText passwordEditText;
	/**
	 * Hex string of the hashed password, filled in httpRequest and sent as oldPayPwd.
	 */
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_authentication);
		findTextViewById(R.id.tv_center).setText("身份验证");
		initView();
		main();
	}

	public void initView() {
		nextButton = (Button) findViewById(R.id.activity_authentication_next);
		passwordEditText = (EditText) findViewById(R.id.activity_authentication_password);
	}

	/**
	 * Only wires the click listener, so it must run after initView has assigned nextButton.
	 */
	public void main() {
		nextButton.setOnClickListener(this);
	}

	private void httpRequest() {
		SetPassword setPassword = new SetPassword();
		setPassword.setMemberId(myApp.getUser_2().memberId);
		setPassword.setChannel(Constants.Channel);
		setPassword.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		// Uses the first entry of the user's account list; an empty list throws
		// IndexOutOfBoundsException here.
		setPassword.setAccountId(myApp.getUser_2().accountList.get(0).accountId);
		// 计算密码的哈希值
		MD5Tool md5 = null;
		try {
			md5 = new MD5Tool("YOUR_MD5_KEY".getBytes());
		} catch (GeneralSecurityException e1) {
			Log.e("waj", Log.getStackTraceString(e1));
		}
		byte[] result = new byte[0];
		try {
			// The field text is encoded as UTF-8 before hashing, so the bytes do not depend on the
			// platform default charset.
			result = md5.ComputeHash(passwordEditText.getText().toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
		password = MD5Tool.byte2hex(result);
		setPassword.setOldPayPwd(password);
		// newPayPwd is sent empty; only the old password is filled in this request.
		setPassword.setNewPayPwd("");
		Request<SetPassword> request = new Request<SetPassword>();
		request.accountPayPwd = setPassword;
		// Key 121 ties the reply to the matching branch in onResponse.
		HttpHelper.generateRequest(this, request, "ACCOUNTPAYPWD", this, 121);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		if (callBackKey == 121) {
			try {
				JSONObject object = new JSONObject(response);
				// getString throws JSONException when accountPayPwd is missing; that exception is
				// caught and logged, and no navigation happens.
				String accountPayPwdJson = object.getString("accountPayPwd");
				Gson gson = new Gson();
				IsNotSuccessBean setPassword = gson.fromJson(accountPayPwdJson, IsNotSuccessBean.class);
				Intent intent = new Intent(this, SetPasswordActivity.class);
				startActivity(intent);
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_authentication_next:
			// Only an exactly empty string is rejected; whitespace-only input goes on to be hashed
			// and sent.
			if (passwordEditText.getText().toString().equals("")) {
				ToastUtil.show(AuthenticationActivity.this, "请输入密码", Toast.LENGTH_SHORT);
			} else {
				httpRequest();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT);
	}

}
