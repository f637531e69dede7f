/*
 * Shows one equipment item that the caller passes as the serializable extra "myEquipmentListBean".
 * Text fields are set only when their value is non-null and non-empty, so the layout's own text
 * stays otherwise. The first picture, if any, is loaded into both the picture and the photo view,
 * each with its own placeholder. The linked-product section appears only when the goods list has
 * entries, and it shows the first one. The top-right button opens AddEquipmentActivity with the
 * same bean, and the "from" image opens CommodityDetailActivity for the first linked product.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EquipmentDetailsActivity extends BaseFragmentActivity implements View.OnClickListener{
private ImageView fromImageView,pictureImageView,photoImageView,linkPhotoImageView;
    private TextView equipNameTextView,timeTextView,descriptionTextView,linkNameTextView,moneyTextView,modelTextView,shelfLifeTextView,brandTextView;
    private MyEquipmentListBean myEquipmentListBean;
    private List<BaseCode> codeList;
    private RelativeLayout productLayout;
    private TextView productLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_eauipment_details);
        initView();
        main();
    }
    public void initView(){
        findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_right).setImageResource(R.drawable.fatie);
        ib_right.setOnClickListener(this);
        findTextViewById(R.id.tv_center).setText("装备详情");
        fromImageView = (ImageView) findViewById(R.id.activity_equipment_details_from);
        pictureImageView= (ImageView) findViewById(R.id.activity_equipment_details_picture);
        equipNameTextView = (TextView) findViewById(R.id.activity_equipment_details_name);
        timeTextView = (TextView) findViewById(R.id.activity_equipment_details_time);
        descriptionTextView = (TextView) findViewById(R.id.activity_equipment_details_description);
        photoImageView = (ImageView) findViewById(R.id.activity_equipment_details_photo);
        linkNameTextView = (TextView) findViewById(R.id.activity_equipment_details_link_name);
        linkPhotoImageView = (ImageView) findViewById(R.id.activity_equipment_details_link_photo);
        moneyTextView = (TextView) findViewById(R.id.activity_equipment_details_money);
        modelTextView = (TextView) findViewById(R.id.activity_equipment_details_model);
        shelfLifeTextView = (TextView) findViewById(R.id.activity_equipment_details_shelf_life);
        brandTextView = (TextView) findViewById(R.id.activity_equipment_details_brand);
        productLayout = (RelativeLayout) findViewById(R.id.equipment_product_detail);
        productLink = (TextView) findViewById(R.id.equipment_product_detail_link);
    }
    public void main(){
        codeList = new ArrayList<>();
        fromImageView.setOnClickListener(this);
        // The extra must be present, and getEquipPicList and getEquipGoodsList are used without
        // null checks, so both lists must be non-null (they may be empty).
        myEquipmentListBean = (MyEquipmentListBean) getIntent().getSerializableExtra("myEquipmentListBean");
        if (myEquipmentListBean.getEquipPicList().size()!=0) {
            // Only the first picture is used; the "moren" drawable shows until it loads.
            Glide.with(this).load(myEquipmentListBean.getEquipPicList().get(0).getFilePath()).asBitmap().placeholder(R.drawable.moren).centerCrop().into(pictureImageView);
        }
        if (myEquipmentListBean.getEquipName()!=null&&!myEquipmentListBean.getEquipName().equals("")) {
            equipNameTextView.setText(myEquipmentListBean.getEquipName());
        }
        if (myEquipmentListBean.getUpdateTime()!=null&&!myEquipmentListBean.getUpdateTime().equals("")) {
            // The first 16 characters of an ISO-like stamp such as "yyyy-MM-ddTHH:mm:ss" give
            // "yyyy-MM-ddTHH:mm", and the T becomes a space. A non-empty value shorter than 16
            // characters makes substring throw.
            String time = myEquipmentListBean.getUpdateTime().substring(0, 16).replace("T", " ");
            timeTextView.setText("最后编辑于 " + time);
        }
        if (myEquipmentListBean.getDescription()!=null&&!myEquipmentListBean.getDescription().equals("")) {
            descriptionTextView.setText(myEquipmentListBean.getDescription());
        }
        if (myEquipmentListBean.getEquipPicList().size()!=0) {
            Glide.with(this).load(myEquipmentListBean.getEquipPicList().get(0).getFilePath()).asBitmap().placeholder(R.drawable.lunbo).centerCrop().into(photoImageView);
        }
        if (myEquipmentListBean.getShelfLife()!=null&&!myEquipmentListBean.getShelfLife().equals("")) {
            shelfLifeTextView.setText(myEquipmentListBean.getShelfLife());
        }
        if (myEquipmentListBean.getBrandId()!=null&&!myEquipmentListBean.getBrandId().equals("")) {
            // The brand id itself is shown as the brand text; no lookup is made here.
            brandTextView.setText(myEquipmentListBean.getBrandId());
        }
        if (myEquipmentListBean.getModels()!=null&&!myEquipmentListBean.getModels().equals("")) {
            modelTextView.setText(myEquipmentListBean.getModels());
        }
        // The link views stay in their layout state until a linked product exists; extra products
        // after the first are not shown.
        if (myEquipmentListBean.getEquipGoodsList().size()!=0) {
            productLink.setVisibility(View.VISIBLE);
            productLayout.setVisibility(View.VISIBLE);
            linkNameTextView.setText(myEquipmentListBean.getEquipGoodsList().get(0).getProductName());
            Glide.with(this).load(myEquipmentListBean.getEquipGoodsList().get(0).getImageUrl()).asBitmap().into(linkPhotoImageView);
            // The sale price is shown as returned, prefixed with the currency sign.
            moneyTextView.setText("￥" + myEquipmentListBean.getEquipGoodsList().get(0).getSalePrice());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_right:
                Intent intent = new Intent(this,AddEquipmentActivity.class);
                // The type "1" and the current bean are handed to AddEquipmentActivity together.
                intent.putExtra("type","1");
                intent.putExtra("myEquipmentListBean",myEquipmentListBean);
                startActivity(intent);
                break;
            case R.id.activity_equipment_details_from:
                Bundle b = new Bundle();
                // With no linked product, the bundle stays empty and CommodityDetailActivity opens
                // without a "productId".
                if (myEquipmentListBean.getEquipGoodsList().size() != 0) {
                    b.putString("productId", myEquipmentListBean.getEquipGoodsList().get(0).getProductId());
                }
                openActivity(CommodityDetailActivity.class, b);
                break;
        }
    }
}
