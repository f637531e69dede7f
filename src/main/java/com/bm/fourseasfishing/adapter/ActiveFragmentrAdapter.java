package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.model.TopListBeanItem;
import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

/**
 * 活动页的无限轮播：页数为 Integer.MAX_VALUE，第 position 页显示第 position % 条数 条活动，
 * 点击打开活动详情。
 */
public class ActiveFragmentrAdapter extends PagerAdapter {

    private Context mContext;
    private List<TopListBeanItem> topList;
    private LinkedList<View> mViewList;

    public ActiveFragmentrAdapter(Context context, List<TopListBeanItem> topList) {
        this.mContext = context;
        this.topList = topList;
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
                    Intent intent = new Intent(mContext, ActiveDetailActivity.class);
                    intent.putExtra("contentId", item.getContentId());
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
