/*
 * Binds each ProductListBean in the grid to one ImageView. Its image URL is loaded with Glide,
 * center-cropped to fill the cell, with the moren drawable shown until it arrives.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 独家代理申请页的商品格子：每格一张商品图，点击由页面处理（打开商品详情）。
 */
public class ApplyAgentGridAdapter extends BaseCommonAdapter<ProductListBean> {

	public ApplyAgentGridAdapter(Context context, List<ProductListBean> list) {
		super(context, list, R.layout.item_apply_agent_grid);
	}

	@Override
	public void convert(ViewHolder helper, ProductListBean item, int position) {
		ImageView imageView = helper.getView(R.id.item_apply_agent_grid_item);
		Glide.with(mContext).load(item.getImageUrl()).centerCrop().placeholder(R.drawable.moren).crossFade().into(imageView);
	}
}
