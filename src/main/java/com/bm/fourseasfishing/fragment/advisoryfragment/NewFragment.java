/*
 * Shows a news channel as a list whose header holds a banner carousel, one recommended image and a
 * weather strip, and loads data whenever the page is visible. Every server reply arrives in
 * onResponse and is routed by its callback key: 70002 rebuilds the banner and the list from page
 * one, 40911 appends one more page, and 502 fills the weather views. topList, showList, beginNum
 * and mCurrentPage are shared between the request methods, onResponse and the pager callbacks. A
 * Handler advances the carousel every four seconds between onStart and onStop, and the dots follow
 * the selected page through onPageSelected.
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for pull-to-refresh and load-more, banner page changes and list item
 * taps. Each of those callbacks reads or writes the shared lists below.
 */
public class NewFragment extends BaseFragment implements XListView.IXListViewListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private ViewPager vp_viewpager;
    private TextView tv_lunbo;
    private LinearLayout ll_dots;
    private LinearLayout.LayoutParams mParamsDot;
    /**
     * Holds the raw pager position right after setBannerData. After onPageSelected runs, it holds
     * the banner index reduced into 0..topList.size()-1, which updateDotsBackGround compares
     * against dot indexes.
     */
    private int mCurrentPage;
    private ImageView iv_hot_pic;

    private XListView lv_listView;
    /**
     * One-based index of the first row in the most recent page request. Full loads reset it to 1,
     * and load-more advances it by Constants.PAGE_SIZE_INT.
     */
    private int beginNum = 1;
    private BaseCommonAdapter mAdapter;
    /**
     * Holds the most recently parsed reply. Both the full-load key and the load-more key overwrite
     * it.
     */
    private Content content;
    private List<ShowListItem> showList;
    /**
     * The click listener on iv_hot_pic reads this field when tapped, not when attached, so a later
     * full load changes which content opens.
     */
    private TopListBeanItem recommend;
    private List<TopListBeanItem> topList;

    @Override
    public void setTitleData() {

    }

    /**
     * Gives month-day and hour:minute with no year. The list shows it as the last refresh time.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    RelativeLayout weather_layout;
    AutoScrollView tv_weather_content;
    private TextView tv_temperature, tv_humidness, tv_wind, tv_pressure, tv_temperature1, tv_humidness1, tv_wind1, tv_pressure1, tv_title_desc;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own layout only supplies the list. Every header widget below is found
        // inside ll_hot, which is inflated separately and added as a list header.
        View view = inflater.inflate(R.layout.fragment_new, container, false);
        View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);
        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);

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
        lv_listView = (XListView) view.findViewById(R.id.new_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank spacer row as wide as the screen and 6dp tall, added as a footer. Tap positions
        // that land on it are filtered out in onItemClick.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // Header and footer are added before any adapter is set. onResponse sets the adapter
        // later.
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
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
            httpWeatherRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check keeps requests from starting before getContentView has built the
        // views that the replies write into. initData covers the case where the page was already
        // visible before the view existed.
        if (isVisibleToUser && getView() != null) {
            httpRequest();
            httpWeatherRequest();
        }
    }

    private void httpWeatherRequest() {
        Weather weather = new Weather();
        weather.setChannel(Constants.Channel);
        weather.setDeviceNo(PhoneInfoUtils.getIMEI(mActivity));
        // The city id is a fixed literal, so the weather strip always shows the same city whatever
        // the device.
        weather.setCityId("CN101010100");
        Request<Weather> requestWea = new Request<>();
        requestWea.weather = weather;
        // Key 502 routes the reply to the weather branch of onResponse.
        HttpHelper.generateRequest(mActivity, requestWea, "HEWEATHER", this, 502);
    }

    private void httpRequest() {
        Content content = new Content();
        // Without a logged-in user the member id is sent as an empty string, not left unset.
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("1");
        // A full load starts again from the first page, and the end is fixed at "10".
        beginNum = 1;
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<>();
        request.content = content;
        // Key 70002 makes onResponse treat the reply as a full reload that clears and rebuilds
        // both lists.
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70002);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Full load: it clears the banner list, the show list and the dots, then fills them again
        // from the reply. A refresh therefore replaces the previous rows instead of appending to
        // them.
        if (callBackKey == 70002) {
            try {
                JSONObject object = new JSONObject(response);
                String contentJson = object.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // Clearing works because onCreate created both lists before any request could be
                // sent.
                topList.clear();
                showList.clear();
                ll_dots.removeAllViews();

                for (int i = 0; i < content.getTopList().size(); i++) {
                    topList.add(content.getTopList().get(i));
                }
                if (topList.size() > 0) {
                    // The start position is a multiple of the banner count, so position % size is
                    // 0 and matches the first dot that addDots highlights. For example, three
                    // banners give 3300, and 3300 % 3 = 0.
                    mCurrentPage =  topList.size() * 1100;
                    setBannerData();
                }

                recommend = content.getRecommend();
                // Glide is started even for an empty URL. The visibility check right after hides
                // the view in that case, so only the placeholder would have shown.
                Glide.with(mActivity)
                        .load(recommend.getTitleImg())
                        .placeholder(R.drawable.default_zixu)
                        .into(iv_hot_pic);
                if (TextUtils.isEmpty(recommend.getTitleImg())) {
                    iv_hot_pic.setVisibility(View.GONE);
                } else {
                    iv_hot_pic.setVisibility(View.VISIBLE);
                    iv_hot_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("contentId", recommend.getContentId());
                            Intent intent = new Intent(getActivity(), ActiveDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }


                for (int i = 0; i < content.getShowList().size(); i++) {
                    showList.add(content.getShowList().get(i));
                }
                // With fewer than three rows, both pull-up and automatic load-more are switched
                // off. With three or more, both are switched on again, because a refresh can
                // change the row count either way.
                if (showList.size() < 3) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }
                // A new adapter is built on every full load and bound to the same showList
                // instance. Load-more appends to that list and only calls notifyDataSetChanged.
                mAdapter = new BaseCommonAdapter<ShowListItem>(getActivity(), showList, R.layout.item_hot_fragment_one) {
                    @Override
                    public void convert(ViewHolder helper, ShowListItem item, int position) {
                        super.convert(helper, item, position);
                        RelativeLayout rl_one = (RelativeLayout) helper.getView(R.id.rl_one);
                        LinearLayout ll_three = (LinearLayout) helper.getView(R.id.ll_three);

                        LinearLayout ll_new = (LinearLayout) helper.getView(R.id.ll_new);
                        LinearLayout ll_video = (LinearLayout) helper.getView(R.id.ll_video);
                        // A non-empty media path selects the video layout. Otherwise showType
                        // picks between the one-image layout ("01") and the three-image layout
                        // ("02"), which toggle rl_one and ll_three.
                        if (!TextUtils.isEmpty(showList.get(position).getMedia_path())) {
                            ll_new.setVisibility(View.GONE);
                            ll_video.setVisibility(View.VISIBLE);

                            ImageView active_picture = (ImageView) helper.getView(R.id.active_picture);
                            Glide.with(mActivity)
                                    .load(showList.get(position).getTitleImg())
                                    .placeholder(R.drawable.default_zixu)
                                    .into(active_picture);

                            TextView active_title = (TextView) helper.getView(R.id.active_title);
                            active_title.setText(showList.get(position).getTitle());

                            TextView active_time = (TextView) helper.getView(R.id.active_time);
                            // Shows only the first ten characters of the date's string form.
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

                            // 第一种类型
                            if ("01".equals(showList.get(position).getShowType())) {

                                ImageView tv_hot_logo = (ImageView) helper.getView(R.id.tv_hot_logo);
                                Glide.with(mActivity)
                                        .load(showList.get(position).getTitleImg())
                                        .placeholder(R.drawable.default_zixu)
                                        .into(tv_hot_logo);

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
                                // Three thumbnails are loaded only when the attachment list has
                                // more than two entries. Otherwise all three image views are given
                                // a null source, so a recycled row shows the placeholder instead
                                // of another item's pictures.
                                if (showList.get(position).getAttachmentList() != null && showList.get(position).getAttachmentList().size() > 2) {
                                    ImageView iv_one = (ImageView) helper.getView(R.id.iv_one);
                                    Glide.with(mActivity)
                                            .load(showList.get(position).getAttachmentList().get(0).getAttachmentPath())
                                            .placeholder(R.drawable.default_zixu)
                                            .into(iv_one);
                                    ImageView iv_two = (ImageView) helper.getView(R.id.iv_two);
                                    Glide.with(mActivity)
                                            .load(showList.get(position).getAttachmentList().get(1).getAttachmentPath())
                                            .placeholder(R.drawable.default_zixu)
                                            .into(iv_two);

                                    ImageView iv_three = (ImageView) helper.getView(R.id.iv_three);
                                    Glide.with(mActivity)
                                            .load(showList.get(position).getAttachmentList().get(2).getAttachmentPath())
                                            .placeholder(R.drawable.default_zixu)
                                            .into(iv_three);
                                } else {
                                    // Loading null with a placeholder replaces whatever image a
                                    // reused row still held.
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
                // The refresh header is stopped only when a pull-refresh started this load. A load
                // started by visibility or initData leaves the timestamp as it was.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                // A reply without a "content" string is logged and stops the refresh spinner. The
                // lists were not cleared yet at that point, so the old rows stay on screen.
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        }
        // Load-more reply: rows are appended to showList in place, and the list is marked as
        // having no more data when the page comes back empty.
        if (callBackKey == 40911) {
            try {
                JSONObject object = new JSONObject(response);
                String contentJson = object.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // An empty page calls setNoData and leaves beginNum advanced. Only the JSON
                // failure branch below rolls it back.
                if (content.getShowList().size() == 0) {
                    lv_listView.setNoData();
                } else {
                    for (int i = 0; i < content.getShowList().size(); i++) {
                        showList.add(content.getShowList().get(i));
                    }
                    // Relies on mAdapter from an earlier full load. Load-more is only reachable
                    // after the 70002 branch has set it.
                    mAdapter.notifyDataSetChanged();
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // Undoes the step made in onLoadMore, so the next load-more asks for the same page
                // again.
                beginNum = beginNum - Constants.PAGE_SIZE_INT;
                if (lv_listView.isLodingMore()) {
                    lv_listView.stopLoadMore();
                }
            }
        }
        // Weather reply: each value is written to two parallel sets of views, tv_x and tv_x1, and
        // the parsed bean is kept in weatherBean.
        if (callBackKey == 502) {
            try {
                JSONObject object = new JSONObject(response);
                String weather = object.getString("weather");
                weatherBean = gson.fromJson(weather, HotWeatherBean.class);
                tv_pressure.setText("气压" + weatherBean.getNow().getPres());
                tv_pressure1.setText("气压" + weatherBean.getNow().getPres());
                tv_wind.setText(weatherBean.getNow().getWind().getDir() + weatherBean.getNow().getWind().getSpd());
                tv_wind1.setText(weatherBean.getNow().getWind().getDir() + weatherBean.getNow().getWind().getSpd());
                tv_humidness.setText("湿度" + weatherBean.getNow().getHum());
                tv_humidness1.setText("湿度" + weatherBean.getNow().getHum());
                tv_temperature.setText(weatherBean.getNow().getTmp() + "℃");
                // The second temperature view gets the same value as the first, prefixed with four
                // spaces.
                tv_temperature1.setText("    " + weatherBean.getNow().getTmp() + "℃");
                // 设置滚动
                tv_weather_content.setScrolled(true);
                weather_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, WeatherActivity.class);
                        // The raw reply string, not the parsed bean, is passed to the weather
                        // screen under the key "wea".
                        intent.putExtra("wea", response);
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Sends the same page-one request as httpRequest under the same key 70002, so a pull-refresh
     * also replaces both lists.
     */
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
        content.setChannelId("1");
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<>();
        request.content = content;
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70002);
    }

    @Override
    public void onLoadMore() {
        // Load-more pages step by ten. The first page is 1..10, the next is 11..20, then 21..30.
        // onRefresh resets beginNum to 1.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("1");
        content.setBeginNum(beginNum + "");
        // The end index is beginNum + 9 on every page. For example, beginNum 11 sends "11" to
        // "20".
        content.setEndNum(beginNum + 9 + "");
        Request<Content> request = new Request<>();
        request.content = content;
        // Key 40911 makes onResponse append the rows instead of rebuilding the list.
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
    }

    /**
     * Called only when topList is non-empty. The dots must already be cleared by the caller,
     * because addDots only appends.
     */
    private void setBannerData() {
        // 根据数据 创建点
        mParamsDot = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All dots share this one LayoutParams instance, each with a 5dp right margin.
        mParamsDot.rightMargin = DensityUtils.dp2px(5);
        addDots();
        // This local adapter is the banner's adapter and is separate from the list adapter field
        // of the same name.
        HotFragmentrAdapter mAdapter = new HotFragmentrAdapter(mActivity, topList, "新闻");
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(this);
        // Jumping to mCurrentPage fires onPageSelected, which reduces mCurrentPage to a banner
        // index and updates the caption.
        vp_viewpager.setCurrentItem(mCurrentPage);
    }

    /**
     * Adds one dot per banner item, with the first dot highlighted to match the start position
     * chosen in onResponse.
     */
    private void addDots() {
        for (int i = 0; i < topList.size(); i++) {
            ImageView iv = new ImageView(mActivity);
            // 高亮的 显示哪个点 就高亮显示哪个点
            if (i == 0) {
                iv.setImageResource(R.drawable.lunbo_c);
            } else {
                iv.setImageResource(R.drawable.lubbo_bai);
            }
            // 设置布局参数
            iv.setLayoutParams(mParamsDot);
            // 添加视图
            ll_dots.addView(iv);
        }
    }

    /**
     * Expects mCurrentPage to already be a banner index. A raw pager position such as 3300 matches
     * no dot, so nothing gets highlighted.
     */
    private void updateDotsBackGround() {
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
                // The caption under the carousel follows the highlighted dot.
                tv_lunbo.setText(topList.get(i).getTitle());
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
        // Guards the modulo below against division by zero before any banner data has arrived.
        if (topList == null || topList.size() == 0) {
            return;
        }
        // 重新给当前页赋值
        // 所有的数字 相对于总长度做取余时  结果都是从0-总长
        mCurrentPage = position % topList.size();
        // For example, with three banners position 3301 gives index 1, so the second dot lights
        // up.
        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 轮播图自动翻页
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves the carousel one page forward. setCurrentItem triggers
            // onPageSelected, which keeps mCurrentPage a valid dot index before the dots are
            // redrawn.
            vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
            updateDotsBackGround();
            // Each tick schedules the next one, so the carousel keeps turning until onStop removes
            // all pending messages.
            handler.sendEmptyMessageDelayed(34, 4000);
        }
    };
    /**
     * Holds the last parsed weather reply. The click handler passes the raw response, not this
     * bean.
     */
    private HotWeatherBean weatherBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are created here, before any view or reply exists. onResponse only clears and
        // refills them and never replaces them.
        topList = new ArrayList<>();
        showList = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the auto-scroll loop each time the fragment becomes visible on screen again.
        handler.sendEmptyMessageDelayed(34, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes every pending message, which stops the self-rescheduling carousel loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions count the header views first, so the header count is subtracted to get
        // the row index. Taps on headers or the footer fail the bounds check. For example, with
        // two headers, position 2 opens showList.get(0).
        if (i >= lv_listView.getHeaderViewsCount() && i - lv_listView.getHeaderViewsCount() < showList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("contentId", showList.get(i - lv_listView.getHeaderViewsCount()).getContentId());
            bundle.putString("title", "新闻");
            openActivity(MainPostActivity.class, bundle);
        }
    }
}
