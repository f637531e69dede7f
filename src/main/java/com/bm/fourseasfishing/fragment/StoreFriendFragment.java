/*
 * Shows a pull-to-refresh list of posts and activities for category "2", loaded through
 * "POSTSLIST" requests. onResume and onRefresh send a first-page request under callback key 400,
 * and its response replaces the shared list; onLoadMore moves beginNum forward and sends key 4001,
 * and that response appends to the list. Both replies arrive in onResponse, which builds the
 * adapter on the first key-400 reply and after that only notifies it. Each row inflates one of two
 * layouts, chosen by the item's typeFlag, and a tap opens a post or activity screen using the same
 * flag. getContentView must run before any reply arrives, because it creates list and lv_listView.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.PersonalHomePageActivity;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.PostItemBean;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.PostsBean;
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

public class StoreFriendFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView lv_listView;
    /**
     * Stays null until the first key-400 reply builds it; every later reply reuses it and only
     * calls notifyDataSetChanged.
     */
    private BaseCommonAdapter mAdapter;

    /**
     * Backing list shared by the adapter, convert and onItemClick; it is filled in place with
     * clear/add and never reassigned after getContentView, so the adapter always sees the current
     * rows.
     */
    private List<PostItemBean> list;

    /**
     * 1-based start row of the last requested page: first-page requests reset it to 1, onLoadMore
     * adds PAGE_SIZE_INT, and a load-more reply that fails to parse takes it back.
     */
    private int beginNum = 1;
    /**
     * Empty-state text that initData shows when no shop is followed.
     */
    private TextView textView;
    /**
     * Hold the most recently parsed reply and are only read inside onResponse.
     */
    private PostsBean postsBean;
    private List<PostItemBean> postList;

    /**
     * No title setup is needed, so the base-class hook is left empty.
     */
    @Override
    public void setTitleData() {
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment's view is attached to container by the
        // framework after it is returned.
        View view = inflater.inflate(R.layout.fragment_store_friend, container, false);
        lv_listView = (XListView) view.findViewById(R.id.store_friend_list);
        textView = (TextView) view.findViewById(R.id.fragment_store_friend_text);
        lv_listView.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        // Blank spacer footer, screen-wide and 6dp tall, that pads below the last row; because it
        // takes an adapter position after the data rows, onItemClick checks taps against
        // list.size().
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        lv_listView.addFooterView(footerView);
        // Pull-to-refresh is on from the start; pull and auto load-more stay off until a reply
        // with enough rows turns them on.
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);

        // Created here so it exists before any request started in onResume can return.
        list = new ArrayList<PostItemBean>();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so coming back from a detail screen shows fresh
        // data; the key-400 reply clears list before refilling it, so repeated resumes do not
        // duplicate rows.
        httpRequest();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows the empty-state text when the follow list is empty or its first entry has shopId
        // "*"; this code only ever makes the text visible and never hides it again.
        if (application.getUser_2().followShopList.size() == 0 || application.getUser_2().followShopList.get(0).shopId.equals("*")) {
            textView.setVisibility(View.VISIBLE);

        }
    }

    // 获取当前时间
    private String getTime() {
        // Month-day and 24-hour time with no year, for example "03-07 14:05", used for the refresh
        // label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    private void httpRequest() {
        Posts posts = new Posts();

        // Falls back to an empty memberId when there is no user; onRefresh and onLoadMore read
        // memberId directly.
        if (application.getUser_2() != null) {
            posts.setMemberId(application.getUser_2().memberId);
        } else {
            posts.setMemberId("");
        }
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        // Category "2" is fixed in all three request builders; the city code is empty here but
        // comes from application.getCode() on refresh and load-more.
        posts.setCategoriesId("2");
        posts.setCityCode("");
        // Always the first page, rows 1 to 10; a later load-more goes on from there.
        beginNum = 1;
        posts.setBeginNum("" + beginNum);
        posts.setEndNum("10");
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        // Key 400 sends the reply to the replacing branch of onResponse.
        HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 400);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == 400) {
            try {
                JSONObject object = new JSONObject(response);
                // The list is cleared only after the "posts" field has been read, so a reply
                // without that field throws first and leaves the old rows showing.
                String posts = object.getString("posts");
                list.clear();
                postsBean = gson.fromJson(posts, PostsBean.class);
                postList = postsBean.getPostList();

                // Rows are copied into the existing list rather than swapping the reference,
                // because the adapter holds this same list object.
                for (int i = 0; i < postList.size(); i++) {
                    list.add(postList.get(i));
                }
                
                // Fewer than 6 rows is taken as the last page, so pull and auto load-more are both
                // turned off; for example, 4 rows turns both off and 10 rows turns both on.
                if (list.size() < 6) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }

                // The adapter is built once and bound to list by reference; later key-400 replies
                // only notify it.
                if (mAdapter == null) {
                    mAdapter = new BaseCommonAdapter<PostItemBean>(getActivity(), list, R.layout.item_add_post_list) {

                        @Override
                        public void convert(ViewHolder helper, PostItemBean item, final int position) {
                            super.convert(helper, item, position);
                            LinearLayout ll_item_add_post = (LinearLayout) helper.getView(R.id.ll_item_add_post);
                            // Emptied before adding, so the container holds only this item's view
                            // even when convert runs again on the same container.
                            ll_item_add_post.removeAllViews();
                            // The "activity" and "post" checks pick a layout; an item with any
                            // other typeFlag leaves its row container empty.
                            if ("activity".equals(list.get(position).getTypeFlag())) {
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View view = inflater.inflate(R.layout.item_active_one_picture, null);
                                ImageView activePic = (ImageView) view.findViewById(R.id.active_picture);
                                // Only the first picture is shown, and the load is skipped when
                                // the item has no pictures.
                                if (list.get(position).getPicList().size() > 0) {
                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(activePic);
                                }
                                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                                tv_tag.setVisibility(View.VISIBLE);
                                // Exact string match: only "0.00" gets the free tag and label, and
                                // any other text, such as "0", is shown as it is on the other
                                // background.
                                if (list.get(position).getCertificateNo().equals("0.00")) {
                                    tv_tag.setBackgroundResource(R.drawable.mianfei);
                                    tv_tag.setText("免费");
                                } else {
                                    tv_tag.setBackgroundResource(R.drawable.fufei);
                                    tv_tag.setText(list.get(position).getCertificateNo());
                                }

                                RoundImageView people_logo = (RoundImageView) view.findViewById(R.id.people_logo);
                                Glide.with(getActivity()).load(list.get(position).getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu).into(people_logo);
                                TextView activeTitle = (TextView) view.findViewById(R.id.active_title);
                                activeTitle.setText(list.get(position).getTopicTitle());

                                TextView activeTime = (TextView) view.findViewById(R.id.active_time);
                                // Keeps the first ten characters of the time string.
                                activeTime.setText(list.get(position).getPostsTime().toString().substring(0, 10));

                                TextView peoplePeople = (TextView) view.findViewById(R.id.people_people);
                                peoplePeople.setText(list.get(position).getMemberGrade());

                                TextView peopleZan = (TextView) view.findViewById(R.id.people_zan);
                                peopleZan.setText(list.get(position).getUps());

                                TextView peopleComment = (TextView) view.findViewById(R.id.people_comment);
                                peopleComment.setText(list.get(position).getComments());

                                ll_item_add_post.addView(view);
                            }
                            // A separate if rather than else; since typeFlag cannot equal both
                            // strings, at most one branch adds a view.
                            if ("post".equals(list.get(position).getTypeFlag())) {
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View view = inflater.inflate(R.layout.item_store_friend, null);
                                RoundImageView roundImgOne = (RoundImageView) view.findViewById(R.id.roundImage_one_border);

                                Glide.with(getActivity()).load(list.get(position).getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu).into(roundImgOne);
                                // position is final, so the listener keeps this row's index and
                                // reads list at click time to send that item's memberId and
                                // followFlag; "key" is always "0".
                                roundImgOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                                        intent.putExtra("key", "0");
                                        intent.putExtra("memberId", list.get(position).getMemberId());
                                        intent.putExtra("followFlag", list.get(position).getFollowFlag());
                                        startActivity(intent);
                                    }
                                });

                                ImageView roundImgTwo = (ImageView) view.findViewById(R.id.roundImage_two_border);
                                // workStatus "0" hides the badge, and any other value shows the
                                // second image.
                                if (list.get(position).getWorkStatus().equals("0")) {
                                    roundImgTwo.setImageResource(R.drawable.yinv);
                                    roundImgTwo.setVisibility(View.GONE);
                                } else {
                                    roundImgTwo.setImageResource(R.drawable.friend_jinv_head);
                                    roundImgTwo.setVisibility(View.VISIBLE);
                                }
                                ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                                // consLevel "1" to "9" each pick one of nine images; any other
                                // value leaves iv_grade as the layout sets it.
                                if (list.get(position).getConsLevel().equals("1")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan1);
                                } else if (list.get(position).getConsLevel().equals("2")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan2);
                                } else if (list.get(position).getConsLevel().equals("3")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan3);
                                } else if (list.get(position).getConsLevel().equals("4")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan4);
                                } else if (list.get(position).getConsLevel().equals("5")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan5);
                                } else if (list.get(position).getConsLevel().equals("6")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan6);
                                } else if (list.get(position).getConsLevel().equals("7")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan7);
                                } else if (list.get(position).getConsLevel().equals("8")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan8);
                                } else if (list.get(position).getConsLevel().equals("9")) {
                                    iv_grade.setImageResource(R.drawable.huangzuan9);
                                }

                                ImageView tvCrown = (ImageView) view.findViewById(R.id.tv_crown);
                                // Same mapping for influenceLevel; a value outside "1" to "9"
                                // leaves tvCrown unchanged.
                                if (list.get(position).getInfluenceLevel().equals("1")) {
                                    tvCrown.setImageResource(R.drawable.huangguan1);
                                } else if (list.get(position).getInfluenceLevel().equals("2")) {
                                    tvCrown.setImageResource(R.drawable.huangguan2);
                                } else if (list.get(position).getInfluenceLevel().equals("3")) {
                                    tvCrown.setImageResource(R.drawable.huangguan3);
                                } else if (list.get(position).getInfluenceLevel().equals("4")) {
                                    tvCrown.setImageResource(R.drawable.huangguan4);
                                } else if (list.get(position).getInfluenceLevel().equals("5")) {
                                    tvCrown.setImageResource(R.drawable.huangguan5);
                                } else if (list.get(position).getInfluenceLevel().equals("6")) {
                                    tvCrown.setImageResource(R.drawable.huangguan6);
                                } else if (list.get(position).getInfluenceLevel().equals("7")) {
                                    tvCrown.setImageResource(R.drawable.huangguan7);
                                } else if (list.get(position).getInfluenceLevel().equals("8")) {
                                    tvCrown.setImageResource(R.drawable.huangguan8);
                                } else if (list.get(position).getInfluenceLevel().equals("9")) {
                                    tvCrown.setImageResource(R.drawable.huangguan9);
                                }
                                ImageView tv_medal = (ImageView) view.findViewById(R.id.tv_medal);
                                // workType "0" hides the medal and "1" shows it; any other value
                                // keeps the layout's visibility.
                                if (list.get(position).getWorkType().equals("0")) {
                                    tv_medal.setVisibility(View.GONE);
                                } else if (list.get(position).getWorkType().equals("1")) {
                                    tv_medal.setVisibility(View.VISIBLE);
                                }

                                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                tv_name.setText(list.get(position).getAlias());
                                ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                                // sex "0" picks one icon and every other value, including empty,
                                // picks the other.
                                if (list.get(position).getSex().equals("0")) {
                                    iv_sex.setImageResource(R.drawable.nan);
                                } else {
                                    iv_sex.setImageResource(R.drawable.nv);
                                }
                                TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
                                tv_context.setText(list.get(position).getTopicTitle());

                                // The picture checks are independent and add up: with 3 pictures,
                                // the size>1 block loads slots one and two center-cropped, then
                                // the size>2 block reloads those two without centerCrop and fills
                                // slot three; with 2 pictures slot three is not touched.
                                if (list.get(position).getPicList().size() == 1) {
                                    ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);

                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(iv_one);

                                }
                                if (list.get(position).getPicList().size() > 1) {
                                    ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);

                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(iv_one);

                                    ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);

                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(1).getFilePath()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(iv_two);

                                }
                                if (list.get(position).getPicList().size() > 2) {
                                    ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);

                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(0).getFilePath()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_one);
                                    ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);

                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(1).getFilePath()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_two);

                                    ImageView iv_three = (ImageView) view.findViewById(R.id.iv_three);

                                    Glide.with(getActivity()).load(list.get(position).getPicList().get(2).getFilePath()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_three);
                                }
                                // With no pictures, the whole picture row is hidden.
                                if (list.get(position).getPicList().size() < 1) {
                                    LinearLayout ll_post_picture = (LinearLayout) view.findViewById(R.id.ll_post_picture);
                                    ll_post_picture.setVisibility(View.GONE);
                                }
                                TextView tv_area = (TextView) view.findViewById(R.id.tv_area);

                                tv_area.setText(list.get(position).getAddress());

                                TextView like_text = (TextView) view.findViewById(R.id.like_text);
                                like_text.setText(list.get(position).getUps());

                                TextView comment_text = (TextView) view.findViewById(R.id.comment_text);
                                comment_text.setText(list.get(position).getComments());

                                TextView zhuanfa_text = (TextView) view.findViewById(R.id.zhuanfa_text);
                                zhuanfa_text.setText(list.get(position).getViews());

                                TextView dashang_text = (TextView) view.findViewById(R.id.dashang_text);
                                dashang_text.setText(list.get(position).getRewards());

                                TextView tv_post_time = (TextView) view.findViewById(R.id.tv_post_time);
                                tv_post_time.setText(list.get(position).getPostsTime().toString().substring(0, 10));

                                TextView tv_from = (TextView) view.findViewById(R.id.tv_from);

                                // An empty productName hides the source line; otherwise the name
                                // is shown after the "来源：" prefix.
                                if (!"".equals(list.get(position).getProductName())) {
                                    tv_from.setText("来源：" + list.get(position).getProductName());
                                } else {
                                    tv_from.setVisibility(View.GONE);
                                }
                                TextView tv_follow = (TextView) view.findViewById(R.id.tv_follow);
                                // The follow button is always hidden in this list.
                                tv_follow.setVisibility(View.GONE);

                                ll_item_add_post.addView(view);
                            }
                        }
                    };
                    // Set only when the adapter is first created; replacing it later would reset
                    // the list's position.
                    lv_listView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Only a pull-to-refresh shows the spinner, so stopping it and updating the label
                // happens only then; requests from onResume skip this.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                // On a parse failure the spinner stops but the refresh label is not updated, so it
                // keeps the time of the last successful refresh.
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        }
        // Key 4001 is a load-more reply: rows are appended to the existing list without clearing
        // it.
        if (callBackKey == 4001) {
            try {
                JSONObject object = new JSONObject(response);
                String posts = object.getString("posts");
                postsBean = gson.fromJson(posts, PostsBean.class);
                postList = postsBean.getPostList();

                // An empty page is marked with setNoData; beginNum stays advanced, and
                // stopLoadMore is not called in this branch.
                if (postList.size() == 0) {
                    lv_listView.setNoData();
                } else {
                    for (int i = 0; i < postList.size(); i++) {
                        list.add(postList.get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    // The loading footer is stopped and the refresh label updated only while a
                    // load-more is in progress.
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                        lv_listView.setRefreshTime(getTime());
                    }
                }

            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // Takes back the advance made in onLoadMore so the next load-more asks for the
                // same page again; for example, 1 + PAGE_SIZE_INT goes back to 1.
                beginNum -= Constants.PAGE_SIZE_INT;
                if (lv_listView.isLodingMore()) {
                    lv_listView.stopLoadMore();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from row 1, asking for rows 1 to 10 under key 400, so the reply replaces
        // the list, as on resume.
        beginNum = 1;
        Posts posts = new Posts();
        posts.setMemberId(application.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        posts.setCategoriesId("2");
        // Unlike httpRequest, the city code comes from the application here.
        posts.setCityCode(application.getCode());
        posts.setBeginNum("" + beginNum);
        posts.setEndNum("10");
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 400);

    }

    @Override
    public void onLoadMore() {
        // Moves to the next window, and endNum is always beginNum + 9; for example, if beginNum
        // becomes 11 the request asks for rows 11 to 20.
        beginNum += Constants.PAGE_SIZE_INT;
        Posts posts = new Posts();

        posts.setMemberId(application.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        posts.setCategoriesId("2");
        posts.setCityCode(application.getCode());
        posts.setBeginNum("" + beginNum);
        posts.setEndNum("" + (beginNum + 9));
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        // Key 4001 sends the reply to the appending branch of onResponse.
        HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 4001);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions count header views first, then data rows, then the footer; subtracting
        // the header count gives the index into list, and the bounds check ignores taps on headers
        // and the footer. For example, with one header, position 1 maps to list index 0.
        if (position >= lv_listView.getHeaderViewsCount() && position - lv_listView.getHeaderViewsCount() < list.size()) {
            Bundle bundle = new Bundle();
            // A post opens the post screen with its id, follow and sys flags, and the fixed title
            // "店友".
            if ("post".equals(list.get(position - lv_listView.getHeaderViewsCount()).getTypeFlag())) {
                bundle.putString("postId", list.get(position - lv_listView.getHeaderViewsCount()).getPostId());
                bundle.putString("followFlag", list.get(position - lv_listView.getHeaderViewsCount()).getFollowFlag());
                bundle.putString("sysflag", list.get(position - lv_listView.getHeaderViewsCount()).getSysFlag());
                bundle.putString("title", "店友");
                openActivity(MainPostActivity.class, bundle);
            }
            if ("activity".equals(list.get(position - lv_listView.getHeaderViewsCount()).getTypeFlag())) {
                // For an activity, the item's postId is sent as activityId.
                bundle.putString("activityId", list.get(position - lv_listView.getHeaderViewsCount()).getPostId());
                openActivity(ActiveDetailActivity.class, bundle);
            }
        }
    }
}
