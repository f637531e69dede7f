/*
 * Confirms shipment of a single order. The activity is started with confirmType set to "list" or
 * "detail" and a serialized order stored under "list". main fills the order header and product
 * list from whichever bean type the mode names. Tapping the logistics field fetches the
 * express-code dictionary under callback key 304 and opens a picker. Confirm requires a tracking
 * number and a chosen carrier, sends ORDERSENDGOODS, and closes the screen once the reply is
 * parsed. options1Items and codeList are filled side by side from the same reply, so the picked
 * carrier name can be mapped back to its code.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ConfirmPutGoodsAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.ConfirmPutGoods;
import com.bm.fourseasfishing.model.ConfirmPutOuBean;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPutGoodsActivity extends BaseFragmentActivity implements View.OnClickListener{

    private ScrollListView listView;
    private TextView confirmPutTextView;
    private TextView chooseLogistics;
    private OrderListBean orderListBean;
    private OrderDetailsBean orderDetailsBean;
    private TextView orderId;
    private TextView phoneTextView;
    private TextView addressTextView;
    private TextView consigneeTextView;
    private EditText orderCodeEditText;
    private String type;
    /**
     * Carrier names shown in the picker, kept in the same order as codeList.
     */
    private ArrayList<String> options1Items;
    /**
     * Carrier entries from the last dictionary reply. The code sent with the shipment is looked up
     * here by name.
     */
    private List<BaseCode> codeList;
    private TextView timeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_confirm_put_goods);
        findTextViewById(R.id.tv_center).setText("确认发货");
        // Decides which bean main and confirmPutGoods read. A null value throws in main. Any value
        // other than "list" or "detail" leaves the views empty and the buttons without listeners.
        type = getIntent().getStringExtra("confirmType");
        initView();
        main();
    }


    private void initView() {
        options1Items = new ArrayList<>();
        codeList = new ArrayList<>();
        listView = (ScrollListView) findViewById(R.id.activity_confirm_put_goods_listView);
        confirmPutTextView = (TextView) findViewById(R.id.activity_confirm_put_goods_confirm);
        chooseLogistics = (TextView) findViewById(R.id.activity_confirm_put_goods_choose_logistics);
        orderId = (TextView) findViewById(R.id.activity_confirm_put_goods_order_id);
        phoneTextView = (TextView)findViewById(R.id.activity_confirm_put_goods_phone);
        addressTextView = (TextView)findViewById(R.id.activity_confirm_put_goods_message);
        consigneeTextView = (TextView)findViewById(R.id.activity_confirm_put_goods_consignee);
        orderCodeEditText = (EditText)findViewById(R.id.activity_confirm_put_goods_order_code);
        timeTextView = (TextView)findViewById(R.id.activity_confirm_put_goods_time);
    }

    private void main() {
        if (type.equals("list")){
            orderListBean = (OrderListBean) getIntent().getSerializableExtra("list");
            ConfirmPutGoodsAdapter adapter = new ConfirmPutGoodsAdapter(this, orderListBean.getProductList(),type);
            listView.setAdapter(adapter);
            confirmPutTextView.setOnClickListener(this);
            chooseLogistics.setOnClickListener(this);
            orderId.setText(orderListBean.getOrderCode());
            String time = orderListBean.getCreateTime();

            // Keeps the first 16 characters, up to the minutes, and swaps the date-time separator
            // T for a space, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". A shorter string
            // throws StringIndexOutOfBoundsException.
            time = time.substring(0,16).replace("T"," ");
            timeTextView.setText(time);
            consigneeTextView.setText("收货人："+orderListBean.getConsignee());
            phoneTextView.setText(orderListBean.getConsigneeMoblie());
            addressTextView.setText("收货地址："+orderListBean.getConsigneeAddress());
        }else if (type.equals("detail")){
            orderDetailsBean = (OrderDetailsBean) getIntent().getSerializableExtra("list");
            ConfirmPutGoodsAdapter adapter = new ConfirmPutGoodsAdapter(this, orderDetailsBean.getProductList(),type);
            listView.setAdapter(adapter);
            confirmPutTextView.setOnClickListener(this);
            chooseLogistics.setOnClickListener(this);
            // Only the detail mode pre-fills the tracking number, using the channel order code.
            // The list mode starts with the field empty.
            orderCodeEditText.setText(orderDetailsBean.getChannelOrderCode());
            orderId.setText(orderDetailsBean.getOrderCode());
            String time = orderDetailsBean.getCreateTime();
            time = time.substring(0,16).replace("T"," ");
            timeTextView.setText(time);
            consigneeTextView.setText("收货人："+orderDetailsBean.getConsignee());
            phoneTextView.setText(orderDetailsBean.getConsigneeMoblie());
            addressTextView.setText("收货地址："+orderDetailsBean.getConsigneeAddress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_confirm_put_goods_choose_logistics:
                distribution();
                break;
            case R.id.activity_confirm_put_goods_confirm:
                // Blocks submission while the tracking number is empty or the carrier label still
                // shows the placeholder "选择物流", meaning no carrier has been picked yet.
                if (orderCodeEditText.getText().toString().equals("") ||
                        chooseLogistics.getText().toString().equals("选择物流")){
                    ToastUtil.show(this,"请完善物流信息",Toast.LENGTH_SHORT);
                }else {
                    confirmPutGoods();
                }
                break;
        }
    }

    private void confirmPutGoods() {
        ConfirmPutGoods confirmPutGoods = new ConfirmPutGoods();
        // The member id comes from an intent extra here, while the dictionary request uses the
        // logged-in user's id.
        confirmPutGoods.setMemberId(getIntent().getStringExtra("memberId"));
        confirmPutGoods.setChannel(Constants.Channel);
        confirmPutGoods.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        if (type.equals("list")){
            confirmPutGoods.setOrderId(orderListBean.getOrderId());
            confirmPutGoods.setDeliveryNo(orderCodeEditText.getText().toString());
            confirmPutGoods.setOrderCode(orderListBean.getOrderCode());
            // Maps the displayed carrier name back to its code by the first match. If no name
            // matches, no delivery code is set on the request.
            for (int i=0;i<codeList.size();i++){
                if (chooseLogistics.getText().toString().equals(codeList.get(i).getName())){
                    confirmPutGoods.setDeliveryCode(codeList.get(i).getCode());
                    break;
                }
            }
            confirmPutGoods.setDeliveryMoney(orderListBean.getDeliveryMoney());
        }else if (type.equals("detail")){
            confirmPutGoods.setOrderId(orderDetailsBean.getOrderId());
            confirmPutGoods.setDeliveryNo(orderCodeEditText.getText().toString());
            confirmPutGoods.setOrderCode(orderDetailsBean.getOrderCode());
            for (int i=0;i<codeList.size();i++){
                if (chooseLogistics.getText().toString().equals(codeList.get(i).getName())){
                    confirmPutGoods.setDeliveryCode(codeList.get(i).getCode());
                    break;
                }
            }
            confirmPutGoods.setDeliveryMoney(orderDetailsBean.getDeliveryMoney());
        }

        Request<ConfirmPutGoods> request = new Request<>();
        request.order = confirmPutGoods;

        HttpHelper.generateRequest(this,request,"ORDERSENDGOODS",this,ConstantsKey.ORDERSENDGOODS);

    }

    private void distribution() {
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setBaseType("EXPRESS_CODE");
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        // 304 is a literal callback key. onResponse checks for the same literal.
        HttpHelper.generateRequest(this, request, "BASECODE", this, 304);
    }



    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Reads the "order" object, shows its result message and closes the screen, whatever that
        // message says. A JSON error is only logged, and the screen stays open.
        if (callBackKey == ConstantsKey.ORDERSENDGOODS) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String orderJson = jsonObject.getString("order");
                Gson gson = new Gson();
                ConfirmPutOuBean confirmPutOuBean = gson.fromJson(orderJson, ConfirmPutOuBean.class);
                Toast.makeText(this,confirmPutOuBean.getResultMsg(),Toast.LENGTH_SHORT).show();
                finish();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if (callBackKey == 304) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String baseCodeJson = jsonObject.getString("baseCode");
                Gson gson = new Gson();
                // The "baseCode" field is parsed as an array of BaseCode entries.
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                // the list is fetched again on every click, so drop the previous entries
                options1Items.clear();
                codeList.clear();
                for (int i = 0; i < list.size(); i++) {
                    options1Items.add(list.get(i).getName());
                    codeList.add(list.get(i));
                }
                // The picker opens only after a reply has been parsed without error, so it always
                // shows the freshly loaded list.
                showLogisticsPicker();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    private void showLogisticsPicker() {
        OptionsPopupWindow optionsPopup = new OptionsPopupWindow(this);
        optionsPopup.setPicker(options1Items);
        optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes options1Items. Only the name is stored in the label, and
                // confirmPutGoods later turns it back into a code through codeList.
                chooseLogistics.setText(options1Items.get(options1));
            }

        });
        optionsPopup.showAtLocation(chooseLogistics, Gravity.BOTTOM, 0, 0);
    }
}
