package com.bm.fourseasfishing.adapter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.SignPeopleActivity;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.FollowWorkTypeBean;
import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

/**
 * 关注页顶部的无限轮播（身份类型 "001" 的条目）。第 position 页显示第 position % 条数 条，
 * 点击和下方的类型标签一样，打开该类型的人员列表。
 */
public class FollowTypePagerAdapter extends PagerAdapter {

    private BaseFragmentActivity mContext;
    private List<FollowWorkTypeBean> bannerLists;
    private LinkedList<View> mViewList;

    public FollowTypePagerAdapter(BaseFragmentActivity context, List<FollowWorkTypeBean> bannerLists) {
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
            final FollowWorkTypeBean item = bannerLists.get(position % bannerLists.size());
            Glide.with(mContext).load(item.getImgUrl()).placeholder(R.drawable.lunbo).crossFade().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workType", item.getWorkType());
                    bundle.putString("title", item.getWorkName());
                    mContext.openActivity(SignPeopleActivity.class, bundle);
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
