/*
 * Shows each BaseCode's name as one row from item_product_class, reusing the row view when the
 * list hands one back.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.BaseCode;

import java.util.List;

/**
 * 商品分类页左侧的分类列表：每行一个分类名。选中行的颜色由页面自己改。
 */
public class ProductClassChooseAdapter extends BaseAdapter {

	private Activity activity;
	private List<BaseCode> list;

	public ProductClassChooseAdapter(Activity activity, List<BaseCode> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_product_class, parent, false);
		}
		// Looked up on every bind because no holder is kept. A recycled row keeps its view, and
		// only its text is overwritten.
		textView = (TextView) convertView.findViewById(R.id.item_product_class_item);
		textView.setText(list.get(position).getName());
		return convertView;
	}
}
