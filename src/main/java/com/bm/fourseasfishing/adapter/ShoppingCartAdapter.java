/*
 * Binds each shopping-cart item (ProductListBean) into a row, in one of two modes fixed when the
 * adapter is built. In edit mode the row shows the image, colour and a quantity stepper. In
 * read-only mode it shows the name, image, colour, price and count. Images load through Glide when
 * a URL is present, otherwise a bundled default drawable is shown. The stepper buttons change only
 * the count text on screen; this code does not write the new count back to the item.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 购物车的适配器
 */

public class ShoppingCartAdapter extends BaseCommonAdapter<ProductListBean> {
    /**
     * Set once in the constructor and read by every convert call, so the item layout id passed in
     * must contain the view ids of the chosen mode.
     */
    private boolean isEdit;
    private List<ProductListBean> mDatas;

    public ShoppingCartAdapter(Context context, List<ProductListBean> mDatas, int itemLayoutId, boolean isEdit) {
        super(context, mDatas, itemLayoutId);
        this.isEdit = isEdit;
        this.mDatas = mDatas;
    }
    @Override
    public void convert(ViewHolder helper, final ProductListBean item, final int position) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        String imageUrl = item.getImageUrl();
        // Edit mode uses tv_count, iv_subtraction, iv_plus and tv_edit_shopcar_color; the other
        // branch uses tv_name, tv_style, tv_shopcart_price and tv_shopcart_count.
        if (isEdit) {
            final TextView tv_count = helper.getView(R.id.tv_count);
            ImageView iv_subtraction = helper.getView(R.id.iv_subtraction);
            ImageView iv_plus = helper.getView(R.id.iv_plus);
            if (imageUrl!=null){
                Glide.with(mContext).load(imageUrl).asBitmap().into(iv_img);
            }else{
                iv_img.setImageResource(R.drawable.moren);
            }
            TextView tv_edit_shopcar_color = helper.getView(R.id.tv_edit_shopcar_color);
            tv_edit_shopcar_color.setText("颜色 :"+item.getColorName());
            // plain number, parsed back by the +/- buttons
            tv_count.setText(""+item.getCount());
            // A fresh listener is attached on each bind and replaces the one from any earlier item
            // on a recycled row.
            iv_subtraction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is read back from the TextView rather than the item, so taps build
                    // on the last shown value; for example, "2" becomes 1 and "1" becomes 0.
                    int count = Integer.parseInt(tv_count.getText().toString());
                    count--;
                    // Floors the quantity at one, so "1" stays "1" after a minus tap.
                    if (count <1) {
                        count = 1;
                    }
                    tv_count.setText(""+count);
                }
            });
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = Integer.parseInt(tv_count.getText().toString());
                    // There is no upper limit; "5" becomes "6".
                    count++;
                    tv_count.setText(""+count);
                }
            });
        } else {
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.getProductName());
            if (imageUrl!=null){
                Glide.with(mContext).load(imageUrl).asBitmap().into(iv_img);
            }else{
                iv_img.setImageResource(R.drawable.moren);
            }
            TextView tv_style = helper.getView(R.id.tv_style);
            tv_style.setText("颜色 :"+item.getColorName());
            TextView tv_shopcart_price = helper.getView(R.id.tv_shopcart_price);
            tv_shopcart_price.setText("￥"+item.getSalePrice());
            TextView tv_shopcart_count = helper.getView(R.id.tv_shopcart_count);
            // The count is prefixed with "x", so a count of 3 shows as "x3".
            tv_shopcart_count.setText("x"+item.getCount());
        }
    }



}
