/*
 * Stand-in for the EaseUI library's EaseChatFragment (not the vendor's code): the chat screen, built in
 * code: the conversation's text messages, an input field, an emoji button that opens the emoji menu
 * (EaseEmojiconMenu) and a send button, sending through the chat client. Arguments: userId (the other user, or the group id), chatType (1 single, 2 group, 3 chat room;
 * single when missing), myNickName, friend (Friend) and friendList (List<Friend>) for the names shown.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only text messages can be sent or shown on this screen, unlike the EaseUI chat screen, which
 * also handles pictures, voice, files, location and other message types.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

	private String toChatUsername;
	private int chatType;
	private String myNickName;
	private Friend friend;
	private List<Friend> friendList;

	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	private ListView messageList;
	private EditText input;

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
		chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
		myNickName = args.getString("myNickName");
		friend = (Friend) args.getSerializable("friend");
		friendList = (List<Friend>) args.getSerializable("friendList");

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);

		messageList = new ListView(getActivity());
		messageList.setDivider(null);
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		adapter = new MessageAdapter();
		messageList.setAdapter(adapter);
		root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		// 表情菜单：点表情按钮时显示在输入栏上方，点一个表情把它插入输入框
		final EaseEmojiconMenu emojiconMenu = new EaseEmojiconMenu(getActivity());
		emojiconMenu.init(Collections.singletonList(new EaseEmojiconGroupEntity(0,
				Arrays.asList(EaseDefaultEmojiconDatas.getData()))));
		emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
			@Override
			public void onExpressionClicked(EaseEmojicon emojicon) {
				input.getText().replace(Math.max(input.getSelectionStart(), 0), Math.max(input.getSelectionEnd(), 0),
						emojicon.getEmojiText());
			}

			@Override
			public void onDeleteImageClicked() {
				int end = Math.max(input.getSelectionStart(), 0);
				if (end > 0) {
					String text = input.getText().toString();
					input.getText().delete(text.offsetByCodePoints(end, -1), end);
				}
			}
		});
		emojiconMenu.setVisibility(View.GONE);
		root.addView(emojiconMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout bar = new LinearLayout(getActivity());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button face = new Button(getActivity());
		face.setText("表情");
		face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiconMenu.setVisibility(emojiconMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		bar.addView(face, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		input = new EditText(getActivity());
		input.setHint("请输入消息");
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTextMessage(input.getText().toString());
			}
		});
		bar.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		EMClient.getInstance().chatManager().addMessageListener(this);
		refreshMessages();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	/**
	 * 返回键：关闭聊天界面
	 */
	public void onBackPressed() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onMessageReceived(List<EMMessage> received) {
		refreshMessages();
	}

	private EMConversation.EMConversationType conversationType() {
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			return EMConversation.EMConversationType.GroupChat;
		}
		if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			return EMConversation.EMConversationType.ChatRoom;
		}
		return EMConversation.EMConversationType.Chat;
	}

	private void refreshMessages() {
		messages.clear();
		EMConversation conversation = EMClient.getInstance().chatManager()
				.getConversation(toChatUsername, conversationType(), false);
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			messages.addAll(conversation.getAllMessages());
		}
		adapter.notifyDataSetChanged();
		if (!messages.isEmpty()) {
			messageList.setSelection(messages.size() - 1);
		}
	}

	private void sendTextMessage(String content) {
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				input.setText("");
			}

			@Override
			public void onError(int code, String error) {
				Toast.makeText(getActivity(), "发送失败：" + error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		EMClient.getInstance().chatManager().sendMessage(message);
		refreshMessages();
	}

	/** 消息发送者显示的名字 */
	private String nameOf(EMMessage message) {
		if (message.direct() == EMMessage.Direct.SEND) {
			return TextUtils.isEmpty(myNickName) ? "我" : myNickName;
		}
		String from = message.getFrom();
		if (chatType == EaseConstant.CHATTYPE_SINGLE && friend != null) {
			return displayName(friend, from);
		}
		if (friendList != null) {
			for (Friend f : friendList) {
				if (from.equals(f.mobile)) {
					return displayName(f, from);
				}
			}
		}
		return from;
	}

	private static String displayName(Friend f, String fallback) {
		if (!TextUtils.isEmpty(f.alias)) {
			return f.alias;
		}
		return TextUtils.isEmpty(f.name) ? fallback : f.name;
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			TextView head;
			TextView text;
			if (convertView == null) {
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
						getResources().getDisplayMetrics());
				row = new LinearLayout(getActivity());
				row.setOrientation(LinearLayout.VERTICAL);
				row.setPadding(padding, padding, padding, padding);
				head = new TextView(getActivity());
				head.setTextColor(Color.GRAY);
				head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				text = new TextView(getActivity());
				text.setTextColor(Color.BLACK);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				row.addView(head);
				row.addView(text);
			} else {
				row = (LinearLayout) convertView;
				head = (TextView) row.getChildAt(0);
				text = (TextView) row.getChildAt(1);
			}
			EMMessage message = messages.get(position);
			// 自己发的消息靠右，收到的靠左
			row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
			String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime()));
			head.setText(nameOf(message) + "  " + time);
			text.setText(EaseSmileUtils.getSmiledText(getActivity(), message.getText()));
			return row;
		}
	}
}
