/*
 * Fills a popup list with plain text rows, choosing one of three row layouts by the mode passed at
 * construction.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowListAdapter<T> extends BaseAdapter {

	private List<T> list = new ArrayList<T>();
	private Activity activity;
	private LayoutInflater inflater;
	private int mode;

	public PopupWindowListAdapter(List<T> list, Activity activity, int mode) {
		this.list = list;
		this.activity = activity;
		this.mode = mode;
		// The inflater is created once here and reused for every row.
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only modes 1, 2 and 3 inflate a row, and each of those layouts must contain
			// tv_item_popupwindow_list for the lookup below. Because mode is fixed for the
			// adapter's lifetime, a recycled row always has the layout the mode calls for.
			switch (mode) {
			case 1:
				convertView = inflater.inflate(
						R.layout.item_popupwindow_list1, null);
				break;
			case 2:
				convertView = inflater.inflate(
						R.layout.item_popupwindow_list2, null);
				break;
			case 3:
				convertView = inflater.inflate(
						R.layout.item_popupwindow_list3, null);
				break;
			}
			holder.text = (TextView) convertView
					.findViewById(R.id.tv_item_popupwindow_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Items are cast to String, so the list must hold strings whatever T is declared as.
		String content = (String) list.get(position);
		holder.text.setText(content);

		return convertView;
	}

	private class ViewHolder {
		TextView text;
	}

}
