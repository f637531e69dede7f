/*
 * Leaves row creation to ViewHolder.get, which reuses the recycled row's holder or inflates
 * mItemLayoutId anew, then passes the holder and the item to convert.
 */
package com.bm.fourseasfishing.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用同一个布局，由子类在 convert 里绑定数据。
 * 适配器持有调用方传入的那个列表，调用方改动列表后 notifyDataSetChanged 即可刷新。
 */
public class BaseCommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	private final int mItemLayoutId;

	public BaseCommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem's list access is not reached for it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder's row is returned below, whether it is new or recycled, so convert must set
		// every view it uses on each call.
		ViewHolder helper = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(helper, getItem(position), position);
		return helper.getConvertView();
	}

	/**
	 * 绑定一行的数据，子类重写；这里不做任何事
	 */
	public void convert(ViewHolder helper, T item, int position) {
	}
}
