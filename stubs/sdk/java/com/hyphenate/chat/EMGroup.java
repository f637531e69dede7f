/* Stand-in for the Hyphenate chat SDK's EMGroup (not the vendor's code): a chat group held in memory. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	private final String groupName;
	private final List<String> members = new ArrayList<String>();

	EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * 群成员用户名（副本，ArrayList）
	 */
	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	synchronized void addMember(String userName) {
		if (!members.contains(userName)) {
			members.add(userName);
		}
	}
}
