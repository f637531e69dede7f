/*
 * Passes its context, data list and item layout id straight to BaseCommonAdapter and adds no
 * behavior of its own.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

/**
 * 选择收件人
 */

public class ChooseAdresseeAdapter extends BaseCommonAdapter {


    public ChooseAdresseeAdapter(Context mContext, List mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }


}
