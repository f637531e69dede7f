/*
 * Shows a channel of teaching content: a list grouped by channel name under an auto-scrolling
 * banner header. Content for channel id 5 is fetched when the page becomes visible or is pulled to
 * refresh. onResponse then rebuilds the banner, its dots and the grouped list from the reply, and
 * load-more replies append to the same groups. A Handler advances the banner every four seconds;
 * onStart arms it and onStop clears it. onPageSelected keeps mCurrentPage as the dot index that
 * updateDotsBackGround highlights.
 */
package com.bm.fourseasfishing.fragment.advisoryfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.HotFragmentrAdapter;
import com.bm.fourseasfishing.adapter.TeachAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Content;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.ShowListItem;
import com.bm.fourseasfishing.model.TopListBeanItem;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.widget.XListview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是教学频道
 */
@SuppressWarnings("ResourceType")
public class TeachFragment extends BaseFragment implements XListView.IXListViewListener, ViewPager.OnPageChangeListener {
    private List<TopListBeanItem> topList;
    private List<ShowListItem> showList;
    private ImageView iv_hot_pic;
    private List<ShowListItem> showList2;
    private Content content;
    private List<Map<String, List<ShowListItem>>> listList;
    private TeachAdapter adapter;
    private BaseCommonAdapter mAdapter;
    private XListView lv_listView;
    private RelativeLayout weather_layout;
    private TextView tv_lunbo;
    private ViewPager vp_viewpager;
    private LinearLayout ll_dots;// 存放小点的线性布局
    private LinearLayout.LayoutParams mParamsDot;// 小点的参数
    /**
     * Holds the banner's pager position right after a refresh. Once a page is selected, it holds
     * the dot index instead: the position modulo the banner count.
     */
    private int mCurrentPage;

    @Override public void setTitleData() {
    }

    /**
     * Formats the current time as month-day hour:minute for the list's last-refreshed label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teach, container, false);
        // The banner header is inflated without a parent so it can be added to the list as a
        // header view.
        View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);
        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
        weather_layout = (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
        weather_layout.setVisibility(View.GONE);
        lv_listView = (XListView) view.findViewById(R.id.teach_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(getActivity()); // 底部多出来的一小段距离
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // Header and footer are attached here, before onResponse later calls setAdapter.
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());
        return view;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // 页面已显示时（ViewPager 先标记可见、后建视图）在视图建好后取数据
        if (getUserVisibleHint()) {
            httpRequest();
        }
    }

    /**
     * Fetches fresh data each time the page is shown, but only once its view exists; before that,
     * initData covers the first load. It also resets beginNum so a later load-more counts from the
     * first item again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            beginNum = 1;
            httpRequest();
        }
    }

    /**
     * Requests items 1 to 10 of channel 5 under callback key 70007, sending an empty member id
     * when no user is signed in.
     */
    private void httpRequest() {
        Content content = new Content();
        if (application.getUser_2() != null)
            content.setMemberId(application.getUser_2().memberId);
        else
            content.setMemberId("");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("5");
        content.setBeginNum("1");
        content.setEndNum("10");
        Request<Content> request = new Request<Content>();
        request.content = (content);
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70007);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 70007) {
            try {
                JSONObject jo = new JSONObject(response);
                String contentJson = jo.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // Every list, the dots and the channel groups are cleared before rebuilding, so a
                // refresh replaces data rather than appending it. Removing the dots here stops
                // addDots from stacking a second row.
                topList.clear();
                showList.clear();
                ll_dots.removeAllViews();
                listList.clear();
                typeMap.clear();
                channalList.clear();
                for (int i = 0; i < content.getTopList().size(); i++) {
                    topList.add(content.getTopList().get(i));
                }
                // Starts the banner at a multiple of the banner count, so that position modulo
                // count is 0, the first banner. With three banners it is 3300, and 3300 % 3 = 0.
                mCurrentPage = topList.size() * 1100;
                setBannerData();
                iv_hot_pic.setVisibility(View.GONE);
                for (int i = 0; i < content.getShowList().size(); i++) {
                    showList.add(content.getShowList().get(i));
                }
                // Groups items by channel name. typeMap holds up to two items per channel, and
                // channalList records each channel once in first-seen order, since a HashMap keeps
                // no order. For channels A, B, A, A, group A gets the first and third items, B
                // gets the second, and the order is A, B.
                for (int i = 0; i < showList.size(); i++) {
                    String channelName = showList.get(i).getChannelName();
                    List<ShowListItem> showListItems = typeMap.get(channelName);
                    if (showListItems == null) {
                        showListItems = new ArrayList();
                        showListItems.add(showList.get(i));
                        typeMap.put(channelName, showListItems);
                        channalList.add(channelName);
                    } else {
                        if (showListItems.size() < 2) {
                            showListItems.add(showList.get(i));
                        }
                    }
                }
                // Load-more stays off unless the refreshed list holds at least 10000 items.
                if (showList.size() < 10000) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }
                // A new adapter is built on every refresh; load-more replies only notify it, so
                // they rely on this one existing.
                adapter = new TeachAdapter(getActivity(), typeMap, channalList);
                lv_listView.setAdapter(adapter);
                // The refresh header is stopped and its time updated only while a pull-to-refresh
                // is in progress.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                lv_listView.stopRefresh();
            }
        }
        if(callBackKey == 40911){
            try {
                JSONObject jo = new JSONObject(response);
                String contentJson = jo.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // An empty page marks the list as having no more data and leaves the groups
                // unchanged.
                if (content.getShowList().size() == 0) {
                    lv_listView.setNoData();
                } else {
                    int start = showList.size();
                    for (int i = 0; i < content.getShowList().size(); i++) {
                        showList.add(content.getShowList().get(i));
                    }
                    // Walks only the newly added items. The two-per-channel cap limits how many
                    // items each group can hold.
                    for (int i = start; i < showList.size(); i++) {
                        String channelName = showList.get(i).getChannelName();
                        List<ShowListItem> showListItems = typeMap.get(channelName);
                        if (showListItems == null) {
                            showListItems = new ArrayList();
                            showListItems.add(showList.get(i));
                            typeMap.put(channelName, showListItems);
                            channalList.add(channelName);
                        } else {
                            if (showListItems.size() < 2) {
                                showListItems.add(showList.get(i));
                            }
                        }
                    }
                    // This branch never creates the adapter, so it needs one from an earlier 70007
                    // reply.
                    adapter.notifyDataSetChanged();
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }
            }catch(JSONException e){
                Log.e("waj", Log.getStackTraceString(e));
                // Rolls back the start index so the next load-more asks for the same range again.
                beginNum -= Constants.PAGE_SIZE_INT;
                lv_listView.stopLoadMore();
            }
        }
    }
    /**
     * Start index of the next page request. It is 1 after a refresh and rises by PAGE_SIZE_INT on
     * each load-more.
     */
    int beginNum = 1;// 当前页

    /**
     * Sends the same request as httpRequest, items 1 to 10 under key 70007, after resetting
     * beginNum.
     */
    @Override
    public void onRefresh() {
        beginNum = 1;
        Content content = new Content();
        if (application.getUser_2() != null)
            content.setMemberId(application.getUser_2().memberId);
        else
            content.setMemberId("");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("5");
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<Content>();
        request.content = (content);
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70007);
    }

    @Override
    public void onLoadMore() {
        // Advances the start by PAGE_SIZE_INT and asks for beginNum through beginNum + 10 under
        // key 40911, so the end is always 10 past the new start.
        beginNum += Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if (application.getUser_2() != null)
            content.setMemberId(application.getUser_2().memberId);
        else
            content.setMemberId("");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("5");
        content.setBeginNum(beginNum + "");
        content.setEndNum((beginNum + 10) + "");
        Request<Content> request = new Request<Content>();
        request.content = (content);
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
    }
    /**
     * Rebuilds the banner: sets dot spacing, adds the dots, attaches a fresh adapter over topList
     * and jumps to mCurrentPage. onResponse must set mCurrentPage first.
     */
    private void setBannerData() {
        mParamsDot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5);
        addDots();
        HotFragmentrAdapter mAdapter = new HotFragmentrAdapter(mActivity,topList,"教学");
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(this);
        vp_viewpager.setCurrentItem(mCurrentPage);
    }

    // 添加小点的方法
    private void addDots() {
        // Always adds at least one dot, even with no banners, and the first dot starts
        // highlighted.
        int num = 1;
        if (topList.size() != 0) {
            num = topList.size();
        }
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(mActivity);
            if (i == 0) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    // 更新小圆点背景
    private void updateDotsBackGround() {
        // Highlights the dot whose index equals mCurrentPage and shows that banner's title. This
        // relies on onPageSelected having already reduced mCurrentPage to a dot index.
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
                if (topList.size() != 0) {
                    tv_lunbo.setText(topList.get(i).getTitle());
                }
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the pager position to a dot index; with no banners, the one placeholder dot is
        // index 0.
        if (topList.size() != 0) {
            mCurrentPage = position % topList.size();
        } else {
            mCurrentPage = position % 1;
        }
        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Maps each channel name to at most two items of that channel; onResponse fills it.
     */
    private Map<String,List<ShowListItem>> typeMap = new HashMap<>();
    /**
     * Channel names in first-seen order, which give the adapter a stable group order.
     */
    private List<String> channalList;
    /**
     * The lists are created here, before any view or response exists, so the response handlers can
     * clear and fill them.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topList = new ArrayList();
        showList = new ArrayList();
        listList = new ArrayList();
        channalList = new ArrayList();
    }

    @Override public void onStart() {
        super.onStart();
        // Arms the first banner advance four seconds after the fragment starts; handleMessage then
        // re-arms itself.
        handler.sendEmptyMessageDelayed(34,4000);
    }

    @Override public void onStop() {
        super.onStop();
        // Drops every pending message, which ends the self-rescheduling cycle until the next
        // onStart.
        handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler(){
        @Override public void handleMessage(Message msg) {
            // Moves to the next pager item. setCurrentItem reports the change to onPageSelected,
            // which updates mCurrentPage before the dots are redrawn.
            int currentItem = vp_viewpager.getCurrentItem();
            vp_viewpager.setCurrentItem(++currentItem);
            updateDotsBackGround();
            handler.sendEmptyMessageDelayed(34,4000);
        }
    };
}
