/*
 * Hosts the news section: an orange title bar with a search button, above five swipeable tabs.
 * main pairs five tab titles with five fragments by index and gives both lists to AdvisoryAdapter,
 * which backs the ViewPager. SlidingTabLayout is then bound to the pager to draw the tabs and the
 * indicator. The search button opens SearchActivity and tells it that the request came from this
 * screen and which tab is showing.
 */
package com.bm.fourseasfishing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AdvisoryAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.fragment.advisoryfragment.ChannelFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.FunFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.NewFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.ProductFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.TeachFragment;
import com.bm.fourseasfishing.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */

public class AdvisoryActivity extends BaseFragmentActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    private boolean toActive;
    private boolean toNear;

    private SlidingTabLayout stl_indicator;
    private ViewPager viewPager;
    private List<Fragment> mList;
    private AdvisoryAdapter mAdapter;
    private ImageButton ib_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
        contentView(R.layout.fragment_advisory);

        stl_indicator = (SlidingTabLayout) findViewById(R.id.stl_indicator);
        stl_indicator.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // Each tab gets one fifth of the display width, so the five tabs span the screen. Adding
        // or removing a tab means changing this divisor too.
        stl_indicator.setTabWidth(getWindowManager().getDefaultDisplay()
                .getWidth() / 5);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        stl_indicator.setSelectedIndicatorColors(getResources().getColor(
                R.color.main_orange));

        main();
    }

    private void setTitle() {
        RelativeLayout rl_top = findRelativeLayoutById(R.id.rl_top);
        rl_top.setBackgroundColor(Color.parseColor("#ff581d"));

        TextView tv_center = findTextViewById(R.id.tv_center);
        tv_center.setText("资讯");
        tv_center.setVisibility(View.VISIBLE);
        ib_right = findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.search_icon);
        ib_right.setOnClickListener(this);
    }

    private void main() {
        // Titles and fragments must keep the same order and count, because the adapter matches
        // them by position. For example, index 0 pairs "热点新闻" with NewFragment.
        List<String> titleList = new ArrayList<String>();
        titleList.add("热点新闻");
        titleList.add("产品评测");
        titleList.add("达人专栏");
        titleList.add("四海频道");
        titleList.add("钓技学堂");

        mList = new ArrayList<Fragment>();
        mList.add(new NewFragment());
        mList.add(new ProductFragment());
        mList.add(new FunFragment());
        mList.add(new ChannelFragment());
        mList.add(new TeachFragment());

        mAdapter = new AdvisoryAdapter(getSupportFragmentManager(), mList, titleList);

        viewPager.setAdapter(mAdapter);
        stl_indicator.setViewPager(viewPager);
        // This activity is the page listener, but its three page callbacks below do nothing.
        stl_indicator.setOnPageChangeListener(this);
    }

    /**
     * Only ib_right gets this listener in this class, so every click that lands here is treated as
     * a search request.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("search_from", "search_from_adisory");
        // Passes the index of the tab showing at click time, from 0 to 4.
        bundle.putInt("viewPageIndex", viewPager.getCurrentItem());
        openActivity(SearchActivity.class, bundle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
