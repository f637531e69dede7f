package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.FinancialListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 理财产品列表：每行一张产品图。
 */
public class AdminMoneyAdapter extends BaseAdapter {

	private ArrayList<FinancialListBean> list;
	private Context context;

	public AdminMoneyAdapter(Context context, ArrayList<FinancialListBean> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_admin_money, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_admin_money_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Glide.with(context).load(list.get(position).getImageUrl()).placeholder(R.drawable.lunbo).crossFade().into(holder.imageView);
		return convertView;
	}

	class Holder {
		private ImageView imageView;
	}
}
