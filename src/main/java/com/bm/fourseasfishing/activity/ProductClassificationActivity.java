/*
 * Shows product categories in a list beside a product grid and reloads the grid for whichever
 * category is tapped. onCreate builds the views, seeds categoryList with a local "ALL" entry, then
 * sends a category request (key 306) and a product request for "ALL". Both replies come back
 * through onResponse, told apart by callback key. Category replies are appended to categoryList
 * and the list adapter is rebuilt; product replies replace productList's contents and rebuild the
 * grid adapter. One onItemClick serves both views by checking the parent's id: a list tap
 * highlights the row and refetches products, and a grid tap opens that product's detail screen.
 */
package com.bm.fourseasfishing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ProductClassAdapter;
import com.bm.fourseasfishing.adapter.ProductClassChooseAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.Product;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.ProductTypeListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both click interfaces, so the title button, the category list and the grid all report
 * to this one instance.
 */
public class ProductClassificationActivity extends BaseFragmentActivity
        implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ListView listView;
    private GridView gridView;
    private List<BaseCode> categoryList;
    private ProductClassChooseAdapter adapter;

    /**
     * Backing list of the grid; it is refilled in place and a new grid adapter is then built over
     * it, so grid positions index it directly.
     */
    private ArrayList<ProductListBean> productList;
    private ProductTypeListBean productTypeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must find the views before main attaches listeners to them,
        // and main must create both lists before the requests are sent, because onResponse writes
        // into them.
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_product_classification);
        setTitle();
        initView();
        main();
        getCategoryList();
        getProductList("ALL");
    }

    public void initView(){
        listView = (ListView)findViewById(R.id.activity_product_class_listView);
        gridView = (GridView) findViewById(R.id.gridview_test);
    }

    public void setTitle(){
        findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageButtonById(R.id.ib_right).setImageResource(R.drawable.gouwuche);
        findImageButtonById(R.id.ib_right).setOnClickListener(this);
        findTextViewById(R.id.tv_center).setText("商品分类");
    }

    public void main(){
        productList = new ArrayList<>();
        categoryList = new ArrayList<>();

        // This entry is added before any server categories arrive, so index 0 of categoryList is
        // always "ALL". Indexes of server categories are shifted by one.
        BaseCode baseCode = new BaseCode();
        baseCode.setName("全部商品");
        baseCode.setCode("ALL");
        categoryList.add(baseCode);

        listView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    private void getCategoryList(){
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setCategoryCode("pro_category");
        baseCode.setBaseType("PRODUCT_CATEGORY");
        baseCode.setParamCode("");

        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        // 306 is the callback key onResponse checks to recognise this category reply.
        HttpHelper.generateRequest(this,request,"BASECODE", this,306);
    }

    private void getProductList(String categoryCode){
        Product product = new Product();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setCategoryCode(categoryCode);
        // The range is sent as the strings "1" and "1000" in one request; this screen never asks
        // for a further page.
        product.setBeginNum("1");
        product.setEndNum("1000");

        Request<Product> request = new Request<>();
        request.product = product;
        HttpHelper.generateRequest(this, request, "PRODUCTYPELIST", this, ConstantsKey.PRODUCTYPELIST);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 306) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If the reply lacks a "baseCode" key, getString throws JSONException, which is
                // only logged, so the list keeps its previous adapter, or none on the first reply.
                String object = jsonObject.getString("baseCode");
                List<BaseCode> beanList = gson.fromJson(object,
                        new TypeToken<ArrayList<BaseCode>>() {}.getType());
                // Server entries are appended after the "ALL" entry and nothing removes them, so a
                // second category reply would add the same entries again.
                for (int i = 0;i < beanList.size();i++){
                    categoryList.add(beanList.get(i));
                }
                // A fresh adapter is built on each reply rather than notifying the old one.
                adapter = new ProductClassChooseAdapter(this,categoryList);
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if(callBackKey == ConstantsKey.PRODUCTYPELIST){
            try {
                JSONObject jsonObject = new JSONObject(response);
                String object = jsonObject.getString("productList");
                List<ProductListBean> beenList = gson.fromJson(object,
                        new TypeToken<ArrayList<ProductListBean>>() {}.getType());
                // Clearing first means the grid shows only the latest reply; for example, tapping
                // a category after "ALL" replaces the ALL products instead of adding to them.
                productList.clear();
                for (int i = 0;i< beenList.size();i++){
                    productList.add(beenList.get(i));
                }
                // The grid adapter gets the same list object, which keeps grid positions aligned
                // with productList for the detail lookup in onItemClick.
                gridView.setAdapter(new ProductClassAdapter(this, productList, R.layout.item_product_class_grid, null));
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
            Log.e("dinglp",response);
        }

    }

    @Override
    public void onClick(View v) {
            openActivity(ShoppingCarActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.activity_product_class_listView:
                // Every visible row is first reset to the default grey, so only the tapped row
                // ends up in the highlight colour.
                setItem();
                TextView textView = (TextView) view.findViewById(R.id.item_product_class_item);
                textView.setTextColor(Color.parseColor("#ff581d"));
                // Position indexes categoryList directly, which matches because the list adapter is
                // built from categoryList.
                getProductList(categoryList.get(position).getCode());
                break;
            case R.id.gridview_test:
                Bundle b = new Bundle();
                // Grid position indexes productList directly because the grid adapter was built
                // from it.
                b.putString("productId", productList.get(position).getProductId());
                openActivity(CommodityDetailActivity.class, b);
                break;
        }

    }

    /**
     * Resets the text colour of category rows; getChildCount covers only the rows currently
     * attached to the ListView, so rows scrolled off screen are not touched here.
     */
    public void setItem(){
        for (int i = 0;i < listView.getChildCount();i ++){
        TextView textView = (TextView) listView.getChildAt(i).findViewById(R.id.item_product_class_item);
        textView.setTextColor(Color.parseColor("#343434"));

    }
    }
}
