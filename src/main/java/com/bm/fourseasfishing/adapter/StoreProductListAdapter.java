/*
 * Lists recommended products (RecommendList) as rows showing an image, a title and a price. It
 * overrides the base adapter's methods with its own holder-based recycling. Titles and prices are
 * set as text, the price with a "￥" prefix. Images load through Glide, with a centre crop, a
 * placeholder and a cross-fade.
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
import com.bm.fourseasfishing.model.RecommendList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StoreProductListAdapter extends BaseCommonAdapter {

    private Context context;
    private ArrayList<RecommendList> recommendLists;


    public StoreProductListAdapter(Context context, ArrayList<RecommendList> recommendLists, int itemLayoutId) {
        super(context, recommendLists, itemLayoutId);
        this.context = context;
        this.recommendLists = recommendLists;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size on each call.
        return recommendLists.size();
    }

    @Override
    public Object getItem(int i) {
        return recommendLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row looks up its image, title and price views once; its tag is set near the end of
        // getView, after binding.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_detail_list, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.productlist_iv_banner);
            viewHolder.home_tv_title = (TextView) convertView.findViewById(R.id.productlist_tv_title);
            viewHolder.home_tv_price = (TextView) convertView.findViewById(R.id.productlist_tv_price);
        } else {
            // A recycled row gets back the holder stored by the setTag call below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = recommendLists.get(i).getProductName();
        String price = recommendLists.get(i).getSalePrice();
        // An empty or null title or price clears the view's text, so a recycled row does not
        // keep the earlier item's text.
        if (!TextUtils.isEmpty(title)) {
            viewHolder.home_tv_title.setText(title);
        } else {
            viewHolder.home_tv_title.setText("");
        }
        if (!TextUtils.isEmpty(price)) {
            // A price string of "12.50" is shown as "￥12.50"; the string is used as given, without
            // formatting.
            viewHolder.home_tv_price.setText("￥" + price);
        } else {
            viewHolder.home_tv_price.setText("");
        }
        String imageUrl = recommendLists.get(i).getImageUrl();
        Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.lunbo).crossFade().into(viewHolder.imageView);
        // The tag is set on every bind, for new rows as well, so the recycled-row branch above
        // always finds a holder.
        convertView.setTag(viewHolder);
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView home_tv_title;
        private TextView home_tv_price;
        private TextView home_tv_salecount;
    }
}
