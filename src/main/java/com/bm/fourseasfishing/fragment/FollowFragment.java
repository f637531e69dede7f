/*
 * Shows the follow feed: a list of posts under a header that holds a paged banner and six type
 * labels, with pull-to-refresh and load-more. Each request sends the member id, channel, device
 * IMEI and an item range through HttpHelper, and the reply comes back to onResponse under key 401
 * for the first page (from onResume or onRefresh) or 4011 for a later page (from onLoadMore). A
 * 401 reply clears and rebuilds every list, splits the work types into banner entries (type "001")
 * and label entries, and creates the list adapter once over shownPostList. A 4011 reply only
 * appends posts to that same list. While the fragment is started, a Handler moves the banner on by
 * one page every 4000 ms and keeps the dots and caption in step.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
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
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.PersonalHomePageActivity;
import com.bm.fourseasfishing.activity.SignPeopleActivity;
import com.bm.fourseasfishing.adapter.FollowTypePagerAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.Follow;
import com.bm.fourseasfishing.model.FollowBean;
import com.bm.fourseasfishing.model.FollowWorkTypeBean;
import com.bm.fourseasfishing.model.PostItemBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.view.RoundImageView;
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
 * 关注
 */
public class FollowFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener{

    /**
     * Caption under the banner; updateDotsBackGround sets it to the work name of the banner whose
     * dot is highlighted.
     */
    private TextView tv_lunbo;
    /**
     * Number of the first item in the latest posts request. httpRequest and onRefresh reset it to
     * 1, onLoadMore moves it forward, and a load-more reply that fails to parse moves it back.
     */
    private int beginNum=1;
    private XListView lv_listView;
    /**
     * Stays null until the first 401 reply builds it. getContentView resets it, so a rebuilt view
     * gets a new adapter bound to its own new list.
     */
    private BaseCommonAdapter mAdapter;
    /**
     * Holds the last parsed reply, whichever of the two request keys produced it.
     */
    private FollowBean followBean;
    private ViewPager vp_viewpager;
    private LinearLayout ll_dots;//广告点列表
    private LinearLayout.LayoutParams mParamsDot;
    /**
     * Banner position. Before setBannerData it is a large multiple of the banner count, and
     * onPageSelected then reduces it to a dot index from 0 to count-1. With 3 banners it starts at
     * 3300, and 3300 % 3 = 0, so the first dot stays lit.
     */
    private int mCurrentPage;
    /**
     * Copy of the reply's work types, split by onResponse into bannerLists and typeLists.
     */
    private List<FollowWorkTypeBean> list;
    /**
     * Backing list of the post adapter; rows are only cleared or added in place and the list is
     * never replaced.
     */
    private List<PostItemBean> shownPostList;
    private List<FollowWorkTypeBean> bannerLists;//banner数据集合
    private List<FollowWorkTypeBean> typeLists;//type数据集合
    /**
     * After each 401 reply this points to the reply's own work-type list, so the clear at the top
     * of the next reply acts on the previous reply's list.
     */
    private List<FollowWorkTypeBean> typelist;
    /**
     * Posts of the latest reply only, for either request key; shownPostList collects them across
     * pages.
     */
    private List<PostItemBean> postItemBeanList;
    /**
     * The six header labels in on-screen order. Entry j here pairs with typeLists entry j, both
     * when label texts are set and when a click is resolved.
     */
    private List<TextView> workTypeTextViews;

    /**
     * Formats the current time as two-digit month and day, then 24-hour hours and minutes, for the
     * list's last-refreshed label.
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return sdf.format(new Date());
    }

    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;
    private TextView five;
    private TextView six;

    /**
     * Left empty; this fragment sets no title.
     */
    @Override
    public void setTitleData() {

    }

    /**
     * Inflates the page and the header block. The header is inflated with no parent and added to
     * the list as a header view, so the banner and labels scroll with the posts. Every data list
     * is created here, which drops any state from an earlier view, and the next 401 reply fills
     * them.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container,false);
        View ll_follow = inflater.inflate(R.layout.item_follow_picture, null);
        one = (TextView) ll_follow.findViewById(R.id.one);
        two = (TextView) ll_follow.findViewById(R.id.two);
        three = (TextView) ll_follow.findViewById(R.id.three);
        four = (TextView) ll_follow.findViewById(R.id.four);
        five = (TextView) ll_follow.findViewById(R.id.five);
        six = (TextView) ll_follow.findViewById(R.id.six);
        vp_viewpager = (ViewPager) ll_follow.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_follow.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_follow.findViewById(R.id.ll_dots);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        workTypeTextViews = new ArrayList<>();
        workTypeTextViews.add(one);
        workTypeTextViews.add(two);
        workTypeTextViews.add(three);
        workTypeTextViews.add(four);
        workTypeTextViews.add(five);
        workTypeTextViews.add(six);
        lv_listView = (XListView) view.findViewById(R.id.follow_list);
        lv_listView.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        // Blank footer, screen-wide and six dp high, that leaves a gap below the last row; it also
        // counts as a list position after the posts.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // Header and footer are added here, before onResponse sets the adapter, and the one header
        // block shifts every row position that onItemClick receives.
        lv_listView.addHeaderView(ll_follow);
        lv_listView.addFooterView(footerView);
        // Pull-to-refresh is always on. Load-more is switched on or off by each 401 reply,
        // depending on how many posts arrive.
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
        list = new ArrayList<FollowWorkTypeBean>();
        shownPostList = new ArrayList<PostItemBean>();
        // Forces the next 401 reply to build a fresh adapter over the new shownPostList created
        // just below.
        mAdapter = null;
        typelist =  new ArrayList<FollowWorkTypeBean>();
        postItemBeanList = new ArrayList<PostItemBean>();
        bannerLists = new ArrayList<FollowWorkTypeBean>();
        typeLists = new ArrayList<FollowWorkTypeBean>();
        return view;
    }

    /**
     * Each resume requests the first page again. Pages added by load-more are dropped when the 401
     * reply rebuilds the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        httpRequest();
    }

    /**
     * 第一个进入页面的请求
     */
    private void httpRequest() {
        // The member id, channel and device IMEI fields are the same in all three request builders
        // (httpRequest, onRefresh, onLoadMore); only the range and callback key differ.
        Follow follow = new Follow();
        follow.setMemberId(application.getUser_2().memberId);
        follow.setChannel(Constants.Channel);
        follow.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        // Always the first page, items 1 to 10; a later load-more goes on from there.
        beginNum = 1;
        follow.setBeginNum(beginNum+"");
        follow.setEndNum("10");
        Request<Follow> request = new Request<Follow>();
        request.follow = follow;
        // The reply reaches onResponse with key 401, where it replaces the whole header and post
        // list.
        HttpHelper.generateRequest(mActivity, request, "FOLLOWLIST", this, 401);
    }

    /**
     * Dispatches on the callback key: 401 rebuilds the header and replaces the posts, 4011 appends
     * posts. Any other key is handled only by the base class.
     */
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 401) {
            try {
                // Creating the JSONObject or reading "follow" is where a JSONException can arise.
                // Both run before any list is cleared, so a reply that fails here leaves the
                // screen as it was.
                String followJson = new JSONObject(response).getString("follow");
                // Every derived list is emptied before parsing so a refresh never doubles entries.
                // The dots are removed because addDots appends one per banner on each call.
                typelist.clear();
                list.clear();
                typeLists.clear();
                bannerLists.clear();
                // The list adapter was built on this same shownPostList instance. It is cleared and
                // refilled in place rather than reassigned, so notifyDataSetChanged sees the new
                // rows.
                shownPostList.clear();
                ll_dots.removeAllViews();
                followBean = gson.fromJson(followJson, FollowBean.class);
                typelist = followBean.getWorkTypeList();
                postItemBeanList = followBean.getPostsList();
                // Entries are copied into the fragment's own lists, so the adapter and header keep
                // working on lists this fragment owns.
                for (int i = 0; i < typelist.size(); i++) {
                    list.add(typelist.get(i));
                }
                for (int i = 0; i < postItemBeanList.size(); i++) {
                    shownPostList.add(postItemBeanList.get(i));
                }
                // Type "001" entries go to the banner and all others fill the labels in order. For
                // types 001, 002, 001, 003, the banner gets the first and third and the labels one
                // and two get the second and fourth; labels three to six are not touched.
                for (int i=0;i<list.size();i++) {
                    if (list.get(i).getWorkType().equals("001")) {
                        bannerLists.add(list.get(i));
                    }else {
                        typeLists.add(list.get(i));
                    }
                }
                // When the reply has no banner entries, setBannerData is not called and the pager
                // gets no new adapter from this reply.
                if (bannerLists.size() >= 1) {
                    //解决刚开始向左滑动
                    mCurrentPage = bannerLists.size() * 1100;
                    setBannerData();
                }
                for (int j = 0; j < typeLists.size(); j++) {
                    workTypeTextViews.get(j).setText(typeLists.get(j).getWorkName());
                }
                // A first page with fewer than six posts turns pull and auto load-more off; six or
                // more turns both on. For example, 5 posts turn them off and 10 turn them on.
                if (shownPostList.size() < 6) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                }else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }
                // The adapter is created only on the first response after the view is built. Later
                // responses only refill shownPostList and notify, so the list never gets a second adapter.
                if (mAdapter == null) {
                    // Each row is built from item_store_friend and reads everything from
                    // shownPostList at the row's position.
                    mAdapter = new BaseCommonAdapter<PostItemBean>(getActivity(), shownPostList, R.layout.item_store_friend) {
                        @Override
                        public void convert(ViewHolder helper, PostItemBean item, final int position) {
                            // The position indexes shownPostList directly, and the click listener below
                            // captures it as final to find the same row.
                            super.convert(helper, item, position);
                            //头像
                            RoundImageView roundImage_one_border = helper.getView(R.id.roundImage_one_border);
                            Glide.with(getActivity()).load(shownPostList.get(position).getProfileUrl()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(roundImage_one_border);
                            // A new listener is set each time the row is bound, so a reused row
                            // opens the profile of the post it now shows, with key "0" and that
                            // post's follow flag.
                            roundImage_one_border.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                                    intent.putExtra("key", "0");
                                    intent.putExtra("memberId", shownPostList.get(position).getMemberId());
                                    intent.putExtra("followFlag", shownPostList.get(position).getFollowFlag());
                                    startActivity(intent);
                                }
                            });
                            ImageView roundImage_two_border = helper.getView(R.id.roundImage_two_border);
                            // Work status "0" hides this badge; any other value shows it with the
                            // friend_jinv_head image.
                            if (shownPostList.get(position).getWorkStatus().equals("0")) {
                                roundImage_two_border.setImageResource(R.drawable.yinv);
                                roundImage_two_border.setVisibility(View.GONE);
                            } else {
                                roundImage_two_border.setImageResource(R.drawable.friend_jinv_head);
                                roundImage_two_border.setVisibility(View.VISIBLE);
                            }
                            //钻石等级
                            ImageView iv_grade = helper.getView(R.id.iv_grade);
                            // Levels "1" to "9" pick one of nine images. Any other value sets no
                            // image in this call.
                            if (shownPostList.get(position).getConsLevel().equals("1")) {
                                iv_grade.setImageResource(R.drawable.huangzuan1);
                            }else if (shownPostList.get(position).getConsLevel().equals("2")) {
                                iv_grade.setImageResource(R.drawable.huangzuan2);
                            }else if (shownPostList.get(position).getConsLevel().equals("3")) {
                                iv_grade.setImageResource(R.drawable.huangzuan3);
                            }else if (shownPostList.get(position).getConsLevel().equals("4")) {
                                iv_grade.setImageResource(R.drawable.huangzuan4);
                            }else if (shownPostList.get(position).getConsLevel().equals("5")) {
                                iv_grade.setImageResource(R.drawable.huangzuan5);
                            }else if (shownPostList.get(position).getConsLevel().equals("6")) {
                                iv_grade.setImageResource(R.drawable.huangzuan6);
                            }else if (shownPostList.get(position).getConsLevel().equals("7")) {
                                iv_grade.setImageResource(R.drawable.huangzuan7);
                            }else if (shownPostList.get(position).getConsLevel().equals("8")) {
                                iv_grade.setImageResource(R.drawable.huangzuan8);
                            }else if (shownPostList.get(position).getConsLevel().equals("9")) {
                                iv_grade.setImageResource(R.drawable.huangzuan9);
                            }
                            //皇冠
                            ImageView tv_crown = helper.getView(R.id.tv_crown);
                            // Same pattern for the influence level: "1" to "9" pick an image, and
                            // other values set none.
                            if (shownPostList.get(position).getInfluenceLevel().equals("1")) {
                                tv_crown.setImageResource(R.drawable.huangguan1);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("2")) {
                                tv_crown.setImageResource(R.drawable.huangguan2);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("3")) {
                                tv_crown.setImageResource(R.drawable.huangguan3);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("4")) {
                                tv_crown.setImageResource(R.drawable.huangguan4);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("5")) {
                                tv_crown.setImageResource(R.drawable.huangguan5);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("6")) {
                                tv_crown.setImageResource(R.drawable.huangguan6);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("7")) {
                                tv_crown.setImageResource(R.drawable.huangguan7);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("8")) {
                                tv_crown.setImageResource(R.drawable.huangguan8);
                            }else if (shownPostList.get(position).getInfluenceLevel().equals("9")) {
                                tv_crown.setImageResource(R.drawable.huangguan9);
                            }
                            //勋章
                            ImageView tv_medal = helper.getView(R.id.tv_medal);
                            // Work type "0" hides the medal and "1" shows it; other values leave
                            // its visibility unchanged.
                            if (shownPostList.get(position).getWorkType().equals("0")) {
                                tv_medal.setVisibility(View.GONE);
                            }else if (shownPostList.get(position).getWorkType().equals("1")) {
                                tv_medal.setVisibility(View.VISIBLE);
                            }
                            //名字
                            TextView tv_name = helper.getView(R.id.tv_name);
                            tv_name.setText(shownPostList.get(position).getAlias());
                            //性别
                            ImageView iv_sex = helper.getView(R.id.iv_sex);
                            // Sex "0" picks drawable nan; any other value, including an empty one,
                            // picks nv.
                            if (shownPostList.get(position).getSex().equals("0")) {
                                iv_sex.setImageResource(R.drawable.nan);
                            }else {
                                iv_sex.setImageResource(R.drawable.nv);
                            }
                            //内容
                            TextView tv_context = helper.getView(R.id.tv_context);
                            tv_context.setText(shownPostList.get(position).getTopicTitle());
                            //图片
                            if (shownPostList.get(position).getPicList().size() == 1) {
                                //第一张图片
                                ImageView iv_one = helper.getView(R.id.iv_one);
                                Glide.with(getActivity()).load(shownPostList.get(position).getPicList().get(0).getFilePath()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(iv_one);
                                ImageView iv_two = helper.getView(R.id.iv_two);
                                Glide.clear(iv_two);
                                iv_two.setImageDrawable(null);
                                ImageView iv_three = helper.getView(R.id.iv_three);
                                Glide.clear(iv_three);
                                iv_three.setImageDrawable(null);
                            }
                            // Two or more pictures fill the first two slots and clear the third.
                            // With three or more, the branch below then loads all three slots
                            // again, so a post with 4 pictures ends with pictures 0, 1 and 2
                            // shown.
                            if (shownPostList.get(position).getPicList().size() > 1) {
                                ImageView iv_three = helper.getView(R.id.iv_three);
                                Glide.clear(iv_three);
                                iv_three.setImageDrawable(null);
                                ImageView iv_one = helper.getView(R.id.iv_one);
                                Glide.with(getActivity()).load(shownPostList.get(position).getPicList().get(0).getFilePath()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(iv_one);
                                ImageView iv_two = helper.getView(R.id.iv_two);
                                Glide.with(getActivity()).load(shownPostList.get(position).getPicList().get(1).getFilePath()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(iv_two);
                            }
                            if (shownPostList.get(position).getPicList().size() > 2) {
                                ImageView iv_one = helper.getView(R.id.iv_one);
                                Glide.with(getActivity()).load(shownPostList.get(position).getPicList().get(0).getFilePath()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(iv_one);
                                ImageView iv_two = helper.getView(R.id.iv_two);
                                Glide.with(getActivity()).load(shownPostList.get(position).getPicList().get(1).getFilePath()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(iv_two);
                                ImageView iv_three = helper.getView(R.id.iv_three);
                                Glide.with(getActivity()).load(shownPostList.get(position).getPicList().get(2).getFilePath()).asBitmap().placeholder(com.bm.fourseasfishing.R.drawable.default_zixu).into(iv_three);
                            }
                            // With no pictures the whole strip is hidden; any count from one up
                            // shows it again on a reused row.
                            if (shownPostList.get(position).getPicList().size() < 1) {
                                LinearLayout ll_post_picture = helper.getView(R.id.ll_post_picture);
                                ll_post_picture.setVisibility(View.GONE);
                            } else {
                                LinearLayout ll_post_picture = helper.getView(R.id.ll_post_picture);
                                ll_post_picture.setVisibility(View.VISIBLE);
                            }
                            TextView tv_area = helper.getView(R.id.tv_area);
                            tv_area.setText(shownPostList.get(position).getAddress());
                            TextView tv_from = helper.getView(R.id.tv_from);
                            // The source label is hidden on every row of this feed.
                            tv_from.setVisibility(View.GONE);
                            //点赞数
                            TextView like_text = helper.getView(R.id.like_text);
                            like_text.setText(shownPostList.get(position).getUps());
                            //评论数
                            TextView comment_text = helper.getView(R.id.comment_text);
                            comment_text.setText(shownPostList.get(position).getComments());
                            //浏览数
                            TextView zhuanfa_text = helper.getView(R.id.zhuanfa_text);
                            zhuanfa_text.setText(shownPostList.get(position).getViews());
                            //打赏数
                            TextView dashang_text = helper.getView(R.id.dashang_text);
                            dashang_text.setText(shownPostList.get(position).getRewards());
                            TextView tv_post_time = helper.getView(R.id.tv_post_time);
                            // Shows the first ten characters of the post time's string form, so
                            // that string must be at least ten characters long.
                            tv_post_time.setText(shownPostList.get(position).getPostsTime().toString().substring(0, 10));
                        }
                    };
                    // Set only after the header and footer were added in getContentView.
                    lv_listView.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
                // Stops the pull indicator only when a pull started this request; a reply to the
                // onResume request leaves the indicator alone.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }

            } catch (JSONException e) {
                // Only the JSON step above can land here, before any clearing, so the list keeps
                // its old rows and only the refresh indicator is stopped.
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        }
        // Key 4011 is the load-more reply. It appends to shownPostList and never clears it, unlike key
        // 401.
        if (callBackKey == 4011) {
            try {
                // A failure here happens before anything is appended, so shownPostList is
                // unchanged.
                String followJson = new JSONObject(response).getString("follow");
                followBean = gson.fromJson(followJson, FollowBean.class);
                postItemBeanList = followBean.getPostsList();
                // An empty page leaves shownPostList unchanged and marks the list as having no more data.
                if (postItemBeanList.size() == 0) {
                    lv_listView.setNoData();
                } else {
                    for (int i = 0; i < postItemBeanList.size(); i++) {
                        shownPostList.add(postItemBeanList.get(i));
                    }
                    // The adapter is not null here, because a load-more can only follow a 401
                    // reply that built it.
                    mAdapter.notifyDataSetChanged();
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // Takes back the step onLoadMore added, so the next load-more asks for the same
                // range again.
                beginNum -= Constants.PAGE_SIZE_INT;
                if (lv_listView.isLodingMore()) {
                    lv_listView.stopLoadMore();
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Builds the same first-page request as httpRequest. Its 401 reply replaces the list and,
     * through the check near the end of onResponse, stops the pull indicator.
     */
    @Override
    public void onRefresh() {
        beginNum = 1;
        Follow follow = new Follow();
        follow.setMemberId(application.getUser_2().memberId);
        follow.setChannel(Constants.Channel);
        follow.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        follow.setBeginNum(beginNum+"");
        follow.setEndNum("10");
        Request<Follow> request = new Request<Follow>();
        request.follow = follow;
        HttpHelper.generateRequest(mActivity, request, "FOLLOWLIST", this, 401);
    }

    @Override
    public void onLoadMore() {
        // beginNum holds the number of the first item requested, not a page number. From 1 it
        // becomes 11, and the request asks for items 11 to 20.
        beginNum += Constants.PAGE_SIZE_INT;
        Follow follow = new Follow();
        follow.setMemberId(application.getUser_2().memberId);
        follow.setChannel(Constants.Channel);
        follow.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        follow.setBeginNum(beginNum+"");
        // The range includes both ends and is always ten items wide, while the step between
        // windows comes from Constants.PAGE_SIZE_INT.
        follow.setEndNum((beginNum+9)+"");
        Request<Follow> request = new Request<Follow>();
        request.follow = follow;
        HttpHelper.generateRequest(mActivity, request, "FOLLOWLIST", this, 4011);
    }

    /**
     * Each case uses the typeLists index equal to its label's position in workTypeTextViews, so
     * once the guard passes, the index in the case is within typeLists.
     */
    @Override
    public void onClick(View v) {
        // Each label opens the sign-up list for the type at its position. A label with no entry
        // in typeLists does nothing.
        int index = workTypeTextViews.indexOf(v);
        if (index >= typeLists.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.one:
                bundle.putString("workType",typeLists.get(0).getWorkType());
                bundle.putString("title",typeLists.get(0).getWorkName());
                openActivity(SignPeopleActivity.class,bundle);
                break;
            case R.id.two:
                bundle.putString("workType",typeLists.get(1).getWorkType());
                bundle.putString("title",typeLists.get(1).getWorkName());
                openActivity(SignPeopleActivity.class,bundle);
                break;
            case R.id.six:
                bundle.putString("workType",typeLists.get(5).getWorkType());
                bundle.putString("title",typeLists.get(5).getWorkName());
                openActivity(SignPeopleActivity.class,bundle);
                break;
            case R.id.five:
                bundle.putString("workType",typeLists.get(4).getWorkType());
                bundle.putString("title",typeLists.get(4).getWorkName());
                openActivity(SignPeopleActivity.class,bundle);
                break;
            case R.id.four:
                bundle.putString("workType",typeLists.get(3).getWorkType());
                bundle.putString("title",typeLists.get(3).getWorkName());
                openActivity(SignPeopleActivity.class,bundle);
                break;
            case R.id.three:
                bundle.putString("workType",typeLists.get(2).getWorkType());
                bundle.putString("title",typeLists.get(2).getWorkName());
                openActivity(SignPeopleActivity.class,bundle);
                break;
        }
    }
    /**
     * 向viewpager中添加图片
     */
    private void setBannerData() {
        //将dots的布局params对象放入全局变量
        mParamsDot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 5 dp right margin is shared by every dot that addDots creates.
        mParamsDot.rightMargin = DensityUtils.dp2px(5);
        addDots();
        // This local pager adapter is separate from the list adapter field of the same name, and a
        // new one is built for each reply that has banners.
        FollowTypePagerAdapter mAdapter = new FollowTypePagerAdapter(mActivity,bannerLists);
        vp_viewpager.setAdapter(mAdapter);
        vp_viewpager.setOnPageChangeListener(this);
        // The listener is set before this jump, so a change of page reaches onPageSelected, which
        // reduces mCurrentPage to a dot index.
        vp_viewpager.setCurrentItem(mCurrentPage);
    }
    /**
     * 添加图片上的广告点
     */
    private void addDots() {
        // One dot per banner entry, with the first one lit, matching mCurrentPage at 0 after the
        // large starting position is reduced.
        for (int i = 0; i < bannerLists.size(); i++) {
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
    private void updateDotsBackGround() {
        // Lights the dot whose index equals mCurrentPage and shows that banner's work name in the
        // caption; every other dot is set to the unlit image.
        for (int i = 0; i < ll_dots.getChildCount(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            if (mCurrentPage == i) {
                iv.setImageResource(R.drawable.lunbo_c);
                tv_lunbo.setText(bannerLists.get(i).getWorkName());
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
        // Maps a pager position to a banner index. With 3 banners, position 3301 gives 1, so the
        // second dot is lit.
        mCurrentPage = position % bannerLists.size();
        updateDotsBackGround();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /*
    设置广告页自动向右滑动
     */
    Handler handler = new Handler() {
        // Each message moves the pager forward one page, updates the dots, and queues the next
        // message 4000 ms later, so one message keeps a repeating chain going; the message code is
        // not checked.
        @Override
        public void handleMessage(Message msg) {

            // Moving the pager here also reaches onPageSelected, which updates mCurrentPage before
            // the dots are redrawn below.
            vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);//切换到下一个页面
            updateDotsBackGround();//更新图片下面的圆点的状态
            handler.sendEmptyMessageDelayed(0x22, 4000);
        }

        ;
    };

    //让轮播条只在Activity显示的时候才自动更替
    @Override
    public void onStart() {
        // Starts the banner chain with one delayed message. Because onStop removes every pending
        // message, each start and stop cycle runs a single chain.
        super.onStart();
        //第一个参数任意
        handler.sendEmptyMessageDelayed(0x22, 4000);
    }
    @Override
    public void onStop() {
        // Clearing every message and callback of this handler ends the chain, so the banner does
        // not advance while the fragment is stopped.
        super.onStop();
        //将所有的消息清空,防止内存泄漏
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count every header view, including the banner block, so the header count
        // is subtracted to get the index into shownPostList.
        if (position >= lv_listView.getHeaderViewsCount() && position - lv_listView.getHeaderViewsCount() < shownPostList.size()) {
            // Opens the post screen with the row's post id, follow flag and sysflag. The footer
            // spacer sits past the end of shownPostList and fails the second condition, so it
            // opens nothing.
            Bundle bundle = new Bundle();
            bundle.putString("postId",shownPostList.get(position-lv_listView.getHeaderViewsCount()).getPostId());
            bundle.putString("followFlag",shownPostList.get(position-lv_listView.getHeaderViewsCount()).getFollowFlag());
            bundle.putString("sysflag",shownPostList.get(position-lv_listView.getHeaderViewsCount()).getSysflag());
            bundle.putString("title","关注");
            openActivity(MainPostActivity.class,bundle);
        }
    }
}
