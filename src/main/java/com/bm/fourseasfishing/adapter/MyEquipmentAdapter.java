/*
 * Binds each equipment bean into item_my_equipment_fm through BaseCommonAdapter's cached row
 * views. The first picture's path is loaded as a bitmap, and the name, description and brand fill
 * the text views.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 个人主页“装备”页的列表：每行装备图片、名称、描述和品牌。
 * 持有页面传入的列表，页面追加数据后 notifyDataSetChanged 刷新。
 */
public class MyEquipmentAdapter extends BaseCommonAdapter<MyEquipmentListBean> {

	public MyEquipmentAdapter(Activity activity, ArrayList<MyEquipmentListBean> list) {
		super(activity, list, R.layout.item_my_equipment_fm);
	}

	@Override
	public void convert(ViewHolder helper, MyEquipmentListBean bean, int position) {
		ImageView pictureImageView = helper.getView(R.id.item_my_equipment_picture);
		if (bean.getEquipPicList() != null && bean.getEquipPicList().size() != 0) {
			// Only the first picture is shown. asBitmap loads a still image even when the file is
			// animated.
			Glide.with(mContext).load(bean.getEquipPicList().get(0).getFilePath()).asBitmap().placeholder(R.drawable.moren).centerCrop().into(pictureImageView);
		} else {
			// Clearing the reused row's ImageView stops an earlier row's load from replacing the
			// default drawable.
			Glide.clear(pictureImageView);
			pictureImageView.setImageResource(R.drawable.moren);
		}
		helper.setText(R.id.item_my_equipment_fm_name, bean.getEquipName());
		helper.setText(R.id.item_my_equipment_fm_description, bean.getDescription());
		// A null brand shows an empty line instead of "品牌：null".
		helper.setText(R.id.item_my_equipment_fm_from, bean.getBrandId() == null ? "" : "品牌：" + bean.getBrandId());
	}
}
