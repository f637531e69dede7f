/*
 * Hosts the member's goods in four swipeable pages: all, under review, passed and not passed, with
 * a sliding tab strip above a ViewPager. onCreate builds the four titles and four fragments in
 * matching order, gives both lists to AdvisoryAdapter, and binds the tab strip to the pager. Four
 * count TextViews are looked up from the layout and exposed through public getters and setters.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AdvisoryAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.fragment.AllGoodsFragment;
import com.bm.fourseasfishing.fragment.GoodsAuditFragment;
import com.bm.fourseasfishing.fragment.GoodsNotThroughFragment;
import com.bm.fourseasfishing.fragment.GoodsPassedFragment;
import com.bm.fourseasfishing.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好货页面
 */
public class MyGoodsActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private ArrayList<Fragment> lists;
    private SlidingTabLayout stl_indicator;
    /**
     * These four count views are null until onCreate has looked them up, so the getters return
     * null before then.
     */
    private TextView allNumTextView;
    private TextView waitPutNumTextView;
    private TextView waitBackNumTextView;
    private TextView waitGetNumTextView;

    public TextView getAllNumTextView() {
        return allNumTextView;
    }

    public void setAllNumTextView(TextView allNumTextView) {
        this.allNumTextView = allNumTextView;
    }

    public TextView getWaitPutNumTextView() {
        return waitPutNumTextView;
    }

    public void setWaitPutNumTextView(TextView waitPutNumTextView) {
        this.waitPutNumTextView = waitPutNumTextView;
    }

    public TextView getWaitGetNumTextView() {
        return waitGetNumTextView;
    }

    public void setWaitGetNumTextView(TextView waitGetNumTextView) {
        this.waitGetNumTextView = waitGetNumTextView;
    }

    public TextView getWaitBackNumTextView() {
        return waitBackNumTextView;
    }

    public void setWaitBackNumTextView(TextView waitBackNumTextView) {
        this.waitBackNumTextView = waitBackNumTextView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_my_goods);
        findTextViewById(R.id.tv_center).setText("我的好货");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        stl_indicator = (SlidingTabLayout) findViewById(R.id.activity_my_goods_slid);

        allNumTextView = (TextView) findViewById(R.id.personal_my_order_all_num);
        waitPutNumTextView = (TextView) findViewById(R.id.personal_my_order_wait_put_num);
        waitGetNumTextView = (TextView) findViewById(R.id.personal_my_order_wait_get_num);
        waitBackNumTextView = (TextView) findViewById(R.id.personal_my_order_wait_back_num);


        stl_indicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each tab gets a quarter of the screen width, one quarter per tab; on a 1080-pixel-wide
        // display every tab is 270 pixels wide.
        stl_indicator.setTabWidth(getWindowManager().getDefaultDisplay().getWidth() / 4);
        stl_indicator.setSelectedIndicatorColors(this.getResources().getColor(R.color.main_orange));
        // Titles and fragments are added in the same order: index 0 pairs 全部 with
        // AllGoodsFragment, and index 3 pairs 未通过 with GoodsNotThroughFragment.
        List<String> titleList = new ArrayList<String>();
        titleList.add("全部");
        titleList.add("审核中");
        titleList.add("已通过");
        titleList.add("未通过");
        lists = new ArrayList<Fragment>();
        AllGoodsFragment allGoodsFragment=new AllGoodsFragment();
        GoodsAuditFragment auditFragment=new GoodsAuditFragment();
        GoodsPassedFragment passedFragment=new GoodsPassedFragment();
        GoodsNotThroughFragment notThroughFragment=new GoodsNotThroughFragment();

        lists.add(allGoodsFragment);
        lists.add(auditFragment);
        lists.add(passedFragment);
        lists.add(notThroughFragment);


        AdvisoryAdapter myAdapter=new AdvisoryAdapter(getSupportFragmentManager(),lists,titleList);
        viewPager.setAdapter(myAdapter);
        // The strip is bound after the adapter is set, so the pager already holds its pages when
        // the strip is attached.
        stl_indicator.setViewPager(viewPager);
    }







}
