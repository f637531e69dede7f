/*
 * Sets a new password for the login code passed in the intent extra "loginCode". The submit click
 * first checks the length of the first field and then checks that both fields match. Only after
 * that does it send a FORGETPWD request carrying the hashed password. A reply under that key
 * closes the screen, and any error message is shown as a short toast.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * 类描述：设置新密码 界面
 */
public class NewPasswordActivity extends BaseFragmentActivity implements View.OnClickListener{
	private EditText et_passwrod;		//密码
	private EditText et_second_passwrod;// 再次输入密码
	private Button nextButton;			//下一步
	private String mLoginCode;			//登录代号
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_new_password);
		// If the intent has no extras, getExtras returns null and this call throws. The screen
		// needs the intent that opens it to supply a "loginCode" extra.
		mLoginCode = getIntent().getExtras().getString("loginCode");
		findTextViewById(R.id.tv_center).setText("找回密码");
		et_passwrod = (EditText) findViewById(R.id.et_passwrod);
		et_second_passwrod = (EditText) findViewById(R.id.et_second_passwrod);
		initView();
		main();
	}
	
	/**
	 * 加载控件
	 */
	private void initView(){
		nextButton = (Button) findViewById(R.id.activity_new_password_submit);
	}
	
	/**
	 *具体事务实现
	 */
	private void main(){
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_new_password_submit:
			// The length counts characters, so "12345" is rejected and "123456" moves on to the
			// match check.
			if(et_passwrod.getText().toString().length()<6){
				ToastUtil.show(this, "密码长度不能小于6位", Toast.LENGTH_SHORT);
			}else{
				// Only the first field's length is checked, but equality means the second field
				// has the same length.
				if(et_passwrod.getText().toString().equals(et_second_passwrod.getText().toString())){
					if (!Utils.isFastClick()) {
						httpRequest();
					}
				}else{
					ToastUtil.show(this, "两次密码不一致", Toast.LENGTH_SHORT);
				}
			}
			break;
		}
	}
	
	/**
	 * 密码修改
	 */
	private void httpRequest(){
		User user = new User();
		user.loginCode = mLoginCode;
		// The request sends the hex-encoded keyed hash, not the typed text.
		user.loginPwd = MD5Password();
		user.channel = Constants.Channel;
		user.deviceNo = Utils.getDeviceID(this);
		
		Request<User> request = new Request<User>();
		request.user = user;
		HttpHelper.generateRequest(this, request, "FORGETPWD", this, ConstantsKey.FORGETPWD);
	}
	
	/**
	 * MD5加密密码
	 * 
	 * @return
	 */
	private String MD5Password() {
		try {
			// MD5Tool is keyed with the string's bytes in the default charset. The hash is
			// computed over the UTF-8 bytes of the first field and then hex-encoded by byte2hex.
			MD5Tool m = new MD5Tool("MD5_KEY_PLACEHOLDER".getBytes());
			try {
				return MD5Tool.byte2hex(m.ComputeHash(et_passwrod.getText().toString().getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		} catch (GeneralSecurityException e) {
			Log.e("waj", Log.getStackTraceString(e));
		}
		// This point is reached only after one of the two exceptions is caught, and then loginPwd
		// is sent as null.
		return null;
	}
	
	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		switch (callBackKey) {
		case ConstantsKey.FORGETPWD: // 修改密码
			// The base class handles the reply first, and any FORGETPWD reply delivered here then
			// closes the screen.
			NewPasswordActivity.this.finish();
			break;
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		// The error is shown after the base class has handled it.
		ToastUtil.showShort(NewPasswordActivity.this,errorMessage);
	}
}
