/*
 * Builds a screen of eight tabs, each a child fragment shown in a ViewPager driven by a
 * SlidingTabLayout, and sets up the shared title bar with an orange background, a centred title, a
 * search button and a hidden left button. setTitleData reads the toNear and toActive flags from
 * the arguments. initData later uses those flags, along with the application's TAG_FROM value, to
 * pick the starting tab, so the flags only count if setTitleData has run first. The search button
 * passes the open tab's index to SearchActivity, and it is hidden while the NearFragment tab at
 * index 4 is selected.
 */
package com.bm.fourseasfishing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.SearchActivity;
import com.bm.fourseasfishing.adapter.AdvisoryAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.ActiveFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.ChannelFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.FunFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.HotFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.NearFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.NewFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.ProductFragment;
import com.bm.fourseasfishing.fragment.advisoryfragment.TeachFragment;
import com.bm.fourseasfishing.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Child fragments in tab order: index 3 is ActiveFragment, 4 is NearFragment and 6 is
     * FunFragment. These are the positions that the jump methods, initData and onResume select by
     * number.
     */
    private List<Fragment> mList;
    private SlidingTabLayout stl_indicator;
    private ViewPager viewPager;
    private AdvisoryAdapter mAdapter;
    private ImageButton ib_right;
    /**
     * Set from the arguments or by the jump methods, and checked once in initData to choose the
     * starting tab.
     */
    private boolean toNear;
    private boolean toActive;

    @Override
    public void setTitleData() {
        initTitleData();
        RelativeLayout rl_top = mActivity.findRelativeLayoutById(R.id.rl_top);
        rl_top.setBackgroundColor(Color.parseColor("#ff581d"));
        // getBoolean defaults to false, so a missing key leaves the tab choice to TAG_FROM.
        toNear = getArguments().getBoolean("toNear", false);
        toActive = getArguments().getBoolean("toActive", false);
        TextView tv_center = mActivity.findTextViewById(R.id.tv_center);
        tv_center.setText("资讯");
        tv_center.setVisibility(View.VISIBLE);
        ib_right = mActivity.findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.search_icon);
        ib_right.setOnClickListener(this);
        ImageButton ib_left = mActivity.findImageButtonById(R.id.ib_left);
        ib_left.setVisibility(View.INVISIBLE);
    }

    /**
     * Jumps straight to the ActiveFragment tab. It needs getContentView to have run first, because
     * viewPager is assigned there.
     */
    public void setGoActive() {
        toActive = true;
        viewPager.setCurrentItem(3);
    }

    /**
     * Jumps straight to the NearFragment tab. Like setGoActive, it relies on viewPager already
     * being inflated.
     */
    public void setGoNear() {
        toNear = true;
        viewPager.setCurrentItem(4);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_advisory, container, false);
        stl_indicator = (SlidingTabLayout) inflate.findViewById(R.id.stl_indicator);
        stl_indicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        stl_indicator.setSelectedIndicatorColors(getResources().getColor(R.color.main_orange));
        return inflate;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keep these titles in the same order as the fragments added below, so index n in each
        // list refers to the same tab.
        List<String> titleList = new ArrayList<>();
        titleList.add("热点");
        titleList.add("新闻");
        titleList.add("产品");
        titleList.add("活动");
        titleList.add("附近");
        titleList.add("频道");
        titleList.add("娱乐");
        titleList.add("教学");
        mList = new ArrayList<>();
        mList.add(new HotFragment());
        mList.add(new NewFragment());
        mList.add(new ProductFragment());
        mList.add(new ActiveFragment());
        mList.add(new NearFragment());
        mList.add(new ChannelFragment());
        mList.add(new FunFragment());
        mList.add(new TeachFragment());

        mAdapter = new AdvisoryAdapter(getFragmentManager(), mList, titleList);
        viewPager.setAdapter(mAdapter);
        stl_indicator.setViewPager(viewPager);
        stl_indicator.setOnPageChangeListener(this);
        // The checks run in order and each later match overrides the earlier one. With TAG_FROM 1
        // and toActive true, the pager ends on index 3. A true toNear beats everything by ending
        // on 4.
        if (mActivity.myApp.getTAG_FROM() == 1) {
            viewPager.setCurrentItem(6);
        }
        if (mActivity.myApp.getTAG_FROM() == 2) {
            viewPager.setCurrentItem(4);
        }
        if (toActive) {
            viewPager.setCurrentItem(3);
        }
        if (toNear) {
            viewPager.setCurrentItem(4);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("search_from", "search_from_adisory");
        // Sends the open tab's index together with a fixed source tag, so the search screen
        // receives both.
        bundle.putInt("viewPageIndex", viewPager.getCurrentItem());
        openActivity(SearchActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this fragment with "from" set to "storeFragment"
        // in its arguments moves back to the NearFragment tab, even if the user had picked another
        // tab. The null checks cover fragments created without arguments or without that key.
        if (getArguments() != null && getArguments().getString("from") != null) {
            if (getArguments().getString("from").equals("storeFragment")) {
                viewPager.setCurrentItem(4);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps the button's layout space while it is hidden on index
        // 4.
        if (position == 4) {
            ib_right.setVisibility(View.INVISIBLE);
        } else {
            ib_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
