/*
 * Shows a hot-content feed: a list header with a rotating banner, one featured picture and current
 * weather, above a paged list of posts. Replies from HttpHelper come back to onResponse, where the
 * callback key picks the path. 70001 clears and rebuilds the banner and the list from the first
 * page, 40911 appends a further page, and 502 fills the weather views. The first page and the
 * weather are requested whenever the fragment is visible and its view exists, from initData or
 * setUserVisibleHint; pull-to-refresh repeats the first-page request and load-more advances
 * beginNum. topList and showList are created in onCreate and shared by the banner, the dot
 * indicator and the list adapter, and a Handler moves the banner forward every four seconds
 * between onStart and onStop.
 */
package com.bm.fourseasfishing.fragment.advisoryfragment;

import android.content.Intent;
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
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.WeatherActivity;
import com.bm.fourseasfishing.adapter.HotFragmentrAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.Content;
import com.bm.fourseasfishing.model.HotWeatherBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.ShowListItem;
import com.bm.fourseasfishing.model.TopListBeanItem;
import com.bm.fourseasfishing.model.Weather;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.view.AutoScrollView;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点
 */
public class HotFragment extends BaseFragment implements XListView.IXListViewListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    private ViewPager vp_viewpager;
    private LinearLayout ll_dots;
    /**
     * Holds two kinds of value. When the banner is built it is the pager's large starting item.
     * After a page selection it is that item reduced modulo topList.size(), which
     * updateDotsBackGround compares with each dot's position.
     */
    private int mCurrentPage;
    private LinearLayout.LayoutParams mParamsDot;
    private XListView lv_listView;
    /**
     * Replaced by a new adapter on each first-page response; load-more replies append to showList
     * and only notify this instance.
     */
    private BaseCommonAdapter mAdapter;
    private int beginNum = 1;                                              //服务器当前第几页（+10）
    /**
     * Last parsed response body, overwritten by every list reply; the request builders use their
     * own local Content instead.
     */
    private Content content;
    /**
     * Banner items sorted by hotSort ascending; when a reply has more than four, the last one is
     * taken out for the featured picture.
     */
    private List<TopListBeanItem> topList;
    private List<ShowListItem> showList;
    private ImageView iv_hot_pic;
    /**
     * Target of the featured picture, copied from the last sorted top item and read only when the
     * picture is tapped.
     */
    private String channelId, contentId;
    private RelativeLayout weather_layout;
    private TextView tv_pressure, tv_pressure1, tv_wind, tv_wind1, tv_humidness, tv_humidness1, tv_temperature, tv_temperature1, tv_title_desc, tv_lunbo;
    private AutoScrollView tv_weather_content;
    private HotWeatherBean weatherBean;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // 页面已显示时（ViewPager 先标记可见、后建视图）在视图建好后取数据
        if (getUserVisibleHint()) {
            httpRequest();
            httpWeatherRequest();
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        // The header is inflated without a parent so it can be handed to the list as a header
        // view, and every header widget is looked up in it rather than in the fragment layout.
        View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);
        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        weather_layout = (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
        tv_weather_content = (AutoScrollView) ll_hot.findViewById(R.id.tv_weather_content);
        tv_pressure = (TextView) ll_hot.findViewById(R.id.tv_pressure);
        tv_pressure1 = (TextView) ll_hot.findViewById(R.id.tv_pressure1);
        tv_wind = (TextView) ll_hot.findViewById(R.id.tv_wind);
        tv_wind1 = (TextView) ll_hot.findViewById(R.id.tv_wind1);
        tv_humidness = (TextView) ll_hot.findViewById(R.id.tv_humidness);
        tv_humidness1 = (TextView) ll_hot.findViewById(R.id.tv_humidness1);
        tv_temperature = (TextView) ll_hot.findViewById(R.id.tv_temperature);
        tv_temperature1 = (TextView) ll_hot.findViewById(R.id.tv_temperature1);
        tv_title_desc = (TextView) ll_hot.findViewById(R.id.tv_title_desc);
        iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
        lv_listView = (XListView) view.findViewById(R.id.hot_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank footer, full screen width and 6 dp tall, adds spacing below the last row.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // The header and footer take list positions of their own, which onItemClick subtracts
        // before indexing showList.
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        // Shows the current time as the last refresh time until a finished pull-to-refresh writes
        // a new one.
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);

        return view;
    }

    private String getTime() {
        // Zero-padded month-day and 24-hour hour:minute, used only as the refresh-time label.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null when the pager marks the page visible before its view exists; initData
        // covers that order. Whenever the page becomes visible with a view in place, both the list
        // and the weather are fetched again.
        if (isVisibleToUser && getView() != null) {
            httpRequest();
            httpWeatherRequest();
        }
    }

    //天气请求
    private void httpWeatherRequest() {
        // Builds the weather request for a fixed city id; its reply reaches onResponse under key
        // 502.
        Weather weather = new Weather();
        weather.setChannel(Constants.Channel);
        weather.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        weather.setCityId("CN101010100");
        Request<Weather> requestWea = new Request<Weather>();
        requestWea.weather = weather;
        HttpHelper.generateRequest(mActivity, requestWea, "HEWEATHER", this, 502);
    }

    // 热点接口请求
    private void httpRequest() {
        Content content = new Content();
        // A logged-out user is sent an empty member id rather than no member id at all.
        if(application.getUser_2()!=null){
            content.setMemberId(application.getUser_2().memberId); // 会员Id
        }
        else {
            content.setMemberId(""); // 会员Id
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        // onRefresh and onLoadMore send the same type id, so every list request asks for the same
        // content type.
        content.setTypeId("3");

        // The first page uses beginNum as its start and a fixed end of 10. Starting from 1,
        // that covers items 1 to 10.
        beginNum = 1;
        content.setBeginNum(beginNum + "");
        content.setEndNum(10 + "");

        Request<Content> request = new Request<Content>();
        request.content = content;
        // Key 70001 routes the reply to the branch that clears and rebuilds the banner, the
        // featured picture and the list.
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70001);
    }

    //    热点list排序
    public static void sort(List<TopListBeanItem> topList) {
        // Sorts in place by hotSort ascending, parsing it with Integer.valueOf, so every hotSort
        // must be numeric text; hotSorts 3, 1, 2 come out as 1, 2, 3.
        Collections.sort(topList, new Comparator<TopListBeanItem>() {
            @Override
            public int compare(TopListBeanItem topListBeanItem, TopListBeanItem anotherTopListBeanItem) {
                Integer b1 = Integer.valueOf(topListBeanItem.getHotSort());
                Integer b2 = Integer.valueOf(anotherTopListBeanItem.getHotSort());
                return b1.compareTo(b2);
            }
        });
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class sees the reply first; the switch then chooses the branch by the key that
        // was passed when the request was sent.
        super.onResponse(response, callBackKey);
        switch (callBackKey) {
            case 70001:
                try {
                    JSONObject json = new JSONObject(response);
                    String contentJson = json.getString("content");
                    content = gson.fromJson(contentJson, Content.class);
                    // Both lists are cleared in place, keeping the instances created in onCreate
                    // that convert reads directly. Removing the old dots keeps addDots from adding
                    // a second set.
                    topList.clear();
                    showList.clear();
                    ll_dots.removeAllViews();
                    for (int i = 0; i < content.getTopList().size(); i++) {
                        topList.add(content.getTopList().get(i));
                    }
                    sort(topList);
                    // With five or more top items, the last one after sorting, the highest
                    // hotSort, becomes the featured picture. For example, six items give one
                    // picture and, after the removal below, a five-page banner.
                    if (topList.size() > 4) {
                        iv_hot_pic.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(topList.get(topList.size() - 1).getContentImg()).placeholder(R.drawable.default_zixu).into(iv_hot_pic);
                        channelId = topList.get(topList.size() - 1).getChannelId();
                        contentId = topList.get(topList.size() - 1).getContentId();
                        iv_hot_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener reads the fields channelId and contentId when clicked, so
                                // it follows whatever the latest response stored. Channel "3"
                                // opens ActiveDetailActivity; any other channel opens
                                // MainPostActivity.
                                if ("3".equals(channelId)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("contentId", contentId);
                                    openActivity(ActiveDetailActivity.class, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("contentId", contentId);
                                    bundle.putString("title", "热点");
                                    openActivity(MainPostActivity.class, bundle);
                                }
                            }
                        });
                    } else {
                        iv_hot_pic.setVisibility(View.GONE);
                    }
                    // Runs only after the picture has read the last item, so removing it here
                    // keeps the featured item out of the banner.
                    if (topList.size() > 4) {
                        topList.remove(topList.size() - 1);
                    }
                    if (topList.size() >= 1) {
                        // Starts the pager far from item 0, at a multiple of the item count, so
                        // the item modulo the size is 0. With 4 items it starts at 4400, and 4400
                        // % 4 = 0 maps to the first dot.
                        mCurrentPage = topList.size() * 1100;
                        setBannerData();
                    }
                    for (int i = 0; i < content.getShowList().size(); i++) {
                        showList.add(content.getShowList().get(i));
                    }
                    // Fewer than three rows on the first page turns off both pull-up and automatic
                    // load-more. Otherwise both are turned back on, since an earlier reply may
                    // have turned them off.
                    if (showList.size() < 3) {
                        lv_listView.setPullLoadEnable(false);
                        lv_listView.setAutoLoadEnable(false);
                    } else {
                        lv_listView.setPullLoadEnable(true);
                        lv_listView.setAutoLoadEnable(true);
                    }
                    // convert reads each row from the showList field by position, not from the
                    // item argument.
                    mAdapter = new BaseCommonAdapter<ShowListItem>(getActivity(), showList, R.layout.item_hot_fragment_one) {
                        @Override
                        public void convert(ViewHolder helper, ShowListItem item, int position) {
                            super.convert(helper, item, position);
                            RelativeLayout rl_one = (RelativeLayout) helper.getView(R.id.rl_one);
                            LinearLayout ll_three = (LinearLayout) helper.getView(R.id.ll_three);
                            LinearLayout ll_new = (LinearLayout) helper.getView(R.id.ll_new);
                            LinearLayout ll_video = (LinearLayout) helper.getView(R.id.ll_video);
                            // A non-empty media path selects the video layout. Otherwise showType
                            // picks the layout: "01" is a single-image row and "02" is a title
                            // with three images.
                            if (!TextUtils.isEmpty(showList.get(position).getMedia_path())) {
                                ll_new.setVisibility(View.GONE);
                                ll_video.setVisibility(View.VISIBLE);
                                ImageView active_picture = (ImageView) helper.getView(R.id.active_picture);
                                Glide.with(mActivity).load(showList.get(position).getTitleImg()).placeholder(R.drawable.default_zixu).into(active_picture);
                                TextView active_title = (TextView) helper.getView(R.id.active_title);
                                active_title.setText(showList.get(position).getTitle());
                                TextView active_time = (TextView) helper.getView(R.id.active_time);
                                // Shows the first ten characters of the date-time string, which
                                // must therefore be at least ten long. getColor must return a
                                // string Color.parseColor accepts, or it throws.
                                active_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                TextView active_zan = (TextView) helper.getView(R.id.active_zan);
                                active_zan.setText(showList.get(position).getUps());
                                TextView active_comment = (TextView) helper.getView(R.id.active_comment);
                                active_comment.setText(showList.get(position).getComments());
                                TextView active_type = (TextView) helper.getView(R.id.active_type);
                                active_type.setText(showList.get(position).getChannelName());
                                active_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                            } else {
                                ll_new.setVisibility(View.VISIBLE);
                                ll_video.setVisibility(View.GONE);
                                if ("01".equals(showList.get(position).getShowType())) {
                                    ImageView tv_hot_logo = (ImageView) helper.getView(R.id.tv_hot_logo);
                                    Glide.with(mActivity).load(showList.get(position).getTitleImg()).placeholder(R.drawable.default_zixu).into(tv_hot_logo);
                                    TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                                    tv_name.setText(showList.get(position).getTitle());
                                    TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);
                                    tv_desc.setText(showList.get(position).getDescription());
                                    TextView tv_hot_time = (TextView) helper.getView(R.id.tv_hot_time);
                                    tv_hot_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                    TextView tv_hot_zan = (TextView) helper.getView(R.id.tv_hot_zan);
                                    tv_hot_zan.setText(showList.get(position).getUps());
                                    TextView tv_hot_comment = (TextView) helper.getView(R.id.tv_hot_comment);
                                    tv_hot_comment.setText(showList.get(position).getComments());
                                    TextView tv_hot_type = (TextView) helper.getView(R.id.tv_hot_type);
                                    tv_hot_type.setText(showList.get(position).getChannelName());
                                    tv_hot_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                                    rl_one.setVisibility(View.VISIBLE);
                                    ll_three.setVisibility(View.GONE);
                                }
                                if ("02".equals(showList.get(position).getShowType())) {
                                    rl_one.setVisibility(View.GONE);
                                    ll_three.setVisibility(View.VISIBLE);
                                    TextView tv_name_three = (TextView) helper.getView(R.id.tv_name_three);
                                    tv_name_three.setText(showList.get(position).getTitle());
                                    // Three images need more than two attachments. With fewer or
                                    // none, all three slots load a null model and keep the
                                    // placeholder image.
                                    if (showList.get(position).getAttachmentList() != null && showList.get(position).getAttachmentList().size() > 2) {
                                        ImageView iv_one = (ImageView) helper.getView(R.id.iv_one);
                                        Glide.with(mActivity).load(showList.get(position).getAttachmentList().get(0).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_one);
                                        ImageView iv_two = (ImageView) helper.getView(R.id.iv_two);
                                        Glide.with(mActivity).load(showList.get(position).getAttachmentList().get(1).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_two);
                                        ImageView iv_three = (ImageView) helper.getView(R.id.iv_three);
                                        Glide.with(mActivity).load(showList.get(position).getAttachmentList().get(2).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_three);
                                    } else {
                                        ImageView iv_one = (ImageView) helper.getView(R.id.iv_one);
                                        Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_one);
                                        ImageView iv_two = (ImageView) helper.getView(R.id.iv_two);
                                        Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_two);
                                        ImageView iv_three = (ImageView) helper.getView(R.id.iv_three);
                                        Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_three);
                                    }
                                    TextView tv_hot_time_three = (TextView) helper.getView(R.id.tv_hot_time_three);
                                    tv_hot_time_three.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                    TextView tv_hot_zan_three = (TextView) helper.getView(R.id.tv_hot_zan_three);
                                    tv_hot_zan_three.setText(showList.get(position).getUps());
                                    TextView tv_hot_comment_three = (TextView) helper.getView(R.id.tv_hot_comment_three);
                                    tv_hot_comment_three.setText(showList.get(position).getComments());
                                    TextView tv_hot_type_three = (TextView) helper.getView(R.id.tv_hot_type_three);
                                    tv_hot_type_three.setText(showList.get(position).getChannelName());
                                    tv_hot_type_three.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                                }
                            }
                        }
                    };
                    lv_listView.setAdapter(mAdapter);

                    // Only a pull-to-refresh in progress is stopped and given a new refresh time.
                    if (lv_listView.isRefreshing()) {
                        lv_listView.stopRefresh();
                        lv_listView.setRefreshTime(getTime());
                    }
                } catch (JSONException e) {
                    // A parse failure still stops the refresh, so the header does not stay in its
                    // loading state.
                    Log.e("waj", Log.getStackTraceString(e));
                    lv_listView.stopRefresh();
                }
                break;
            case 40911:
                try {
                    JSONObject json = new JSONObject(response);
                    String contentJson = json.getString("content");
                    content = gson.fromJson(contentJson, Content.class);
                    // An empty further page marks the list as having no more data and leaves
                    // showList and the adapter unchanged.
                    if(content.getShowList().size()==0){
                        lv_listView.setNoData();
                    }else{

                        for (int i = 0; i < content.getShowList().size(); i++) {
                            showList.add(content.getShowList().get(i));
                        }
                        // Rows were appended to the same showList the adapter reads, so a notify
                        // is enough here and no new adapter is set.
                        mAdapter.notifyDataSetChanged();
                        if (lv_listView.isLodingMore()) {
                            lv_listView.stopLoadMore();
                            lv_listView.setRefreshTime(getTime());
                        }
                    }

                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                    // Rolls beginNum back one page after a failed parse, so the next load-more
                    // asks for the same range again.
                    beginNum -= Constants.PAGE_SIZE_INT;
                    lv_listView.stopLoadMore();
                }
                break;
            case 502:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String weather = jsonObject.getString("weather");
                    weatherBean = gson.fromJson(weather, HotWeatherBean.class);
                    // Every reading is written to two TextViews with the same text, except the
                    // second temperature, which gets four leading spaces.
                    tv_pressure.setText("气压" + weatherBean.getNow().getPres());
                    tv_pressure1.setText("气压" + weatherBean.getNow().getPres());
                    tv_wind.setText(weatherBean.getNow().getWind().getDir() + weatherBean.getNow().getWind().getSpd());
                    tv_wind1.setText(weatherBean.getNow().getWind().getDir() + weatherBean.getNow().getWind().getSpd());
                    tv_humidness.setText("湿度" + weatherBean.getNow().getHum());
                    tv_humidness1.setText("湿度" + weatherBean.getNow().getHum());
                    tv_temperature.setText(weatherBean.getNow().getTmp() + "℃");
                    tv_temperature1.setText("    " + weatherBean.getNow().getTmp() + "℃");
                    tv_weather_content.setScrolled(true);

                    weather_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, WeatherActivity.class);
                            // The listener passes the raw weather reply, not the parsed bean,
                            // under "wea", so the next screen receives the full JSON text.
                            intent.putExtra("wea", response);
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
        }

    }

    @Override
    public void setTitleData() {

    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page; the reply goes through 70001 and so also rebuilds the
        // banner and the featured picture.
        beginNum = 1;
        Content content = new Content();
        if(application.getUser_2()!=null){
            content.setMemberId(application.getUser_2().memberId); // 会员Id
        }
        else {
            content.setMemberId(""); // 会员Id
        }content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setTypeId("3");
        content.setBeginNum(beginNum + "");
        content.setEndNum(10 + "");

        Request<Content> request = new Request<Content>();
        request.content = content;
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70001);
    }

    @Override
    public void onLoadMore() {
        // Moves the start forward by one page size and asks for ten items from there. If the page
        // size is 10, the first load-more asks for 11 to 20 after the first page of 1 to 10.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if(application.getUser_2()==null){
            content.setMemberId(""); // 会员Id
        }
        else {
            content.setMemberId(application.getUser_2().memberId); // 会员Id
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setTypeId("3");
        content.setBeginNum(beginNum + "");
        content.setEndNum((beginNum + 9) + "");

        Request<Content> request = new Request<Content>();
        request.content = content;
        // Key 40911 sends the reply to the append branch, which adds rows to showList without
        // clearing it.
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
    }

    private void setBannerData() {
        // One LayoutParams instance with a 5 dp right margin is shared by every dot that addDots
        // creates.
        mParamsDot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5);//设置点的边距
        addDots();
        HotFragmentrAdapter mAdapter = new HotFragmentrAdapter(mActivity, topList, "热点");
        vp_viewpager.setAdapter(mAdapter);
        // The listener is set before setCurrentItem, so the jump to mCurrentPage can reach
        // onPageSelected, which reduces it to a dot index.
        vp_viewpager.setOnPageChangeListener(this);
        vp_viewpager.setCurrentItem(mCurrentPage);
    }

    private void addDots() {
        // Adds one dot per banner item, with the first one highlighted; dots are matched to banner
        // items by position.
        for (int i = 0; i < topList.size(); ++i) {
            ImageView iv = new ImageView(mActivity);
            if (i == 0) {
                iv.setImageResource(R.drawable.lunbo_c);//指示器图片
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);//指示器图片
            }
            iv.setLayoutParams(mParamsDot);
            ll_dots.addView(iv);
        }
    }

    private void updateDotsBackGround() {
        // Highlights the dot whose index equals mCurrentPage, shows that item's title in tv_lunbo,
        // and sets every other dot to the plain image.
        for (int i = 0; i < ll_dots.getChildCount(); ++i) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
                tv_lunbo.setText(topList.get(i).getTitle());
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (topList != null && topList.size() > 0) {
            // Reduces the pager position to an item index: with 4 items, position 4401 gives 1,
            // the second dot.
            mCurrentPage = i % topList.size();
            updateDotsBackGround();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists or any reply arrives, so onResponse can clear and
        // fill them in place.
        topList = new ArrayList<>();
        showList = new ArrayList<>();
    }

    /**
     * Each message moves the banner one item forward and posts the next message in 4000 ms, so one
     * message keeps the rotation running until onStop removes it.
     */
    Handler handler = new Handler() {  //轮播handler
        public void handleMessage(Message msg) {
            int i = vp_viewpager.getCurrentItem();
            ++i;
            vp_viewpager.setCurrentItem(i);
            updateDotsBackGround();
            sendEmptyMessageDelayed(34, 4000);

        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Starts the rotation on each start; onStop removes it, so a stop followed by a start
        // leaves a single message chain.
        handler.sendEmptyMessageDelayed(34, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();

        // A null token removes every pending message and callback of this handler, which ends the
        // banner rotation.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions count header views first. The check skips the headers and anything past
        // showList, such as the footer, and subtracts the header count to index showList.
        if (i >= lv_listView.getHeaderViewsCount() && i - lv_listView.getHeaderViewsCount() < showList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("contentId", showList.get(i - lv_listView.getHeaderViewsCount()).getContentId());
            bundle.putString("title", "热点");
            openActivity(MainPostActivity.class, bundle);
        }
    }
}
