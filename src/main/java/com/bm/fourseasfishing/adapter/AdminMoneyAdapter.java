/*
 * Binds each FinancialListBean to an item_admin_money row by loading its image URL into the row's
 * ImageView with Glide. The lunbo drawable shows until the image arrives and fades in.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.FinancialListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 理财产品列表：每行一张产品图。
 */
public class AdminMoneyAdapter extends BaseCommonAdapter<FinancialListBean> {

	public AdminMoneyAdapter(Context context, ArrayList<FinancialListBean> list) {
		super(context, list, R.layout.item_admin_money);
	}

	@Override
	public void convert(ViewHolder helper, FinancialListBean item, int position) {
		ImageView imageView = helper.getView(R.id.item_admin_money_image);
		// Glide ties the load to mContext. A new into() on a recycled row's view replaces the
		// earlier request for that view.
		Glide.with(mContext).load(item.getImageUrl()).placeholder(R.drawable.lunbo).crossFade().into(imageView);
	}
}
