/*
 * Serves a list of Fragments to a ViewPager by index, with the count taken from the list size.
 */
package com.bm.fourseasfishing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * “我的”页面里个人/店铺两组标签页的分页，每页一个 Fragment。页面加在宿主 Activity 的 FragmentManager 里，
 * “我的”页每次重建视图都用新的一组页面（不按标签找回旧的页面：旧页面的视图已随旧视图移除；分页控件也不保存状态）。
 */
public class MyPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may drop off-screen pages and ask again. It then gets back the
        // same instance from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
