/*
 * Collects a recharge amount and one payment method, then sends a PAYMENT request whose callback
 * key records the chosen method. onResponse reads the "payment" object from the reply and hands it
 * to RechargeUtils for Alipay or WeChat. The two check boxes act as a radio pair: checking one
 * unchecks the other, and tapping a row only checks its own box.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.PaySuccess;
import com.bm.fourseasfishing.model.Payment;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.RechargeUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值：输入金额，选支付宝或微信，向服务器下充值单（PAYMENT，orderType RECHARGE），
 * 再由 RechargeUtils 调起支付。支付宝的结果由 RechargeUtils 提示：成功回调 success() 关闭本页，失败也关闭本页。
 */
public class RechargeActivity extends BaseFragmentActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, PaySuccess {

	/**
	 * Callback keys for onResponse; each names the payment SDK that receives the returned order.
	 */
	private static final int ALIPAY = 8;
	private static final int WECHAT = 9;

	private EditText moneyEditText;
	private CheckBox alipayCheckBox, wichartCheckBox;
	private LinearLayout alipayLayout, wichartLayout;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_recharge);
		setTitleName("充值");
		initView();
		main();
	}

	private void initView() {
		moneyEditText = (EditText) findViewById(R.id.activity_recharge_money);
		alipayLayout = findLinearLayoutById(R.id.activity_recharge_alipay);
		alipayCheckBox = (CheckBox) findViewById(R.id.activity_recharge_alipay_check);
		wichartLayout = findLinearLayoutById(R.id.activity_recharge_wichart);
		wichartCheckBox = (CheckBox) findViewById(R.id.activity_recharge_wichart_check);
		submitButton = (Button) findViewById(R.id.activity_recharge_submit);
	}

	private void main() {
		alipayLayout.setOnClickListener(this);
		wichartLayout.setOnClickListener(this);
		alipayCheckBox.setOnCheckedChangeListener(this);
		wichartCheckBox.setOnCheckedChangeListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_recharge_alipay:
				// Only the tapped row's box is checked; onCheckedChanged then clears the other
				// one. Tapping a row that is already checked changes nothing.
				alipayCheckBox.setChecked(true);
				break;
			case R.id.activity_recharge_wichart:
				wichartCheckBox.setChecked(true);
				break;
			case R.id.activity_recharge_submit:
				// A true result from Utils.isFastClick skips the submit for this tap.
				if (Utils.isFastClick()) {
					return;
				}
				submit();
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The uncheck events caused by the lines below return here, so the pair does not keep
		// toggling. Unticking a box directly can leave neither checked, which submit reports.
		if (!isChecked) {
			return;
		}
		switch (buttonView.getId()) {
			case R.id.activity_recharge_alipay_check:
				wichartCheckBox.setChecked(false);
				break;
			case R.id.activity_recharge_wichart_check:
				alipayCheckBox.setChecked(false);
				break;
		}
	}

	private void submit() {
		// Empty, non-numeric, zero and negative input all give amount <= 0; for example, "abc"
		// becomes 0 and "-5" stays -5, and both are rejected. The trimmed text is what gets sent,
		// so "10.50" goes out exactly as typed.
		String money = moneyEditText.getText().toString().trim();
		double amount;
		try {
			amount = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			ToastUtil.showShort(this, "请输入充值金额");
			return;
		}
		if (alipayCheckBox.isChecked()) {
			httpRecharge(money, Payment.ALIPAY_MOBILE, ALIPAY);
		} else if (wichartCheckBox.isChecked()) {
			// WeChat must be installed and support the API before an order is placed.
			if (isWXAppInstalledAndSupported()) {
				httpRecharge(money, Payment.WECHAT, WECHAT);
			} else {
				ToastUtil.show(this, "您未安装微信，请安装后重试", Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtil.showShort(this, "请选择支付方式");
		}
	}

	private boolean isWXAppInstalledAndSupported() {
		// The client is created and registered here only to ask whether WeChat is present and
		// supported.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
	}

	/**
	 * 下充值单：充值没有订单号
	 */
	private void httpRecharge(String money, String payWay, int key) {
		Payment payment = new Payment();
		payment.memberId = myApp.getUser_2().memberId;
		payment.channel = Constants.Channel;
		payment.deviceNo = PhoneInfoUtils.getIMEI(this);
		// orderId, orderCode and bankCode are sent empty; only the member, channel, device,
		// platform, type and amount carry values.
		payment.orderId = "";
		payment.orderCode = "";
		payment.platform = payWay;
		payment.bankCode = "";
		payment.orderType = Payment.RECHARGE;
		payment.amount = money;
		Request<Payment> request = new Request<Payment>();
		request.payment = payment;
		HttpHelper.generateRequest(this, request, "PAYMENT", this, key);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		switch (callBackKey) {
			case ALIPAY:
				try {
					JSONObject object = new JSONObject(response);
					// getString throws JSONException when "payment" is missing; the error is only
					// logged and the screen stays open for another try.
					Payment payment = gson.fromJson(object.getString("payment"), Payment.class);
					RechargeUtils recharge = new RechargeUtils(this, this);
					recharge.aliPay(payment);
				} catch (JSONException e) {
					Log.e("waj", Log.getStackTraceString(e));
				}
				break;
			case WECHAT:
				try {
					JSONObject object = new JSONObject(response);
					Payment payment = gson.fromJson(object.getString("payment"), Payment.class);
					RechargeUtils recharge = new RechargeUtils(this, this);
					recharge.wechatPay(payment);
					// 微信的结果走微信自己的回调，本页不再等待
					finish();
				} catch (JSONException e) {
					Log.e("waj", Log.getStackTraceString(e));
				}
				break;
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		ToastUtil.showShort(this, errorMessage);
	}

	/**
	 * 支付宝支付成功（RechargeUtils 已提示“支付成功”）：回到钱包，余额在那里刷新
	 */
	@Override
	public void success() {
		finish();
	}
}
