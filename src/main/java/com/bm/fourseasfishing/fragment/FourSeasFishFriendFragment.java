/*
 * Shows a header grid of fifteen forum tiles above a pull-to-refresh, load-more list of posts and
 * activities fetched from the "POSTSLIST" service. onResume, onRefresh and onLoadMore each build a
 * Posts request for category "3" with a different row window and response key, and all replies
 * come back to onResponse. Key 400 replaces the forum grid and the post list, while key 4001
 * appends posts. beginNum is state shared by onLoadMore, onResponse and onError, and is rolled
 * back when a load-more fails. Tapping a forum tile opens WinterFishActivity with the forum id,
 * its label and the location stored by setLocationData, and tapping a row opens the matching post
 * or activity detail screen.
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
import com.bm.fourseasfishing.activity.WinterFishActivity;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.ForumsListBean;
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

/**
 * 四海钓友的fragment
 */
public class FourSeasFishFriendFragment  extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

    /**
     * list holds the forums and shownPostList the posts. shownPostList is the adapter's backing list, so it is
     * only cleared and refilled in place, never reassigned; a new list would leave the adapter
     * showing the old one.
     */
    private XListView lv_listView; //定义XListView
    /**
     * Created on the first reply to key 400 and reused after that. Load-more is switched on by
     * this class only inside the 400 branch, after the adapter exists, so the 4001 branch can call
     * notifyDataSetChanged on it directly.
     */
    private BaseCommonAdapter mAdapter;
    /**
     * Holds the most recently parsed reply of either key; it is read only right after parsing, in
     * the same branch.
     */
    private PostsBean postsBean;
    /**
     * The posts of the last reply. Its items are copied into shownPostList, so the next reply can
     * replace this reference without touching what the adapter shows.
     */
    private List<PostItemBean> postList;
    /**
     * The forums of the last key-400 reply. They are copied into list before being placed in the
     * header grid.
     */
    private List<ForumsListBean> forumsList;
    private List<PostItemBean> shownPostList;
    private List<ForumsListBean> list;
    /**
     * The 1-based row index sent as beginNum, not a page number. It
     * advances by 10 per load-more.
     */
    private int beginNum = 1;

    /**
     * Labels of the header grid. A label and the image at the same position in textViewList and
     * imageList together show one forum.
     */
    private TextView one, two, three, first, second, third, fourth, fifth, sixth,
            seventh, eighth, nineth, tenth, eleventh, twelveth;
    /**
     * Forum images, which also act as tap targets; onClick tells them apart by view id.
     */
    private ImageView one2, two2, three2, first2, second2, third2,
            fourth2, fifth2, sixth2, seventh2, eighth2, nineth2, tenth2,
            eleventh2, twelveth2;
    /**
     * Index i holds the label for forumId i + 3. For example, one sits at index 0 for forum 3 and
     * twelveth at index 14 for forum 17, matching the forumsId values that onClick sends.
     */
    private List<TextView> textViewList;
    /**
     * Uses the same index rule as textViewList, so one offset (forumId - 3) addresses both the
     * label and the image of a forum.
     */
    private List<ImageView> imageList;
    private List<String> pictureList;

    /**
     * Builds the list, header and footer but loads no data; the first request comes from onResume.
     * The lists that onResponse fills are created here, so a reply must not be handled before this
     * method has run.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sihaifriend, container, false);
        // Inflated without a parent because the ListView takes it over in addHeaderView. Its child
        // views are looked up on ll_follow rather than on view, since the header is not part of
        // the fragment layout.
        View ll_follow = inflater.inflate(R.layout.item_sihaifriend_picture, null);
        one = (TextView) ll_follow.findViewById(R.id.tv_one);
        two = (TextView)ll_follow.findViewById(R.id.tv_two);
        three = (TextView)ll_follow.findViewById(R.id.tv_three);
        first = (TextView)ll_follow.findViewById(R.id.tv_first);
        second = (TextView)ll_follow.findViewById(R.id.tv_second);
        third = (TextView)ll_follow.findViewById(R.id.tv_third);
        fourth = (TextView)ll_follow.findViewById(R.id.tv_fourth);
        fifth = (TextView)ll_follow.findViewById(R.id.tv_fifth);
        sixth = (TextView)ll_follow.findViewById(R.id.tv_sixth);
        seventh = (TextView) ll_follow.findViewById(R.id.tv_seventh);
        eighth = (TextView) ll_follow.findViewById(R.id.tv_eighth);
        nineth = (TextView) ll_follow.findViewById(R.id.tv_nineth);
        tenth = (TextView) ll_follow.findViewById(R.id.tv_tenth);
        eleventh = (TextView)ll_follow.findViewById(R.id.tv_eleventh);
        twelveth = (TextView)ll_follow.findViewById(R.id.tv_twelveth);
        one2 = (ImageView)ll_follow.findViewById(R.id.iv_one);
        two2 = (ImageView)ll_follow.findViewById(R.id.iv_two);
        three2 = (ImageView)ll_follow.findViewById(R.id.iv_three);
        first2 = (ImageView)ll_follow.findViewById(R.id.iv_first);
        second2 = (ImageView)ll_follow.findViewById(R.id.iv_second);
        third2 = (ImageView)ll_follow.findViewById(R.id.iv_third);
        fourth2 = (ImageView)ll_follow.findViewById(R.id.iv_fourth);
        fifth2 = (ImageView)ll_follow.findViewById(R.id.iv_fifth);
        sixth2 = (ImageView)ll_follow.findViewById(R.id.iv_sixth);
        seventh2 = (ImageView)ll_follow.findViewById(R.id.iv_seventh);
        eighth2 = (ImageView)ll_follow.findViewById(R.id.iv_eighth);
        nineth2 = (ImageView)ll_follow.findViewById(R.id.iv_nineth);
        tenth2 = (ImageView)ll_follow.findViewById(R.id.iv_tenth);
        eleventh2 = (ImageView)ll_follow.findViewById(R.id.iv_eleventh);
        twelveth2 = (ImageView)ll_follow.findViewById(R.id.iv_twelveth);
        // The list is the only view taken from the fragment layout; everything else in the grid
        // lives in the header.
        lv_listView = (XListView)view.findViewById(R.id.sihaifriend_list);
        // Turns off the platform edge glow, so the only pull feedback comes from the list's own
        // refresh and load-more views.
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(getActivity());
        // A 6dp spacer below the last post. It is a footer row, so its position lies past the end
        // of shownPostList in onItemClick.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        // Added with isSelectable false, so the grid is never picked as a list item. It still
        // counts in item positions, which is why onItemClick subtracts getHeaderViewsCount. It is
        // added here, before setAdapter runs in onResponse, because older ListView versions reject
        // headers added after an adapter is set.
        lv_listView.addHeaderView(ll_follow,null,false);
        lv_listView.addFooterView(footerView);
        // Pull-down refresh is on from the start. Load-more stays under the control of onResponse,
        // which turns it on or off based on how many posts came back.
        lv_listView.setPullRefreshEnable(true);
        // Routes a pull-down to onRefresh and a pull-up to onLoadMore.
        lv_listView.setXListViewListener(this);
        // Seeds the "last refreshed" label with the time the view was built; onResponse updates it
        // after each completed pull.
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);

        // Created once per view. onResponse clears and refills them in place and never reassigns
        // them.
        list = new ArrayList<>();
        shownPostList = new ArrayList<>();
        textViewList = new ArrayList<>();
        imageList = new ArrayList<>();
        pictureList = new ArrayList<>();
        // The order of these adds fixes the index rule. The fourth add (first) gets index 3, which
        // means forumId 6, matching iv_first sending "6" in onClick.
        textViewList.add(one);
        textViewList.add(two);
        textViewList.add(three);
        textViewList.add(first);
        textViewList.add(second);
        textViewList.add(third);
        textViewList.add(fourth);
        textViewList.add(fifth);
        textViewList.add(sixth);
        textViewList.add(seventh);
        textViewList.add(eighth);
        textViewList.add(nineth);
        textViewList.add(tenth);
        textViewList.add(eleventh);
        textViewList.add(twelveth);
        // Added in exactly the same order as the labels, so index i of both lists refers to the
        // same forum.
        imageList.add(one2);
        imageList.add(two2);
        imageList.add(three2);
        imageList.add(first2);
        imageList.add(second2);
        imageList.add(third2);
        imageList.add(fourth2);
        imageList.add(fifth2);
        imageList.add(sixth2);
        imageList.add(seventh2);
        imageList.add(eighth2);
        imageList.add(nineth2);
        imageList.add(tenth2);
        imageList.add(eleventh2);
        imageList.add(twelveth2);
        return view;
    }
    /**
     * Left empty; loading happens in onResume instead, so it repeats each time the fragment comes
     * back to the foreground.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Formats the current time as a two-digit month and day followed by 24-hour hours and minutes.
     * This string is used only for the list's refresh-time label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    public void setTitleData() {

    }
    /**
     * Every resume reloads the first page. Pages added by load-more are dropped, and the list goes
     * back to the first ten rows each time the user returns from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        httpRequest();
    }

    /**
     * Requests rows 1 to 10 of category "3". Unlike onRefresh, it sends an empty city code rather
     * than application.getCode(). Its reply uses key 400, the same key as a pull refresh, so both
     * replies are handled by the replace branch.
     */
    private void httpRequest() {
        Posts posts = new Posts();
        posts.setMemberId(application.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        posts.setCategoriesId("3");
        posts.setCityCode("");
        // Resets the shared window start so that the next onLoadMore asks for the rows right after
        // this page.
        beginNum = 1;
        posts.setBeginNum("1");
        posts.setEndNum("10");
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        // Key 400 sends the reply to the branch of onResponse that replaces forums and posts.
        HttpHelper.generateRequest(mActivity, request,
                "POSTSLIST", this, 400);
    }


    /**
     * One callback serves every request. The key passed to generateRequest decides the branch: 400
     * for a full reload and 4001 for an appended page.
     */
    @Override
    public void onResponse(String result, int key) {
        // Lets the base fragment process the reply before this class reads it.
        super.onResponse(result, key);
        switch (key) {
            case 400:
                try {
                    // The reply must be a JSON object with a "posts" entry. If the entry is
                    // missing or the text is not JSON, a JSONException is thrown before anything
                    // is cleared, so the current list stays on screen.
                    JSONObject jsonObject = new JSONObject(result);
                    String postsJson = jsonObject.getString("posts");
                    // gson turns the "posts" JSON text into one PostsBean that carries both the
                    // forum list and the post list.
                    postsBean = gson.fromJson(postsJson, PostsBean.class);
                    forumsList = postsBean.getForumsList();
                    postList = postsBean.getPostList();
                    // Both lists are cleared here, after parsing has succeeded, and then refilled.
                    // The adapter holds shownPostList itself, so it sees the new contents without
                    // being rebuilt.
                    list.clear();
                    shownPostList.clear();
                    for (int i = 0; i < forumsList.size(); i++) {
                        list.add(forumsList.get(i));
                    }

                    for (int i = 0; i < postList.size(); i++) {
                        shownPostList.add(postList.get(i));
                    }

                    // Places each forum in its grid slot by numeric id. For example, forumId "5"
                    // gives index 2, which is three and three2, and onClick sends "5" for
                    // iv_three. forumId 2 has no slot and is skipped. Every other id must parse as
                    // an int and lie between 3 and 17, because each list holds fifteen entries.
                    for (int i = 0; i < list.size(); i++) {
                        int code = Integer.parseInt(list.get(i).getForumId());
                        if (code != 2) {
                            textViewList.get(code - 3).setText(list.get(i).getForumName());
                            // Glide loads the forum picture asynchronously and shows the
                            // placeholder until it arrives. It reuses the same ImageView on every
                            // refresh.
                            Glide.with(getActivity())
                                    .load(list.get(i).getForumUrl()).asBitmap()
                                    .centerCrop().placeholder(R.drawable.default_zixu)
                                    .into(imageList.get(code - 3));
                        }
                    }

                    // Tile listeners are attached only once a reply has arrived, so a tap on the
                    // grid before the first load does nothing. Setting them again on later replies
                    // simply replaces the same listener.
                    one2.setOnClickListener(this);
                    two2.setOnClickListener(this);
                    three2.setOnClickListener(this);
                    first2.setOnClickListener(this);
                    second2.setOnClickListener(this);
                    third2.setOnClickListener(this);
                    fourth2.setOnClickListener(this);
                    fifth2.setOnClickListener(this);
                    sixth2.setOnClickListener(this);
                    seventh2.setOnClickListener(this);
                    eighth2.setOnClickListener(this);
                    nineth2.setOnClickListener(this);
                    tenth2.setOnClickListener(this);
                    eleventh2.setOnClickListener(this);
                    twelveth2.setOnClickListener(this);
                    // Fewer than six posts in the reload turns pull-up and auto loading off. For
                    // example, a first page of 5 posts disables both, and a page of 10 enables
                    // them.
                    if (shownPostList.size() < 6) {
                        lv_listView.setPullLoadEnable(false);
                        lv_listView.setAutoLoadEnable(false);
                    } else {
                        lv_listView.setPullLoadEnable(true);
                        lv_listView.setAutoLoadEnable(true);
                    }
                    // The adapter is built lazily on the first successful reload. Later reloads
                    // only notify it, because it already holds shownPostList.
                    if (mAdapter == null) {
                        // Each row is drawn by convert. It reads shownPostList.get(position), so
                        // positions must stay aligned with the list the adapter was given.
                        mAdapter = new BaseCommonAdapter<PostItemBean>(getActivity(), shownPostList, R.layout.item_add_post_list) {
                            @Override
                            public void convert(ViewHolder helper, PostItemBean item, int position) {
                                // Lets the base adapter do its own setup for the row before this
                                // class fills it.
                                super.convert(helper, item, position);
                                LinearLayout ll_item_add_post = (LinearLayout) helper.getView(R.id.ll_item_add_post);
                                // Each call inflates a new child for the row. Clearing the
                                // container first keeps a reused row from showing the previous
                                // item under the new one.
                                ll_item_add_post.removeAllViews();
                                // typeFlag picks the layout. "activity" and "post" each inflate
                                // their own view, and any other value leaves the row empty.
                                if ("activity".equals(shownPostList.get(position).getTypeFlag())) {
                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View view = inflater.inflate(R.layout.item_active_one_picture, null);
                                    ImageView active_picture = (ImageView) view.findViewById(R.id.active_picture);
                                    // The cover picture is loaded only when picList is not empty;
                                    // otherwise the image keeps whatever the inflated layout
                                    // shows.
                                    if (shownPostList.get(position).getPicList().size() > 0) {
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(0).getFilePath())
                                                .asBitmap().placeholder(R.drawable.default_zixu)
                                                .into(active_picture);
                                    }
                                    TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                                    tv_tag.setVisibility(View.VISIBLE);
                                    // This is a plain string comparison. Only the exact text
                                    // "0.00" gets the free badge, and any other value, such as
                                    // "0", gets the paid badge with its text shown.
                                    if (shownPostList.get(position).getCertificateNo().equals("0.00")) {
                                        tv_tag.setBackgroundResource(R.drawable.mianfei);
                                        tv_tag.setText("免费");
                                    } else {
                                        tv_tag.setBackgroundResource(R.drawable.fufei);
                                        tv_tag.setText(shownPostList.get(position).getCertificateNo());
                                    }
                                    RoundImageView people_logo = (RoundImageView) view.findViewById(R.id.people_logo);
                                    Glide.with(getActivity())
                                            .load(shownPostList.get(position).getProfileUrl())
                                            .asBitmap().placeholder(R.drawable.default_zixu)
                                            .into(people_logo);
                                    TextView active_title = (TextView) view.findViewById(R.id.active_title);
                                    active_title.setText(shownPostList.get(position).getTopicTitle());
                                    TextView active_time = (TextView) view.findViewById(R.id.active_time);
                                    // Keeps the first ten characters of the time string; for a
                                    // "yyyy-MM-dd HH:mm:ss" value, that is the date part. A string
                                    // shorter than ten characters throws
                                    // StringIndexOutOfBoundsException.
                                    active_time.setText(shownPostList.get(position).getPostsTime().toString().substring(0, 10));
                                    TextView people_people = (TextView) view.findViewById(R.id.people_people);
                                    // The second line of the activity row shows the poster's
                                    // member grade text, followed by likes and comment counts.
                                    people_people.setText(shownPostList.get(position).getMemberGrade());
                                    TextView people_zan = (TextView) view.findViewById(R.id.people_zan);
                                    people_zan.setText(shownPostList.get(position).getUps());
                                    TextView people_comment = (TextView) view.findViewById(R.id.people_comment);
                                    people_comment.setText(shownPostList.get(position).getComments());
                                    ll_item_add_post.addView(view);
                                }
                                // This check is separate from the activity one, but a typeFlag
                                // cannot equal both values, so at most one child is added per row.
                                if ("post".equals(shownPostList.get(position).getTypeFlag())) {
                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View view = inflater.inflate(R.layout.item_store_friend, null);
                                    RoundImageView roundImage_one_border = (RoundImageView) view.findViewById(R.id.roundImage_one_border);
                                    Glide.with(getActivity())
                                            .load(shownPostList.get(position).getProfileUrl()).asBitmap()
                                            .placeholder(R.drawable.default_zixu)
                                            .into(roundImage_one_border);
                                    // Tapping the avatar opens the poster's home page. The
                                    // listener reads shownPostList at the captured position when
                                    // it is tapped, so it uses the list contents at that moment.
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
                                    ImageView roundImage_two_border = (ImageView) view.findViewById(R.id.roundImage_two_border);
                                    // workStatus "0" hides the badge next to the avatar, and any
                                    // other value shows the other badge image.
                                    if (shownPostList.get(position).getWorkStatus().equals("0")) {
                                        roundImage_two_border.setImageResource(R.drawable.yinv);
                                        roundImage_two_border.setVisibility(View.GONE);
                                    } else {
                                        roundImage_two_border.setImageResource(R.drawable.friend_jinv_head);
                                        roundImage_two_border.setVisibility(View.VISIBLE);
                                    }
                                    ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                                    // consLevel "1" to "9" picks the matching image. Any other
                                    // value leaves the layout's own image; the view is inflated
                                    // fresh for each row, so no older row's level can carry over.
                                    if (shownPostList.get(position).getConsLevel().equals("1")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan1);
                                    } else if (shownPostList.get(position).getConsLevel().equals("2")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan2);
                                    } else if (shownPostList.get(position).getConsLevel().equals("3")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan3);
                                    } else if (shownPostList.get(position).getConsLevel().equals("4")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan4);
                                    } else if (shownPostList.get(position).getConsLevel().equals("5")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan5);
                                    } else if (shownPostList.get(position).getConsLevel().equals("6")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan6);
                                    } else if (shownPostList.get(position).getConsLevel().equals("7")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan7);
                                    } else if (shownPostList.get(position).getConsLevel().equals("8")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan8);
                                    } else if (shownPostList.get(position).getConsLevel().equals("9")) {
                                        iv_grade.setImageResource(R.drawable.huangzuan9);
                                    }

                                    ImageView tv_crown = (ImageView) view.findViewById(R.id.tv_crown);
                                    // Works the same way as consLevel, for influenceLevel and the
                                    // crown image. Values outside "1" to "9" keep the layout
                                    // default.
                                    if (shownPostList.get(position).getInfluenceLevel().equals("1")) {
                                        tv_crown.setImageResource(R.drawable.huangguan1);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("2")) {
                                        tv_crown.setImageResource(R.drawable.huangguan2);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("3")) {
                                        tv_crown.setImageResource(R.drawable.huangguan3);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("4")) {
                                        tv_crown.setImageResource(R.drawable.huangguan4);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("5")) {
                                        tv_crown.setImageResource(R.drawable.huangguan5);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("6")) {
                                        tv_crown.setImageResource(R.drawable.huangguan6);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("7")) {
                                        tv_crown.setImageResource(R.drawable.huangguan7);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("8")) {
                                        tv_crown.setImageResource(R.drawable.huangguan8);
                                    } else if (shownPostList.get(position).getInfluenceLevel().equals("9")) {
                                        tv_crown.setImageResource(R.drawable.huangguan9);
                                    }

                                    ImageView tv_medal = (ImageView) view.findViewById(R.id.tv_medal);
                                    // workType "0" hides the medal and "1" shows it. Any other
                                    // value leaves the visibility set in the layout.
                                    if (shownPostList.get(position).getWorkType().equals("0")) {
                                        tv_medal.setVisibility(View.GONE);
                                    } else {
                                        if (shownPostList.get(position).getWorkType().equals("1")) {
                                            tv_medal.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                    tv_name.setText(shownPostList.get(position).getAlias());
                                    ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                                    // sex "0" picks one icon, and every other value, including an
                                    // unexpected one, picks the other.
                                    if (shownPostList.get(position).getSex().equals("0")) {
                                        iv_sex.setImageResource(R.drawable.nan);
                                    } else {
                                        iv_sex.setImageResource(R.drawable.nv);
                                    }

                                    TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
                                    tv_context.setText(shownPostList.get(position).getTopicTitle());
                                    // The picture blocks overlap. With 3 pictures, both the "> 1"
                                    // block and the "> 2" block run, so iv_one and iv_two are
                                    // loaded twice and iv_three once. Pictures after the third are
                                    // not shown.
                                    if (shownPostList.get(position).getPicList().size() == 1) {
                                        ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(0).getFilePath())
                                                .asBitmap().centerCrop().placeholder(R.drawable.default_zixu)
                                                .into(iv_one);
                                    }
                                    if (shownPostList.get(position).getPicList().size() > 1) {
                                        ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(0).getFilePath())
                                                .asBitmap().centerCrop().placeholder(R.drawable.default_zixu)
                                                .into(iv_one);
                                        ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(1).getFilePath())
                                                .asBitmap().centerCrop().placeholder(R.drawable.default_zixu)
                                                .into(iv_two);
                                    }
                                    if (shownPostList.get(position).getPicList().size() > 2) {
                                        ImageView iv_one = (ImageView) view.findViewById(R.id.iv_one);
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(0).getFilePath())
                                                .asBitmap().centerCrop().placeholder(R.drawable.default_zixu)
                                                .into(iv_one);
                                        ImageView iv_two = (ImageView) view.findViewById(R.id.iv_two);
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(1).getFilePath())
                                                .asBitmap().centerCrop().placeholder(R.drawable.default_zixu)
                                                .into(iv_two);
                                        ImageView iv_three= (ImageView) view.findViewById(R.id.iv_three);
                                        Glide.with(getActivity())
                                                .load(shownPostList.get(position).getPicList().get(2).getFilePath())
                                                .asBitmap().centerCrop().placeholder(R.drawable.default_zixu)
                                                .into(iv_three);
                                    }
                                    // With no pictures, the whole picture row is removed from the
                                    // layout, so the text moves up.
                                    if (shownPostList.get(position).getPicList().size() < 1) {
                                        LinearLayout ll_post_picture = (LinearLayout) view.findViewById(R.id.ll_post_picture);
                                        ll_post_picture.setVisibility(View.GONE);
                                    }
                                    TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
                                    tv_area.setText(shownPostList.get(position).getAddress());
                                    TextView like_text = (TextView) view.findViewById(R.id.like_text);
                                    like_text.setText(shownPostList.get(position).getUps());
                                    TextView comment_text = (TextView) view.findViewById(R.id.comment_text);
                                    comment_text.setText(shownPostList.get(position).getComments());
                                    TextView zhuanfa_text = (TextView) view.findViewById(R.id.zhuanfa_text);
                                    zhuanfa_text.setText(shownPostList.get(position).getViews());
                                    TextView dashang_text = (TextView) view.findViewById(R.id.dashang_text);
                                    dashang_text.setText(shownPostList.get(position).getRewards());
                                    TextView tv_post_time = (TextView) view.findViewById(R.id.tv_post_time);
                                    tv_post_time.setText(shownPostList.get(position).getPostsTime().toString().substring(0, 10));
                                    //关注
                                    TextView tv_follow =(TextView) view.findViewById(R.id.tv_follow);
                                    // The user's own posts hide the follow button with INVISIBLE
                                    // rather than GONE, so the row keeps the same layout as posts
                                    // from others.
                                    if (shownPostList.get(position).getMemberId().equals(application.getUser_2().memberId)) {
                                        tv_follow.setVisibility(View.INVISIBLE);
                                    } else {
                                        // followFlag "0" sets the "+关注" text. Any other value
                                        // keeps the button visible with the text from the layout.
                                        if ("0".equals(shownPostList.get(position).getFollowFlag())) {
                                            tv_follow.setVisibility(View.VISIBLE);
                                            tv_follow.setText("+关注");
                                        } else {
                                            tv_follow.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    //来源
                                    TextView tv_from = (TextView) view.findViewById(R.id.tv_from);
                                    // An empty product name hides the source line. Any other value
                                    // is shown after the fixed prefix.
                                    if (!"".equals(shownPostList.get(position).getProductName())) {
                                        tv_from.setText("来源：" + shownPostList.get(position).getProductName());
                                    } else {
                                        tv_from.setVisibility(View.GONE);
                                    }
                                    ll_item_add_post.addView(view);
                                }
                            }
                        };
                        // Done once; later reloads only notify the adapter. The header and footer
                        // were added earlier, in getContentView.
                        lv_listView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The first load from onResume is not a pull refresh, so the spinner is
                    // stopped and the time label updated only when a pull started this request.
                    if (lv_listView.isRefreshing()) {
                        lv_listView.stopRefresh();
                        lv_listView.setRefreshTime(getTime());
                    }
                } catch (JSONException e) {
                    // A failed reload stops the spinner but leaves the refresh-time label
                    // unchanged.
                    Log.e("waj", Log.getStackTraceString(e));
                    if (lv_listView.isRefreshing()) {
                        lv_listView.stopRefresh();
                    }
                }
                break;
            // Load-more response: new posts are appended to shownPostList and the forum grid is left
            // untouched. An empty page marks the list as having no more data.
            case 4001:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String postsJson = jsonObject.getString("posts");
                    postsBean = gson.fromJson(postsJson, PostsBean.class);
                    postList = postsBean.getPostList();
                    // An empty page tells the list there is nothing more to load, and
                    // shownPostList is left as it is.
                    if (postList.size() == 0) {
                        lv_listView.setNoData();
                    } else {
                        for (int i = 0; i < postList.size(); i++) {
                            shownPostList.add(postList.get(i));
                        }
                        // shownPostList was changed in place, so notifying the existing adapter is enough
                        // to show the new rows.
                        mAdapter.notifyDataSetChanged();
                        // Stops the load-more footer and updates the time label only when a
                        // pull-up started this request.
                        if (lv_listView.isLodingMore()) {
                            lv_listView.stopLoadMore();
                            lv_listView.setRefreshTime(getTime());
                        }
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                    // Undoes the step from onLoadMore so the next pull-up asks for the same window
                    // again. With a step of 10, beginNum goes from 11 back to 1.
                    beginNum = beginNum - Constants.PAGE_SIZE_INT;
                    if (lv_listView.isLodingMore()) {
                        lv_listView.stopLoadMore();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One error callback serves both keys. isLodingMore is used to tell that the failed request
     * was a load-more, and only then is the window start rolled back; a failed reload leaves
     * beginNum at 1.
     */
    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        if (lv_listView.isLodingMore()) {
            lv_listView.stopLoadMore();
            beginNum = beginNum - Constants.PAGE_SIZE_INT;
        }
    }

    /**
     * Start at 0.0 and null. Until setLocationData is called, forum taps pass these defaults.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String district;
    private String street;

    /**
     * Only stores the values. onClick reads them when a tile is tapped, so each call affects every
     * later tap.
     */
    public void setLocationData(String city,String district,String street,double latitude,double longitude){
        this.city = city;
        this.district = district;
        this.street = street;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Each forum image opens the same screen with a fixed forumsId equal to its grid index plus 3,
     * so iv_one sends "3" and iv_twelveth sends "17". The title is whatever text its label holds
     * at tap time.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle ;
        switch (view.getId()) {
            case R.id.iv_one:
                bundle = new Bundle();
                bundle.putString("forumsId", "3");
                bundle.putString("title", one.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_two:
                bundle = new Bundle();
                bundle.putString("forumsId", "4");
                bundle.putString("title", two.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_three:
                bundle = new Bundle();
                bundle.putString("forumsId", "5");
                bundle.putString("title", three.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_first:
                bundle = new Bundle();
                bundle.putString("forumsId", "6");
                bundle.putString("title", first.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_second:
                bundle = new Bundle();
                bundle.putString("forumsId", "7");
                bundle.putString("title", second.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_third:
                bundle = new Bundle();
                bundle.putString("forumsId", "8");
                bundle.putString("title", third.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_fourth:
                bundle = new Bundle();
                bundle.putString("forumsId", "9");
                bundle.putString("title", fourth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_fifth:
                bundle = new Bundle();
                bundle.putString("forumsId", "10");
                bundle.putString("title", fifth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_sixth:
                bundle = new Bundle();
                bundle.putString("forumsId", "11");
                bundle.putString("title", sixth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_seventh:
                bundle = new Bundle();
                bundle.putString("forumsId", "12");
                bundle.putString("title", seventh.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_eighth:
                bundle = new Bundle();
                bundle.putString("forumsId", "13");
                bundle.putString("title", eighth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_nineth:
                bundle = new Bundle();
                bundle.putString("forumsId", "14");
                bundle.putString("title", nineth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_tenth:
                bundle = new Bundle();
                bundle.putString("forumsId", "15");
                bundle.putString("title", tenth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_eleventh:
                bundle = new Bundle();
                bundle.putString("forumsId", "16");
                bundle.putString("title", eleventh.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            case R.id.iv_twelveth:
                bundle = new Bundle();
                bundle.putString("forumsId", "17");
                bundle.putString("title", twelveth.getText().toString());
                bundle.putString("city",city);
                bundle.putString("district",district);
                bundle.putString("street",street);
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                openActivity(WinterFishActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-down handler. It asks for rows 1 to 10 again, like httpRequest, but sends
     * application.getCode() as the city code. The reply goes to the key-400 branch, which replaces
     * the list.
     */
    @Override
    public void onRefresh() {
        // Reset before building the request, so a later load-more continues from the first page of
        // this refresh.
        beginNum = 1;
        Posts posts = new Posts();
        posts.setMemberId(application.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        posts.setCategoriesId("3");
        posts.setCityCode(application.getCode());
        posts.setBeginNum(beginNum + "");
        posts.setEndNum("10");
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        HttpHelper.generateRequest(mActivity, request,
                "POSTSLIST", this, 400);

    }

    /**
     * Pull-up handler. It moves the window forward and asks for the next rows, and its reply goes
     * to the key-4001 branch, which appends them.
     */
    @Override
    public void onLoadMore() {
        // The step is applied before the request is sent, and onResponse or onError subtract it
        // again if the request fails.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        Posts posts = new Posts();
        posts.setMemberId(application.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        posts.setCategoriesId("3");
        posts.setCityCode(application.getCode());
        posts.setBeginNum(beginNum + "");
        // The window is always ten rows wide, beginNum to beginNum + 9, so the step has to equal
        // 10 for pages to follow each other with no gap or overlap. Starting from 1 with a step of
        // 10, this request covers rows 11 to 20.
        posts.setEndNum((beginNum + 9) + "");
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        // Key 4001 sends the reply to the append branch rather than the replace branch.
        HttpHelper.generateRequest(mActivity, request,
                "POSTSLIST", this, 4001);

    }

    /**
     * Opens the detail screen for the tapped post or activity. The list position is turned into a
     * shownPostList index by subtracting the header count.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // footer rows lie past the end of shownPostList
        if (position >= lv_listView.getHeaderViewsCount()
                && position - lv_listView.getHeaderViewsCount() < shownPostList.size()) {
            // One bundle is filled by whichever typeFlag matches. Rows with any other flag open
            // nothing.
            Bundle bundle = new Bundle();
            // With one header view, list position 1 is shownPostList index 0, the first post.
            if ("post".equals(shownPostList.get(position - lv_listView.getHeaderViewsCount()).getTypeFlag())) {
                bundle.putString("postId", shownPostList.get(position - lv_listView.getHeaderViewsCount()).getPostId());
                bundle.putString("followFlag", shownPostList.get(position - lv_listView.getHeaderViewsCount()).getFollowFlag());
                bundle.putString("sysflag", shownPostList.get(position - lv_listView.getHeaderViewsCount()).getSysFlag());
                // Posts opened from this list always get the fixed title "全国", whatever the city
                // code of the request was.
                bundle.putString("title", "全国");
                openActivity(MainPostActivity.class, bundle);
            }
            if ("activity".equals(shownPostList.get(position - lv_listView.getHeaderViewsCount()).getTypeFlag())) {
                // An activity row uses its postId as the activityId that the detail screen
                // receives.
                bundle.putString("activityId", shownPostList.get(position - lv_listView.getHeaderViewsCount()).getPostId());
                openActivity(ActiveDetailActivity.class, bundle);
            }
        }
    }
}
