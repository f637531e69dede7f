/*
 * Shows the withdrawal result. It reads the "bean" card and the "money" amount extras put by
 * WithdrawalsActivity, displays the bank name, the card's last four digits, the amount with 元 and
 * description1, and its complete button opens MyWalletActivity.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.MyBankCardBean;

/**
 * 提现完成
 */
public class WithdrawalsCompleteActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button completeButton;//完成按钮
    private TextView nameTextView;//银行卡的名字
    private TextView codeTextView;//银行卡的尾号
    private TextView moneyTextView;//实际提现的金额
    private TextView timeTextView;//银行卡的说明信息

    private MyBankCardBean myBankCardBean;
    private String money;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_withdrawals_complete);
        findTextViewById(R.id.tv_center).setText("提现");

        // The card extra must be present because main() reads it without a null check.
        myBankCardBean= (MyBankCardBean) getIntent().getSerializableExtra("bean");
        money=getIntent().getStringExtra("money");

        initView();
        main();
    }

    private void initView() {
        completeButton= (Button) findViewById(R.id.activity_withdrawals_complete);
        nameTextView= (TextView) findViewById(R.id.activity_withdrawals_complete_name);
        codeTextView= (TextView) findViewById(R.id.activity_withdrawals_complete_code);
        moneyTextView= (TextView) findViewById(R.id.activity_withdrawals_complete_money);
        timeTextView= (TextView) findViewById(R.id.activity_withdrawals_complete_time);
    }

    private void main() {
        completeButton.setOnClickListener(this);
        nameTextView.setText(myBankCardBean.getBankName());
        String code=myBankCardBean.getAccountCode();
        // Same last-four-characters cut as on the withdrawal screen. For example, "1234567890"
        // gives "7890".
        code=code.substring(code.length()-4,code.length());
        codeTextView.setText("尾号"+code);
        moneyTextView.setText(money+"元");
        // description1 is the text the withdrawal screen shows as the card's start time.
        timeTextView.setText(myBankCardBean.getDescription1());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_withdrawals_complete://完成提现按钮
                // This handler does not call finish().
                openActivity(MyWalletActivity.class);
                break;
            default:
                break;
        }
    }
}
