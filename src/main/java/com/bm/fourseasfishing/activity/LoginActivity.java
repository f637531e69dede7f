/*
 * Runs the login screen: it checks the phone number and password, then starts a server login
 * through HttpHelper and a Hyphenate chat login with the same trimmed phone number, neither
 * waiting on the other. The server reply comes back through onResponse under ConstantsKey.LOGIN.
 * There the user is parsed, stored on myApp and saved to preferences, and the screen moves to
 * GuidePageActivity or MainActivity. State is shared through myApp: the chat callback sets
 * huanXinIsLogin and a server success sets isLogin, in whichever order the two finish.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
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
import com.bm.fourseasfishing.widget.DialogManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as HuanXinHelper's disconnect listener in onCreate, so onDisconnected can fire
 * while this screen exists.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener,HuanXinNotLoginListener {

	private TextView registerTextView, forgetPasswordTextView;
	private Button loginButton;
	private EditText phoneNumber, password;
	private Matcher phoneMatcher;
	private Matcher passwordMatcher;
	private Boolean isFirstIn = false;
	private ImageView backImageView;
	private Bundle bundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 从Intent中获取登录状态的信息
		setContentView(R.layout.activity_login);
		// The extra defaults to false, so the other-device dialog appears only when the launching
		// Intent sets "other_device" to true.
		boolean isOtherDevice = getIntent().getBooleanExtra("other_device", false);
		if (isOtherDevice)
		{
			// 在其他设备登录了
			DialogManager.getInstance().showOtherDevice(this);
		}
		// initView must run before main, because main attaches listeners to the views that
		// initView looks up; reversing them would throw a NullPointerException.
		initView();
		main();

		// 这里写调取环信接口的Helper类
		HuanXinHelper.getInstance().setHuanXinDisconnectedListener(this);
		// This comes after main, because setOnClickListener makes a view clickable again; only
		// this later call leaves the back arrow disabled.
		backImageView.setClickable(false);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 加载环信的一些数据
		new Thread(new Runnable() {
			public void run() {
				// 加载所有群组到内存
				EMClient.getInstance().groupManager().loadAllGroups();

				// 加载所有会话到内存
				EMClient.getInstance().chatManager().loadAllConversations();
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		registerTextView = (TextView) findViewById(R.id.activity_login_register);
		forgetPasswordTextView = (TextView) findViewById(R.id.activity_login_forget_password);
		loginButton = (Button) findViewById(R.id.activity_login_login_button);
		phoneNumber = (EditText) findViewById(R.id.activity_login_phone_number);
		password = (EditText) findViewById(R.id.activity_login_password);
		backImageView = (ImageView) findViewById(R.id.login_left);
	}

	private void main() {
		registerTextView.setOnClickListener(this);
		forgetPasswordTextView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_left:
			// When myApp.isCancellation is true the back arrow does nothing; otherwise it opens
			// MainActivity and broadcasts "ACTION_ADVISORY".
			if(!myApp.isCancellation){
				openActivity(MainActivity.class);
				Intent intent = new Intent();
				intent.setAction("ACTION_ADVISORY");
				sendBroadcast(intent);
			}
			break;
		case R.id.activity_login_register:
			openActivity(RegisterActivity.class);
			break;
		case R.id.activity_login_forget_password:
			openActivity(FindPasswordActivity.class);
			break;
		case R.id.activity_login_login_button:

			// Accepts 11 digits starting with 13x, 15x except 154, 18x, or 170/173/176/177/178;
			// for example "15012345678" matches and "15412345678" does not.
			Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[03678]))\\d{8}$");
			phoneMatcher = phonePattern.matcher(phoneNumber.getText().toString());

			// The password must be 6 to 16 characters drawn from letters, digits, underscore or
			// hyphen.
			Pattern passwordPattern = Pattern.compile("^[a-zA-Z0-9_-]{6,16}$");
			passwordMatcher = passwordPattern.matcher(password.getText().toString());

			// The checks run in a fixed order: empty phone, length, empty password, password
			// format, then phone prefix. An 11-digit number with a bad prefix is rejected only by
			// the last check.
			if (phoneNumber.getText().toString().equals("")) {
				ToastUtil.show(this, "电话号码不能为空", Toast.LENGTH_SHORT);
				return;
			}
			if (phoneNumber.getText().toString().length() != 11) {
				ToastUtil.show(this, "电话号码不合法请重新输入",
						Toast.LENGTH_SHORT);
				return;
			}
			if (password.getText().toString().equals("")) {
				ToastUtil.show(this, "密码不能为空", Toast.LENGTH_SHORT);
				return;
			}
			if (passwordMatcher.matches() == false) {
				ToastUtil.show(this, "密码不合法请重新输入", Toast.LENGTH_SHORT);
				return;
			}
			if (phoneMatcher.matches() == false) {
				ToastUtil.show(this, "电话号码不合法请重新输入",
						Toast.LENGTH_SHORT);
				return;
			}

			// The two logins start only when Utils.isFastClick returns false; otherwise the tap
			// sends nothing.
			if(!Utils.isFastClick()){
				SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
				//取得相应的值，如果没有该值，说明还未写入，用true作为默认值
				boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
				SharedPreferences.Editor editor = preferences.edit();

				httpRequest();
				// 环信登陆
				EMClient.getInstance().login(phoneNumber.getText().toString().trim(), "123456", new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						myApp.huanXinIsLogin= true;
					}
					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						Log.e("onerror",message);
						Log.e("phoneNumber",phoneNumber.getText().toString().trim());
						myApp.huanXinIsLogin= false;
					}
				});

			}
			break;
		}
	}

	/**
	 * Sends the phone number, the hashed password from MD5Password, the channel, the
	 * "LOGINAUTHORITY" flag and the device id; the reply reaches onResponse with
	 * ConstantsKey.LOGIN.
	 */
	public void httpRequest() {
		User user = new User();
		user.loginCode = phoneNumber.getText().toString();
		user.loginPwd = MD5Password();
		user.channel = Constants.Channel;
		user.loginFlag = "LOGINAUTHORITY";
		user.deviceNo = Utils.getDeviceID(this);
		Request<User> request = new Request<>();
		request.user = user;
		HttpHelper.generateRequest(this, request, "LOGIN", this, ConstantsKey.LOGIN);
	}

	/**
	 * Hashes the UTF-8 bytes of the password text with a keyed MD5Tool and hex-encodes the result.
	 * If either checked exception occurs it is only logged, and null is returned as loginPwd.
	 */
	private String MD5Password() {
		MD5Tool hmac;
		String md5Password = null;
		try {
			hmac = new MD5Tool("MD5_KEY_PLACEHOLDER".getBytes());
			try {
				md5Password = MD5Tool.byte2hex(hmac.ComputeHash(password.getText()
						.toString().getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				Log.e("error", Log.getStackTraceString(e));
			}
		} catch (GeneralSecurityException e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return md5Password;
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		try {
			switch (callBackKey) {
			case ConstantsKey.LOGIN:
				// A reply with no "user" key makes getString throw JSONException, which is caught
				// below and shown as a retry toast.
				JSONObject json = new JSONObject(response);
				String userJson = json.getString("user");
				// 使用gson解析user
				User user = gson.fromJson(userJson, User.class);
				myApp.setUser(user);

				Log.e("trace","dddddd");
				Log.e("onSuccess", phoneNumber.getText().toString().trim());
				SharePreferenceUtil.put(this, "username", phoneNumber.getText().toString()
						.trim());
				SharePreferenceUtil.put(this, "password", password.getText()
						.toString().trim());
				// The chat user name is written to the object from getUser_2, right after setUser
				// has stored the parsed user.
				myApp.getUser_2().huanXinUserName = phoneNumber.getText().toString().trim();
				myApp.isLogin = true;

				// The guide page opens when followShopList is null, empty, or its first shopId is
				// "*". The || short-circuits, so get(0) runs only on a non-empty list.
				if (myApp.getUser_2().followShopList == null || myApp.getUser_2().followShopList.size() == 0
						|| myApp.getUser_2().followShopList.get(0).shopId.equals("*")) {
					// 未设置商店
					Intent intent = new Intent();
					intent.setClass(this, GuidePageActivity.class);
					startActivity(intent);
				} else {
					// 已设置
					Intent intent = new Intent();
					intent.setClass(this, MainActivity.class);
					;
					startActivity(intent);
				}
				// finish takes the login screen off the back stack, so Back from the next screen
				// does not return here.
				finish();
				break;
			case -1:
				break;
			}
		} catch (JSONException e) {
			Log.e("error", Log.getStackTraceString(e));
			ToastUtil.show(this, "登录失败，请重试", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		ToastUtil.show(this, errorMessage,Toast.LENGTH_SHORT);
	}
	/**
	 * A chat disconnect reported by HuanXinHelper sends the user to MainActivity.
	 */
	@Override
	public void onDisconnected() {
		openActivity(MainActivity.class);
	}
}
