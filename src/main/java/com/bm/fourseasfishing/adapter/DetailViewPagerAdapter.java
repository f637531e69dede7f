/*
 * Backs a ViewPager of product images with ImageViews that are recycled between pages.
 * instantiateItem takes a view from mViewList if destroyItem has put one back, or else creates
 * one, then loads the page's image or the default drawable. destroyItem detaches the view and
 * queues it for reuse, and isViewFromObject matches the returned view itself.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.ProductDetailBean;
import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

/**
 * 商品详情顶部的商品图无限轮播：第 position 页显示第 position % 张数 张；
 * 商品没有图片时每页都是占位图。
 */
public class DetailViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ProductDetailBean.ImageUrlsBean> imageUrls;
    /**
     * Detached ImageViews waiting for reuse: destroyItem adds them at the end, and instantiateItem
     * takes them from the front.
     */
    private LinkedList<View> mViewList;

    public DetailViewPagerAdapter(Context context, List<ProductDetailBean.ImageUrlsBean> imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
        this.mViewList = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv;
        // destroyItem 回收的 ImageView 在这里复用
        if (mViewList.size() > 0) {
            iv = (ImageView) mViewList.remove(0);
        } else {
            iv = new ImageView(mContext);
        }
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageUrls != null && imageUrls.size() != 0) {
            // Example: with 3 images, position 7 shows index 7 % 3 = 1, so the pictures repeat in
            // order as the user swipes on.
            Glide.with(mContext).load(imageUrls.get(position % imageUrls.size()).getImgUrl()).placeholder(R.drawable.moren).crossFade().into(iv);
        } else {
            // Clearing cancels any load still pending on a reused view, so it cannot overwrite the
            // default drawable later.
            Glide.clear(iv);
            iv.setImageResource(R.drawable.moren);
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
