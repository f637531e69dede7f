/*
 * Shows a content feed for channel "2" as a pull-to-refresh list whose header holds an
 * auto-rotating banner of top items, a dots indicator and an optional hot picture. The first page
 * is requested by httpRequest or onRefresh under key 70003, and further pages by onLoadMore under
 * key 40911. Both arrive in onResponse, which parses the "content" JSON with gson. A first page
 * clears and refills topList and showList and rebuilds the banner and list adapter, while a later
 * page is appended. The lists are created in onCreate, so it must run before any response. The
 * Handler started in onStart advances the banner every four seconds until onStop clears it.
 */
package com.bm.fourseasfishing.fragment.advisoryfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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

public class ProductFragment extends BaseFragment implements XListView.IXListViewListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * 1-based start index of the page last requested: reset to 1 on refresh, raised by
     * Constants.PAGE_SIZE_INT on load more, and lowered again when a load-more response fails to
     * parse.
     */
    private int beginNum = 1;
    private XListView lv_listView;
    private List<ShowListItem> showList;
    private LinearLayout.LayoutParams mParamsDot;
    private ViewPager vp_viewpager;
    /**
     * Set to a large multiple of the top item count before setBannerData, then replaced by
     * onPageSelected with an index inside topList that updateDotsBackGround compares against each
     * dot's index.
     */
    private int mCurrentPage;

    private LinearLayout ll_dots;
    private List<TopListBeanItem> topList;
    private TextView tv_lunbo;
    /**
     * Holds the most recently parsed response and is replaced on every callback.
     */
    private Content content;
    private ImageView iv_hot_pic;
    private RelativeLayout weather_layout;
    /**
     * Rebuilt by each first-page response; the load-more branch only notifies it, so a first page
     * must have arrived before more rows can be appended.
     */
    private BaseCommonAdapter mAdapter;

    @Override
    public void setTitleData() {

    }

    /**
     * Formats the current time as two-digit month and day followed by 24-hour time, and is used as
     * the list's last-refresh label.
     */
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return dateFormat.format(new Date());
    }


    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prodect, container, false);
        // Inflated without a parent so the whole block can be handed to the list as a header view.
        View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);

        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
        weather_layout = (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
        weather_layout.setVisibility(View.GONE);
        lv_listView = (XListView) view.findViewById(R.id.prodect_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A blank screen-wide view, 6dp tall, added as a footer to leave a gap below the last row.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // Header and footer are attached here, before onResponse sets any adapter, so every later
        // click position is offset by the header count.
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);
        // 设置xListView相关属性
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
        }
    }

    /**
     * Fetches only when the page becomes visible and its view already exists, so the first page is
     * requested again each time the user returns to it. Together with initData, this handles
     * visibility arriving before or after view creation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            httpRequest();
        }

    }

    /**
     * Builds a request for items 1 to 10. memberId is empty when no user is logged in, and the
     * device number comes from the IMEI. The reply comes back to onResponse under key 70003.
     */
    private void httpRequest() {
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("2");
        beginNum = 1;
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<>();
        request.content = content;
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70003);
    }


    /**
     * Routes replies by callback key: 70003 replaces all data and rebuilds the views, and 40911
     * appends one page to showList.
     */
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 70003) {
            JSONObject data = null;
            try {
                data = new JSONObject(response);
                String contentJson = data.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // Clearing both lists and the dots first keeps a repeated refresh from duplicating
                // rows, banner items or indicator dots.
                topList.clear();
                showList.clear();
                ll_dots.removeAllViews();
                for (int i = 0; i < content.getTopList().size(); i++) {
                    topList.add(content.getTopList().get(i));
                }

                if (topList.size() >= 1) {
                    // Starts the pager far from position 0 so it can be swiped back many times.
                    // With 4 items it starts at 4400, which onPageSelected reduces to 4400 % 4 =
                    // 0, matching the dot that addDots highlights first.
                    mCurrentPage = topList.size() * 1100;
                    setBannerData();

                }
                // The hot picture appears only with more than four top items and shows the last
                // one's image. With five items, that is the item at index 4.
                if (topList.size() > 4) {
                    iv_hot_pic.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(topList.get(topList.size() - 1).getTitleImg()).placeholder(R.drawable.default_zixu).into(iv_hot_pic);
                } else {
                    iv_hot_pic.setVisibility(View.GONE);
                }
                for (int i = 0; i < content.getShowList().size(); i++) {
                    showList.add(content.getShowList().get(i));

                }
                // With fewer than 3 rows, pull-up and automatic loading are both turned off, so
                // onLoadMore is not triggered.
                if (showList.size() < 3) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }
                // Each row picks its layout by showType: "01" fills the single-image section and
                // "02" the three-image section. Any other value changes neither section, so the
                // row keeps whatever visibility it was inflated or recycled with.
                mAdapter = new BaseCommonAdapter<ShowListItem>(getActivity(), showList, R.layout.item_hot_fragment_one) {
                    @Override
                    public void convert(ViewHolder helper, ShowListItem item, int position) {
                        super.convert(helper, item, position);
                        RelativeLayout rl_one = helper.getView(R.id.rl_one);
                        LinearLayout ll_three = helper.getView(R.id.ll_three);

                        if ("01".equals(showList.get(position).getShowType())) {
                            ImageView tv_hot_logo = helper.getView(R.id.tv_hot_logo);
                            Glide.with(mActivity).load(showList.get(position).getTitleImg()).placeholder(R.drawable.default_zixu).into(tv_hot_logo);
                            TextView tv_name = helper.getView(R.id.tv_name);
                            tv_name.setText(showList.get(position).getTitle());
                            TextView tv_desc = helper.getView(R.id.tv_desc);
                            tv_desc.setText(showList.get(position).getDescription());
                            TextView tv_hot_time = helper.getView(R.id.tv_hot_time);
                            // Keeps the first 10 characters of the date string, for example the
                            // date part of a "yyyy-MM-dd HH:mm:ss" value. A shorter string makes
                            // substring throw.
                            tv_hot_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                            TextView tv_hot_zan = helper.getView(R.id.tv_hot_zan);
                            tv_hot_zan.setText(showList.get(position).getUps());
                            TextView tv_hot_comment = helper.getView(R.id.tv_hot_comment);
                            tv_hot_comment.setText(showList.get(position).getComments());
                            TextView tv_hot_type = helper.getView(R.id.tv_hot_type);
                            tv_hot_type.setText(showList.get(position).getChannelName());
                            // Color.parseColor throws IllegalArgumentException if the server
                            // colour string cannot be parsed.
                            tv_hot_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                            rl_one.setVisibility(View.VISIBLE);
                            ll_three.setVisibility(View.GONE);

                        }
                        if ("02".equals(showList.get(position).getShowType())) {
                            rl_one.setVisibility(View.GONE);
                            ll_three.setVisibility(View.VISIBLE);
                            TextView tv_name_three = helper.getView(R.id.tv_name_three);
                            tv_name_three.setText(showList.get(position).getTitle());

                            // The three pictures are loaded only when there are more than two
                            // attachments. Otherwise the image views show the placeholder.
                            if (showList.get(position).getAttachmentList() != null && showList.get(position).getAttachmentList().size() > 2) {
                                ImageView iv_one = helper.getView(R.id.iv_one);
                                Glide.with(mActivity).load(showList.get(position).getAttachmentList().get(0).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_one);
                                ImageView iv_two = helper.getView(R.id.iv_two);
                                Glide.with(mActivity).load(showList.get(position).getAttachmentList().get(1).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_two);
                                ImageView iv_three = helper.getView(R.id.iv_three);
                                Glide.with(mActivity).load(showList.get(position).getAttachmentList().get(2).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_three);

                            } else {
                                ImageView iv_one = helper.getView(R.id.iv_one);
                                // Loading a null model makes Glide show the placeholder, which
                                // replaces any picture left on a recycled row by an earlier item.
                                Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_one);
                                ImageView iv_two = helper.getView(R.id.iv_two);
                                Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_two);
                                ImageView iv_three = helper.getView(R.id.iv_three);
                                Glide.with(mActivity).load((String) null).placeholder(R.drawable.default_zixu).into(iv_three);
                            }

                            TextView tv_hot_time_three = helper.getView(R.id.tv_hot_time_three);
                            tv_hot_time_three.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                            TextView tv_hot_zan_three = helper.getView(R.id.tv_hot_zan_three);
                            tv_hot_zan_three.setText(showList.get(position).getUps());
                            TextView tv_hot_comment_three = helper.getView(R.id.tv_hot_comment_three);
                            tv_hot_comment_three.setText(showList.get(position).getComments());
                            TextView tv_hot_type_three = helper.getView(R.id.tv_hot_type_three);
                            tv_hot_type_three.setText(showList.get(position).getChannelName());
                            tv_hot_type_three.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));

                        }

                    }
                };
                lv_listView.setAdapter(mAdapter);
                // The first automatic load also arrives here, so the refresh header is stopped and
                // re-timed only when a pull-to-refresh is actually running.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // On a parse error the old lists have not been cleared yet, so the list keeps its
                // previous rows and only the refresh spinner ends.
                lv_listView.stopRefresh();
            }
        }
        if (callBackKey == 40911) {
            JSONObject data = null;
            try {
                data = new JSONObject(response);
                String contentJson = data.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // An empty page marks the list as having no more data instead of appending.
                if (content.getShowList().size() == 0) {
                    lv_listView.setNoData();
                } else {
                    for (int i = 0; i < content.getShowList().size(); i++) {
                        showList.add(content.getShowList().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // Steps beginNum back so the next load-more asks for the same window again.
                beginNum -= Constants.PAGE_SIZE_INT;
                lv_listView.stopLoadMore();
            }

        }

    }

    /**
     * Sends the same first-page request as httpRequest, after resetting the paging start.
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
        content.setChannelId("2");
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<>();
        request.content = content;
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70003);
    }

    @Override
    public void onLoadMore() {
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if (application.getUser_2() != null) {
            content.setMemberId(application.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        content.setChannelId("2");
        content.setBeginNum(beginNum + "");
        content.setEndNum((beginNum + 9) + "");
        Request<Content> request = new Request<>();
        request.content = content;
        HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
    }

    /**
     * The dots are added before the pager gets its adapter and starting page. The local adapter
     * here is separate from the list's mAdapter field.
     */
    private void setBannerData() {
        mParamsDot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);// 圆点间隔

        mParamsDot.rightMargin = DensityUtils.dp2px(5);
//        设置圆点
        addDots();
        HotFragmentrAdapter mAdapter = new HotFragmentrAdapter(mActivity, topList, "产品");
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(this);
        vp_viewpager.setCurrentItem(mCurrentPage);
    }

    /**
     * Adds one dot per top item with the first highlighted. It relies on onResponse having emptied
     * ll_dots beforehand.
     */
    private void addDots() {

        for (int i = 0; i < topList.size(); i++) {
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

    /**
     * Highlights the dot whose index equals mCurrentPage and shows that top item's title. If
     * mCurrentPage is outside the dot range, every dot is drawn unselected.
     */
    private void updateDotsBackGround() {
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reduces the pager position modulo the item count; for example, position 4401 with 4 items
     * gives index 1. The size check avoids dividing by zero when there are no top items.
     */
    @Override
    public void onPageSelected(int position) {
        if (topList != null && topList.size() > 0) {
            mCurrentPage = position % (topList.size());
            updateDotsBackGround();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topList = new ArrayList<TopListBeanItem>();
        showList = new ArrayList<ShowListItem>();
    }

    /**
     * Schedules the first automatic banner step four seconds after the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        handler.sendEmptyMessageDelayed(0X22, 4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing every pending message ends the self-reposting loop, so the banner does not
        // advance while the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each message moves the banner one page forward and posts the next one, so one chain of
     * messages runs between onStart and onStop.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int currentItem = vp_viewpager.getCurrentItem();
            currentItem++;
            vp_viewpager.setCurrentItem(currentItem);
            updateDotsBackGround();
// 再次发送Handle,形成内存的循环
            handler.sendEmptyMessageDelayed(0X22, 4000);
        }
    };


    /**
     * List positions include header views, so the header count is subtracted to get the showList
     * index. Clicks on the header, the footer or any out-of-range position are ignored. A valid
     * click opens the detail screen with the item's contentId and a fixed title.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position >= lv_listView.getHeaderViewsCount()
                && position - lv_listView.getHeaderViewsCount() < showList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("contentId", showList.get(position - lv_listView.getHeaderViewsCount()).getContentId());
            bundle.putString("title", "产品");
            openActivity(MainPostActivity.class, bundle);
        }
    }

}
