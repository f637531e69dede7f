/*
 * Second step of adding a bank card: it collects the card type, name, certificate type and number,
 * and phone, then checks them in a fixed order. Tapping the card-type field sends a BASECODE
 * request for "BANK_TYPE". The reply fills two parallel lists, display names and BaseCode entries,
 * and opens a picker that writes the chosen name into the field. On submit, the name is mapped
 * back to its code, and all values are forwarded to MessageVerificationCodeActivity together with
 * the card number received from AddBankCardActivity.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.IDCardUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankMessageActivity extends BaseFragmentActivity implements View.OnClickListener{
    private Button nextButton;
    private TextView cardType;
    private TextView certificatesType;
    private EditText certificatesNumber;
    private EditText name;
    private EditText phone;
    private Matcher certificatesNumberMatcher;
    /**
     * Display names for the picker, kept in the same order as codeList, so a picker index and a
     * code index refer to the same entry.
     */
    private ArrayList<String> options1Items;
    /**
     * Entries from the latest dictionary reply. The submit step searches it to turn the chosen
     * card-type name into its code.
     */
    private List<BaseCode> codeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_add_bank_message);
        findTextViewById(R.id.tv_center).setText("填写银行卡信息");
        initView();
        main();
    }

    public void initView(){
        nextButton = (Button) findViewById(R.id.activity_add_bank_message_next);
        certificatesNumber= (EditText) findViewById(R.id.activity_add_bank_message_certificates_number);
        certificatesType= (TextView) findViewById(R.id.activity_add_bank_message_certificates_type);
        name= (EditText) findViewById(R.id.activity_add_bank_message_name);
        phone = (EditText) findViewById(R.id.activity_add_bank_message_phone);
        cardType= (TextView) findViewById(R.id.activity_add_bank_message_card_type);
    }

    public void main(){
        options1Items = new ArrayList<>();
        codeList=new ArrayList<>();
        Pattern certificatesNumberPattern = Pattern.compile("^[a-zA-Z0-9_-]{6,16}$");
        certificatesNumberMatcher = certificatesNumberPattern.matcher(certificatesNumber.getText().toString());
        nextButton.setOnClickListener(this);
        cardType.setOnClickListener(this);
    }
    /**
     * Reads the member id from myApp.getUser_2() without a null check, so a logged-in user is
     * required; with no user this throws NullPointerException. The reply arrives in onResponse
     * under BASECODEKEY.
     */
    private void dictionaries(String type) {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setBaseType(type);
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(this, request, "BASECODE", this, ConstantsKey.BASECODEKEY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_add_bank_message_next:
                if (Utils.isContainChinese(certificatesNumber.getText().toString())) {
                    ToastUtil.show(this, "证件号不能包含中文,请重新输入", Toast.LENGTH_SHORT);
                    return ;
                }
                if (TextUtils.isEmpty(cardType.getText().toString())){
                    ToastUtil.show(this,"卡类型不能为空，请输入",Toast.LENGTH_SHORT);
                    return ;
                }
                if (TextUtils.isEmpty(name.getText().toString())){
                    ToastUtil.show(this,"姓名不能为空，请输入",Toast.LENGTH_SHORT);
                    return ;
                }
                if (TextUtils.isEmpty(certificatesType.getText().toString())){
                    ToastUtil.show(this,"证件类型不能为空，请输入",Toast.LENGTH_SHORT);
                    return ;
                }
                if (TextUtils.isEmpty(certificatesNumber.getText().toString())){
                    ToastUtil.show(this,"证件号不能为空，请输入",Toast.LENGTH_SHORT);
                    return;
                }
                // IDCardValidate returns an empty string when the number passes and a message to
                // show otherwise. It runs on the upper-cased number, and that same upper-cased
                // form is forwarded below.
                String cardmsg = IDCardUtil.IDCardValidate(certificatesNumber.getText().toString().toUpperCase());
                if (!"".equals(cardmsg)) {
                    ToastUtil.show(AddBankMessageActivity.this, cardmsg, Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString())){
                    ToastUtil.show(this,"手机号不能为空，请输入",Toast.LENGTH_SHORT);
                    return;
                }
                // The phone is trimmed before validation, and the trimmed value is what gets
                // forwarded.
                if (!Utils.isMobileNO(phone.getText().toString().trim())) {
                    ToastUtil.show(this, "请正确填写手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent=new Intent(AddBankMessageActivity.this,MessageVerificationCodeActivity.class);
                // Passes along the card number received from AddBankCardActivity.
                intent.putExtra("cardNumber",getIntent().getStringExtra("cardNumber"));
                intent.putExtra("name",name.getText().toString());
                intent.putExtra("certificatesNumber",certificatesNumber.getText().toString().toUpperCase());
                intent.putExtra("certificatesType",certificatesType.getText().toString());
                // Finds the first entry whose name equals the displayed card type. If nothing
                // matches, no "cardType" extra is added, while "cardTypeName" is still sent.
                for (int i=0;i<codeList.size();i++){
                   if (cardType.getText().toString().equals(codeList.get(i).getName())){
                       intent.putExtra("cardType",codeList.get(i).getCode());
                       break;
                   }
                }
                intent.putExtra("cardTypeName",cardType.getText().toString());
                intent.putExtra("phone",phone.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.activity_add_bank_message_card_type:
                dictionaries("BANK_TYPE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.BASECODEKEY) {
            try {
                JSONObject object = new JSONObject(response);
                // The reply's "baseCode" field is a JSON array that is parsed into BaseCode
                // objects.
                String baseCodeJson = object.getString("baseCode");
                Gson gson = new Gson();
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                // Each response replaces the contents of both lists. The lookup
                // at submit takes the first match.
                options1Items.clear();
                codeList.clear();
                for (int i=0;i<list.size();i++){
                    options1Items.add(list.get(i).getName());
                    codeList.add(list.get(i));
                }
                // The picker opens after every reply, so each tap on the card-type field fetches
                // the list again and then shows it.
                showCardTypePicker();
            }catch (JSONException e){
                Log.e("waj", Log.getStackTraceString(e));
            }
        }

    }

    /**
     * Builds a new single-column picker on each call. The selected index options1 points into
     * options1Items, and that name becomes the card-type text.
     */
    private void showCardTypePicker() {
        /**
         * 条件选择器
         */
        OptionsPopupWindow optionsPopup = new OptionsPopupWindow(this);
        optionsPopup.setPicker(options1Items);
        optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                cardType.setText(options1Items.get(options1));
            }
        });
        // Shown at the bottom of the window; the cardType view is used only to reach its window.
        optionsPopup.showAtLocation(cardType, Gravity.BOTTOM, 0, 0);
    }
}
