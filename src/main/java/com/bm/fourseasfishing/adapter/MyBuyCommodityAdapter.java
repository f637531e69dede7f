/*
 * Lists products with image, name, price and a CheckBox, and keeps the selection in each bean's
 * isChecked field, not in the adapter. The constructor preselects by name. Each CheckBox click
 * clears every bean, sets the clicked one and redraws all rows, so at most one bean is checked
 * afterward. The list is shared with the caller, so the caller's beans carry the choice.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * “我购买的商品”单选列表。勾选写进商品的 isChecked，同一时间只勾一件；
 * 打开时已关联的商品（名字等于 name）先勾上。
 */
public class MyBuyCommodityAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ProductListBean> list;

	public MyBuyCommodityAdapter(Activity activity, ArrayList<ProductListBean> list, String name) {
		this.activity = activity;
		this.list = list;
		// An empty or null name leaves every isChecked as it came in. Otherwise each bean is set
		// true or false, so several products with the same name would all start checked.
		if (!TextUtils.isEmpty(name)) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).isChecked = name.equals(list.get(i).getProductName());
			}
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The Holder is stored as the tag, so recycled rows skip the findViewById calls.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_buy_commodity, parent, false);
			holder.pictureImageView = (ImageView) convertView.findViewById(R.id.item_my_buy_commodity_picture);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.item_my_buy_commodity_name);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.item_my_buy_commodity_price);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_my_buy_commodity_check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ProductListBean bean = list.get(position);
		// Glide tracks the target view, so this load replaces an earlier row's load on a recycled
		// view.
		Glide.with(activity).load(bean.getImageUrl()).centerCrop().placeholder(R.drawable.moren).crossFade().into(holder.pictureImageView);
		holder.nameTextView.setText(bean.getProductName());
		holder.priceTextView.setText("￥" + bean.getSalePrice());
		// Must be set from the bean on every bind, because a recycled CheckBox still shows the
		// previous row's state.
		holder.checkBox.setChecked(bean.isChecked);
		// A new listener on each bind captures this row's position and replaces the one left on a
		// recycled view.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled when onClick runs, so this is the new state.
				// Tapping the checked row therefore unchecks it and leaves nothing selected.
				boolean checked = ((CheckBox) v).isChecked();
				for (int i = 0; i < list.size(); i++) {
					list.get(i).isChecked = false;
				}
				list.get(position).isChecked = checked;
				// Redraws every row, so the previously checked box clears on screen.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Holder {
		private ImageView pictureImageView;
		private TextView nameTextView;
		private TextView priceTextView;
		private CheckBox checkBox;
	}
}
