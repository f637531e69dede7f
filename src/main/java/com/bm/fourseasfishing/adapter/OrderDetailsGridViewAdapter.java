/*
 * Passes its context, data list and item layout id straight to BaseCommonAdapter, adding nothing
 * of its own.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

public class OrderDetailsGridViewAdapter extends BaseCommonAdapter {

	public OrderDetailsGridViewAdapter(Context context, List mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

}
