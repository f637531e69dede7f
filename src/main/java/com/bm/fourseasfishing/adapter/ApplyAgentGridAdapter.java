package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.ProductListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 独家代理申请页的商品格子：每格一张商品图，点击由页面处理（打开商品详情）。
 */
public class ApplyAgentGridAdapter extends BaseAdapter {

	private Context context;
	private List<ProductListBean> list;

	public ApplyAgentGridAdapter(Context context, List<ProductListBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_agent_grid, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_apply_agent_grid_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Glide.with(context).load(list.get(position).getImageUrl()).centerCrop().placeholder(R.drawable.moren).crossFade().into(holder.imageView);
		return convertView;
	}

	class Holder {
		private ImageView imageView;
	}
}
