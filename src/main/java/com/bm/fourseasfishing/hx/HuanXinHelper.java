/*
 * Wraps the Hyphenate EMClient in a lazily created singleton. init starts the client and registers
 * a connection listener and a message listener. Each listener forwards to whichever callback field
 * is set when the event arrives. The callbacks are plain fields, so setting one replaces the
 * previous one, and setting null stops the forwarding.
 */
package com.bm.fourseasfishing.hx;

import android.content.Context;

import com.bm.fourseasfishing.inter.HuanXinNotLoginListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 环信帮助类：初始化聊天客户端，连接断开时通知 HuanXinNotLoginListener，收到新消息时通知 ConversationListener 刷新会话列表
 */
public class HuanXinHelper {

	private static HuanXinHelper instance;

	private HuanXinNotLoginListener huanXinDisconnectedListener;
	private ConversationListener conversationListener;

	/**
	 * 会话有变化（收到新消息）时回调
	 */
	public interface ConversationListener {
		void onUpdate();
	}

	private HuanXinHelper() {
	}

	public static synchronized HuanXinHelper getInstance() {
		if (instance == null) {
			instance = new HuanXinHelper();
		}
		return instance;
	}

	/**
	 * 初始化环信，在 Application 中调用
	 */
	public void init(Context context) {
		EMClient.getInstance().init(context);
		EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected(int error) {
				// Only disconnection is forwarded; the error code is not passed on, and
				// onConnected does nothing.
				if (huanXinDisconnectedListener != null) {
					huanXinDisconnectedListener.onDisconnected();
				}
			}
		});
		EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// The messages themselves are not passed on; the listener only learns that
				// something arrived.
				if (conversationListener != null) {
					conversationListener.onUpdate();
				}
			}
		});
	}

	/**
	 * 设置环信连接断开（即时通讯不可用）的监听
	 */
	public void setHuanXinDisconnectedListener(HuanXinNotLoginListener listener) {
		huanXinDisconnectedListener = listener;
	}

	/**
	 * 设置会话列表刷新的监听
	 */
	public void setConversationListener(ConversationListener listener) {
		conversationListener = listener;
	}
}
