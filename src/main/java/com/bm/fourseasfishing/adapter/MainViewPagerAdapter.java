/*
 * Feeds a banner carousel that looks endless: getCount reports Integer.MAX_VALUE, and each page
 * index is folded onto the banner list with a modulo. ImageViews cycle between destroyItem, which
 * parks them in mViewList, and instantiateItem, which reuses one from there before creating a new
 * one. Tapping a banner that has a link opens the product detail screen for a logged-in user who
 * follows at least one shop. Otherwise it asks the user to follow a shop, or opens the login
 * screen.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.CommodityDetailActivity;
import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.model.BannerList;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;

public class MainViewPagerAdapter extends PagerAdapter {

    /**
     * Pool of detached page views waiting to be reused.
     */
    private LinkedList<View> mViewList;
    private MainActivity mContext;
    /**
     * Kept across calls, so when the banner list is null or empty the previously loaded URL is
     * handed to Glide again.
     */
    private String imageUrl;
    private ArrayList<BannerList> bannerLists;

    public MainViewPagerAdapter(MainActivity context,ArrayList<BannerList> bannerLists) {
        this.mContext = context;
        this.bannerLists=bannerLists;
        this.mViewList = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView iv;
        if (mViewList.size() > 0) {
            iv = (ImageView) mViewList.remove(0);
        } else {
            iv = new ImageView(mContext);
        }
        if (bannerLists != null) {
            if (bannerLists.size() != 0) {
                // With three banners, page 7 shows banner 7 % 3 = 1, so pages 1, 4 and 7 show the
                // same image.
                imageUrl = bannerLists.get(position % bannerLists.size()).getBannerImgUrl();
            }
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.lunbo).crossFade().into(iv);
        container.addView(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (bannerLists != null && bannerLists.size() != 0) {
                    // A banner with an empty link does nothing; otherwise the link value becomes
                    // the productId extra.
                    if (!bannerLists.get(position % bannerLists.size()).getBannerUrl().equals("")) {
                        if (mContext.myApp.isLogin) {
                            if (mContext.myApp.getUser_2().followShopList != null && mContext.myApp.getUser_2().followShopList.size() != 0) {

                                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                                intent.putExtra("productId", bannerLists.get(position % bannerLists.size()).getBannerUrl());
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showLong(mContext, "请先关注一个店铺");
                            }
                        } else {
                            mContext.openActivity(LoginActivity.class);
                        }
                    }
                }
            }
        });
        return iv;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        mViewList.add(view);
        container.removeView(view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity comparison matches
        // a page to its view.
        return view == object;
    }
}
