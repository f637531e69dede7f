/*
 * Hosts an EaseChatFragment for one conversation. The conversation is a group chat when chatType
 * equals Constants.CHATTYPE_GROUP; otherwise it is a one-to-one chat with a Friend or with the
 * support account. onCreate reads flags and the peer id from the intent extras, adds nickname and
 * portrait keys to that bundle, and hands it to the fragment. It then sets the title and requests
 * the member's friend list. onResponse turns that list into friendList and an EaseGroup member
 * list, which the right title button forwards to ChatDetailActivity together with the flags.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.EaseGroup;
import com.bm.fourseasfishing.model.EasegroupList;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	public static ChatActivity activityInstance;
	private EaseChatFragment chatFragment;
	// 对方用户ID
	String toChatUsername;
	private boolean isFromGroupList;
	private boolean isStoreGroup;
	private boolean isToChatService;
	private int chatType;
	private EaseGroup easeGroup;
	private String groupName;
	private ArrayList<String> groupNames;
	private List<Friend> friendList;
	private Friend friend;
	private boolean isGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_chat);
		activityInstance = this;
		Log.e("-------", "--------");
		// getExtras() is dereferenced directly, so the activity must be started with extras or
		// this line throws.
		isFromGroupList = getIntent().getExtras().getBoolean("isFromGroupList", false);
		isStoreGroup = getIntent().getExtras().getBoolean("isStoreGroup", false);
		isToChatService = getIntent().getBooleanExtra("to_chat_service", false);
		// With the -1 default, any launch without chatType takes the one-to-one branch below.
		chatType = getIntent().getIntExtra("chatType", -1);
		if (Constants.CHATTYPE_GROUP == chatType) {
			isGroup = true;
			// Group chats always mark isFromGroupList, so ChatActivity later passes groupId and
			// easeGroup to the detail screen.
			isFromGroupList = true;
			groupName = getIntent().getStringExtra("groupName");
			groupNames = getIntent().getExtras().getStringArrayList("groupNames");
			if (isStoreGroup) {
				isFromGroupList = true;
			} else {
				// This easeGroup is later replaced in onResponse when the friend list arrives.
				easeGroup = (EaseGroup) getIntent().getExtras().getSerializable("easeGroup");
			}
		} else {
			isGroup = false;
			// friend must be present for one-to-one chats that are not service chats, because
			// setTitle reads its alias and name.
			friend = (Friend) getIntent().getExtras().getSerializable("friend");

		}
		// 传入参数
		Bundle args = getIntent().getExtras();
		if (isToChatService) {
			// Service chats override userId, so the fragment and toChatUsername both use
			// support_agent regardless of the extras.
			args.putString("userId", "support_agent");
			toChatUsername = "support_agent";
		} else {
			toChatUsername = getIntent().getExtras().getString("userId");
		}
		chatFragment = new EaseChatFragment();
		// 发送者的头像昵称
		if (friend != null && TextUtils.equals("知渔宝", friend.alias)) {
			args.putString("myNickName", friend.alias);
		} else {
			Log.e("----------------",
					myApp.getUser_2().alias + "------------------------" + myApp.getUser_2().name);
			args.putString("myNickName", myApp.getUser_2().alias);
			args.putString("myPortraitUrl", myApp.getUser_2().profileUrl);
		}
		chatFragment.setArguments(args);
		// The fragment is attached before the title is set and the friend request is sent.
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		setTitle();
		initData();
	}

	/**
	 * 获取好友列表
	 */
	private void initData() {
		friendList = new ArrayList<Friend>();
		Friend friend = new Friend();
		friend.memberId = myApp.getUser_2().memberId;
		friend.channel = Constants.Channel;
		friend.deviceNo = PhoneInfoUtils.getIMEI(this);
		// Requests friends numbered 1 through 200; anything beyond 200 is not loaded.
		friend.beginNum = "1";
		friend.endNum = "200";
		Request<Friend> request = new Request<Friend>();
		request.friend = friend;
		HttpHelper.generateRequest(this, request, "MEMBERFRIEND", this, ConstantsKey.MEMBERFRIEND);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		switch (callBackKey) {
		case ConstantsKey.MEMBERFRIEND:
			try {
				// Rebuilt on every friend-list reply, with its id set to toChatUsername, replacing
				// any group read from the intent.
				easeGroup = new EaseGroup();
				easeGroup.easegroupId = toChatUsername;
				List<EasegroupList> easegroupList = new ArrayList<>();
				easeGroup.easegroupList = easegroupList;
				JSONObject object = new JSONObject(response);
				JSONArray friend = object.getJSONArray("friend");
				// Each entry of the friend array holds a myfriends array. Every friend in it
				// becomes both an EasegroupList member (mobile stored as userName) and an entry in
				// friendList. For example, entries with 3 and 2 friends give 5 members.
				for (int i = 0; i < friend.length(); i++) {
					JSONArray myfriends = friend.getJSONObject(i).getJSONArray("myfriends");
					for (int j = 0; j < myfriends.length(); j++) {
						Friend f = gson.fromJson(myfriends.getString(j), Friend.class);
						EasegroupList ease = new EasegroupList();
						ease.memberId = f.memberId;
						ease.name = f.name;
						ease.profileUrl = f.profileUrl;
						ease.userName = f.mobile;
						ease.alias = f.alias;
						easegroupList.add(ease);
						friendList.add(f);
					}
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			break;

		default:
			break;
		}
	}

	private void setTitle() {
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		if (Constants.CHATTYPE_GROUP == chatType) {
			if (isStoreGroup) {
				// A store group is titled with the first followed shop's name; an empty
				// followShopList throws here.
				findTextViewById(R.id.tv_center).setText(myApp.getUser_2().followShopList.get(0).shopName);
			} else {// 检查当前群组类型
				if (getIntent().getExtras().getBoolean("isFromService", false)) {
					findTextViewById(R.id.tv_center).setText("联系客服");
				} else {
					findTextViewById(R.id.tv_center).setText(groupName);
				}
			}
		} else {
			if (isToChatService) {
				findTextViewById(R.id.tv_center).setText("客服");
			} else {
				// Shows the alias, falling back to the name when the alias is null or empty.
				findTextViewById(R.id.tv_center).setText(TextUtils.isEmpty(friend.alias) ? friend.name : friend.alias);
			}
		}
		findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
		ib_right.setImageResource(R.drawable.yonghu);
		ib_right.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// Reuses this screen when the new intent targets the same userId. Otherwise it finishes
		// and relaunches with the new intent, so only one chat screen stays open.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		chatFragment.onBackPressed();
		// After the fragment handles back, MainActivity is started when this is the only activity
		// in its task.
		if (EasyUtils.isSingleActivity(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_right:
			// 跳转群详情
			Bundle bundle = new Bundle();
			// groupId and easeGroup are only passed for group-list chats; the remaining keys are
			// always passed.
			if (isFromGroupList) {
				bundle.putBoolean("isFromGroupList", true);
				bundle.putString("groupId", toChatUsername);
				bundle.putSerializable("easeGroup", easeGroup);

			}
			bundle.putBoolean("isStoreGroup", isStoreGroup);
			bundle.putBoolean("isGroup", isGroup);
			// friendList is the ArrayList created in initData, so the cast to Serializable holds.
			bundle.putSerializable("friendList", (Serializable) friendList);
			bundle.putStringArrayList("groupNames", groupNames);
			bundle.putSerializable("friend", friend);
			openActivity(ChatDetailActivity.class, bundle);
			break;
		default:
			break;
		}
	}

}
