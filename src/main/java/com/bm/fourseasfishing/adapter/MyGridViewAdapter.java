/*
 * Hands its context, data list and item layout id to BaseCommonAdapter and adds no behaviour.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

public class MyGridViewAdapter extends BaseCommonAdapter {

	public MyGridViewAdapter(Context context, List mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

}
