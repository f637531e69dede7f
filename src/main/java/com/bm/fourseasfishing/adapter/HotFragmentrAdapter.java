package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.model.TopListBeanItem;
import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

/**
 * 资讯各频道（热点、新闻、产品、频道、娱乐、教学）顶部的无限轮播。
 * 第 position 页显示第 position % 条数 条；点击时频道 "3"（活动）打开活动详情，
 * 其他打开主题帖页，标题为所在频道的名字。
 */
public class HotFragmentrAdapter extends PagerAdapter {

    private Activity mContext;
    private List<TopListBeanItem> topList;
    private String title;
    private LinkedList<View> mViewList;

    public HotFragmentrAdapter(Activity context, List<TopListBeanItem> topList, String title) {
        this.mContext = context;
        this.topList = topList;
        this.title = title;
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
        if (topList != null && topList.size() != 0) {
            final TopListBeanItem item = topList.get(position % topList.size());
            Glide.with(mContext).load(item.getTitleImg()).placeholder(R.drawable.default_zixu).crossFade().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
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
            });
        } else {
            Glide.clear(iv);
            iv.setImageResource(R.drawable.default_zixu);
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
