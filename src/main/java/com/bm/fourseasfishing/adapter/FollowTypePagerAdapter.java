/*
 * Overrides BannerPagerAdapter's imageUrl and onClick for work-type items. The image comes from
 * each item's image URL, and a click opens SignPeopleActivity with the item's work type and name
 * passed as "workType" and "title".
 */
package com.bm.fourseasfishing.adapter;

import android.os.Bundle;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.SignPeopleActivity;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.FollowWorkTypeBean;

import java.util.List;

/**
 * 关注页顶部的无限轮播（身份类型 "001" 的条目）。点击和下方的类型标签一样，打开该类型的人员列表。
 */
public class FollowTypePagerAdapter extends BannerPagerAdapter<FollowWorkTypeBean> {

    public FollowTypePagerAdapter(BaseFragmentActivity context, List<FollowWorkTypeBean> bannerLists) {
        super(context, bannerLists, R.drawable.lunbo);
    }

    @Override
    protected String imageUrl(FollowWorkTypeBean item) {
        return item.getImgUrl();
    }

    @Override
    protected void onClick(FollowWorkTypeBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("workType", item.getWorkType());
        bundle.putString("title", item.getWorkName());
        ((BaseFragmentActivity) mContext).openActivity(SignPeopleActivity.class, bundle);
    }
}
