/*
 * Passes its context, raw data list and item layout id to BaseCommonAdapter unchanged, adding no
 * behaviour of its own.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

public class TransactionRecordAdapter extends BaseCommonAdapter {

	public TransactionRecordAdapter(Context context, List mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}
	
}
