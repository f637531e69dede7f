/*
 * Forwards context, data list and item layout id unchanged to BaseCommonAdapter and adds no
 * binding logic of its own.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

/**
 * Description:鱼钩/鱼竿/鱼线选择通用适配器
 */

public class ChooseClassificationAdapter extends BaseCommonAdapter {
    public ChooseClassificationAdapter(Context mContext, List mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }
}
