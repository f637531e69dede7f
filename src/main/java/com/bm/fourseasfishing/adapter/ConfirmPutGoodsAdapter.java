/*
 * Binds ProductListBean items to rows that show the product name, sale price, quantity and image.
 * The type string given to the constructor chooses which quantity field the row shows. getView
 * caches child views in a Holder kept in the view tag and fills them from the item at the
 * requested position.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 确认发放
 */
public class ConfirmPutGoodsAdapter extends BaseAdapter {
    private Activity activity;
    private List<ProductListBean> list;
    /**
     * Selects the quantity source: "list" uses getProductCount and "detail" uses getCount. It must
     * not be null because equals is called on it, and any other value sets no quantity text.
     */
    private String type;

    public ConfirmPutGoodsAdapter(Activity activity,
                                  List<ProductListBean> list, String type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A newly inflated row gets its child views cached in a Holder set as the tag; a recycled
     * convertView takes the holder back from its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_confirm_put_goods, null);
            holder.nameTextView = (TextView) convertView
					.findViewById(R.id.item_confirm_put_out_goods_name);
            holder.colorTextView = (TextView) convertView
					.findViewById(R.id.item_confirm_put_out_goods_color_text);
            holder.priceTextView = (TextView) convertView
					.findViewById(R.id.item_confirm_put_out_goods_price);
            holder.numTextView = (TextView) convertView
                    .findViewById(R.id.item_confirm_put_out_goods_num);
            holder.photoImageView = (ImageView) convertView
					.findViewById(R.id.item_confirm_put_out_goods_picture);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.nameTextView.setText(list.get(position).getProductName());
        // The sale price is prefixed with a fixed character built from a Unicode escape.
        holder.priceTextView.setText("\uffe5"+list.get(position).getSalePrice());
        if (type.equals("list")) {
            // The quantity is shown with an "x" prefix; for example, a count of 3 is shown as
            // "x3".
            holder.numTextView.setText("x"+list.get(position).getProductCount());
        } else if(type.equals("detail")){
            holder.numTextView.setText("x"+list.get(position).getCount());
        }
        // Glide loads the item's image URL as a bitmap, center-crops it and shows the moren
        // drawable until it loads.
        Glide.with(activity).load(list.get(position).getImageUrl()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(holder.photoImageView);
        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs once for each inflated view.
     */
    class Holder {
        private TextView nameTextView; // 商品名字
        private TextView colorTextView; // 颜色分类
        private TextView priceTextView; // 部落币
        private ImageView photoImageView; // 商品照片
        private TextView numTextView; // 数量
    }
}
