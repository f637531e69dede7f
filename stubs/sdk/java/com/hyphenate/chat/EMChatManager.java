/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager (not the vendor's code): each account's
 * conversations, kept in this process's memory. Sending a text message stores it in the sender's
 * conversation and an unread copy in each receiver's (the other user, or the group's other members).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private final EMClient client;
	/** 用户名 -> (会话 id -> 会话) */
	private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
	private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	/**
	 * 加载会话到内存：会话本来就在内存中
	 */
	public void loadAllConversations() {
	}

	/**
	 * 当前用户的全部会话（以会话 id 为键）；读取时请对返回的 map 加锁。未登录时为空
	 */
	public Map<String, EMConversation> getAllConversations() {
		String user = client.getCurrentUser();
		if (user == null) {
			return Collections.synchronizedMap(new HashMap<String, EMConversation>());
		}
		return conversationsOf(user);
	}

	/**
	 * 当前用户与 id 的会话；未登录时为 null
	 */
	public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
		String user = client.getCurrentUser();
		if (user == null) {
			return null;
		}
		return conversationOf(user, id, type, createIfNotExists);
	}

	/**
	 * 发送消息，结果通过消息的 setMessageStatusCallback 回调
	 */
	public void sendMessage(EMMessage message) {
		String from = client.getCurrentUser();
		EMCallBack callback = message.getMessageStatusCallback();
		if (from == null) {
			if (callback != null) {
				callback.onError(EMError.USER_NOT_LOGIN, "未登录");
			}
			return;
		}
		message.markSent(from, System.currentTimeMillis());
		EMConversation.EMConversationType type = typeOf(message.getChatType());
		conversationOf(from, message.getTo(), type, true).appendMessage(message);

		List<String> receivers = new ArrayList<String>();
		if (type == EMConversation.EMConversationType.Chat) {
			receivers.add(message.getTo());
		} else {
			EMGroup group = client.groupManager().getGroup(message.getTo());
			if (group != null) {
				receivers.addAll(group.getMembers());
			}
			receivers.remove(from);
		}
		final List<EMMessage> arrived = new ArrayList<EMMessage>();
		for (String receiver : receivers) {
			EMMessage copy = message.receivedCopy();
			// 单聊时收件方的会话 id 是发送方，群聊时是群 id
			String conversationId = type == EMConversation.EMConversationType.Chat ? from : message.getTo();
			conversationOf(receiver, conversationId, type, true).appendMessage(copy);
			if (receiver.equals(client.getCurrentUser())) {
				arrived.add(copy);
			}
		}
		// The status callback fires on the caller's thread before sendMessage returns, and message
		// listeners are posted to the main thread; the Hyphenate SDK instead sends in the
		// background and calls both from its own worker threads, so code that updates views there
		// must switch threads itself.
		if (callback != null) {
			callback.onSuccess();
		}
		if (!arrived.isEmpty()) {
			client.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					for (EMMessageListener listener : messageListeners) {
						listener.onMessageReceived(arrived);
					}
				}
			});
		}
	}

	public void addMessageListener(EMMessageListener listener) {
		if (listener != null && !messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
	}

	public void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
		if (chatType == EMMessage.ChatType.GroupChat) {
			return EMConversation.EMConversationType.GroupChat;
		}
		if (chatType == EMMessage.ChatType.ChatRoom) {
			return EMConversation.EMConversationType.ChatRoom;
		}
		return EMConversation.EMConversationType.Chat;
	}

	private synchronized Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> conversations = store.get(user);
		if (conversations == null) {
			conversations = Collections.synchronizedMap(new HashMap<String, EMConversation>());
			store.put(user, conversations);
		}
		return conversations;
	}

	private EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type,
			boolean create) {
		Map<String, EMConversation> conversations = conversationsOf(user);
		synchronized (conversations) {
			EMConversation conversation = conversations.get(id);
			if (conversation == null && create) {
				conversation = new EMConversation(id, type);
				conversations.put(id, conversation);
			}
			return conversation;
		}
	}
}
