/*
 * Stand-in for the EaseUI library's EaseEmojiconMenu (not the vendor's code): a grid of the emojis of the
 * given groups and a delete key, built in code (the app inflates it as the root of its own layout).
 */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

	public EaseEmojiconMenu(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public EaseEmojiconMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 用表情组建出菜单
	 */
	public void init(List<EaseEmojiconGroupEntity> groupEntities) {
		removeAllViews();
		final List<EaseEmojicon> emojicons = new ArrayList<EaseEmojicon>();
		// All groups are merged into one grid and each group's icon goes unused, unlike EaseUI,
		// whose menu pages through the groups with a tab bar of their icons.
		for (EaseEmojiconGroupEntity entity : groupEntities) {
			emojicons.addAll(entity.getEmojiconList());
		}

		GridView grid = new GridView(getContext());
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<EaseEmojicon>(getContext(), 0, emojicons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
				item.setGravity(Gravity.CENTER);
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				item.setText(getItem(position).getEmojiText());
				return item;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onExpressionClicked(emojicons.get(position));
				}
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Button delete = new Button(getContext());
		delete.setText("删除");
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDeleteImageClicked();
				}
			}
		});
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END;
		addView(delete, params);
	}
}
