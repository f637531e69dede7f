/*
 * Shows a shop's QR code image and name, both taken from the launching intent's "ercode" and
 * "name" extras, and shares that QR code. The views are set up only for the agent and shopkeeper
 * roles. Each share target sends a fixed title with the QR code URL as the link.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.StoreDetailsBean;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bumptech.glide.Glide;

public class StoreErWeiCodeActivity extends BaseFragmentActivity implements View.OnClickListener{

    private String ercode;
    private String name;
    private TextView storeNameTextView;
    private ImageView erCodeImageView;
    private StoreDetailsBean storeDetailsBean;
    private ShareUtils mShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_store_er_wei_code);
        // The "ercode" extra is the image URL that Glide loads and that every share target passes
        // as the link.
        ercode =  getIntent().getStringExtra("ercode");
        name =   getIntent().getStringExtra("name");
        initTitle();
        mShareUtils = new ShareUtils(this);
        // On a restore, the launching intent is passed to ShareUtils so that a pending Weibo share
        // result can be handled.
        if(savedInstanceState!=null){
            mShareUtils.handleWeiboResponse(getIntent());
        }
    }

    private void initTitle() {
        // Both roles set up the same title, share button, name and image. Only the agent path
        // shows a placeholder while the image loads, and members of any other role get none of
        // this setup.
        if(myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")) {
            setTitleName("店铺二维码");
            ImageButton ib_right = findImageButtonById(R.id.ib_right);
            ib_right.setVisibility(View.VISIBLE);
            ib_right.setImageResource(R.drawable.fenxiang_store);
            ib_right.setOnClickListener(this);
            storeNameTextView = (TextView) findViewById(R.id.store_name);
            erCodeImageView = (ImageView) findViewById(R.id.activity_store_er_wei_erweima);
            storeNameTextView.setText(name);
            Log.e("hhhh", "name:"+name+"ercode"+ercode);
            Glide.with(this)
                    .load(ercode)
                    .asBitmap()
                    .placeholder(R.drawable.lunbo)
                    .into(erCodeImageView);
        }else if(myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
            setTitleName("店铺二维码");
            ImageButton ib_right = findImageButtonById(R.id.ib_right);
            ib_right.setVisibility(View.VISIBLE);
            ib_right.setImageResource(R.drawable.fenxiang_store);
            ib_right.setOnClickListener(this);
            storeNameTextView = (TextView) findViewById(R.id.store_name);
            erCodeImageView = (ImageView) findViewById(R.id.activity_store_er_wei_erweima);
            storeNameTextView.setText(name);
            Glide.with(this)
                    .load(ercode)
                    .asBitmap()
                    .into(erCodeImageView);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareWechat("店铺二维码",ercode);
                break;
            case R.id.tv_wechat_circle:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareWechatCircle("店铺二维码",ercode);
                break;
            case R.id.tv_qq_friend:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQFriend("店铺二维码",ercode);
                break;
            case R.id.tv_qq_zqone:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQZqone("店铺二维码",ercode);
                break;
            // Unlike the other targets, Weibo shares before the dialog is closed.
            case R.id.tv_sina:
                mShareUtils.shareWeibo("店铺二维码",ercode);
                DialogManager.getInstance().disMissDialog();
                break;
            case R.id.ib_right:
                DialogManager.getInstance().showStoreDetailShare(this,this);
                break;
            default:
                break;
        }
    }
}
