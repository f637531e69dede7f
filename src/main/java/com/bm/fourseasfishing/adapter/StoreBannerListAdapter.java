/*
 * Shows a list of banner images, one row for each BannerList entry. It overrides the base
 * adapter's count, item and view methods with its own holder-based row recycling. Each row loads
 * its image URL through Glide, with a centre crop, a placeholder until the image loads, and a
 * cross-fade.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.model.BannerList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StoreBannerListAdapter extends BaseCommonAdapter {

    private ArrayList<BannerList> bannerLists;
    private Context context;

    public StoreBannerListAdapter(Context context, ArrayList<BannerList> bannerLists, int itemLayoutId) {
        super(context, bannerLists, itemLayoutId);
        this.context = context;
        this.bannerLists = bannerLists;

    }

    @Override
    public int getCount() {
        // Reads the size from the list on each call, so changes the caller makes to the list
        // appear after notifyDataSetChanged.
        return bannerLists.size();
    }

    @Override
    public Object getItem(int i) {
        return bannerLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The layout is inflated only for a new row, and the holder is kept in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_detail_banner_list, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_bottom_banner_two);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String imageUrl = bannerLists.get(i).getBannerImgUrl();
        // The placeholder shows until the image loads.
        Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.lunbo).crossFade().into(viewHolder.imageView);

        // This runs on every bind, so a recycled row also ends up with FIT_XY scaling.
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
    }
}
