/*
 * Shows the signed-in member's products as a paged list and runs the per-product actions on it.
 * The list can be filtered by sale status, sale type, search keyword or category. Each filter
 * change clears the shared row list, resets the window start to 1 and sends a PRODUCTSEARCH
 * request. onResponse uses the callback key to tell the replies apart: 125 is the plain list, 180
 * the category list, 126 a shelve or delete result, and the complaint key a report. The adapter
 * over the shared list is created on the first list reply. Row buttons report back through
 * onClick(int, String) and onMyClick, which open dialogs whose views then call onClick(View).
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.GoodsAdministrationAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.GoodsAdminOnClickListener;
import com.bm.fourseasfishing.inter.OnLineClickListener;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.Complaint;
import com.bm.fourseasfishing.model.DownProductList;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Product;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.PutOutGoods;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bm.fourseasfishing.widget.popupwindow.GoodsPoupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */
public class GoodsAdministrationActivity extends BaseFragmentActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, XListView.IXListViewListener, OnMyClickListener,OnLineClickListener,GoodsAdminOnClickListener{
    /**
     * Shows the category picked in the popup; any change to its text starts a category reload
     * through the watcher set up in initView.
     */
    private TextView tv_fenlei;
    private EditText et_fenlei;
    private ImageView menuImageView;

    private TextView putOutGoodsTextView;
    private TextView allGoodsTextView;
    private ImageView typeAllImageView;
    private TextView sellTextView;
    private View sellView;

    private TextView warehouseTextView;
    private View warehouseView;
    private XListView listView;
    private EditText searchEditText;
    private RelativeLayout rl_root;

    /**
     * Rebuilt on every httpRequest call to hold the single product the action targets.
     */
    private List<DownProductList> lists;
    private DownProductList downProductList;
    /**
     * Last batch parsed from a PRODUCTSEARCH reply, before filtering into list.
     */
    private List<ProductListBean> productListBean;
    /**
     * Rows backing the adapter; callers clear it before starting a new query from index 1, since
     * the 125 branch only appends. Also handed whole to the batch screen.
     */
    private ArrayList<ProductListBean> list;
    /**
     * Stays null until the first list reply arrives in onResponse, which creates it over list.
     */
    private GoodsAdministrationAdapter adapter;
    private String type;
    private GoodsPoupWindow goodsPoupWindow;
    /**
     * beginNum is the 1-based start index of the next batch, not a page number. Each request
     * covers beginNum to beginNum + 9, so it moves in steps of 10.
     */
    private int beginNum = 1;

    /**
     * Counts from the latest list reply, shown in the sale and warehouse tab labels.
     */
    private String publishCount;
    private String stockCount;
    /**
     * Function code chosen by the row button, kept until the confirm dialog is accepted.
     */
    private String lineAction;
    /**
     * Read by the 126 branch to decide whether to reload after an action.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    //在售所有
    private String status = "2";
    /**
     * Keyword sent as searchKey; it changes only when the keyboard's search action fires, so it
     * stays applied across later tab and type switches.
     */
    private String search = "";
    private String TAG = GoodsAdministrationActivity.class.getSimpleName();
    /**
     * Tells onLoadMore which request builds the next window. getProductList sets it to true, and
     * productList sets it to false when called with 1.
     */
    private boolean isCategoryFilter = false;
    /**
     * The parity of this count selects the sale type. The first call from onCreate makes it 1
     * (odd, saleType "2"), the next tap makes it 2 (even, "1"), and a third tap makes it 3 ("2"
     * again).
     */
    private int saleTypeClickCount = 0;
    private String saleType ="2";

    //商品分类
    private String categoryCode;
    //分享的list里面可以取商品的id
    private ProductListBean chooseProduct;
    private ShareUtils mShareUtils;
    /**
     * Row index recorded by onClick(int, String) before the confirm dialog opens. The confirm
     * handler reads it.
     */
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_goods_administration);

        // When the activity is recreated, the launching intent is passed to the share helper's
        // response handler.
        mShareUtils = new ShareUtils(this);
        if (savedInstanceState != null) {
            mShareUtils.handleWeiboResponse(getIntent());
        }

        findTextViewById(R.id.tv_center).setText("商品管理");
        // 标题栏右键进入批量管理（批量下架、删除）
        findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_right).setImageResource(R.drawable.xuanzhong);
        findImageViewById(R.id.ib_right).setOnClickListener(this);
        // initView must run before main, and main must run before the simulated tap, because main
        // creates list and that tap clears it.
        initView();
        main();
        // The simulated tap raises saleTypeClickCount to 1, so the first load uses saleType "2"
        // and sets the matching label.
        onClick(allGoodsTextView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        et_fenlei = (EditText) findViewById(R.id.et_fenlei);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        listView = (XListView) findViewById(R.id.activity_goods_administration_list);
        putOutGoodsTextView = (TextView) findViewById(R.id.activity_goods_administration_put);
        menuImageView = (ImageView) findViewById(R.id.activity_goods_administration_menu);

        allGoodsTextView = (TextView) findViewById(R.id.activity_goods_administration_all_goods);
        typeAllImageView = (ImageView) findViewById(R.id.activity_goods_administration_all_goods_button);

        sellTextView = (TextView) findViewById(R.id.activity_goods_administration_sell);
        warehouseTextView = (TextView) findViewById(R.id.activity_goods_administration_warehouse);
        sellView = findViewById(R.id.activity_goods_administration_sell_view);
        warehouseView = findViewById(R.id.activity_goods_administration_warehouse_view);
        searchEditText = (EditText) findViewById(R.id.activity_goods_administration_search);
        goodsPoupWindow = new GoodsPoupWindow(GoodsAdministrationActivity.this);
        // Setting the label text fires the watcher below, which sends the category request.
        // categoryCode is not part of that request; the 180 reply branch uses it to filter rows.
        goodsPoupWindow.setOnItemfenClickListener(new GoodsPoupWindow.OnItemfenClickListener() {
            @Override
            public void onfenClick(String code) {
                tv_fenlei.setText(code);
                categoryCode = code;
            }
        });
        tv_fenlei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the sale-tab underline but leaves status unchanged, then restarts from window
            // 1 through the category request so that later load-more calls stay filtered.
            @Override
            public void afterTextChanged(Editable s) {
                sellView.setVisibility(View.VISIBLE);
                warehouseView.setVisibility(View.INVISIBLE);
                list.clear();
                beginNum = 1;
                getProductList(beginNum);
                if (list.size() != 0) {
                    adapter.notifyDataSetChanged();
                }
                listView.setAdapter(adapter);
            }

        });
    }

    private void main() {
        putOutGoodsTextView.setOnClickListener(this);
        menuImageView.setOnClickListener(this);
        allGoodsTextView.setOnClickListener(this);
        sellTextView.setOnClickListener(this);
        warehouseTextView.setOnClickListener(this);
        typeAllImageView.setOnClickListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank 6dp footer adds space under the last row; it is a footer view, not a row in
        // list.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        // 点击事件
        listView.setOnItemClickListener(this);
        list = new ArrayList<ProductListBean>();
        // The query changes only on the keyboard's search action. Returning false lets the
        // editor's default handling go on.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = searchEditText.getText().toString();
                    list.clear();
                    beginNum = 1;
                    // Starting from 1 through productList also clears any category filter for the
                    // next pages.
                    productList(beginNum);
                }
                return false;
            }
        });
    }

    /**
     * Gives the current time as month-day hour:minute for the list's refresh-time label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /*
     * 商品管理查询接口
     */
    public void productList(int i) {
        if (i == 1) {
            isCategoryFilter = false;
        }
        Product product = new Product();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(GoodsAdministrationActivity.this));
        product.setStatus(status);
        product.setSearchKey(search);
        product.setBeginNum(i + "");
        product.setEndNum((i + 9) + "");
        product.setFunctionCode("PRODUCTMANAGE");
        product.setSaleType(saleType);
        Request<Product> request = new Request<Product>();
        request.search = product;
        HttpHelper.generateRequest(this, request, "PRODUCTSEARCH", this, 125);
    }

    //下拉选择分类的接口
    private void getProductList(int i) {
        isCategoryFilter = true;
        Product product = new Product();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(GoodsAdministrationActivity.this));
        product.setStatus(status);
        product.setSearchKey(search);
        product.setBeginNum(i + "");
        product.setEndNum((i + 9) + "");
        product.setFunctionCode("PRODUCTMANAGE");
        product.setSaleType(saleType);
        Request<Product> request = new Request<Product>();
        request.search = product;
        HttpHelper.generateRequest(this, request, "PRODUCTSEARCH", this, 180);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://底部弹出点击确定的控件。
                // The dialog is dismissed before the action request goes out.
                DialogManager.getInstance().disMissDialog();
                // position and lineAction were stored by onClick(int, String) when the dialog was
                // opened. lineAction becomes the function code of the request.
                httpRequest(list.get(position).getProductId(), lineAction);
                break;
            case R.id.activity_goods_administration_menu:
                goodsPoupWindow.showPopupWindow(menuImageView, 5, et_fenlei);
                break;
            // This label and its arrow image share one click counter, so tapping either toggles
            // the same sale type.
            case R.id.activity_goods_administration_all_goods:
                saleTypeClickCount++;
                if(saleTypeClickCount%2 == 1){
                    list.clear();
                    beginNum = 1;
                    saleType="2";
                    productList(beginNum);
                    // list was cleared just above, so this notify branch does not run here.
                    if (list.size() != 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listView.setAdapter(adapter);
                    allGoodsTextView.setText("平台商品");
                }else{
                    list.clear();
                    beginNum = 1;
                    saleType = "1";
                    productList(beginNum);
                    if (list.size() != 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listView.setAdapter(adapter);
                    allGoodsTextView.setText("自营商品");
                }
                break;
            case R.id.activity_goods_administration_all_goods_button:
                saleTypeClickCount++;
                if(saleTypeClickCount%2 == 1){
                    list.clear();
                    beginNum = 1;
                    saleType = "2";
                    productList(beginNum);
                    if (list.size() != 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listView.setAdapter(adapter);
                    allGoodsTextView.setText("平台商品");
                }else{
                    list.clear();
                    beginNum = 1;
                    saleType = "1";
                    productList(beginNum);
                    if (list.size() != 0) {
                        adapter.notifyDataSetChanged();
                    }
                    listView.setAdapter(adapter);
                    allGoodsTextView.setText("自营商品");
                }
                break;
            // Status "2" is the sale tab and "1" the warehouse tab. The status must be set before
            // productList reads it.
            case R.id.activity_goods_administration_sell:
                status = "2";
                if (list.size() != 0) {
                    adapter.notifyDataSetChanged();
                }
                sellView.setVisibility(View.VISIBLE);
                warehouseView.setVisibility(View.INVISIBLE);
                list.clear();
                beginNum = 1;
                productList(beginNum);
                listView.setAdapter(adapter);
                break;
            case R.id.activity_goods_administration_warehouse:
                status = "1";
                sellView.setVisibility(View.INVISIBLE);
                warehouseView.setVisibility(View.VISIBLE);
                list.clear();
                beginNum = 1;
                productList(beginNum);
                if (list.size() != 0) {
                    adapter.notifyDataSetChanged();
                }
                listView.setAdapter(adapter);
                break;
            // Opens the shelving screen with type "0"; this list does not refresh on return
            // because onResume does nothing extra.
            case R.id.activity_goods_administration_put:// 商品管理上架商品
                Intent intent = new Intent(this, PutOutGoodsActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.tv_cancel://点击了取消分享
                DialogManager.getInstance().disMissDialog();
                break;
            // Each share target uses brand plus product name as the title and the product's detail
            // URL. chooseProduct is set by onMyClick, which opens this dialog.
            case R.id.tv_wechat://分享微信
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareWechat(chooseProduct.getBrandName() + chooseProduct.getProductName(),
                        chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_wechat_circle:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareWechatCircle(chooseProduct.getBrandName() + chooseProduct.getProductName(),
                        chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_qq_friend:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQFriend(chooseProduct.getBrandName() + chooseProduct.getProductName(),
                        chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_qq_zqone:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQZqone(chooseProduct.getBrandName() + chooseProduct.getProductName(),
                        chooseProduct.getProductDetailUrl());
                break;
            case R.id.tv_sina:
                mShareUtils.shareWeibo(chooseProduct.getBrandName() + chooseProduct.getProductName(),
                        chooseProduct.getProductDetailUrl());
                DialogManager.getInstance().disMissDialog();
                break;
            // The reasons list order fixes the complaint code: a pick at index 0 sends "01", and
            // the last of the nine, index 8, sends "09". The product reported is chooseProduct.
            case R.id.tv_complaint: //底部弹出点击了举报的控件。
                DialogManager.getInstance().disMissDialog();
                List<String> complaintTypes = new ArrayList<>();
                complaintTypes.add("色情低俗");
                complaintTypes.add("广告骚扰");
                complaintTypes.add("诱导分享");
                complaintTypes.add("谣言");
                complaintTypes.add("政治敏感");
                complaintTypes.add("非法");
                complaintTypes.add("侵权");
                complaintTypes.add("售假");
                complaintTypes.add("其他");
                PickerUtils.getInstance().showSinglePop(rl_root, complaintTypes);
                PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(String year, String month, String day, String hour, String min) {
                    }

                    @Override
                    public void onOptionOk(int province, int city, int area) {
                    }

                    @Override
                    public void onOptionOk(int position) {
                        Complaint complaint = new Complaint();
                        complaint.setComplaintType("0"+(position+1));
                        complaint.setComplaintFlag("03");
                        complaint.setMemberId(myApp.getUser_2().memberId);
                        complaint.setParamId(chooseProduct.getProductId());
                        Request<Complaint> request = new Request<Complaint>();
                        request.complaint = complaint;
                        HttpHelper.generateRequest(GoodsAdministrationActivity.this,request,"SYSCOMPLAINT",GoodsAdministrationActivity.this,ConstantsKey.SYSCOMPLAINT);
                    }
                });
                break;
            // Passes the rows loaded so far, not the whole catalogue, to the batch screen.
            case R.id.ib_right:
                Intent intent1 = new Intent(GoodsAdministrationActivity.this, GoodsAdministrationBatchActivity.class);
                intent1.putExtra("list",  list);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position counts header views, so it is checked to land inside list first.
        // Only a sale status of "1" opens the detail screen; any other status shows a toast that
        // removed products cannot be viewed.
        if (position >= listView.getHeaderViewsCount()
                && position - listView.getHeaderViewsCount() < list.size()) {
            if (list.get(position-1).getSaleStatus().equals("1")){
                Intent intent = new Intent(this, CommodityDetailActivity.class);
                intent.putExtra("productId", list.get(position - listView.getHeaderViewsCount()).getProductId());
                startActivity(intent);
            }else {
                ToastUtil.showShort(GoodsAdministrationActivity.this,"对不起，已经下架的商品不能查看详情");
            }

        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class handles the reply first; the branches below then test each key in turn.
        super.onResponse(response, callBackKey);
        // Category response: the first window rebuilds the rows and later windows are appended,
        // keeping only products whose categoryCode equals the one chosen in the popup.
        if (callBackKey == 180) {//下拉选择分类回调
            try {
                JSONObject jsonObject = new JSONObject(response);
                String searchJson = jsonObject.getString("search");
                publishCount = jsonObject.getString("publishCount");
                stockCount = jsonObject.getString("stockCount");
                Gson gson = new Gson();
                productListBean = gson.fromJson(searchJson,
                        new TypeToken<ArrayList<ProductListBean>>() {
                        }.getType());
                // beginNum 1 means a fresh category query, so earlier rows are dropped; a later
                // window is appended.
                if (beginNum == 1) {
                    list.clear();//在添加之前先清理一遍
                }
                    for (int i=0;i<productListBean.size();i++){
                        if (productListBean.get(i).getCategoryCode().equals(categoryCode)){
                            list.add(productListBean.get(i));
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                // Pull-up and auto loading stay off while fewer than two rows are shown, so a
                // single filtered row gives no load-more.
                if (list.size() < 2) {
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.setAutoLoadEnable(true);
                }
                if (listView.isRefreshing()) {
                    listView.stopRefresh();
                    listView.setRefreshTime(getTime());
                }
                // No-data is judged on the raw batch size, so a batch whose items are all filtered
                // out does not mark the end.
                if (productListBean.size() == 0) {
                    listView.setNoData();
                } else {
                    if (listView.isLodingMore()) {
                        listView.stopLoadMore();
                        listView.setRefreshTime(getTime());
                    }
                }
                // On the first reply the adapter is created over list; after that, the per-row
                // notify above refreshes it.
                if (adapter == null) {
                    adapter = new GoodsAdministrationAdapter(this, list, myApp.getUser_2().memberId,this,this);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
                // The counts go into the tab labels, so a publishCount of "12" shows as 出售中(12).
                sellTextView.setText("出售中(" + publishCount + ")");
                warehouseTextView.setText("仓库中(" + stockCount + ")");
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // If a load was in progress when parsing failed, the start index is wound back by
                // the same PAGE_SIZE_INT step that onLoadMore added, so the next load-more asks
                // for the same window again.
                if (listView.stopLoading()) {
                    beginNum -= Constants.PAGE_SIZE_INT;
                }
            }
        }
        if (callBackKey == ConstantsKey.SYSCOMPLAINT){
            ToastUtil.showLong(GoodsAdministrationActivity.this,"举报成功");
        }
        // Plain list reply: rows are appended without clearing, so the caller must have cleared
        // list for a fresh query. Rows with sale type "3" are skipped.
        if (callBackKey == 125) {//商品管理列表
            try {
                JSONObject jsonObject = new JSONObject(response);
                String searchJson = jsonObject.getString("search");
                publishCount = jsonObject.getString("publishCount");
                stockCount = jsonObject.getString("stockCount");
                Gson gson = new Gson();
                productListBean = gson.fromJson(searchJson,
                        new TypeToken<ArrayList<ProductListBean>>() {
                        }.getType());
                for (int i=0;i<productListBean.size();i++){//当kup 3的时候，不添加数据。
                    if(productListBean.get(i).getSaleType().equals("3")){
                    }else {
                        list.add(productListBean.get(i));
                    }
                }

                // Same load-more gate and stop-refresh handling as the category branch.
                if (list.size() < 2) {
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.setAutoLoadEnable(true);
                }
                if (listView.isRefreshing()) {
                    listView.stopRefresh();
                    listView.setRefreshTime(getTime());
                }
                if (productListBean.size() == 0) {
                    listView.setNoData();
                } else {
                    if (listView.isLodingMore()) {
                        listView.stopLoadMore();
                        listView.setRefreshTime(getTime());
                    }
                }
                // The first reply attaches a new adapter; later replies only notify it, since it
                // already wraps list.
                if (adapter == null) {
                    adapter = new GoodsAdministrationAdapter(this, list, myApp.getUser_2().memberId,
                            this,this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                sellTextView.setText("出售中(" + publishCount + ")");
                warehouseTextView.setText("仓库中(" + stockCount + ")");
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                if (listView.stopLoading()) {
                    beginNum -= Constants.PAGE_SIZE_INT;
                }
            }
        }
        // Result of the shelve or delete request from httpRequest; the server's result message is
        // shown as a toast.
        if (callBackKey == 126) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String productJson = jsonObject.getString("product");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(productJson, IsNotSuccessBean.class);
                Toast.makeText(this, isNotSuccessBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                // The rows are kept only when status is an empty string. Otherwise the list is
                // requested again from index 1 in place of the rows shown.
                if (getStatus().equals("")) {
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    beginNum = 1;
                    productList(beginNum);
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Pull-to-refresh always reloads through productList from 1, which also drops any category
     * filter.
     */
    @Override
    public void onRefresh() {
        beginNum = 1;
        list.clear();
        // 获取网络开始
        productList(beginNum);
    }

    @Override
    public void onLoadMore() {
        // Advances the start by PAGE_SIZE_INT and asks for the next window with the same kind of
        // request that filled the list.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        if (isCategoryFilter) {
            getProductList(beginNum);
        } else {
            productList(beginNum);
        }
    }

    @Override
    public void onMyClick(int wPosition, int nPosition) {
        chooseProduct = list.get(wPosition);
        DialogManager.getInstance().showStoreShare(this, this,"1",list.get(wPosition).getSaleType());
    }

    /**
     * Wraps one product id in a product list and sends type as the function code under
     * PRODUCTFRAMEORDEL. The reply is handled under key 126.
     */
    private void httpRequest(String productId,String type) {
        PutOutGoods product = new PutOutGoods();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setFunctionCode(type);
        lists = new ArrayList<>();
        downProductList = new DownProductList();
        downProductList.setProductId(productId);
        lists.add(downProductList);
        product.setProductList(lists);
        Request<PutOutGoods> request = new Request<>();
        request.product = product;
        HttpHelper.generateRequest(this, request, "PRODUCTFRAMEORDEL", this, 126);
    }

    /**
     * Opens the confirm dialog with this activity as its click listener, then stores the row index
     * and action for the tv_confirm case to use.
     */
    @Override
    public void onClick(int position,String type) {
        DialogManager.getInstance().isNotCancleDown(this,this,type);
        this.position = position;
        lineAction = type;
    }

    @Override
    public void onGoodsClick(String name) {
        goodsPoupWindow.dismiss();
    }
}
