/*
 * Shows the entertainment channel as one scrolling list: a header with an image carousel, page
 * dots, a caption and an optional extra picture, then content rows under it. Data arrives through
 * HttpHelper callbacks into onResponse. Key 70006 comes from httpRequest and onRefresh, asks for
 * items 1 to 10, and replaces both lists, rebuilds the dots and the carousel, and builds a new
 * list adapter. Key 40911 comes from onLoadMore and appends the next window to showList. A Handler
 * moves the carousel one page every 4 seconds from onStart until onStop clears its messages.
 * topList and showList are made in onCreate, and every later step clears or fills those same two
 * list objects.
 */
package com.bm.fourseasfishing.fragment.advisoryfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.adapter.HotFragmentrAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function :娱乐-轮播条+listview
 */
public class FunFragment extends BaseFragment implements XListView.IXListViewListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    private RelativeLayout weather_layout;
    /**
     * 1-based start of the requested item window. Full loads set it back to 1 and each load-more
     * adds Constants.PAGE_SIZE_INT; the catch block in onResponse can take that step back.
     */
    private int beginNum = 1;
    private BaseCommonAdapter mAdapter;
    /**
     * Last parsed response body, overwritten by every successful callback of either key.
     */
    private Content content;
    /**
     * Carousel items. The list object is created once in onCreate and then only cleared and
     * refilled, so the carousel adapter built in setBannerData keeps pointing at live data.
     */
    private List<TopListBeanItem> topList;
    /**
     * Row data. The same object is handed to each new BaseCommonAdapter, so appending to it in the
     * 40911 branch and calling notifyDataSetChanged is enough to show the new rows.
     */
    private List<ShowListItem> showList;
    private ViewPager vp_viewpager;
    private TextView tv_lunbo;
    private ImageView iv_hot_pic;
    private LinearLayout.LayoutParams mParamsDot;
    private LinearLayout ll_dots;
    private XListView lv_listView;
    /**
     * Holds the large start position from onResponse until onPageSelected reduces it modulo
     * topList.size(). updateDotsBackGround compares it with dot indexes 0 to size-1, so it only
     * finds a match after that reduction.
     */
    private int mCurrentPage;//当前位置

    @Override
    public void setTitleData() {

    }

    /**
     * 获取当前时间
     */
    private String getTime() {
        // Text for the "last refreshed" label on the list, in month-day hour:minute form.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Only the list comes from the fragment layout. The carousel, dots, caption, picture and
        // weather views all belong to the separately inflated header below.
        View view = inflater.inflate(R.layout.fragment_fun, container, false);

        // Inflated with no parent because the list itself attaches it as a header row.
        View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);
        // 轮播
        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        // 文字
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        // ll_dots
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        // 底层图片
        iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
        // 天气
        weather_layout = (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
        // The shared header layout has a weather area that this screen never shows.
        weather_layout.setVisibility(View.GONE);
        // listView
        lv_listView = (XListView) view.findViewById(R.id.fun_list);

        // Turns off the platform overscroll glow, so only the list's own pull gestures give
        // feedback at the edges.
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank spacer one screen wide and 6 dp tall, added as a footer so the last row does not
        // sit flush against the bottom edge.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // The header and footer are added here, before onResponse first calls setAdapter, because
        // older ListView versions reject headers added after an adapter is set. The header row
        // also shifts every clicked position by getHeaderViewsCount().
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);

        // Only pull-to-refresh is enabled here. Pull-load and auto-load are switched on or off in
        // onResponse, based on how many rows came back.
        lv_listView.setPullRefreshEnable(true); // 启用下拉刷新
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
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
        // Fetches again every time the page becomes visible. Requests are skipped until a view
        // exists, and initData covers the case where the page was already visible when the view
        // was created.
        if (isVisibleToUser && getView() != null) {
            httpRequest();
        }
    }

    /**
     * Function : 访问网络
     */
    private void httpRequest() {
        // A local Content for the request body only; it shadows the field that holds the parsed
        // response.
        Content content = new Content();
        // Logged-out users send an empty memberId rather than leaving it unset.
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else
            content.setMemberId("");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        // The channel id is fixed for this fragment, and all three request builders use the same
        // value.
        content.setChannelId("11");
        // Resets the window start to the first page and asks for an end of 10.
        beginNum = 1;
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");

        Request<Content> request = new Request<Content>();
        request.content = content;

        // Callback key 70006 sends the reply into the replace-everything branch of onResponse.
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70006);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try {
            JSONObject object = null;
            String contentJson = null;
            switch (callBackKey) {
                case 70006:
                    object = new JSONObject(response);
                    // getString throws JSONException if "content" is missing. In that case, and on
                    // any parse error, the lists stay as they were, the exception is logged, the
                    // loading indicators are stopped and a failed load-more takes back its page.
                    contentJson = object.getString("content");
                    // Gson maps the "content" JSON text onto Content. The loops below expect
                    // getTopList() and getShowList() to be non-null lists.
                    content = gson.fromJson(contentJson, Content.class);
                    // Both lists are emptied before refilling, so a refresh replaces the data
                    // instead of appending to it.
                    topList.clear();
                    showList.clear();
                    ll_dots.removeAllViews();//避免重复添加图片
                    for (int i = 0; i < content.getTopList().size(); i++) {
                        topList.add(content.getTopList().get(i));
                    }
                    if (topList.size() >= 1) {
                        // Starts the carousel deep into the adapter's positions at a multiple of
                        // the item count, so swiping back works from the start and position % size
                        // is 0. For example, 3 items give 3300, and 3300 % 3 = 0, which matches
                        // dot 0 being drawn as selected in addDots.
                        mCurrentPage = topList.size() * 1100;// 设置viewpager当前位置
                        setBannerData();// 轮播条
                    }
                    // With 5 or more carousel items, the last item's title image is also shown in
                    // the picture under the carousel. With 5 items that is index 4; with 4 or
                    // fewer the picture is hidden.
                    if (topList.size() > 4) {
                        iv_hot_pic.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(topList.get(topList.size() - 1).getTitleImg())
                                .placeholder(R.drawable.default_zixu)
                                .into(iv_hot_pic);
                    } else {
                        iv_hot_pic.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < content.getShowList().size(); i++) {
                        showList.add(content.getShowList().get(i));
                    }
                    // Fewer than 3 rows disables both pull-up loading and auto-loading. With 3 or
                    // more, both are turned back on, so the state always follows the latest full
                    // load.
                    if (showList.size() < 3) {
                        lv_listView.setPullLoadEnable(false); // 上拉禁用
                        lv_listView.setAutoLoadEnable(false); // 自动加载禁用
                    } else {
                        lv_listView.setPullLoadEnable(true); // 上拉加载启用
                        lv_listView.setAutoLoadEnable(true); // 自动加载开启
                    }
                    // A new adapter is built on every full load. Its convert reads
                    // showList.get(position) and does not use the item argument.
                    mAdapter = new BaseCommonAdapter<ShowListItem>(
                            getActivity(), showList, R.layout.item_hot_fragment_one) {
                        @Override
                        public void convert(ViewHolder helper, ShowListItem item, int position) {
                            super.convert(helper, item, position);
                            RelativeLayout rl_one = helper.getView(R.id.rl_one);
                            LinearLayout ll_three = helper.getView(R.id.ll_three);

                            // 有media_path为视频条目(ll_video),否则按showType显示rl_one或ll_three
                            LinearLayout ll_new = helper.getView(R.id.ll_new);
                            LinearLayout ll_video = helper.getView(R.id.ll_video);
                            // A row with a non-empty media path uses the video layout. Any other
                            // row uses ll_new, and its showType then picks the one-picture or
                            // three-picture block.
                            if (!TextUtils.isEmpty(showList.get(position).getMedia_path())) {
                                ll_new.setVisibility(View.GONE);
                                ll_video.setVisibility(View.VISIBLE);
                                // 图片
                                ImageView active_picture = helper.getView(R.id.active_picture);
                                Glide.with(mActivity)
                                        .load(showList.get(position).getTitleImg())
                                        .placeholder(R.drawable.default_zixu)
                                        .into(active_picture);
                                // 标题
                                TextView active_title = helper.getView(R.id.active_title);
                                active_title.setText(showList.get(position).getTitle());
                                // 时间
                                TextView active_time = helper.getView(R.id.active_time);
                                // Shows only the first 10 characters of the date-time text. A
                                // shorter string throws StringIndexOutOfBoundsException, which the
                                // JSONException handler does not catch.
                                active_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                // 赞
                                TextView active_zan = helper.getView(R.id.active_zan);
                                active_zan.setText(showList.get(position).getUps());
                                // 评论
                                TextView active_comment = helper.getView(R.id.active_comment);
                                active_comment.setText(showList.get(position).getComments());
                                // 标签
                                TextView active_type = helper.getView(R.id.active_type);
                                active_type.setText(showList.get(position).getChannelName());
                                // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and
                                // throws IllegalArgumentException for text it cannot parse.
                                active_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                            } else {
                                // Only showType "01" and "02" set the visibility of rl_one and
                                // ll_three. For any other value, both views keep whatever state
                                // the recycled row view already had.
                                ll_new.setVisibility(View.VISIBLE);
                                ll_video.setVisibility(View.GONE);
                                // 按showType分为两类
                                // 01:一图(tv_hot_logo+tv_desc)
                                if ("01".equals(showList.get(position).getShowType())) {
                                    // 图片
                                    ImageView tv_hot_logo = helper.getView(R.id.tv_hot_logo);
                                    Glide.with(mActivity)
                                            .load(showList.get(position).getTitleImg())
                                            .placeholder(R.drawable.default_zixu)
                                            .into(tv_hot_logo);
                                    // 标题
                                    TextView tv_name = helper.getView(R.id.tv_name);
                                    tv_name.setText(showList.get(position).getTitle());
                                    // 描述
                                    TextView tv_desc = helper.getView(R.id.tv_desc);
                                    tv_desc.setText(showList.get(position).getDescription());

                                    // 时间
                                    TextView tv_hot_time = helper.getView(R.id.tv_hot_time);
                                    tv_hot_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                    // 赞
                                    TextView tv_hot_zan = helper.getView(R.id.tv_hot_zan);
                                    tv_hot_zan.setText(showList.get(position).getUps());
                                    // 评论
                                    TextView tv_hot_comment = helper.getView(R.id.tv_hot_comment);
                                    tv_hot_comment.setText(showList.get(position).getComments());
                                    // 标签
                                    TextView tv_hot_type = helper.getView(R.id.tv_hot_type);
                                    tv_hot_type.setText(showList.get(position).getChannelName());
                                    tv_hot_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));

                                    rl_one.setVisibility(View.VISIBLE);
                                    ll_three.setVisibility(View.GONE);
                                }
                                // 02:3图(tv_name_three+iv_one+iv_two+iv_three)
                                if ("02".equals(showList.get(position).getShowType())) {
                                    // Three-picture layout: hide the single-picture block and show
                                    // the row of three images.
                                    rl_one.setVisibility(View.GONE);
                                    ll_three.setVisibility(View.VISIBLE);

                                    TextView tv_name_three = helper.getView(R.id.tv_name_three);
                                    tv_name_three.setText(showList.get(position).getTitle());
                                    ImageView iv_one;
                                    // More than 2 attachments are needed because indexes 0, 1 and
                                    // 2 are read. With 3 attachments all three images load; with 0
                                    // to 2, or a null list, the else branch runs.
                                    if (showList.get(position).getAttachmentList() != null
                                            && showList.get(position).getAttachmentList().size() > 2) {
                                        iv_one = helper.getView(R.id.iv_one);
                                        Glide.with(mActivity)
                                                .load(showList.get(position).getAttachmentList().get(0).getAttachmentPath())
                                                .placeholder(R.drawable.default_zixu)
                                                .into(iv_one);

                                        ImageView iv_two = helper.getView(R.id.iv_two);
                                        Glide.with(mActivity)
                                                .load(showList.get(position).getAttachmentList().get(1).getAttachmentPath())
                                                .placeholder(R.drawable.default_zixu)
                                                .into(iv_two);

                                        ImageView iv_three = helper.getView(R.id.iv_three);
                                        Glide.with(mActivity)
                                                .load(showList.get(position).getAttachmentList().get(2).getAttachmentPath())
                                                .placeholder(R.drawable.default_zixu)
                                                .into(iv_three);
                                    } else {
                                        iv_one = helper.getView(R.id.iv_one);
                                        // Loading a null model into each image replaces any
                                        // picture left from a recycled row, so the previous row's
                                        // images are not shown.
                                        Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_one);
                                        ImageView iv_two = helper.getView(R.id.iv_two);
                                        Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_two);
                                        ImageView iv_three = helper.getView(R.id.iv_three);
                                        Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_three);
                                    }
                                    // 时间
                                    TextView tv_hot_time_three = helper.getView(R.id.tv_hot_time_three);
                                    tv_hot_time_three.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                    // 赞
                                    TextView tv_hot_zan_three = helper.getView(R.id.tv_hot_zan_three);
                                    tv_hot_zan_three.setText(showList.get(position).getUps());
                                    // 评论
                                    TextView tv_hot_comment_three = helper.getView(R.id.tv_hot_comment_three);
                                    tv_hot_comment_three.setText(showList.get(position).getComments());
                                    // 标签
                                    TextView tv_hot_type_three = helper.getView(R.id.tv_hot_type_three);
                                    tv_hot_type_three.setText(showList.get(position).getChannelName());
                                    tv_hot_type_three.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                                }
                            }
                        }
                    };
                    // Setting a new adapter redraws the whole list and scrolls it back to the top,
                    // after the header and footer added in getContentView.
                    lv_listView.setAdapter(mAdapter);
                    // 加载结束
                    if (lv_listView.isRefreshing()) {
                        // The refresh indicator is stopped only when a pull-to-refresh started
                        // this load. Loads from visibility changes have no indicator to stop.
                        lv_listView.stopRefresh();
                        lv_listView.setRefreshTime(getTime());
                    }
                    break;
                case 40911:
                    object = new JSONObject(response);
                    contentJson = object.getString("content");
                    content = gson.fromJson(contentJson, Content.class);

                    // An empty page marks the list as having no more data. In that case
                    // stopLoadMore is not called and beginNum keeps its step forward.
                    if (content.getShowList().size() == 0) {
                        lv_listView.setNoData();
                    } else {
                        for (int i = 0; i < content.getShowList().size(); i++) {
                            showList.add(content.getShowList().get(i));
                        }
                        mAdapter.notifyDataSetChanged();

                        // Appended rows appear through notifyDataSetChanged on the existing
                        // adapter. The load-more indicator is then stopped if it is showing.
                        if (lv_listView.isLodingMore()) {
                            lv_listView.stopLoadMore();
                            lv_listView.setRefreshTime(getTime());
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // When stopLoading returns true, beginNum is stepped back by the same PAGE_SIZE_INT
            // that onLoadMore added, so the next load-more asks for the same window again.
            if (lv_listView.stopLoading()) {
                beginNum -= Constants.PAGE_SIZE_INT;
            }
        }
    }

    /**
     * 下拉刷新方法
     */
    @Override
    public void onRefresh() {
        // Builds the same request as httpRequest and uses key 70006, so a pull-to-refresh also
        // replaces both lists and rebuilds the carousel.
        beginNum = 1;
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else
            content.setMemberId("");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("11");
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");


        Request<Content> request = new Request<Content>();
        request.content = content;

        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70006);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Moves the window forward one page. The end is begin + 9, so each request covers 10
        // items. For example, after a refresh that set beginNum to 1, the first load-more asks for
        // 1+PAGE_SIZE_INT through 10+PAGE_SIZE_INT.
        beginNum += Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else
            content.setMemberId("");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("11");
        content.setBeginNum(beginNum + "");
        content.setEndNum((beginNum + 9) + "");

        Request<Content> request = new Request<Content>();
        request.content = content;

        // Key 40911 sends the reply into the append branch of onResponse.
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
    }

    /**
     * 轮播条
     */
    private void setBannerData() {
        // One LayoutParams object with a 5 dp right margin is shared by every dot that addDots
        // creates.
        mParamsDot = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5);

        // Dots are added without clearing here. onResponse calls removeAllViews before reaching
        // this point, so dots do not pile up across loads.
        addDots();
        // A new carousel adapter on every full load, reading the topList field directly.
        HotFragmentrAdapter mAdapter = new HotFragmentrAdapter(mActivity, topList, "娱乐");
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(this);
        // Jumps to the large start position computed in onResponse instead of position 0.
        vp_viewpager.setCurrentItem(mCurrentPage);// 设置当前位置
    }

    /**
     * 添加点
     */
    private void addDots() {
        // One dot per carousel item, in list order, so dot index i stands for topList item i.
        for (int i = 0; i < topList.size(); i++) {// 根据图片的多少添加对应的点
            ImageView iv = new ImageView(mActivity);
            if (i == 0)
                iv.setImageResource(R.drawable.lunbo_c);// 第一个点为选中状态
            else
                iv.setImageResource(R.drawable.lubbo_bai);
            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    /**
     * 改变小白点
     */
    private void updateDotsBackGround() {
        // Highlights the dot whose index equals mCurrentPage and sets the caption to that item's
        // title. If no index matches, every dot is drawn unselected and the caption stays as it
        // was.
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);			//当前页面白色
                tv_lunbo.setText(topList.get(i).getTitle());//设置当前页面的TextView
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);		//其它页面浅白色
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (topList != null && topList.size() > 0) {
            // Reduces the raw adapter position to an item index. For example, position 3301 with 3
            // items gives 3301 % 3 = 1, the second dot. The size check avoids a modulo by zero
            // before any data arrives.
            mCurrentPage = position % topList.size();//重新赋值
            updateDotsBackGround();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Drives the carousel's automatic advance. Each message handled posts the next one, so a
     * single chain of messages keeps running until onStop removes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves forward one adapter position. onPageSelected turns the new position into a dot
            // index before the dots are updated below.
            vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
            updateDotsBackGround();//更换圆点
            // Schedules the next step 4000 ms later with the same message code 34 used in onStart.
            handler.sendEmptyMessageDelayed(34, 4000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topList = new ArrayList<>();
        showList = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the automatic carousel advance each time the fragment becomes visible on screen.
        handler.sendEmptyMessageDelayed(34, 4000);
    }

    @Override
    public void onStop() {
        // Removes every pending message and callback, which stops the carousel chain. Without
        // this, each onStart would add another chain and speed up the carousel.
        super.onStop();
        //移除重复消息.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only positions inside showList after the header offset open a post. For example, with
        // one header, position 1 maps to showList index 0.
        if (i >= lv_listView.getHeaderViewsCount() && i - lv_listView.getHeaderViewsCount() < showList.size()) {
            Bundle bundle = new Bundle();
            // Clicked positions also count header rows, so the header count is subtracted to get
            // the index in showList. Clicks on the headers and footers themselves are ignored.
            bundle.putString("contentId", showList.get(i - lv_listView.getHeaderViewsCount()).getContentId());
            // The detail screen gets this channel's name as its title, along with the clicked
            // row's contentId.
            bundle.putString("title", "娱乐");
            openActivity(MainPostActivity.class, bundle);
        }
    }


}
