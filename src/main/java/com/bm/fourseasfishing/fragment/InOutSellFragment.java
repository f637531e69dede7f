/*
 * Shows a single "一周" tab in a SlidingTabLayout over a NoScrollViewPager. The only page is an
 * InOutOneMonthFragment with no arguments, so it keeps the default six-day range starting today.
 */
package com.bm.fourseasfishing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AdvisoryAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.view.NoScrollViewPager;
import com.bm.fourseasfishing.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class InOutSellFragment extends BaseFragment {
    private SlidingTabLayout stl_indicator;
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> lists;


    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_out_sell, container, false);
        stl_indicator = (SlidingTabLayout) view.findViewById(R.id.activity_in_out_slid);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.activity_in_out_viewPager);
        stl_indicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each tab is half the display width, so the single tab covers half the strip.
        stl_indicator.setTabWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2);
        stl_indicator.setSelectedIndicatorColors(getResources().getColor(R.color.main_orange));
        //标题数据定义
        List<String> titleList = new ArrayList<>();
        titleList.add("一周");
        lists = new ArrayList<Fragment>();
        // No arguments are set, so the page keeps days at 6.
        lists.add(new InOutOneMonthFragment());
        // The pages are managed by the activity's FragmentManager, not by this fragment's child
        // manager.
        AdvisoryAdapter adapter = new AdvisoryAdapter(getActivity().getSupportFragmentManager(), lists, titleList);
        viewPager.setAdapter(adapter);
        stl_indicator.setViewPager(viewPager);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
