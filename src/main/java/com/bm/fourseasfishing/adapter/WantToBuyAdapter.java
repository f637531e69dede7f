/*
 * Binds a grid of wanted-product entries, each cell showing a product image, name, price and sold
 * count. It keeps its own reference to the list and answers count, item and id from that list
 * instead of leaving them to the base adapter.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.model.WantToBuyList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class WantToBuyAdapter extends BaseCommonAdapter {
    /**
     * The same list handed to the base constructor; the overrides below read this field.
     */
    private ArrayList<WantToBuyList> wantToBuyList;
    private Context context;
    /**
     * The id argument is only passed on to the base class.
     */
    public WantToBuyAdapter(Context context, ArrayList<WantToBuyList> wantToBuyLists, int id) {
        super(context,wantToBuyLists,id);
        this.context = context;
        this.wantToBuyList = wantToBuyLists;
    }

    @Override
    public int getCount() {
        return wantToBuyList.size();
    }

    @Override
    public Object getItem(int position) {
        return wantToBuyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Views are looked up once per inflated cell and cached in the tag, and recycled cells
        // reuse them.
        if (convertView ==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppin_car_grid,null);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.productlist_iv_banner);
            viewHolder.home_tv_title = (TextView)convertView.findViewById(R.id.productlist_tv_title);
            viewHolder.home_tv_price = (TextView)convertView.findViewById(R.id.productlist_tv_price);
            viewHolder.home_tv_salecount=(TextView)convertView.findViewById(R.id.productlist_tv_salecount);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder)convertView.getTag();
        }
        //获取参数
        String productName = wantToBuyList.get(position).getProductName();
        String salePrice = wantToBuyList.get(position).getSalePrice();
        String saleCount = wantToBuyList.get(position).getSaleCount();
        //设置参数
        if (!TextUtils.isEmpty(productName)){
            viewHolder.home_tv_title.setText(productName);
        } else {
            viewHolder.home_tv_title.setText("");
        }
        if (!TextUtils.isEmpty(salePrice)){
            viewHolder.home_tv_price.setText("￥"+salePrice);
        } else {
            viewHolder.home_tv_price.setText("");
        }
        if (!TextUtils.isEmpty(saleCount)){
            // For example, a sale count of 12 shows as 已售12个.
            viewHolder.home_tv_salecount.setText("已售"+saleCount+"个");
        } else {
            viewHolder.home_tv_salecount.setText("");
        }
        String url = wantToBuyList.get(position).getImageUrl();
        //加载图片
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.moren).crossFade().into(viewHolder.imageView);
        return convertView;
    }
    class ViewHolder{
        private TextView home_tv_title;
        private TextView home_tv_price,home_tv_salecount;
        private ImageView imageView;
    }
}
