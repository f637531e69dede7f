package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 个人主页“装备”页的列表：每行装备图片、名称、描述和品牌。
 * 持有页面传入的列表，页面追加数据后 notifyDataSetChanged 刷新。
 */
public class MyEquipmentAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<MyEquipmentListBean> list;

	public MyEquipmentAdapter(Activity activity, ArrayList<MyEquipmentListBean> list) {
		this.activity = activity;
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_equipment_fm, parent, false);
			holder.pictureImageView = (ImageView) convertView.findViewById(R.id.item_my_equipment_picture);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.item_my_equipment_fm_name);
			holder.descriptionTextView = (TextView) convertView.findViewById(R.id.item_my_equipment_fm_description);
			holder.fromTextView = (TextView) convertView.findViewById(R.id.item_my_equipment_fm_from);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyEquipmentListBean bean = list.get(position);
		if (bean.getEquipPicList() != null && bean.getEquipPicList().size() != 0) {
			Glide.with(activity).load(bean.getEquipPicList().get(0).getFilePath()).asBitmap().placeholder(R.drawable.moren).centerCrop().into(holder.pictureImageView);
		} else {
			Glide.clear(holder.pictureImageView);
			holder.pictureImageView.setImageResource(R.drawable.moren);
		}
		holder.nameTextView.setText(bean.getEquipName());
		holder.descriptionTextView.setText(bean.getDescription());
		holder.fromTextView.setText(bean.getBrandId() == null ? "" : "品牌：" + bean.getBrandId());
		return convertView;
	}

	class Holder {
		private ImageView pictureImageView;
		private TextView nameTextView;
		private TextView descriptionTextView;
		private TextView fromTextView;
	}
}
