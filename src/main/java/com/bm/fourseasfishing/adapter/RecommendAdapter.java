/*
 * Binds recommended products into grid cells, each showing a picture, a name and a price prefixed
 * with ￥. It passes its list to `BaseCommonAdapter` but overrides count, item and view itself,
 * reading its own reference to the same list.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.model.RecommendList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecommendAdapter extends BaseCommonAdapter {

	private ArrayList<RecommendList> recommendLists;
	private Context context;

	/**
	 * The same list object is handed to the superclass and kept here; the overrides below read
	 * only this field.
	 */
	public RecommendAdapter(Context context, ArrayList<RecommendList> recommendLists, int itemLayoutId) {
		super(context, recommendLists, itemLayoutId);
		this.context = context;
		this.recommendLists = recommendLists;
	}

	@Override
	public int getCount() {
		return recommendLists.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Holder pattern: the layout is inflated and its views are looked up once, then reused
		// through the tag.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commodity_detail_grid, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.productlist_iv_banner);
			holder.home_tv_title = (TextView) convertView
					.findViewById(R.id.productlist_tv_title);

			holder.home_tv_price = (TextView) convertView
					.findViewById(R.id.productlist_tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String productName = recommendLists.get(position).getProductName();
		String salePrice = recommendLists.get(position).getSalePrice();
		// An empty name or price clears the old text, which on a recycled cell belongs to
		// another product.
		if (!TextUtils.isEmpty(productName)) {
			holder.home_tv_title.setText(productName);
		} else {
			holder.home_tv_title.setText("");
		}
		if (!TextUtils.isEmpty(salePrice)) {
			holder.home_tv_price.setText("￥" + salePrice);
		} else {
			holder.home_tv_price.setText("");
		}
		String imageUrl = recommendLists.get(position).getImageUrl();
		// Glide shows the `lunbo` placeholder until the picture loads, then crops it to fill the
		// cell and fades it in.
		Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.lunbo).crossFade().into(holder.imageView);

		return convertView;
	}

	class ViewHolder {
		private ImageView imageView;
		private TextView home_tv_title, home_tv_price;
	}

}
