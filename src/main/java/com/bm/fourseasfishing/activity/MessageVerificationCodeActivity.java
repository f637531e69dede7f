/*
 * Second step of binding a bank card: it shows the masked phone number from the intent and
 * requests an SMS code when the screen opens and each time the timer view is tapped. "Next" sends
 * the card details from the intent extras together with the typed code in a MEMBERACCOUNT request.
 * Code requests use callback key 1, which only the superclass sees. Binding uses key 111: if
 * "accountPayPwd" is present and parses, a success dialog is shown; otherwise a toast appears. A
 * failed request resets the button label and shows the error text.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.BindingBankCard;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Random;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.TimerTextView;
import com.bm.fourseasfishing.widget.DialogManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageVerificationCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button nextButton;
    //提交验证码button
    private TimerTextView timerTextView;
    //计时器
    private EditText codeTextView;
    //验证码输入框
    private ImageView circleImageView;
    //进度条
    private Animation animation;
    private Thread thread;
    private int recLen = 4;
    private boolean flag = true;
    private TextView tv_getverificat;
    private String phone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_message_verificatio_code);
        findTextViewById(R.id.tv_center).setText("短信验证码");
        initView();
        main();
        // The countdown starts together with the first code request.
        timerTextView.start(getResources().getColor(R.color.black));
        obtainSms(getIntent().getStringExtra("phone"));
    }
    public void initView() {
        nextButton = (Button) findViewById(R.id.activity_message_verification_code_next);
        timerTextView = (TimerTextView) findViewById(R.id.activity_message_verification_code);
        codeTextView = (EditText) findViewById(R.id.activity_message_verification_code_text);
        circleImageView = (ImageView) findViewById(R.id.activity_message_verification_code_circle);
        tv_getverificat = (TextView)findViewById(R.id.tv_getverificat);

        // The "phone" extra must be non-null and at least 11 characters after trimming. Masking
        // keeps characters 0–2 and 7–10, so "12345678901" is shown as "123****8901".
        phone = getIntent().getStringExtra("phone").trim();
        String hiddenPhone = phone.substring(0,3)+"****"+phone.substring(7,11);
        tv_getverificat.setText("请输入手机"+hiddenPhone+"收到的短信验证码");

    }
    public void main() {
        nextButton.setOnClickListener(this);
        timerTextView.setOnClickListener(this);
        animation = AnimationUtils.loadAnimation(this,R.anim.new_map);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Restarts the countdown and requests a new code, using the untrimmed extra rather
            // than the `phone` field.
            case R.id.activity_message_verification_code:
                timerTextView.start(getResources().getColor(R.color.black));
                obtainSms(getIntent().getStringExtra("phone"));
                break;
            case R.id.activity_message_verification_code_next:
                // Only a completely empty field is rejected; input made only of spaces is still
                // sent.
                if("".equals(codeTextView.getText().toString()) || codeTextView.getText().toString() == null){
                    ToastUtil.show(this,"请输入验证码!",Toast.LENGTH_SHORT);
                    return;
                }
                httpRequest();
                break;
        }
    }
    //下一步
    private void httpRequest() {
        // Card data comes from extras set by the previous screen. The account id is taken from the
        // first entry of the user's accountList, which must be non-empty. payPwd is sent empty,
        // and the typed code goes in the random field.
        BindingBankCard bindingBankCard = new BindingBankCard();
        bindingBankCard.setMemberId(myApp.getUser_2().memberId);
        bindingBankCard.setChannel(Constants.Channel);
        bindingBankCard.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        bindingBankCard.setAccountId(myApp.getUser_2().accountList.get(0).accountId);
        bindingBankCard.setBankCode(getIntent().getStringExtra("cardType"));
        bindingBankCard.setBankName(getIntent().getStringExtra("cardTypeName"));
        bindingBankCard.setAccountCode(getIntent().getStringExtra("cardNumber"));
        bindingBankCard.setAccountName(getIntent().getStringExtra("name"));
        bindingBankCard.setPayPwd("");
        bindingBankCard.setRandom(codeTextView.getText().toString());
        bindingBankCard.setAccountCartNo(getIntent().getStringExtra("certificatesNumber"));
        bindingBankCard.setAccountMobile(getIntent().getStringExtra("phone"));

        Request<BindingBankCard> cardRequest = new Request<>();
        cardRequest.account = bindingBankCard;
        // Key 111 routes the reply to the binding case in onResponse.
        HttpHelper.generateRequest(MessageVerificationCodeActivity.this, cardRequest, "MEMBERACCOUNT", this, 111);
    }
    /**
     * The same Random object is reused; each code request overwrites all four fields before
     * sending.
     */
    Random random = new Random();
    private void obtainSms(String mPhoneNumber) {
        random.setChannel(Constants.Channel);
        random.setDeviceNo(Utils.getDeviceID(this));
        random.setFunctionCode("VALIDBANK");
        random.setLoginCode(mPhoneNumber);
        Request<com.bm.fourseasfishing.model.Random> obtainCode = new Request<com.bm.fourseasfishing.model.Random>();
        obtainCode.random = random;
        // Key 1 has no case in onResponse, so a successful code request only reaches the
        // superclass handler.
        HttpHelper.generateRequest(this, obtainCode, "GETRANDOM", this, 1);
    }

    @Override
    public void onResponse(String reponse, int callBackKey) {
        super.onResponse(reponse, callBackKey);
        switch (callBackKey){
            case 111:
                try {
                    JSONObject object = new JSONObject(reponse);
                    // If "accountPayPwd" is missing, a JSONException is thrown, logged and a toast is
                    // shown instead of the dialog.
                    String accountPayPwdJson = object.getString("accountPayPwd");
                    Gson gson = new Gson();
                    // Success depends only on "accountPayPwd" being present and parsing; the
                    // parsed values are not checked before the dialog is shown.
                    IsNotSuccessBean isNotSuccessBean = gson.fromJson(accountPayPwdJson,IsNotSuccessBean.class);
                    DialogManager dialogManager = new DialogManager();
                    MyBankCardActivity myBankCardActivity = new MyBankCardActivity();
                    dialogManager.success(this,myBankCardActivity);
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                    ToastUtil.show(this,"绑定失败,请重试!",Toast.LENGTH_SHORT);
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Restores the button's default label after any failed request, for either key.
        nextButton.setText("下一步");
        ToastUtil.show(this,error,Toast.LENGTH_SHORT);

    }

}
