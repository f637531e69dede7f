/*
 * Shows a channel feed: a list header holds an auto-rotating banner pager with dots, a title and
 * an optional extra picture, and a pull-to-refresh XListView shows items grouped by channel name.
 * Data comes from a CHANNELCONTENT request for channel "4", sent when the page first becomes
 * visible, on pull-to-refresh or on load-more. Replies arrive in onResponse, routed by key: 70005
 * rebuilds everything and 40911 appends a page. Banner position flows from onPageSelected into
 * mCurrentPage, which updateDotsBackGround reads, while a Handler loop between onStart and onStop
 * advances the pager every four seconds.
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
import com.bm.fourseasfishing.adapter.ChannelAdapter;
import com.bm.fourseasfishing.adapter.HotFragmentrAdapter;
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
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends BaseFragment implements XListView.IXListViewListener, ViewPager.OnPageChangeListener {

    private XListView lv_listView;
    private ImageView iv_hot_pic;
    private LinearLayout ll_dots;
    private ViewPager vp_viewpager;
    private TextView tv_lunbo;
    private LinearLayout.LayoutParams mParamsDot;
    /**
     * Set to a large multiple of the banner count before setBannerData, then reduced by
     * onPageSelected to a 0-based banner index that the dot update compares against.
     */
    private int mCurrentPage;
    private RelativeLayout weather_layout;

    private BaseCommonAdapter mAdapter;

    private Content content;
    private List<TopListBeanItem> topList;
    private List<ShowListItem> showList;
    private List<ShowListItem> showList2;

    private List<Map<String, List<ShowListItem>>> listList;

    /**
     * Reset to 1 by a refresh, advanced by load-more, and stepped back when a load-more reply
     * fails to parse.
     */
    private int beginNum = 1;//请求的起始序号，从1开始
    private ChannelAdapter adapter;
    /**
     * Channel name to at most two items, filled by the grouping loops in onResponse and handed to
     * ChannelAdapter together with channalList.
     */
    private Map<String, List<ShowListItem>> typeMap = new HashMap<String, List<ShowListItem>>();
    /**
     * Channel names in order of first appearance, since the HashMap keeps no order.
     */
    private List<String> channalList;


    /**
     * Month-day and 24-hour time of the current moment, shown as the last refresh time.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);

        View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);
        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
        weather_layout = (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
        // The weather block of the shared header layout stays hidden in this fragment.
        weather_layout.setVisibility(View.GONE);
        lv_listView = (XListView) view.findViewById(R.id.channel_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // An empty full-width view 6dp high, leaving a small gap below the last row.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));

        // Header and footer are attached here, before onResponse first sets an adapter.
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);// 启动下拉刷新
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());

        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 页面已显示时（ViewPager 先标记可见、后建视图）在视图建好后取数据
        if (getUserVisibleHint()) {
            httpRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null when the hint arrives before the view exists, and the reply handler
        // would then touch views not yet found; initData covers that order instead.
        if (isVisibleToUser && getView() != null) {
            httpRequest();
        }
    }

    private void httpRequest() {
        Content content = new Content();
        // A guest sends an empty memberId.
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("4");
        // Always asks for the first page, items 1 to 10, and uses key 70005 so the reply replaces
        // all data.
        beginNum = 1;
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<Content>();
        request.content = content;

        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70005);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);

        if (callBackKey == 70005) {// 首次加载或下拉刷新

            try {
                // If the JSON fails to parse here, the catch is reached before any clear below, so
                // the old data stays on screen.
                JSONObject jsonObject = new JSONObject(response);
                String contentJson = jsonObject.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // A first page replaces everything; the dots must go too, because addDots only
                // appends.
                topList.clear();
                showList.clear();
                ll_dots.removeAllViews();
                listList.clear();
                typeMap.clear();
                channalList.clear();
                for (int i = 0; i < content.getTopList().size(); i++) {
                    topList.add(content.getTopList().get(i));
                }
                // With 5 banners the start is 5500, and 5500 % 5 = 0 selects the first banner.
                mCurrentPage = topList.size() * 1100; // 取轮播数量的较大倍数，使轮播可向两侧滑动且起始位置对应第0张
                setBannerData();

                // With five or more banners, the last one's image is also shown in the separate
                // picture, e.g. index 4 of 5.
                if (topList.size() > 4) {
                    iv_hot_pic.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(topList.get(topList.size() - 1).getTitleImg()).placeholder(R.drawable.default_zixu).into(iv_hot_pic);
                } else {
                    iv_hot_pic.setVisibility(View.GONE);
                }

                for (int i = 0; i < content.getShowList().size(); i++) {
                    showList.add(content.getShowList().get(i));
                }
                //按频道名分组，每个频道最多保留两条
                for (int i = 0; i < showList.size(); i++) {
                    String channelName = showList.get(i).getChannelName();
                    List<ShowListItem> showListItems = typeMap.get(channelName);
                    if (showListItems == null) {
                        showListItems = new ArrayList<>();
                        showListItems.add(showList.get(i));
                        typeMap.put(channelName, showListItems);
                        channalList.add(channelName);
                    } else {
                        if (showListItems.size() < 2) {
                            showListItems.add(showList.get(i));
                        }
                    }
                }

                // A first page asks for ten items, so a reply of ten leaves load-more switched
                // off.
                if (showList.size() < 10000) {
                    lv_listView.setPullLoadEnable(false);// 关闭上拉加载
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);// 启动上拉加载
                    lv_listView.setAutoLoadEnable(true);
                }
                // A refresh builds a new adapter over the rebuilt map and names.
                adapter = new ChannelAdapter(getActivity(), typeMap, channalList);
                lv_listView.setAdapter(adapter);
                // The spinner is stopped and the time stamped only when the list is in its
                // refreshing state.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        }

        if (callBackKey == 40911) {// 上拉加载
            try {

                JSONObject jsonObject = new JSONObject(response);
                String contentJson = jsonObject.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // An empty page marks the list as having no more data, and nothing is appended.
                if (content.getShowList().size() == 0) {
                    lv_listView.setNoData();
                } else {
                    for (int i = 0; i < content.getShowList().size(); i++) {
                        showList.add(content.getShowList().get(i));
                    }

                    //按频道名分组，每个频道最多保留两条
                    for (int i = showList.size() - content.getShowList().size(); i < showList.size(); i++) {
                        String channelName = showList.get(i).getChannelName();
                        List<ShowListItem> showListItems = typeMap.get(channelName);
                        if (showListItems == null) {
                            showListItems = new ArrayList<>();
                            showListItems.add(showList.get(i));
                            typeMap.put(channelName, showListItems);
                            channalList.add(channelName);
                        } else {
                            if (showListItems.size() < 2) {
                                showListItems.add(showList.get(i));
                            }
                        }
                    }
                    // The existing adapter is redrawn rather than replaced, unlike the refresh
                    // branch.
                    adapter.notifyDataSetChanged();

                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // Undoes the advance made in onLoadMore so the next load-more asks for the same
                // range again.
                beginNum -= Constants.PAGE_SIZE_INT;
                lv_listView.stopLoadMore();
            }
        }
    }


    @Override
    public void onRefresh() {
        beginNum = 1;
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("4");
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<Content>();
        request.content = content;

        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70005);
    }

    @Override
    public void onLoadMore() {
        // Advances the start by PAGE_SIZE_INT, while the end is always ten past the new start.
        beginNum += Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("4");
        content.setBeginNum(beginNum + "");
        // beginNum + 10 is added as integers before concatenation, so a start of 11 sends "21".
        content.setEndNum(beginNum + 10 + "");
        Request<Content> request = new Request<Content>();
        request.content = content;

        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
    }

    private void setBannerData() {
        // Each dot gets a 5dp right margin; the params object is shared by every dot.
        mParamsDot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5);

        // Dots are added before the adapter is set and the pager jumps to mCurrentPage.
        addDots();
        HotFragmentrAdapter mAdapter = new HotFragmentrAdapter(mActivity, topList, "频道");
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(this);
        vp_viewpager.setCurrentItem(mCurrentPage);
    }

    private void addDots() {

        // At least one dot is drawn even when there are no banners.
        int num = topList.size() == 0 ? 1 : topList.size();

        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(mActivity);
            // The first dot starts highlighted, matching the start position, which maps to banner
            // 0.
            if (i == 0) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }

            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    private void updateDotsBackGround() {
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            // Only matches after onPageSelected has reduced mCurrentPage to the range 0 to size
            // minus 1.
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
                if (topList.size() != 0) {
                    // Skipped with no banners, where the single dot has no banner behind it.
                    tv_lunbo.setText(topList.get(i).getTitle());// 对应的标题信息也要改变
                }
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (topList.size() != 0) {
            // With 5 banners, pager position 5503 maps to banner 3.
            mCurrentPage = position % topList.size();
        } else {
            // Any number modulo 1 is 0, so with no banners the single dot stays selected.
            mCurrentPage = position % 1;
        }
        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created here, before any view or request exists, because onResponse clears
        // them rather than creating them.
        topList = new ArrayList<TopListBeanItem>();
        showList = new ArrayList<ShowListItem>();
        listList = new ArrayList<Map<String, List<ShowListItem>>>();
        channalList = new ArrayList<String>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first automatic page turn comes 4000 ms after the fragment starts, using message
        // code 34.
        handler.sendEmptyMessageDelayed(34, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending message, so rotation stops while stopped and resumes
        // from onStart.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the looper of the thread that constructs the fragment, so page turns run on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //每4秒钟跳转一页
            int currentItem = vp_viewpager.getCurrentItem();
            // Moves one page forward; the large start index leaves room to keep increasing.
            vp_viewpager.setCurrentItem(++currentItem);
            updateDotsBackGround();
            // Schedules the next turn, so the loop continues until onStop removes the messages.
            handler.sendEmptyMessageDelayed(34, 4000);
        }
    };
}
