/*
 * Backs a ViewPager with fixed fragment and title lists. The page count is the fragment list size,
 * and page i shows fragments.get(i) under titles.get(i). titles therefore needs at least as many
 * entries as fragments.
 */
package com.bm.fourseasfishing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 顶部标签页的分页适配器：每页一个 Fragment，标签文字取自 titles 的同一位置。
 */
public class AdvisoryAdapter extends FragmentPagerAdapter {

    /**
     * The lists are kept as passed in. FragmentPagerAdapter reuses fragments already in the
     * manager, so getItem is only asked the first time a position is built.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public AdvisoryAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
