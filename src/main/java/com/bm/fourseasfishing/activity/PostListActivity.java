/*
 * Shows the paged post list of one forum in a pull-to-refresh XListView, with the title chosen by
 * the "forumsId" extra. initData loads the first block under callback key 400, and that reply
 * replaces postItemList. onLoadMore asks for the next block under key 4001, and that reply appends
 * to it. The first-block reply turns load-more on only when it holds 10 posts, and an empty later
 * block marks the list as having no more data. Tapping a row opens MainPostActivity with that
 * post's id, follow flag and system flag.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.YuXinAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.PostItemBean;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.PostsBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.XListview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PostListActivity extends BaseFragmentActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private TextView centerTextView;

    private XListView lv_listview;
    /**
     * The adapter is built on this same list object, so both replies change it in place rather
     * than assigning a new list.
     */
    private List<PostItemBean> postItemList = new ArrayList<PostItemBean>();
    private YuXinAdapter adapter;
    private PostsBean postsBean;
    private List<PostItemBean> postList;
    /**
     * 1-based index of the first post in the current block; onLoadMore advances it and onRefresh
     * sets it back to 1.
     */
    private int beginNum = 1;
    /**
     * Forum id from the intent; it picks the title and is sent with every list request.
     */
    private String mForumsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_post_list);
        centerTextView = findTextViewById(R.id.tv_center);
        mForumsId = getIntent().getStringExtra("forumsId");
        // TextUtils.equals accepts a null id; ids other than "3" to "6" leave the title as the
        // layout has it.
        if (TextUtils.equals("3", mForumsId)) {
            centerTextView.setText("精彩渔获");
        } else if (TextUtils.equals("4", mForumsId)) {
            centerTextView.setText("黑坑故事");
        } else if (TextUtils.equals("5", mForumsId)) {
            centerTextView.setText("达人分享");
        } else if (TextUtils.equals("6", mForumsId)) {
            centerTextView.setText("渔具秀场");
        }

        // Views must be bound before initData, because the 400 reply works on lv_listview.
        initViews();        //初始化用控件
        initData();
    }

    /**
     * First block only: beginNum is sent as it is and endNum is fixed at "10", so this is items 1 to
     * 10 while beginNum is 1. The field default and onRefresh keep it at 1. The reply key is
     * 400.
     */
    private void initData() {
        Posts posts = new Posts();
        posts.setMemberId(myApp.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        posts.setCategoriesId("3");
        posts.setCityCode(myApp.getCode());
        posts.setBeginNum(beginNum + "");
        posts.setEndNum("10");
        posts.setForumsId(mForumsId);
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        HttpHelper.generateRequest(this, request, "POSTSLIST", this, 400);

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        switch (callBackKey) {
            case 400:
                try {
                    JSONObject jobject = new JSONObject(response);
                    String posts = jobject.getString("posts");
                    postsBean = gson.fromJson(posts, PostsBean.class);
                    postList = postsBean.getPostList();
                    postItemList.clear();
                    for (int i = 0; i < postList.size(); i++) {
                        postItemList.add(postList.get(i));
                    }
                    // Fewer than 10 posts means there is no next block, so load-more is switched
                    // off; 7 posts turn it off, while 10 turn it on.
                    if (postList.size() < 10) {
                        lv_listview.setPullLoadEnable(false); // 设置不能上拉刷新
                        lv_listview.setAutoLoadEnable(false); // 设置不能够自动加载
                    } else {
                        lv_listview.setPullLoadEnable(true); // 设置能上拉刷新
                        lv_listview.setAutoLoadEnable(true); // 设置能够自动加载
                    }
                    //设置适配器
                    if (adapter == null) {
                        adapter = new YuXinAdapter(PostListActivity.this, postItemList, R.layout.item_yunxin);
                        lv_listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    //  当下拉刷新时调用
                    if (lv_listview.isRefreshing()) {
                        lv_listview.stopRefresh();
                        lv_listview.setRefreshTime(getTime());
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                    // A parse failure still ends a running refresh, so the header does not keep
                    // spinning.
                    lv_listview.stopRefresh();
                }
                break;
            case 4001:
                try {
                    JSONObject jobject = new JSONObject(response);
                    String posts = jobject.getString("posts");
                    postsBean = gson.fromJson(posts, PostsBean.class);
                    postList = postsBean.getPostList();
                    // An empty later block marks the list as having no more data and returns
                    // before the adapter or the load-more state is touched.
                    if (postList.size() == 0) {
                        lv_listview.setNoData();
                        return;
                    }
                    // Appends rather than replaces, so earlier blocks stay above the new posts.
                    for (int i = 0; i < postList.size(); i++) {
                        postItemList.add(postList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    //  当加载更多时调用
                    if (lv_listview.isLodingMore()) {
                        lv_listview.stopLoadMore();
                        lv_listview.setRefreshTime(getTime());
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                    // Undoes the step taken in onLoadMore, so the next load-more asks for the same
                    // block again.
                    beginNum -= Constants.PAGE_SIZE_INT;
                    lv_listview.stopLoadMore();
                }
                break;
        }
    }

    /**
     * 初始化用控件
     */
    private void initViews() {
        lv_listview = (XListView) findViewById(R.id.lv_listview);
        lv_listview.setPullRefreshEnable(true); // 设置可以刷新
        lv_listview.setXListViewListener(this); // 听刷新的监听器
        // 设置刷新时间
        lv_listview.setRefreshTime(getTime()); // 获取系统时间
        lv_listview.setOnItemClickListener(this);
    }


    // 刷新时间显示
    private String getTime() {
        // 时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        // Month-day and hour:minute in the China locale, shown as the last refresh time.
        return sdf.format(new Date()); // 时间格式的格式化
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Start again from the first block; the 400 reply then replaces postItemList.
        beginNum = 1;
        initData();
    }

    // 加载更多时调用的
    @Override
    public void onLoadMore() {
        // Moves to the next block of 10. From beginNum 1, the first load-more asks for 11 to 20
        // and the next for 21 to 30. beginNum advances before the request is sent, whatever the
        // reply.
        beginNum += Constants.PAGE_SIZE_INT;
        Posts posts = new Posts();
        posts.setMemberId(myApp.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        posts.setCategoriesId("3");
        posts.setCityCode(myApp.getCode());
        posts.setBeginNum(beginNum + "");
        posts.setEndNum((beginNum + 9) + "");
        posts.setForumsId(mForumsId);
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        HttpHelper.generateRequest(this, request, "POSTSLIST", this, 4001);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on XListView header rows are ignored. The position is moved back by the header
        // count to index postItemList.
        if (position >= lv_listview.getHeaderViewsCount()) {

            Bundle bundle = new Bundle();
            bundle.putString("postId", postItemList.get(position - lv_listview.getHeaderViewsCount()).getPostId());
            bundle.putString("followFlag", postItemList.get(position - lv_listview.getHeaderViewsCount()).getFollowFlag());
            bundle.putString("sysflag", postItemList.get(position - lv_listview.getHeaderViewsCount()).getSysFlag());
            // This screen always passes 全国 as the title, whichever forum is shown.
            bundle.putString("title", "全国");
            openActivity(MainPostActivity.class, bundle);

        }

    }
}
