/*
 * Binds ProductListBean items into product tiles through the BaseCommonAdapter convert override,
 * setting each tile's picture, name and sale price.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductClassAdapter extends BaseCommonAdapter {

	Handler handler = null;
	private Context context;

	public ProductClassAdapter(Context context, List mDatas, int itemLayoutId,
			Handler handler) {

		super(context, mDatas, itemLayoutId);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void convert(ViewHolder helper, Object item, final int position) {
		ImageView productlist_iv_banner = helper
				.getView(R.id.productlist_iv_banner);
		TextView productlist_tv_title = helper
				.getView(R.id.productlist_tv_title);
		TextView productlist_tv_price = helper
				.getView(R.id.productlist_tv_price);

		// Items are cast to ProductListBean, so the data list must hold only objects of that type.
		ProductListBean bean = (ProductListBean) item;
		// Glide crops the image to fill the banner, shows the lunbo drawable until the image
		// loads, and then cross-fades it in.
		Glide.with(context).load(bean.getImageUrl()).centerCrop()
				.placeholder(R.drawable.lunbo).crossFade()
				.into(productlist_iv_banner);
		productlist_tv_title.setText(bean.getProductName());
		// The sale price is shown exactly as returned, with no currency sign, unlike in
		// ProductListAdapter.
		productlist_tv_price.setText(bean.getSalePrice());
	}

}
