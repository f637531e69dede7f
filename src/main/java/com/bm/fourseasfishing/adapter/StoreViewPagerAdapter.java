/*
 * Overrides BannerPagerAdapter's imageUrl and onClick for banners. Each banner's image URL is
 * used, and a click opens CommodityDetailActivity with bannerUrl passed as "productId".
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.model.BannerList;

import java.util.ArrayList;

/**
 * 商品列表页顶部的无限轮播。横幅带商品编号（bannerUrl）时点击打开该商品详情。
 */
public class StoreViewPagerAdapter extends BannerPagerAdapter<BannerList> {

    public StoreViewPagerAdapter(Context context, ArrayList<BannerList> bannerLists) {
        super(context, bannerLists, R.drawable.lunbo);
    }

    @Override
    protected String imageUrl(BannerList banner) {
        return banner.getBannerImgUrl();
    }

    @Override
    protected void onClick(BannerList banner) {
        // A banner with an empty or null bannerUrl does nothing when clicked.
        if (!TextUtils.isEmpty(banner.getBannerUrl())) {
            Intent intent = new Intent(mContext, CommodityDetailActivity.class);
            intent.putExtra("productId", banner.getBannerUrl());
            mContext.startActivity(intent);
        }
    }
}
