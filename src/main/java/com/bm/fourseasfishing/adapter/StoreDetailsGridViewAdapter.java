/*
 * Relies fully on BaseCommonAdapter, passing the context, an untyped data list and the item layout
 * id straight through.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

public class StoreDetailsGridViewAdapter extends BaseCommonAdapter {

    public StoreDetailsGridViewAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
}
