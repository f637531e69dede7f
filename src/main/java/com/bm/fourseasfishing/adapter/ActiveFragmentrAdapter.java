/*
 * Gives BannerPagerAdapter each TopListBeanItem's title image and the default_zixu placeholder. A
 * click opens ActiveDetailActivity with the item's contentId as an extra.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.content.Intent;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.model.TopListBeanItem;

import java.util.List;

/**
 * 活动页的无限轮播，点击打开活动详情。
 */
public class ActiveFragmentrAdapter extends BannerPagerAdapter<TopListBeanItem> {

    public ActiveFragmentrAdapter(Context context, List<TopListBeanItem> topList) {
        super(context, topList, R.drawable.default_zixu);
    }

    @Override
    protected String imageUrl(TopListBeanItem item) {
        return item.getTitleImg();
    }

    @Override
    protected void onClick(TopListBeanItem item) {
        Intent intent = new Intent(mContext, ActiveDetailActivity.class);
        intent.putExtra("contentId", item.getContentId());
        mContext.startActivity(intent);
    }
}
