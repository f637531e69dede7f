/*
 * First step of adding a bank card: it collects the card number. The first text change styles the
 * next button orange and gives it its click listener. A click rejects numbers shorter than 16
 * characters and otherwise sends the number as "cardNumber" to AddBankMessageActivity.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.utils.ToastUtil;

public class AddBankCardActivity extends BaseFragmentActivity implements View.OnClickListener,
        TextWatcher {
    private EditText numberEditText;
    private Button nextButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_add_bank_card);
        findTextViewById(R.id.tv_center).setText("添加银行卡");
        initView();
        main();
    }

    public void initView(){
        nextButton = (Button) findViewById(R.id.activity_add_bank_card_next);
        numberEditText = (EditText) findViewById(R.id.activity_add_bank_card_number);
    }

    public void main(){
        // The next button gets no click listener here, so it does nothing until afterTextChanged
        // runs.
        numberEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_add_bank_card_next:
                // Only the length is checked here: 15 characters show the toast, while 16 or more
                // go on to the next screen.
                if (numberEditText.getText().toString().length()<16){
                    ToastUtil.show(this, "您输入的银行卡号不合法，请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent=new Intent(AddBankCardActivity.this,AddBankMessageActivity.class);
                intent.putExtra("cardNumber",numberEditText.getText().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        nextButton.setBackgroundResource(R.drawable.btn_orange_circle_bg);
        nextButton.setTextColor(Color.parseColor("#ffffff"));
        nextButton.setOnClickListener(this);
    }
}
