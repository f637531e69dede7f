/* Stand-in for the EaseUI library's EaseDefaultEmojiconDatas (not the vendor's code): the default emoji set, as Unicode emojis (no images needed). */
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {

	private static final String[] EMOJIS = {
			"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E",
			"\uD83D\uDE09", "\uD83D\uDE1C", "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE21",
			"\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE2E", "\uD83D\uDE0F", "\uD83D\uDC4D",
			"\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83C\uDF39", "\uD83D\uDC1F",
			"\uD83C\uDFA3", "\u2600", "\uD83C\uDF19", "\u2764" };

	public static EaseEmojicon[] getData() {
		EaseEmojicon[] data = new EaseEmojicon[EMOJIS.length];
		for (int i = 0; i < EMOJIS.length; i++) {
			data[i] = new EaseEmojicon(EMOJIS[i], EaseEmojicon.Type.NORMAL);
		}
		return data;
	}
}
