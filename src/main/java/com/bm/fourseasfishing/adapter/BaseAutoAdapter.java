/*
 * Abstract contract for a source that reports a count, returns items by position and yields a
 * ProductListBean for each position.
 */
package com.bm.fourseasfishing.adapter;

import android.view.ViewGroup;

import com.bm.fourseasfishing.model.ProductListBean;

public abstract class BaseAutoAdapter {

	/**
	 * 获取视图
	 */
	public abstract ProductListBean getItemView(int pos, ViewGroup parent);

	/**
	 * 获取数量
	 */
	public abstract int getCounts();

	/**
	 * 获取每项数据
	 */
	public abstract Object getItem(int position);

}
