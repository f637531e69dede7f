/*
 * Shows the evaluations of one order for management and sends a reply to a chosen one. onCreate
 * wires the views, creates the reply list in main, then requests the evaluations using the
 * memberId and orderId intent extras. The 301 reply fills the list through AdminEvaluateAdapter,
 * which also receives the reply panel. The item reply button opens the panel, and the panel's send
 * button hides it and calls replyEvaluate, which posts the text against the first flagged
 * evaluation.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AdminEvaluateAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Evaluate;
import com.bm.fourseasfishing.model.EvaluateAdmin;
import com.bm.fourseasfishing.model.EvaluateList;
import com.bm.fourseasfishing.model.EvaluateListBean;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminEvaluateActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ListView listView;
    private LinearLayout callBackLayout;
    private Button callBackButton;
    private List<ProductListBean> productList;
    private AdminEvaluateAdapter adminEvaluateAdapter;
    /**
     * Set only by the 301 reply; replyEvaluate walks it, so a reply needs that reply to have
     * arrived.
     */
    private EvaluateList evaluateList;
    private List<EvaluateListBean> listBeen;
    private EvaluateListBean evaluateListBean;
    private EditText replyEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_admin_evaluate);
        findTextViewById(R.id.tv_center).setText("评价管理");
        initView();
        main();
        httpRequest();
    }

    /**
     * 请求评价信息
     */
    private void httpRequest() {
        // The same memberId and orderId extras identify the order in both the fetch and the reply.
        EvaluateAdmin evaluate = new EvaluateAdmin();
        evaluate.setMemberId(getIntent().getStringExtra("memberId"));
        evaluate.setChannel(Constants.Channel);
        evaluate.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        evaluate.setOrderId(getIntent().getStringExtra("orderId"));
        Request<EvaluateAdmin> request = new Request<>();
        request.evaluate = evaluate;
        HttpHelper.generateRequest(this, request, "EVALUATEMANAGE", this, 301);
    }

    /**
     * 回复评价
     */
    private void replyEvaluate() {
        Evaluate evaluate = new Evaluate();
        evaluate.setMemberId(getIntent().getStringExtra("memberId"));
        evaluate.setChannel(Constants.Channel);
        evaluate.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        evaluate.setOrderId(getIntent().getStringExtra("orderId"));
        listBeen.clear();
        // Only the first evaluation whose flag is set is answered; if none is flagged, the request
        // goes out with an empty list.
        for (int i = 0; i < evaluateList.getEvaluateList().size(); i++) {
            if (evaluateList.getEvaluateList().get(i).isFlag()) {
                evaluateListBean = new EvaluateListBean();
                evaluateListBean.setProductId(evaluateList.getEvaluateList().get(i).getProductId());
                evaluateListBean.setSkuId(evaluateList.getEvaluateList().get(i).getSkuId());
                evaluateListBean.setGrade("");
                // The reply text travels in the evaluate field and is tied to the original by
                // replyEvaluateId; grade and level fields are sent empty.
                evaluateListBean.setEvaluate(replyEditText.getText().toString());
                evaluateListBean.setEvaluateIp("");
                evaluateListBean.setReplyEvaluateId(evaluateList.getEvaluateList().get(i).getEvaluateId());
                evaluateListBean.setReplyText("");
                evaluateListBean.setDescLevel("");
                evaluateListBean.setDeliveryLevel("");
                evaluateListBean.setServerLevel("");
                // listBeen is created once in main and cleared before each reply, so each send
                // carries only this reply.
                listBeen.add(evaluateListBean);
                // The replied evaluation is unflagged, so a later reply goes to the next one picked.
                evaluateList.getEvaluateList().get(i).setFlag(false);
                break;
            }
        }
        evaluate.setEvaluateList(listBeen);
        Request<Evaluate> request = new Request<>();
        request.evaluate = evaluate;
        // Nothing in this class's onResponse handles key 106 beyond the super call.
        HttpHelper.generateRequest(this, request, "PRODUCTEVALUATE", this, 106);
    }

    /**
     * 找到id
     */
    private void initView() {
        listView = (ListView) findViewById(R.id.activity_admin_evaluate_list);
        callBackLayout = (LinearLayout) findViewById(R.id.activity_admin_evaluate_call_back_layout);
        callBackButton = (Button) findViewById(R.id.activity_admin_evaluate_call_back_button);
        replyEditText = (EditText) findViewById(R.id.activity_admin_reply_editText);
    }

    private void main() {
        productList = (List<ProductListBean>) getIntent().getSerializableExtra("productList");
        // listBeen must exist before replyEvaluate runs, because it clears and reuses this list.
        listBeen = new ArrayList<>();
        callBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_admin_evaluate_call_back_button: // 回复信息
                // The panel is hidden before sending; the text field is not cleared, so the next
                // opening still shows the previous reply.
                callBackLayout.setVisibility(View.GONE);
                replyEvaluate();
                break;
            // This id comes from the item layout; the handler only reveals the panel, and which
            // evaluation is answered depends on the flags.
            case R.id.item_admin_evaluate_reply_button: // 打开回复对话框
                callBackLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 301) { // 请求评论信息
            try {
                JSONObject json = new JSONObject(response);
                String evaluateJson = json.getString("evaluate");
                Gson gson = new Gson();
                evaluateList = gson.fromJson(evaluateJson, EvaluateList.class);
                // The adapter gets the same list objects, so flag changes on them are what
                // replyEvaluate later reads.
                adminEvaluateAdapter = new AdminEvaluateAdapter(this, evaluateList.getEvaluateList(), callBackLayout);
                listView.setAdapter(adminEvaluateAdapter);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
}
