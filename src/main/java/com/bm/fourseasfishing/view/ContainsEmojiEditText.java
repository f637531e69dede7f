/*
 * An EditText that adds one extra input filter to its filter chain. The filter removes emoji code
 * points from each piece of inserted text and shows a short Toast when anything was removed.
 * Filters that were already set before init are kept, and the emoji filter runs after them.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不允许输入 Emoji 表情的输入框：输入里的表情字符被去掉，并提示一次
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The new filter is appended rather than replacing the array, so filters created from XML
		// attributes such as maxLength stay in effect.
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new EmojiFilter();
		setFilters(filters);
	}

	/**
	 * 是否为表情字符（补充平面字符、杂项符号、装饰符号、变体选择符等）
	 */
	private static boolean isEmoji(int codePoint) {
		// Every code point from 0x1F000 upward counts, and 0x200D and 0x20E3 catch the zero-width
		// joiner and the keycap pieces of combined emoji.
		return codePoint >= 0x1F000
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF)
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
				|| codePoint == 0x200D || codePoint == 0x20E3;
	}

	private class EmojiFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = null;
			int i = start;
			while (i < end) {
				// Steps by code point rather than by char, so a surrogate pair is tested as one
				// character and removed whole.
				int codePoint = Character.codePointAt(source, i);
				int length = Character.charCount(codePoint);
				if (isEmoji(codePoint)) {
					if (kept == null) {
						// The builder is created at the first emoji and seeded with the clean
						// prefix. For a source of a, b, an emoji, then c, kept becomes "ab" at
						// index 2, the two chars of the emoji are skipped, and "c" is appended,
						// giving "abc".
						kept = new StringBuilder(source.subSequence(start, i));
					}
				} else if (kept != null) {
					kept.append(source, i, i + length);
				}
				i += length;
			}
			// Returning null tells the framework to accept the source unchanged, so input with no
			// emoji allocates nothing.
			if (kept == null) {
				// 没有表情，原样接受
				return null;
			}
			// Shown once for each filtered insertion, such as a paste, not once per removed emoji.
			Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
			return kept;
		}
	}
}
