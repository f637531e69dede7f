/*
 * Shows a menu of text entries for a shop owner, and each entry opens another activity when
 * tapped. getContentView inflates the layout and calls initView to look up the eight TextView
 * fields. initData then registers this fragment as their click listener, so it relies on
 * getContentView having run first. onClick switches on the tapped view's id. Most entries just
 * open an activity. The two order entries share MyOrderActivity and differ only in their extras.
 * The store entry reads the first followed shop from the application's user.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.CustomerManagementActivity;
import com.bm.fourseasfishing.activity.GoodsAdministrationActivity;
import com.bm.fourseasfishing.activity.InOutAnalysisActivity;
import com.bm.fourseasfishing.activity.MyOrderActivity;
import com.bm.fourseasfishing.activity.MyWalletActivity;
import com.bm.fourseasfishing.activity.PutOutGoodsActivity;
import com.bm.fourseasfishing.activity.StoreDetailActivity;
import com.bm.fourseasfishing.base.BaseFragment;

/**
 * 店主模块  我的fragment
 */
public class MineTabThreeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root of fragment_mine_three_tab; initView() looks up every TextView field inside it.
     */
    private View view;
    private TextView customerTextView; //客户管理
    private TextView goodsAdminTextView; //存出商品管理
    private TextView sellOrderTextView; //我的卖出订单
    private TextView inOrderTextView; //我的采购订单
    private TextView inOutGoodsTextView; //存入存出分析
    private TextView putOutTextView; //出租设备管理
    private TextView storeWatchTextView; //店铺观测
    private TextView walletTextView; //我的钱包


    /**
     * Left empty, so this fragment sets no title text of its own.
     */
    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied. initView() has to run after this line because it searches this view.
        view = inflater.inflate(R.layout.fragment_mine_three_tab, null);
        initView();
        return view;
    }

    /**
     * Uses the fields set by initView(). If this ran before initView(), every setOnClickListener call
     * would hit a null field.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        customerTextView.setOnClickListener(this);
        goodsAdminTextView.setOnClickListener(this);
        sellOrderTextView.setOnClickListener(this);
        inOrderTextView.setOnClickListener(this);
        inOutGoodsTextView.setOnClickListener(this);
        putOutTextView.setOnClickListener(this);
        storeWatchTextView.setOnClickListener(this);
        walletTextView.setOnClickListener(this);
    }


    public void initView(){
        customerTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_customer);
        goodsAdminTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_goods_administration);
        sellOrderTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_sell_order);
        inOrderTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_in_order);
        inOutGoodsTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_in_out_goods);
        // This lookup uses the fragment_mine_one_tab_equipment id, and onClick matches that same
        // id in its equipment case, so the two must change together.
        putOutTextView = (TextView) view.findViewById(R.id.fragment_mine_one_tab_equipment);
        storeWatchTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_store_watch);
        walletTextView = (TextView) view.findViewById(R.id.fragment_mine_three_tab_wallet);
    }

    @Override
    public void onClick(View view) {
        // The tapped view's id is compared with each layout id; a view with any other id matches
        // no case and nothing happens.
        switch (view.getId()) {
            case R.id.fragment_mine_three_tab_goods_administration: //存出商品管理
                openActivity(GoodsAdministrationActivity.class);
                break;
            case R.id.fragment_mine_three_tab_sell_order: //我的卖出订单
                // Both order entries open MyOrderActivity, which is told apart only by the title
                // text and the integer type extra, 1 here and 2 for purchase orders.
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("title", "卖出商品");
                intent.putExtra("type",1); //卖出
                startActivity(intent);
                break;
            case R.id.fragment_mine_three_tab_in_out_goods: //存入存出分析
                openActivity(InOutAnalysisActivity.class);
                break;
            case R.id.fragment_mine_three_tab_in_order: //我的采购订单
                // Same target as the sell-order case; only the title and the type value 2 differ.
                Intent intent1 = new Intent(getActivity(), MyOrderActivity.class);
                intent1.putExtra("title", "我的采购订单");
                intent1.putExtra("type",2); //采购
                startActivity(intent1);
                break;
            case R.id.fragment_mine_three_tab_customer: //客户管理
                openActivity(CustomerManagementActivity.class);
                break;
            case R.id.fragment_mine_three_tab_store_watch: //店铺观测
                // Opens the first entry of followShopList, if there is one, and passes that entry's shopId.
                if (application.getUser_2() == null || application.getUser_2().followShopList == null
                        || application.getUser_2().followShopList.isEmpty()) {
                    break;
                }
                // Reached only when followShopList has at least one entry, so get(0) cannot go out
                // of range.
                Intent intent2 = new Intent(getActivity(), StoreDetailActivity.class);
                intent2.putExtra("shopId",application.getUser_2().followShopList.get(0).shopId); //店铺id
                startActivity(intent2);
                break;
            case R.id.fragment_mine_one_tab_equipment://出租设备管理
                Intent intent3 = new Intent(getActivity(), PutOutGoodsActivity.class);
                // Unlike the integer type given to MyOrderActivity, this type is the string "0",
                // so the receiving activity has to read it as a String extra.
                intent3.putExtra("type", "0");
                startActivity(intent3);
                break;
            case R.id.fragment_mine_three_tab_wallet: //我的钱包
                openActivity(MyWalletActivity.class);
                break;
        }
    }
}
