package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.model.BannerList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 商品列表页顶部的无限轮播。第 position 页显示第 position % 条数 张横幅，
 * 横幅带商品编号（bannerUrl）时点击打开该商品详情；没有横幅时显示占位图。
 */
public class StoreViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<BannerList> bannerLists;
    private LinkedList<View> mViewList;

    public StoreViewPagerAdapter(Context context, ArrayList<BannerList> bannerLists) {
        this.mContext = context;
        this.bannerLists = bannerLists;
        this.mViewList = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv;
        // destroyItem 回收的 ImageView 在这里复用
        if (mViewList.size() > 0) {
            iv = (ImageView) mViewList.remove(0);
        } else {
            iv = new ImageView(mContext);
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (bannerLists != null && bannerLists.size() != 0) {
            final BannerList banner = bannerLists.get(position % bannerLists.size());
            Glide.with(mContext).load(banner.getBannerImgUrl()).placeholder(R.drawable.lunbo).crossFade().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(banner.getBannerUrl())) {
                        Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                        intent.putExtra("productId", banner.getBannerUrl());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            Glide.clear(iv);
            iv.setImageResource(R.drawable.lunbo);
            iv.setOnClickListener(null);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewList.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
