/*
 * Overrides BannerPagerAdapter's imageUrl and onClick for top items. Each item's title image is
 * used, and a click starts one of two activities with the item's contentId. The channel name given
 * to the constructor is stored and forwarded as the page title.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.model.TopListBeanItem;

import java.util.List;

/**
 * 资讯各频道（热点、新闻、产品、频道、娱乐、教学）顶部的无限轮播。
 * 点击时频道 "3"（活动）打开活动详情，其他打开主题帖页，标题为所在频道的名字。
 */
public class HotFragmentrAdapter extends BannerPagerAdapter<TopListBeanItem> {

    /**
     * Passed as "title" to MainPostActivity only; activity items do not use it.
     */
    private String title;

    public HotFragmentrAdapter(Activity context, List<TopListBeanItem> topList, String title) {
        super(context, topList, R.drawable.default_zixu);
        this.title = title;
    }

    @Override
    protected String imageUrl(TopListBeanItem item) {
        return item.getTitleImg();
    }

    @Override
    protected void onClick(TopListBeanItem item) {
        Intent intent;
        // The literal is compared first, so a null channel id goes to MainPostActivity instead of
        // throwing.
        if ("3".equals(item.getChannelId())) {
            intent = new Intent(mContext, ActiveDetailActivity.class);
            intent.putExtra("contentId", item.getContentId());
        } else {
            intent = new Intent(mContext, MainPostActivity.class);
            intent.putExtra("contentId", item.getContentId());
            intent.putExtra("title", title);
        }
        mContext.startActivity(intent);
    }
}
