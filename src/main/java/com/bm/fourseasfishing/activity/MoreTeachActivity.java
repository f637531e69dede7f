/*
 * Shows one content channel's posts as a pull-to-refresh, paged list and opens a post when it is
 * tapped. The channel id and name come from the launching intent. onCreate issues the first page
 * request. onRefresh and onLoadMore issue further requests. onResponse routes each reply by its
 * callback key: ConstantsKey.CHANNELCONTENT replaces the list, and 40911 appends to it. The
 * beginNum field holds the start index shared by all three request paths. The showList instance is
 * the one the adapter reads, so it is only cleared and refilled, never reassigned.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Content;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.ShowListItem;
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
 * 更多教学
 */
public class MoreTeachActivity extends BaseFragmentActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Pull-to-refresh list; it can also report refreshing and loading-more states, which
     * onResponse checks before stopping them.
     */
    private XListView lv_listView;
    /**
     * Created on the first successful reply and reused after that, so later replies only need
     * notifyDataSetChanged.
     */
    private BaseCommonAdapter mAdapter;
    /**
     * Rows shown by the adapter and the source for onItemClick; it must stay the same object the
     * adapter was built with.
     */
    private List<ShowListItem> showList;
    /**
     * Last decoded reply body, overwritten by every response of either kind.
     */
    private Content content;
    /**
     * Start index of the page most recently requested: reset to 1 by onRefresh, advanced by
     * onLoadMore, and rolled back when a load-more reply fails to parse.
     */
    private int beginNum = 1;
    /**
     * Launching intent, kept so later requests can reread the channelId extra and the item click
     * can reread channelName.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is made visible and later gets the channel name from the intent extra.
        contentView(R.layout.activity_see_more);
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        lv_listView = (XListView) findViewById(R.id.more_list);
        lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View footerView = new View(this);
        // A 6dp-high, screen-wide blank footer gives spacing under the last row. It adds a list
        // position after the data rows, which onItemClick excludes.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6)));
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        // Seeds the "last refreshed" label with the current time before any refresh has happened.
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
        // Must exist before httpRequest, because the reply handler clears and fills this list.
        showList = new ArrayList<>();
        intent = getIntent();
        findTextViewById(R.id.tv_center).setText(intent.getStringExtra("channelName"));
        // First load: the reply arrives as CHANNELCONTENT, so the list is reached through the
        // replace path, not the append path.
        httpRequest();
    }

    /**
     * get time
     *
     * @return 当前时间
     */
    private String getTime() {
        // Formats as month-day hour:minute, which is the text shown as the list's last refresh
        // time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 网络请求
     */
    private void httpRequest() {
        // The local Content shadows the field; the field is set only from replies.
        Content content = new Content();
        // Guests send an empty member id; a logged-in user sends the id from getUser_2().
        if (!myApp.isLogin) {
            content.setMemberId("");
        } else {
            content.setMemberId(myApp.getUser_2().memberId);
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        content.setChannelId(intent.getStringExtra("channelId"));
        // Fixed range from beginNum, which is 1 at creation, to "10".
        content.setBeginNum(beginNum + "");
        content.setEndNum("10");
        Request<Content> request = new Request<Content>();
        request.content = content;
        // The CHANNELCONTENT key makes onResponse treat the reply as a full replacement of the
        // list.
        HttpHelper.generateRequest(this, request, "CHANNELCONTENT", this, ConstantsKey.CHANNELCONTENT);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class handles the reply first; this override only acts on the two keys below.
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.CHANNELCONTENT) {
            try {
                JSONObject jo = new JSONObject(response);
                String contentJson = jo.getString("content");
                // Decodes the JSON string under the top-level "content" key; a missing key throws
                // JSONException and lands in the catch below.
                content = gson.fromJson(contentJson, Content.class);
                // Replace, not append: both the first load and a pull refresh start the list over.
                showList.clear();
                for (int i = 0; i < content.getShowList().size(); i++) {
                    showList.add(content.getShowList().get(i));
                }
                // Fewer than 6 rows disables both manual and automatic load-more, so a short first
                // page never triggers onLoadMore. Six or more rows enables both.
                if (showList.size() < 6) {
                    lv_listView.setPullLoadEnable(false);
                    lv_listView.setAutoLoadEnable(false);
                } else {
                    lv_listView.setPullLoadEnable(true);
                    lv_listView.setAutoLoadEnable(true);
                }
                if (mAdapter == null) {
                    // Built once over showList. The anonymous subclass reads showList by position
                    // rather than the passed item, so both must refer to the same row.
                    mAdapter = new BaseCommonAdapter<ShowListItem>(this, showList, R.layout.item_hot_fragment_one) {
                        @Override
                        public void convert(ViewHolder helper, final ShowListItem item, final int position) {
                            super.convert(helper, item, position);
                            RelativeLayout rl_one = helper.getView(R.id.rl_one);
                            LinearLayout ll_three = helper.getView(R.id.ll_three);
                            LinearLayout ll_new = helper.getView(R.id.ll_new);
                            LinearLayout ll_video = helper.getView(R.id.ll_video);
                            // A non-empty media path selects the video layout. Otherwise showType
                            // picks the layout: "01" shows the single-image block, and "02" shows
                            // the three-image block.
                            if (!TextUtils.isEmpty(showList.get(position).getMedia_path())) {
                                ll_new.setVisibility(View.GONE);
                                ll_video.setVisibility(View.VISIBLE);
                                ImageView active_picture = helper.getView(R.id.active_picture);
                                Glide.with(MoreTeachActivity.this).load(showList.get(position).getTitleImg()).placeholder(R.drawable.default_zixu).into(active_picture);
                                TextView active_title = helper.getView(R.id.active_title);
                                active_title.setText(showList.get(position).getTitle());
                                TextView active_time = helper.getView(R.id.active_time);
                                // Keeps the first ten characters of the timestamp text, so that
                                // text must be at least ten characters long.
                                active_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                TextView active_zan = helper.getView(R.id.active_zan);
                                active_zan.setText(showList.get(position).getUps());
                                TextView active_comment = helper.getView(R.id.active_comment);
                                active_comment.setText(showList.get(position).getComments());
                                TextView active_type = helper.getView(R.id.active_type);
                                active_type.setText(showList.get(position).getChannelName());
                                // Color.parseColor needs a colour string it can parse, such as
                                // "#RRGGBB"; anything else throws IllegalArgumentException.
                                active_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));
                            } else {
                                ll_new.setVisibility(View.VISIBLE);
                                ll_video.setVisibility(View.GONE);
                                // Both blocks live in the same recycled row. Each branch sets
                                // rl_one and ll_three explicitly. A show type other than "01" or
                                // "02" changes neither block's visibility.
                                if ("01".equals(showList.get(position).getShowType())) {
                                    ImageView tv_hot_logo = helper.getView(R.id.tv_hot_logo);
                                    Glide.with(MoreTeachActivity.this).load(showList.get(position).getTitleImg()).placeholder(R.drawable.default_zixu).into(tv_hot_logo);
                                    TextView tv_name = helper.getView(R.id.tv_name);
                                    tv_name.setText(showList.get(position).getTitle());
                                    TextView tv_desc = helper.getView(R.id.tv_desc);
                                    tv_desc.setText(showList.get(position).getDescription());
                                    TextView tv_hot_time = helper.getView(R.id.tv_hot_time);
                                    tv_hot_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
                                    TextView tv_hot_zan = helper.getView(R.id.tv_hot_zan);
                                    tv_hot_zan.setText(showList.get(position).getUps());
                                    TextView tv_hot_comment = helper.getView(R.id.tv_hot_comment);
                                    tv_hot_comment.setText(showList.get(position).getComments());
                                    TextView tv_hot_type = helper.getView(R.id.tv_hot_type);
                                    tv_hot_type.setText(showList.get(position).getChannelName());
                                    tv_hot_type.setBackgroundColor(Color.parseColor(showList.get(position).getColor()));

                                    rl_one.setVisibility(View.VISIBLE);
                                    ll_three.setVisibility(View.GONE);
                                }
                                if ("02".equals(showList.get(position).getShowType())) {
                                    rl_one.setVisibility(View.GONE);
                                    ll_three.setVisibility(View.VISIBLE);

                                    TextView tv_name_three = helper.getView(R.id.tv_name_three);
                                    tv_name_three.setText(showList.get(position).getTitle());
                                    // Three images are drawn only when there are more than two
                                    // attachments, using the first three.
                                    if (showList.get(position).getAttachmentList() != null && showList.get(position).getAttachmentList().size() > 2) {
                                        ImageView iv_one = helper.getView(R.id.iv_one);
                                        Glide.with(MoreTeachActivity.this).load(showList.get(position).getAttachmentList().get(0).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_one);
                                        ImageView iv_two = helper.getView(R.id.iv_two);
                                        Glide.with(MoreTeachActivity.this).load(showList.get(position).getAttachmentList().get(1).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_two);
                                        ImageView iv_three = helper.getView(R.id.iv_three);
                                        Glide.with(MoreTeachActivity.this).load(showList.get(position).getAttachmentList().get(2).getAttachmentPath()).placeholder(R.drawable.default_zixu).into(iv_three);

                                    } else {
                                        // With fewer attachments, all three views load a null
                                        // model, so Glide shows the placeholder instead of images
                                        // left over from a recycled row.
                                        ImageView iv_one = helper.getView(R.id.iv_one);
                                        Glide.with(MoreTeachActivity.this).load((String) null).placeholder(R.drawable.default_zixu).into(iv_one);
                                        ImageView iv_two = helper.getView(R.id.iv_two);
                                        Glide.with(MoreTeachActivity.this).load((String) null).placeholder(R.drawable.default_zixu).into(iv_two);
                                        ImageView iv_three = helper.getView(R.id.iv_three);
                                        Glide.with(MoreTeachActivity.this).load((String) null).placeholder(R.drawable.default_zixu).into(iv_three);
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
                        }
                    };
                    lv_listView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The first load is not a pull refresh, so stopping, and stamping the refresh
                // time, happen only when the list is actually refreshing.
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                    lv_listView.setRefreshTime(getTime());
                }
            } catch (JSONException e) {
                // A parse failure leaves the list as it was and only ends the refresh spinner.
                Log.e("waj", Log.getStackTraceString(e));
                if (lv_listView.isRefreshing()) {
                    lv_listView.stopRefresh();
                }
            }
        }
        // Load-more replies, tagged with the key that onLoadMore passes.
        if (callBackKey == 40911) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String contentJson = jsonObject.getString("content");
                content = gson.fromJson(contentJson, Content.class);
                // An empty page calls setNoData and adds nothing.
                if (content.getShowList().size() == 0) {
                    lv_listView.setNoData();
                } else {
                    // Appends after existing rows. The adapter already exists here, because
                    // load-more is only enabled after a first reply with at least 6 rows.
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
                // Steps beginNum back by the same amount onLoadMore added, so the next load-more
                // asks for the same range again.
                beginNum -= Constants.PAGE_SIZE_INT;
                lv_listView.stopLoadMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging at the first item. Its reply goes through the CHANNELCONTENT branch,
        // which clears the old rows.
        beginNum = 1;
        Content content = new Content();
        content.setMemberId(myApp.isLogin ? myApp.getUser_2().memberId : "");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        content.setChannelId(intent.getStringExtra("channelId"));
        content.setBeginNum(beginNum + "");
        // Same fixed 1-to-"10" range as the initial request.
        content.setEndNum("10");
        Request<Content> request = new Request<Content>();
        request.content = content;
        HttpHelper.generateRequest(this, request, "CHANNELCONTENT", this, ConstantsKey.CHANNELCONTENT);
    }

    @Override
    public void onLoadMore() {
        // Advances by Constants.PAGE_SIZE_INT. With a page size of 10, the first load-more asks
        // for 11 to 20, because the end is beginNum + 9.
        beginNum = beginNum + Constants.PAGE_SIZE_INT;
        Content content = new Content();
        content.setMemberId(myApp.isLogin ? myApp.getUser_2().memberId : "");
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        content.setChannelId(intent.getStringExtra("channelId"));
        content.setBeginNum(beginNum + "");
        content.setEndNum((beginNum + 9) + "");
        Request<Content> request = new Request<Content>();
        request.content = content;
        // 40911 routes this reply to the append branch of onResponse instead of the replace
        // branch.
        HttpHelper.generateRequest(this, request, "CHANNELCONTENT", this, 40911);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views first, so the row index is position minus the header
        // count. The bounds check skips headers and the spacer footer, whose positions fall
        // outside showList.
        if (position >= lv_listView.getHeaderViewsCount() && position - lv_listView.getHeaderViewsCount() < showList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("contentId", showList.get(position - lv_listView.getHeaderViewsCount()).getContentId());
            bundle.putString("title", intent.getStringExtra("channelName"));
            // The post screen gets the content id, plus the channel name as its title.
            openActivity(MainPostActivity.class, bundle);
        }
    }
}
