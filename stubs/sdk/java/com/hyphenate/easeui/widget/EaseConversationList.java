/*
 * Stand-in for the EaseUI library's EaseConversationList as the app customised it (not the vendor's code):
 * a list of conversations, one row each with the other side's name (the friend whose mobile is the
 * conversation's user name, or the group's name), the unread count, the last message and its time.
 * Rows are built in code.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationList extends ListView {

	private List<EMConversation> conversations;
	private List<Friend> friends;
	private ConversationAdapter adapter;

	public EaseConversationList(Context context) {
		super(context);
	}

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示这些会话；friends 用来把用户名（手机号）显示成好友的名字。列表按传入的 list 显示，改了 list 后调用 refresh()
	 */
	public void init(List<EMConversation> conversationList, List<Friend> friendList) {
		conversations = conversationList;
		friends = friendList;
		adapter = new ConversationAdapter();
		setAdapter(adapter);
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private String nameOf(EMConversation conversation) {
		String userName = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(userName);
			return group != null ? group.getGroupName() : userName;
		}
		if (friends != null) {
			for (Friend friend : friends) {
				if (userName.equals(friend.mobile)) {
					return !TextUtils.isEmpty(friend.alias) ? friend.alias
							: !TextUtils.isEmpty(friend.name) ? friend.name : userName;
				}
			}
		}
		return userName;
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations == null ? 0 : conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			TextView name;
			TextView message;
			if (convertView == null) {
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
						getResources().getDisplayMetrics());
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				row.setPadding(padding, padding, padding, padding);
				name = new TextView(getContext());
				name.setTextColor(Color.BLACK);
				name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				message = new TextView(getContext());
				message.setTextColor(Color.GRAY);
				message.setSingleLine(true);
				row.addView(name);
				row.addView(message);
			} else {
				row = (LinearLayout) convertView;
				name = (TextView) row.getChildAt(0);
				message = (TextView) row.getChildAt(1);
			}

			EMConversation conversation = conversations.get(position);
			int unread = conversation.getUnreadMsgCount();
			// The unread count is appended to the name in this row, while the EaseUI conversation
			// row shows it in a separate badge, beside an avatar and a separate time field.
			name.setText(unread > 0 ? nameOf(conversation) + "（" + unread + "条未读）" : nameOf(conversation));
			EMMessage last = conversation.getLastMessage();
			if (last != null) {
				String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime()));
				message.setText(EaseSmileUtils.getSmiledText(getContext(), time + "  " + last.getText()));
			} else {
				message.setText("");
			}
			return row;
		}
	}
}
