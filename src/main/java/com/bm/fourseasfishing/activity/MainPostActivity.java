/*
 * Shows one detail screen for either a content item or a forum post, chosen by the launch extras,
 * and lets the user like, comment, reply, reward, follow, share and report it. obtainData picks
 * the layout and sends a detail request; HttpHelper calls back into onResponse with a key, and
 * each key's branch fills views, builds a comment adapter or reloads the screen by calling
 * obtainData again. Click handlers store the pending operation in shared fields (functionCode,
 * text, commentId, isReplay, isMoney) that the request builders and response branches read.
 * setTitle must bind views before initEmoji and obtainData run.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.CommentListItem;
import com.bm.fourseasfishing.model.Complaint;
import com.bm.fourseasfishing.model.Content;
import com.bm.fourseasfishing.model.Contestant;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.PostsBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题帖 
 */

 public class MainPostActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, EaseEmojiconMenuBase.EaseEmojiconMenuListener, TextWatcher {
	 private ImageView iv_follow, friend_icon_person, tv_crown, tv_medal;
	 private TextView tv_post_time, person_name, tv_post_content, tv_post_title, tv_pinglun_zan;
	 private LinearLayout ll_add_post_list, ll_et_item;
	 private EditText et_comment;
	 private TextView like_text;
	 private TextView comment_text;
	 private TextView zhuanfa_text;
	 private TextView dashang_text;
	 private TextView tv_comment_number;
	 private ScrollListView ll_comment_add;
	 private RoundImageView friend_icon;
	 /**
	  * Post detail parsed from the key-400 response; it stays null until then, and the share cases
	  * use that null check to tell post mode from content mode.
	  */
	 private PostsBean postsBean;
	 /**
	  * Set to the same object as postsBean in the key-400 branch; the comment like handler
	  * rebuilds the comment list from it.
	  */
	 private PostsBean pobean;
	 /**
	  * Content detail parsed from the CONTENTDETAIL response; CommentAdapter reads its comment
	  * list directly by row position.
	  */
	 private Content content;
	 /**
	  * Operation sent with comment-type requests ("comment", "Reply", "Rtyeward" or "ups") and
	  * read again in onResponse to choose the feedback, so it must be set before the request is
	  * sent and stay unchanged until the response arrives.
	  */
	 private String functionCode;
	 /**
	  * Copy of the post's comments kept in adapter order, so a row position can be turned into a
	  * commentId when replying or liking.
	  */
	 private List<CommentListItem> commentList;
	 private Button tv_comment_commit;
	 /**
	  * Target comment for a reply or a comment like; httpPostsCommentRequest sends it only for
	  * "Reply", while httpRequestZan sends it on every call.
	  */
	 private String commentId = "";
	 /**
	  * True when the screen was opened without a contentId, that is for a post; reply targeting
	  * and the complaint flag depend on it.
	  */
	 private boolean isPost = false;
	 /**
	  * Set by the reply paths; nothing in this class sets it back to false, so once a reply target
	  * is picked every later post submit goes out as "Reply".
	  */
	 private boolean isReplay = false;
	 /**
	  * Set when one of the reward amount buttons is tapped; tv_sure refuses to open payment while
	  * it is false.
	  */
	 private boolean isMoney = false;
	 private List<String> descList;
	 /**
	  * Shared payload: the comment text on submit or the reward amount chosen in the give-money
	  * dialog, whichever was set last.
	  */
	 private String text;
	 /**
	  * Tracks whether the emoji panel is shown, so the emoji button can toggle it.
	  */
	 private boolean isShowEmoji = false;
	 private LinearLayout ll_root;
	 private TextView like_text2;
	 private TextView comment_text2;
	 private TextView zhuanfa_text2;
	 private TextView dashang_text2;
	 private ShareUtils mShareUtils;
	 private TextView tv_comment_number2;
	 private RelativeLayout rl_low_item;
	 /**
	  * Follow action to send next, "follow" or "unFollow"; seeded from the followFlag extra and
	  * flipped after each FISHINGFOLLOW response.
	  */
	 private String followAction;
	 private ScrollView main_post_sv;
	 private ImageView iv_emoji;
	 private FrameLayout emojiconMenuContainer;
	 private EaseEmojiconMenuBase emojiconMenu;
	 private List<EaseEmojiconGroupEntity> emojiconGroupList;
	 /**
	  * Id of the loaded post or content, passed to the payment screen as the order id for a
	  * reward.
	  */
	 private String orderId;
	 private CommentAdapter commentAdapter;
	 private CommentItemAdapter commentItemAdapter;
	 /**
	  * Launch extras, read throughout for contentId, postId, title, sysflag, follow and
	  * followFlag; the code assumes they are present.
	  */
	 private Bundle bundle;
	 private ImageView iv_jinghua;
	 private ImageView iv_shen;
	 private WebView main_post_video;
	 private ScrollView sv_scrollView;
	/**
	 * Becomes false once a media path is loaded into main_post_video; onPause relies on it because
	 * that WebView is only bound in the content response.
	 */
	private boolean noVideo = true;
	private String TAG="main";

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 contentView(R.layout.activity_main_post);
		 // The share helper is created before anything else so a Weibo result arriving with a
		 // recreated activity can be handled from the launching intent.
		 mShareUtils = new ShareUtils(this);
		 if (savedInstanceState != null) {
			 mShareUtils.handleWeiboResponse(getIntent());
		}
		 // setTitle runs first because initEmoji adds the emoji menu to a container it binds and
		 // obtainData toggles views it binds.
		 setTitle();
		initEmoji();
		 bundle = this.getIntent().getExtras();
		commentList = new ArrayList<>();
		descList = new ArrayList<>();
		obtainData();
		// Runs right after the detail request is sent, before any response has filled the scroll
		// view.
		sv_scrollView.smoothScrollBy(0, 20);
	 }

	 /**
	  * Picks post or content mode from the extras, sets the header title and sends the matching
	  * detail request; the response handlers call it again to reload after every comment, reply or
	  * like.
	  */
	 private void obtainData() {
		 findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		// The title extra is shown when present; without contentId or title the default post
		// heading is used.
		if (bundle.getString("contentId") != null) {
			findTextViewById(R.id.tv_center).setText(bundle.getString("title"));
		} else if (bundle.getString("title") != null) {
			findTextViewById(R.id.tv_center).setText(bundle.getString("title"));
		} else {
			findTextViewById(R.id.tv_center).setText("主题帖");
		}
		 // Content mode: the content layout is shown, the post layout and bottom action bar are
		 // hidden, and the CONTENTDETAIL response fills the rest.
		 if (bundle.getString("contentId") != null) {
			 isPost = false;
			 main_post_sv.setVisibility(View.VISIBLE);
			 sv_scrollView.setVisibility(View.GONE);
			 rl_low_item.setVisibility(View.GONE);
			 httpNewRequest();
		 } else {
			 isPost = true;
			// System posts use the content-style layout with the comment input row visible, and
			// the key-400 response fills that layout instead of the post one.
			if ("SYSTEM".equals(bundle.getString("sysflag"))) {
				main_post_sv.setVisibility(View.VISIBLE);
				sv_scrollView.setVisibility(View.GONE);
				rl_low_item.setVisibility(View.GONE);
				ll_et_item.setVisibility(View.VISIBLE);
			} else {
				main_post_sv.setVisibility(View.GONE);
				sv_scrollView.setVisibility(View.VISIBLE);
			}
			 httpRequest();
		 }
	 }

	/**
	 * Binds the header share button, every view the activity keeps in fields, and their click and
	 * text listeners, registering this activity for all of them so onClick can dispatch by view
	 * id.
	 */
	private void setTitle() {
		findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
		ib_right.setImageResource(R.drawable.expand);
		ib_right.setOnClickListener(this);

		emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
		rl_low_item = (RelativeLayout) findViewById(R.id.rl_low_item);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
		friend_icon = (RoundImageView) findViewById(R.id.friend_icon);
		friend_icon_person = (ImageView) findViewById(R.id.friend_icon_person);
		iv_jinghua = (ImageView) findViewById(R.id.iv_jinghua);
		iv_shen = (ImageView) findViewById(R.id.iv_shen);
		tv_crown = (ImageView) findViewById(R.id.tv_crown);
		tv_medal = (ImageView) findViewById(R.id.tv_medal);
		person_name = (TextView) findViewById(R.id.person_name);
		tv_post_time = (TextView) findViewById(R.id.tv_post_time);
		iv_follow = (ImageView) findViewById(R.id.iv_follow);
		iv_follow.setOnClickListener(this);
		tv_post_content = (TextView) findViewById(R.id.tv_post_content);
		tv_post_title = (TextView) findViewById(R.id.tv_post_title);
		ll_add_post_list = (LinearLayout) findViewById(R.id.ll_add_post_list);
		ll_et_item = (LinearLayout) findViewById(R.id.ll_pinglun_et);
		dashang_text = (TextView) findViewById(R.id.dashang_text);
		dashang_text.setOnClickListener(this);
		like_text = (TextView) findViewById(R.id.like_text);
		like_text.setOnClickListener(this);
		comment_text = (TextView) findViewById(R.id.comment_text);
		comment_text.setOnClickListener(this);
		zhuanfa_text = (TextView) findViewById(R.id.zhuanfa_text);
		dashang_text2 = (TextView) findViewById(R.id.dashang_text2);
		dashang_text2.setOnClickListener(this);
		tv_comment_number = (TextView) findViewById(R.id.tv_comment_number);
		ll_comment_add = (ScrollListView) findViewById(R.id.ll_comment_add);
		ll_comment_add.setOnItemClickListener(this);
		tv_comment_commit = (Button) findViewById(R.id.tv_comment_commit);
		tv_comment_commit.setOnClickListener(this);
		et_comment = (EditText) findViewById(R.id.et_comment);
		et_comment.setOnClickListener(this);
		sv_scrollView =(ScrollView) findViewById(R.id.sv_scrollView);
		main_post_sv = (ScrollView) findViewById(R.id.main_post_sv);
		iv_emoji.setOnClickListener(this);
		et_comment.addTextChangedListener(this);

		getLayoutInflater().inflate(R.layout.dialog_give_money, null);
	}

	 /**
	  * Requests content detail with an empty member id for guests, so the screen can load without
	  * login; the response arrives under CONTENTDETAIL.
	  */
	 private void httpNewRequest() {
		 Content content = new Content();
		 if (!myApp.isLogin) {
			 content.setMemberId("");
		 } else {
			 content.setMemberId(myApp.getUser_2().memberId);
		 }
		 content.setChannel(Constants.Channel);
		 content.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		 content.setContentId(bundle.getString("contentId"));
		 Request<Content> request = new Request<>();
		 request.content = content;
		 HttpHelper.generateRequest(this, request, "CONTENTDETAIL", this, ConstantsKey.CONTENTDETAIL);
	 }

	 /**
	  * Requests post detail; the literal key 400 must match the branch in onResponse. postId is
	  * sent only when the extra is present, and the user from getUser_2 is read without a login
	  * check.
	  */
	 private void httpRequest() {
		 Posts posts = new Posts();
		 posts.setMemberId(myApp.getUser_2().memberId);
		 posts.setChannel(Constants.Channel);
		 posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		if (bundle.getString("postId") != null) {
			posts.setPostId(bundle.getString("postId"));
		}
		 Request<Posts> request = new Request<>();
		 request.posts = posts;
		 HttpHelper.generateRequest(this, request, "POSTSDETAIL", this, 400);
	 }

	 /**
	  * Sends a post-level action of type "posts". The commentId goes only with "Reply", and text
	  * only with "comment", "Reply" and "Rtyeward", so a like ("ups") carries neither.
	  */
	 private void httpPostsCommentRequest() {
		 Posts posts = new Posts();
		 posts.setMemberId(myApp.getUser_2().memberId);
		 posts.setChannel(Constants.Channel);
		 posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		 posts.setPostId(bundle.getString("postId"));
		 posts.setFunctionCode(functionCode);
		 posts.setType("posts");
		if ("Reply".equals(functionCode)) {
			posts.setCommentId(commentId);
		}
		if ("comment".equals(functionCode) || "Reply".equals(functionCode) || "Rtyeward".equals(functionCode)) {
			posts.setText(text);
		}
		 Request<Posts> request = new Request<>();
		 request.posts = posts;
		 HttpHelper.generateRequest(this, request, "POSTSCOMMENT", this, ConstantsKey.POSTSCOMMENT);
	 }

	 /**
	  * Sends an action on one comment (type "postsComment") with commentId attached; its key 408
	  * makes onResponse refresh the list and reload the post.
	  */
	 private void httpRequestZan() {
		 Posts posts = new Posts();
		 posts.setMemberId(myApp.getUser_2().memberId);
		 posts.setChannel(Constants.Channel);
		 posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		 posts.setPostId(bundle.getString("postId"));
		 posts.setFunctionCode(functionCode);
		 posts.setType("postsComment");
		 posts.setCommentId(commentId);
		if ("comment".equals(functionCode) || "Reply".equals(functionCode) || "Rtyeward".equals(functionCode)) {
			posts.setText(text);
		}
		 Request<Posts> request = new Request<>();
		 request.posts = posts;
		 HttpHelper.generateRequest(this, request, "POSTSCOMMENT", this, 408);
	 }

	 /**
	  * Content counterpart of httpPostsCommentRequest: only "comment" carries text, and the
	  * response comes back under CONTENTCOMMENT.
	  */
	 private void httpContentCommentRequest() {
		 Content content = new Content();
		 content.setMemberId(myApp.getUser_2().memberId);
		 content.setChannel(Constants.Channel);
		 content.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		 content.setContentId(bundle.getString("contentId"));
		 content.setFunctionCode(functionCode);
		if ("comment".equals(functionCode)) {
			content.setText(text);
		}
		 Request<Content> request = new Request<>();
		 request.content = content;
		 HttpHelper.generateRequest(this, request, "CONTENTCOMMENT", this, ConstantsKey.CONTENTCOMMENT);
	 }
	@Override
	protected void onPause() {
		super.onPause();
		// main_post_video is bound only inside the CONTENTDETAIL branch, so noVideo keeps this
		// from touching it before then; the player page is reloaded whenever the activity pauses.
		if (!noVideo) {
			main_post_video.reload();
		}
	}

	 @Override
	 public void onError(String errorMessage) {
		 super.onError(errorMessage);
		 // Shows the server's error message as a long toast after the base class has handled it.
		 ToastUtil.showLong(this, errorMessage);
	 }

	 /**
	  * Dispatches each HTTP result by callback key; the branches are independent ifs tested in
	  * turn. Several branches clear the post views and call obtainData, so the screen is rebuilt
	  * from a fresh detail response rather than patched in place.
	  */
	 @Override
	 public void onResponse(String response, int callBackKey) {
		 super.onResponse(response, callBackKey);
		// A comment like succeeded; commentItemAdapter exists because upitem built it when the
		// post loaded. Post views are cleared before obtainData so the picture list is not
		// appended twice.
		if (callBackKey == 408) {
			commentItemAdapter.notifyDataSetChanged();
			et_comment.setText("");
			tv_post_title.setText("");
			tv_post_content.setText("");
			ll_add_post_list.removeAllViews();
			obtainData();
		}
		if (callBackKey == ConstantsKey.FISHINGFOLLOW) {
			// Flips the icon and the stored action so the next tap sends the opposite request; for
			// example a successful "follow" switches to the followed icon and sets followAction to
			// "unFollow".
			if (followAction == "follow") {
				iv_follow.setImageResource(R.drawable.yiguanzhu);
				followAction = "unFollow";
			} else {
				iv_follow.setImageResource(R.drawable.weiguanzhu);
				followAction = "follow";
			}
		}
		if (callBackKey == ConstantsKey.SYSCOMPLAINT) {
			ToastUtil.showLong(this, "举报成功");
		}
		 // 请求内容成功
		if (callBackKey == ConstantsKey.CONTENTDETAIL) {
			// Content detail: parses the "content" object with Gson and fills the content layout,
			// media player, HTML body, counters and comment list. A JSONException is only logged,
			// leaving the layout partly filled.
			try {
				 JSONObject object = new JSONObject(response);
				 String contentJson = object.getString("content");
				content = gson.fromJson(contentJson, Content.class);
				orderId = content.getContentId();
				 TextView person_name2 = (TextView) findViewById(R.id.person_name2);
				person_name2.setText(content.getTitle());
				 TextView tv_post_time2 = (TextView) findViewById(R.id.tv_post_time2);
				// Keeps the first 10 characters of the release date, so a "yyyy-MM-dd HH:mm:ss"
				// value shows as "yyyy-MM-dd"; a shorter string throws
				// StringIndexOutOfBoundsException.
				tv_post_time2.setText("发布于" + content.getReleaseDate().toString().substring(0, 10));
				 TextView tv_post_short = (TextView) findViewById(R.id.tv_post_short);
				tv_post_short.setText(content.getShortTitle());
				main_post_video = (WebView)findViewById(R.id.main_post_video);
				WebSettings settings = main_post_video.getSettings();
				// JavaScript is needed for the embedded player markup built below.
				settings.setJavaScriptEnabled(true);
				//支持缩放
				settings.setSupportZoom(true);
				settings.setJavaScriptCanOpenWindowsAutomatically(true);
				//设置出现缩放工具
				settings.setBuiltInZoomControls(true);
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);

				// Returning true after loadUrl keeps followed links inside this WebView instead of
				// handing them to another app.
				main_post_video.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						//设置点击网页里面的链接还是在当前的WebView里跳转
						view.loadUrl(url);
						return true;
					}
				});
				main_post_video.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(final WebView view, final int newProgress) {
						super.onProgressChanged(view, newProgress);
					}
				});

				// An empty media path leaves the video view untouched and noVideo true. Type "WM"
				// loads a generated page that embeds a player script with the media path as its
				// video id, type "REAL" loads the path directly as a URL, and any other type shows
				// the view with nothing loaded.
				if (!"".equals(content.getMedia_path())) {
					noVideo = false;
					main_post_video.setVisibility(View.VISIBLE);
					if (content.getMedia_type().equals("WM")) {//优酷
						// JSONObject.quote wraps the media path in quotes and escapes it, so
						// quotes or backslashes inside it stay within the JavaScript string
						// literal.
						String iframe = "<div id=\"youkuplayer\"\u00A0style=\"width:100%;margin:0 auto; overflow:hidden;\"></div>\n" +
								"\t\t<script type=\"text/javascript\"" +
								"src=\"http://player.youku.com/jsapi\"></script>\n" +
								"\t\t<script type=\"text/javascript\">\n" +
								"\t\tplayer\u00A0=\u00A0new YKU.Player('youkuplayer',{\n" +
								"\t\tstyleid:\u00A0'0',\n" +
								"\t\tclient_id:\u00A0'YOUR_YOUKU_CLIENT_ID',\n" +
								"\t\tvid:\u00A0" +
								JSONObject.quote(content.getMedia_path()) + ",\n" +
								"\t\tembsig:\u00A0'VERSION_TIMESTAMP_SIGNATURE'\n" +
								"\t\t});\n" +
								"\t\t</script>";

						main_post_video.loadDataWithBaseURL("file://", iframe, "text/html", "utf-8", null);

					} else if (content.getMedia_type().equals("REAL")) {//直播
						main_post_video.loadUrl(content.getMedia_path());
					}
				}

				WebView main_post_web = (WebView) findViewById(R.id.main_post_web);
				main_post_web.getSettings().setJavaScriptEnabled(true);
				main_post_web.getSettings().setDefaultTextEncodingName("UTF -8");
				// The body text is HTML from the server, rendered as data with an empty base URL.
				main_post_web.loadDataWithBaseURL("", content.getTxt(), "text/html", "UTF-8", "");
				like_text2 = (TextView) findViewById(R.id.like_text2);
				like_text2.setText(content.getUps());
				like_text2.setOnClickListener(this);
				comment_text2 = (TextView) findViewById(R.id.comment_text2);
				comment_text2.setText(content.getComments());
				zhuanfa_text2 = (TextView) findViewById(R.id.zhuanfa_text2);
				zhuanfa_text2.setText(content.getViews());
				// Rewards are offered only for posts, so the reward counter is hidden in content
				// mode.
				dashang_text2.setVisibility(View.INVISIBLE);
				ll_et_item.setVisibility(View.VISIBLE);
				rl_low_item.setVisibility(View.GONE);
				tv_comment_number2 = (TextView) findViewById(R.id.tv_comment_number2);
				// The count shown is the size of the returned comment list, e.g. three comments
				// show "(3)".
				tv_comment_number2.setText("(" + content.getCommentList().size() + ")");
				 ScrollListView ll_comment_add2 = (ScrollListView) findViewById(R.id.ll_comment_add2);
				if (content.getCommentList().size() >= 0) {
					// CommentAdapter receives the same list it later reads through the content
					// field, so its positions line up with content.getCommentList().
					commentAdapter = new CommentAdapter(this, content.getCommentList(), R.layout.item_active_comment);
					ll_comment_add2.setAdapter(commentAdapter);
				}

			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
		// 添加评论
		if (callBackKey == ConstantsKey.CONTENTCOMMENT) {
			// Content comment or like: the screen is rebuilt by obtainData, and for a like the
			// top-level "Status" decides the feedback. If the response lacks a "content" object,
			// getJSONObject throws before Status is read and the already-liked toast is shown.
			et_comment.setText("");
			Log.e("aazz", "aazz");
			tv_post_title.setText("");
			tv_post_content.setText("");
			ll_add_post_list.removeAllViews();
			obtainData();
			Log.e("aazz", "aazz:" + functionCode);
			if ("ups".equals(functionCode)) {
				String status = "";
				try {
					JSONObject object = new JSONObject(response);
					object.getJSONObject("content");
					status = object.getString("Status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("aazz", "status:" + status);
				// "1" bumps the displayed count by one, e.g. "12" becomes "13"; the CONTENTDETAIL
				// response from the reload above sets the server's count when it arrives.
				if ("1".equals(status)) {
						like_text2.setText("" + (Integer.parseInt(like_text2.getText().toString()) + 1));
				} else {
					ToastUtil.show(this, "您已经点过赞了!", Toast.LENGTH_SHORT);
				}
			}
			if ("comment".equals(functionCode)) {
				Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
			}
		}
		if (callBackKey == ConstantsKey.POSTSCOMMENT) {
			// Post action result: clears and reloads like the other branches, then gives feedback
			// by functionCode. Like and reward counters are bumped locally, and parseInt throws
			// NumberFormatException if their text is not a plain integer.
			et_comment.setText("");
			tv_post_title.setText("");
			tv_post_content.setText("");
			ll_add_post_list.removeAllViews();
			obtainData();
			if ("ups".equals(functionCode)) {
				ToastUtil.showShort(this, "点赞成功!");
				like_text.setText("" + (Integer.parseInt(like_text.getText().toString()) + 1));
			}
			if ("Rtyeward".equals(functionCode)) {
				DialogManager.getInstance().disMissDialog();
				Toast.makeText(getApplicationContext(), "打赏成功", Toast.LENGTH_SHORT).show();
				// The reward count is derived from the cached postsBean, e.g. rewards "4" shows
				// "5" on both reward labels.
				dashang_text.setText("" + (Integer.parseInt(postsBean.getRewards()) + 1));
				dashang_text2.setText("" + (Integer.parseInt(postsBean.getRewards()) + 1));
			}
			if ("comment".equals(functionCode)) {
				Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
			}
			if ("Reply".equals(functionCode)) {
				Toast.makeText(getApplicationContext(), "回复成功", Toast.LENGTH_SHORT).show();
			}

		}
		// 请求主题帖成功
		if (callBackKey == 400) {
			// Post detail: stores the bean, takes its id for rewards, then fills either the
			// content-style layout for system posts or the full post layout. Only the non-system
			// path fills commentList and binds ll_comment_add through upitem.
			try {
				Log.d(TAG, "onResponse: "+response);
				JSONObject object = new JSONObject(response);
				String posts = object.getString("posts");
				postsBean = gson.fromJson(posts, PostsBean.class);
				orderId = postsBean.getPostId();
				pobean = postsBean;
				// System posts reuse the content views and get their comment adapter on
				// ll_comment_add2 here.
				if ("SYSTEM".equals(bundle.getString("sysflag"))) {
					TextView person_name2 = (TextView) findViewById(R.id.person_name2);
					person_name2.setText(postsBean.getAlias());
					TextView tv_post_time2 = (TextView) findViewById(R.id.tv_post_time2);
					tv_post_time2.setText("发布于" + postsBean.getPostsTime().toString().substring(0, 10));
					WebView main_post_web = (WebView) findViewById(R.id.main_post_web);
					main_post_web.getSettings().setJavaScriptEnabled(true);
					main_post_web.getSettings().setDefaultTextEncodingName("UTF -8");
					main_post_web.loadDataWithBaseURL("", postsBean.getPostsText(), "text/html", "UTF-8", "");
					like_text2 = (TextView) findViewById(R.id.like_text2);
					like_text2.setText(postsBean.getUps());
					like_text2.setOnClickListener(this);
					comment_text2 = (TextView) findViewById(R.id.comment_text2);
					comment_text2.setText(postsBean.getComments());
					zhuanfa_text2 = (TextView) findViewById(R.id.zhuanfa_text2);
					zhuanfa_text2.setText(postsBean.getViews());
					dashang_text2.setText(postsBean.getRewards());
					dashang_text2.setOnClickListener(this);
					tv_comment_number2 = (TextView) findViewById(R.id.tv_comment_number2);
					tv_comment_number2.setText("(" + postsBean.getCommentList().size() + ")");
					ScrollListView ll_comment_add2 = (ScrollListView) findViewById(R.id.ll_comment_add2);
						if (postsBean.getCommentList().size() >= 0) {
							commentItemAdapter = new CommentItemAdapter(this,
									postsBean.getCommentList(), R.layout.item_active_comment2);
							ll_comment_add2.setAdapter(commentItemAdapter);
						}
				}else {
					Glide.with(this)
							.load(postsBean.getProfileUrl())
							.asBitmap()
							.placeholder(R.drawable.default_zixu)
							.into(friend_icon);//加载网络图片


					// Tapping the avatar opens the author's home page only when the screen was
					// launched with a followFlag, which is forwarded along with the author id.
					friend_icon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (bundle.getString("followFlag") != null) {
								Intent intent = new Intent(MainPostActivity.this, PersonalHomePageActivity.class);
								intent.putExtra("key", "0");
								intent.putExtra("memberId", postsBean.getMemberId());
								intent.putExtra("followFlag", bundle.getString("followFlag"));
								startActivity(intent);
							}
						}
					});

					//workStatus 为 "0" 时隐藏认证图标
					if (postsBean.getWorkStatus().equals("0")) {
						friend_icon_person.setImageResource(R.drawable.yinv);
						friend_icon_person.setVisibility(View.GONE);
					} else {
						friend_icon_person.setImageResource(R.drawable.friend_jinv_head);
						friend_icon_person.setVisibility(View.VISIBLE);
					}
					person_name.setText(postsBean.getName());
					//精华贴标识
					if (("1").equals(postsBean.getTopicEssence())) {
						iv_jinghua.setVisibility(View.VISIBLE);
					}
					if (("1").equals(postsBean.getTopicCheck())) {
						iv_shen.setVisibility(View.VISIBLE);
					}
					// Influence levels "1" to "9" each pick a crown image; any other value leaves
					// the image unchanged.
					if (postsBean.getInfluenceLevel().equals("1")) {
						tv_crown.setImageResource(R.drawable.huangguan1);
					} else if (postsBean.getInfluenceLevel().equals("2")) {
						tv_crown.setImageResource(R.drawable.huangguan2);
					} else if (postsBean.getInfluenceLevel().equals("3")) {
						tv_crown.setImageResource(R.drawable.huangguan3);
					} else if (postsBean.getInfluenceLevel().equals("4")) {
						tv_crown.setImageResource(R.drawable.huangguan4);
					} else if (postsBean.getInfluenceLevel().equals("5")) {
						tv_crown.setImageResource(R.drawable.huangguan5);
					} else if (postsBean.getInfluenceLevel().equals("6")) {
						tv_crown.setImageResource(R.drawable.huangguan6);
					} else if (postsBean.getInfluenceLevel().equals("7")) {
						tv_crown.setImageResource(R.drawable.huangguan7);
					} else if (postsBean.getInfluenceLevel().equals("8")) {
						tv_crown.setImageResource(R.drawable.huangguan8);
					} else if (postsBean.getInfluenceLevel().equals("9")) {
						tv_crown.setImageResource(R.drawable.huangguan9);
					}
					// Work type "0" hides the medal and "1" shows it; other values keep its
					// current visibility.
					if (postsBean.getWorkType().equals("0")) {
						tv_medal.setVisibility(View.GONE);
					} else if (postsBean.getWorkType().equals("1")) {
						tv_medal.setVisibility(View.VISIBLE);
					}
				// Characters 5 to 15 of the post time are shown, so "yyyy-MM-dd HH:mm:ss" becomes
				// "MM-dd HH:mm".
				tv_post_time.setText("发表于 " + postsBean.getPostsTime().toString().substring(5, 16));
				tv_post_title.setText(postsBean.getTopicTitle());
				// The follow button is hidden on the user's own post; for others it appears only
				// when followFlag was passed, and that flag seeds followAction for the first tap.
				if (myApp.getUser_2().memberId.equals(postsBean.getMemberId())) {//自己的主题帖
					iv_follow.setVisibility(View.INVISIBLE);
				} else {
					if (bundle.getString("followFlag") != null) {
						iv_follow.setVisibility(View.VISIBLE);
						if ("0".equals(bundle.getString("followFlag"))) {//未关注
							iv_follow.setImageResource(R.drawable.weiguanzhu);
							followAction = "follow";
							iv_follow.invalidate();
						}
						if ("1".equals(bundle.getString("followFlag"))) {//已关注
							iv_follow.setImageResource(R.drawable.yiguanzhu);
							followAction = "unFollow";
							iv_follow.invalidate();
						}
					}

				}
				// Builds the post body in list order: entries with fileFlag "1" are text and
				// become a TextView unless their description is empty, and every other entry is an
				// image loaded by Glide into an inflated row. Response handlers clear
				// ll_add_post_list before reloading, which keeps this loop from duplicating rows.
				for (int i = 0; i < postsBean.getPicList().size(); i++) {
					if (postsBean.getPicList().get(i).getFileFlag().equals("1")) {
						if (TextUtils.isEmpty(postsBean.getPicList().get(i).getFileDesc())) {
							// An empty text entry adds nothing; setting the current text plus ""
							// leaves it as it was.
							tv_post_content.setText(tv_post_content.getText() + "");
						} else {
							TextView textView = new TextView(this);
							textView.setBackgroundColor(Color.WHITE);
							textView.setTextColor(Color.BLACK);
							textView.setTextSize(16);
							textView.setText(postsBean.getPicList().get(i).getFileDesc());
							ll_add_post_list.addView(textView);
						}
					} else {
						View mainVie;
						mainVie = LayoutInflater.from(this).inflate(R.layout.item_main_post_list, null);
						ImageView item_post_picture = (ImageView) mainVie.findViewById(R.id.item_post_picture);
						Glide.with(this)
								.load(postsBean.getPicList().get(i).getFilePath())
								.asBitmap()
								.placeholder(R.drawable.default_zixu)
								.into(item_post_picture);//加载网络图片
						ll_add_post_list.addView(mainVie);
					}
				}
				like_text.setText(postsBean.getUps());
				comment_text.setText(postsBean.getComments());
				zhuanfa_text.setText(postsBean.getViews());
				dashang_text.setText(postsBean.getRewards());
				tv_comment_number.setText("(" + postsBean.getComments() + ")");
				// Refilled in the same order as the adapter's list so that a row position maps to
				// the right commentId.
				commentList.clear();
				for (int i = 0;i<postsBean.getCommentList().size();i++) {
					commentList.add(postsBean.getCommentList().get(i));
				}
				upitem(postsBean.getCommentList());

			}

			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Builds a fresh adapter over the given list and attaches it to the post comment list; the
	 * comment like handler calls it again to redraw from pobean.
	 */
	private void upitem(List<CommentListItem> commentList) {
		 commentItemAdapter = new CommentItemAdapter(this, commentList, R.layout.item_active_comment2);
		ll_comment_add.setAdapter(commentItemAdapter);
	}


	 /**
	  * 回帖列表
	  */
	class CommentAdapter extends BaseCommonAdapter<Content.Comment> {
		/**
		 * Binds one content comment per row; the list is passed to BaseCommonAdapter unchanged.
		 */
		public CommentAdapter(Context context, List<Content.Comment> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		/**
		 * Reads every field from content.getCommentList() at the row position rather than from
		 * item; both point at the same list, so changing one source means changing the other.
		 */
		@Override
		public void convert(final ViewHolder helper, final Content.Comment item, int position) {
			 RoundImageView friend_icon = helper.getView(R.id.friend_icon);
			Glide.with(MainPostActivity.this)
					.load(content.getCommentList().get(position).getProfileUrl())
					.asBitmap()
					.placeholder(R.drawable.default_zixu)
					.into(friend_icon);//加载网络图片

			 ImageView iv_really_name = helper.getView(R.id.iv_really_name);
			//workStatus 为 "0" 时隐藏认证图标
			if (content.getCommentList().get(position).getWorkStatus().equals("0")) {
				iv_really_name.setImageResource(R.drawable.yinv);
				iv_really_name.setVisibility(View.GONE);
			} else {
				iv_really_name.setImageResource(R.drawable.friend_jinv_head);
				iv_really_name.setVisibility(View.VISIBLE);
			}
			 TextView tv_name = helper.getView(R.id.tv_name);
			tv_name.setText(content.getCommentList().get(position).name);
			 TextView tv_time = helper.getView(R.id.tv_time);
			tv_time.setText(Utils.getStringToDate(content.getCommentList().get(position).getCreateTime()));
			 TextView tv_comment = helper.getView(R.id.tv_comment);
			// EaseSmileUtils turns emoji codes in the text into image spans, which is why the text
			// is set as SPANNABLE.
			Spannable span = EaseSmileUtils.getSmiledText(MainPostActivity.this, content.getCommentList().get(position).getText());
			tv_comment.setText(span, TextView.BufferType.SPANNABLE);
			 ImageView iv_sex = helper.getView(R.id.iv_sex);
			// Sex "0" shows one icon and any other value, including an unexpected one, shows the
			// other.
			if (content.getCommentList().get(position).getSex().equals("0")) {
				iv_sex.setImageResource(R.drawable.nan);
			} else {
				iv_sex.setImageResource(R.drawable.nv);
			}
			ImageView tv_medal = (ImageView) helper.getView(R.id.tv_medal);
			if (content.getCommentList().get(position).getWorkType().equals("0")) {
				tv_medal.setVisibility(View.GONE);
			} else if (content.getCommentList().get(position).getWorkType().equals("1")) {
				tv_medal.setVisibility(View.VISIBLE);
			}
			//消费等级
			ImageView iv_grade = helper.getView(R.id.iv_grade);
			// Consumption levels "1" to "9" map to matching badge images; other values leave the
			// recycled view's image as it was.
			if (content.getCommentList().get(position).getConsLevel().equals("1")) {
				iv_grade.setImageResource(R.drawable.huangzuan1);
			} else if (content.getCommentList().get(position).getConsLevel().equals("2")) {
				iv_grade.setImageResource(R.drawable.huangzuan2);
			} else if (content.getCommentList().get(position).getConsLevel().equals("3")) {
				iv_grade.setImageResource(R.drawable.huangzuan3);
			} else if (content.getCommentList().get(position).getConsLevel().equals("4")) {
				iv_grade.setImageResource(R.drawable.huangzuan4);
			} else if (content.getCommentList().get(position).getConsLevel().equals("5")) {
				iv_grade.setImageResource(R.drawable.huangzuan5);
			} else if (content.getCommentList().get(position).getConsLevel().equals("6")) {
				iv_grade.setImageResource(R.drawable.huangzuan6);
			} else if (content.getCommentList().get(position).getConsLevel().equals("7")) {
				iv_grade.setImageResource(R.drawable.huangzuan7);
			} else if (content.getCommentList().get(position).getConsLevel().equals("8")) {
				iv_grade.setImageResource(R.drawable.huangzuan8);
			} else if (content.getCommentList().get(position).getConsLevel().equals("9")) {
				iv_grade.setImageResource(R.drawable.huangzuan9);
			}
			// 影响力等级
			ImageView tv_crown = helper.getView(R.id.tv_crown);
			if (content.getCommentList().get(position).getInfluenceLevel().equals("1")) {
				tv_crown.setImageResource(R.drawable.huangguan1);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("2")) {
				tv_crown.setImageResource(R.drawable.huangguan2);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("3")) {
				tv_crown.setImageResource(R.drawable.huangguan3);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("4")) {
				tv_crown.setImageResource(R.drawable.huangguan4);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("5")) {
				tv_crown.setImageResource(R.drawable.huangguan5);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("6")) {
				tv_crown.setImageResource(R.drawable.huangguan6);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("7")) {
				tv_crown.setImageResource(R.drawable.huangguan7);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("8")) {
				tv_crown.setImageResource(R.drawable.huangguan8);
			} else if (content.getCommentList().get(position).getInfluenceLevel().equals("9")) {
				tv_crown.setImageResource(R.drawable.huangguan9);
			}
		}
	}

	 /**
	  * Binds post comments and wires each row's reply and like buttons; mData keeps the
	  * constructor list for the reply-target lookup, while the other fields are read from
	  * postsBean at the same position.
	  */
	 class CommentItemAdapter extends BaseCommonAdapter<CommentListItem> {
		 private List<CommentListItem> mData;

		 public CommentItemAdapter(Context context, List<CommentListItem> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
			mData = mDatas;
		}


		@Override
		public void convert(final ViewHolder helper, final CommentListItem item, final int position) {
			final TextView tv_huifu = (TextView) helper.getView(R.id.tv_pinglun_huifu);
			RoundImageView friend_icon = helper.getView(R.id.friend_icon);
				Glide.with(MainPostActivity.this)
					.load(postsBean.getCommentList().get(position).getProfileUrl())
					.asBitmap()
					.placeholder(R.drawable.default_zixu)
					.into(friend_icon);//加载网络图片
			ImageView iv_really_name = helper.getView(R.id.iv_really_name);
			//workStatus 为 "0" 时隐藏认证图标
			if (postsBean.getCommentList().get(position).getWorkStatus().equals("0")) {
				iv_really_name.setImageResource(R.drawable.yinv);
				iv_really_name.setVisibility(View.GONE);
			} else {
				iv_really_name.setImageResource(R.drawable.friend_jinv_head);
				iv_really_name.setVisibility(View.VISIBLE);
			}
			TextView tv_name = helper.getView(R.id.tv_name);
			tv_name.setText(postsBean.getCommentList().get(position).getCommentUser());
			TextView tv_time = helper.getView(R.id.tv_time);
			// Shows characters 5 to 15 of the creation time, so "yyyy-MM-dd HH:mm:ss" becomes
			// "MM-dd HH:mm".
			tv_time.setText(postsBean.getCommentList().get(position).getCreateTime().substring(5, 16));
			TextView tv_comment_pin = helper.getView(R.id.tv_comment_pin);
				String recommentUser = mData.get(position).getRecommentUser();
				 // The first row never shows the reply prefix; later rows show it with the
				 // replied-to user only when recommentUser is non-empty.
				 if (position == 0) {
					tv_comment_pin.setVisibility(View.GONE);
			} else if (recommentUser !=null && !recommentUser.isEmpty() && !recommentUser.equals("")) {
				tv_comment_pin.setText("回复" + postsBean.getCommentList().get(position).getRecommentUser() + ":");
				tv_comment_pin.setVisibility(View.VISIBLE);
			} else {
				tv_comment_pin.setVisibility(View.GONE);
			}
			TextView tv_comment = helper.getView(R.id.tv_comment);
			Spannable span = EaseSmileUtils.getSmiledText(MainPostActivity.this, postsBean.getCommentList().get(position).getText());
			tv_comment.setText(span, TextView.BufferType.SPANNABLE);
			// Only the post author, matched by comparing the user's alias with the post's name,
			// may reply; choosing a row sets isReplay, copies that row's commentId and puts the
			// target user in the hint so the next submit is sent as "Reply".
			tv_huifu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!myApp.getUser_2().alias.equals(postsBean.getName())) {
						ToastUtil.showLong(MainPostActivity.this, "不是帖主，不能回复");
						hideKeyboard();
					} else {
						openKeyBord();
						tv_huifu.requestFocus();
						if (isPost) {
							isReplay = true;
							commentId = commentList.get(position).getCommentId();
							et_comment.setHint("回复@" + postsBean.getCommentList().get(position).getCommentUser() + ": ");
						}
					}
				}
			});

			// tv_pinglun_zan is an activity field reassigned for every row; each listener captures
			// its own position, so the field only holds the last bound row's view.
			tv_pinglun_zan = helper.getView(R.id.tv_pinglun_zan);
			tv_pinglun_zan.setText(postsBean.getCommentList().get(position).getUpsCount());
			tv_pinglun_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!myApp.isLogin) {
						openActivity(LoginActivity.class);
					} else {
						// A comment whose upsFlag is "1" is rejected locally; otherwise the
						// success toast shows before the request is sent, the list is redrawn from
						// pobean at once, and the 408 response later reloads the post.
						if ("1".equals(postsBean.getCommentList().get(position).getUpsFlag())) {
							ToastUtil.showShort(MainPostActivity.this, "您已点过赞！");
						} else {
							ToastUtil.showShort(MainPostActivity.this, "点赞成功！");
							commentId = commentList.get(position).getCommentId();
							functionCode = "ups";
							httpRequestZan();
							upitem(pobean.getCommentList());//点赞跟新
							CommentItemAdapter.this.notifyDataSetChanged();
						}
					}

				}
			});
			ImageView tv_medal = helper.getView(R.id.tv_medal);
				if (postsBean.getCommentList().get(position).getWorkType().equals("0")) {
					tv_medal.setVisibility(View.GONE);
				} else if (postsBean.getCommentList().get(position).getWorkType().equals("1")) {
					tv_medal.setVisibility(View.VISIBLE);
				}

				//影响力等级
				ImageView tv_crown = helper.getView(R.id.tv_crown);
				if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("1")) {
					tv_crown.setImageResource(R.drawable.huangguan1);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("2")) {
					tv_crown.setImageResource(R.drawable.huangguan2);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("3")) {
					tv_crown.setImageResource(R.drawable.huangguan3);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("4")) {
					tv_crown.setImageResource(R.drawable.huangguan4);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("5")) {
					tv_crown.setImageResource(R.drawable.huangguan5);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("6")) {
					tv_crown.setImageResource(R.drawable.huangguan6);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("7")) {
					tv_crown.setImageResource(R.drawable.huangguan7);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("8")) {
					tv_crown.setImageResource(R.drawable.huangguan8);
				} else if (postsBean.getCommentList().get(position).getInfluenceLevel().equals("9")) {
					tv_crown.setImageResource(R.drawable.huangguan9);
				}

			}

		}

	 /**
	  * Handles taps from this screen's views and from the dialogs and picker it opens, because the
	  * share and give-money dialogs receive this activity as their listener. Most actions send
	  * users who are not logged in to LoginActivity first.
	  */
	 @Override
	 public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_comment:
					if (!myApp.isLogin) {// 是否登陆
						openActivity(LoginActivity.class);
					} else {
						// Tapping the input closes the emoji panel and resets its toggle state.
						isShowEmoji = false;
						emojiconMenuContainer.setVisibility(View.GONE);
						}
					break;
				case R.id.tv_comment_commit:
					if (!myApp.isLogin) {// 是否登陆
						openActivity(LoginActivity.class);
					} else {
						isShowEmoji = false;
						emojiconMenuContainer.setVisibility(View.GONE);
						if (isPost) {// 回复
							// text is captured before the empty check; in post mode isReplay
							// decides between "Reply" and "comment".
							text = et_comment.getText().toString();
							if (!TextUtils.isEmpty(et_comment.getText().toString())) {
								if (isReplay) {
									functionCode = "Reply";
								} else {
									functionCode = "comment";
								}
								httpPostsCommentRequest();
								hideKeyboard();
							} else {
								Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
							}
						} else {
							text = et_comment.getText().toString();
							if (!TextUtils.isEmpty(et_comment.getText().toString())) {
								functionCode = "comment";
								// In content mode a launch extra named "follow" routes the comment
								// to the post endpoint; without it the content endpoint is used.
								if (bundle.getString("follow") != null) {
									httpPostsCommentRequest();
								} else {
									httpContentCommentRequest();
								}
								hideKeyboard();
							} else {
								Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
							}
						}
					}
				break;
			case R.id.iv_emoji:
				if (!myApp.isLogin) {
					openActivity(LoginActivity.class);
				} else {
					if (isShowEmoji) {
						emojiconMenuContainer.setVisibility(View.GONE);
					} else {
						emojiconMenuContainer.setVisibility(View.VISIBLE);
					}
					// Flips the flag after setting visibility, so the next tap does the opposite.
					isShowEmoji = isShowEmoji ? false : true;
				}
				break;
			case R.id.dashang_text2:
				// 打赏
				if (!myApp.isLogin) {
					// Both reward buttons block rewarding one's own post, then set functionCode to
					// "Rtyeward" and open the give-money dialog, whose buttons come back here by
					// id.
					openActivity(LoginActivity.class);
				} else {
					if (myApp.getUser_2().memberId.equals(postsBean.getMemberId())) {
						Toast.makeText(getApplicationContext(), "您不能为自己打赏", Toast.LENGTH_SHORT).show();
					} else {
						functionCode = "Rtyeward";
						DialogManager.getInstance().showGiveMoney(this, this);
					}
				}
				break;
			case R.id.like_text2:
				// 点赞
				if (!myApp.isLogin) {
					openActivity(LoginActivity.class);
				} else {
					// The sysflag extra marks a system post, so the like goes to the post
					// endpoint; otherwise it is a content like.
					if (bundle.getString("sysflag") != null) {
						functionCode = "ups";
						httpPostsCommentRequest();
					} else {
						functionCode = "ups";
						httpContentCommentRequest();
					}
				}
				break;
			case R.id.iv_follow:
				if (!myApp.isLogin) {// 是否登陆
					openActivity(LoginActivity.class);
				} else {
					httpRequestFollow();
				}
				break;
			case R.id.dashang_text:
				// 打赏
				if (!myApp.isLogin) {
					openActivity(LoginActivity.class);
				} else {
					if (myApp.getUser_2().memberId.equals(postsBean.getMemberId())) {
						Toast.makeText(getApplicationContext(), "您不能为自己打赏", Toast.LENGTH_SHORT).show();
					} else {
						functionCode = "Rtyeward";
						DialogManager.getInstance().showGiveMoney(this, this);
					}
				}
				break;
			case R.id.like_text:
				// 点赞
				if (!myApp.isLogin) {
					openActivity(LoginActivity.class);
				} else {
					// The post's upsFlag "1" means it is already liked, and no request is sent.
					if (postsBean.getUpsFlag().equals("1")) {
						ToastUtil.showShort(this, "你已点过赞！");
					} else {
						functionCode = "ups";
						httpPostsCommentRequest();
					}
				}
				break;
			case R.id.comment_text:
				// 评论
				if (!myApp.isLogin) {
					openActivity(LoginActivity.class);
				} else {
					openKeyBord();
				}
				break;
			case R.id.twoyuan:
				// Amount buttons only record the amount string in text and mark isMoney; nothing
				// is sent until tv_sure.
				isMoney = true;
				text = "0.5";
				break;
			case R.id.fiveyuan:
				isMoney = true;
				text = "1.0";
				break;
			case R.id.tenyuan:
				isMoney = true;
				text = "3.0";
				break;
			case R.id.tv_sure:
				if (!myApp.isLogin) {
					openActivity(LoginActivity.class);
				} else {
					// Opens the payment screen with the loaded item's id as orderId and the chosen
					// amount, then closes the dialog.
					if (isMoney) {
						Bundle bundle2 = new Bundle();
						bundle2.putString("type", "0");
						bundle2.putString("name", "打赏");
						bundle2.putString("orderId", orderId);
						bundle2.putString("money", text);
						openActivity(PayWayActivity.class, bundle2);
						DialogManager.getInstance().disMissDialog();
					} else {
						Toast.makeText(getApplicationContext(), "请选择打赏金额", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.tv_wechat:
				// Share targets: post mode passes the post's profile URL and origin URL to the
				// share helper, content mode passes the content description and origin URL; a null
				// postsBean is what selects content mode.
				DialogManager.getInstance().disMissDialog();
				if (postsBean != null) {
					mShareUtils.shareWechat(postsBean.getProfileUrl(), postsBean.getOriginUrl());
				} else {
					mShareUtils.shareWechat(content.getDescription(), content.getOriginUrl());
				}
				break;
			case R.id.tv_wechat_circle:
				DialogManager.getInstance().disMissDialog();
				if (postsBean != null) {
					mShareUtils.shareWechatCircle(postsBean.getProfileUrl(), postsBean.getOriginUrl());
				} else {
					mShareUtils.shareWechatCircle(content.getDescription(), content.getOriginUrl());
				}
				break;
			case R.id.tv_qq_friend:
				DialogManager.getInstance().disMissDialog();
				if (postsBean != null) {
					mShareUtils.shareQQFriend(postsBean.getProfileUrl(), postsBean.getOriginUrl());
				} else {
					mShareUtils.shareQQFriend(content.getDescription(), content.getOriginUrl());
				}
				break;
			case R.id.tv_qq_zqone:
				DialogManager.getInstance().disMissDialog();
				if (postsBean != null) {
					mShareUtils.shareQQZqone(postsBean.getProfileUrl(), postsBean.getOriginUrl());
				} else {
					mShareUtils.shareQQZqone(content.getDescription(), content.getOriginUrl());
				}
				break;
			case R.id.tv_sina_weibo:
				if (postsBean != null) {
					mShareUtils.shareWeibo(postsBean.getProfileUrl(), postsBean.getOriginUrl());
				} else {
					mShareUtils.shareWeibo(content.getDescription(), content.getOriginUrl());
				}
				DialogManager.getInstance().disMissDialog();
				break;
			case R.id.tv_jubao:
				DialogManager.getInstance().disMissDialog();
				// Report reasons are shown in a single-choice picker; login is checked only when a
				// reason is confirmed.
				List<String> list = new ArrayList<>();
				list.add("色情低俗");
				list.add("广告骚扰");
				list.add("诱导分享");
				list.add("谣言");
				list.add("政治敏感");
				list.add("非法");
				list.add("侵权");
				list.add("售假");
				list.add("其他");
				PickerUtils.getInstance().showSinglePop(ll_root, list);
				PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
					@Override
					public void onOptionOk(String year, String month, String day, String hour, String min) {
					}

					@Override
					public void onOptionOk(int index) {
						if (!myApp.isLogin) {
							openActivity(LoginActivity.class);
							return;
						}
						Complaint complaint = new Complaint();
						// The chosen index becomes a two-digit type code, e.g. index 0 gives "01"
						// and the ninth reason, index 8, gives "09"; a list longer than nine would
						// yield three characters.
						complaint.setComplaintType("0" + (index + 1));
						// Flag "02" marks a post and "01" marks content; the SYSCOMPLAINT response
						// only shows a success toast.
						if (isPost) {
							complaint.setComplaintFlag("02");
							complaint.setParamId(postsBean.getPostId());
						} else {
							complaint.setComplaintFlag("01");
							complaint.setParamId(content.getContentId());
						}
						complaint.setMemberId(myApp.getUser_2().memberId);

						Request<Complaint> request = new Request<>();
						request.complaint = complaint;
						HttpHelper.generateRequest(MainPostActivity.this, request, "SYSCOMPLAINT", MainPostActivity.this, ConstantsKey.SYSCOMPLAINT);
					}

					@Override
					public void onOptionOk(int key1, int key2, int key3) {
					}
				});
				break; case R.id.ib_right:
				if (bundle.getString("contentId") != null) {
					// Content mode opens one share dialog variant and post mode the other; both
					// route their buttons back to this method.
					DialogManager.getInstance().showShare2(this, this);
				} else {
					DialogManager.getInstance().showShare(this, this);
				}
				break;
			default:
				break;
		}

	}

	 /**
	  * Tapping a post comment row does what the row's reply button does, without opening the
	  * keyboard: only the post author may pick a reply target.
	  */
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!myApp.getUser_2().alias.equals(postsBean.getName())) {
			ToastUtil.showLong(this, "不是帖主，不能回复");
			hideKeyboard();
		} else {
			if (isPost) {
				isReplay = true;
				commentId = commentList.get(position).getCommentId();
				et_comment.setHint("回复@" + postsBean.getCommentList().get(position).getCommentUser() + ": ");
			}
		}
	 }



	 @Override
	 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	 }

	 /**
	  * Removes every space as it is typed or pasted: the text is split on spaces and rejoined,
	  * e.g. "ab c" becomes "abc". setText fires this watcher again, but the second pass finds no
	  * space and stops; the cursor goes back to start, where the change began.
	  */
	 @Override
	 public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().contains(" ")) {
			String[] parts = s.toString().split(" ");
			String withoutSpaces = "";
			for (int i = 0; i < parts.length; i++) {
				withoutSpaces += parts[i];
			}
			et_comment.setText(withoutSpaces);
			et_comment.setSelection(start);
		}
	 }

	 @Override
	 public void afterTextChanged(Editable s) {
		// Deletes newline characters, walking from the end so each removal leaves the indexes
		// still to visit unchanged; the length check repeats because replace shrinks the text,
		// e.g. a, newline, b, newline ends as "ab".
		for (int i = s.length(); i > 0; i--) {
			if (i <= s.length() && s.subSequence(i - 1, i).toString().equals("\n"))
				s.replace(i - 1, i, "");
		}
	 }

	 @Override
	 protected void onNewIntent(Intent intent) {
		 // Weibo delivers its share result through a new intent, so the helper handles it here as
		 // well as in onCreate.
		 super.onNewIntent(intent);
		 // 从第三方回到微博 要调用这个方法
		 mShareUtils.handleWeiboResponse(intent);
	 }

	 /**
	  * Follows or unfollows the post author, sending followAction as the function code; the
	  * FISHINGFOLLOW response then flips the icon and followAction.
	  */
	 private void httpRequestFollow() {
		 Contestant contestant = new Contestant();
		 contestant.setMemberId(myApp.getUser_2().memberId);
		 contestant.setChannel(Constants.Channel);
		 contestant.setDeviceNo(PhoneInfoUtils.getIMEI(this));
		 contestant.setContestantId(postsBean.getMemberId());
		 contestant.setFunctionCode(followAction);

		 Request<Contestant> request = new Request<>();
		 request.contestant = contestant;
		 HttpHelper.generateRequest(this, request, "FISHINGFOLLOW", this, ConstantsKey.FISHINGFOLLOW);
	 }

	/**
	 * Creates the emoji menu with one group built from the library's default emoji data, adds it
	 * to the container bound in setTitle, and registers this activity for emoji clicks and
	 * deletes.
	 */
	private void initEmoji() {
		emojiconMenu = (EaseEmojiconMenu) View.inflate(this, R.layout.ease_layout_emojicon_menu, null);
		if (emojiconGroupList == null) {
			emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
			emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
		}
		((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
		emojiconMenuContainer.addView(emojiconMenu);
		emojiconMenu.setEmojiconMenuListener(this);
	}

	 @Override
	 public void onExpressionClicked(EaseEmojicon emojicon) {
		// Small emoji are appended to the input as image spans; big expressions are refused with a
		// toast.
		if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
			if (emojicon.getEmojiText() != null) {
				et_comment.append(EaseSmileUtils.getSmiledText(this, emojicon.getEmojiText()));
			}
		} else {
			ToastUtil.showLong(this, "对不起，评论不能添加大图");
		}
	 }

	 @Override
	 public void onDeleteImageClicked() {
		// Sends a soft-keyboard DEL key press to the input, so it deletes the character or emoji
		// span before the cursor as the backspace key would; nothing happens on empty text.
		if (!TextUtils.isEmpty(et_comment.getText())) {

			KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			//模拟删除操作回退按钮的返回键.
			et_comment.dispatchKeyEvent(event);
		}
	 }

	//show keyboard
	public void openKeyBord() {
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is open can
		// close it; the input is then focused and the bottom action bar swapped for the comment
		// row.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		//获得焦点
		et_comment.requestFocus();
		rl_low_item.setVisibility(View.GONE);
		ll_et_item.setVisibility(View.VISIBLE);
	}

	//hide keyboard
	private void hideKeyboard() {
		// The keyboard is hidden only when a view has focus and a window token; the bottom action
		// bar and comment row are swapped back either way.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		rl_low_item.setVisibility(View.VISIBLE);
		ll_et_item.setVisibility(View.GONE);
	}
 }
