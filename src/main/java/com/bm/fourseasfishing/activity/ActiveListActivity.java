/*
 * Shows a pull-to-refresh list of channel "3" content items under a banner header, loaded through
 * HttpHelper.generateRequest with this activity as the callback. onCreate builds the header and
 * the list, then sends the first request. A response on key 70004 (first load or refresh) clears
 * and rebuilds the banner, dots and list with a new adapter; a response on key 40911 (load more)
 * appends to showList. A Handler advances the banner every 4000 ms between onStart and onStop, and
 * onPageSelected keeps mCurrentPage as the banner index that drives the dots and caption. Tapping
 * an item opens ActiveDetailActivity, and a matching result raises that item's comment count.
 */
package com.bm.fourseasfishing.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.ActiveFragmentrAdapter;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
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

public class ActiveListActivity extends BaseFragmentActivity implements XListView.IXListViewListener,
        ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener{
    /**
     * Backing list of the adapter built in onResponse. A 70004 response clears and refills it; a
     * 40911 response appends to it.
     */
    private List<ShowListItem> showList;//内容列表
    /**
     * Index of the first record to request. onRefresh resets it to 1, onLoadMore advances it, and
     * a failed load-more parse moves it back so the same range is asked for again.
     */
    private int beginNum=1;
    private ViewPager vp_viewpager;
    private LinearLayout ll_dots;                    //放置圆点
    private LinearLayout.LayoutParams mParamsDot;
    /**
     * Holds two kinds of value. After a full load it is a raw ViewPager item index (banner count ×
     * 1100) for setCurrentItem. After onPageSelected it is that index modulo the banner count,
     * which updateDotsBackGround compares with each dot's index.
     */
    private int mCurrentPage;
    private List<TopListBeanItem> topList; //轮播图列表
    private TextView tv_lunbo;                      //轮播图上面的文字
    private XListView lv_listView;
    /**
     * Last parsed response body. Every response overwrites it; the request builders use their own
     * local Content.
     */
    private Content content;                        //内容主体
    private BaseCommonAdapter mAdapter;
    private ImageView iv_hot_pic;
    private RelativeLayout weather_layout;
    /**
     * Index into showList of the item last opened. onActivityResult reads it to find the row to
     * update.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fragment_active);
        findTextViewById(R.id.tv_center).setText("拼团游钓");
        // The header is inflated with no parent and added to the list below. List click positions
        // therefore include the header rows, which onItemClick subtracts.
        View ll_hot = LayoutInflater.from(this).inflate(R.layout.item_hot_fragment_top, null);
        vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
        tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
        ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
        iv_hot_pic= (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
        weather_layout= (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
        // The weather part of the shared header layout is not used on this screen.
        weather_layout.setVisibility(View.GONE);
        lv_listView = (XListView) findViewById(R.id.active_list);
        this.lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // An empty full-width spacer, 6 dp tall, added as a footer so the last row does not sit
        // flush against the bottom.
        View footerView=new View(ActiveListActivity.this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(),DensityUtils.dp2px(6)));
        lv_listView.addHeaderView(ll_hot);
        lv_listView.addFooterView(footerView);
        lv_listView.setPullRefreshEnable(true);
        lv_listView.setXListViewListener(this);
        lv_listView.setRefreshTime(getTime());
        lv_listView.setOnItemClickListener(this);
        topList=new ArrayList<>();
        showList=new ArrayList<>();
        // The reply arrives in onResponse under key 70004, which fills both the banner and the
        // list.
        httpRequest();

    }
    /**
     * Builds the "last refreshed" label in the pattern month-day hour:minute for the list header.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Requests the first ten records: beginNum starts at 1 and endNum is fixed at
     * "10". A guest sends an empty memberId.
     */
    private void httpRequest() {
        // This local shadows the field of the same name; the field is set only from responses.
        Content content=new Content();
        if (myApp.getUser_2()!=null){
            content.setMemberId(myApp.getUser_2().memberId);
        }else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(ActiveListActivity.this));
        content.setChannelId("3");
        content.setBeginNum(""+beginNum);
        content.setEndNum("10");
        Request<Content> request= new Request<>();
        request.content=content;
        // Key 70004 sends the reply to the full-reload branch of onResponse, the same branch
        // onRefresh uses.
        HttpHelper.generateRequest(ActiveListActivity.this,request,"CHANNELCONTENT",ActiveListActivity.this, 70004);
        }

    @Override
    public void onResponse(String response,int callBackKey){
        // The base class sees every response first; this method then branches on the key.
        super.onResponse(response,callBackKey);
        if (callBackKey== 70004){
        try {
            JSONObject object = new JSONObject(response);
            String contentJson = object.getString("content");
            content = gson.fromJson(contentJson,Content.class);
            // Both lists and the dot views are cleared first so that a refresh replaces the old
            // banners and items instead of adding duplicates.
            topList.clear();
            showList.clear();
            ll_dots.removeAllViews();
            int i;
            for(i = 0; i < content.getTopList().size(); ++i) {
                topList.add(content.getTopList().get(i));
            }
           // The ViewPager starts at a multiple of the banner count, so the first selected index
           // reduces to banner 0. For example, 4 banners give item 4400, and 4400 % 4 = 0. With no
           // banners the ViewPager adapter is left as it was.
           if (topList.size()>=1){
               mCurrentPage=topList.size()*1100;
               setBannerData();                                             //设置新的轮播图
           }
            // The extra picture appears only when there are more than four banners and shows the
            // last banner's image. With 5 banners it loads topList.get(4); with 4 or fewer it is
            // hidden.
            if (topList.size()>4){
                iv_hot_pic.setVisibility(View.VISIBLE);
                Glide.with(ActiveListActivity.this).load(topList.get(topList.size()-1).getTitleImg())
                        .placeholder(R.drawable.default_zixu)
                        .into(iv_hot_pic);
            }else {
                iv_hot_pic.setVisibility(View.GONE);
            }
            for(i = 0; i < content.getShowList().size(); ++i) {
                showList.add(content.getShowList().get(i));
            }
            // Fewer than 3 items turns off both pull-up and automatic loading. For example, 2
            // items disable them, while 3 or more enable them again after an earlier short page.
            if (showList.size()<3){
                lv_listView.setPullLoadEnable(false);
                lv_listView.setAutoLoadEnable(false);
            }else {
                lv_listView.setPullLoadEnable(true);
                lv_listView.setAutoLoadEnable(true);
            }
            // A new adapter is created on every full reload and bound to showList. The load-more
            // branch reuses this instance and only calls notifyDataSetChanged.
            mAdapter = new BaseCommonAdapter<ShowListItem>(this, showList,
                    R.layout.item_active_one_picture) {

                @Override
                public void convert(ViewHolder helper, ShowListItem item, int position) {
                    super.convert(helper, item, position);
                    ImageView active_picture=helper.getView(R.id.active_picture);
                    Glide.with(ActiveListActivity.this)
                            .load(showList.get(position).getTitleImg())
                            .asBitmap()
                            .placeholder(R.drawable.default_zixu)
                            .into(active_picture);
                    RoundImageView people_logo=helper.getView(R.id.people_logo);
                    Glide.with(ActiveListActivity.this)
                            .load(showList.get(position).getTitleImg())
                            .asBitmap()
                            .placeholder(R.drawable.default_zixu)
                            .into(people_logo);
                    TextView active_title=helper.getView(R.id.active_title);
                    active_title.setText(showList.get(position).getTitle());
                    TextView active_time=helper.getView(R.id.active_time);
                    // Keeps the first ten characters of the date-time string. A value shorter than
                    // ten characters throws StringIndexOutOfBoundsException.
                    active_time.setText(showList.get(position).getContentDateTime().toString().substring(0,10));
                    TextView people_people=helper.getView(R.id.people_people);
                    people_people.setText(showList.get(position).getEnrollNum());
                    TextView people_zan=helper.getView(R.id.people_zan);
                    people_zan.setText(showList.get(position).getUps());
                    TextView people_comment=helper.getView(R.id.people_comment);
                    people_comment.setText(showList.get(position).getComments());
                }
            };
            lv_listView.setAdapter(mAdapter);
            // The first load from onCreate is not a pull refresh. The refresh indicator and its
            // time label are therefore touched only when a refresh is in progress.
            if (lv_listView.isRefreshing()){
                lv_listView.stopRefresh();
                lv_listView.setRefreshTime(getTime());
            }
        } catch (JSONException e) {
            // On a malformed reply the old data is already cleared. Stopping the refresh indicator
            // keeps it from spinning forever.
            Log.e("waj",Log.getStackTraceString(e));
            if (lv_listView.isRefreshing()){
                lv_listView.stopRefresh();
            }
        }
        }
        // Load-more replies append the next page without clearing or rebuilding the banner.
        if (callBackKey==40911){
            try {
                JSONObject object = new JSONObject(response);
                String contentJson = object.getString("content");
                content = gson.fromJson(contentJson,Content.class);
                // An empty page marks the list as having no more data and appends nothing.
                if (content.getShowList().size()==0){
                    lv_listView.setNoData();
                }else {
                for(int i = 0; i < content.getShowList().size(); ++i) {
                    showList.add(content.getShowList().get(i));
                }
                mAdapter.notifyDataSetChanged();
                if (lv_listView.isLodingMore()){
                    lv_listView.stopLoadMore();
                    lv_listView.setRefreshTime(getTime());
                }
            }
            } catch (JSONException e) {
                Log.e("waj",Log.getStackTraceString(e));
                // This undoes the advance made in onLoadMore, so the next pull requests the same
                // record range.
                beginNum -= Constants.PAGE_SIZE_INT;
                lv_listView.stopLoadMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        beginNum=1;
        Content content = new Content();
        if (myApp.getUser_2() != null) {
            content.setMemberId(myApp.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(ActiveListActivity.this));
        content.setChannelId("3");
        content.setBeginNum("" + beginNum);
        content.setEndNum("10");
        Request<Content> request = new Request<>();
        request.content = content;
        HttpHelper.generateRequest(ActiveListActivity.this, request, "CHANNELCONTENT", ActiveListActivity.this, 70004);
    }

    @Override
    public void onLoadMore() {
        // beginNum is a record index, not a page number. It steps by 10, giving ranges 1–10,
        // then 11–20, then 21–30. endNum is always beginNum + 9.
        beginNum=beginNum+Constants.PAGE_SIZE_INT;
        Content content = new Content();
        if (myApp.getUser_2() != null) {
            content.setMemberId(myApp.getUser_2().memberId);
        } else {
            content.setMemberId("");
        }
        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(ActiveListActivity.this));
        content.setChannelId("3");
        content.setBeginNum("" + beginNum);
        content.setEndNum("" + (beginNum+9));
        Request<Content> request = new Request<>();
        request.content = content;
        // Key 40911 sends the reply to the append branch of onResponse.
        HttpHelper.generateRequest(ActiveListActivity.this, request, "CHANNELCONTENT", ActiveListActivity.this, 40911);
    }
    /**
     * 设置轮播图数据
     */
    private void setBannerData() {
        // The dot layout params, with a 5 dp right margin, are shared by every dot. A fresh banner
        // adapter is set on each full load, and the pager then jumps to the starting item computed
        // in onResponse.
        mParamsDot = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mParamsDot.rightMargin = DensityUtils.dp2px(5);
        addDots();
        ActiveFragmentrAdapter mAdapter = new ActiveFragmentrAdapter(
                ActiveListActivity.this, topList);
        vp_viewpager.setAdapter(mAdapter);

        vp_viewpager.setOnPageChangeListener(this);

        vp_viewpager.setCurrentItem(mCurrentPage);
    }
    /**
     * 添加小圆点
     */
    private void addDots() {
        // Adds one dot per banner and highlights the first one, matching the starting item that
        // reduces to index 0.
        for (int i = 0; i < topList.size(); i++) {
            ImageView iv = new ImageView(ActiveListActivity.this);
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
     * 刷新轮播图圆点
     */
    private void updateDotsBackGround() {
        // Highlights the dot whose index equals mCurrentPage and sets the caption to that banner's
        // title. This only matches after onPageSelected has reduced mCurrentPage by modulo. For
        // example, with 3 banners item 3301 gives 1, so the second dot and topList.get(1)'s title
        // are shown.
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
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Without this guard, an empty banner list would make the modulo below divide by zero and
        // throw ArithmeticException.
        if (topList == null || topList.size() <= 0) {
            return;
        }
        mCurrentPage = position % topList.size();
        updateDotsBackGround();
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Auto-scroll loop: each message moves the pager one item forward and posts the next message
     * 4000 ms later. The loop continues until onStop removes the pending messages.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
            updateDotsBackGround();
            handler.sendEmptyMessageDelayed(34,4000);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Starts the auto-scroll loop each time the screen becomes visible.
        handler.sendEmptyMessageDelayed(34,4000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, which stops the banner while
        // the screen is not visible.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i< lv_listView.getHeaderViewsCount()){
            return ;
        }
        if (i-lv_listView.getHeaderViewsCount()>=showList.size()){
            return ;
        }
        Bundle bundle=new Bundle();
        bundle.putString("contentId",showList.get(i-lv_listView.getHeaderViewsCount()).getContentId());
        Intent intent=new Intent(ActiveListActivity.this, com.bm.fourseasfishing.activity.ActiveDetailActivity.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent,100);
        // The index is saved for onActivityResult, which runs only after this method returns, so
        // it is set in time.
        position=i-lv_listView.getHeaderViewsCount();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==100) {
          if(data.getBooleanExtra("isNotSpeack",false)){
              showList.get(position).setComments(String.valueOf(Integer.parseInt(showList.get(position).getComments())+1));
              mAdapter.notifyDataSetChanged();
          }
        }
    }
}
