/*
 * Builds a SlidingTabLayout over a NoScrollViewPager holding two InOutOneMonthFragment pages. The
 * first page keeps its default range and the second gets a longer one through its arguments. Both
 * pages register with the activity's popup, so a category pick reaches each of them.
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

/**
 * Two tabs, "一周" and "一个月", both backed by InOutOneMonthFragment with its week or month range.
 */
public class InOutWareHouseFragment extends BaseFragment {
    private SlidingTabLayout stl_indicator;
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> lists;


    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_out_ware_house, container, false);
        stl_indicator = (SlidingTabLayout) view.findViewById(R.id.activity_in_out_ware_house_slid);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.activity_in_out_ware_house_viewPager);
        stl_indicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Half the display width per tab makes the two tabs fill the strip together.
        stl_indicator.setTabWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2);
        stl_indicator.setSelectedIndicatorColors(getResources().getColor(R.color.main_orange));
        //标题数据定义
        List<String> titleList = new ArrayList<>();
        titleList.add("一周");
        titleList.add("一个月");
        lists = new ArrayList<Fragment>();
        // Both pages are the same fragment class. The month page gets 27 days after today, and the
        // week page keeps its default of 6.
        lists.add(new InOutOneMonthFragment());
        InOutOneMonthFragment monthFragment = new InOutOneMonthFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("days", 27);
        // The arguments must be set before the page runs initData, because that is where "days" is
        // read.
        monthFragment.setArguments(arguments);
        lists.add(monthFragment);
        // Pages and titles are paired by index, so the order of both lists must match.
        AdvisoryAdapter adapter = new AdvisoryAdapter(getActivity().getSupportFragmentManager(), lists, titleList);
        viewPager.setAdapter(adapter);
        stl_indicator.setViewPager(viewPager);
        return view;
    }

    /**
     * Nothing is loaded here; each page makes its own request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
