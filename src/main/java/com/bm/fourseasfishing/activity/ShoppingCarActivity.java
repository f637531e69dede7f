/*
 * Shows the signed-in member's cart in two sections, the store rows in cartList and the zy rows in
 * zyCartList, with two recommendation grids below them. getCartInfo sends a select request, and
 * onResponse routes every server reply by its callback key to rebuild lists, hide empty sections,
 * toast or store sku stock. The title button switches between a normal mode and an edit mode. In
 * normal mode, checking rows keeps totalPrice up to date. In edit mode the rows allow quantity
 * changes, deletion and adding to favourites. The all, store and zy checkboxes stay in step
 * through their listeners and the string flags allCheckedStatus, storrCheck and zyCheck, which the
 * inner ShoppingCarAdapter also writes.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.WantToBuyAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Cart;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.Product;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.SkuList;
import com.bm.fourseasfishing.model.WantToBuyList;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName:ShoppingCarActivity
 * @Description: 购物车界面
 */
public class ShoppingCarActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Title-bar text button that switches modes; onClick swaps its label between the edit and done
     * captions.
     */
    private TextView tv_second_right;
    private ListView lv_listView;
    private ListView zy_lv_listView;
    /**
     * Both store adapters wrap the same cartList object, so a flag or removal made through one
     * shows in the other; they stay null until a CARTLIST reply brings at least one store row.
     */
    private ShoppingCarAdapter mNormalAdapter;
    private ShoppingCarAdapter mEditAdapter;
    /**
     * False at start and flipped only at the end of the title-button branch of onClick; every
     * checkbox listener reads it to pick its edit or normal branch.
     */
    private boolean isEdit;
    private TextView tv_shopcart_collect;
    private CheckBox cb_allselect;
    private CheckBox cb_select_store;
    private CheckBox cb_select_zy;
    private TextView tv_heji;
    private TextView tv_total_price;
    /**
     * Sum of salePrice × count over checked rows in normal mode, kept up to date by
     * Util.add/Util.sub as boxes change, and shown as String.valueOf(totalPrice) with no currency
     * sign.
     */
    private Double totalPrice = 0.00;
    private TextView tv_buhanyufei;
    private TextView tv_settle;
    /**
     * Null until the first CARTLIST reply, which always leaves it a non-null list (empty when the
     * reply has none); the zy list below follows the same rule.
     */
    private List<ProductListBean> cartList;
    private List<ProductListBean> zyCartList;

    /**
     * Rows of the first recommendation grid, read by its click listener by position.
     */
    private ArrayList<WantToBuyList> wantToBuyList;
    private GridView gv_gridView;
    private GridView gv_gridView1;

    /**
     * Scratch list shared by favourites, settle and delete; each of them refills it from the
     * checked rows of both lists before use.
     */
    private List<ProductListBean> cartCheckList = null;
    private LinearLayout ll_line;
    private LinearLayout ll_line1;
    /**
     * skuList is filled by the reply with key 122; skuLists holds the sku ids sent by the bulk
     * delete.
     */
    private ArrayList<SkuList> skuList;
    private ArrayList<SkuList> skuLists;
    /**
     * Set by a row's plus button; getTotalInventory sends them and the key-122 reply matches
     * clickSkuId against the returned skus.
     */
    private String clickPruductId;
    private String clickShopId;
    private String clickSkuId;
    private TextView shopNameTextView;
    //是否选中全选按钮(1是 , 2否)
    private String allCheckedStatus = "1";
    /**
     * "2" is set by a row checkbox just before it unchecks its group box, so that group listener
     * leaves the other rows alone; "1" is restored when the group box is checked again.
     */
    private String storrCheck = "1";
    private String zyCheck = "1";
    /**
     * 1 after the all box selected everything in normal mode, 2 after it was cleared; the store
     * and zy listeners recompute the total only while it is 2, so the total already set by the all
     * box is not rebuilt.
     */
    private int isCheck = 2;
    /**
     * Last quantity set by a plus button, parsed from the row's count text.
     */
    private int currentCount;
    private ArrayList<ProductListBean> productListcollet;
    /**
     * Stock size and max number of the sku whose id equals clickSkuId, filled by the key-122
     * reply.
     */
    private String stockSize;
    private String maxmum;
    /**
     * Rows of the second recommendation grid.
     */
    private ArrayList<WantToBuyList> seeAndBuyList;
    private LinearLayout storeLayout;
    private LinearLayout zyLayout;

    /**
     * Binds every view, installs the three select-box listeners, then calls initTitleData and
     * initData, which starts the cart request.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_shopping_car);
        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        ll_line1 = (LinearLayout) findViewById(R.id.ll_line1);
        lv_listView = (ListView) findViewById(R.id.lv_listView);
        zy_lv_listView = (ListView) findViewById(R.id.zy_lv_listView);
        shopNameTextView = (TextView) findViewById(R.id.activity_shopping_car_fish_zy);
        gv_gridView = (GridView) findViewById(R.id.gv_gridView);
        gv_gridView1 = (GridView) findViewById(R.id.gv_gridView1);
        tv_shopcart_collect = (TextView) findViewById(R.id.tv_shopcart_collect);
        tv_shopcart_collect.setOnClickListener(this);
        tv_heji = (TextView) findViewById(R.id.tv_heji);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_buhanyufei = (TextView) findViewById(R.id.tv_buhanyufei);
        tv_settle = (TextView) findViewById(R.id.tv_settle);
        cb_allselect = (CheckBox) findViewById(R.id.cb_allselect);
        cb_select_store = (CheckBox) findViewById(R.id.cb_select_store);
        cb_select_zy = (CheckBox) findViewById(R.id.cb_select_zy);
        zyLayout = (LinearLayout) findViewById(R.id.activity_shopping_car_zy_layout);
        storeLayout = (LinearLayout) findViewById(R.id.activity_shopping_car_store_layout);
        //全选设置checkbox监听
        cb_allselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEdit) {
                    //全选多选被选中
                    if (cb_allselect.isChecked()) {
                        // The lists are null until the first CARTLIST reply, so each loop is
                        // guarded.
                        if (cartList != null && cartList.size() > 0) {
                            for (int i = 0; i < cartList.size(); i++) {
                                cartList.get(i).setChecked(true);
                            }
                            mEditAdapter.notifyDataSetChanged();
                        }

                        if (zyCartList != null && zyCartList.size() > 0) {
                            for (int i = 0; i < zyCartList.size(); i++) {
                                zyCartList.get(i).setChecked(true);
                            }
                            zyEditAdapter.notifyDataSetChanged();
                        }
                        // Set before the group boxes are checked, so a later uncheck of the all
                        // box clears rows again instead of being treated as a row-driven uncheck.
                        allCheckedStatus = "1";
                        // Checking a group box runs its own listener, which in edit mode marks the
                        // same rows again.
                        cb_select_store.setChecked(true);
                        cb_select_zy.setChecked(true);
                    } else {
                        //allCheckedStatus是否被设置全选按钮未选中的初始状态
                        if (!allCheckedStatus.equals("2")) {
                            // A "2" here means the all box was cleared because a group box or a
                            // row went unchecked, so the rows keep their current flags.
                            if (cartList != null && cartList.size() > 0) {
                                for (int i = 0; i < cartList.size(); i++) {
                                    cartList.get(i).setChecked(false);
                                }
                                mEditAdapter.notifyDataSetChanged();
                            }

                            if (zyCartList != null && zyCartList.size() > 0) {
                                for (int i = 0; i < zyCartList.size(); i++) {
                                    zyCartList.get(i).setChecked(false);
                                }
                                zyEditAdapter.notifyDataSetChanged();
                            }
                            cb_select_store.setChecked(false);
                            cb_select_zy.setChecked(false);
                        }
                    }

                } else {//全选单选被选中
                    if (cb_allselect.isChecked()) {
                        // Rebuilt from zero over every row. Example: store rows 12.5 × 2 and zy
                        // row 3 × 1 give 25.0 + 3.0 = 28.0, shown as "28.0".
                        totalPrice = 0.00;
                        if (cartList != null && cartList.size() > 0) {
                            Double zhiYouPrice = 0.0;
                            Double itemPrice;
                            for (int i = 0; i < cartList.size(); i++) {
                                if (!cartList.get(i).isChecked()) {
                                    cartList.get(i).setChecked(true);
                                }

                                // Price and count are strings on the bean; Double.valueOf throws
                                // NumberFormatException if either is not numeric.
                                itemPrice = Util.mul(Double.valueOf(cartList.get(i).getSalePrice()), Double.valueOf(cartList.get(i).getCount()));
                                totalPrice = Util.add(totalPrice, itemPrice);

                            }
                        }
                        if (zyCartList != null && zyCartList.size() > 0) {
                            Double zhiYouPrice = 0.0;
                            Double itemPrice;
                            for (int i = 0; i < zyCartList.size(); i++) {
                                if (!zyCartList.get(i).isChecked()) {
                                    zyCartList.get(i).setChecked(true);
                                }
                                itemPrice = Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()), Double.valueOf(zyCartList.get(i).getCount()));
                                totalPrice = Util.add(totalPrice, itemPrice);
                            }
                        }

                        if (mNormalAdapter != null) {
                            mNormalAdapter.notifyDataSetChanged();
                        }
                        if (zyNormalAdapter != null) {
                            zyNormalAdapter.notifyDataSetChanged();
                        }

                        // Set before the group boxes are checked below, so their listeners see 1
                        // and skip recomputing the total set here.
                        isCheck = 1;
                        tv_total_price.setText("" + String.valueOf(totalPrice));
                        allCheckedStatus = "1";
                        cb_select_store.setChecked(true);
                        cb_select_zy.setChecked(true);
                    } else {
                        if (!allCheckedStatus.equals("2")) {
                            if (cartList != null && cartList.size() > 0) {
                                for (int i = 0; i < cartList.size(); i++) {
                                    cartList.get(i).setChecked(false);
                                }
                                mNormalAdapter.notifyDataSetChanged();
                            }
                            if (zyCartList != null && zyCartList.size() > 0) {
                                for (int i = 0; i < zyCartList.size(); i++) {
                                    zyCartList.get(i).setChecked(false);
                                }
                                zyNormalAdapter.notifyDataSetChanged();
                            }
                            cb_select_store.setChecked(false);
                            cb_select_zy.setChecked(false);

                            // Every row was cleared above, so the total is reset rather than
                            // reduced row by row.
                            totalPrice = 0.00;
                            tv_total_price.setText("" + String.valueOf(totalPrice));
                        }
                        // Set even when the rows were kept, so the next check of a group box
                        // rebuilds the total.
                        isCheck = 2;
                    }
                }

            }
        });

        // Store-group listener: checking marks every store row, unchecking clears them unless
        // storrCheck is "2". Afterwards the all box is derived from the group boxes.
        cb_select_store.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEdit) {
                    if (cb_select_store.isChecked()) {
                        if (cartList != null && cartList.size() > 0) {
                            for (int i = 0; i < cartList.size(); i++) {
                                cartList.get(i).setChecked(true);
                            }
                            mEditAdapter.notifyDataSetChanged();
                        }
                        // Resets the row-driven marker so the next uncheck of this box clears rows
                        // again.
                        storrCheck = "1";
                    } else {
                        // Set first so that clearing the all box below does not reach into the zy
                        // rows.
                        allCheckedStatus = "2";
                        if (!storrCheck.equals("2")) {
                            if (cartList != null && cartList.size() > 0) {
                                for (int i = 0; i < cartList.size(); i++) {
                                    cartList.get(i).setChecked(false);
                                }
                                mEditAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if (cb_select_store.isChecked()) {

                        // Only when the all box did not already select everything; otherwise the
                        // total already includes these rows.
                        if (isCheck == 2) {
                            // Total = every store row plus the zy rows that are already checked.
                            // Example: store 10 × 1 and checked zy 4 × 2 give 10.0 + 8.0 = 18.0.
                            totalPrice = 0.00;
                            Double zhiYouPrice = 0.0;
                            Double itemPrice;
                            if (cartList != null && cartList.size() > 0) {
                                for (int i = 0; i < cartList.size(); i++) {
                                    if (!cartList.get(i).isChecked()) {
                                        cartList.get(i).setChecked(true);
                                    }

                                    itemPrice = Util.mul(Double.valueOf(cartList.get(i).getSalePrice()), Double.valueOf(cartList.get(i).getCount()));
                                    totalPrice = Util.add(totalPrice, itemPrice);

                                }


                                if (mNormalAdapter != null) {
                                    mNormalAdapter.notifyDataSetChanged();
                                }
                            }

                            if (zyCartList != null && zyCartList.size() > 0) {
                                for (int i = 0; i < zyCartList.size(); i++) {
                                    if (zyCartList.get(i).isChecked()) {
                                        itemPrice = Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()), Double.valueOf(zyCartList.get(i).getCount()));
                                        totalPrice = Util.add(totalPrice, itemPrice);
                                    }

                                }
                            }
                            tv_total_price.setText("" + String.valueOf(totalPrice));
                        }
                        storrCheck = "1";
                    } else {
                        allCheckedStatus = "2";
                        // "2" means a row's checkbox caused this uncheck, and that row already
                        // took its own subtotal off the total.
                        if (!storrCheck.equals("2")) {
                            if (cartList != null && cartList.size() > 0) {
                                Double zhiYouPrice = 0.0;
                                Double itemPrice;
                                for (int i = 0; i < cartList.size(); i++) {
                                    cartList.get(i).setChecked(false);

                                    itemPrice = Util.mul(Double.valueOf(cartList.get(i).getSalePrice()), Double.valueOf(cartList.get(i).getCount()));
                                    // Every store row's subtotal is subtracted from the running
                                    // total while its flag is cleared.
                                    totalPrice = Util.sub(totalPrice, itemPrice);
                                }

                                mNormalAdapter.notifyDataSetChanged();
                                tv_total_price.setText("" + String.valueOf(totalPrice));
                            }
                        }
                    }


                }
                // Derives the all box from whichever sections have rows: both group boxes when
                // both have rows, otherwise the one non-empty section's box. With both empty the
                // all box is left as it is.
                if (cartList.size() > 0 && zyCartList.size() > 0) {
                    if (cb_select_zy.isChecked() && cb_select_store.isChecked()) {
                        cb_allselect.setChecked(true);
                    } else {
                        cb_allselect.setChecked(false);
                    }

                } else if (cartList.size() > 0 && zyCartList.size() == 0) {
                    if (cb_select_store.isChecked()) {
                        cb_allselect.setChecked(true);
                    } else {
                        cb_allselect.setChecked(false);
                    }
                } else if (cartList.size() == 0 && zyCartList.size() > 0) {
                    if (cb_select_zy.isChecked()) {
                        cb_allselect.setChecked(true);
                    } else {
                        cb_allselect.setChecked(false);
                    }
                }

            }
        });

        // Zy-group listener; it follows the store listener above with zyCartList, zyCheck and the
        // zy adapters in their places.
        cb_select_zy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEdit) {
                    if (cb_select_zy.isChecked()) {
                        if (zyCartList != null && zyCartList.size() > 0) {
                            for (int i = 0; i < zyCartList.size(); i++) {
                                zyCartList.get(i).setChecked(true);
                            }
                            zyEditAdapter.notifyDataSetChanged();
                        }
                        zyCheck = "1";
                    } else {
                        allCheckedStatus = "2";
                        if (!zyCheck.equals("2")) {
                            if (zyCartList != null && zyCartList.size() > 0) {
                                for (int i = 0; i < zyCartList.size(); i++) {
                                    zyCartList.get(i).setChecked(false);
                                }
                                zyEditAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if (cb_select_zy.isChecked()) {

                        // As in the store listener: runs only when the all box did not already
                        // select everything, and sums every zy row plus the already checked store
                        // rows.
                        if (isCheck == 2) {
                            totalPrice = 0.00;
                            Double zhiYouPrice = 0.0;
                            Double itemPrice;
                            if (zyCartList != null && zyCartList.size() > 0) {
                                for (int i = 0; i < zyCartList.size(); i++) {
                                    if (!zyCartList.get(i).isChecked()) {
                                        zyCartList.get(i).setChecked(true);
                                    }

                                    itemPrice = Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()), Double.valueOf(zyCartList.get(i).getCount()));
                                    totalPrice = Util.add(totalPrice, itemPrice);
                                }
                                if (zyNormalAdapter != null) {
                                    zyNormalAdapter.notifyDataSetChanged();
                                }
                            }

                            if (cartList != null && cartList.size() > 0) {
                                for (int i = 0; i < cartList.size(); i++) {

                                    if (cartList.get(i).isChecked()) {
                                        itemPrice = Util.mul(Double.valueOf(cartList.get(i).getSalePrice()), Double.valueOf(cartList.get(i).getCount()));
                                        totalPrice = Util.add(totalPrice, itemPrice);
                                    }
                                }
                            }
                            tv_total_price.setText("" + String.valueOf(totalPrice));
                        }
                        zyCheck = "1";
                    } else {
                        allCheckedStatus = "2";
                        // "2" means a zy row's checkbox triggered this and has already taken its
                        // own subtotal off the total.
                        if (!zyCheck.equals("2")) {
                            if (zyCartList != null && zyCartList.size() > 0) {
                                Double zhiYouPrice = 0.0;
                                Double itemPrice;
                                for (int i = 0; i < zyCartList.size(); i++) {
                                    zyCartList.get(i).setChecked(false);
                                    itemPrice = Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()), Double.valueOf(zyCartList.get(i).getCount()));
                                    // Each zy row's subtotal comes off the running total as its
                                    // flag is cleared.
                                    totalPrice = Util.sub(totalPrice, itemPrice);
                                }

                                zyNormalAdapter.notifyDataSetChanged();
                                tv_total_price.setText("" + String.valueOf(totalPrice));
                            }
                        }
                    }
                }
                // Same rule as in the store listener: the all box follows the group boxes of the
                // sections that have rows.
                if (cartList.size() > 0 && zyCartList.size() > 0) {
                    if (cb_select_zy.isChecked() && cb_select_store.isChecked()) {
                        cb_allselect.setChecked(true);
                    } else {
                        cb_allselect.setChecked(false);
                    }

                } else if (cartList.size() > 0 && zyCartList.size() == 0) {
                    if (cb_select_store.isChecked()) {
                        cb_allselect.setChecked(true);
                    } else {
                        cb_allselect.setChecked(false);
                    }
                } else if (cartList.size() == 0 && zyCartList.size() > 0) {
                    if (cb_select_zy.isChecked()) {
                        cb_allselect.setChecked(true);
                    } else {
                        cb_allselect.setChecked(false);
                    }
                }

            }
        });

        // Title setup first, so tv_settle has its listener before cart data arrives.
        initTitleData();
        initData();
    }

    /**
     * Shows a zero total with the currency sign and sends the first cart request; the lists are
     * filled later in onResponse.
     */
    private void initData() {
        tv_total_price.setText("￥0.00");
        totalPrice = 0.00;
        cb_allselect.setChecked(false);
        getCartInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks for cart rows 1 to 1000 with an empty sku list; the reply comes back to onResponse
     * under ConstantsKey.CARTLIST.
     */
    private void getCartInfo() {
        Cart cart = new Cart();
        cart.setMemberId(myApp.getUser_2().memberId);
        Log.i("1111111111111", myApp.getUser_2().memberId.toString() + "111111111111111");

        cart.setChannel(Constants.Channel);
        cart.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        cart.setFunctionCode("select");
        cart.setBeginNum("1");
        cart.setEndNum("1000");
        ArrayList<SkuList> skuLists = new ArrayList<>();
        cart.setSkuList(skuLists);
        Request<Cart> request = new Request<>();
        request.cart = cart;
        HttpHelper.generateRequest(this, request, "CARTLIST", this, ConstantsKey.CARTLIST);
    }

    /**
     * @Description:初始化标题栏
     */
    private void initTitleData() {
        setTitleName("购物车");
        ImageButton ib_right = findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.xiaoxi_shoppingcar);
        ib_right.setOnClickListener(this);
        // Starts with the edit caption; onClick compares nothing against it but swaps it together
        // with isEdit.
        tv_second_right = findTextViewById(R.id.tv_second_right);
        TextView tv_right = findTextViewById(R.id.tv_right);
        tv_second_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_second_right.setText("编辑");
        tv_second_right.setOnClickListener(this);
        // tv_settle's caption, not isEdit, decides in onClick whether a tap settles or deletes.
        tv_settle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_second_right://右上角的编辑
                // Leaving edit mode: the normal adapters come back, the totals show, and every row
                // flag and group box is cleared.
                if (isEdit == true) {
                    //变成不可编辑
                    tv_second_right.setText("编辑");
                    tv_shopcart_collect.setVisibility(View.GONE);
                    tv_heji.setVisibility(View.VISIBLE);
                    tv_total_price.setVisibility(View.VISIBLE);
                    tv_buhanyufei.setVisibility(View.VISIBLE);
                    tv_settle.setText("结算");
                    // A section that had no rows has a null adapter here, so its list is given no
                    // adapter.
                    lv_listView.setAdapter(mNormalAdapter);
                    zy_lv_listView.setAdapter(zyNormalAdapter);

                    // Unchecked while isEdit is still true, so the all-box listener runs its edit
                    // branch and leaves the price alone.
                    cb_allselect.setChecked(false);
                    if (cartList != null && cartList.size() != 0) {
                        for (int i = 0; i < cartList.size(); i++) {
                            // Writes the bean field directly; no listener fires, and the adapters
                            // redraw from it on notify.
                            cartList.get(i).isChecked = false;
                        }
                        mEditAdapter.notifyDataSetChanged();
                        cb_select_store.setChecked(false);
                    }

                    if (zyCartList != null && zyCartList.size() != 0) {
                        for (int i = 0; i < zyCartList.size(); i++) {
                            zyCartList.get(i).isChecked = false;
                        }
                        zyEditAdapter.notifyDataSetChanged();
                        cb_select_zy.setChecked(false);
                    }

                } else {
                    //变成可编辑
                    cb_allselect.setChecked(false);
                    tv_second_right.setText("完成");
                    tv_shopcart_collect.setVisibility(View.VISIBLE);
                    tv_heji.setVisibility(View.INVISIBLE);
                    tv_total_price.setVisibility(View.INVISIBLE);
                    tv_buhanyufei.setVisibility(View.INVISIBLE);
                    lv_listView.setAdapter(mEditAdapter);
                    zy_lv_listView.setAdapter(zyEditAdapter);
                    tv_settle.setText("删除");
                    if (cartList != null && cartList.size() != 0) {
                        for (int i = 0; i < cartList.size(); i++) {
                            cartList.get(i).isChecked = false;
                        }
                        mNormalAdapter.notifyDataSetChanged();
                        cb_select_store.setChecked(false);
                    }
                    if (zyCartList != null && zyCartList.size() != 0) {
                        for (int i = 0; i < zyCartList.size(); i++) {
                            zyCartList.get(i).isChecked = false;
                        }
                        zyNormalAdapter.notifyDataSetChanged();
                        cb_select_zy.setChecked(false);
                    }

                    // Shown with the currency sign, while later updates show the raw number such
                    // as "28.0".
                    tv_total_price.setText("￥0.00");
                    totalPrice = 0.00;
                }
                // Flipped last, after the setChecked calls above, so the listeners they trigger
                // still see the old mode.
                isEdit = !isEdit;
                break;
            case R.id.tv_shopcart_collect://添加到收藏
                // Both lists must be loaded. cartCheckList gathers the checked rows of both lists;
                // the request is built from them and the list is cleared.
                if (cartList != null && zyCartList != null) {
                    if (cartCheckList == null) {
                        cartCheckList = new ArrayList<>();
                    }
                    cartCheckList.clear();
                    if (cartList.size() > 0) {
                        for (int i = 0; i < cartList.size(); i++) {
                            if (cartList.get(i).isChecked) {
                                cartCheckList.add(cartList.get(i));
                            }
                        }
                    }
                    if (zyCartList.size() > 0) {
                        for (int i = 0; i < zyCartList.size(); i++) {
                            if (zyCartList.get(i).isChecked) {
                                cartCheckList.add(zyCartList.get(i));
                            }
                        }
                    }
                    // Only the checked rows of both lists are in cartCheckList at this point.
                    if (cartCheckList != null && cartCheckList.size() > 0) {
                        // Built from the checked rows. Each entry carries shop, sku and product ids
                        // with an empty count.
                        productListcollet = new ArrayList<>();
                        for (int i = 0; i < cartCheckList.size(); i++) {
                            if (cartCheckList.get(i).isChecked()) {
                                // A new bean per row carries just the shop, sku and product ids,
                                // with an empty count string.
                                ProductListBean product = new ProductListBean();
                                product.setShopId(cartCheckList.get(i).getShopId());
                                product.setSkuId(cartCheckList.get(i).getSkuId());
                                product.setProductId(cartCheckList.get(i).getProductId());
                                product.setCount("");
                                productListcollet.add(product);
                            }
                        }

                        CartCollect cartCollect = new CartCollect();
                        cartCollect.setMemberId(myApp.getUser_2().memberId);
                        cartCollect.setChannel(Constants.Channel);
                        cartCollect.setDeviceNo(PhoneInfoUtils.getIMEI(this));
                        cartCollect.setFunctionCode("COLLECT");
                        cartCollect.setProductList(productListcollet);
                        Request<CartCollect> request = new Request<>();
                        request.cartCollect = cartCollect;
                        // The reply arrives in onResponse under key 209, which only shows a
                        // success toast.
                        HttpHelper.generateRequest(this, request, "CARTCOLLECTCADD", this, 209);
                        // Cleared after the request is built; productListcollet holds its own
                        // beans, so the request is unaffected.
                        cartCheckList.clear();

                    } else {
                        ToastUtil.showShort(this, "请先选择商品");
                    }
                } else {
                    ToastUtil.showShort(this, "购物车无商品");
                }

                break;
            case R.id.tv_settle://结算

                // The caption was set when the mode was toggled: the settle caption in normal
                // mode, the delete caption in edit mode.
                if (tv_settle.getText().toString().equals("结算")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromShoppingcar", true);
                    OrderDetailsBean order = new OrderDetailsBean();
                    // Taken from the displayed text, so it is either "￥0.00" or a raw number such
                    // as "28.0".
                    order.setTotalPremium(tv_total_price.getText().toString());
                    // A fresh list, since the order bean keeps a reference to it after the bundle
                    // is built.
                    cartCheckList = new ArrayList<>();
                    if (cartList != null) {
                        for (int i = 0; i < cartList.size(); i++) {
                            if (cartList.get(i).isChecked) {
                                cartCheckList.add(cartList.get(i));
                            }
                        }
                        // zyCartList is set in the same reply as cartList, so it is non-null
                        // whenever cartList is.
                        for (int i = 0; i < zyCartList.size(); i++) {
                            if (zyCartList.get(i).isChecked) {
                                cartCheckList.add(zyCartList.get(i));
                            }
                        }

                        order.setProductList(cartCheckList);
                        bundle.putBoolean("isFromShoppingcar", true);
                        bundle.putSerializable("order", order);

                        if (cartCheckList != null && cartCheckList.size() > 0) {
                            // ConfirmOrderActivity receives the order and the isFromShoppingcar
                            // flag only when at least one row is checked.
                            openActivity(ConfirmOrderActivity.class, bundle);
                        } else {
                            ToastUtil.showShort(this, "请先选择商品");
                        }
                    } else {
                        ToastUtil.showShort(this, "购物车无商品");
                    }
                } else if (tv_settle.getText().toString().equals("删除")) {

                    // Delete: checked rows are removed from the local lists first, then one
                    // request deletes their skus on the server.
                    if (cartList != null) {
                        if (cartCheckList == null) {
                            cartCheckList = new ArrayList<>();
                        }
                        cartCheckList.clear();
                        // Removing while walking forward needs the index to stay put after each
                        // removal. Example: A and B checked, C not; i=0 removes A, B moves to 0, i
                        // becomes −1 then 0 and B is removed next, leaving C.
                        for (int i = 0; i < cartList.size(); i++) {
                            if (cartList.get(i).isChecked) {
                                cartCheckList.add(cartList.get(i));
                                cartList.remove(i);
                                // stay on the index that now holds the next item
                                i--;
                            }
                        }
                        for (int i = 0; i < zyCartList.size(); i++) {
                            if (zyCartList.get(i).isChecked) {
                                cartCheckList.add(zyCartList.get(i));
                                zyCartList.remove(i);
                                i--;
                            }
                        }
                        if (cartCheckList != null && cartCheckList.size() > 0) {

                            // Walks backwards, so the sku ids go out in reverse of the order in
                            // which the rows were gathered.
                            skuLists = new ArrayList<>();
                            for (int i = cartCheckList.size() - 1; i >= 0; i--) {

                                if (cartCheckList.get(i).isChecked()) {
                                    SkuList sku = new SkuList();
                                    sku.setSkuId(cartCheckList.get(i).getSkuId());
                                    skuLists.add(sku);
                                }
                            }
                            // The rows are already gone from the lists, so the screen updates
                            // before the server replies.
                            if (mEditAdapter != null) {
                                mEditAdapter.notifyDataSetChanged();
                            }
                            if (zyEditAdapter != null) {
                                zyEditAdapter.notifyDataSetChanged();
                            }

                            Cart cart = new Cart();
                            cart.setMemberId(myApp.getUser_2().memberId);
                            cart.setChannel(Constants.Channel);
                            cart.setDeviceNo(PhoneInfoUtils.getIMEI(this));
                            cart.setFunctionCode("delete");
                            cart.setBeginNum("1");
                            cart.setEndNum("10");
                            cart.setSkuList(skuLists);
                            Request<Cart> request = new Request<>();
                            request.cart = cart;
                            // The reply arrives under key 216, which hides the sections that are
                            // now empty.
                            HttpHelper.generateRequest(this, request, "CARTLIST", this, 216);
                        } else {
                            ToastUtil.showShort(this, "无选中商品");
                        }

                    } else {
                        ToastUtil.showShort(this, "请先选择商品");
                    }

                } else {
                    ToastUtil.showShort(this, "购物车无商品");
                }
                break;
            // Messages button: opens MessageActivity only when myApp.huanXinIsLogin is set,
            // otherwise shows a toast.
            case R.id.ib_right:
                // Messages open only when myApp.huanXinIsLogin is set. Otherwise a toast explains
                // that messaging is unavailable.
                if (myApp.huanXinIsLogin) {
                    openActivity(MessageActivity.class);
                } else {
                    ToastUtil.showLong(this, "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
                }
                break;
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.CARTLIST) {
            try {
                Log.e("dinglp", response);
                JSONObject obj = new JSONObject(response);
                // getString throws JSONException if "cart" is missing; the catch below logs it and
                // the lists stay as they were.
                String strCart = obj.getString("cart");
                Cart cart = gson.fromJson(strCart, Cart.class);
                shopNameTextView.setText(cart.getShopName());
                Log.i("1111111111112", myApp.getUser_2().memberId.toString() + "111111111111112");
                // A missing list becomes empty, and the adapters are built only when there are
                // rows, so an empty section keeps its old or null adapters.
                cartList = cart.getCartList();
                if (cartList == null) {
                    cartList = new ArrayList<ProductListBean>();
                }
                if (cartList != null && cartList.size() > 0) {
                    mNormalAdapter = new ShoppingCarAdapter(this, cartList, R.layout.item_shopping_car, false, 1);
                    mEditAdapter = new ShoppingCarAdapter(this, cartList, R.layout.item_shopping_car_item, true, 1);
                    lv_listView.setAdapter(mNormalAdapter);
                }
                zyCartList = cart.getZy_cartList();
                if (zyCartList == null) {
                    zyCartList = new ArrayList<ProductListBean>();
                }
                if (zyCartList != null && zyCartList.size() > 0) {
                    zyNormalAdapter = new ShoppingCarAdapter(this, zyCartList, R.layout.item_shopping_car, false, 2);
                    zyEditAdapter = new ShoppingCarAdapter(this, zyCartList, R.layout.item_shopping_car_item, true, 2);
                    zy_lv_listView.setAdapter(zyNormalAdapter);
                }
                // A list missing from the reply was taken as empty above. A section with no rows is
                // hidden together with its header.
                if (zyCartList.size() != 0) {
                    zyLayout.setVisibility(View.VISIBLE);
                    zy_lv_listView.setVisibility(View.VISIBLE);
                } else {
                    zyLayout.setVisibility(View.GONE);
                    zy_lv_listView.setVisibility(View.GONE);
                }
                if (cartList.size() != 0) {
                    storeLayout.setVisibility(View.VISIBLE);
                    lv_listView.setVisibility(View.VISIBLE);
                } else {
                    storeLayout.setVisibility(View.GONE);
                    lv_listView.setVisibility(View.GONE);
                }
                // Tapping a grid item opens the product detail only when its saleStatus is "1";
                // otherwise a toast says the product is off sale.
                wantToBuyList = cart.getWantToBuyList();
                if (wantToBuyList != null && wantToBuyList.size() > 0) {
                    WantToBuyAdapter adapter = new WantToBuyAdapter(this, wantToBuyList, R.layout.item_shoppin_car_grid);
                    gv_gridView.setAdapter(adapter);
                    gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (wantToBuyList.get(position).getSaleStatus().equals("1")) {
                                Bundle b = new Bundle();
                                b.putString("productId", wantToBuyList.get(position).getProductId());
                                openActivity(CommodityDetailActivity.class, b);
                            } else {
                                ToastUtil.showShort(ShoppingCarActivity.this, "该商品已经下架");
                            }
                        }
                    });
                } else {
                    // With no recommendations the grid's header line is hidden; it is never shown
                    // again in this activity.
                    ll_line.setVisibility(View.GONE);
                }

                // Second grid, handled the same way as the first.
                seeAndBuyList = cart.getSeeAndBuyList();
                if (seeAndBuyList != null && seeAndBuyList.size() > 0) {
                    WantToBuyAdapter adapter1 = new WantToBuyAdapter(this, seeAndBuyList, R.layout.item_shoppin_car_grid);
                    gv_gridView1.setAdapter(adapter1);
                    gv_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (seeAndBuyList.get(position).getSaleStatus().equals("1")) {
                                Bundle b = new Bundle();
                                b.putString("productId", seeAndBuyList.get(position).getProductId());
                                openActivity(CommodityDetailActivity.class, b);
                            } else {
                                ToastUtil.showShort(ShoppingCarActivity.this, "该商品已经下架");
                            }
                        }
                    });
                } else {
                    ll_line1.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // Reply to a delete. The local lists were already trimmed before the request, so their
        // sizes here match the rows left on screen.
        if (callBackKey == 216) {
            if (zyCartList.size() == 0) {
                zyLayout.setVisibility(View.GONE);
            }
            if (cartList.size() == 0) {
                storeLayout.setVisibility(View.GONE);
            }
            // When both sections are empty, both recommendation grids and their header lines are
            // hidden too.
            if (cartList.size() == 0 && zyCartList.size() == 0) {
                ll_line.setVisibility(View.GONE);
                ll_line1.setVisibility(View.GONE);
                gv_gridView.setVisibility(View.GONE);
                gv_gridView1.setVisibility(View.GONE);
            }
        }
        if (callBackKey == 209) {

            ToastUtil.showShort(this, "添加收藏成功");
        }
        // Reply to getTotalInventory: looks up the sku whose id equals clickSkuId and keeps its
        // stock size and max number; if several match, the last one wins.
        if (callBackKey == 122) {
            try {

                JSONObject obj = new JSONObject(response);
                String strSkuList = obj.getString("skuList");
                Gson gson = new Gson();
                skuList = gson.fromJson(strSkuList, new TypeToken<ArrayList<SkuList>>() {
                }.getType());
                for (int i = 0; i < skuList.size(); i++) {
                    if (clickSkuId.equals(skuList.get(i).getSkuId())) {
                        stockSize = skuList.get(i).getStockSize();
                        maxmum = skuList.get(i).getMaxNum();
                    }
                }

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * @Description:商品的总库存
     */
    private void getTotalInventory() {
        // Sends the shop and product ids recorded by the last plus tap; the reply is handled under
        // key 122.
        Product product = new Product();
        product.setMemberId(myApp.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        product.setShopId(clickShopId);
        product.setProductId(clickPruductId);
        Request<Product> request = new Request<>();
        request.product = product;
        HttpHelper.generateRequest(this, request, "PRODUCRSKUPROP", this, 122);
    }

    /**
     * The zy section's pair of adapters, built over zyCartList with type 2 in the CARTLIST reply.
     */
    private ShoppingCarAdapter zyEditAdapter;
    private ShoppingCarAdapter zyNormalAdapter;

    /**
     * @ClassName: ShoppingCarAdapter
     * @Description: 购物车列表的适配器
     */
    public class ShoppingCarAdapter extends BaseCommonAdapter<ProductListBean> {
        /**
         * Fixed per adapter instance; separate from the activity's isEdit and decides which row
         * layout convert fills.
         */
        private boolean isEdit;
        /**
         * The very list the activity holds, so a removal from cartList or zyCartList is seen here
         * by position.
         */
        private List<ProductListBean> mDatas;
        private int type;
        private Context context;

        /**
         * @param mContext     context
         * @param mDatas       列表数据
         * @param itemLayoutId 列表项布局文件
         * @param isEditstatus 是否为编辑状态
         * @param type         1 店铺商品列表, 其他为 zy 商品列表
         */
        public ShoppingCarAdapter(Context mContext, List<ProductListBean> mDatas, int itemLayoutId, boolean isEditstatus, int type) {
            super(mContext, mDatas, itemLayoutId);
            this.isEdit = isEditstatus;
            this.mDatas = mDatas;
            context = mContext;
            this.type = type;
        }

        @Override
        public void convert(ViewHolder helper, final ProductListBean item, final int position) {
            ImageView iv_img = helper.getView(R.id.iv_img);

            // Opens the product detail only for saleStatus "1"; otherwise shows the off-sale
            // toast.
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDatas.get(position).getSaleStatus().equals("1")) {
                        Bundle b = new Bundle();
                        b.putString("productId", mDatas.get(position).getProductId());
                        openActivity(CommodityDetailActivity.class, b);
                    } else {
                        ToastUtil.showShort(ShoppingCarActivity.this, "该商品已经下架");
                    }

                }
            });
            final String imageUrl = item.getImageUrl();
            if (isEdit == true) {//编辑的时候，即选择多少款商品
                TextView deleteTextView = helper.getView(R.id.item_shopping_delete);
                deleteTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap that Utils.isFastClick reports as repeated is ignored. Otherwise
                        // the row is removed from its list and the screen, then the server delete
                        // for its sku is sent.
                        if (Utils.isFastClick()) {
                            return;
                        }
                        // type picks which activity list loses the row; position is the index the
                        // row had when it was bound.
                        if (type == 1) {
                            cartList.remove(position);
                            mEditAdapter.notifyDataSetChanged();
                        } else {
                            zyCartList.remove(position);
                            zyEditAdapter.notifyDataSetChanged();
                        }
                        Cart cart = new Cart();
                        cart.setMemberId(myApp.getUser_2().memberId);
                        cart.setChannel(Constants.Channel);
                        cart.setDeviceNo(PhoneInfoUtils.getIMEI(context));
                        cart.setFunctionCode("delete");
                        cart.setBeginNum("1");
                        cart.setEndNum("10");
                        SkuList sku = new SkuList();
                        sku.setSkuId(item.getSkuId());
                        ArrayList<SkuList> skuLists = new ArrayList<>();
                        skuLists.add(sku);
                        cart.setSkuList(skuLists);
                        Request<Cart> request = new Request<>();
                        request.cart = cart;
                        HttpHelper.generateRequest(ShoppingCarActivity.this, request, "CARTLIST", ShoppingCarActivity.this, 216);

                    }
                });
                final CheckBox cb_select1 = helper.getView(R.id.cb_select1);
                // Views are reused, so the box is reset from the bean every time a row is bound.
                if (item.isChecked()) {
                    cb_select1.setChecked(true);
                } else {
                    cb_select1.setChecked(false);
                }
                final TextView tv_count = helper.getView(R.id.tv_count);
                final ImageView iv_subtraction = helper.getView(R.id.iv_subtraction);
                final ImageView iv_plus = helper.getView(R.id.iv_plus);
                if (imageUrl != null) {
                    Glide.with(mContext).load(imageUrl).asBitmap().into(iv_img);
                } else {
                    iv_img.setImageResource(R.drawable.moren);
                }
                TextView tv_edit_shopcar_color = helper.getView(R.id.tv_edit_shopcar_color);
                tv_edit_shopcar_color.setText("颜色 :" + item.getColorName());
                tv_count.setText(item.getCount());
                iv_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the current count from the row's text, adds one and writes it back
                        // to the bean and the view. The product, shop and sku ids are recorded for
                        // getTotalInventory.
                        currentCount = Integer.parseInt(tv_count.getText().toString());
                        currentCount = currentCount + 1;
                        clickPruductId = item.getProductId();
                        clickShopId = item.getShopId();
                        clickSkuId = item.getSkuId();
                        item.setCount(currentCount + "");
                        tv_count.setText(currentCount + "");

                    }
                });

                iv_subtraction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus clamps at one. Example: "1" becomes 0, then 1 again, so the count
                        // never drops below one.
                        int count = Integer.parseInt(tv_count.getText().toString());
                        count--;
                        if (count < 1) {
                            count = 1;
                        }
                        item.setCount(count + "");
                        tv_count.setText(count + "");

                    }
                });

                cb_select1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this row, then syncs the group box. allChecked ends true only
                        // when every row in this list is checked. Unchecking sets allCheckedStatus
                        // and the group flag to "2" first, so the listeners clear only their own
                        // box.
                        if (item.isChecked()) {
                            item.setChecked(false);
                            boolean allChecked = true;
                            // allChecked stays true only if no row in this adapter's list has its
                            // flag cleared.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked == false) {
                                    allChecked = false;
                                }
                            }
                            if (!allChecked) {
                                allCheckedStatus = "2";
                                if (type == 1) {
                                    storrCheck = "2";
                                    cb_select_store.setChecked(false);
                                } else {
                                    zyCheck = "2";
                                    cb_select_zy.setChecked(false);
                                }
                            }
                            // The all box is cleared whenever either group box is unchecked.
                            if (!cb_select_store.isChecked() || !cb_select_zy.isChecked()) {
                                cb_allselect.setChecked(false);
                            }
                        } else {
                            item.setChecked(true);
                            boolean allChecked = true;
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked == false) {
                                    allChecked = false;
                                }
                            }
                            // Checking the group box fires its listener, which marks every row of
                            // this list; here they are all already checked.
                            if (allChecked == true) {
                                if (type == 1) {
                                    cb_select_store.setChecked(true);
                                } else {
                                    cb_select_zy.setChecked(true);
                                }

                            }
                            // The all box is checked only when both group boxes are checked.
                            if (cb_select_store.isChecked() && cb_select_zy.isChecked()) {
                                cb_allselect.setChecked(true);
                            }
                        }

                    }
                });
               

            } else {//非编辑的时候，单个显示商品的购买属性

                // Normal mode: the row shows name, image, colour, price and quantity, and checking
                // it changes the running total.
                TextView tv_delete_product = helper.getView(R.id.tv_delete_product);
                CheckBox cb_select = helper.getView(R.id.cb_select);
                if (item.isChecked()) {
                    cb_select.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                }
                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(item.getProductName());
                if (imageUrl != null) {
                    Glide.with(mContext).load(imageUrl).asBitmap().into(iv_img);
                } else {
                    iv_img.setImageResource(R.drawable.moren);
                }
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDatas.get(position).getSaleStatus().equals("1")) {
                            Bundle b = new Bundle();
                            b.putString("productId", mDatas.get(position).getProductId());
                            openActivity(CommodityDetailActivity.class, b);
                        } else {
                            ToastUtil.showShort(ShoppingCarActivity.this, "该商品已经下架");
                        }
                    }
                });
                TextView tv_style = helper.getView(R.id.tv_style);
                tv_style.setText("颜色 :" + item.getColorName());
                TextView tv_shopcart_price = helper.getView(R.id.tv_shopcart_price);
                tv_shopcart_price.setText("￥" + item.getSalePrice());
                TextView tv_shopcart_count = helper.getView(R.id.tv_shopcart_count);
                tv_shopcart_count.setText("x" + item.getCount());
                tv_delete_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isFastClick()) {
                            return;
                        }
                        // A checked row's subtotal comes off the total before the row is removed.
                        // Example: total 28.0 minus 12.5 × 2 gives 3.0.
                        if (item.isChecked()) {
                            Double itemPrice = Util.mul(Double.valueOf(item.getSalePrice()), Double.valueOf(item.getCount()));
                            totalPrice = Util.sub(totalPrice, itemPrice);
                            tv_total_price.setText("" + String.valueOf(totalPrice));
                        }
                        // Removed from the list the adapter shares, then the same single-sku
                        // delete as in edit mode is sent with key 216.
                        if (type == 1) {
                            cartList.remove(position);
                            mNormalAdapter.notifyDataSetChanged();
                        } else {
                            zyCartList.remove(position);
                            zyNormalAdapter.notifyDataSetChanged();
                        }

                        Cart cart = new Cart();
                        cart.setMemberId(myApp.getUser_2().memberId);
                        cart.setChannel(Constants.Channel);
                        cart.setDeviceNo(PhoneInfoUtils.getIMEI(context));
                        cart.setFunctionCode("delete");
                        cart.setBeginNum("1");
                        cart.setEndNum("10");
                        SkuList sku = new SkuList();
                        sku.setSkuId(item.getSkuId());
                        ArrayList<SkuList> skuLists = new ArrayList<>();
                        skuLists.add(sku);
                        cart.setSkuList(skuLists);
                        Request<Cart> request = new Request<>();
                        request.cart = cart;
                        HttpHelper.generateRequest(ShoppingCarActivity.this, request, "CARTLIST", ShoppingCarActivity.this, 216);

                    }
                });
                cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking subtracts this row's price × count from totalPrice and shows
                        // the new sum before the group boxes are synced.
                        if (item.isChecked()) {
                            boolean allChecked = true;
                            item.setChecked(false);

                            // Example: total 18.0, row 4 × 2, new total 10.0.
                            Double itemPrice = Util.mul(Double.valueOf(item.getSalePrice()), Double.valueOf(item.getCount()));
                            totalPrice = Util.sub(totalPrice, itemPrice);

                            tv_total_price.setText("" + String.valueOf(totalPrice));

                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked == false) {
                                    allChecked = false;
                                }
                            }
                            // Marks the uncheck as row-driven, so the group listener leaves the
                            // other rows checked and does not subtract their subtotals.
                            if (allChecked == false) {
                                allCheckedStatus = "2";
                                if (type == 1) {
                                    storrCheck = "2";
                                    cb_select_store.setChecked(false);
                                } else {
                                    zyCheck = "2";
                                    cb_select_zy.setChecked(false);
                                }
                            }
                            if (!cb_select_store.isChecked() || !cb_select_zy.isChecked()) {
                                cb_allselect.setChecked(false);
                            }
                        } else {
                            item.setChecked(true);
                            boolean allChecked = true;
                            // Checking adds this row's subtotal. Example: total 10.0 plus row 4 ×
                            // 2 gives 18.0.
                            Double itemPrice = Util.mul(Double.valueOf(item.getSalePrice()), Double.valueOf(item.getCount()));
                            totalPrice = Util.add(totalPrice, itemPrice);

                            tv_total_price.setText("" + String.valueOf(totalPrice));

                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked == false) {
                                    allChecked = false;
                                }
                            }
                            // When every row is now checked, the group box is checked. Its
                            // listener sees isCheck and, if it is 2, rebuilds the total from the
                            // rows.
                            if (allChecked == true) {
                                if (type == 1) {
                                    cb_select_store.setChecked(true);
                                } else {
                                    cb_select_zy.setChecked(true);
                                }

                            }
                            if (cb_select_store.isChecked() && cb_select_zy.isChecked()) {
                                cb_allselect.setChecked(true);
                            }
                        }

                    }
                });

            }
        }
    }

}
