/*
 * Binds product beans into item_productlist rows, each with a picture, name, sale price,
 * struck-through factory price and sales count. Every text field is set in both branches, either
 * to its value or to an empty string, because a recycled row would otherwise keep the previous
 * product's text. A row whose two prices both read 0.0 hides the prices and shows productlist_tv
 * instead.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductListBean> productList;

	public ProductListAdapter(Context context,
			ArrayList<ProductListBean> productList) {
		this.context = context;
		this.productList = productList;
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the six child views in the view tag, so findViewById runs only when a
		// row is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_productlist, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.productlist_iv_banner);
			holder.productlist_tv_title = (TextView) convertView
					.findViewById(R.id.productlist_tv_title);
			holder.productlist_tv_price = (TextView) convertView
					.findViewById(R.id.productlist_tv_price);
			holder.productlist_tv_factory_price = (TextView) convertView
					.findViewById(R.id.productlist_tv_factory_price);
			holder.productlist_tv = (TextView) convertView
					.findViewById(R.id.productlist_tv);
			holder.productlist_tv_salecount = (TextView) convertView
					.findViewById(R.id.productlist_tv_salecount);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductListBean productListBean = productList.get(position);
		if (!TextUtils.isEmpty(productListBean.getProductName())) {
			holder.productlist_tv_title.setText(productListBean
					.getProductName());
		} else {
			holder.productlist_tv_title.setText("");
		}
		if (!TextUtils.isEmpty(productListBean.getSalePrice())) {
			// Prices get a ￥ prefix, so a sale price of 12.5 shows as ￥12.5.
			holder.productlist_tv_price.setText("￥"
					+ productListBean.getSalePrice());
		} else {
			holder.productlist_tv_price.setText("");
		}
		// Nothing in this method clears the strike-through flag, so once it is set on a TextView,
		// it stays for every later row bound to that view.
		if (!TextUtils.isEmpty(productListBean.getFactoryPrice())) {
			holder.productlist_tv_factory_price.setText("￥"
					+ productListBean.getFactoryPrice());
			// The strike-through flag is added to the existing paint flags.
			holder.productlist_tv_factory_price.getPaint().setFlags(
					holder.productlist_tv_factory_price.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
		} else {
			holder.productlist_tv_factory_price.setText("");
		}
		// This is an exact string comparison: only "0.0" counts as zero, so "0" or "0.00" still
		// shows the prices. A null price does not count as zero.
		if ("0.0".equals(productListBean.getSalePrice())
				&& "0.0".equals(productListBean.getFactoryPrice())) {
			// Visibility is set in both branches for the same recycling reason as the text.
			holder.productlist_tv_price.setVisibility(View.GONE);
			holder.productlist_tv_factory_price.setVisibility(View.GONE);
			holder.productlist_tv.setVisibility(View.VISIBLE);
		} else {
			holder.productlist_tv_price.setVisibility(View.VISIBLE);
			holder.productlist_tv_factory_price.setVisibility(View.VISIBLE);
			holder.productlist_tv.setVisibility(View.GONE);
		}
		// The count is wrapped in the sold label, so a count of 12 shows as 已售12个.
		if (!TextUtils.isEmpty(productListBean.getSaleCount())) {
			holder.productlist_tv_salecount.setText("已售"
					+ productListBean.getSaleCount() + "个");
		} else {
			holder.productlist_tv_salecount.setText("");
		}
		// The image loads with the moren drawable as its placeholder, is cropped to fill the view
		// and fades in.
		Glide.with(context).load(productListBean.getImageUrl()).centerCrop()
				.placeholder(R.drawable.moren).crossFade()
				.into(holder.imageView);

		return convertView;
	}

	class ViewHolder {
		private ImageView imageView;
		private TextView productlist_tv_title, productlist_tv_price,
				productlist_tv_factory_price, productlist_tv,
				productlist_tv_salecount;
	}
}
