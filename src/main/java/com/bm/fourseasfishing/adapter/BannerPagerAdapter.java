/*
 * Page views are plain ImageViews recycled through mViewList. destroyItem detaches a page and
 * queues its view, and instantiateItem reuses the oldest queued view before creating a new one.
 * Subclasses supply only the image URL and the click action for an item. items is held by
 * reference, so changes to the caller's list appear in pages built afterwards.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

/**
 * 无限轮播：页数为 Integer.MAX_VALUE，第 position 页显示第 position % 条数 条，点击交给子类；
 * 没有条目时显示占位图。
 */
public abstract class BannerPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;
    private List<T> items;
    private int placeholder;
    private LinkedList<View> mViewList = new LinkedList<>();

    protected BannerPagerAdapter(Context context, List<T> items, int placeholder) {
        this.mContext = context;
        this.items = items;
        this.placeholder = placeholder;
    }

    /** 条目的图片地址 */
    protected abstract String imageUrl(T item);

    /** 点击条目 */
    protected abstract void onClick(T item);

    @Override
    public int getCount() {
        // The huge page count makes swiping look endless; the adapter never wraps positions back
        // itself.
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
        if (items != null && items.size() != 0) {
            // For example, with 3 items, page 7 shows item 7 % 3 = 1, the second item.
            final T item = items.get(position % items.size());
            Glide.with(mContext).load(imageUrl(item)).placeholder(placeholder).crossFade().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerPagerAdapter.this.onClick(item);
                }
            });
        } else {
            // Clearing cancels any pending load on a recycled view, so a late image cannot
            // overwrite the placeholder. The old click listener is dropped as well.
            Glide.clear(iv);
            iv.setImageResource(placeholder);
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
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }
}
