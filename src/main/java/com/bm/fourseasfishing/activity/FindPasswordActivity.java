/*
 * Runs the SMS-code step of password recovery. Tapping the timer view checks the phone number,
 * requests a code with function code FINDPWD and starts a countdown; the response's code is kept
 * in mRandom. Tapping next checks the typed code against mRandom, then asks the server to validate
 * it. Both requests answer through onResponse, told apart by callback key, and a "Y" status opens
 * NewPasswordActivity with the phone number.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Random;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.TimerTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText et_phone_number, et_check_code;

	/**
	 * Code from the GETRANDOM response; stays null until that response is parsed, so "next" shows
	 * the mismatch toast until then.
	 */
	private String mRandom;

	private Matcher phoneMatcher;

	private TimerTextView timerTextView;

	private Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_find_password);

		findTextViewById(R.id.tv_center).setText("找回密码");
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		initView();
		main();
	}

	private void initView() {
		timerTextView = (TimerTextView) findViewById(R.id.activity_find_password_find_code);
		nextButton = (Button) findViewById(R.id.activity_find_password_next);
	}

	private void main() {
		timerTextView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_find_password_find_code:

			// Accepts exactly 11 digits starting with 1 then 3–9: "13812345678" passes,
			// "12812345678" fails.
			Pattern phonePattern = Pattern
					.compile("^1[3-9]\\d{9}$");

			phoneMatcher = phonePattern.matcher(et_phone_number.getText()
					.toString());

			// The empty check runs first so a blank field gets its own message instead of the
			// invalid-number one.
			if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
				ToastUtil.show(FindPasswordActivity.this, "电话号码不能为空",
						Toast.LENGTH_SHORT);
			} else if (et_phone_number.getText().toString().length() != 11
					|| !phoneMatcher.matches()) {
				ToastUtil.show(FindPasswordActivity.this, "电话号码不合法请重新输入",
						Toast.LENGTH_SHORT);
			} else {
				obtainSms(et_phone_number.getText().toString());
				// The countdown starts as soon as the request is sent, whatever the response turns
				// out to be.
				timerTextView
						.start(FindPasswordActivity.this.getResources().getColor(R.color.white));
			}
			break;

		case R.id.activity_find_password_next:

			if (TextUtils.isEmpty(et_check_code.getText().toString())) {
				ToastUtil.show(FindPasswordActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT);
			} else if (!et_check_code.getText().toString().equals(mRandom)) {
				ToastUtil.show(FindPasswordActivity.this, "验证码不一致", Toast.LENGTH_SHORT);
			} else {
				// The request is sent only when Utils.isFastClick returns false.
				if (!Utils.isFastClick())
					checkNumder();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sends phone, typed code, channel and IMEI for server-side validation; the reply arrives
	 * under ConstantsKey.VALIDRANDOM.
	 */
	private void checkNumder() {
		Random random = new Random();
		random.setLoginCode(et_phone_number.getText().toString());
		random.setRandom(et_check_code.getText().toString());
		random.setChannel(Constants.Channel);
		random.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		Request<Random> request = new Request<>();
		request.random = random;
		HttpHelper.generateRequest(this, request, "VALIDRANDOM", this, ConstantsKey.VALIDRANDOM);
	}

	private void obtainSms(String mPhoneNumber) {
		Random random = new Random();
		random.setChannel(Constants.Channel);
		random.setDeviceNo(Utils.getDeviceID(this));
		random.setFunctionCode("FINDPWD");
		random.setLoginCode(mPhoneNumber);
		Request<Random> request = new Request<>();
		request.random = random;
		// Callback key 1 is the literal matched by the first case in onResponse.
		HttpHelper.generateRequest(this, request, "GETRANDOM", this, 1);

	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);

		switch (callBackKey) {
		case 1:
			try {
				JSONObject json = new JSONObject(response);
				// Expects {"random":{"random":...}}; on a parse error the exception is logged and
				// mRandom keeps its old value.
				mRandom = json.getJSONObject("random").getString("random");
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			break;
		case ConstantsKey.VALIDRANDOM:

			try {
				JSONObject json = new JSONObject(response);
				String status = json.getJSONObject("random").getString(
						"status");
				// Only status "Y" moves on; any other status is ignored and leaves the user on
				// this screen.
				if ("Y".equals(status)) {
					Bundle bundle = new Bundle();
					bundle.putString("loginCode", et_phone_number.getText().toString());
					openActivity(NewPasswordActivity.class, bundle);
					// Finishing removes this screen from the back stack once the new-password
					// screen is open.
					finish();
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		// Shows the error text after the base class has handled it.
		ToastUtil.showShort(this, errorMessage);
	}
}
