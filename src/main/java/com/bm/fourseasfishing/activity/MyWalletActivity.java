/*
 * Shows the wallet balance and routes taps to bank card, money management, withdrawal and recharge
 * screens. Every onResume sends two requests, ACCOUNTPAYPWD with key 121 and MEMBERINFOSE with key
 * 105, and onResponse branches on the key. The 121 reply's status decides where the set-password
 * row leads, and the 105 reply fills the balance and keeps the profile bean. Until those replies
 * arrive, the set-password row has no listener and the withdrawal row does nothing. Whether the
 * withdrawal row is visible depends on the user's role code.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SetPassword;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView bankCard;
    private TextView adminMoney;
    private TextView setPassword;
    private TextView moneyTextView;
    private TextView withdrawalsTextView;
    private TextView rechargeTextView;
    private ImageView iv;
    /**
     * Withdrawal row: hidden for the agent role, shown for the shopkeeper role, and the one whose
     * tap needs the 105 reply.
     */
    private LinearLayout tx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.activity_my_wallet);
        findTextViewById(R.id.tv_center).setText("我的钱包");

        initView();
        main();

        // With no user nothing changes; role codes other than the two named ones leave the row at
        // its layout visibility.
        if (myApp.getUser_2() != null) {
            if (myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
                tx.setVisibility(View.GONE);
            } else if (myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                tx.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Must run before main, which attaches listeners to the views looked up here.
     */
    public void initView(){
        bankCard = (TextView) findViewById(R.id.activity_my_wallet_bank_card);
        adminMoney = (TextView) findViewById(R.id.activity_my_wallet_admin_money);
        setPassword = (TextView) findViewById(R.id.activity_my_wallet_set_password);
        moneyTextView = (TextView) findViewById(R.id.activity_my_wallet_money);
        withdrawalsTextView = (TextView) findViewById(R.id.activity_my_wallet_withdrawals);
        rechargeTextView = (TextView) findViewById(R.id.activity_my_wallet_recharge);
        tx = (LinearLayout) findViewById(R.id.tx);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are repeated on every resume, so balance and password status refresh after
        // returning from a sub-screen.
        httpRequest();
        personalMessage();
    }
    private void personalMessage() {
        PersonalMessage user = new PersonalMessage();
        user.setMemberId(myApp.getUser_2().memberId);
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));

        Request<PersonalMessage> request = new Request();
        request.user = user;
        HttpHelper.generateRequest(this, request, "MEMBERINFOSE", this, 105);
    }

    /**
     * setPassword is left out on purpose: it gets its listener only when the 121 reply arrives.
     */
    public void main(){
        bankCard.setOnClickListener(this);
        adminMoney.setOnClickListener(this);
        withdrawalsTextView.setOnClickListener(this);
        rechargeTextView.setOnClickListener(this);
        tx.setOnClickListener(this);
    }

    /**
     * Sends blank old and new passwords with the first account's id; the reply is used only for
     * its status. accountList must hold at least one entry, or get(0) throws.
     */
    private void httpRequest() {
        SetPassword setPassword = new SetPassword();
        setPassword.setMemberId(myApp.getUser_2().memberId);
        setPassword.setChannel(Constants.Channel);
        setPassword.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        setPassword.setAccountId(myApp.getUser_2().accountList.get(0).accountId);
        setPassword.setOldPayPwd("");
        setPassword.setNewPayPwd("");

        Request<SetPassword> request = new Request();
        request.accountPayPwd = setPassword;
        HttpHelper.generateRequest(this, request, "ACCOUNTPAYPWD", this, 121);
    }
    /**
     * Set only by the 105 reply and null before it; the tx tap handler checks for that.
     */
    private PersonalMessageBean personalMessageBean;

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 121) {
            try {
                String accountPayPwdJson = new JSONObject(response).getString("accountPayPwd");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(accountPayPwdJson, IsNotSuccessBean.class);
                final String status = isNotSuccessBean.getStatus();
                // Each 121 reply replaces the listener with one bound to that reply's status: "0"
                // opens SetPasswordActivity, "1" opens AuthenticationActivity, and any other value
                // makes the tap do nothing.
                setPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(status.equals("0")){
                            Intent intent = new Intent(MyWalletActivity.this, SetPasswordActivity.class);
                            startActivity(intent);
                        }else if (status.equals("1")){
                            openActivity(AuthenticationActivity.class);
                        }
                    }
                });
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if (callBackKey == 105){
            try {
                String strUser = new JSONObject(response).getString("user");
                Gson gson = new Gson();
                personalMessageBean = gson.fromJson(strUser, PersonalMessageBean.class);
                // The profile is also stored on myApp, not only in this activity's field.
                myApp.setPersonalMessageBean(personalMessageBean);
                // An empty balance is shown as "0"; any other string is shown as sent, e.g.
                // "12.50" stays "12.50".
                if(!personalMessageBean.getAccountMoney().equals("")){
                    moneyTextView.setText(personalMessageBean.getAccountMoney());
                }else {
                    moneyTextView.setText("0");
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_my_wallet_bank_card:
                openActivity(MyBankCardActivity.class);
                break;
            case R.id.activity_my_wallet_admin_money:
                openActivity(AdminMoneyActivity.class);
                break;
            // personalMessageBean is set only by the 105 reply, so taps on this row do nothing
            // until that reply has arrived.
            case R.id.tx:
                if (personalMessageBean == null) {
                    break;
                }
                Intent intent = new Intent(this, WithdrawalsActivity.class);
                // The balance goes to the withdrawal screen as the string extra "AccountMoney".
                intent.putExtra("AccountMoney",personalMessageBean.getAccountMoney());
                startActivity(intent);
                break;
            case R.id.activity_my_wallet_withdrawals:
                // With exactly one account this button opens the bank card screen, otherwise the
                // withdrawal screen; e.g. size 1 gives MyBankCardActivity and size 2 gives
                // WithdrawalsActivity.
                if (myApp.getUser_2().accountList.size()==1){
                    openActivity(MyBankCardActivity.class);
                }else {
                    openActivity(WithdrawalsActivity.class);
                }
                break;
            case R.id.activity_my_wallet_recharge:
                openActivity(RechargeActivity.class);
                break;
            default:
                break;
        }
    }
}
