/*
 * Handles a cash withdrawal. The user picks a bank card in WithdrawalsBankActivity, which returns
 * it with result code 10, and types an amount limited to two decimal places. The next button
 * validates the amount and opens a password dialog. The activity is passed to that dialog as its
 * click listener, so its close, confirm and forgot-password buttons all land in onClick.
 * Confirming calls httpRequest, which hashes the pay password and sends WITHDRAWCASH. The reply
 * shows the server message and opens WithdrawalsCompleteActivity with the card and the amount.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.MyBankCardBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.WithdrawCash;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.BigDecimalUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.DialogManager;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout topLayout;//银行卡信息的整个布局
    private Button nextButton;//下一步的按钮
    private TextView startTimeTextView;//银行卡可用时间的起始时间
    private TextView endTimeTextView;//银行卡可用时间的结束时间
    private EditText moneyEditText;//输入提现金额
    private TextView nameTextView;//银行卡的名字
    private TextView codeTextView;//银行卡的尾号
    /**
     * Stays null until onActivityResult receives a card, and the next button checks it first.
     */
    private MyBankCardBean myBankCardBean;//从上个界面传过来的银行卡数据
    /**
     * The chosen card's id, sent as accountBankId in httpRequest.
     */
    private String accountBankId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_withdrawals);
        findTextViewById(R.id.tv_center).setText("提取现金");
        initView();
        main();
    }

    private void initView() {
        topLayout = (RelativeLayout) findViewById(R.id.activity_bank_layout);
        nextButton = (Button) findViewById(R.id.activity_withdrawals_next);
        startTimeTextView = (TextView) findViewById(R.id.activity_withdrawals_start_time);
        endTimeTextView = (TextView) findViewById(R.id.activity_withdrawals_end_time);
        moneyEditText = (EditText) findViewById(R.id.activity_withdrawals_money);
        nameTextView = (TextView) findViewById(R.id.activity_withdrawals_name);
        codeTextView = (TextView) findViewById(R.id.activity_withdrawals_code);



        //对EditText键盘输入进行限制，小数点后最多两位
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();

                int posDot = temp.indexOf(".");
                // Nothing is trimmed when there is no dot or the dot is the first character, for
                // example ".123".
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2)
                {
                    // Removes the third decimal digit. For "12.345": posDot is 2 and 6 - 2 - 1 = 3
                    // > 2, so [5,6) is deleted, leaving "12.34". The edit fires afterTextChanged
                    // again, so extra digits are removed one pass at a time.
                    edt.delete(posDot + 3, posDot + 4);
                }

            }
        });
    }

    private void main() {
        topLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bank_layout://选择的提现的银行
                Intent intent=new Intent(this,WithdrawalsBankActivity.class);

                // Request code 10. onActivityResult tests the result code 10 set by
                // WithdrawalsBankActivity, not this request code.
                startActivityForResult(intent, 10);
                break;
            case R.id.activity_withdrawals_next://下一步按钮
                // Checks run in order: a card is chosen, the amount is non-empty, profile data is
                // loaded (if not, nothing happens), the amount is within the account balance, and
                // the amount is at most 50000. For example, with a balance of "300.00", an input
                // of "500" shows 余额不足.
                if (myBankCardBean==null){
                    ToastUtil.show(WithdrawalsActivity.this,"请选择提现的银行",Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(moneyEditText.getText().toString())) {
                    ToastUtil.show(WithdrawalsActivity.this,"请输入提现金额",Toast.LENGTH_SHORT);
                }else if (myApp.getPersonalMessageBean()==null) {
                    break;
                }else if (BigDecimalUtil.toBigDecimal(moneyEditText.getText().toString()).compareTo(BigDecimalUtil.toBigDecimal(myApp.getPersonalMessageBean().getAccountMoney()))>0) {
                    ToastUtil.show(WithdrawalsActivity.this,"余额不足",Toast.LENGTH_SHORT);

                } else if (BigDecimalUtil.toBigDecimal(moneyEditText.getText().toString()).compareTo(BigDecimalUtil.toBigDecimal("50000"))>0) {
                    ToastUtil.show(WithdrawalsActivity.this,"单笔最高只能提现5万",Toast.LENGTH_SHORT);
                } else {
                    // Shows the password dialog with the amount. Its buttons are dispatched back
                    // to this onClick.
                    DialogManager.getInstance().showWithdrawals(this,this, moneyEditText.getText().toString());
                }


                break;
            case R.id.dialog_withdrawals_close://关闭dialog
                DialogManager.getInstance().disMissDialog();
                break;
            case R.id.activity_withdrawals_dialog_next://下一步按钮
                // Reads the password typed into the dialog. An empty password only shows a toast.
                if (DialogManager.getInstance().getPassword().equals("")){
                    ToastUtil.show(this, "请输入密码", Toast.LENGTH_SHORT);
                }else {
                    httpRequest();
                }

                break;
            case R.id.activity_withdrawals_forget://忘记密码
                openActivity(FindPasswordActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A back press from the picker returns RESULT_CANCELED,
        // so nothing changes.
        if (resultCode == 10) {
            myBankCardBean = (MyBankCardBean) data.getSerializableExtra("bean");
            nameTextView.setText(myBankCardBean.getBankName());
            String code=myBankCardBean.getAccountCode();
            // Keeps the last four characters of the account code, for example "1234567890" gives
            // "7890". The code needs at least four characters.
            code=code.substring(code.length()-4,code.length());
            codeTextView.setText("尾号" + code + "储蓄卡");
            startTimeTextView.setText(myBankCardBean.getDescription1());
            endTimeTextView.setText(myBankCardBean.getDescription2());
            accountBankId = myBankCardBean.getId();

            // The hint shows the card's balance, while the check on the next button uses the
            // profile balance.
            moneyEditText.setHint("最多可提现金"+myBankCardBean.getAccountBalance()+"元");

        }
    }

    /**
     * 提现
     */
    private void httpRequest() {
        // Fills WithdrawCash with the member id, the first entry of the user's accountList, the
        // chosen card id and the raw amount text. The pay password is hashed the same way as the
        // login password.
        MD5Tool md5 = null;
        WithdrawCash withdrawCash = new WithdrawCash();
        withdrawCash.setMemberId(myApp.getUser_2().memberId);
        withdrawCash.setChannel(Constants.Channel);
        withdrawCash.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        withdrawCash.setAccountId(myApp.getUser_2().accountList.get(0).accountId);
        withdrawCash.setAccountBankId(accountBankId);
        withdrawCash.setWithdrawCash(moneyEditText.getText().toString());
        try {
            md5 = new MD5Tool("YOUR_MD5_KEY".getBytes());//初始化MD5;
        } catch (GeneralSecurityException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
        // Falls back to an empty byte array if UTF-8 encoding throws.
        byte[] result = new byte[]{};
        try {
            result = md5.ComputeHash(DialogManager.getInstance().getPassword().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
        // The hex string of the hash is sent as payPwd.
        String password = MD5Tool.byte2hex(result);
        withdrawCash.setPayPwd(password);

        Request<WithdrawCash> request = new Request<WithdrawCash>();
        request.withdrawCash = withdrawCash;
        HttpHelper.generateRequest(this, request, "WITHDRAWCASH", this, ConstantsKey.WITHDRAWCASH);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // Every reply is treated as a withdrawal reply, since callBackKey is not checked.
        super.onResponse(response, callBackKey);

        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(response);
            String withdrawCashJson = jsonObject.getString("withdrawCash");
            IsNotSuccessBean isNotSuccessBean = gson.fromJson(withdrawCashJson, IsNotSuccessBean.class);
            // Shows the server's applyMsg. The flow then continues to the completion screen
            // whenever parsing succeeds.
            Toast.makeText(WithdrawalsActivity.this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // On a parse failure the dialog stays open and no navigation happens.
            return;
        }
        DialogManager.getInstance().disMissDialog();
        Intent intent=new Intent(WithdrawalsActivity.this,WithdrawalsCompleteActivity.class);
        intent.putExtra("bean",myBankCardBean);
        intent.putExtra("money",moneyEditText.getText().toString());
        startActivity(intent);
    }
}
