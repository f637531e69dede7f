/*
 * Shows the signed-in user's chat conversations, keeping only group chats, the "admin" account and
 * chats whose name matches a friend's mobile from the server. On resume, or when the fragment is
 * shown again, updateConversationList requests up to 200 friends. onResponse then reloads the
 * local conversations newest first, parses the friends into friendList, filters them into conList
 * and hands both lists to the list view. conversationList holds every non-empty conversation,
 * while conList is the filtered subset the view shows and that item clicks index into. Tapping an
 * item opens ChatActivity; for a group chat the members are first fetched on a worker thread.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ChatActivity;
import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.activity.MailListActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.hx.HuanXinHelper;
import com.bm.fourseasfishing.inter.OnMessageReceiverListener;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息Fragment
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,
		OnMessageReceiverListener, HuanXinHelper.ConversationListener {

	/**
	 * Message code for a full reload of conversationList; codes 0 and 1 are posted by
	 * connectionListener.
	 */
	private static final int MSG_REFRESH = 2;
	protected boolean isConflict;
	/**
	 * Connection callbacks are forwarded to handler instead of acting directly; removal or login
	 * on another device only sets isConflict, which onSaveInstanceState later persists.
	 */
	protected EMConnectionListener connectionListener = new EMConnectionListener() {
		@Override
		public void onDisconnected(int error) {
			if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
				isConflict = true;
			} else {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onConnected() {
			handler.sendEmptyMessage(1);
		}
	};
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the fragment. The MSG_REFRESH case replaces conversationList with a fresh sorted load but
	 * does not rebuild conList.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onConnectionDisconnected();
				break;
			case 1:
				onConnectionConnected();
				break;
			case MSG_REFRESH:
				conversationList.clear();
				conversationList.addAll(loadConversationList());
				conversationListView.refresh();
				break;
			default:
				break;
			}

		}
	};
	protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private EaseConversationList conversationListView;
	/**
	 * Filtered subset of conversationList that the list view displays; click positions index into
	 * this list.
	 */
	private List<EMConversation> conList;
	private List<Friend> friendList;
	/**
	 * Friend handed to ChatActivity; it is assigned during item clicks and keeps its value between
	 * clicks.
	 */
	private Friend chatFriend;

	@Override
	public void setTitleData() {
		// With no logged-in user only the login screen is opened, so friendList and conList are
		// not created and no listeners are registered.
		if(application.getUser_2() == null){
			openActivity(LoginActivity.class);
		}else{
		
		// Registers this fragment for onUpdate callbacks from HuanXinHelper.
		HuanXinHelper.getInstance().setConversationListener(this);
		initTitleData();
		RelativeLayout rl_top=mActivity.findRelativeLayoutById(R.id.rl_top);
		rl_top.setBackgroundColor(Color.parseColor("#ff581d"));
		friendList=new ArrayList<Friend>();
		conList=new ArrayList<EMConversation>();
		mActivity.findTextViewById(R.id.tv_center).setText("消息中心");
		ImageButton ib_right = mActivity.findImageButtonById(R.id.ib_right);
		ib_right.setVisibility(View.VISIBLE);
		ib_right.setImageResource(R.drawable.yonghu);
		ib_right.setOnClickListener(this);
		mActivity.findImageButtonById(R.id.ib_left).setVisibility(View.INVISIBLE);
		// 监听消息
		MainActivity activity = (MainActivity) getActivity();
		activity.setMessageListener(this);
		}
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 账号冲突后恢复时不再初始化
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_center,
				container, false);
		conversationListView = (EaseConversationList) view
				.findViewById(R.id.list);
		conversationListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes conList, the list given to the view in onResponse, not
						// conversationList.
						EMConversation conversation = conList.get(position);
						conversation.markAllMessagesAsRead();
						final String username = conversation.getUserName();
						if (username.equals(EMClient.getInstance()
								.getCurrentUser())) {
							Toast.makeText(getActivity(),
									R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG)
									.show();
						} else {
							Intent intent1 = new Intent(getActivity(),
									ChatActivity.class);
							// The last friend whose mobile equals the conversation name is used.
							// If none matches, chatFriend keeps whatever value it held before.
							for (int i = 0; i < friendList.size(); i++) {
								if (username.equals(friendList.get(i).mobile)){
									chatFriend=friendList.get(i);
								}
							}
							if (conversation.isGroup()) {
								if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
									// it's chat room
									intent1.putExtra("chatType", Constants.CHATTYPE_CHATROOM);
								} else {
									intent1.putExtra("chatType", Constants.CHATTYPE_GROUP);
									// it is group chat
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												// getGroupFromServer is a network call, which is why
												// it runs on this new thread. On HyphenateException,
												// the toast is posted back through runOnUiThread.
												EMGroup emGroup = EMClient
														.getInstance()
														.groupManager()
														.getGroupFromServer(
																username);
												ArrayList<String> members = (ArrayList<String>) emGroup
														.getMembers();
												Intent i = new Intent(
														getActivity(),
														ChatActivity.class);
												// The group is flagged as the store group when its
												// id equals the groupId of the first followed shop.
												if (username
														.equals(application.getUser_2().followShopList
																.get(0).groupId)) {
													i.putExtra("isStoreGroup",
															true);
												} else {
													i.putExtra("isStoreGroup",
															false);
												}
												i.putExtra("chatType", Constants.CHATTYPE_GROUP);
												i.putExtra("groupNames",
														members);
												i.putExtra("groupName",
														emGroup.getGroupName());
												i.putExtra("userId", username);
												i.putExtra("friend",chatFriend);
												i.putExtra("myPortraitUrl",
														application.getUser_2().profileUrl);
												i.putExtra("myNickName",
														application.getUser_2().alias);

												i.putExtra("friendList",
														(Serializable) friendList);

												startActivity(i);
											} catch (HyphenateException e) {
												Log.e("waj",  Log.getStackTraceString(e));
												mActivity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														ToastUtil.showLong(mActivity, "获取群组信息失败");
													}
												});
											}
										}
									}).start();
								}
							} else {
								// it's single chat
								if ("admin".equals(username)) {
									// The "admin" conversation gets a new Friend with a fixed
									// alias, replacing any friend-list match found above.
									chatFriend= new Friend();
									chatFriend.alias = "知渔宝";
								}
								intent1.putExtra("userId", username);
								intent1.putExtra("friend", chatFriend);
								intent1.putExtra("myPortraitUrl", application.getUser_2().profileUrl);
								intent1.putExtra("myNickName", application.getUser_2().alias);
								intent1.putExtra("friendList",
										(Serializable) friendList);
								startActivity(intent1);
							}
						}

					}
				});
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// A toast is shown when the user follows no shop or the first followed shop's id is "*";
		// otherwise the contact list opens.
		if (application.getUser_2().followShopList==null || application.getUser_2().followShopList.size() == 0 || application.getUser_2().followShopList.get(0).shopId.equals("*")) {
			ToastUtil.showLong(mActivity, "您没有关注店铺，请先关注店铺");
		} else {
			if (application.getUser_2().followShopList.size() > 0) {
				openActivity(MailListActivity.class);
			}
		}

	}
	/**
	 * Expects a logged-in user. It adds connectionListener and asks for friend entries 1 to 200,
	 * and the reply comes back to onResponse under ConstantsKey.MEMBERFRIEND.
	 */
	public void updateConversationList() {
		EMClient.getInstance().addConnectionListener(connectionListener);
		Friend friend = new Friend();
		friend.memberId = application.getUser_2().memberId;
		friend.channel = Constants.Channel;
		friend.deviceNo = PhoneInfoUtils.getIMEI(mActivity);
		friend.beginNum = "1";
		friend.endNum = "200";
		Request<Friend> request = new Request<>();
		request.friend = friend;
		HttpHelper.generateRequest(mActivity, request, "MEMBERFRIEND", this, ConstantsKey.MEMBERFRIEND);
	}
	@Override
	public void onResponse(String data, int callBackKey) {
		super.onResponse(data, callBackKey);
		switch (callBackKey) {
			case ConstantsKey.MEMBERFRIEND:
				try {
					// All three lists are emptied before refilling, so repeated responses do not
					// pile up entries.
					if(conList!=null&&conList.size()>0){
						conList.clear();
					}
					if(conversationList!=null&&conversationList.size()>0){
						conversationList.clear();
					}
					if(friendList!=null&&friendList.size()>0){
						friendList.clear();
					}
					conversationList.addAll(loadConversationList());
					JSONObject object = new JSONObject(data);
					// Expected shape is {"friend":[{"myfriends":[...]}, ...]}. Each myfriends
					// element is read as a string and decoded by gson into a Friend, and all
					// groups are flattened into one friendList.
					JSONArray friends = object.getJSONArray("friend");
					for (int i = 0; i < friends.length(); i++) {
						JSONArray myfriends = friends.getJSONObject(i)
								.getJSONArray("myfriends");
						for (int j = 0; j < myfriends.length(); j++) {
							Friend friend = gson.fromJson(
									myfriends.getString(j), Friend.class);
							friendList.add(friend);
						}
					}
					// conList can only be rebuilt after friendList is filled, because the filter
					// matches conversation names against friend mobiles.
					rebuildConList();
					conversationListView.init(conList,friendList);
					conversationListView.refresh();

				} catch (JSONException e) {
					// A malformed reply is only logged; conversationList has already been
					// reloaded, but conList stays empty and the view is not re-initialised.
					Log.e("waj",  Log.getStackTraceString(e));
				}
			default:
				break;
		}
	}

	protected List<EMConversation> loadConversationList() {
		// 获取所有会话，包括陌生人
		Map<String, EMConversation> conversions = EMClient.getInstance().chatManager()
				.getAllConversations();

		// 过滤掉messages size为0的conversation
		// 保证Conversation在Sort过程中最后一条消息的时间不变
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversions) {
			for (EMConversation conversation : conversions.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is only logged, and the list is still returned in whatever order it
		// holds.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			Log.e("waj",  Log.getStackTraceString(e));
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}
	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						// Sorts in descending order: with con1 at time 100 and con2 at 200 this
						// returns 1, so the 200 conversation comes first. Equal times return 0 and
						// keep their relative order, since Collections.sort is stable.
						if (con1.first.longValue() == con2.first.longValue()) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}
	public void refresh() {
		// Posts nothing while a refresh is already queued, so a burst of calls collapses into one
		// reload.
		if (!handler.hasMessages(MSG_REFRESH)) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}
	/**
	 * 连接到服务器
	 */
	private void onConnectionConnected() {
	}

	/**
	 * 连接断开
	 */
	protected void onConnectionDisconnected() {
	}
	@Override
	public void onResume() {
		super.onResume();
		// With no followed shop the filtered list is emptied instead of fetching friends; the
		// queued refresh below runs either way.
		if (application.getUser_2() != null) {
			if (application.getUser_2().followShopList != null && application.getUser_2().followShopList.size() > 0) {
				updateConversationList();
			} else {
				conList.clear();
			}
		}
			refresh();
		}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Same reload as onResume when the fragment becomes visible again, but without posting a
		// refresh.
		if (!hidden && application.getUser_2() != null) {
			if (application.getUser_2().followShopList != null && application.getUser_2().followShopList.size() > 0) {
				updateConversationList();
			} else {
				conList.clear();
			}
		}
	}

	@Override
	public void onMessageReceiver() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with addConnectionListener in updateConversationList.
		EMClient.getInstance().removeConnectionListener(connectionListener);

	}

	@Override
	public void onUpdate() {
		// Rebuilds conversationList and refilters conList against the current friend list.
		conversationList.clear();
		conversationList.addAll(loadConversationList());
		rebuildConList();
		conversationListView.refresh();

	}

	/**
	 * Leaves conList unchanged when there is no user or no followed shop. Group conversations
	 * always pass. A single chat passes when its name is "admin" or equals a friend's mobile, and
	 * it is added once per match, so two friends sharing one mobile add that conversation twice.
	 */
	private void rebuildConList() {
		if (conList == null || application.getUser_2() == null
				|| application.getUser_2().followShopList == null
				|| application.getUser_2().followShopList.size() == 0) {
			return;
		}
		conList.clear();
		for (int i = 0; i < conversationList.size(); i++) {
			EMConversation eMConversation = conversationList.get(i);
			if(!eMConversation.isGroup()){
				String username = eMConversation.getUserName();
				if("admin".equals(username)){
					conList.add(eMConversation);
				}
				for (int j = 0; j < friendList.size(); j++) {
					if(username.equals(friendList.get(j).mobile)){
						conList.add(eMConversation);
					}
				}
			}else{
				conList.add(eMConversation);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a true flag is written; onActivityCreated reads it back with false as the default.
		if(isConflict){
			outState.putBoolean("isConflict", true);
		}
	}

}
