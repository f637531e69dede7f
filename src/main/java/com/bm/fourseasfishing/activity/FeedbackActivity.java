/*
 * Sends user feedback made of a chosen type and free text. Tapping the type row opens a dialog
 * that writes the chosen label into feedbackText. Submit requires both a label and text, ignores
 * rapid repeat taps, maps the label to a two-digit code and sends under key 127. The reply shows
 * the server message and closes the screen. As a TextWatcher, the activity keeps a character
 * counter and removes line breaks from the input.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.FeedBack;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.ContainsEmojiEditText;
import com.bm.fourseasfishing.widget.DialogManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher {
private ImageView nextImageView;
    private TextView feedbackWriteNum,feedbackText;
    private RelativeLayout feedbacklayout;
    private ContainsEmojiEditText feedbackWrite;
    private Button submitButton;
    private String feedbackType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_feedback);
        findTextViewById(R.id.tv_center).setText("意见反馈");
        initView();
        main();
    }
    public void initView(){
        nextImageView = (ImageView) findViewById(R.id.activity_feedback_next);
        feedbackWrite = (ContainsEmojiEditText) findViewById(R.id.activity_feedback_write);
        feedbackWriteNum = (TextView) findViewById(R.id.activity_feedback_write_num);
        feedbacklayout = (RelativeLayout) findViewById(R.id.activity_feedback_type);
        feedbackText = (TextView) findViewById(R.id.activity_feedback_text);
        submitButton = (Button) findViewById(R.id.activity_feedback_submit);
    }
    public void main(){
        nextImageView.setOnClickListener(this);
        feedbackWrite.addTextChangedListener(this);
        feedbacklayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    private void httpRequest() {
        FeedBack feedBack = new FeedBack();
        feedBack.setMemberId(myApp.getUser_2().memberId);
        feedBack.setChannel(Constants.Channel);
        feedBack.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The label is compared against fixed texts, so "页面意见" gives "02". Any other label gives
        // "05", which keeps it in sync with the dialog's choices.
        if (feedbackText.getText().toString().equals("功能意见")) {
            feedbackType = "01";
        } else if (feedbackText.getText().toString().equals("页面意见")) {
            feedbackType = "02";
        } else if (feedbackText.getText().toString().equals("你的新需求")) {
            feedbackType = "03";
        } else if (feedbackText.getText().toString().equals("操作意见")) {
            feedbackType = "04";
        } else {
            feedbackType = "05";
        }
        feedBack.setFeedbackType(feedbackType);
        feedBack.setFeedbackNotes(feedbackWrite.getText().toString());
        Request<FeedBack> request = new Request<FeedBack>();
        request.feedback = feedBack;
        HttpHelper.generateRequest(this, request, "SYSFEEDBACK", this, 127);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_feedback_type:
                // The dialog receives feedbackText and puts the chosen label there; httpRequest
                // later reads it back.
                DialogManager.getInstance().showFeedbacktype(this,feedbackText);
                break;
            case R.id.activity_feedback_submit:
                // An empty label means no type has been chosen yet.
                if (feedbackText.getText().toString().equals("")) {
                    ToastUtil.show(this, "请选择反馈意见", Toast.LENGTH_SHORT);
                } else if (feedbackWrite.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入反馈意见", Toast.LENGTH_SHORT);
                }else{
                    // isFastClick returning true marks a repeat tap, which is dropped so only one
                    // request is sent.
                    if (!Utils.isFastClick()) {
                        httpRequest();
                    }
                }
                break;
        }
    }
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (127==callBackKey){
            try {
                JSONObject json= new JSONObject(response);
                String feedbackJson = json.getString("feedback");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(feedbackJson,IsNotSuccessBean.class);
                Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
                finish();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length over 100, for example 37 characters gives "37/100". The limit
        // is not enforced here.
        feedbackWriteNum.setText(feedbackWrite.getText().toString().length() + "" + "/100");
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Strip line breaks from the input
        for (int i = s.length(); i > 0; i--) {
            // The loop walks backwards, but each deletion runs this watcher again, which may strip
            // more line breaks, so i is checked against the current length.
            if (i <= s.length() && s.subSequence(i - 1, i).toString().equals("\n")) {
                // Removes the single line-break character at index i-1. For "ab\ncd", i=3 selects
                // index 2, and the text becomes "abcd".
                s.replace(i - 1, i, "");
            }
        }
    }
}
