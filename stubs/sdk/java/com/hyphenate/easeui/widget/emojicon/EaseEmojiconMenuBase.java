/* Stand-in for the EaseUI library's EaseEmojiconMenuBase (not the vendor's code): an emoji menu that tells a listener what was tapped. */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseEmojiconMenuBase extends LinearLayout {

	protected EaseEmojiconMenuListener listener;

	public EaseEmojiconMenuBase(Context context) {
		super(context);
	}

	public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
		this.listener = listener;
	}

	public interface EaseEmojiconMenuListener {
		/** 点了一个表情 */
		void onExpressionClicked(EaseEmojicon emojicon);

		/** 点了删除键 */
		void onDeleteImageClicked();
	}
}
