/*
 * Stand-in for the Hyphenate chat SDK's EMClient (not the vendor's code): an in-process chat client.
 * Sign-in accepts any non-empty user name and password. Conversations, text messages and groups are kept
 * in this process's memory, shared by every account that signs in here: a message one account sends is in
 * the other account's conversation when that one signs in. Answers (login callback, connection listeners,
 * message listeners) come on the main thread, after the call has returned, as a network answer would.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

	private static EMClient instance;

	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMGroupManager groupManager = new EMGroupManager(this);
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private volatile String currentUser;
	private Context context;

	private EMClient() {
	}

	public static synchronized EMClient getInstance() {
		if (instance == null) {
			instance = new EMClient();
		}
		return instance;
	}

	/**
	 * 初始化（在 Application 中调用一次）
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 登录：用户名和密码都不为空即登录成功，结果在主线程回调
	 */
	public void login(final String userName, final String password, final EMCallBack callback) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(userName)) {
					callback.onError(EMError.INVALID_USER_NAME, "用户名不能为空");
					return;
				}
				if (TextUtils.isEmpty(password)) {
					callback.onError(EMError.INVALID_PASSWORD, "密码不能为空");
					return;
				}
				currentUser = userName;
				callback.onSuccess();
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
			}
		});
	}

	/**
	 * 退出登录；会话和消息仍留在本进程中，再次登录时可见
	 */
	public void logout(boolean unbindToken) {
		currentUser = null;
	}

	/**
	 * 当前登录的用户名，未登录时为 null
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
