/*
 * Shows a shopping-mall menu, and the section it shows depends on the current user's role. Each
 * tap on the menu switches to another screen. onCreate inflates the layout and initView looks up
 * every control. main then reveals at most one section and registers this activity as the click
 * listener for all eight tappable views. onClick routes by view id and every branch calls finish,
 * so the menu closes after any choice; a touch that no child view consumes also closes it through
 * onTouchEvent.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.utils.ToastUtil;

public class ShoppingMallActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * skipperLayout is revealed for the APP_SHOPKEEPER_ROLE role and userLayout for
     * APP_AGENT_ROLE; main makes at most one of them visible.
     */
    private LinearLayout skipperLayout,userLayout;
    private TextView selectStore,fishStore,getStore,storeDetail;
    private TextView customerAdmin,goodsAdmin,putGoods;
    private ImageView closeImageView;
    private ImageView activity_shopping_mall_im;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall);
        initView();
        main();
    }

    /**
     * 寻找 控件
     */
    public void initView(){
        skipperLayout = (LinearLayout) findViewById(R.id.activity_shopping_mall_skipper);
        userLayout = (LinearLayout) findViewById(R.id.activity_shopping_mall_user);
        selectStore = (TextView) findViewById(R.id.activity_shopping_mall_select_store);
        fishStore = (TextView) findViewById(R.id.activity_shopping_mall_fish_store);
        getStore = (TextView) findViewById(R.id.activity_shopping_mall_get_store);
        storeDetail = (TextView) findViewById(R.id.activity_shopping_mall_store_detail);
        customerAdmin = (TextView) findViewById(R.id.activity_shopping_mall_customer_admin);
        goodsAdmin = (TextView) findViewById(R.id.activity_shopping_mall_goods_admin);
        putGoods = (TextView) findViewById(R.id.activity_shopping_mall_put_goods);
        closeImageView = (ImageView) findViewById(R.id.iv_fish_circle);
        activity_shopping_mall_im = (ImageView) findViewById(R.id.activity_shopping_mall_im);

        // FIT_XY stretches the image to the view's bounds in both directions, ignoring its aspect
        // ratio.
        activity_shopping_mall_im.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    /**
     * 业务逻辑 点击事件
     */
    private void main(){
        // The role code comes from the user returned by myApp.getUser_2(); any role other than
        // these two leaves both sections at the visibility the layout gives them.
        if (myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")){
            userLayout.setVisibility(View.VISIBLE);
        }else if (myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
            skipperLayout.setVisibility(View.VISIBLE);
        }

        // Every listener points to this activity, so onClick needs a case for each id registered
        // here; an id without a case would do nothing on tap.
        selectStore.setOnClickListener(this);
        fishStore.setOnClickListener(this);
        getStore.setOnClickListener(this);
        storeDetail.setOnClickListener(this);
        customerAdmin.setOnClickListener(this);
        goodsAdmin.setOnClickListener(this);
        putGoods.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fish_circle:
                // 关闭 activity;
                finish();
                break;
            // StoreDetailActivity opens only when followShopList is non-null and non-empty and its
            // first entry's shopId is not "*". A "*" first entry shows a toast instead, and a null
            // or empty list shows nothing, but the menu still finishes in every case.
            case R.id.activity_shopping_mall_select_store:
                // 专属店铺
                if (myApp.getUser_2().followShopList != null && myApp.getUser_2().followShopList.size() != 0){
                    if (!myApp.getUser_2().followShopList.get(0).shopId.equals("*")){
                        openActivity(StoreDetailActivity.class);
                    }else{
                        ToastUtil.show(ShoppingMallActivity.this,"您尚未关注店铺",Toast.LENGTH_SHORT);
                    }}
                finish();
                break;
            case R.id.activity_shopping_mall_fish_store:
                // 附近店铺
                openActivity(NearStoreActivity.class);
                finish();
                break;
            case R.id.activity_shopping_mall_get_store:
                // 店铺认证
                openActivity(StoreAuthenticationActivity.class);
                finish();
                break;
            case R.id.activity_shopping_mall_store_detail:
                openActivity(StoreDetailActivity.class);
                finish();
                break;
            case R.id.activity_shopping_mall_customer_admin:
                openActivity(CustomerManagementActivity.class);
                finish();
                break;
            case R.id.activity_shopping_mall_goods_admin:
                openActivity(GoodsAdministrationActivity.class);
                finish();
                break;
            case R.id.activity_shopping_mall_put_goods:
                // 送货订单
                Intent intent = new Intent(this,PutOutGoodsActivity.class);
                // The extra "type" is put as the string "0", not an int, so the receiving screen
                // has to read it as a String extra.
                intent.putExtra("type","0");
                startActivity(intent);
                finish();
                break;
        }
    }

    // 退出 Activity;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // finish runs on every touch event that reaches the activity. That happens only when no
        // view under the finger consumed it, so a tap on an empty area dismisses the menu and the
        // first such event is enough.
        finish();
        return super.onTouchEvent(event);
    }
}
