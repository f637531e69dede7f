/*
 * Shows the forum post list in a pull-to-refresh XListView, with a header of four forum image
 * buttons and a filter dialog that switches between all, followed, essence and 点友 posts. Each
 * click handler or list callback builds a Posts or Follow request, and HttpHelper answers in
 * onResponse with the callback key it was given. Keys 400, 401 and 416 replace shownPostList with
 * a first page, while keys 4001 and 4011 append a page that onLoadMore asked for. The fields
 * currentModel, currentType and beginNum are shared state that tells refresh and load more which
 * request to rebuild and where the next page starts. An AMap location client, created in
 * setTitleData, started on resume and stopped on pause, stores the first good fix after each
 * resume so that it can be passed to the post-publishing screen.
 */
package com.bm.fourseasfishing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.ReleasePostActivity;
import com.bm.fourseasfishing.adapter.YuXinAdapter;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.Follow;
import com.bm.fourseasfishing.model.FollowBean;
import com.bm.fourseasfishing.model.PostItemBean;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.PostsBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.XListview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own location, click, list-refresh and item-click listener, so every callback below
 * works on the same fields.
 */
public class YuXinFragment extends BaseFragment implements AMapLocationListener, View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * The right-hand title-bar area, which acts as the new-post button.
	 */
	private LinearLayout ll_right;
	private PostsBean postsBean;
	private FollowBean followBean;
	private XListView listView;
	/**
	 * postList holds the raw items of the latest response, and shownPostList holds what the
	 * adapter displays, which for essence mode is a filtered subset.
	 */
	private List<PostItemBean> postList;
	private List<PostItemBean> shownPostList;
	private YuXinAdapter adapter;
	/**
	 * Chooses which request family onRefresh and onLoadMore rebuild: NORMAL, GUANZHU, JINGHUA or
	 * DIANYOU.
	 */
	private int currentModel = NORMAL;
	private static final int NORMAL = 0;
	private static final int GUANZHU = 1;
	private static final int JINGHUA = 2;
	private static final int DIANYOU = 3;
	/**
	 * 1-based start index of the last requested page. First-page requests set it to 1, load more
	 * adds PAGE_SIZE_INT, and a parse failure on an appended page subtracts it again.
	 */
	private int beginNum = 1;

	/**
	 * Created in location(), started in onResume, stopped in onPause and destroyed and nulled in
	 * onDestroy.
	 */
	public AMapLocationClientOption mLocationOption = null;
	public AMapLocationClient mLocationClient = null;
	public String TAG = "yuxin";

	/**
	 * Filled from the first successful fix after each resume. Until a fix arrives, the doubles
	 * stay 0.0 and the strings stay null when they are passed to the post screen.
	 */
	private double longitude;
	private double latitude;
	private String city;
	private String district;
	private String street;
	@Override
	public void setTitleData() {
		initTitleData();
		RelativeLayout rl_top = mActivity.findRelativeLayoutById(R.id.rl_top);
		rl_top.setBackgroundColor(Color.parseColor("#ff581d"));
		location();
		mActivity.findImageButtonById(R.id.ib_left).setVisibility(View.GONE);
		tv_left = mActivity.findTextViewById(R.id.tv_left);
		tv_left.setVisibility(View.VISIBLE);
		ll_right = mActivity.findLinearLayoutById(R.id.ll_right);
		ll_right.setVisibility(View.VISIBLE);
		ImageView iv = mActivity.findImageViewById(R.id.ll_img1);
		iv.setImageResource(R.drawable.fatie);
		TextView tv = mActivity.findTextViewById(R.id.ll_tv1);
		tv.setText("发帖");
		ll_right.setOnClickListener(this);
		TextView tv_center = mActivity.findTextViewById(R.id.tv_center);
		tv_center.setText("论坛");
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The header is added before any adapter is set, because the adapter is only created in
		// onResponse. Older Android ListView releases require headers to be added before
		// setAdapter.
		View view = inflater.inflate(R.layout.fragmeng_newyuxin, null);
		View header = inflater.inflate(R.layout.header_newyuxin, null);
		ImageView iv_jingcai = (ImageView) header.findViewById(R.id.iv_jingcai);
		ImageView iv_heikeng = (ImageView) header.findViewById(R.id.iv_heikeng);
		ImageView iv_daren = (ImageView) header.findViewById(R.id.iv_daren);
		ImageView iv_yuju = (ImageView) header.findViewById(R.id.iv_yuju);
		listView = (XListView) view.findViewById(R.id.lv_listview);
		ImageView iv_shaixuan = (ImageView) view.findViewById(R.id.iv_shaixuan);
		// Pull-to-load stays off here. onResponse turns it on only when a first page has at least
		// six items.
		listView.setPullRefreshEnable(true);
		listView.addHeaderView(header);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getTime());
		listView.setOnItemClickListener(this);
		iv_jingcai.setOnClickListener(this);
		iv_heikeng.setOnClickListener(this);
		iv_daren.setOnClickListener(this);
		iv_yuju.setOnClickListener(this);
		iv_shaixuan.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume and always asks for the first ten category "3" posts with an empty
		// city code. It sets the mode back to all posts, so a later refresh or load more goes on
		// with the list that is shown.
		httpRequest();
		if (mLocationClient != null) {
			mLocationClient.startLocation();
		}
	}

	/**
	 * Resets paging to the first block and clears the forum filter. Unlike the NORMAL case in
	 * changeType, it sends category "3" with an empty city code and no forum id.
	 */
	private void httpRequest() {
		beginNum = 1;
		currentModel = NORMAL;
		currentType = null;
		Posts post = new Posts();
		post.setMemberId(application.getUser_2().memberId);
		post.setChannel(Constants.Channel);
		post.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		post.setCategoriesId("3");
		post.setCityCode("");
		post.setBeginNum("1");
		post.setEndNum("10");
		Request<Posts> request = new Request<Posts>();
		request.posts = post;
		// Key 400 routes the reply to the replace-list branch of onResponse.
		HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 400);
	}

	@Override
	public void onResponse(String json, int callBackKey) {
		super.onResponse(json, callBackKey);
		// Keys 400, 401 and 416 answer first-page requests and replace the list. Keys 4001 and
		// 4011 answer load-more requests and append to it.
		switch (callBackKey) {
		case 400:
			try {
				JSONObject jObject = new JSONObject(json);
				String postsJson = jObject.getString("posts");
				postsBean = gson.fromJson(postsJson, PostsBean.class);
				postList = postsBean.getPostList();
				// shownPostList is never reassigned after initData. It is cleared and refilled in place,
				// and then the adapter is notified.
				shownPostList.clear();
				for (int i = 0; i < postList.size(); i++) {
					shownPostList.add(postList.get(i));
				}
				// A page of fewer than six items is taken as the last one. For example, 5 items
				// turn pull-load and auto-load off, while 10 items turn them on.
				if (postList.size() < 6) {
					listView.setPullLoadEnable(false);
					listView.setAutoLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
					listView.setAutoLoadEnable(true);
				}

				// The adapter is built once around the shownPostList reference. Later responses
				// only mutate that list and notify the adapter.
				if (adapter == null) {
					adapter = new YuXinAdapter(getActivity(), shownPostList, R.layout.item_yunxin);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// A first page can also come from onResume or a click, where no pull refresh is
				// running, so the refresh header is only stopped when one is.
				if (listView.isRefreshing()) {
					listView.stopRefresh();
					listView.setRefreshTime(getTime());
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				listView.stopRefresh();
			}
			break;
		// Followed posts arrive under the "follow" key and are read with getPostsList. Since
		// nothing is filtered here, checking shownPostList's size equals checking the page's size.
		case 401:
			try {
				JSONObject jObject = new JSONObject(json);
				String followJson = jObject.getString("follow");
				shownPostList.clear();
				followBean = gson.fromJson(followJson, FollowBean.class);
				postList = followBean.getPostsList();
				for (int i = 0; i < postList.size(); i++) {
					shownPostList.add(postList.get(i));
				}
				if (shownPostList.size() < 6) {
					listView.setPullLoadEnable(false);
					listView.setAutoLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
					listView.setAutoLoadEnable(true);
				}
				if (adapter == null) {
					adapter = new YuXinAdapter(getActivity(), shownPostList, R.layout.item_yunxin);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				if (listView.isRefreshing()) {
					listView.stopRefresh();
					listView.setRefreshTime(getTime());
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				listView.stopRefresh();
			}
			break;
		// Keeps only items whose topicEssence is "1". The more-data gate still uses the unfiltered
		// postList size, so a page of 10 with only 2 essence posts leaves load more enabled.
		case 416:
			try {
				JSONObject jObject = new JSONObject(json);
				String postsJson = jObject.getString("posts");
				postsBean = gson.fromJson(postsJson, PostsBean.class);
				postList = postsBean.getPostList();
				shownPostList.clear();
				for (int i = 0; i < postList.size(); i++) {
					if (postList.get(i).getTopicEssence().equals("1")) {
						shownPostList.add(postList.get(i));
					}
				}
				if (postList.size() < 6) {
					listView.setPullLoadEnable(false);
					listView.setAutoLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
					listView.setAutoLoadEnable(true);
				}

				if (adapter == null) {
					adapter = new YuXinAdapter(getActivity(), shownPostList, R.layout.item_yunxin);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				if (listView.isRefreshing()) {
					listView.stopRefresh();
					listView.setRefreshTime(getTime());
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				listView.stopRefresh();
			}
			break;
		// Appends pages for the NORMAL, JINGHUA and DIANYOU modes.
		case 4001:
			try {
				JSONObject jObject = new JSONObject(json);
				String postsJson = jObject.getString("posts");
				postsBean = gson.fromJson(postsJson, PostsBean.class);
				postList = postsBean.getPostList();
				// An empty appended range marks the list as having no more data, and shownPostList is left
				// as it was.
				if (postList.size() == 0) {
					listView.setNoData();
				} else {
					for (int i = 0; i < postList.size(); i++) {
						// Filtering applies only in JINGHUA mode. Every other mode appends the
						// whole page.
						if (currentModel != JINGHUA || postList.get(i).getTopicEssence().equals("1")) {
							shownPostList.add(postList.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					// The load-more footer is stopped only when it is running, and only after a
					// non-empty page.
					if (listView.isLodingMore()) {
						listView.stopLoadMore();
						listView.setRefreshTime(getTime());
					}
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				beginNum -= Constants.PAGE_SIZE_INT;
				listView.stopLoadMore();
			}
			break;

		// Appends followed-post pages unfiltered. It mirrors the 4001 branch, reading from the
		// "follow" key.
		case 4011:
			try {
				JSONObject jObject = new JSONObject(json);
				String followJson = jObject.getString("follow");
				followBean = gson.fromJson(followJson, FollowBean.class);
				postList = followBean.getPostsList();
				if (postList.size() == 0) {
					listView.setNoData();
				} else {
					for (int i = 0; i < postList.size(); i++) {
						shownPostList.add(postList.get(i));
					}
					adapter.notifyDataSetChanged();
					if (listView.isLodingMore()) {
						listView.stopLoadMore();
						listView.setRefreshTime(getTime());
					}
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
				beginNum -= Constants.PAGE_SIZE_INT;
				listView.stopLoadMore();
			}
			break;
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Creates the one list instance that the adapter and every response branch share, so it
		// must exist before the first response arrives.
		shownPostList = new ArrayList<PostItemBean>();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the flag lets onLocationChanged store one new fix after the next resume.
		isOnce = false;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
	}

	@Override
	public void onDestroy() {
		// The client is destroyed before super and then nulled, so the null checks in onResume,
		// onPause and location() skip it afterwards.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化定位
	 */
	private void location() {
		// Any earlier client is stopped and destroyed before it is replaced, so a second
		// setTitleData call does not leave two clients delivering fixes. The new client is only
		// started in onResume.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// 初始化定位
		mLocationClient = new AMapLocationClient(getActivity());
		// 设置定位回调监听
		mLocationClient.setLocationListener(this);

		// 初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		// Requests continuous fixes every 2000 ms. However, onLocationChanged keeps only the first
		// good fix until isOnce is cleared in onPause.
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);
		// 给定位客户端对象设置定位参数

		mLocationClient.setLocationOption(mLocationOption);
	}

	/**
	 * Set to true after a fix is stored, and set back to false in onPause.
	 */
	private boolean isOnce;

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only fixes with error code 0 are used. Once a fix has been stored, later good fixes are
		// dropped until the next pause.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			if (isOnce) {
				return;
			}
			aMapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
			// Only latitude, longitude, city, district and street are kept. The other getter
			// results and the formatted time below are not stored.
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(aMapLocation.getTime());
			df.format(date);// 定位时间
			aMapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
			aMapLocation.getCountry();// 国家信息
			aMapLocation.getProvince();// 省信息
			city = aMapLocation.getCity(); // 城市信息
			district = aMapLocation.getDistrict();// 城区信息
			street = aMapLocation.getStreet();// 街道信息
			aMapLocation.getStreetNum();// 街道门牌号信息
			aMapLocation.getCityCode();// 城市编码
			aMapLocation.getAdCode();// 地区编码
			isOnce = true;
		}
	}

	/**
	 * Created when the filter icon is tapped. The dialog's option handlers below dismiss it
	 * through this field.
	 */
	private DialogManager dialogManager;
	private TextView tv_left;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar button and the dialog's tv_xintie option build the same bundle. Both open
		// the post screen with category "3" and the last stored location.
		case R.id.ll_right://发帖
			Bundle bundle2 = new Bundle();
			bundle2.putString("categoriesId", "3");
			bundle2.putString("city", city);
			bundle2.putString("district", district);
			bundle2.putString("street", street);
			bundle2.putDouble("latitude", latitude);
			bundle2.putDouble("longitude", longitude);
			openActivity(ReleasePostActivity.class, bundle2);
			break;
		case R.id.iv_shaixuan://筛选
			dialogManager = new DialogManager();
			dialogManager.showBigDialog(getActivity(), this);
			break;
		case R.id.tv_guanzhu://关注论坛
			currentModel = GUANZHU;
			dialogManager.disMissDialog();
			requestGuanzhu();
			break;
		case R.id.tv_xintie://发贴
			dialogManager.disMissDialog();
			Bundle bundle22 = new Bundle();
			bundle22.putString("categoriesId", "3");
			bundle22.putString("city", city);
			bundle22.putString("district", district);
			bundle22.putString("street", street);
			bundle22.putDouble("latitude", latitude);
			bundle22.putDouble("longitude", longitude);
			openActivity(ReleasePostActivity.class, bundle22);
			break;
		case R.id.tv_fatie://点友发贴
			dialogManager.disMissDialog();
			currentModel = DIANYOU;
			requsetDianyou();
			break;
		// httpRequest sets NORMAL again by itself and also clears currentType, so choosing all
		// posts drops any forum chosen from the header.
		case R.id.tv_all://全部帖子
			dialogManager.disMissDialog();
			currentModel = NORMAL;
			httpRequest();
			break;
		case R.id.tv_jinghua://精华帖子
			dialogManager.disMissDialog();
			currentModel = JINGHUA;
			requsetJinghua();
			break;
		// Each header image keeps NORMAL mode, stores its forum id ("3" to "6") in currentType so
		// refresh and load more reuse it, renames the title, and loads the first page of that
		// forum.
		case R.id.iv_jingcai:// 精彩渔获论坛
			mActivity.findTextViewById(R.id.tv_center).setText("精彩渔获");
			currentModel = NORMAL;
			currentType = "3";
			changeType("3");
			break;
		case R.id.iv_heikeng:// 黑坑故事
			mActivity.findTextViewById(R.id.tv_center).setText("黑坑故事");
			currentModel = NORMAL;
			currentType = "4";
			changeType("4");
			break;
		case R.id.iv_daren:// 达人分享
			mActivity.findTextViewById(R.id.tv_center).setText("达人分享");
			currentModel = NORMAL;
			currentType = "5";
			changeType("5");
			break;
		case R.id.iv_yuju:// 渔具秀场
			mActivity.findTextViewById(R.id.tv_center).setText("渔具秀场");
			currentModel = NORMAL;
			currentType = "6";
			changeType("6");
			break;
		}
	}

	// 精华
	private void requsetJinghua() {
		Posts post = new Posts();
		post.setMemberId(application.getUser_2().memberId);
		post.setChannel(Constants.Channel);
		post.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		post.setCategoriesId("2");
		post.setCityCode(application.getCode());
		beginNum = 1;
		post.setBeginNum("" + beginNum);
		post.setEndNum("10");
		post.setForumsId("");
		Request<Posts> request = new Request<Posts>();
		request.posts = post;
		HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 416);
	}

	// 点友
	private void requsetDianyou() {
		Posts post = new Posts();
		post.setMemberId(application.getUser_2().memberId);
		post.setChannel(Constants.Channel);
		post.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		post.setCategoriesId("2");
		post.setCityCode(application.getCode());
		beginNum = 1;
		post.setBeginNum("" + beginNum);
		post.setEndNum("10");
		post.setForumsId("");
		Request<Posts> request = new Request<Posts>();
		request.posts = post;
		HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 400);
	}

	// 关注
	private void requestGuanzhu() {
		Follow follow = new Follow();
		follow.setMemberId(application.getUser_2().memberId);
		follow.setChannel(Constants.Channel);
		follow.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		beginNum = 1;
		follow.setBeginNum("" + beginNum);
		follow.setEndNum("10");
		Request<Follow> request = new Request<Follow>();
		request.follow = follow;
		HttpHelper.generateRequest(mActivity, request, "FOLLOWLIST", this, 401);
	}

	/**
	 * Formats the current time as month-day hour:minute in the CHINA locale for the list's refresh
	 * label.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onRefresh() {
		changeType(currentType);
	}

	private String currentType;

	/**
	 * The parameter shadows the field of the same name. NORMAL and DIANYOU pass it as the forum
	 * id, while GUANZHU and JINGHUA delegate to their own builders, which ignore it.
	 */
	private void changeType(String currentType) {
		beginNum = 1;
		Request<Posts> request;
		switch (currentModel) {
		case NORMAL:
			Posts post = new Posts();
			post.setMemberId(application.getUser_2().memberId);
			post.setChannel(Constants.Channel);
			post.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
			post.setCategoriesId("3");
			post.setCityCode(application.getCode());
			post.setBeginNum("" + beginNum);
			post.setEndNum("10");
			post.setForumsId(currentType);
			request = new Request<Posts>();
			request.posts = post;
			HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 400);
			break;

		case GUANZHU:
			requestGuanzhu();
			break;

		case JINGHUA:
			requsetJinghua();
			break;

		// Unlike requsetDianyou, this case passes the current forum id instead of an empty one.
		case DIANYOU:
			Posts post2 = new Posts();
			post2.setMemberId(application.getUser_2().memberId);
			post2.setChannel(Constants.Channel);
			post2.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
			post2.setCategoriesId("2");
			post2.setCityCode(application.getCode());
			post2.setBeginNum("" + beginNum);
			post2.setEndNum("10");
			post2.setForumsId(currentType);
			request = new Request<Posts>();
			request.posts = post2;
			HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 400);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// Moves to the next block of ten. For example, beginNum 11 requests begin 11 and end
		// 20.
		beginNum += Constants.PAGE_SIZE_INT;
		// Posts modes reply with key 4001 and follow mode replies with key 4011, so the reply is
		// appended instead of replacing the list.
		Request<Posts> request;
		switch (currentModel) {
		case NORMAL:
			Posts post = new Posts();
			post.setMemberId(application.getUser_2().memberId);
			post.setChannel(Constants.Channel);
			post.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
			post.setCategoriesId("3");
			post.setCityCode(application.getCode());
			post.setBeginNum("" + beginNum);
			post.setEndNum((beginNum + 9) + "");
			post.setForumsId(currentType);
			request = new Request<Posts>();
			request.posts = post;
			HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 4001);
			break;

		// Builds the follow request inline instead of calling requestGuanzhu, because that method
		// would reset beginNum to 1.
		case GUANZHU:
			Follow follow = new Follow();
			follow.setMemberId(application.getUser_2().memberId);
			follow.setChannel(Constants.Channel);
			follow.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
			follow.setBeginNum("" + beginNum);
			follow.setEndNum((beginNum + 9) + "");
			Request<Follow> request2 = new Request<Follow>();
			request2.follow = follow;
			HttpHelper.generateRequest(mActivity, request2, "FOLLOWLIST", this, 4011);
			break;

		// Essence pages are 点友 pages filtered in the 4001 handler.
		case JINGHUA:
		case DIANYOU:
			Posts post2 = new Posts();
			post2.setMemberId(application.getUser_2().memberId);
			post2.setChannel(Constants.Channel);
			post2.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
			post2.setCategoriesId("2");
			post2.setCityCode(application.getCode());
			post2.setBeginNum("" + beginNum);
			post2.setEndNum((beginNum + 9) + "");
			post2.setForumsId(currentType);
			request = new Request<Posts>();
			request.posts = post2;
			HttpHelper.generateRequest(mActivity, request, "POSTSLIST", this, 4001);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count the header view, so taps on the header are ignored. The header
		// count is subtracted to index shownPostList; with one header, position 1 is shownPostList.get(0).
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		Bundle bundle = new Bundle();
		// Each of the three values is read from the same item, at the position minus the header
		// count.
		bundle.putString("postId", shownPostList.get(position - listView.getHeaderViewsCount()).getPostId());
		bundle.putString("followFlag", shownPostList.get(position - listView.getHeaderViewsCount()).getFollowFlag());
		bundle.putString("sysflag", shownPostList.get(position - listView.getHeaderViewsCount()).getSysFlag());
		// The detail screen always gets the title "全国", whatever city or forum is selected.
		bundle.putString("title", "全国");
		openActivity(MainPostActivity.class, bundle);
	}
}
