/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager (not the vendor's code): groups created in this
 * process. A group the app's backend made (serviceAddMembers) has the members it gave; any other group id
 * the app got from its backend (a shop's group) is known here from the first time it is asked for, and
 * each account that asks for it becomes a member. The blocking calls answer at once.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {

	public enum EMGroupStyle {
		/** 私有群，群成员可以邀请人加入 */
		EMGroupStylePrivateMemberCanInvite
	}

	public static class EMGroupOptions {
		/** 群成员上限（含群主） */
		public int maxUsers = 200;
		public EMGroupStyle style;
	}

	private final EMClient client;
	private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();
	/** 只凭 id 知道的群（店铺群）：问到它的账号都算成员 */
	private final Set<String> openGroups = new HashSet<String>();
	private int nextId = 1;

	EMGroupManager(EMClient client) {
		this.client = client;
	}

	/**
	 * 加载群组到内存：群组本来就在内存中
	 */
	public void loadAllGroups() {
	}

	/**
	 * 创建群组，当前用户为群主；返回新群
	 */
	public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
			EMGroupOptions option) throws HyphenateException {
		String owner = client.getCurrentUser();
		if (owner == null) {
			throw new HyphenateException(EMError.USER_NOT_LOGIN, "未登录");
		}
		int count = 1 + (allMembers == null ? 0 : allMembers.length);
		if (option != null && count > option.maxUsers) {
			throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "群成员超过上限");
		}
		String groupId = System.currentTimeMillis() + "" + (nextId++);
		EMGroup group = new EMGroup(groupId, groupName);
		group.addMember(owner);
		if (allMembers != null) {
			for (String member : allMembers) {
				group.addMember(member);
			}
		}
		groups.put(groupId, group);
		return group;
	}

	/**
	 * 取群组信息
	 */
	public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
		String user = client.getCurrentUser();
		if (user == null) {
			throw new HyphenateException(EMError.USER_NOT_LOGIN, "未登录");
		}
		if (TextUtils.isEmpty(groupId)) {
			throw new HyphenateException(EMError.GROUP_INVALID_ID, "群组不存在");
		}
		EMGroup group = groups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId, groupId);
			groups.put(groupId, group);
			openGroups.add(groupId);
		}
		if (openGroups.contains(groupId)) {
			group.addMember(user);
		}
		return group;
	}

	/**
	 * 不是 SDK 的方法，是聊天服务一侧的：App 的后台建群或往群里加人时调用（真实后台经聊天服务的 REST 接口做这件事，
	 * 这里后台与聊天 stand-in 在同一进程中）。群不存在时以 groupId、groupName 新建；userNames 为成员的用户名。
	 */
	public synchronized void serviceAddMembers(String groupId, String groupName, Collection<String> userNames) {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId, groupName);
			groups.put(groupId, group);
		}
		for (String userName : userNames) {
			group.addMember(userName);
		}
	}

	/**
	 * 本进程已知的群组，没有时为 null
	 */
	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}
}
