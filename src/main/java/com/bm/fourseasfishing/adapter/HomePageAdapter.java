/*
 * Serves a fixed list of Fragments to a ViewPager by index, with the page count taken from the
 * list size.
 */
package com.bm.fourseasfishing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人主页下方的分页（帖子、装备），每页一个 Fragment。
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each list instance is added once and then kept.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
