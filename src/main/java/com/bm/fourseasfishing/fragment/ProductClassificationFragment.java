/*
 * Shows product categories in a list next to a grid of products for the chosen category, loaded
 * ten at a time. getContentView puts an "ALL" entry at the top of the category list, requests the
 * server categories (key 306) and the first page of all products; responses append into the lists
 * bound to the two adapters. Picking a category clears the products, resets paging and requests
 * that category, while the static handler, handed to the grid adapter, fetches the next page on
 * UPDATE_GRIDVIEW_LOAD_MORE. productQuery is reused for every product request, so a load-more
 * repeats the last requested category code.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.activity.MessageActivity;
import com.bm.fourseasfishing.adapter.ProductClassAdapter;
import com.bm.fourseasfishing.adapter.ProductClassChooseAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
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
import com.jingchen.pulltorefresh.MyListener;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductClassificationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int UPDATE_GRIDVIEW_LOAD_MORE = 0;
    /**
     * Only the last parsed page; the handler checks its size to decide whether to ask for another
     * page, while productList collects every page shown.
     */
    private List<ProductListBean> list;
    private Boolean falg = true;
    private List<BaseCode> categoryList;
    private ProductClassChooseAdapter adapter;
    private ListView listView;
    private ProductTypeListBean productTypeList;
    private int mPosition;
    private ArrayList<ProductListBean> productList;
    /**
     * Used as the first row number of a request, not as a page count.
     */
    private int currentPage = 1;
    public static Context context = null;
    public static int index = 0;
    private int position;
    public String tag = "ProductClassificationFragment";
    public GridView gridview = null;
    public ProductClassAdapter adapter_GRID = null;
    /**
     * Static, so shared by all instances; init replaces it each time the view is created.
     */
    public static Handler handler = null;
    private int last_item;
    private int current;
    /**
     * Overwritten by each getProductList call; the handler reads the category code back from it to
     * load the next page.
     */
    Product productQuery = new Product();
    private View inflate;

    @Override
    public void setTitleData() {
        initTitleData();
        mActivity.findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
        mActivity.findImageButtonById(R.id.ib_right).setImageResource(R.drawable.xiaoxi_shoppingcar);
        mActivity.findImageButtonById(R.id.ib_right).setOnClickListener(this);
        mActivity.findTextViewById(R.id.tv_center).setText("商品分类");
        mActivity.findViewById(R.id.ib_left).setVisibility(View.GONE);
        Log.e("11111111", "11111111");

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.activity_product_classification, container, false);
        listView = (ListView) inflate.findViewById(R.id.activity_product_class_listView);
        gridview = (GridView) inflate.findViewById(R.id.gridview_test);
        context = mActivity.getApplicationContext();
        productList = new ArrayList<>();
        categoryList = new ArrayList<>();
        // The "ALL" entry sits at index 0, so list positions match categoryList indexes once
        // server categories are appended after it.
        BaseCode baseCode = new BaseCode();
        baseCode.setName("全部商品");
        baseCode.setCode("ALL");
        categoryList.add(baseCode);
        listView.setOnItemClickListener(this);

        requestCategories();
        getProductList("ALL");
        init();
        widgetConfigure();
        /**
         * 初始化 商品表item点击事件
         */
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                // The grid has no header rows, so position indexes productList directly.
                intent.putExtra("productId", productList.get(position).getProductId());
                startActivity(intent);
            }

        });
        return inflate;
    }

    public void init() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    //加载更多商品
                    case UPDATE_GRIDVIEW_LOAD_MORE:
                        // Example: currentPage 1 becomes 2 and then 11, so the next request covers
                        // rows 11 to 20; a further page is asked for only when the last page held
                        // exactly ten products.
                        currentPage++;
                        if (currentPage > 0 && list.size() == 10) {
                            currentPage = currentPage + 9;
                            getProductList(productQuery.getCategoryCode());
                        }
                        // Scrolls to the end of the grid so the appended products come into view.
                        gridview.smoothScrollToPosition(adapter_GRID.getCount());
                    default:
                        break;
                }

            }

        };


    }


    /**
     * 下拉刷新的回调方法
     */
    public void widgetConfigure() {
        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) inflate.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new MyListener());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    private void requestCategories() {
        Dictionaries baseCode = new Dictionaries();
        // Needs a logged-in user; a null getUser_2() throws here and in getProductList.
        baseCode.setMemberId(application.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        baseCode.setCategoryCode("pro_category");
        baseCode.setBaseType("PRODUCT_CATEGORY");
        baseCode.setParamCode("");
        Request<Dictionaries> request = new Request<Dictionaries>();
        request.baseCode = baseCode;
        HttpHelper.generateRequest(getActivity(), request, "BASECODE", this, 306);
    }

    private void getProductList(String categoryCode) {
        productQuery.setMemberId(application.getUser_2().memberId);
        productQuery.setChannel(Constants.Channel);
        productQuery.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        productQuery.setCategoryCode(categoryCode);
        // Rows currentPage to currentPage + 9, for example 1 to 10 on the first page.
        productQuery.setBeginNum(currentPage + "");
        productQuery.setEndNum(currentPage + 9 + "");
        Request<Product> request = new Request<Product>();
        request.product = productQuery;
        HttpHelper.generateRequest(getActivity(), request, "PRODUCTYPELIST", this, ConstantsKey.PRODUCTYPELIST);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 306) {
            JSONObject j;
            try {
                j = new JSONObject(response);
                String baseCodeJson = j.getString("baseCode");
                List<BaseCode> list = gson.fromJson(baseCodeJson, new TypeToken<ArrayList<BaseCode>>() {
                }.getType());
                // Server categories go after the "ALL" entry, and a new adapter is set on each
                // response.
                for (int i = 0; i < list.size(); i++) {
                    categoryList.add(list.get(i));
                }
                adapter = new ProductClassChooseAdapter(getActivity(), categoryList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if (callBackKey == ConstantsKey.PRODUCTYPELIST) {
            try {
                JSONObject j;
                j = new JSONObject(response);
                String productListJson = j.getString("productList");
                list = gson.fromJson(productListJson, new TypeToken<ArrayList<ProductListBean>>() {
                }.getType());
                // Products are appended, so pages build up; only a category tap clears them.
                for (int i = 0; i < list.size(); i++) {
                    productList.add(list.get(i));
                }
                // The grid adapter is created once with the handler, which is how it triggers
                // load-more.
                if (adapter_GRID == null) {
                    adapter_GRID = new ProductClassAdapter(getActivity(), productList, R.layout.item_product_class_grid, handler);
                    gridview.setAdapter(adapter_GRID);
                } else {
                    adapter_GRID.notifyDataSetChanged();
                }

            } catch (Exception e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
            Log.e("dinglp", response);


        }
    }

    @Override
    public void onClick(View v) {
        openActivity(MessageActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.activity_product_class_listView:
                // Visible rows are turned back to grey before the tapped row is shown in orange.
                setItem();
                // The list is cleared and paging reset before the request so the new category
                // starts at row 1 and old products don't mix in.
                productList.clear();
                currentPage = 1;
                TextView textView = (TextView) view.findViewById(R.id.item_product_class_item);
                textView.setTextColor(Color.parseColor("#ff581d"));
                getProductList(categoryList.get(position).getCode());
                break;
        }
    }

    public void setItem() {
        // getChildCount counts only rows on screen, so only those are reset to grey.
        for (int i = 0; i < listView.getChildCount(); i++) {
            TextView textView = (TextView) listView.getChildAt(i).findViewById(R.id.item_product_class_item);
            textView.setTextColor(Color.parseColor("#343434"));
        }
    }

}
