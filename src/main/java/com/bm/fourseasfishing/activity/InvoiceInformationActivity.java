/*
 * Invoice-details form that returns the user's choice to its caller through setResult with code
 * 1000. main() preselects personal or company from the incoming "type" extra. The checked-change
 * handler keeps type ("001" personal, "002" company) and the title field's visibility in step. The
 * confirm button returns type, title, detailedText and the content label's text. The Back key
 * returns type, title and detailedText as "content", and skips the result when
 * myApp.isCancellation is set.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;

/**
 * 发票信息
 */
public class InvoiceInformationActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private RadioButton personal;
    private RadioButton company;
    private CheckBox detailed;
    private EditText et;
    private TextView content;
    /**
     * Holds "001" or "002" once main() has checked a radio button; it is sent back in every
     * result.
     */
    private String type = "";
    private String title = "";
    /**
     * Checking the detailed box sets the same label again, and unchecking it leaves the label
     * unchanged.
     */
    private String detailedText = "明细";

    private Button bu_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.invoice_information);
        initView();
        main();
    }

    private void initView() {
        findTextViewById(R.id.tv_center).setText("发票信息");
        findImageButtonById(R.id.ib_left).setVisibility(View.VISIBLE);
        personal = (RadioButton) findViewById(R.id.invoice_information_personal);
        company = (RadioButton) findViewById(R.id.invoice_information_company);
        detailed = (CheckBox) findViewById(R.id.invoice_information_detailed);
        et = (EditText) findViewById(R.id.invoice_information_et);
        content = (TextView) findViewById(R.id.invoice_content);
        bu_sure = (Button) findViewById(R.id.bu_sure);
        // Prefills the company title from the caller; a missing extra gives null, which shows as
        // an empty field.
        et.setText(getIntent().getStringExtra("title"));
    }

    private void main() {
        personal.setOnCheckedChangeListener(this);
        company.setOnCheckedChangeListener(this);
        detailed.setOnCheckedChangeListener(this);
        bu_sure.setOnClickListener(this);
       //传过来的type
        type = getIntent().getStringExtra("type");
        // Only an empty string or "001" selects personal. Any other value, including a missing
        // extra (null), selects company. The listeners are already attached, so this setChecked
        // fires onCheckedChanged, which sets type and the title field's visibility.
        if (("").equals(type) || ("001").equals(type)) {
            personal.setChecked(true);
        } else {
            company.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            //头部返回
            case R.id.ib_left:
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("title", et.getText().toString());
                intent.putExtra("detailedText", detailedText);
                intent.putExtra("content", detailedText);
                setResult(1000, intent);
                finish();
                break;
            case R.id.invoice_information_personal:
                if (isChecked) {
                    type = "001";
                    // The title field is shown only for company invoices.
                    et.setVisibility(View.GONE);
                }
                break;
            case R.id.invoice_information_company:
                if (isChecked) {
                    type = "002";
                    et.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.invoice_information_detailed:
                if (isChecked) {
                    detailedText = "明细";
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // A repeat count of 0 means a held Back key acts only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!myApp.isCancellation) {
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("title", et.getText().toString());
                intent.putExtra("content", detailedText);
                setResult(1000, intent);
            }
            // the result has to be set before finishing, otherwise it is not delivered
            finish();
            flag = true;
        } else {
            // Keys other than a first Back press fall through to the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (v == bu_sure) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("title", et.getText().toString());
            intent.putExtra("detailedText", detailedText);
            // Here content is the label's text, whereas the Back key sends detailedText as
            // content.
            intent.putExtra("content", content.getText().toString());
            setResult(1000, intent);
            finish();
        }
    }
}
