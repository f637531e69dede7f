/*
 * Shows a channel's content as a pull-to-refresh list, with a header carousel of top items plus
 * dot indicators, and opens a detail screen when a row is tapped. A full fetch (callback key
 * 70004) starts from initData when the page is already visible, from setUserVisibleHint once the
 * view exists, or from pull-to-refresh. That fetch clears and rebuilds topList, showList, the
 * dots, the banner and the list adapter. Load-more (key 40911) appends to showList. Between
 * onStart and onStop a Handler message loop advances the carousel every four seconds.
 */
package com.bm.fourseasfishing.fragment.advisoryfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.bm.fourseasfishing.activity.ActiveDetailActivity;
import com.bm.fourseasfishing.adapter.ActiveFragmentrAdapter;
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

public class ActiveFragment extends BaseFragment implements XListView.IXListViewListener,ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener{
    /**
     * 1-based index of the first row in the current page. Full fetches reset it to 1, load-more
     * advances it by PAGE_SIZE_INT, and a failed load-more parse rolls it back.
     */
    private int beginNum = 1;
	private ViewPager vp_viewpager;
	private TextView tv_lunbo;
	private LinearLayout ll_dots;
	/**
	 * Holds an absolute pager item index when set before setBannerData, and a dot index once
	 * onPageSelected reduces it modulo topList.size().
	 */
	private int mCurrentPage;
	private LinearLayout.LayoutParams mParamsDot;
	private List<TopListBeanItem> topList;
	private XListView lv_listView;
	private BaseCommonAdapter mAdapter;
	private Content content;
	private List<ShowListItem> showList;
	private int position;
	private ImageView iv_hot_pic;
	private RelativeLayout weather_layout;
	/**
	 * Each message moves the pager forward one item, repaints the dots, and posts message 34 again
	 * after 4000 ms. The loop therefore runs until onStop removes all pending messages.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			vp_viewpager.setCurrentItem(vp_viewpager.getCurrentItem() + 1);
			updateDotsBackGround();
			handler.sendEmptyMessageDelayed(34, 4000);
		};
	};

	@Override
	public void setTitleData() {
	}
	/**
	 * Produces the month-day hour:minute stamp shown as the list's last refresh time.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_active, container, false);
		// Inflated without a parent because it is attached to the list through addHeaderView, not
		// through a layout container.
		View ll_hot = inflater.inflate(R.layout.item_hot_fragment_top, null);
		vp_viewpager = (ViewPager) ll_hot.findViewById(R.id.vp_viewpager);
		tv_lunbo = (TextView) ll_hot.findViewById(R.id.tv_lunbo);
		ll_dots = (LinearLayout) ll_hot.findViewById(R.id.ll_dots);
		iv_hot_pic = (ImageView) ll_hot.findViewById(R.id.iv_hot_pic);
		weather_layout = (RelativeLayout) ll_hot.findViewById(R.id.weather_layout);
		weather_layout.setVisibility(View.GONE);
		
		
		lv_listView = (XListView) view.findViewById(R.id.active_list);
		lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// An empty spacer row, screen-wide and 6 dp tall, that sits below the last item.
		View footerView = new View(getActivity());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ScreenUtils.getScreenWidth(), DensityUtils.dp2px(6));
		footerView.setLayoutParams(params);
		// Adding this header shifts list positions, which onItemClick corrects with
		// getHeaderViewsCount.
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
		}
	}
	/**
	 * 判断当前界面是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A null view means the layout is not built yet; initData then performs the fetch once
		// getContentView has run.
		if (isVisibleToUser && getView() != null) {
			httpRequest();
		}
	}
	/**
	 * Requests rows 1 to 10 of channel "3" and routes the reply to key 70004. An empty memberId is
	 * sent when no user is stored.
	 */
	private  void httpRequest() {
		beginNum = 1;
		Content content = new Content();
		if (application.getUser_2() != null) {
			content.setMemberId(application.getUser_2().memberId);
		}else{
			content.setMemberId("");
		}
		content.setChannel(Constants.Channel);
		content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		content.setChannelId("3");
		content.setBeginNum("" + beginNum);
		content.setEndNum("10");
		Request<Content> request = new Request<Content>();
		request.content = content;
		HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70004);
	}
	@Override
	public void onResponse(String result,int callBackKey) {
		super.onResponse(result, callBackKey);
		if (callBackKey == 70004) {
			try {
				JSONObject json = new JSONObject(result);
				String contentJson = json.getString("content");
				content = gson.fromJson(contentJson, Content.class);

				// Both lists are cleared and the old dots removed so a repeated full fetch does
				// not stack duplicate rows or extra dots; addDots appends one dot per top item.
				topList.clear();
				showList.clear();
				ll_dots.removeAllViews();
				for (int i = 0; i < content.getTopList().size(); i++) {
					topList.add(content.getTopList().get(i));
				}
				if (topList.size() >= 1) {
					// Starts the pager at a multiple of the top list size, which onPageSelected
					// maps to dot 0. For example, 3 items give 3300, and 3300 % 3 = 0.
					mCurrentPage = topList.size() * 1100;
					setBannerData();
				}
				// With more than four top items, the last item's title image is also shown in the
				// separate hot picture.
				if (topList.size() > 4) {
					iv_hot_pic.setVisibility(View.VISIBLE);
					Glide.with(mActivity)
							.load(topList.get(topList.size() - 1).getTitleImg())
							.placeholder(R.drawable.default_zixu)
							.into(iv_hot_pic);
				}else{
					iv_hot_pic.setVisibility(View.GONE);
				}
				for (int i = 0; i < content.getShowList().size(); i++) {
					showList.add(content.getShowList().get(i));
				}
				// Fewer than three rows turns off both pull-up and automatic load-more, so no
				// second page is requested.
				if (showList.size() < 3) {
					lv_listView.setPullLoadEnable(false);
					lv_listView.setAutoLoadEnable(false);
				} else {
					lv_listView.setPullLoadEnable(true);
					lv_listView.setAutoLoadEnable(true);
				}
				
				// A new adapter is built on every full fetch. convert reads showList by position,
				// so the fields it shows always come from the current list.
				mAdapter = new BaseCommonAdapter<ShowListItem>(getActivity(), showList,R.layout.item_active_one_picture) {
					@Override
					public void convert(ViewHolder helper,ShowListItem item, int position) {
						super.convert(helper, item, position);
						ImageView active_picture = helper.getView(R.id.active_picture);
						Glide.with(getActivity())
						 		.load(showList.get(position).getTitleImg())
						 		.asBitmap()
								.placeholder(R.drawable.default_zixu)
								.into(active_picture);
						
						RoundImageView people_logo = helper.getView(R.id.people_logo);
						Glide.with(getActivity())
						 		.load(showList.get(position).getTitleImg())
						 		.asBitmap()
								.placeholder(R.drawable.default_zixu)
								.into(people_logo);
						TextView active_title = helper.getView(R.id.active_title);
						active_title.setText(showList.get(position).getTitle());
						
						TextView active_time = helper.getView(R.id.active_time);
						// Only the first ten characters of the content date-time string are shown.
						active_time.setText(showList.get(position).getContentDateTime().toString().substring(0, 10));
						
						TextView people_people = helper.getView(R.id.people_people);
						people_people.setText(showList.get(position).getEnrollNum());
						
						TextView people_zan = helper.getView(R.id.people_zan);
						people_zan.setText(showList.get(position).getUps());
						
						TextView people_comment = helper.getView(R.id.people_comment);
						people_comment.setText(showList.get(position).getComments());
						
					}
				};
				lv_listView.setAdapter(mAdapter);
				// Only a pull-triggered fetch has a refresh header to close; fetches from
				// visibility changes skip this.
				if (lv_listView.isRefreshing()) {
					lv_listView.stopRefresh();
					lv_listView.setRefreshTime(getTime());
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				lv_listView.stopRefresh();
			}
		}
		// A load-more reply appends its rows to the existing list and keeps the adapter. An empty
		// page marks the list as having no more data.
		if (callBackKey == 40911) {
			try {
				JSONObject json = new JSONObject(result);
				String contentJson = json.getString("content");
				content = gson.fromJson(contentJson, Content.class);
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
				// Undoes the advance made in onLoadMore so the next pull-up asks for the same page
				// again.
				beginNum -= Constants.PAGE_SIZE_INT;
				lv_listView.stopLoadMore();
			}
		}
	}
	// 下拉刷新
	@Override
	public void onRefresh() {
		// Builds the same request as httpRequest, so a pull-to-refresh replaces the whole list
		// rather than adding to it.
		beginNum = 1;
		Content content = new Content();
		if (application.getUser_2() != null) {
			content.setMemberId(application.getUser_2().memberId);
		}else{
			content.setMemberId("");
		}
		content.setChannel(Constants.Channel);
		content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		content.setChannelId("3");
		content.setBeginNum("" + beginNum);
		content.setEndNum("10");
		Request<Content> request = new Request<Content>();
		request.content = content;
		HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 70004);
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// The page end is beginNum + 9. With a page size of 10, for example, the first load-more
		// asks for rows 11 to 20 and routes the reply to key 40911.
		beginNum = beginNum + Constants.PAGE_SIZE_INT;
		Content content = new Content();
		if (application.getUser_2() != null) {
			content.setMemberId(application.getUser_2().memberId);
		}else{
			content.setMemberId("");
		}
		content.setChannel(Constants.Channel);
		content.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		content.setChannelId("3");
		content.setBeginNum("" + beginNum);
		content.setEndNum((beginNum + 9) + "");
		Request<Content> request = new Request<Content>();
		request.content = content;
		HttpHelper.generateRequest(mActivity, request, "CHANNELCONTENT", this, 40911);
	}
	
	
	/**
	 * 设置轮播图图片和小圆点
	 */
	private void setBannerData() {
		// One LayoutParams object with a 5 dp right margin is shared by every dot.
		mParamsDot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mParamsDot.rightMargin = DensityUtils.dp2px(5);
		addDots();// 添加小圆点
		ActiveFragmentrAdapter mAdapter = new ActiveFragmentrAdapter(mActivity,topList);
		vp_viewpager.setAdapter(mAdapter);
		vp_viewpager.setOnPageChangeListener(this);
		vp_viewpager.setCurrentItem(mCurrentPage);
	}

	// 添加小圆点
	private void addDots() {
		// Dot 0 starts highlighted, matching the starting pager item chosen in onResponse.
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
	// 改变红点位置
	private void updateDotsBackGround() {
		// Highlights the dot whose index equals mCurrentPage and puts that top item's title in the
		// caption. This only matches when mCurrentPage already holds a dot index rather than an
		// absolute pager item.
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
	
	@Override
	public void onPageSelected(int position) {
		if (topList != null && topList.size() > 0) {
			// Reduces the absolute pager position to a top list index. For example, with 5 items,
			// position 5503 gives 5503 % 5 = 3. The size check avoids a modulo by zero.
			this.mCurrentPage = position % topList.size();
			updateDotsBackGround();
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	// The lists are created here, before any view or response exists, because onResponse
	    	// clears them rather than allocating them.
	    	topList = new ArrayList<TopListBeanItem>();
	    	showList = new ArrayList<ShowListItem>();
	    }
	    
	    @Override
	    public void onStart() {
	    	super.onStart();
	    	// Starts the carousel loop; the handler re-posts itself from then on.
	    	handler.sendEmptyMessageDelayed(34, 4000);
	    }
	    
	    @Override
	    public void onStop() {
	    	super.onStop();
	    	// Passing null removes every pending message, which stops the self-reposting carousel
	    	// while the fragment is stopped.
	    	handler.removeCallbacksAndMessages(null);
	    }
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// footer rows lie past the end of showList
			if (position >= lv_listView.getHeaderViewsCount()
					&& position - lv_listView.getHeaderViewsCount() < showList.size()) {
				Bundle bundle = new Bundle();
				// Subtracting the header count turns a list position into a showList index. For
				// example, with 2 headers, position 2 is row 0.
				bundle.putString("contentId", showList.get(position - lv_listView.getHeaderViewsCount()).getContentId());
				Intent intent = new Intent(getActivity(),ActiveDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
				// The row index is kept so onActivityResult knows which row's comment count to
				// change.
				this.position = position - lv_listView.getHeaderViewsCount();
			}
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// The branch checks the result code, not the request code. When the detail screen
			// reports isNotSpeack as true, the stored row's comment count text goes up by one, for
			// example "7" to "8", and the list is redrawn.
			if (resultCode == 100) {
				if(data.getBooleanExtra("isNotSpeack", false)){
					showList.get(this.position).setComments(String.valueOf(Integer.parseInt(showList.get(this.position).getComments()) + 1));
					mAdapter.notifyDataSetChanged();
				}
			}
		}
}
