/*
 * Forwards context, data list and item layout id unchanged to BaseCommonAdapter and adds no
 * binding logic of its own.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.base.BaseCommonAdapter;

import java.util.List;

/**
 * Description: 收藏夹商品列表模块
 */

public class CommodityCollectAdapter extends BaseCommonAdapter {
    public CommodityCollectAdapter(Context mContext, List mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }
}
