/*
 * Lists the member's posts in a pull-to-refresh, load-more XListView and opens MainPostActivity
 * for a tapped post. getContentView builds the list view and the single list that backs it.
 * onResume takes the member id from the hosting PersonalHomePageActivity, clears list and sends a
 * MEMBERPOSTS request with key 115. onResponse appends the parsed posts and updates the refresh
 * and load-more state. Paging runs on a row offset that onLoadMore moves forward and that onError
 * or a parse failure move back.
 */
package com.bm.fourseasfishing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.PersonalHomePageActivity;
import com.bm.fourseasfishing.adapter.MyPostAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.MyBankCard;
import com.bm.fourseasfishing.model.PostListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ScreenUtils;
import com.bm.fourseasfishing.widget.XListview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子的fragment
 */
public class MyPostFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private PersonalHomePageActivity homePageActivity;
    private XListView listView;
    private MyPostAdapter adapter;
    private ArrayList<PostListBean> postList;
    /**
     * Created once per view in getContentView. onResume and onRefresh clear it.
     */
    private ArrayList<PostListBean> list;

    /**
     * A 1-based row offset, not a page number. Each request covers rows beginNum to beginNum
     * + 9.
     */
    private int beginNum = 1; //当前是哪一页


    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_post, null);
        listView = (XListView) view.findViewById(R.id.fragment_my_post_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(getActivity());
        // A blank footer, screen-wide and 6 dp tall, adds space below the last row; as a footer it
        // falls outside list, so onItemClick ignores taps on it.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        listView.addFooterView(footerView);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getTime());
        listView.setOnItemClickListener(this);
        // list is created here, before onResume runs, because onResume and onRefresh call clear()
        // on it rather than replacing it.
        list = new ArrayList<>();

        return view;
    }


    /**
     * Sends a 10-row window as strings: beginNum 1 gives "1" to "10", and 11 gives
     * "11" to "20".
     */
    private void httpRequest(int beginNum) {
        MyBankCard posts = new MyBankCard();
        posts.setMemberId(homePageActivity.getMemberId());
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        posts.setBeginNum(beginNum + "");
        posts.setEndNum(beginNum + 9 + "");
        Request<MyBankCard> request = new Request<>();
        request.posts = posts;
        // 115 is the key that onResponse matches to recognise this reply.
        HttpHelper.generateRequest(mActivity, request, "MEMBERPOSTS", this, 115);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // homePageActivity has to be set before httpRequest, which reads the member id from it.
        homePageActivity = (PersonalHomePageActivity) getActivity();
        // Starts again from the first page, so coming back does not append the same rows twice.
        beginNum = 1;
        list.clear();
        httpRequest(beginNum);
        // A new adapter is made on each resume and given the same list field, which onResponse
        // fills later.
        adapter = new MyPostAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Only defers to BaseFragment and adds no behaviour of its own.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private String getTime() {
        // Formats the current time as month-day and hour:minute for the last-refresh label; a new
        // formatter is made on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come first in position, so subtracting their count gives the index in list.
        // Taps on headers and on footer rows are ignored.
        if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < list.size()) {
            Bundle bundle = new Bundle();
            // postId is always passed. sysflag is passed only when it is not "APP", and a null
            // sysflag also gets through, because "APP".equals(null) is false.
            bundle.putString("postId", list.get(position - listView.getHeaderViewsCount()).getPostsId());
            if (!"APP".equals(list.get(position - listView.getHeaderViewsCount()).getSysflag())) {
                bundle.putString("sysflag", list.get(position - listView.getHeaderViewsCount()).getSysflag());
            }
            openActivity(MainPostActivity.class, bundle);
        }
    }

    @Override
    public void onResponse(String str, int callBackKey) {
        super.onResponse(str, callBackKey);
        try {
            if (callBackKey == 115) {
                JSONObject jsonObject = new JSONObject(str);
                String postsJson = jsonObject.getString("posts");
                Gson gson = new Gson();
                // The TypeToken keeps the ArrayList element type so that Gson builds PostListBean
                // objects.
                postList = gson.fromJson(postsJson, new TypeToken<ArrayList<PostListBean>>() {
                }.getType());
                for (int i = 0; i < postList.size(); i++) {
                    list.add(postList.get(i));
                }
                adapter.notifyDataSetChanged();
                // The check counts all loaded posts, not just this page: one post after the first
                // page turns load-more off, while ten turns it on.
                if (list.size() < 2) {
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    listView.setAutoLoadEnable(true);
                }
                if (listView.isRefreshing()) {
                    listView.stopRefresh();
                    listView.setRefreshTime(getTime());
                }
                // An empty page marks the end of the data; a non-empty page only closes a
                // load-more that is in progress.
                if (postList.size() == 0) {
                    listView.setNoData();
                } else { //说明数据的长度不为0，可能还有数据
                    if (listView.isLodingMore()) {
                        listView.stopLoadMore();
                        listView.setRefreshTime(getTime());
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));
            // After a parse failure the offset is stepped back only when stopLoading returns true,
            // so the next load-more asks for the same window again.
            if (listView.stopLoading()) {
                beginNum = beginNum - Constants.PAGE_SIZE_INT;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Only a failed load-more rolls the offset back; after a failed refresh, beginNum stays at
        // 1.
        if (listView.isLodingMore()) {
            listView.stopLoadMore();
            beginNum = beginNum - Constants.PAGE_SIZE_INT;
        }
    }

    @Override
    public void onRefresh() {
        beginNum = 1;
        // Clearing list before the request lets the reply fill it from the first row, so no old
        // posts stay above the new ones.
        list.clear();
        httpRequest(beginNum);
    }

    @Override
    public void onLoadMore() {
        // Moves the start by Constants.PAGE_SIZE_INT; httpRequest always asks for ten rows from
        // that start.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        httpRequest(beginNum);
    }
}
