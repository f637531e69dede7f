/*
 * Lets the user pay for an order, a reward, an event enrollment or an agency deposit by account
 * balance, Alipay or WeChat, reading the amount, order id, order code and kind from the launching
 * Intent's extras. Three check boxes act as one choice, and the confirm button maps the kind to an
 * order type and sends a PAYMENT request. Replies arrive in onResponse under the integer key
 * passed to HttpHelper.generateRequest. Balance payment takes extra round trips: a check that a
 * pay password exists, a password dialog, and a hashed-password check that also returns the
 * balance; only then is the payment sent. Outcomes go back to the caller through setResult codes
 * 101 and 10000 and by finishing.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.PaySuccess;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Payment;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SetPassword;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.RechargeUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.view.GridPasswordView;
import com.bm.fourseasfishing.widget.DialogManager;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayActivity extends BaseFragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		GridPasswordView.OnPasswordChangedListener, PaySuccess {
	private TextView tv_money;
	private CheckBox yueCheckBox, alipayCheckBox, wichartCheckBox;
	private Button btn_confrim_pay;
	private LinearLayout ll_yue, ll_zhifubao, ll_weixin;
	private Bundle bundle;
	/**
	 * Holds the "name" extra, one of four fixed strings that selects orderType here and is
	 * compared again in onResponse and success to pick the result code.
	 */
	private String type;
	private String orderType;
	/**
	 * Platform code sent as Payment.platform: ALIPAY_MOBILE, WECHAT or ACCOUNT_BALANCE.
	 * httpDashangQuest calls equals on it, so it must be set before that call.
	 */
	private String payWay;
	private String passwordStr;
	/**
	 * Balance text taken from applyMsg in the password-check reply, parsed as a double and
	 * compared with the amount before a balance payment.
	 */
	private String accountMoney;
	/**
	 * True only while the password view holds exactly six characters; onMaxLength sets it, and
	 * onChanged clears it on any other length.
	 */
	private boolean flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_pay_way);
		initTitle();
		// The extras name, money, orderId, orderCode and type are read later; getExtras() is used
		// without a check, so launching without extras fails here.
		bundle = getIntent().getExtras();
		type = bundle.getString("name");
		initView();
		main();
	}

	private void initView() {
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_confrim_pay = (Button) findViewById(R.id.btn_confrim_pay);
		btn_confrim_pay.setOnClickListener(this);
		// This text is parsed as a double in httpDashangQuest, so the money extra must be plain
		// number text.
		tv_money.setText(bundle.getString("money"));
		yueCheckBox = (CheckBox) findViewById(R.id.activity_recharge_yue_check);
		alipayCheckBox = (CheckBox) findViewById(R.id.activity_recharge_alipay_check);
		wichartCheckBox = (CheckBox) findViewById(R.id.activity_recharge_wichart_check);
		ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_yue.setOnClickListener(this);
		ll_zhifubao.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);

	}

	private void main() {
		yueCheckBox.setOnCheckedChangeListener(this);
		alipayCheckBox.setOnCheckedChangeListener(this);
		wichartCheckBox.setOnCheckedChangeListener(this);
	}

	private void initTitle() {
		setTitleName("在线支付");
	}

	@Override
	public void onClick(View v) {
		// Each row click checks its own box and unchecks the other two; onCheckedChanged keeps the
		// same rule for direct taps on the boxes.
		switch (v.getId()) {
		case R.id.ll_yue:
			yueCheckBox.setChecked(true);
			alipayCheckBox.setChecked(false);
			wichartCheckBox.setChecked(false);
			break;
		case R.id.ll_zhifubao:
			yueCheckBox.setChecked(false);
			alipayCheckBox.setChecked(true);
			wichartCheckBox.setChecked(false);
			break;
		case R.id.ll_weixin:
			yueCheckBox.setChecked(false);
			alipayCheckBox.setChecked(false);
			wichartCheckBox.setChecked(true);
			break;
		case R.id.btn_confrim_pay:
			// Balance does not pay yet; it starts the chain of key 121, the password dialog, then
			// key 22921, which finally calls httpDashangQuest.
			if (yueCheckBox.isChecked()) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInputFromInputMethod(btn_confrim_pay.getWindowToken(), 0);
					
				// Ask the server whether a pay password has been set
				SetPassword setPassword = new SetPassword();
				// Always uses the first account in the user's list.
				setPassword.setMemberId(myApp.getUser_2().memberId);
				setPassword.setChannel(Constants.Channel);
				setPassword.setDeviceNo(PhoneInfoUtils.getIMEI(this));
				setPassword.setAccountId(myApp.getUser_2().accountList
						.get(0).accountId);
				setPassword.setOldPayPwd("");
				setPassword.setNewPayPwd("");
				Request<SetPassword> request = new Request<SetPassword>();
				request.accountPayPwd = setPassword;
				HttpHelper.generateRequest(this, request,
						"ACCOUNTPAYPWD", this,
						121);

			} else if (alipayCheckBox.isChecked()) {
				// If type matches none of the four strings, no request is sent and nothing is
				// shown.
				payWay = "ALIPAY_MOBILE";
				if ("订单".equals(type)) {
					orderType = "OUT";
					httpDashangQuest();
				}
				if ("打赏".equals(type)) {
					orderType = "REWARD";
					httpDashangQuest();
				}
				if ("活动报名".equals(type)) {
					orderType = "ENROLL";
					httpDashangQuest();
				}
				if ("独家代理保证金".equals(type)) {
					orderType = "SOLE_AGENCY";
					httpDashangQuest();
				}
			} else if (wichartCheckBox.isChecked()) {
				if (isWXAppInstalledAndSupported()) {
					payWay = "WECHAT";
					if ("订单".equals(type)) {
						orderType = "OUT";
						httpDashangQuest();
					}
					if ("打赏".equals(type)) {
						orderType = "REWARD";
						httpDashangQuest();
					}
					if ("活动报名".equals(type)) {
						orderType = "ENROLL";
						httpDashangQuest();
					}
					if ("独家代理保证金".equals(type)) {
						orderType = "SOLE_AGENCY";
						httpDashangQuest();
					}
				} else {
					ToastUtil.show(this, "您未安装微信，请安装后重试", Toast.LENGTH_SHORT);
				}
			} else {
				Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.tv_confrim:
			// Acts only once onMaxLength has seen six characters; otherwise the click does
			// nothing.
			if (flag) {
				SetPassword setPassword = new SetPassword();
				setPassword.setMemberId(myApp.getUser_2().memberId);
				setPassword.setChannel(Constants.Channel);
				setPassword.setDeviceNo(PhoneInfoUtils.getIMEI(this));
				setPassword.setAccountId(myApp.getUser_2().accountList
						.get(0).accountId);

				// The entered pay password is sent as a keyed hash in hex
				MD5Tool mac = null;
				try {
					mac = new MD5Tool(
							"YOUR_MD5_KEY".getBytes());
				} catch (GeneralSecurityException e1) {
					Log.e("waj", Log.getStackTraceString(e1));
				}
				byte[] password = new byte[0];
				try {
					// The hash runs over the UTF-8 bytes of the entry, and byte2hex turns it into
					// text. It is sent as the old password with an empty new one, so the reply
					// comes back under key 22921.
					password = mac.ComputeHash(passwordStr.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e1) {
					Log.e("waj", Log.getStackTraceString(e1));
				}
				String psword=MD5Tool.byte2hex(password);
				setPassword.setOldPayPwd(psword);
				setPassword.setNewPayPwd("");
				Request<SetPassword> request = new Request<SetPassword>();
				request.accountPayPwd = setPassword;
				HttpHelper.generateRequest(this, request,
						"ACCOUNTPAYPWD", this,
						22921);
			}

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates a WeChat API handle and registers the app id on each call; returns true only when
	 * WeChat is installed and supports the API.
	 */
	private boolean isWXAppInstalledAndSupported() {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the others. Unchecking does nothing, so clearing the checked
		// box leaves none selected, and confirm then shows the choose-a-method toast.
		switch (buttonView.getId()) {
		case R.id.activity_recharge_yue_check:
			if (isChecked) {
				alipayCheckBox.setChecked(false);
				wichartCheckBox.setChecked(false);
			}
			break;
		case R.id.activity_recharge_alipay_check:
			if (isChecked) {
				yueCheckBox.setChecked(false);
				wichartCheckBox.setChecked(false);
			}
			break;
		case R.id.activity_recharge_wichart_check:
			if (isChecked) {
				yueCheckBox.setChecked(false);
				alipayCheckBox.setChecked(false);
			}
			break;
		// A box with this id unchecks all three pay method boxes.
		case R.id.activity_recharge_bank_check:
			if (isChecked) {
				yueCheckBox.setChecked(false);
				alipayCheckBox.setChecked(false);
				wichartCheckBox.setChecked(false);
			}
			break;
		default:
			break;
		}
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * Builds a Payment from the extras and the current payWay and orderType, then sends it under
	 * key 8 for Alipay, 9 for WeChat or 10 for balance.
	 */
	public void httpDashangQuest() {
		Payment payment = new Payment();
		payment.memberId = myApp.getUser_2().memberId;
		payment.channel = Constants.Channel;
		payment.deviceNo = PhoneInfoUtils.getIMEI(this);
		payment.orderId = bundle.getString("orderId");
		payment.orderCode = bundle.getString("orderCode");
		payment.platform = payWay;
		payment.bankCode = "";
		payment.orderType = orderType;
		payment.amount = bundle.getString("money");
		Request<Payment> request = new Request<Payment>();
		request.payment = payment;
		if (payWay.equals("WECHAT")) {
			HttpHelper.generateRequest(this, request, "PAYMENT", this,
					9);
		}
		if (payWay.equals("ALIPAY_MOBILE")) {
			HttpHelper.generateRequest(this, request, "PAYMENT", this,
					8);
		}
		// Parsed for every pay way, after any Alipay or WeChat request has been sent. For balance,
		// an amount of 50 against an accountMoney of "80.5" sends the request, while 100 against
		// it shows the insufficient-balance toast.
		Double money = Double.parseDouble(tv_money.getText().toString());
		if (payWay.equals("ACCOUNT_BALANCE")) {
			Double newMoney = Double.parseDouble(accountMoney);
			if (money <= newMoney) {
				HttpHelper.generateRequest(this, request, "PAYMENT",
						this, 10);
			} else {
				ToastUtil.showShort(this, "您的余额不足");
			}
		}
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		switch (callBackKey) {
		// The payment object from the reply is passed to RechargeUtils to start Alipay. With extra
		// type "1", an order opens MyOrderActivity and the screen finishes; a deposit returns 101.
		case 8:
			try {
				JSONObject object = new JSONObject(response);
				String reward = object.getString("payment");
				Payment payment = gson.fromJson(reward, Payment.class);
				RechargeUtils recharge = new RechargeUtils(this, this);
				recharge.aliPay(payment);
				// getString("type") is used without a check, so the caller must supply that extra.
				if (getIntent().getExtras().getString("type").equals("1")) {
					if ("订单".equals(bundle.getString("name"))) {
						Intent intent = new Intent(this, MyOrderActivity.class);
						intent.putExtra("type", 2);
						intent.putExtra("memberId", myApp.getUser_2().memberId);
						intent.putExtra("orderId", bundle.getString("orderId"));
						startActivity(intent);
					}
					finish();
				}
				if ("独家代理保证金".equals(bundle.getString("name"))) {					
					setResult(101);
					finish();
				}

			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			break;
		case 9:
			try {
				JSONObject object = new JSONObject(response);
				String string = object.getString("payment");
				Payment payment = gson.fromJson(string, Payment.class);
				// Same navigation as key 8, but here it runs before wechatPay is called.
				if (getIntent().getExtras().getString("type").equals("1")) {
					if ("订单".equals(bundle.getString("name"))) {
						Intent intent = new Intent(this, MyOrderActivity.class);
						intent.putExtra("type", 2);
						intent.putExtra("memberId", myApp.getUser_2().memberId);
						intent.putExtra("orderId", bundle.getString("orderId"));
						startActivity(intent);
					}
					finish();
				}
				RechargeUtils recharge = new RechargeUtils(this, this);
				recharge.wechatPay(payment);
				if ("独家代理保证金".equals(bundle.getString("name"))) {					
					setResult(101);
					finish();
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			break;
		case 10:
			try {
				JSONObject object = new JSONObject(response);
				String string = object.getString("payment");
				IsNotSuccessBean payment = gson.fromJson(string,
						IsNotSuccessBean.class);
				// sign "1" means success: an enrollment returns 10000 and a deposit returns 101.
				// The order-list navigation below runs whatever the sign, and adds item 2.
				if (payment.getSign().equals("1")) {
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();	
					if ("活动报名".equals(bundle.getString("name"))) {					
						setResult(10000);
						finish();
					}
					if ("独家代理保证金".equals(bundle.getString("name"))) {					
						setResult(101);
						finish();
					}
				}

				if ("订单".equals(bundle.getString("name"))) {
					Intent intent = new Intent(this, MyOrderActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("memberId", myApp.getUser_2().memberId);
					intent.putExtra("orderId", bundle.getString("orderId"));
					intent.putExtra("item", 2);
					startActivity(intent);
				}		
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			
			// Reached after every key 10 reply, including after a JSON failure.
			finish();
			break;
		case 121:
			try {
				JSONObject object = new JSONObject(response);
				String string = object.getString("accountPayPwd");
				Gson gson = new Gson();
				IsNotSuccessBean bean = gson.fromJson(string,
						IsNotSuccessBean.class);
				String status = bean.getStatus();
				// Status "0" means no password yet, so the setup screen opens; "1" opens the
				// password dialog; any other status does nothing.
				if (status.equals("0")) {
					ToastUtil.showLong(this, "请先设置支付密码");
					openActivity(SetPasswordActivity.class);
				} else if (status.equals("1")) {
					DialogManager.getInstance().showPayPassword(this, this,
							this);
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			break;
		case 22921:
			try {
				JSONObject object = new JSONObject(response);
				String string = object.getString("accountPayPwd");
				Gson gson = new Gson();
				IsNotSuccessBean bean = gson.fromJson(string,
						IsNotSuccessBean.class);
				// A wrong password shows a toast and leaves the switch before the dismiss call
				// below, so the dialog stays open for another try.
				if (!"1".equals(bean.getStatus())) {
					ToastUtil.showShort(this, "支付密码错误");
					break;
				}
				accountMoney = bean.getApplyMsg();
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
			// Reached only with status "1". Uses the same kind-to-orderType mapping as the confirm
			// button, then closes the dialog.
			payWay = "ACCOUNT_BALANCE";
			if ("订单".equals(bundle.getString("name"))) {
				orderType = "OUT";
				httpDashangQuest();
			}
			if ("打赏".equals(bundle.getString("name"))) {
				orderType = "REWARD";
				httpDashangQuest();
			}
			if ("活动报名".equals(bundle.getString("name"))) {
				orderType = "ENROLL";
				httpDashangQuest();
			}
			if ("独家代理保证金".equals(bundle.getString("name"))) {
				orderType = "SOLE_AGENCY";
				httpDashangQuest();
			}
			DialogManager.getInstance().disMissDialog();

		default:
			break;
		}
	}

	@Override
	public void onError(String error) {
		super.onError(error);
		// After the base handling, the error text is shown as a short toast.
		ToastUtil.showShort(this, error);
	}

	@Override
	public void onChanged(String psw) {
		// Stores every edit so the confirm click hashes the latest entry.
		passwordStr = psw;
		if (psw.length() != 6) {
			flag = false;
		}
	}

	@Override
	public void onMaxLength(String psw) {
		// Sets flag only when the full entry is exactly six characters.
		if (psw.length() != 6) {			
			flag = false;
		}else{
			flag = true;
		}
	}
	@Override
	public void success() {
		if ("活动报名".equals(bundle.getString("name"))) {					
			setResult(10000);
			finish();
		}
		if ("独家代理保证金".equals(bundle.getString("name"))) {					
			setResult(101);
			finish();
		}		
	}
}
