/*
 * Supplies rows to a wheel-style list as plain TextViews built in code: 40 dp tall, centered, 16
 * sp and black. setData replaces the backing list, turning null into an empty one, and triggers a
 * redraw. getView reuses any TextView it is handed and only resets its text.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器的文字适配器：每项一行居中的文字（如 "2016年"、"北京市"）。
 * setData 换一组数据并刷新。
 */
public class NumberAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mData = new ArrayList<String>();
	/** 每项的高度，dp */
	private static final int ITEM_HEIGHT_DP = 40;

	public NumberAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<String> data) {
		// The list is kept as passed, not copied, so later changes by the caller appear after the
		// next notify.
		mData = data == null ? new ArrayList<String>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// instanceof also rejects null, so a missing or foreign view is replaced by a new
		// TextView.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(mContext);
			// Converts dp to pixels for this screen. At density 2.0, 40 dp gives 80 px.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
					mContext.getResources().getDisplayMetrics());
			textView.setHeight(height);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(Color.BLACK);
		}
		textView.setText(mData.get(position));
		return textView;
	}
}
