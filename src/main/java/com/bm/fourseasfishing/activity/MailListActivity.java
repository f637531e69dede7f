/*
 * Shows the contact list, fetched with a "MEMBERFRIEND" request. Each response entry's "myfriends"
 * array is flattened into friendsList, sorted, and shown through ContactsListAdapter. The search
 * box filters the adapter by alias, and the letter index bar jumps to the first friend whose
 * pinyin starts with the tapped letter. Tapping a friend copies its fields into an easeui Friend
 * and opens ChatActivity; the other entries open the new-friend, group-list and store-group
 * screens. friendsList holds the rows currently shown: filtering overwrites it, while the
 * adapter's copyList keeps the full set so it can be restored.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Friend;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.IndexableView;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailListActivity extends BaseFragmentActivity implements View.OnClickListener, IndexableView.OnLettersUpdateListener, AdapterView.OnItemClickListener {

	private TextView new_friend_text;
	private IndexableView iv_indexView;
	private ListView lv_listView_list;
	private List<Friend> friendsList;
	private ContactsListAdapter adapter;
	private EditText search_friend_edit;
	private ImageView clear;
	private Friend clickedFriend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_mail_list);
		setTitle();
		new_friend_text = (TextView) findViewById(R.id.new_friend_text);
		lv_listView_list = (ListView) findViewById(R.id.lv_listView_list);
		iv_indexView = (IndexableView) findViewById(R.id.iv_indexView);
		iv_indexView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		iv_indexView.setListener(this);
		clear = (ImageView) findViewById(R.id.clear);
		search_friend_edit = (EditText) findViewById(R.id.search_friend_edit);
		//声明三个的textview
		TextView tv_group_chat = (TextView) findViewById(R.id.tv_group_chat);
		TextView tv_store_group = (TextView) findViewById(R.id.tv_store_group);
		TextView fish_team_text = (TextView) findViewById(R.id.fish_team_text);
		String  roleBean = myApp.getUser_2().roleTypeCode;
		new_friend_text.setOnClickListener(this);
		tv_store_group.setOnClickListener(this);
		tv_group_chat.setOnClickListener(this);
		fish_team_text.setOnClickListener(this);

		clear.setOnClickListener(this);
		// Typed text goes to the adapter's filter. Until the friend list has arrived the adapter
		// is null and typing only toggles the clear button.
		search_friend_edit.addTextChangedListener(textWatcher);


		initData();
	}

	//搜索框的监听
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (adapter != null) {
				adapter.getFilter().filter(s);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (TextUtils.isEmpty(search_friend_edit.getText())) {
				clear.setVisibility(View.GONE);
			} else {
				clear.setVisibility(View.VISIBLE);
			}
		}
	};

	public void setTitle() {
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("通讯录");
	}

	/**
	 * friendsList is created before the request goes out so that onResponse can append to it.
	 * beginNum "1" and endNum "200" ask for that range of friends.
	 */
	private void initData() {
		friendsList = new ArrayList<>();
		lv_listView_list.setOnItemClickListener(this);
		Friend friend = new Friend();
		friend.memberId = myApp.getUser_2().memberId;
		friend.channel = Constants.Channel;
		friend.deviceNo = PhoneInfoUtils.getIMEI(this);
		friend.beginNum = "1";
		friend.endNum = "200";
		Request<Friend> request = new Request<>();
		request.friend = friend;
		HttpHelper.generateRequest(this, request, "MEMBERFRIEND", this, ConstantsKey.MEMBERFRIEND);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clear:
				search_friend_edit.setText("");
				break;
			case R.id.new_friend_text:
				openActivity(NewFriendActivity.class);
				break;
			case R.id.tv_store_group:
				// Does nothing without followed shops; otherwise it opens the chat of the first
				// shop's group.
				if (myApp.getUser_2().followShopList == null || myApp.getUser_2().followShopList.isEmpty()) {
					break;
				}
				// getGroupFromServer fetches from the server and may throw HyphenateException, so
				// it runs on a worker thread, which also starts ChatActivity.
				new Thread(new Runnable() {
					public void run() {
						try {
							EMGroup group  = EMClient.getInstance().groupManager().getGroupFromServer(myApp.getUser_2().followShopList.get(0).groupId);
							ArrayList<String> members = (ArrayList<String>) group.getMembers();
							Intent intent = new  Intent(MailListActivity.this, ChatActivity.class);
							Bundle bundle = new Bundle();
							// friendsList is passed as it stands, so while a search filter is
							// active only the matching friends are included.
							bundle.putSerializable("friendList",(Serializable) friendsList);
							bundle.putBoolean("isStoreGroup",true);
							bundle.putStringArrayList("groupNames",members);
							intent.putExtra("chatType", Constants.CHATTYPE_GROUP);
							//将群名称传过去显示到标题
							intent.putExtra("groupName",group.getGroupName());
							intent.putExtra("userId", group.getGroupId());

							intent.putExtras(bundle);
							startActivity(intent);

						} catch (HyphenateException e) {
							Log.e("error", Log.getStackTraceString(e));
						}
					}

				}).start();
				break;
			case R.id.tv_group_chat:
				openActivity(GroupChatListActivity.class);
				break;
			case R.id.fish_team_text:
				// Opens a chat with the fixed id "demo_user" and a Friend whose fields all hold
				// constant values.
				com.hyphenate.easeui.model.Friend easeFriend  = new com.hyphenate.easeui.model.Friend();

				easeFriend.desc = "1111";
				easeFriend.growthValue = "1111";
				easeFriend.hobby ="1111";
				easeFriend.influenceLevel ="1111";
				easeFriend.isMyFriend ="false";
				easeFriend.memberGrade ="1111";
				easeFriend.memberId ="1111";
				easeFriend.mobile ="1111";
				easeFriend.name ="1111";
				easeFriend.profileUrl ="1111";
				easeFriend.sex = "1111";
				easeFriend.workType = "1111";



                // 跳到聊天界面
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "demo_user");
                intent.putExtra("friend", easeFriend);
                startActivity(intent);
				break;
		}
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);
		switch (callBackKey) {
			case ConstantsKey.MEMBERFRIEND:
				try {
					JSONObject json = new JSONObject(response);
					JSONArray friend = json.getJSONArray("friend");
					// Each element of "friend" carries its own "myfriends" array, and all of them
					// are merged into one list. parsePinyin runs per friend because the sort, the
					// index bar and the row headers all read pinyin.
					for (int i = 0; i < friend.length(); i++) {
						Friend myfriend;
						JSONArray friendArray = friend.getJSONObject(i).getJSONArray("myfriends");
						for (int j = 0; j < friendArray.length(); j++) {
							myfriend = gson.fromJson(friendArray.getString(j), Friend.class);
							myfriend.parsePinyin();
							friendsList.add(myfriend);
						}
					}
					// Sorting happens before the adapter is built, so the adapter's copyList
					// captures the full sorted list.
					Collections.sort(friendsList);
					adapter = new ContactsListAdapter(this, friendsList,R.layout.layout_item_choose_city);
					lv_listView_list.setAdapter(adapter);
					break;
				} catch (JSONException e) {
					Log.e("error", Log.getStackTraceString(e));
					break;
				}
			// Key 112 clears followShopList on the user object and closes the screen.
			case 112:
				myApp.getUser_2().followShopList = null;
				finish();
				break;
		}
	}

	@Override
	public void onLetterUpdate(String letter) {
		// A linear scan stops at the first friend whose pinyin starts with the letter. If none
		// matches, the selection stays as it was.
		for (int i = 0; i < friendsList.size(); i++) {
			if (TextUtils.equals(letter, friendsList.get(i).pinyin.charAt(0) + "")) {
				lv_listView_list.setSelection(i);
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//本界面主要是对好友的点击事件。
		clickedFriend = friendsList.get(position);
		com.hyphenate.easeui.model.Friend easeFriend  = new com.hyphenate.easeui.model.Friend();

		easeFriend.desc = clickedFriend.desc;
		easeFriend.alias = clickedFriend.alias;
		easeFriend.growthValue = clickedFriend.growthValue;
		easeFriend.hobby = clickedFriend.hobby;
		easeFriend.influenceLevel = clickedFriend.influenceLevel;
		easeFriend.isMyFriend = clickedFriend.isMyFriend;
		easeFriend.memberGrade = clickedFriend.memberGrade;
		easeFriend.memberId = clickedFriend.memberId;
		easeFriend.mobile = clickedFriend.mobile;
		easeFriend.name = clickedFriend.name;
		easeFriend.profileUrl = clickedFriend.profileUrl;
		easeFriend.sex = clickedFriend.sex;
		easeFriend.workType = clickedFriend.workType;



		// 跳到聊天界面
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", clickedFriend.mobile);
		intent.putExtra("friend", easeFriend);
		startActivity(intent);
	}

	class ContactsListAdapter extends BaseCommonAdapter<Friend> {
		/**
		 * The full, unfiltered friend list. It is filled in the constructor and refilled by
		 * notifyDataSetChanged, except when a filter triggered that refresh.
		 */
		List<Friend> copyList = new ArrayList<>();
		public ContactsListAdapter(Context context, List<Friend> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
			copyList.addAll(friendsList);
		}

		@Override
		public void convert(ViewHolder helper, Friend item, int position) {
			View cb_box = helper.getView(R.id.cb_box);
			cb_box.setVisibility(View.GONE);
			String currentLetter = item.pinyin.charAt(0) + "";
			// A letter header shows on the first row and wherever the first pinyin letter changes.
			// For example, pinyin "li", "liu", "ma" gives L, no header, M.
			if (position > 0) {
				Friend privioutFriend = friendsList.get(position - 1);
				String privioutLetter = privioutFriend.pinyin.charAt(0) + "";
				if (currentLetter.equals(privioutLetter)) {
					helper.getView(R.id.tv_index).setVisibility(View.GONE);
				} else {
					helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
					helper.setText(R.id.tv_index, currentLetter);
				}
			} else {
				helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_index, currentLetter);
			}
			ImageView riv_round = (ImageView) helper.getView(R.id.riv_round);
			Glide.with(MailListActivity.this).load(item.profileUrl).into(riv_round);
			helper.setText(R.id.tv_name, item.alias);
		}


		private MyFilter myFilter;
		private boolean notiyfyByFilter;
		public Filter getFilter() {
			if (myFilter == null) {
				// The filter is created lazily and keeps the copyList object itself, so later
				// refills of copyList reach it.
				myFilter = new MyFilter(copyList);
			}
			return myFilter;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Without this guard a filter-driven refresh would overwrite copyList with only the
			// filtered rows, losing the full list.
			if (!notiyfyByFilter) {
				copyList.clear();
				copyList.addAll(friendsList);
			}
		}
		protected class MyFilter extends Filter {
			List<Friend> mOriginalList = null;

			public MyFilter(List<Friend> myList) {
				this.mOriginalList = myList;
			}

			@Override
			protected synchronized FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				if (mOriginalList == null) {
					mOriginalList = new ArrayList<>();
				}

				// An empty or null prefix restores the full list from copyList.
				if (prefix == null || prefix.length() == 0) {
					results.values = copyList;
					results.count = copyList.size();
				} else {
					String prefixString = prefix.toString();
					final int  count = mOriginalList.size();
					final ArrayList<Friend> newValues = new ArrayList<Friend>();
					for (int i = 0; i < count; i++) {
						final Friend  user = mOriginalList.get(i);
						final String username = user.alias;
						// Matching is case-sensitive. A friend matches when the alias, or any
						// space-separated word in it, starts with the prefix; "Wa" matches both
						// "Wang Lei" and "Lei Wang".
						if (username.startsWith(prefixString)) {
							newValues.add(user);
						} else {
							final String[] words = username.split(" ");
							final int wordCount = words.length;

							// Start at index 0, in case valueText starts with
							// space(s)
							for (int k = 0; k < wordCount; k++) {
								if (words[k].startsWith(prefixString)) {
									newValues.add(user);
									break;
								}
							}
						}
					}

					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@Override
			protected synchronized void publishResults(CharSequence constraint,
													   FilterResults results) {
				// friendsList is replaced in place because convert and onItemClick read it by
				// position. When nothing matches, notifyDataSetInvalidated is used, which leaves
				// copyList untouched.
				friendsList.clear();
				friendsList.addAll((List<Friend>) results.values);
				if (results.count > 0) {
					// The flag is set only around this call, so notifyDataSetChanged skips
					// refilling copyList from the filtered friendsList.
					notiyfyByFilter = true;
					notifyDataSetChanged();
					notiyfyByFilter = false;
				} else {
					notifyDataSetInvalidated();
				}

			}

		}
	}
}
