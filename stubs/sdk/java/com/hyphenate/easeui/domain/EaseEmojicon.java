/* Stand-in for the EaseUI library's EaseEmojicon (not the vendor's code): one emoji; its text is the Unicode emoji itself. */
package com.hyphenate.easeui.domain;

public class EaseEmojicon {

	public enum Type {
		/** 普通表情，作为文字插入 */
		NORMAL,
		/** 大表情 */
		BIG_EXPRESSION
	}

	private final String emojiText;
	private final Type type;

	public EaseEmojicon(String emojiText, Type type) {
		this.emojiText = emojiText;
		this.type = type;
	}

	public String getEmojiText() {
		return emojiText;
	}

	public Type getType() {
		return type;
	}
}
