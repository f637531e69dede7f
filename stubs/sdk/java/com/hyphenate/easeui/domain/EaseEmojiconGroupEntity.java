/* Stand-in for the EaseUI library's EaseEmojiconGroupEntity (not the vendor's code): a group of emojis under one tab icon. */
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {

	private final int icon;
	private final List<EaseEmojicon> emojiconList;

	public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
		this.icon = icon;
		this.emojiconList = emojiconList;
	}

	public int getIcon() {
		return icon;
	}

	public List<EaseEmojicon> getEmojiconList() {
		return emojiconList;
	}
}
