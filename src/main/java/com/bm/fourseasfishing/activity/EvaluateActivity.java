/*
 * Collects one evaluation per product of an order and sends them together. The product beans come
 * from the intent extra "productList", and the same list is handed to EvaluateAdapter, so submit
 * reads whatever text the beans hold. Submit only proceeds when every product has non-empty
 * evaluate text. It then builds one EvaluateListBean per product and sends them under key 106 with
 * the memberId and orderId from the intent. Any reply shows the server message, returns result
 * code 10 and closes the screen.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.EvaluateAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Evaluate;
import com.bm.fourseasfishing.model.EvaluateListBean;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView submitTextView;
    private ListView listView;
    private ArrayList<ProductListBean> productList;
    private EvaluateAdapter evaluateAdapter;
    private List<EvaluateListBean> listBeen;
    private EvaluateListBean evaluateListBean;
    private CheckBox allGoodCheckBox;
    /**
     * Follows the checkbox state and is read only when the request is built, so toggling it after
     * submit has no effect.
     */
    private boolean allGoodChecked = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_evaluate);
        findTextViewById(R.id.tv_center).setText("评价");
        initView();
        main();
    }

    private void initView() {
        submitTextView = (TextView) findViewById(R.id.activity_evaluate_submit);
        listView = (ListView) findViewById(R.id.activity_evaluate_list);
        allGoodCheckBox = (CheckBox) findViewById(R.id.activity_evaluate_all_good);
    }

    private void main() {
        submitTextView.setOnClickListener(this);
        allGoodCheckBox.setOnCheckedChangeListener(this);
        productList = (ArrayList<ProductListBean>) getIntent().getSerializableExtra("productList");
        // The adapter and this activity share productList, and submitTextView is handed to the
        // adapter as well.
        evaluateAdapter = new EvaluateAdapter(this, productList, submitTextView);
        listView.setAdapter(evaluateAdapter);
    }

    private void httpRequest() {
        Evaluate evaluate = new Evaluate();
        evaluate.setMemberId(getIntent().getStringExtra("memberId"));
        evaluate.setChannel(Constants.Channel);
        evaluate.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        evaluate.setOrderId(getIntent().getStringExtra("orderId"));
        listBeen = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            evaluateListBean = new EvaluateListBean();
            evaluateListBean.setProductId(productList.get(i).getProductId());
            evaluateListBean.setSkuId(productList.get(i).getSkuId());
                // Unchecked, the grade, text and three level values are copied from each product
                // bean as entered.
                if (!allGoodChecked){
                    evaluateListBean.setGrade(productList.get(i).getEvaluateType());
                    evaluateListBean.setEvaluate(productList.get(i).getEvaluateText());
                    evaluateListBean.setDescLevel(productList.get(i).getDescLevelText());
                    evaluateListBean.setDeliveryLevel(productList.get(i).getDeliveryLevelText());
                    evaluateListBean.setServerLevel(productList.get(i).getServerLevelText());
                }else{
                    // "All good" checked: top grade and full marks for every item
                    evaluateListBean.setGrade("01");
                    evaluateListBean.setDescLevel("5");
                    evaluateListBean.setDeliveryLevel("5");
                    evaluateListBean.setServerLevel("5");
                }
                listBeen.add(evaluateListBean);
            }
        evaluate.setEvaluateList(listBeen);
        Request<Evaluate> request = new Request<Evaluate>();
        request.evaluate = evaluate;
        HttpHelper.generateRequest(this, request, "PRODUCTEVALUATE", this, 106);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // The key is not checked; every reply is read as the "evaluate" object.
        try {
            JSONObject json = new JSONObject(response);
            String evaluateJson = json.getString("evaluate");
            Gson gson = new Gson();
            IsNotSuccessBean isNotSuccessBean = gson.fromJson(evaluateJson, IsNotSuccessBean.class);
            Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
            // Result code 10 goes back to the activity that started this one for a result.
            this.setResult(10);
            finish();
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_evaluate_submit:
                // Counts products whose evaluate text is non-empty. With 3 products and 2 filled,
                // 2 != 3, so the warning shows and nothing is sent. Text is required even when
                // "all good" is checked.
                int filledCount = 0;
                for (int i = 0; i < productList.size(); i++) {
                    if (!TextUtils.isEmpty(productList.get(i).getEvaluateText())) {
                        filledCount = filledCount + 1;
                    }
                }
                if (filledCount == productList.size()){
                    httpRequest();
                }else
                {
                    Toast.makeText(this, "您有商品评价未填写", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // A refused evaluation (e.g. no grade chosen) shows the server's message.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            allGoodChecked = true;
        }else{
            allGoodChecked = false;
        }
    }
}
