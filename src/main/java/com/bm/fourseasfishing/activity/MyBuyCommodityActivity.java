/*
 * Lets the user pick one of their purchased products and returns it to the caller. Each onResume
 * sends a MEMBERPRODUCTLIST request for items 1 to 10. Each key-212 reply refills list and
 * attaches a fresh adapter over it. The confirm button reads the checked flags on list, puts the
 * chosen product's fields into a result intent with code 10, and finishes. list is created in
 * main() during onCreate, so it exists before the first reply.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.MyBuyCommodityAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Product;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我购买的商品
 */
public class MyBuyCommodityActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView confirmTextView; //确定按钮
    private ListView listView;
    private MyBuyCommodityAdapter adapter;
    /**
     * Rows decoded from the reply. The adapter is built over this same list and sets the isChecked
     * flags that onClick reads.
     */
    private ArrayList<ProductListBean> list;
    /**
     * Stays 1, so every request covers items 1 to 10.
     */
    private int currentPage = 1;
    /**
     * Last decoded "product" object from the reply.
     */
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_my_buy_commodity);
        initView();
        main();
    }

    /**
     * 绑定组件
     */
    public void initView() {
        findTextViewById(R.id.tv_center).setText("我购买的商品");
        listView = (ListView) findViewById(R.id.activity_my_buy_commodity_listView);
        confirmTextView = (TextView) findViewById(R.id.activity_my_buy_commodity_determine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, so the list reflects the server each time the
        // screen is resumed.
        getProductList(currentPage);
    }

    /**
     * 网络请求
     */
    private void getProductList(int currentPage) {
        Product productList = new Product();
        // Uses getUser_2() without a login check, so a logged-in user is assumed.
        productList.setMemberId(myApp.getUser_2().memberId);
        productList.setChannel(Constants.Channel);
        productList.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        productList.setBeginNum(currentPage + "");
        productList.setEndNum((currentPage + 9) + "");
        Request<Product> request = new Request<>();
        request.product = productList;
        // Key 212 identifies this reply in onResponse.
        HttpHelper.generateRequest(this, request, "MEMBERPRODUCTLIST", this, 212);
    }

    public void main() {
        list = new ArrayList<>();
        // Only the confirm view uses this listener, so onClick does not check the view id.
        confirmTextView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 212) {
            try {
                JSONObject jo = new JSONObject(response);
                String productJson = jo.getString("product");
                Gson gson = new Gson();
                // The products sit under the top-level "product" key as one object whose product
                // list is copied into list.
                product = gson.fromJson(productJson, Product.class);
                // the list is reloaded on every onResume, so drop the previous items
                list.clear();
                for (int i = 0; i < product.getProductList().size(); i++) {
                    list.add(product.getProductList().get(i));
                }
                // A new adapter is made on every reply. The launching intent's "name" extra is
                // passed to it.
                adapter = new MyBuyCommodityAdapter(this, list, getIntent().getStringExtra("name"));
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
            } catch (JSONException e) {
                // On a parse failure the previous list and adapter stay in place.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 点击确定，返回选中的商品
     */
    @Override
    public void onClick(View v) {
        // Empty-string defaults are returned when no item is checked.
        String name = "";
        String productId = "";
        String qrCode = "";
        String productDetailUrl = "";
        // Scans every row; if several are checked, the last checked one overwrites the earlier
        // ones.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked) {
                name = list.get(i).getProductName();
                productId = list.get(i).getProductId();
                qrCode = list.get(i).getQrCode();
                productDetailUrl = list.get(i).getProductDetailUrl();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("productId", productId);
        intent.putExtra("qrCode", qrCode);
        intent.putExtra("productDetailUrl", productDetailUrl);
        // Result code 10, with the name, productId, qrCode and productDetailUrl extras, is what
        // the calling screen receives.
        setResult(10, intent);
        finish();
    }
}
