/*
 * Binds a list of BestGoodsBean items to list rows that show each item's name, creation time,
 * review-status label, sale price and first picture. getView reuses row views through a Holder
 * kept in the view's tag. It reads every field from the item at the requested position, so the row
 * always reflects the current contents of the list passed to the constructor.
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
import com.bm.fourseasfishing.model.BestGoodsBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 我的发布的商品列表
 */
public class AllGoodsAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, so getCount and getView read the caller's list as it is at that moment.
     */
    private List<BestGoodsBean> list;

    public AllGoodsAdapter(Activity activity, List<BestGoodsBean> list) {
        this.activity = activity;
        this.list = list;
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
        // The row id is simply the position, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * The first call for a row inflates the layout and caches its child views in a Holder; later
     * calls reuse them. The picture shown is the first entry of the item's picture list, so each
     * item must have at least one picture. Glide loads it as a bitmap, center-crops it and shows
     * the moren drawable until it arrives.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_all_goods_fm, null);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.item_all_goods_fm_name);
            holder.statusTextView = (TextView) convertView
                    .findViewById(R.id.item_all_goods_fm_status);
            holder.priceTextView = (TextView) convertView
                    .findViewById(R.id.item_all_goods_fm_price);
            holder.timeTextView = (TextView) convertView
                    .findViewById(R.id.item_all_goods_fm_time);
            holder.pictureImageView = (ImageView) convertView
                    .findViewById(R.id.item_all_goods_fm_picture);
            // Storing the holder as the tag is what lets a recycled convertView skip the
            // findViewById lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        /*商品添加时间*/
        holder.timeTextView.setText(list.get(position).getCreateTime());
        /*商品名称*/
        holder.nameTextView.setText(list.get(position).getGoodsName());
        /*商品审核状态*/
        if(list.get(position).getStatus().equals("1"))
        {
            // Status codes map to labels as "1" under review, "2" approved and "3" rejected.
            // getStatus must not return null because equals is called on it, and any other code
            // sets no text.
            holder.statusTextView.setText("审核中");
        }
        else if(list.get(position).getStatus().equals("2"))
        {
            holder.statusTextView.setText("审核通过");
        }
        else if(list.get(position).getStatus().equals("3"))
        {
            holder.statusTextView.setText("审核不通过");
        }
        /*销售价*/
        holder.priceTextView.setText(list.get(position).getSalePrice());
        /*加载图片*/
        Glide.with(activity).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.moren).into(holder.pictureImageView);
        return convertView;
    }

    /**
     * Caches the five child views of one row so that they are looked up once per inflated view.
     */
    class Holder {
        private TextView nameTextView; //商品名字
        private TextView statusTextView; //商品审核状态
        private TextView priceTextView; //部落币
        private TextView timeTextView; // 商品添加时间
        private ImageView pictureImageView; // 图片
    }
}
