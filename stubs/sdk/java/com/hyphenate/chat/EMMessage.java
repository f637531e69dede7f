/* Stand-in for the Hyphenate chat SDK's EMMessage (not the vendor's code): a text message kept in memory. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private String from;
	private String to;
	/**
	 * The text is a field of the message in this stub, while the SDK keeps it in an
	 * EMTextMessageBody that getBody() returns.
	 */
	private final String text;
	private ChatType chatType = ChatType.Chat;
	private Direct direct = Direct.SEND;
	private long msgTime;
	private boolean unread;
	private EMCallBack messageStatusCallback;

	private EMMessage(String text) {
		this.text = text;
	}

	/**
	 * 创建一条发给 username（单聊为对方用户名，群聊为群 id）的文字消息
	 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		EMMessage message = new EMMessage(content);
		message.to = username;
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/**
	 * 消息文字
	 */
	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Direct direct() {
		return direct;
	}

	public boolean isUnread() {
		return unread;
	}

	void setUnread(boolean unread) {
		this.unread = unread;
	}

	/**
	 * 发送结果回调
	 */
	public void setMessageStatusCallback(EMCallBack callback) {
		this.messageStatusCallback = callback;
	}

	EMCallBack getMessageStatusCallback() {
		return messageStatusCallback;
	}

	void markSent(String from, long time) {
		this.from = from;
		this.msgTime = time;
	}

	/** 收件方保存的副本：方向为接收，未读 */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(text);
		copy.from = from;
		copy.to = to;
		copy.chatType = chatType;
		copy.msgTime = msgTime;
		copy.direct = Direct.RECEIVE;
		copy.unread = true;
		return copy;
	}
}
