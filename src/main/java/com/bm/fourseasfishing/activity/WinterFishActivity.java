/*
 * Shows one forum's posts in two switchable layouts: a pull-to-refresh list whose header holds the
 * forum picture, participant count and description, and a scrolling picture grid with its own copy
 * of that header. Every resume and every pull-refresh requests posts 1 to 10 under callback key
 * 400, which refills the shared list and rebinds both adapters. Load-more requests the next window
 * under key 4001 and appends to the same list. Both layouts read that one list, so one response
 * updates both. Header taps toggle the description, switch layouts or open the post editor, and
 * list-row taps open the post detail screen.
 */
package com.bm.fourseasfishing.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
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
import com.bm.fourseasfishing.widget.ScrollGridView;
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
 * Acts as its own click, pull/load-more and row listener; HttpHelper reports back through
 * onResponse with the key passed at request time, which decides replace (400) or append (4001).
 */
public class WinterFishActivity extends BaseFragmentActivity implements
		View.OnClickListener, XListView.IXListViewListener ,AdapterView.OnItemClickListener{
	private XListView lv_listView;
	/**
	 * One flag shared by both expand buttons, so each button flips it from whatever state the
	 * other header's button left it in.
	 */
	private boolean isOpen = false;
	private ImageView iv_picture;
	private ImageView iv_type;
	private TextView tv_people;
	private TextView tv_topic;
	private TextView tv_winter_head;
	private TextView tv_all_button;
	private TextView tv_some_text;
	private TextView tv_all_text;
	private BaseCommonAdapter mAdapter;
	/**
	 * 1-based index of the first post in the window last requested; reset to 1 for a full reload
	 * and moved forward by one page for load-more.
	 */
	private int beginNum = 1;
	/**
	 * Backing list for both the grid adapter and the list adapter, so changes to it must be
	 * followed by notifyDataSetChanged on the adapters that display it.
	 */
	private List<PostItemBean> list;
	/**
	 * Posts of the most recent response only; its items are copied into list.
	 */
	private List<PostItemBean> postList;
	/**
	 * Intent extras; "title" and "forumsId" are read from it in many places, so the launching
	 * intent must carry extras or onCreate fails on the first read.
	 */
	private Bundle bundle;
	/**
	 * Last parsed response; stays null until a response parses, which the tv_topic handler checks
	 * for.
	 */
	private PostsBean postsBean;
	
	/**
	 * Grid adapter for picture mode, created on the first key-400 response and only notified
	 * afterwards.
	 */
	private BaseCommonAdapter mAdapter2;
	private ScrollView sv_scrollView;
	private ImageView iv_picture2;
	private ImageView iv_type2;
	private TextView tv_winter_head2;
	private TextView tv_people2;
	private TextView tv_topic2;
	private TextView tv_some_text2;
	private TextView tv_all_text2;
	private TextView tv_all_button2;
	private ScrollGridView winter_grid;
	private boolean isType = true;
	/**
	 * Both init methods must run here before onResume, because the first response writes into the
	 * views they look up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_winter_fish);
		list = new ArrayList<PostItemBean>();
		bundle = getIntent().getExtras();
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText(bundle.getString("title"));
		init();
		init2();
	}

	/**
	 * Reloads page one on every resume, so returning from the post editor or detail screen
	 * refreshes both layouts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		httpRequest();
	}
	/**
	 * 图文模式
	 */
	private void init2( ) {
		// These views live in the activity layout itself; the grid gets its adapter only when data
		// arrives in onResponse.
		sv_scrollView = (ScrollView) findViewById(R.id.sv_scrollView);
		iv_picture2 = (ImageView) findViewById(R.id.iv_picture2);
		iv_type2 = (ImageView) findViewById(R.id.iv_type2);
		iv_type2.setOnClickListener(this);
		tv_winter_head2 = (TextView) findViewById(R.id.tv_winter_head2);
		tv_winter_head2.setText(bundle.getString("title"));
		tv_people2 = (TextView) findViewById(R.id.tv_people2);
		tv_topic2 = (TextView) findViewById(R.id.tv_topic2);
		tv_some_text2 = (TextView) findViewById(R.id.tv_some_text2);
		tv_all_text2 = (TextView) findViewById(R.id.tv_all_text2);
		tv_all_button2 = (TextView) findViewById(R.id.tv_all_button2);
		tv_all_button2.setOnClickListener(this);
		winter_grid = (ScrollGridView) findViewById(R.id.winter_grid);
	}
	/**
	 * 文字模式
	 */
	private void init() {
		// Inflated with no parent, so its children are found through view.findViewById, not the
		// activity's findViewById.
		View view = LayoutInflater.from(this).inflate(R.layout.item_head_winter,
				null);
		iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
		tv_winter_head = (TextView) view.findViewById(R.id.tv_winter_head);
		tv_winter_head.setText(bundle.getString("title"));
		tv_people = (TextView) view.findViewById(R.id.tv_people);
		tv_topic = (TextView) view.findViewById(R.id.tv_topic);
		tv_topic.setOnClickListener(this);
		tv_all_text = (TextView) view.findViewById(R.id.tv_all_text);
		tv_some_text = (TextView) view.findViewById(R.id.tv_some_text);
		tv_all_button = (TextView) view.findViewById(R.id.tv_all_button);
		tv_all_button.setOnClickListener(this);
		iv_type = (ImageView) view.findViewById(R.id.iv_type);
		iv_type.setOnClickListener(this);
		
		lv_listView = (XListView) findViewById(R.id.winter_list);
		// OVER_SCROLL_NEVER removes the platform edge glow; pull-down is still handled by
		// XListView itself.
		lv_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Blank 6dp-high, screen-wide footer that adds spacing below the last row.
		View footerView = new View(this);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils
				.getScreenWidth(), DensityUtils.dp2px(6)));
		// Added as a non-selectable header, which shifts adapter positions; onItemClick subtracts
		// getHeaderViewsCount for this reason.
		lv_listView.addHeaderView(view, null, false);
		lv_listView.addFooterView(footerView);
		lv_listView.setPullRefreshEnable(true);
		lv_listView.setXListViewListener(this);
		lv_listView.setRefreshTime(getTime());
		lv_listView.setOnItemClickListener(this);
		
	}

	/**
	 * Builds the month-day hour:minute label shown as the last refresh time in the list header.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}
	/**
	 * Asks for posts 1 to 10 of category "3" in the forum from the extras; onRefresh builds the
	 * same request with the literal channel "android".
	 */
	private void httpRequest() {
		Posts posts = new Posts();
		posts.setMemberId(myApp.getUser_2().memberId);
		posts.setChannel(Constants.Channel);
		posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		posts.setCategoriesId("3");
		posts.setForumsId(bundle.getString("forumsId"));
		beginNum = 1;
		posts.setBeginNum(beginNum + "");
		posts.setEndNum("10");
		Request<Posts> request = new Request<Posts>();
		request.posts = posts;
		// Key 400 tells onResponse to replace the list rather than append.
		HttpHelper.generateRequest(this, request, "POSTSLIST", this, 400);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		if (callBackKey == 400) {
			try {
				// The payload sits under "posts" as a JSON string that Gson maps to PostsBean; a
				// missing key throws JSONException, which the catch below handles.
				JSONObject object = new JSONObject(response);
				String posts = object.getString("posts");
				postsBean = gson.fromJson(posts, PostsBean.class);
				// Both headers get identical picture, count and description; the short and full
				// text views hold the same text and differ only in how they are shown.
				Glide.with(this).load(postsBean.getForumUrl()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_picture2);
				tv_people2.setText(postsBean.getPartakeNum() + "人参与");
				tv_some_text2.setText(postsBean.getForumDesc());
				tv_all_text2.setText(postsBean.getForumDesc());

				Glide.with(this).load(postsBean.getForumUrl()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_picture);
				tv_people.setText(postsBean.getPartakeNum() + "人参与");
				tv_some_text.setText(postsBean.getForumDesc());
				tv_all_text.setText(postsBean.getForumDesc());

				// Cleared and refilled rather than replaced, because both adapters keep a
				// reference to this same list object.
				list.clear();
				postList = postsBean.getPostList();
				for (int i = 0; i < postList.size(); i++) {
					list.add(postList.get(i));
				}
				// Fewer than 3 posts turns off pull and auto load-more; for example, a first page
				// of 2 posts disables them, while 3 or more enables both.
				if (list.size() < 3) {
					lv_listView.setPullLoadEnable(false);
					lv_listView.setAutoLoadEnable(false);// 是否自动开始加载
				} else {
					lv_listView.setPullLoadEnable(true);
					lv_listView.setAutoLoadEnable(true);
				}
				
				if (null == mAdapter2) {
					mAdapter2 = new BaseCommonAdapter<PostItemBean>(this, list, R.layout.item_winter_pisture) {

						@Override
						public void convert(ViewHolder helper,
											      PostItemBean item, int position) {
							super.convert(helper, item, position);
							ImageView iv_gv_ImageView = (ImageView) helper.getView(R.id.iv_gv_ImageView);
							// A post with no pictures shows the no_picture drawable, which also
							// replaces any image a recycled cell still holds.
							if(list.get(position).getPicList().size()>=1){
								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList().get(0).getFilePath()).asBitmap()
								.placeholder(R.drawable.default_zixu).into(iv_gv_ImageView);
							}else{
								iv_gv_ImageView.setImageResource(R.drawable.no_picture);
							}
							
							TextView tv_gv_TextView = (TextView) helper.getView(R.id.tv_gv_TextView);
							// The grid caption shows the post's ups count.
							tv_gv_TextView.setText(list.get(position).getUps());
						}
					};
					winter_grid.setAdapter(mAdapter2);
				} else {
					mAdapter2.notifyDataSetChanged();
				}
				
				

				// List-mode adapter; convert binds every field on each call because views are
				// recycled and would otherwise keep values from an earlier row.
				if (null == mAdapter) {
					mAdapter = new com.bm.fourseasfishing.base.BaseCommonAdapter<PostItemBean>(this, list,
							R.layout.item_store_friend) {

						@Override
						public void convert(ViewHolder helper,
								PostItemBean item, int position) {
							super.convert(helper, item, position);
							RoundImageView roundImage_one_border = (RoundImageView) helper
									.getView(R.id.roundImage_one_border);
							Glide.with(WinterFishActivity.this)
									.load(list.get(position).getProfileUrl())
									.asBitmap().placeholder(R.drawable.default_zixu)
									.into(roundImage_one_border);

							ImageView roundImage_two_border = (ImageView) helper
									.getView(R.id.roundImage_two_border);
							
							// workStatus "0" hides the badge, and any other value shows the
							// friend_jinv_head image.
							if(list.get(position).getWorkStatus().equals("0")){
								roundImage_two_border.setImageResource(R.drawable.yinv);
								roundImage_two_border
								.setVisibility(View.GONE);
								
							}else{
								roundImage_two_border.setImageResource(R.drawable.friend_jinv_head);
								roundImage_two_border
								.setVisibility(View.VISIBLE);
								
							}
							
							ImageView iv_grade = (ImageView) helper
									.getView(R.id.iv_grade);
							// Only levels "1" to "9" set an icon. Any other value clears the
							// icon.
							if(list.get(position).getConsLevel().equals("1")){
								iv_grade.setImageResource(R.drawable.huangzuan1);
								
							}else if(list.get(position).getConsLevel().equals("2")){
								iv_grade.setImageResource(R.drawable.huangzuan2);
								
							}else if(list.get(position).getConsLevel().equals("3")){
								iv_grade.setImageResource(R.drawable.huangzuan3);
								
							}else if(list.get(position).getConsLevel().equals("4")){
								iv_grade.setImageResource(R.drawable.huangzuan4);
								
							}else if(list.get(position).getConsLevel().equals("5")){
								iv_grade.setImageResource(R.drawable.huangzuan5);
								
							}else if(list.get(position).getConsLevel().equals("6")){
								iv_grade.setImageResource(R.drawable.huangzuan6);
								
							}else if(list.get(position).getConsLevel().equals("7")){
								iv_grade.setImageResource(R.drawable.huangzuan7);
								
							}else if(list.get(position).getConsLevel().equals("8")){
								iv_grade.setImageResource(R.drawable.huangzuan8);
								
							}else if(list.get(position).getConsLevel().equals("9")){
								iv_grade.setImageResource(R.drawable.huangzuan9);
								
							}else{
								iv_grade.setImageDrawable(null);
							}
							
							ImageView tv_crown = (ImageView) helper
									.getView(R.id.tv_crown);
							// Same mapping as the grade icon: influence levels "1" to "9" pick a
							// crown, and anything else clears it.
							if(list.get(position).getInfluenceLevel().equals("1")){
								tv_crown.setImageResource(R.drawable.huangguan1);
								
							}else if(list.get(position).getInfluenceLevel().equals("2")){
								tv_crown.setImageResource(R.drawable.huangguan2);
							}else if(list.get(position).getInfluenceLevel().equals("3")){
								tv_crown.setImageResource(R.drawable.huangguan3);
							}else if(list.get(position).getInfluenceLevel().equals("4")){
								tv_crown.setImageResource(R.drawable.huangguan4);
							}else if(list.get(position).getInfluenceLevel().equals("5")){
								tv_crown.setImageResource(R.drawable.huangguan5);
							}else if(list.get(position).getInfluenceLevel().equals("6")){
								tv_crown.setImageResource(R.drawable.huangguan6);
							}else if(list.get(position).getInfluenceLevel().equals("7")){
								tv_crown.setImageResource(R.drawable.huangguan7);
							}else if(list.get(position).getInfluenceLevel().equals("8")){
								tv_crown.setImageResource(R.drawable.huangguan8);
							}else if(list.get(position).getInfluenceLevel().equals("9")){
								tv_crown.setImageResource(R.drawable.huangguan9);
							}else{
								tv_crown.setImageDrawable(null);
							}
							
							
							ImageView tv_medal = (ImageView) helper
									.getView(R.id.tv_medal);
							
							// Only "0" and "1" change the medal's visibility; any other value
							// leaves whatever visibility the recycled view had.
							if(list.get(position).getWorkType().equals("0")){
								tv_medal.setVisibility(View.GONE);
								
								
							}else if(list.get(position).getWorkType().equals("1")){
								tv_medal.setVisibility(View.VISIBLE);
								
							}
							TextView tv_name = (TextView) helper
									.getView(R.id.tv_name);
							tv_name.setText(list.get(position).getAlias());

							ImageView iv_sex = (ImageView) helper
									.getView(R.id.iv_sex);
							// Only "1" selects the nan icon; every other value, including empty,
							// shows nv.
							if (list.get(position).getSex().equals("1")) {
								iv_sex.setImageResource(R.drawable.nan);
							} else {
								iv_sex.setImageResource(R.drawable.nv);
							}
							TextView tv_context = (TextView) helper
									.getView(R.id.tv_context);
							tv_context.setText(list.get(position)
									.getPostsText());
							// Picture slots fill by count: 1 picture fills iv_one and clears the
							// other two, 2 fill iv_one and iv_two, and 3 or more fill all three
							// slots from the first three pictures.
							if (list.get(position).getPicList().size() == 1) {
								ImageView iv_one = (ImageView) helper
										.getView(R.id.iv_one);

								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList()
												.get(0).getFilePath())
										.asBitmap().placeholder(R.drawable.default_zixu)
										.into(iv_one);
								ImageView iv_two = (ImageView) helper
										.getView(R.id.iv_two);
								// Glide.clear cancels any pending load for a recycled slot, so a
								// late image from another row cannot land after the drawable is
								// set to null.
								Glide.clear(iv_two);
								iv_two.setImageDrawable(null);
								ImageView iv_three = (ImageView) helper
										.getView(R.id.iv_three);
								Glide.clear(iv_three);
								iv_three.setImageDrawable(null);

							}
							// Runs for 2 or more pictures; for 3 or more the next block reloads
							// the first two slots and then fills iv_three.
							if (list.get(position).getPicList().size() > 1) {
								ImageView iv_three = (ImageView) helper
										.getView(R.id.iv_three);
								Glide.clear(iv_three);
								iv_three.setImageDrawable(null);
								ImageView iv_one = (ImageView) helper
										.getView(R.id.iv_one);
								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList()
												.get(0).getFilePath())
										.asBitmap().placeholder(R.drawable.default_zixu)
										.into(iv_one);
								ImageView iv_two = (ImageView) helper
										.getView(R.id.iv_two);
								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList()
												.get(1).getFilePath())
										.asBitmap().placeholder(R.drawable.default_zixu)
										.into(iv_two);
							}
							if (list.get(position).getPicList().size() > 2) {
								ImageView iv_one = (ImageView) helper
										.getView(R.id.iv_one);
								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList()
												.get(0).getFilePath())
										.asBitmap().placeholder(R.drawable.default_zixu)
										.into(iv_one);
								ImageView iv_two = (ImageView) helper
										.getView(R.id.iv_two);
								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList()
												.get(1).getFilePath())
										.asBitmap().placeholder(R.drawable.default_zixu)
										.into(iv_two);
								ImageView iv_three = (ImageView) helper
										.getView(R.id.iv_three);
								Glide.with(WinterFishActivity.this)
										.load(list.get(position).getPicList()
												.get(2).getFilePath())
										.asBitmap().placeholder(R.drawable.default_zixu)
										.into(iv_three);
							}
							// With no pictures the whole picture row is hidden; otherwise it is
							// shown again, since a recycled row may have been hidden.
							if (list.get(position).getPicList().size() < 1) {
								LinearLayout ll_post_picture = (LinearLayout) helper
										.getView(R.id.ll_post_picture);
								ll_post_picture.setVisibility(View.GONE);

							} else {
								helper.getView(R.id.ll_post_picture).setVisibility(View.VISIBLE);
							}
							TextView tv_area = (TextView) helper
									.getView(R.id.tv_area);
							tv_area.setText(list.get(position).getAddress());

							TextView like_text = (TextView) helper
									.getView(R.id.like_text);
							like_text.setText(list.get(position).getUps());
							TextView comment_text = (TextView) helper
									.getView(R.id.comment_text);
							comment_text
									.setText(list.get(position).getComments());
							TextView zhuanfa_text = (TextView) helper
									.getView(R.id.zhuanfa_text);
							zhuanfa_text.setText(list.get(position).getViews());
							TextView dashang_text = (TextView) helper
									.getView(R.id.dashang_text);
							dashang_text.setText(list.get(position)
									.getRewards());
							TextView tv_post_time = (TextView) helper
									.getView(R.id.tv_post_time);
							// Keeps the first 10 characters of postsTime; a value shorter than 10
							// makes substring throw StringIndexOutOfBoundsException.
							tv_post_time.setText(list.get(position)
									.getPostsTime().toString().substring(0, 10));
							
							
							TextView tv_follow = (TextView) helper
									.getView(R.id.tv_follow);
							TextView tv_from = (TextView) helper
									.getView(R.id.tv_from);
							
							// INVISIBLE keeps the source label's space in the layout, so rows with
							// and without a product name stay aligned.
							if(TextUtils.isEmpty(list.get(position).getProductName())){
								tv_from.setVisibility(View.INVISIBLE);
							}else{
								tv_from.setText("来源："+list.get(position).getProductName());
								tv_from.setVisibility(View.VISIBLE);
							}
							
							// The follow control is hidden on every row.
							tv_follow.setVisibility(View.GONE);
						}

					};
					lv_listView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				// Stops and restamps the pull header only while it is in the refreshing state.
				if (lv_listView.isRefreshing()) {
					lv_listView.stopRefresh();// 刷新完成
					lv_listView.setRefreshTime(getTime());
				}
				
			} catch (JSONException e) {
				// On a parse error the refresh indicator is still stopped so the header does not
				// stay spinning; the list keeps its old contents.
				Log.e("waj",Log.getStackTraceString(e));
				if (lv_listView.isRefreshing()) {
					lv_listView.stopRefresh();
				}
			}
		}
		// Load-more result: an empty page marks the list as having no more data, and any other
		// page is appended after the existing posts.
		if (callBackKey == 4001) {
			try {
				JSONObject object = new JSONObject(response);
				String posts = object.getString("posts");
				postsBean = gson.fromJson(posts, PostsBean.class);
				postList = postsBean.getPostList();
				if (postList.size() == 0) {
					lv_listView.setNoData();
				} else {
					for (int i = 0; i < postList.size(); i++) {
						list.add(postList.get(i));
					}
					mAdapter.notifyDataSetChanged();
					if (lv_listView.isLodingMore()) {
						lv_listView.stopLoadMore();// 加载完成
						lv_listView.setRefreshTime(getTime());
					}
				}
			} catch (JSONException e) {
				Log.e("waj",Log.getStackTraceString(e));
				// Moves beginNum back one page after a failed parse, so the next load-more asks
				// for the same window again; the guard keeps it from dropping below the first
				// page.
				if (beginNum > 1) {
					beginNum -= Constants.PAGE_SIZE_INT;
				}
				if (lv_listView.isLodingMore()) {
					lv_listView.stopLoadMore();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Filled only by the tv_topic case and passed to the post editor.
		Bundle bundle2 = new Bundle();
		switch (v.getId()) {
		// Expand button in picture mode: swaps the short and full description and switches the
		// label and arrow icon.
		case R.id.tv_all_button2:
			if(isOpen){
				isOpen = false;
				tv_some_text2.setVisibility(View.VISIBLE);
				tv_all_text2.setVisibility(View.GONE);
				tv_all_button2.setText("展开全部");
				// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
				// its intrinsic minimum size first; without them the icon would not appear.
				Drawable nav_up = getResources().getDrawable(R.drawable.zankai);  
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
				tv_all_button2.setCompoundDrawables(nav_up, null, null, null);  
			}else{
				isOpen = true;
				tv_some_text2.setVisibility(View.GONE);
				tv_all_text2.setVisibility(View.VISIBLE);
				tv_all_button2.setText("关闭");
				Drawable nav_up = getResources().getDrawable(R.drawable.he);  
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
				tv_all_button2.setCompoundDrawables(nav_up, null, null, null);  
			}
			break;
		// Switch to list mode: reloads page one and shows the list in place of the scroll view.
		case R.id.iv_type2:
			onRefresh();
			lv_listView.setVisibility(View.VISIBLE);
			sv_scrollView.setVisibility(View.GONE);
			break;
		case R.id.tv_topic:
			// 传：categoriesId，forumId，forum

			String city = getIntent().getExtras().getString("city");
			String district = getIntent().getExtras().getString("district");
			String street = getIntent().getExtras().getString("street");
			double latitude = getIntent().getExtras().getDouble("latitude");
			double longitude = getIntent().getExtras().getDouble("longitude");

			// The location extras are read before this check, but nothing is opened until a
			// response has filled postsBean.
			if (postsBean == null) {
				break;
			}
			// The editor receives the forum's category and forum ids from the last response, the
			// title from the launch extras and the location passed through from this screen's
			// extras.
			bundle2.putString("categoriesId", postsBean.getCategoriesId());
			bundle2.putString("forumId", postsBean.getForumsId());
			bundle2.putString("forum", bundle.getString("title"));
			bundle2.putString("city", city);
			bundle2.putString("district", district);
			bundle2.putString("street", street);
			bundle2.putDouble("latitude", latitude);
			bundle2.putDouble("longitude", longitude);
			openActivity(ReleasePostActivity.class, bundle2);
			break;
		case R.id.tv_all_button:
			if(isOpen){
				isOpen = false;
				tv_some_text.setVisibility(View.VISIBLE);
				tv_all_text.setVisibility(View.GONE);
				tv_all_button.setText("展开全部");
				Drawable nav_up = getResources().getDrawable(R.drawable.zankai);  
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
				tv_all_button.setCompoundDrawables(nav_up, null, null, null);  
			}else{
				isOpen = true;
				tv_some_text.setVisibility(View.GONE);
				tv_all_text.setVisibility(View.VISIBLE);
				tv_all_button.setText("关闭");
				Drawable nav_up = getResources().getDrawable(R.drawable.he);  
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
				tv_all_button.setCompoundDrawables(nav_up, null, null, null);  
			}
			break;
		// Switch to picture mode; this case has no break and continues into default, which only
		// breaks.
		case R.id.iv_type:
			lv_listView.setVisibility(View.GONE);
			sv_scrollView.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh entry point, also called by the picture-mode toggle; it requests posts 1 to
	 * 10 again under key 400.
	 */
	@Override
	public void onRefresh() {
		beginNum = 1;
		Posts posts = new Posts();
		posts.setMemberId(myApp.getUser_2().memberId);
		posts.setChannel("android");
		posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		posts.setCategoriesId("3");
		posts.setForumsId(bundle.getString("forumsId"));
		posts.setBeginNum(beginNum + "");
		posts.setEndNum("10");
		Request<Posts> request = new Request<Posts>();
		request.posts = posts;
		HttpHelper.generateRequest(this, request, "POSTSLIST", this, 400);
	}

	@Override
	public void onLoadMore() {
		beginNum += Constants.PAGE_SIZE_INT;
		Posts posts = new Posts();
		posts.setMemberId(myApp.getUser_2().memberId);
		posts.setChannel("android");
		posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		posts.setCategoriesId("3");
		posts.setForumsId(bundle.getString("forumsId"));
		posts.setBeginNum(beginNum + "");
		posts.setEndNum(beginNum + 9 + "");
		Request<Posts> request = new Request<Posts>();
		request.posts = posts;
		// Key 4001 makes onResponse append the result instead of replacing the list.
		HttpHelper.generateRequest(this, request, "POSTSLIST", this, 4001);
	}

	/**
	 * Opens the detail screen for a tapped post; positions of header and footer rows are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
			// Converts a list-view position to a list index; with H headers, position H maps to
			// index 0, and the footer's position equals H plus list.size, which the second test
			// rejects.
			if(position >= lv_listView.getHeaderViewsCount() && position - lv_listView.getHeaderViewsCount() < list.size()){
			Bundle bundle1 = new Bundle();
			bundle1.putString("postId", list.get(position -lv_listView.getHeaderViewsCount()).getPostId());
			bundle1.putString("sysflag", list.get(position-lv_listView.getHeaderViewsCount()).getSysflag());
			bundle1.putString("title", bundle.getString("title"));
			// followFlag is passed only for posts whose sysflag is "APP".
			if("APP".equals(list.get(position-lv_listView.getHeaderViewsCount()).getSysflag())){
				bundle1.putString("followFlag", list.get(position-lv_listView.getHeaderViewsCount()).getFollowFlag());
			}
			openActivity(MainPostActivity.class, bundle1);
		}
	}
}
