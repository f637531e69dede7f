/*
 * Shows a shopping cart split into two row lists, cartList and zyCartList, each in its own
 * ListView that switches between a normal and an edit ShoppingCarAdapter built over the same list.
 * Requests go out through HttpHelper with this fragment as listener, and every reply comes back to
 * onResponse, which branches on the callback key: cart load, delete, collect, SKU data or cart
 * update. Selection lives in each row's checked flag and is mirrored by three checkboxes whose
 * listeners cascade into one another, while totalPrice is kept up to date by adding or subtracting
 * price times count. In edit mode, count changes and SKU picks from the popup queue up in
 * upateProductList until the done button sends them.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.activity.ConfirmOrderActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.activity.MessageActivity;
import com.bm.fourseasfishing.adapter.FlowAdapter;
import com.bm.fourseasfishing.adapter.WantToBuyAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Cart;
import com.bm.fourseasfishing.model.CartCollect;
import com.bm.fourseasfishing.model.CartUpdate;
import com.bm.fourseasfishing.model.Colors;
import com.bm.fourseasfishing.model.Models;
import com.bm.fourseasfishing.model.OrderDetailsBean;
import com.bm.fourseasfishing.model.Product;
import com.bm.fourseasfishing.model.ProductDetail;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bm.fourseasfishing.model.ProductSkuBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.ShoppingCarUpdateProduct;
import com.bm.fourseasfishing.model.Sizes;
import com.bm.fourseasfishing.model.SkuList;
import com.bm.fourseasfishing.model.WantToBuyList;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PixelUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Util;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.FlowLayout;
import com.bm.fourseasfishing.widget.FullScreenWidthDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the title-bar buttons, the footer buttons and the popup's close, minus and
 * plus buttons by view id. Replies to every request this fragment starts arrive in the onResponse
 * override below.
 */
public class ShoppingCarFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Rows of the first list, replaced on each cart-load reply. The normal and edit adapters are
     * built over this same instance, so a checked flag or count set through one adapter is what
     * the other shows. A missing list from the server is replaced by an empty one.
     */
    private List<ProductListBean> cartList;
    /**
     * Rows of the second list, taken from getZy_cartList. It is handled in parallel with cartList
     * everywhere, with adapter type 2 instead of 1.
     */
    private List<ProductListBean> zyCartList;
    private ListView lv_listView;
    /**
     * Edit-mode adapters use item_shopping_car_item and offer count buttons, SKU choice and a
     * per-row delete; normal ones use item_shopping_car. Each pair is only created when its list
     * is non-empty, so either may still be null.
     */
    private ShoppingCarAdapter mEditAdapter;//编辑状态下适配器
    private ShoppingCarAdapter mNormalAdapter;//标准状态下适配器

    /**
     * Same adapter pair for zyCartList, created under the same non-empty rule.
     */
    private ShoppingCarAdapter zyEditAdapter;//编辑状态下适配器
    private ShoppingCarAdapter zyNormalAdapter;//标准状态下适配器
    private GridView gv_gridView;
    private GridView gv_gridView1;
    private FlowLayout ll_type, ll_size, ll_color;
    private LinearLayout ll_line, ll_line1;//ll_line：热卖商品和shop_cart,ll_line1：猜你喜欢和shop_cart
    private FullScreenWidthDialog dialog;
    private ScrollView sv_scrollView;
    /**
     * False in normal mode, true in edit mode. It is reset by setTitleData and flipped only at the
     * very end of the tv_second_right branch of onClick, so the checkbox cascades that branch
     * triggers still run with the old value.
     */
    private boolean isEdit;//状态
    private TextView tv_second_right, tv_shopcart_collect, tv_heji, tv_buhanyufei, tv_total_price, tv_settle, tvCount;
    private CheckBox cb_allselect, cb_select_store, cb_select_zy;
    //实际付款金额
    private Double totalPrice = 0.00;
    private ArrayList<WantToBuyList> wantToBuyList;
    private ArrayList<WantToBuyList> seeAndBuyList;
    private Cart cart;
    private LinearLayout zyLayout, storeLayout;
    /**
     * Set to "1" when the all-select box is checked, "2" when a row or a section box loses its
     * check. While it is "2", unchecking the all-select box leaves row flags alone, which keeps a
     * single row uncheck from clearing every row through the cascade.
     */
    private String allCheckedStatus = "1";
    /**
     * Guard for cb_select_store: "2" is set by a row uncheck in cartList just before the store box
     * is unchecked, so calculateStorePrice does not clear or subtract the other rows; checking the
     * box sets it back to "1".
     */
    private String storrCheck = "1";
    /**
     * Same guard as storrCheck, for cb_select_zy and zyCartList.
     */
    private String zyCheck = "1";
    /**
     * 1 after the all-select box is checked in normal mode, 2 after it is unchecked. The section
     * calculations rebuild the total only when this is 2, so they skip the work
     * calculateAllSelectPrice has just done.
     */
    private int isCheck = 2;
    //持有商品SKU相关信息
    private ArrayList<SkuList> skuList, skuLists;
    //选中的商品集合
    private List<ProductListBean> cartCheckList;
    /**
     * Checked first-list rows from the latest batch delete; the delete reply removes them from
     * cartList. It is not cleared after that reply, so each later delete reply walks it again.
     */
    private List<ProductListBean> copyCartDeleteList;
    /**
     * Checked second-list rows from the latest batch delete, removed from zyCartList by the delete
     * reply in the same way.
     */
    private List<ProductListBean> copyZyCartDeleteList;
    /**
     * Rebuilt for each collect request; each entry holds only shop, SKU and product ids, with a
     * blank count.
     */
    private ArrayList<ProductListBean> productListcollet;//要收藏的商品集合
    private ProductListBean productListBean;
    private ListView zy_lv_listView;
    //尺寸、型号、颜色相关参数
    private String strModelId;
    private String strModelName;
    private String strColorId;
    private String strColorName;
    private String strSizeId;
    private String strSizeName;
    //适配器中单个删除的状态
    private boolean mDeleteSingle;
    /**
     * Which list a single-row delete targets, 1 for cartList and 2 for zyCartList, copied from the
     * adapter's type.
     */
    private int mType;
    /**
     * Index of the row a single-row delete targets, within the list chosen by mType.
     */
    private int mPostition;

    //当前点击商品相关信息
    private Models clickModel;
    private Colors clickColor;
    private Sizes clickSize;
    /**
     * Set by the row plus button; the 122 reply matches it against the returned SKU list to set
     * stockSize and maxnum.
     */
    private String clickSkuId;
    private String clickShopId;
    private String clickPruductId;
    /**
     * SKU id that a queued update carries. The popup sets it when a model, colour and size
     * combination matches; the plus and minus path copies it from mCheckProduct.
     */
    private String skuId;

    private String salePrice;
    /**
     * Stock string of the picked SKU as the server sends it. Every attribute tap resets it to "0"
     * until a full match is found, and the confirm button refuses "0".
     */
    private String stockSize;//用来判断所选商品库存

    private String productNum;

    /**
     * Purchase limits kept as strings and parsed with Integer.parseInt when compared. The row
     * buttons load them from the row or its currentSkuList; the colour tap and the 122 reply load
     * them from the SKU list.
     */
    private String maxnum;
    private String minnum;
    //显示用户所选颜色、尺寸、型号的控件
    private TextView tvSku;
    //上次点击的尺寸控件
    private TextView size_preView;
    //上次点击的颜色控件
    private TextView color_preView;
    //上次点击的型号型号控件
    private TextView model_preView;
    /*是否匹配*/
    private boolean isContain;
    /**
     * Count text last confirmed in the popup or set by its minus and plus buttons, starting at
     * "1".
     */
    private String selectedCount = "1";
    //是否刚开始创建选择颜色尺寸模式的弹出框
    private boolean isStart = true;
    //用户选择商品最后的库存
    private String intStockSize = "0";//初始化以免，打开就关闭报异常
    /**
     * Views inside the current popup, reassigned each time showColorAndSizePopup inflates a new
     * one.
     */
    private TextView tv_price, tv_inventory, tv_count;
    private ImageView iv_jian, iv_jia;
    //上传的商品集合
    private List<ShoppingCarUpdateProduct> upateProductList;
    //加号点击后的商品数量
    private int newCount;

    /**
     * 是否是当前选中商品的加减操作
     */
    private boolean isOnlyClickPlusSub;
    /**
     * Row that the latest SKU choice or count change applies to. The popup reads its image, price
     * and SKU list, and the queue helpers read its product and SKU ids.
     */
    private ProductListBean mCheckProduct;
    /**
     * Shows the cart's shop name from each cart-load reply.
     */
    private TextView shopNameTextView;

    /**
     * 设置标题
     */
    @Override
    public void setTitleData() {
        // Configures the host activity's title bar (title text, hidden back button, message
        // button, edit text) and starts a cart load. cartCheckList is recreated here, so the
        // shared checked-row buffer starts empty each time the title is set.
        initTitleData();
        getCartInfo();
        TextView tv_center = mActivity.findTextViewById(R.id.tv_center);
        tv_center.setText("购物车");
        mActivity.findViewById(R.id.ib_left).setVisibility(View.GONE);//隐藏返回键
        ImageButton ib_right = mActivity.findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.xiaoxi_shoppingcar);
        ib_right.setOnClickListener(this);
        tv_second_right = mActivity.findTextViewById(R.id.tv_second_right);
        TextView tv_right = mActivity.findTextViewById(R.id.tv_right);
        tv_second_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_second_right.setText("编辑");
        tv_second_right.setOnClickListener(this);
        cartCheckList = new ArrayList<ProductListBean>();
        isEdit = false;
    }

    /**
     * Inflates the layout and binds views. The three checkbox listeners fire whenever the state
     * actually changes, whether by tap or by setChecked, and that is how one calculation triggers
     * the next.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shopping_car, container, false);
        sv_scrollView = view.findViewById(R.id.sv_scrollView);
        ll_line = view.findViewById(R.id.ll_line);
        ll_line1 = view.findViewById(R.id.ll_line1);
        lv_listView = view.findViewById(R.id.lv_listView);
        zy_lv_listView = view.findViewById(R.id.zy_lv_listView);
        shopNameTextView = view.findViewById(R.id.activity_shopping_car_fish_zy);
        gv_gridView = view.findViewById(R.id.gv_gridView);
        gv_gridView1 = view.findViewById(R.id.gv_gridView1);

        tv_shopcart_collect = view.findViewById(R.id.tv_shopcart_collect);
        tv_shopcart_collect.setOnClickListener(this);

        tv_heji = view.findViewById(R.id.tv_heji);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        tv_buhanyufei = view.findViewById(R.id.tv_buhanyufei);
        tv_settle = view.findViewById(R.id.tv_settle);

        cb_allselect = view.findViewById(R.id.cb_allselect);
        cb_select_store = view.findViewById(R.id.cb_select_store);
        cb_select_zy = view.findViewById(R.id.cb_select_zy);

        zyLayout = view.findViewById(R.id.activity_shopping_car_zy_layout);
        storeLayout = view.findViewById(R.id.activity_shopping_car_store_layout);
        tv_settle.setOnClickListener(this);

        cb_allselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The recalculation runs before the flag flip; isSelectAll simply toggles on each
                // change of the box.
                calculateAllSelectPrice();
                isSelectAll = !isSelectAll;
            }
        });
        cb_select_store.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateStorePrice();
            }
        });
        cb_select_zy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateZyPrice();
            }
        });

        return view;

    }

    //判断是否是全部选择
    private boolean isSelectAll;

    /**
     * Applies a change of cb_select_zy. In edit mode only row flags change. In normal mode,
     * checking rebuilds totalPrice from scratch and unchecking subtracts this list's rows. The
     * method ends by setting cb_allselect from the section boxes of the non-empty lists, which may
     * fire calculateAllSelectPrice.
     */
    private void calculateZyPrice() {
        if (isEdit) {
            //编辑状态下
            if (cb_select_zy.isChecked()) {
                zyCheck="1";
                //循环遍历集合，改变里面的状态为选中
                if (zyCartList != null && zyCartList.size() > 0) {
                    for (int i = 0; i < zyCartList.size(); i++) {
                        zyCartList.get(i).setChecked(true);
                    }
                    zyEditAdapter.notifyDataSetChanged();
                }
            }else {
                allCheckedStatus="2";
                // Skipped when zyCheck is "2", which a row's own uncheck sets just before
                // unchecking this box, so one row going unchecked does not clear every other row.
                if (!zyCheck.equals("2")){
                    if (zyCartList != null && zyCartList.size() > 0) {
                        for (int i = 0; i < zyCartList.size(); i++) {
                            zyCartList.get(i).setChecked(false);
                        }
                        zyEditAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            //判断是否是全选
            if (cb_select_zy.isChecked()){
                //全选
                zyCheck="1";
                // isCheck is 1 while calculateAllSelectPrice checks the section boxes. That method
                // has already set every row and the total, so this rebuild is skipped then.
                if (isCheck==2) {
                totalPrice=0.00;
                Double unitPrice=0.00;
                //循环遍历集合，改变里面的状态为选中
                if (zyCartList != null && zyCartList.size() > 0) {
                    // Rebuilds the total from every row of this list, now all checked, plus the
                    // checked rows of cartList. Example: one row here at 10.0 with count 2 and one
                    // checked cartList row at 5.0 with count 3 give 35.0.
                    for (int i = 0; i < zyCartList.size(); i++) {
                        if (!zyCartList.get(i).isChecked()){
                            zyCartList.get(i).setChecked(true);
                        }
                        unitPrice=Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()),Double.valueOf(zyCartList.get(i).getCount()));
                        totalPrice = Util.add(totalPrice,unitPrice);
                    }
                    if (zyNormalAdapter!=null) {
                        zyNormalAdapter.notifyDataSetChanged();
                    }
                }
                if (cartList!=null&&cartList.size()>0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        if (cartList.get(i).isChecked()){
                            unitPrice=Util.mul(Double.valueOf(cartList.get(i).getSalePrice()),Double.valueOf(cartList.get(i).getCount()));
                            totalPrice = Util.add(totalPrice,unitPrice);
                        }
                    }
                }
                tv_total_price.setText(totalPrice + "");
                }
            } else {
                //不全选
                allCheckedStatus="2";
                // Reached when the user unchecks this section box. Each row is unchecked and its
                // price times count taken off while the total is still positive. Example: a total
                // of 25.5 from rows 10.0×2 and 5.5×1 falls to 5.5, then to 0.0.
                if (!zyCheck.equals("2")){
                    if (zyCartList != null && zyCartList.size() > 0) {
                        Double unitPrice=0.00;
                        for (int i = 0; i < zyCartList.size(); i++) {
                            zyCartList.get(i).setChecked(false);
                            unitPrice=Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()),Double.valueOf(zyCartList.get(i).getCount()));
                            if (totalPrice>0.00){
                                totalPrice=Util.sub(totalPrice,unitPrice);
                            }
                        }
                        zyNormalAdapter.notifyDataSetChanged();
                        tv_total_price.setText(totalPrice + "");
                    }
                }
            }
        }
        // Mirrors the sections into cb_allselect. With both lists non-empty, both boxes must be
        // checked; with one list empty, only the other list's box counts; with both empty nothing
        // changes. A change here fires calculateAllSelectPrice.
        if (cartList.size()>0&&zyCartList.size()>0) {
            if (cb_select_zy.isChecked() && cb_select_store.isChecked()) {
                cb_allselect.setChecked(true);
            } else {
                cb_allselect.setChecked(false);
            }
        }else if (cartList.size()>0&&zyCartList.size()==0){
            if ( cb_select_store.isChecked()) {
                cb_allselect.setChecked(true);
            } else {
                cb_allselect.setChecked(false);
            }

        }else if (cartList.size()==0&&zyCartList.size()>0){
            if ( cb_select_zy.isChecked()) {
                cb_allselect.setChecked(true);
            } else {
                cb_allselect.setChecked(false);
            }
        }
    }

    /**
     * Same logic as calculateZyPrice with the two lists swapped: cb_select_store, cartList,
     * storrCheck and the first-list adapters.
     */
    private void calculateStorePrice() {

        if (isEdit) {
            if (cb_select_store.isChecked()) {
                storrCheck="1";
                //遍历集合改变里面状态为已选
                if (cartList != null && cartList.size() > 0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        cartList.get(i).setChecked(true);
                    }
                    mEditAdapter.notifyDataSetChanged();
                }
            }else {
                allCheckedStatus="2";
                if (!storrCheck.equals("2")){
                    if (cartList != null && cartList.size() > 0) {
                        for (int i = 0; i < cartList.size(); i++) {
                            cartList.get(i).setChecked(false);
                        }
                        mEditAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
                if (cb_select_store.isChecked()){
                    storrCheck="1";
                    if (isCheck==2) {
                totalPrice=0.00;
                Double unitPrice=0.00;
                if (cartList != null && cartList.size() > 0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        if (!cartList.get(i).isChecked()){
                            cartList.get(i).setChecked(true);
                        }
                        unitPrice=Util.mul(Double.valueOf(cartList.get(i).getSalePrice()),Double.valueOf(cartList.get(i).getCount()));
                        totalPrice = Util.add(totalPrice,unitPrice);
                    }
                    if (mNormalAdapter != null) {
                        mNormalAdapter.notifyDataSetChanged();
                    }
                }
                // Adds the checked rows of zyCartList so that the rebuilt total covers both lists,
                // not only the store rows just checked.
                if (zyCartList!=null&&zyCartList.size()>0) {
                    for (int i = 0; i < zyCartList.size(); i++) {
                        if (zyCartList.get(i).isChecked()){
                            unitPrice=Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()),Double.valueOf(zyCartList.get(i).getCount()));
                            totalPrice = Util.add(totalPrice,unitPrice);
                        }
                    }
                }
                tv_total_price.setText(totalPrice + "");
            }
            } else {
                allCheckedStatus="2";
                if (!storrCheck.equals("2")){
                    if (cartList != null && cartList.size() > 0) {
                        Double unitPrice=0.00;
                        for (int i = 0; i < cartList.size(); i++) {
                            cartList.get(i).setChecked(false);
                            unitPrice=Util.mul(Double.valueOf(cartList.get(i).getSalePrice()),Double.valueOf(cartList.get(i).getCount()));
                            if (totalPrice>0.00){
                                totalPrice=Util.sub(totalPrice,unitPrice);
                            }
                        }
                        mNormalAdapter.notifyDataSetChanged();
                        tv_total_price.setText(totalPrice + "");
                    }
                }
            }
        }
        if (cartList.size()>0&&zyCartList.size()>0) {
            if (cb_select_zy.isChecked() && cb_select_store.isChecked()) {
                cb_allselect.setChecked(true);
            } else {
                cb_allselect.setChecked(false);
            }
        }else if (cartList.size()>0&&zyCartList.size()==0){
            if ( cb_select_store.isChecked()) {
                cb_allselect.setChecked(true);
            } else {
                cb_allselect.setChecked(false);
            }

        }else if (cartList.size()==0&&zyCartList.size()>0){
            if ( cb_select_zy.isChecked()) {
                cb_allselect.setChecked(true);
            } else {
                cb_allselect.setChecked(false);
            }
        }
    }

    /**
     * Applies a change of cb_allselect to both lists and both section boxes. It runs both on a
     * user tap and as the end point of the section cascades, and the allCheckedStatus guard tells
     * the two apart when unchecking.
     */
    private void calculateAllSelectPrice() {

        if (isEdit) {
            //编辑状态下
            if (cb_allselect.isChecked()) {
                //遍历集合改变里面状态为已选
                if (cartList != null && cartList.size() > 0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        cartList.get(i).setChecked(true);
                    }
                    mEditAdapter.notifyDataSetChanged();
                }
                //遍历集合改变里面状态为已选
                if (zyCartList != null && zyCartList.size() > 0) {
                    for (int i = 0; i < zyCartList.size(); i++) {
                        zyCartList.get(i).setChecked(true);
                    }
                    zyEditAdapter.notifyDataSetChanged();
                }
                // allCheckedStatus goes back to "1" before the section boxes are checked, so a
                // later uncheck of this box clears rows again.
                allCheckedStatus="1";
                cb_select_store.setChecked(true);
                cb_select_zy.setChecked(true);
            }else {
                // When this is "2", the uncheck came from a row or a section losing its check, and
                // the other rows keep their flags.
                if (!allCheckedStatus.equals("2")) {
                    //遍历集合改变里面状态为未选
                    if (cartList != null && cartList.size() > 0) {
                        for (int i = 0; i < cartList.size(); i++) {
                            cartList.get(i).setChecked(false);
                        }
                        mEditAdapter.notifyDataSetChanged();
                    }
                    //遍历集合改变里面状态为未选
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
        } else {
            //普通状态
            if (cb_allselect.isChecked()){
                //全选
                totalPrice=0.00;
                // Rebuilds totalPrice over every row of both lists after checking them. Example:
                // 10.0×2 and 4.0×1 in cartList plus 6.0×1 in zyCartList give 30.0.
                if (cartList != null && cartList.size() > 0) {
                    Double unitPrice=0.00;
                    for (int i = 0; i < cartList.size(); i++) {
                        if (!cartList.get(i).isChecked()){
                            cartList.get(i).setChecked(true);
                        }
                        unitPrice=Util.mul(Double.valueOf(cartList.get(i).getSalePrice()),Double.valueOf(cartList.get(i).getCount()));
                        totalPrice = Util.add(totalPrice,unitPrice);
                    }
                }
                if (zyCartList != null && zyCartList.size() > 0) {
                    Double unitPrice=0.00;
                    for (int i = 0; i < zyCartList.size(); i++) {
                        if (!zyCartList.get(i).isChecked()){
                            zyCartList.get(i).setChecked(true);
                        }
                        unitPrice=Util.mul(Double.valueOf(zyCartList.get(i).getSalePrice()),Double.valueOf(zyCartList.get(i).getCount()));
                        totalPrice = Util.add(totalPrice,unitPrice);
                    }
                }
                if (mNormalAdapter != null) {
                    mNormalAdapter.notifyDataSetChanged();
                }
                if (zyNormalAdapter != null) {
                    zyNormalAdapter.notifyDataSetChanged();
                }
                // isCheck=1 is set before the section boxes are checked, so their listeners skip
                // rebuilding the total just computed here.
                isCheck=1;
                tv_total_price.setText(totalPrice + "");
                allCheckedStatus="1";
                cb_select_store.setChecked(true);
                cb_select_zy.setChecked(true);
            } else {
                //不全选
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
                    // The total drops to 0.00 only together with the row flags. isCheck returns to
                    // 2 in either case, so later section checks rebuild the total again.
                    totalPrice=0.00;
                    tv_total_price.setText(totalPrice + "");
                }
                isCheck=2;
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // upateProductList is created here; the done button and the plus/minus helpers work on it.
        // The display and total start at zero before the cart reply arrives.
        upateProductList = new ArrayList<ShoppingCarUpdateProduct>();
        tv_total_price.setText("￥0.00");
        totalPrice = 0.00;
        cb_allselect.setChecked(false);
        getCartInfo();
    }

    private void getCartInfo() {
        // Requests the cart with function "select", rows 1 to 1000 and an empty SKU list; the
        // reply is handled under ConstantsKey.CARTLIST. It is called from setTitleData, initData
        // and onResume, so several loads can be in flight, and each reply rebuilds the lists.
        Cart cart = new Cart();
        cart.setMemberId(application.getUser_2().memberId);
        cart.setChannel(Constants.Channel);
        cart.setDeviceNo(PhoneInfoUtils.getIMEI(getContext()));
        cart.setFunctionCode("select");
        cart.setBeginNum("1");
        cart.setEndNum("1000");
        cart.setSkuList(new ArrayList<SkuList>());
        Request<Cart> request = new Request<>();
        request.cart = cart;
        HttpHelper.generateRequest(getActivity(), request, "CARTLIST", this, ConstantsKey.CARTLIST);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_second_right:
                // Done pressed. With nothing queued, the view switches straight back to the normal
                // adapters. Otherwise the queued changes go to UPDATEPRODUCTCART with the loaded
                // cart's id, and the switch back happens in that reply.
                if (isEdit) {
                    //点完成，更新购物车
                    if (upateProductList == null || upateProductList.size() == 0) {
                        upateProductList.clear();
                        tv_second_right.setText("编辑");
                        tv_shopcart_collect.setVisibility(View.GONE);
                        tv_heji.setVisibility(View.VISIBLE);
                        tv_total_price.setVisibility(View.VISIBLE);
                        tv_buhanyufei.setVisibility(View.VISIBLE);
                        tv_settle.setText("结算");
                        lv_listView.setAdapter(mNormalAdapter);
                        zy_lv_listView.setAdapter(zyNormalAdapter);
                    } else {
                        CartUpdate cartUpdate = new CartUpdate();
                        cartUpdate.cartId = cart.getCartId();
                        cartUpdate.channel = Constants.Channel;
                        cartUpdate.deviceNo = PhoneInfoUtils.getIMEI(getContext());
                        cartUpdate.functionCode = "UPDATECART";
                        cartUpdate.memberId = application.getUser_2().memberId;
                        cartUpdate.productList = upateProductList;
                        Request<CartUpdate> request = new Request<CartUpdate>();
                        request.cart = cartUpdate;
                        HttpHelper.generateRequest(getActivity(), request, "UPDATEPRODUCTCART", this, ConstantsKey.UPDATEPRODUCTCART);
                    }
                    // Selection is cleared in both paths. These setChecked calls run while isEdit
                    // is still true, so the cascades only touch flags; the row flags are then
                    // cleared directly and the total is reset.
                    cb_select_store.setChecked(false);
                    cb_select_zy.setChecked(false);
                    cb_allselect.setChecked(false);
                    for (int i = 0; cartList != null && i < cartList.size(); i++) {
                        cartList.get(i).isChecked = false;
                    }
                    for (int i = 0; zyCartList != null && i < zyCartList.size(); i++) {
                        zyCartList.get(i).isChecked = false;
                    }
                    tv_total_price.setText("￥0.00");
                    totalPrice = 0.00;


                } else {
                    // Entering edit mode swaps in the edit adapters, hides the totals and shows
                    // the collect button. It also turns the settle button into delete, and the
                    // tv_settle branch checks that text.
                    tv_second_right.setText("完成");
                    tv_shopcart_collect.setVisibility(View.VISIBLE);
                    tv_heji.setVisibility(View.INVISIBLE);
                    tv_total_price.setVisibility(View.INVISIBLE);
                    tv_buhanyufei.setVisibility(View.INVISIBLE);

                    lv_listView.setAdapter(mEditAdapter);
                    zy_lv_listView.setAdapter(zyEditAdapter);
                    tv_settle.setText("删除");

                }
                isEdit = !isEdit;
                break;
            case R.id.iv_jian:
                String str_count = tv_count.getText().toString();
                // The lower bound is minnum, with 1 as a floor. Example: with minnum "2", a count
                // of 3 goes to 2; at 2 the toast shows.
                int count = Integer.parseInt(str_count);
                if (count > Integer.parseInt(minnum)) {
                    count--;
                    if (count < 1) {
                        count = 1;
                    }
                    tv_count.setText(count + "");
                    // selectedCount receives the count text here.
                    selectedCount = count + "";
                } else {
                    ToastUtil.show(getActivity(), "对不起，您本次购买已达到最小数目", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_jia:
                // The upper bound is maxnum. Below it, the count only grows while it is under the
                // stock, which is parsed as a double and truncated. Example: stockSize "5.00" lets
                // the count reach 5.
                int count1 = Integer.parseInt(tv_count.getText().toString());
                if (count1 < Integer.parseInt(maxnum)) {
                    if (count1 < Double.valueOf(stockSize).intValue()) {
                        count1++;
                    } else {
                        ToastUtil.show(getActivity(), "对不起，您购买的物品库存不足", Toast.LENGTH_SHORT);
                    }
                    tv_count.setText(count1 + "");
                    selectedCount = count1 + "";
                } else {
                    ToastUtil.show(getActivity(), "对不起，您本次购买已达到最大数目", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_shopcart_collect:
                // Both lists must be loaded. cartCheckList gathers the checked rows of both lists;
                // the request is built from them, with a blank count, and the list is cleared.
                if (cartList != null && zyCartList != null) {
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
                    if (cartCheckList != null && cartCheckList.size() > 0) {
                        productListcollet = new ArrayList<ProductListBean>();
                        for (int i = 0; i < cartCheckList.size(); i++) {
                            if (cartCheckList.get(i).isChecked()) {
                                productListBean = new ProductListBean();
                                productListBean.setShopId(cartCheckList.get(i).getShopId());
                                productListBean.setSkuId(cartCheckList.get(i).getSkuId());
                                productListBean.setProductId(cartCheckList.get(i).getProductId());
                                productListBean.setCount("");
                                productListcollet.add(productListBean);
                            }
                        }
                        CartCollect cartCollect = new CartCollect();
                        cartCollect.setMemberId(application.getUser_2().memberId);
                        cartCollect.setChannel(Constants.Channel);
                        cartCollect.setDeviceNo(PhoneInfoUtils.getIMEI(getContext()));
                        cartCollect.setFunctionCode("COLLECT");
                        cartCollect.setProductList(productListcollet);
                        Request<CartCollect> request = new Request<CartCollect>();
                        request.cartCollect = cartCollect;
                        // The reply comes back under key 209, which only shows a success toast.
                        HttpHelper.generateRequest(getActivity(), request, "CARTCOLLECTCADD", this, 209);
                        // Cleared because cartCheckList is shared by collect, settle and delete
                        // and is only ever appended to; left filled, the next action would include
                        // these rows again.
                        cartCheckList.clear();
                    } else {
                        ToastUtil.showShort(getContext(), "请先选择商品");
                    }
                } else {
                    ToastUtil.showShort(getContext(), "购物车无商品");
                }


                break;
            case R.id.tv_settle:
                //选中的商品作为参数传递给确认订单页面
                if (tv_settle.getText().toString().equals("结算")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromShoppingcar", true);
                    OrderDetailsBean order = new OrderDetailsBean();
                    // The total text is copied as shown, so it may carry a currency sign, for
                    // example "￥0.00" after a reset.
                    order.setTotalPremium(tv_total_price.getText().toString());
                    if (cartList != null) {
                        for (int i = 0; i < cartList.size(); i++) {
                            if (cartList.get(i).isChecked) {
                                cartCheckList.add(cartList.get(i));
                            }
                        }

                        for (int i = 0; i < zyCartList.size(); i++) {
                            if (zyCartList.get(i).isChecked) {
                                cartCheckList.add(zyCartList.get(i));
                            }
                        }
                        // Checked rows of both lists go into the order. The activity opens only
                        // when at least one row is checked, and the buffer is emptied after it
                        // opens.
                        order.setProductList(cartCheckList);
                        bundle.putBoolean("isFromShoppingcar", true);
                        bundle.putSerializable("order", order);

                        if (cartCheckList != null && cartCheckList.size() > 0) {
                            openActivity(ConfirmOrderActivity.class, bundle);
                            cartCheckList.clear();
                        } else {
                            ToastUtil.showShort(getContext(), "请先选择商品");
                        }
                    } else {
                        ToastUtil.showShort(getContext(), "购物车无商品");
                    }
                } else if (tv_settle.getText().toString().equals("删除")) {
                    //批量删除操作
                    if (cartList != null) {
                        // Copies are kept per list so the delete reply can remove exactly these
                        // rows from their own list.
                        copyCartDeleteList = new ArrayList<ProductListBean>();
                        copyZyCartDeleteList = new ArrayList<ProductListBean>();
                        for (int i = 0; i < cartList.size(); i++) {
                            if (cartList.get(i).isChecked) {
                                cartCheckList.add(cartList.get(i));
                                copyCartDeleteList.add(cartList.get(i));
                            }
                        }
                        for (int i = 0; i < zyCartList.size(); i++) {
                            if (zyCartList.get(i).isChecked) {
                                cartCheckList.add(zyCartList.get(i));
                                copyZyCartDeleteList.add(zyCartList.get(i));
                            }
                        }

                        if (cartCheckList != null && cartCheckList.size() > 0) {
                            skuLists = new ArrayList<SkuList>();
                            // SKU ids are collected in reverse order of selection. Every entry in
                            // cartCheckList was added because it was checked, so each one yields
                            // one id.
                            for (int i = cartCheckList.size() - 1; i >= 0; i--) {
                                if (cartCheckList.get(i).isChecked()) {
                                    SkuList skuList = new SkuList();
                                    skuList.setSkuId(cartCheckList.get(i).getSkuId());
                                    skuLists.add(skuList);
                                }
                            }
                            if (mEditAdapter != null) {
                                mEditAdapter.notifyDataSetChanged();
                            }
                            if (zyEditAdapter != null) {
                                zyEditAdapter.notifyDataSetChanged();
                            }
                            Cart cart = new Cart();
                            cart.setMemberId(application.getUser_2().memberId);
                            cart.setChannel(Constants.Channel);
                            cart.setDeviceNo(PhoneInfoUtils.getIMEI(getContext()));
                            cart.setFunctionCode("delete");
                            cart.setBeginNum("1");
                            cart.setEndNum("10");
                            cart.setSkuList(skuLists);
                            Request<Cart> request = new Request<>();
                            request.cart = cart;
                            // Sent under key 216, the same key the single-row delete uses; the
                            // reply tells the two apart by mDeleteSingle.
                            HttpHelper.generateRequest(getActivity(), request, "CARTLIST", this, 216);
                        } else {
                            ToastUtil.showShort(getContext(), "无选中商品");
                        }


                    }


                    tv_total_price.setText("0.00");
                } else {
                    ToastUtil.showShort(getContext(), "购物车无商品");
                }
                break;
            case R.id.iv_close:
                // Clears the picks; showColorAndSizePopup clears them too, so a popup dismissed by
                // touching outside does not carry them into the next one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    clickModel = null;
                    clickColor = null;
                    clickSize = null;
                    dialog = null;
                }
                break;
            case R.id.ib_right:
                if (application.huanXinIsLogin) {//已经登录环信
                    openActivity(MessageActivity.class);
                } else {
                    ToastUtil.showLong(getContext(), "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
                }
                break;

        }

    }

    /**
     * Records the row's new count in upateProductList, keyed by product id. An existing entry
     * takes the count shown in tvCount; otherwise a new entry is added whose old and new SKU ids
     * are equal. Example: two plus taps on product P from count 2 first add P with count "3", then
     * set it to "4".
     */
    private void plusUpdateProduct(String productId) {
        for (int i = 0; i < upateProductList.size(); i++) {
            if (TextUtils.equals(upateProductList.get(i).productId, productId)) {
                isContain = true;
                upateProductList.get(i).count = tvCount.getText().toString();
            }
        }
        // isContain is a field set by the loop above. It and isOnlyClickPlusSub are reset at the
        // end, so the next call starts clean.
        if (!isContain) {
            ShoppingCarUpdateProduct shoppingCarUpdateProduct = new ShoppingCarUpdateProduct();
            // After a plus or minus tap the SKU id is the row's own; otherwise the last skuId
            // chosen in the popup is used.
            if (isOnlyClickPlusSub) {
                skuId = mCheckProduct.getSkuId();
            }
            shoppingCarUpdateProduct.oldSkuId = skuId;
            shoppingCarUpdateProduct.newSkuId = skuId;
            shoppingCarUpdateProduct.productId = mCheckProduct.getProductId();
            shoppingCarUpdateProduct.count = tvCount.getText().toString();
            upateProductList.add(shoppingCarUpdateProduct);
        }
        isContain = false;
        isOnlyClickPlusSub = false;
    }

    /**
     * Same upsert as plusUpdateProduct, called from the minus button.
     */
    private void subUpdateProduct(String productId) {
        for (int i = 0; i < upateProductList.size(); i++) {
            if (TextUtils.equals(upateProductList.get(i).productId, productId)) {
                isContain = true;
                upateProductList.get(i).count = tvCount.getText().toString();
            }
        }
        if (!isContain) {
            ShoppingCarUpdateProduct shoppingCarUpdateProduct = new ShoppingCarUpdateProduct();
            if (isOnlyClickPlusSub) {
                skuId = mCheckProduct.getSkuId();
            }
            shoppingCarUpdateProduct.oldSkuId = skuId;
            shoppingCarUpdateProduct.newSkuId = skuId;
            shoppingCarUpdateProduct.productId = mCheckProduct.getProductId();
            shoppingCarUpdateProduct.count = tvCount.getText().toString();
            upateProductList.add(shoppingCarUpdateProduct);
        }
        isContain = false;
        isOnlyClickPlusSub = false;
    }

    @Override
    public void onResume() {
        // Unchecks the three boxes and reloads the cart each time the fragment resumes. The boxes
        // fire their listeners only if they were checked before.
        super.onResume();
        cb_select_store.setChecked(false);
        cb_select_zy.setChecked(false);
        cb_allselect.setChecked(false);
        getCartInfo();
    }

    public void resetLayout() {
        // Restores the normal-mode footer and adapters and unchecks the boxes. It does not change
        // isEdit, totalPrice, the row flags or upateProductList.
        cb_allselect.setChecked(false);
        cb_select_zy.setChecked(false);
        cb_select_store.setChecked(false);
        tv_second_right.setText("编辑");
        tv_shopcart_collect.setVisibility(View.GONE);
        tv_heji.setVisibility(View.VISIBLE);
        tv_total_price.setVisibility(View.VISIBLE);
        tv_buhanyufei.setVisibility(View.VISIBLE);
        tv_settle.setText("结算");
        lv_listView.setAdapter(mNormalAdapter);
        zy_lv_listView.setAdapter(zyNormalAdapter);
    }

    @Override
    public void onResponse(String s, int callBackKey) {
        // The base class handles the reply first. The branches below key on the callback key
        // passed when the request was made.
        super.onResponse(s, callBackKey);
        //购物车商品
        if (callBackKey == ConstantsKey.CARTLIST) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String strCart = jsonObject.getString("cart");
                cart = gson.fromJson(strCart, Cart.class);
                shopNameTextView.setText(cart.getShopName());
                cartList = cart.getCartList();
                // A missing list becomes empty so that the size() checks below and in the
                // calculations work.
                if (cartList == null) {
                    cartList = new ArrayList<ProductListBean>();
                }
                // Adapters are only created for a non-empty list; with an empty list, the earlier
                // adapter objects stay as they were.
                if (cartList != null && cartList.size() > 0) {

                    mNormalAdapter = new ShoppingCarAdapter(getContext(), cartList, R.layout.item_shopping_car, false, 1);
                    mEditAdapter = new ShoppingCarAdapter(getContext(), cartList, R.layout.item_shopping_car_item, true, 1);
                    lv_listView.setAdapter(mNormalAdapter);

                }
                zyCartList = cart.getZy_cartList();
                if (zyCartList == null) {
                    zyCartList = new ArrayList<ProductListBean>();
                }
                if (zyCartList != null && zyCartList.size() > 0) {
                    zyNormalAdapter = new ShoppingCarAdapter(getContext(), zyCartList, R.layout.item_shopping_car, false, 2);
                    zyEditAdapter = new ShoppingCarAdapter(getContext(), zyCartList, R.layout.item_shopping_car_item, true, 2);
                    zy_lv_listView.setAdapter(zyNormalAdapter);
                }

                // Hides the edit button when both lists are empty.
                if ((cartList == null || cartList.size() == 0) && (zyCartList == null || zyCartList.size() == 0)) {
                    tv_second_right.setVisibility(View.INVISIBLE);
                }

                /**自营*/
                if (zyCartList.size() != 0) {
                    zyLayout.setVisibility(View.VISIBLE);
                    zy_lv_listView.setVisibility(View.VISIBLE);
                } else {
                    zyLayout.setVisibility(View.GONE);
                    tv_total_price.setText("0.00");
                    zy_lv_listView.setVisibility(View.GONE);
                }
                if (zyCartList.size() == 0 && cartList.size() == 0) {
                    gv_gridView.setVisibility(View.GONE);
                    gv_gridView1.setVisibility(View.GONE);
                }
                /**门店*/
                if (cartList.size() != 0) {
                    storeLayout.setVisibility(View.VISIBLE);
                    lv_listView.setVisibility(View.VISIBLE);
                } else {
                    storeLayout.setVisibility(View.GONE);
                    lv_listView.setVisibility(View.GONE);
                }

                // Recommendation grid: a tap opens the product detail only when saleStatus is "1",
                // otherwise it shows a toast. With no items, the whole ll_line section is hidden.
                wantToBuyList = cart.getWantToBuyList();
                if (wantToBuyList != null && wantToBuyList.size() > 0) {
                    //热卖商品
                    WantToBuyAdapter wantToBuyAdapter = new WantToBuyAdapter(getContext(), wantToBuyList, R.layout.item_shoppin_car_grid);
                    gv_gridView.setAdapter(wantToBuyAdapter);
                    gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (wantToBuyList.get(position).getSaleStatus().equals("1")) {
                                Bundle b = new Bundle();
                                b.putString("productId", wantToBuyList.get(position).getProductId());
                                openActivity(CommodityDetailActivity.class, b);
                            } else {
                                ToastUtil.showShort(getContext(), "该商品已经下架");
                            }

                        }
                    });
                } else {
                    ll_line.setVisibility(View.GONE);
                }
                //猜你喜欢
                seeAndBuyList = cart.getSeeAndBuyList();
                // Second recommendation grid with the same tap rule; ll_line1 is hidden when it
                // has no items.
                if (seeAndBuyList != null && seeAndBuyList.size() > 0) {
                    WantToBuyAdapter seeAndBuyAdapter = new WantToBuyAdapter(getContext(), seeAndBuyList, R.layout.item_shoppin_car_grid);
                    gv_gridView1.setAdapter(seeAndBuyAdapter);
                    gv_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (seeAndBuyList.get(position).getSaleStatus().equals("1")) {
                                Bundle b = new Bundle();
                                b.putString("productId", seeAndBuyList.get(position).getProductId());
                                openActivity(CommodityDetailActivity.class, b);
                            } else {
                                ToastUtil.showShort(getContext(), "该商品已经下架");
                            }
                        }
                    });

                } else {
                    ll_line1.setVisibility(View.GONE);
                }

                sv_scrollView.smoothScrollTo(0, 0);//防止进入页面时候定位在底下
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }

        } else if (callBackKey == 216) {
            //删除购物车
            //删除成功之后，就要删除集合里的元素
            for (int i = 0; copyCartDeleteList != null && i < copyCartDeleteList.size(); i++) {
                // Batch delete: each copied row still flagged checked is removed from its list
                // with remove(Object). The copy lists are not cleared, so later 216 replies walk
                // them again; removing an element that is no longer present leaves the list
                // unchanged.
                if (copyCartDeleteList.get(i).isChecked) {
                    cartList.remove(copyCartDeleteList.get(i));
                }
            }
            for (int i = 0; copyZyCartDeleteList != null && i < copyZyCartDeleteList.size(); i++) {
                if (copyZyCartDeleteList.get(i).isChecked) {
                    zyCartList.remove(copyZyCartDeleteList.get(i));
                }
            }


            // Single-row delete: the index mPostition in the list chosen by mType is removed. In
            // normal mode, a checked row's price times count is taken off the total. Example: a
            // total of 40.0 minus a checked row at 15.0×2 leaves 10.0.
            if (mDeleteSingle) {
                ProductListBean removed;
                if (mType == 1) {
                    removed = cartList.remove(mPostition);
                } else {
                    removed = zyCartList.remove(mPostition);
                }
                if (!isEdit && removed.isChecked()) {
                    totalPrice = Util.sub(totalPrice, Util.mul(Double.valueOf(removed.getSalePrice()), Double.valueOf(removed.getCount())));
                    tv_total_price.setText(totalPrice + "");
                }
                mDeleteSingle = false;
            }
            // All four adapters are refreshed, since any of them may be showing the changed lists.
            if (zyNormalAdapter != null) {
                zyNormalAdapter.notifyDataSetChanged();
            }
            if (mNormalAdapter != null) {
                mNormalAdapter.notifyDataSetChanged();
            }

            if (zyEditAdapter != null) {
                zyEditAdapter.notifyDataSetChanged();
            }
            if (mEditAdapter != null) {
                mEditAdapter.notifyDataSetChanged();
            }
            if (zyCartList.size() == 0) {
                zyLayout.setVisibility(View.GONE);
            }
            if (cartList.size() == 0) {
                storeLayout.setVisibility(View.GONE);

            }

            // With both lists empty, the recommendations and edit button are hidden and the footer
            // goes back to its normal-mode look.
            if (cartList.size() == 0 && zyCartList.size() == 0) {
                ll_line.setVisibility(View.GONE);
                ll_line1.setVisibility(View.GONE);
                gv_gridView.setVisibility(View.GONE);
                gv_gridView1.setVisibility(View.GONE);
                tv_second_right.setVisibility(View.INVISIBLE);
                tv_shopcart_collect.setVisibility(View.GONE);
                tv_heji.setVisibility(View.VISIBLE);
                tv_total_price.setVisibility(View.VISIBLE);
                tv_buhanyufei.setVisibility(View.VISIBLE);
                tv_settle.setText("结算");
            }
            // After any delete reply, the checked-row buffer is emptied and all-select is
            // unchecked.
            cartCheckList.clear();
            cb_allselect.setChecked(false);


        }  else if (callBackKey == 209) {
            //收藏商品接口
            ToastUtil.showShort(getContext(), "添加收藏成功");
        } else if (callBackKey == 122) {
            // Reply to getTotalInventory under key 122. It takes the stock and maxnum of the SKU
            // whose id equals clickSkuId; with no match, both keep their earlier values.
            try {
                JSONObject jsonObject = new JSONObject(s);
                String strSkuList = jsonObject.getString("skuList");
                Gson gson = new Gson();
                skuList = gson.fromJson(strSkuList, new TypeToken<ArrayList<SkuList>>() {
                }.getType());
                for (int i = 0; i < skuList.size(); i++) {
                    if (clickSkuId.equals(skuList.get(i).getSkuId())) {
                        stockSize = skuList.get(i).getStockSize();
                        maxnum = skuList.get(i).getMaxNum();
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        } else if (callBackKey == ConstantsKey.PRODUCRSKUPROP) {
            // Reply to obtainSkuData. The SKU list is attached to every row of either list with
            // this product id, then the popup opens for mCheckProduct.
            try {
                JSONObject jsonObject = new JSONObject(s);
                String strProductDetail = jsonObject.getString("product");
                Gson gson = new Gson();
                ProductSkuBean productSkuBean = gson.fromJson(strProductDetail, ProductSkuBean.class);
                //把持有SkuList的商品添加到产品集合里
                if (cartList.size() > 0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        if (cartList.get(i).getProductId().equals(productSkuBean.getProductId())) {
                            cartList.get(i).setSkuList(productSkuBean.getSkuList());
                        }
                    }
                }
                if (zyCartList.size() > 0) {
                    for (int i = 0; i < zyCartList.size(); i++) {
                        if (zyCartList.get(i).getProductId().equals(productSkuBean.getProductId())) {
                            zyCartList.get(i).setSkuList(productSkuBean.getSkuList());
                        }
                    }
                }
                showColorAndSizePopup(productSkuBean);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (callBackKey == ConstantsKey.UPDATEPRODUCTCART) {

            // Update reply: the queue is emptied and the normal-mode views are restored. isEdit
            // was already set to false when done was pressed.
            upateProductList.clear();
            tv_second_right.setText("编辑");
            tv_shopcart_collect.setVisibility(View.GONE);
            tv_heji.setVisibility(View.VISIBLE);
            tv_total_price.setVisibility(View.VISIBLE);
            tv_buhanyufei.setVisibility(View.VISIBLE);
            tv_settle.setText("结算");
            lv_listView.setAdapter(mNormalAdapter);
            zy_lv_listView.setAdapter(zyNormalAdapter);

        }

        // After any reply, once both lists exist, the host activity gets the combined row count.
        // The cast expects the host to be MainActivity.
        if (cartList != null && zyCartList != null) {
            ((MainActivity) getActivity()).setCartCount(cartList.size() + zyCartList.size());
        }
    }

    //  获取SKU库存
    private void getTotalInventory() {
        // Asks PRODUCRSKUPROP for the clicked shop and product with callback key 122.
        // obtainSkuData uses the same name, but with function "productsku" and
        // ConstantsKey.PRODUCRSKUPROP, so the two replies take different branches.
        Product product = new Product();
        product.setMemberId(application.getUser_2().memberId);
        product.setChannel(Constants.Channel);
        product.setDeviceNo(PhoneInfoUtils.getIMEI(getContext()));
        product.setShopId(clickShopId);
        product.setProductId(clickPruductId);

        Request<Product> request = new Request<>();
        request.product = product;
        HttpHelper.generateRequest(getActivity(), request, "PRODUCRSKUPROP", this, 122);
    }

    private void obtainSkuData(String productId) {
        // Requests the product's SKU list; the reply attaches it to the matching rows and opens
        // the popup.
        ProductDetail productDetail = new ProductDetail();
        productDetail.setMemberId(application.getUser_2().memberId);
        productDetail.setChannel(Constants.Channel);
        productDetail.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        productDetail.setFunctionCode("productsku");
        productDetail.setProductId(productId);
        Request<ProductDetail> request = new Request<>();
        request.product = productDetail;
        HttpHelper.generateRequest(getActivity(), request, "PRODUCRSKUPROP", this, ConstantsKey.PRODUCRSKUPROP);

    }

    //展示颜色尺寸型号框
    private void showColorAndSizePopup(final ProductSkuBean productSkuBean) {
        // A new popup starts with nothing picked, however the last one was closed.
        clickModel = null;
        clickColor = null;
        clickSize = null;
        // Builds and shows the choice dialog, then fills its three FlowLayouts from the SKU list.
        // The confirm handler is set before the attribute lists are built, but it only runs after
        // a tap.
        dialog = new FullScreenWidthDialog(getActivity(), R.style.myDialogStyle);
        View view = View.inflate(getActivity(), R.layout.pop_color_size, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        LinearLayout ll_count = view.findViewById(R.id.ll_count);
        // The count row is hidden, so the popup only changes model, colour and size.
        ll_count.setVisibility(View.GONE);
        ImageView photo = view.findViewById(R.id.pop_color_size_image);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        ll_type = view.findViewById(R.id.ll_type);
        ll_size = view.findViewById(R.id.ll_size);
        ll_color = view.findViewById(R.id.ll_color);
        iv_jian = view.findViewById(R.id.iv_jian);
        iv_jia = view.findViewById(R.id.iv_jia);
        tv_count = view.findViewById(R.id.tv_count);
        tv_inventory = view.findViewById(R.id.tv_inventory);
        tv_price = view.findViewById(R.id.tv_price);

        Glide.with(getActivity()).load(mCheckProduct.getImageUrl()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(photo);
        iv_close.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        //监听用户是否选择型号、尺寸、颜色
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickModel == null) {
                    ToastUtil.showShort(getActivity(), "请选择型号");
                } else if (clickSize == null) {
                    ToastUtil.showShort(getActivity(), "请选择尺寸");
                } else if (clickColor == null) {
                    ToastUtil.showShort(getActivity(), "请选择颜色");
                } else if (stockSize.equals("0")) {
                    ToastUtil.showShort(getActivity(), "该商品暂无库存，补货中...");

                } else {
                    selectedCount = tv_count.getText().toString();
                    productNum = tv_count.getText().toString();
                    if (isStart) {
                        // intStockSize holds the integer part of the matched stock; "0" leads to
                        // the stock toast. Otherwise the row label shows the picks, and the queue
                        // entry for this product gets newSkuId = skuId; a new entry keeps the
                        // row's skuId as oldSkuId.
                        if (!intStockSize.equals("0")) {
                            tvSku.setText("型号：" + strModelName + "  颜色：" + strColorName + "  尺寸：" + strSizeName);
                            for (int i = 0; i < upateProductList.size(); i++) {
                                if (TextUtils.equals(upateProductList.get(i).productId, mCheckProduct.getProductId())) {
                                    isContain = true;
                                    upateProductList.get(i).newSkuId = skuId;
                                }
                            }
                            if (!isContain) {
                                ShoppingCarUpdateProduct shoppingCarUpdateProduct = new ShoppingCarUpdateProduct();
                                shoppingCarUpdateProduct.oldSkuId = mCheckProduct.getSkuId();
                                shoppingCarUpdateProduct.newSkuId = skuId;
                                shoppingCarUpdateProduct.productId = mCheckProduct.getProductId();
                                shoppingCarUpdateProduct.count = tvCount.getText().toString();
                                upateProductList.add(shoppingCarUpdateProduct);
                            }
                            isContain = false;
                            //用户选择完后会使商品的新sku发生变化，for循环里把skulist里的商品进行重新赋值
                            for (int i = 0; i < mCheckProduct.getSkuList().size(); i++) {
                                SkuList skuList = mCheckProduct.getSkuList().get(i);
                                if (strModelId.equals(skuList.getModel())
                                        && strColorId.equals(skuList.getColour())
                                        && strSizeId.equals(skuList.getSize())) {
                                    mCheckProduct.currentSkuList = skuList;
                                    Log.e("---->", "2134234");
                                }
                            }
                        } else {
                            ToastUtil.show(getActivity(), "对不起，您要购买的商品库存不足", Toast.LENGTH_SHORT);
                        }

                        dialog.dismiss();
                    }else {
                        dialog.dismiss();
                    }

                }
            }
        });
        // The dialog is anchored at the bottom, and a touch outside also dismisses it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        //收集型号，遇到与前一个相同的型号即停止
        ArrayList<Models> modelses = new ArrayList<Models>();
        // The loop stops at the first code equal to the one just before it. Example: model codes
        // A, B, B give A, B, while A, A, B give only A.
        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                Models mod = new Models();
                mod.setCode(productSkuBean.getSkuList().get(i).getModel());
                mod.setName(productSkuBean.getSkuList().get(i).getModelName());
                modelses.add(mod);
            } else {
                if (productSkuBean.getSkuList().get(i).getModel().equals(productSkuBean.getSkuList().get(i - 1).getModel())) {
                    break;
                } else {
                    Models mod = new Models();
                    mod.setCode(productSkuBean.getSkuList().get(i).getModel());
                    mod.setName(productSkuBean.getSkuList().get(i).getModelName());
                    modelses.add(mod);
                }
            }
        }

        //收集尺寸，遇到与前一个相同的尺寸即停止
        ArrayList<Sizes> sizeList = new ArrayList<Sizes>();
        // Same rule for sizes. With SKUs listed as (A,S), (A,M), (B,S), (B,M), the models give
        // only A, while the sizes give S, M, S, M.
        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                Sizes size = new Sizes();
                size.setCode(productSkuBean.getSkuList().get(i).getSize());
                size.setName(productSkuBean.getSkuList().get(i).getSizeName());
                sizeList.add(size);
            } else {
                if (productSkuBean.getSkuList().get(i).getSize().equals(productSkuBean.getSkuList().get(i - 1).getSize())) {
                    break;
                } else {
                    Sizes size = new Sizes();
                    size.setCode(productSkuBean.getSkuList().get(i).getSize());
                    size.setName(productSkuBean.getSkuList().get(i).getSizeName());
                    sizeList.add(size);
                }
            }
        }

        //收集颜色，遇到与前一个相同的颜色即停止
        ArrayList<Colors> colorsList = new ArrayList<Colors>();
        // Same stop-at-repeat rule for colours.
        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
            if (i == 0) {
                Colors colors = new Colors();
                colors.setCode(productSkuBean.getSkuList().get(i).getColour());
                colors.setName(productSkuBean.getSkuList().get(i).getColourName());
                colorsList.add(colors);
            } else {
                if (productSkuBean.getSkuList().get(i).getColour().equals(productSkuBean.getSkuList().get(i - 1).getColour())) {
                    break;
                } else {
                    Colors colors = new Colors();
                    colors.setCode(productSkuBean.getSkuList().get(i).getColour());
                    colors.setName(productSkuBean.getSkuList().get(i).getColourName());
                    colorsList.add(colors);
                }
            }
        }
        final ArrayList<Models> finalModelses = modelses;
        // Each chip is a plain TextView with the unselected shape; the click listeners below apply
        // the selected styling.
        ll_type.setAdapter(new FlowAdapter<Models>(finalModelses, getActivity()) {
            @Override
            public int getCount() {
                return finalModelses.size();
            }

            @Override
            public View getItemView(int position, FlowLayout parent) {
                TextView tv_type = new TextView(getActivity());
                tv_type.setTextSize(16);
                tv_type.setTextColor(getResources().getColor(R.color.black));
                tv_type.setBackgroundResource(R.drawable.shape_color_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_type.setPadding(PixelUtil.dp2px(10, getActivity()), PixelUtil.dp2px(5, getActivity()), PixelUtil.dp2px(10, getActivity()), PixelUtil.dp2px(5, getActivity()));
                tv_type.setLayoutParams(lp);
                tv_type.setText(finalModelses.get(position).getName());
                return tv_type;
            }
        });
        // Marks the first model chip selected in the view only; clickModel stays null until a
        // model is tapped.
        ll_type.getChildAt(0).setSelected(true);

        //尺寸
        final ArrayList<Sizes> finalSizeList = sizeList;
        ll_size.setAdapter(new FlowAdapter<Sizes>(finalSizeList, getActivity()) {

            @Override
            public int getCount() {
                return finalSizeList.size();
            }

            @Override
            public View getItemView(int position, FlowLayout parent) {
                TextView tv_type = new TextView(getActivity());
                tv_type.setTextSize(16);
                tv_type.setTextColor(getResources().getColor(R.color.black));
                tv_type.setBackgroundResource(R.drawable.shape_color_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_type.setPadding(PixelUtil.dp2px(10, getActivity()), PixelUtil.dp2px(5, getActivity()), PixelUtil.dp2px(10, getActivity()), PixelUtil.dp2px(5, getActivity()));
                tv_type.setLayoutParams(lp);
                tv_type.setText(finalSizeList.get(position).getName());
                return tv_type;
            }
        });
        //颜色
        final ArrayList<Colors> finalColorsList = colorsList;
        ll_color.setAdapter(new FlowAdapter<Colors>(finalColorsList, getActivity()) {
            @Override
            public int getCount() {
                return finalColorsList.size();
            }

            @Override
            public View getItemView(int position, FlowLayout parent) {
                TextView tv_color = new TextView(getActivity());
                tv_color.setTextSize(16);
                tv_color.setTextColor(getResources().getColor(R.color.black));
                tv_color.setBackgroundResource(R.drawable.shape_color_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_color.setPadding(PixelUtil.dp2px(10, getActivity()), PixelUtil.dp2px(5, getActivity()), PixelUtil.dp2px(10, getActivity()), PixelUtil.dp2px(5, getActivity()));
                tv_color.setLayoutParams(lp);
                tv_color.setText(finalColorsList.get(position).getName());
                return tv_color;
            }
        });


        // Each attribute tap first resets the stock to "0" and the price to the row's price,
        // restyles the previous chip and selects the tapped one. The SKU lookup then runs only
        // when all three attributes are picked.
        ll_type.setOnItemClickListener(new FlowLayout.OnItemClickListener() {

            @Override
            public void onItemClick(View view, FlowLayout parent, final int position) {
                //当前型号、尺寸、颜色先赋值为0
                stockSize = "0";//当前型号、尺寸、颜色先赋值为0
                salePrice = mCheckProduct.getSalePrice();//重置商品价格
                if (model_preView != null) {
                    model_preView.setBackgroundResource(R.drawable.shape_color_size);
                    model_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_model = (TextView) view;
                model_preView = tv_model;
                tv_model.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_model.setTextColor(getResources().getColor(R.color.white));
                clickModel = finalModelses.get(position);
                clickModel.setChecked(true);
                //持有用户所选的型号,尺寸，颜色都不为null,才生成SKU
                strModelId = clickModel.getCode();
                strModelName = clickModel.getName();
                //使库存通过获取SKUID实现
                if (!(clickModel == null || clickSize == null || clickColor == null)) {
                    if (clickModel.isChecked() && clickSize.isChecked() && clickColor.isChecked()) {
                        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                            String stringModelId = productSkuBean.getSkuList().get(i).getModel();
                            String stringColorId = productSkuBean.getSkuList().get(i).getColour();
                            String stringSizeId = productSkuBean.getSkuList().get(i).getSize();
                            // Example: picks A, red and M match the SKU entry with model A, colour
                            // red and size M. Its stock "12.00" is cut at the dot, giving
                            // intStockSize "12".
                            if (strModelId.equals(stringModelId) && strColorId.equals(stringColorId) && strSizeId.equals(stringSizeId)) {
                                salePrice = productSkuBean.getSkuList().get(i).getSalePrice();
                                stockSize = productSkuBean.getSkuList().get(i).getStockSize();
                                intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                                skuId = productSkuBean.getSkuList().get(i).getSkuId();
                                tv_inventory.setText("库存" + intStockSize + "件");
                                tv_price.setText("￥" + salePrice);
                            }
                        }
                    }
                }
            }
        });

        // Same handling as the model chips, for sizes; the labels change only on a full match.
        ll_size.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowLayout parent, final int position) {
                //当前型号、尺寸、颜色先赋值为0
                stockSize = "0";
                salePrice = mCheckProduct.getSalePrice();//重置商品价格
                if (size_preView != null) {
                    size_preView.setBackgroundResource(R.drawable.shape_color_size);
                    size_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_size = (TextView) view;
                size_preView = tv_size;
                tv_size.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_size.setTextColor(getResources().getColor(R.color.white));//设置选中状态的字体颜色
                clickSize = finalSizeList.get(position);
                clickSize.setChecked(true);
                strSizeId = clickSize.getCode();
                strSizeName = clickSize.getName();
                //使库存通过获取SKUID实现
                if (!(clickModel == null || clickSize == null || clickColor == null)) {
                    if (clickModel.isChecked() && clickSize.isChecked() && clickColor.isChecked()) {
                        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                            String stringModelId = productSkuBean.getSkuList().get(i).getModel();
                            String stringColorId = productSkuBean.getSkuList().get(i).getColour();
                            String stringSizeId = productSkuBean.getSkuList().get(i).getSize();
                            if (strModelId.equals(stringModelId) && strColorId.equals(stringColorId) && strSizeId.equals(stringSizeId)) {
                                salePrice = productSkuBean.getSkuList().get(i).getSalePrice();
                                stockSize = productSkuBean.getSkuList().get(i).getStockSize();
                                intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                                skuId = productSkuBean.getSkuList().get(i).getSkuId();
                                tv_inventory.setText("库存" + intStockSize + "件");
                                tv_price.setText("￥" + salePrice);
                            }
                        }
                    }

                }

            }
        });

        // Unlike the other two handlers, this one also loads maxnum and minnum from the match and
        // always refreshes the labels, setting the count to minnum. Without a match, the labels
        // show the last intStockSize and the row's price.
        ll_color.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlowLayout parent, final int position) {
                //当前型号、尺寸、颜色先赋值为0
                stockSize = "0";
                salePrice = mCheckProduct.getSalePrice();//重置商品价格
                if (color_preView != null) {
                    color_preView.setBackgroundResource(R.drawable.shape_color_size);
                    color_preView.setTextColor(getResources().getColor(R.color.black));
                }
                TextView tv_color = (TextView) view;
                color_preView = tv_color;
                tv_color.setBackgroundResource(R.drawable.shape_color_size_selected);
                tv_color.setTextColor(getResources().getColor(R.color.white));
                clickColor = finalColorsList.get(position);
                clickColor.setChecked(true);
                strColorId = clickColor.getCode();
                strColorName = clickColor.getName();
                //使库存通过获取SKUID实现
                if (!(clickModel == null || clickSize == null || clickColor == null)) {
                    if (clickModel.isChecked() && clickSize.isChecked() && clickColor.isChecked()) {
                        for (int i = 0; i < productSkuBean.getSkuList().size(); i++) {
                            String stringModelId = productSkuBean.getSkuList().get(i).getModel();
                            String stringColorId = productSkuBean.getSkuList().get(i).getColour();
                            String stringSizeId = productSkuBean.getSkuList().get(i).getSize();
                            if (strModelId.equals(stringModelId) && strColorId.equals(stringColorId) && strSizeId.equals(stringSizeId)) {
                                maxnum = productSkuBean.getSkuList().get(i).getMaxNum();
                                minnum = productSkuBean.getSkuList().get(i).getMinNum();
                                salePrice = productSkuBean.getSkuList().get(i).getSalePrice();
                                stockSize = productSkuBean.getSkuList().get(i).getStockSize();
                                intStockSize = stockSize.substring(0, stockSize.indexOf("."));
                                skuId = productSkuBean.getSkuList().get(i).getSkuId();
                            }
                        }
                    }
                }
                tv_inventory.setText("库存" + intStockSize + "件");
                tv_price.setText("￥" + salePrice);
                tv_count.setText(minnum);
            }
        });

    }

    /**
     * 购物车Adapter
     */
    public class ShoppingCarAdapter extends BaseCommonAdapter<ProductListBean> {

        /**
         * Layout and behaviour are fixed per instance by isEdit, which shadows the fragment's
         * field, and by type: 1 for cartList, 2 for zyCartList.
         */
        private boolean isEdit;
        /**
         * The same list object the fragment holds, so flag and count changes made here are visible
         * to the fragment's calculations.
         */
        private List<ProductListBean> mDatas;
        private Context context;
        private int type;

        public ShoppingCarAdapter(Context context, List<ProductListBean> datas, int itemLayoutId, boolean isEdit, int type) {
            super(context, datas, itemLayoutId);
            this.isEdit = isEdit;
            this.mDatas = datas;
            this.context = context;
            this.type = type;
        }

        /**
         * Binds one row. Every listener captures this bind's item and position, and the inner
         * class writes fragment fields directly.
         */
        @Override
        public void convert(final ViewHolder helper, final ProductListBean item, final int position) {

            ImageView iv_img = helper.getView(R.id.iv_img);
            /**
             * 点击商品图片跳转到商品详情界面
             */
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToCommodityDetailActivity(type);
                }

                // Reads the row from the fragment's list for this type by position rather than
                // from item, and opens the detail only for saleStatus "1".
                private void goToCommodityDetailActivity(int type) {
                    if (type == 1) {
                        if (cartList.get(position).getSaleStatus().equals("1")) {
                            Bundle b = new Bundle();
                            b.putString("productId", cartList.get(position).getProductId());
                            openActivity(CommodityDetailActivity.class, b);
                        } else {
                            ToastUtil.showShort(getContext(), "该商品已经下架");
                        }
                    } else if (type == 2) {
                        if (zyCartList.get(position).getSaleStatus().equals("1")) {
                            Bundle b = new Bundle();
                            b.putString("productId", zyCartList.get(position).getProductId());
                            openActivity(CommodityDetailActivity.class, b);
                        } else {
                            ToastUtil.showShort(getContext(), "该商品已经下架");
                        }
                    }
                }
            });
            String imgUrl = item.getImageUrl();
            if (isEdit) {
                // 商品编辑状态
                TextView item_shopping_delete = helper.getView(R.id.item_shopping_delete);
                // Records the list type and index for the delete reply, then sends a one-SKU
                // delete with key 216 unless Utils.isFastClick reports a repeated tap.
                item_shopping_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mType = type;
                        mPostition = position;
                        mDeleteSingle = true;
                        Cart cart = new Cart();
                        cart.setMemberId(application.getUser_2().memberId);
                        cart.setChannel(Constants.Channel);
                        cart.setDeviceNo(PhoneInfoUtils.getIMEI(context));
                        cart.setFunctionCode("delete");
                        cart.setBeginNum("1");
                        cart.setEndNum("10");
                        SkuList skuList = new SkuList();
                        skuList.setSkuId(item.getSkuId());
                        ArrayList<SkuList> skuLists = new ArrayList<SkuList>();
                        skuLists.add(skuList);
                        cart.setSkuList(skuLists);
                        Request<Cart> request = new Request<>();
                        request.cart = cart;
                        if (!Utils.isFastClick()) {
                            HttpHelper.generateRequest(getActivity(), request, "CARTLIST", ShoppingCarFragment.this, 216);
                        }
                    }
                });
                // The checkbox is set from the row flag on every bind, since list rows reuse their
                // views.
                final CheckBox cb_select = helper.getView(R.id.cb_select1);

                if (item.isChecked()) {
                    cb_select.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                }

                final TextView tv_count = helper.getView(R.id.tv_count);
                ImageView iv_jian = helper.getView(R.id.iv_subtraction);
                ImageView iv_choose = helper.getView(R.id.iv_choose_type);
                LinearLayout ll_choose_sku = helper.getView(R.id.ll_choose_sku);
                ImageView iv_plus = helper.getView(R.id.iv_plus);
                if (imgUrl != null) {
                    Glide.with(mContext).load(imgUrl).asBitmap().into(iv_img);
                } else {
                    //如果没有图片，则设置默认图片
                    iv_img.setImageResource(R.drawable.moren);
                }
                final TextView tv_edit_shopcar_color = helper.getView(R.id.tv_edit_shopcar_color);
                tv_edit_shopcar_color.setText("颜色 :" + item.getColorName() + "  尺寸 :" + item.getSizeName() + "  型号 :" + item.getModelName());

                tv_count.setText(item.getCount());
                // Captures the row's count and label views and the row itself for the popup, then
                // requests its SKU data.
                ll_choose_sku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvCount = tv_count;
                        tvSku = tv_edit_shopcar_color;
                        mCheckProduct = mDatas.get(position);
                        obtainSkuData(mDatas.get(position).getProductId());
                    }
                });
                iv_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // tvCount points at this row's count view so plusUpdateProduct reads the
                        // new value from it.
                        tvCount = tv_count;
                        isOnlyClickPlusSub = true;
                        newCount = Integer.parseInt(tv_count.getText().toString());
                        ++newCount;
                        // The max comes from the row when no SKU list is attached or currentSkuList
                        // is unset, otherwise from currentSkuList; only confirm in
                        // the popup sets it. Example: count 4 with max "5" allows 5, and the next
                        // tap shows the toast.
                        if (item.getSkuList() == null || item.getSkuList().size() == 0 || item.currentSkuList == null) {
                            maxnum = item.getMaxNum();
                        } else {
                            maxnum = item.currentSkuList.getMaxNum();
                        }
                        if (newCount > Integer.parseInt(maxnum)) {
                            ToastUtil.showLong(getActivity(), "库存不足");
                        } else {
                            clickPruductId = item.getProductId();
                            clickShopId = item.getShopId();
                            // The row count and its view change locally; the server only sees the
                            // change when done sends the queue.
                            clickSkuId = item.getSkuId();
                            mCheckProduct = item;
                            item.setCount(newCount + "");
                            tv_count.setText(newCount + "");
                            plusUpdateProduct(item.getProductId());
                        }

                    }
                });
                iv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvCount = tv_count;
                        isOnlyClickPlusSub = true;
                        mCheckProduct = item;
                        int count = Integer.parseInt(tv_count.getText().toString());
                        --count;
                        // The min comes from the row when no SKU list is attached or currentSkuList
                        // is unset, otherwise from currentSkuList.
                        if (item.getSkuList() == null || item.getSkuList().size() == 0 || item.currentSkuList == null) {
                            minnum = item.getMinNum();
                        } else {
                            minnum = item.currentSkuList.getMinNum();
                        }
                        // Example: with min "1" and a shown count of 1, the count becomes 0, below
                        // the limit, so the toast shows and nothing changes.
                        if (count < Integer.parseInt(minnum)) {
                            ToastUtil.showLong(getActivity(), "不能更少了，客官");
                        } else {
                            if (count < 1) {
                                count = 1;
                            }
                            item.setCount(count + "");
                            tv_count.setText(count + "");
                            subUpdateProduct(item.getProductId());

                        }
                    }
                });


                // In edit mode, the row checkbox changes flags and section boxes only; no total is
                // kept.
                cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isChecked()) {
                            //从已选到未选
                            item.setChecked(false);
                            boolean isAllCheck = true;
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked != true) {
                                    isAllCheck = false;
                                }
                            }
                            // The section flag and allCheckedStatus are set to "2" before the box
                            // is unchecked, so the box's listener leaves the other rows checked.
                            if (isAllCheck != true) {
                                allCheckedStatus = "2";
                                if (type == 1) {
                                    storrCheck = "2";
                                    cb_select_store.setChecked(false);
                                } else {
                                    zyCheck = "2";
                                    cb_select_zy.setChecked(false);
                                }
                            }
                            if (!(cb_select_store.isChecked() && cb_select_zy.isChecked())) {
                                cb_allselect.setChecked(false);
                            }

                        } else {
                            //从未选到已选
                            item.setChecked(true);
                            //如果集合里的每一个元素都被选中了，全选应该跟着被选中
                            boolean isAllCheck = true;

                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked != true) {
                                    isAllCheck = false;
                                }
                            }
                            // When this tap completes the list, the section box is checked; its
                            // listener rechecks the rows and may set all-select.
                            if (isAllCheck == true) {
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
            } else {
                //普通状态
                TextView tv_delete_product = helper.getView(R.id.tv_delete_product);
                final CheckBox cb_select = helper.getView(R.id.cb_select);
                if (item.isChecked()) {
                    cb_select.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                }
                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(item.getProductName());
                if (imgUrl != null) {
                    Glide.with(mContext).load(imgUrl).asBitmap().into(iv_img);
                } else {
                    //如果没有图片，则设置默认图片
                    iv_img.setImageResource(R.drawable.moren);
                }
                TextView tv_style = helper.getView(R.id.tv_style);
                tv_style.setText("颜色 :" + item.getColorName() + "  尺寸 :" + item.getSizeName() + "  型号 :" + item.getModelName());
                final TextView tv_shopcart_price = helper.getView(R.id.tv_shopcart_price);
                tv_shopcart_price.setText("￥" + item.getSalePrice());
                TextView tv_shopcart_count = helper.getView(R.id.tv_shopcart_count);
                tv_shopcart_count.setText("x" + item.getCount());
                tv_delete_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same single-row delete as in edit mode, with key 216; in normal mode the
                        // reply also takes a checked row off the total.
                        mDeleteSingle = true;
                        mType = type;
                        mPostition = position;

                        Cart cart = new Cart();
                        cart.setMemberId(application.getUser_2().memberId);
                        cart.setChannel(Constants.Channel);
                        cart.setDeviceNo(PhoneInfoUtils.getIMEI(context));
                        cart.setFunctionCode("delete");
                        cart.setBeginNum("1");
                        cart.setEndNum("10");
                        SkuList skuList = new SkuList();
                        skuList.setSkuId(item.getSkuId());
                        ArrayList<SkuList> skuLists = new ArrayList<SkuList>();
                        skuLists.add(skuList);
                        cart.setSkuList(skuLists);
                        Request<Cart> request = new Request<>();
                        request.cart = cart;
                        if (!Utils.isFastClick()) {
                            HttpHelper.generateRequest(getActivity(), request, "CARTLIST", ShoppingCarFragment.this, 216);
                        }

                    }
                });
                // In normal mode, the row's price times count is added to or taken from totalPrice
                // directly. Example: a total of 30.0 minus an unchecked row at 12.5×2 gives 5.0.
                cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isChecked()) {
                            //从已选到未选
                            boolean isAllCheck = true;
                            item.setChecked(false);
                            Double sub = 0.00;
                            sub = Util.mul(Double.valueOf(item.getSalePrice()),Double.valueOf(item.getCount()));
                            totalPrice = Util.sub(totalPrice,sub);
                            tv_total_price.setText(String.valueOf(totalPrice));


                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked != true) {
                                    isAllCheck = false;
                                }
                            }
                            // Same "2" guard as in edit mode, so unchecking the section box does
                            // not subtract every row a second time.
                            if (isAllCheck != true) {
                                allCheckedStatus = "2";
                                if (type == 1) {
                                    storrCheck = "2";
                                    cb_select_store.setChecked(false);
                                } else {
                                    zyCheck = "2";
                                    cb_select_zy.setChecked(false);
                                }
                            }
                            if (!(cb_select_store.isChecked() && cb_select_zy.isChecked())) {
                                cb_allselect.setChecked(false);
                            }

                        } else {
                            //从未选到已选
                            item.setChecked(true);
                            boolean isAllCheck = true;
                            Double add = 0.00;
                            add = Util.mul(Double.valueOf(item.getSalePrice()),Double.valueOf(item.getCount()));
                            totalPrice = Util.add(totalPrice,add);
                            tv_total_price.setText(String.valueOf(totalPrice));

                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isChecked != true) {
                                    isAllCheck = false;
                                }
                            }
                            // When the list becomes fully checked, checking the section box makes
                            // calculateStorePrice or calculateZyPrice rebuild the total from all
                            // rows when isCheck is 2. That matches the sum just built up.
                            if (isAllCheck == true) {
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
