/*
 * Each instance is created by inflating one row layout and tagging that row with itself, and get
 * returns it when a recycled row still carries it. getView caches each findViewById result by id
 * in a SparseArray, and setText builds on getView.
 */
package com.bm.fourseasfishing.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用列表行的控件缓存：一行布局只查找一次控件，之后按 id 取回。
 * 挂在行视图的 tag 上，随行视图一起被复用。
 */
public class ViewHolder {

	private final SparseArray<View> mViews;
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 复用行视图上的 ViewHolder，没有时填充布局新建一个
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A row whose tag is something else, such as a tag left by another adapter, gets a fresh
		// inflation instead of a failed cast.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * 按 id 取行内控件，第一次查找后缓存
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// An id not found caches null, and SparseArray returns null for a missing key, so a
			// later call searches again.
			mViews.put(viewId, view);
		}
		return (V) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 给行内的 TextView 设置文字
	 */
	public ViewHolder setText(int viewId, String text) {
		// Throws ClassCastException if the view with this id is not a TextView.
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
