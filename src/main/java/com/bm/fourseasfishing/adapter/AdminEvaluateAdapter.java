/*
 * Lists product evaluations, each row showing the product image loaded with Glide, the product
 * name, the price, the reviewer's name, a grade icon beside the evaluation text, and reply
 * controls. Rows already replied to show the reply text under a replied label. Other rows get a
 * reply button that reveals a reply panel passed in by the host and sets that entry's flag, the
 * only per-row state the tap leaves behind.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.EvaluateListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdminEvaluateAdapter extends BaseAdapter {

	private Activity activity;
	private List<EvaluateListBean> list;

	/**
	 * Reply panel owned by the host; this adapter only ever makes it visible.
	 */
	private LinearLayout callBackLayout;
	private Drawable gradeDrawable;

	public AdminEvaluateAdapter(Activity activity, List<EvaluateListBean> list,LinearLayout callBackLayout) {
		this.activity = activity;
		this.list = list;
		this.callBackLayout = callBackLayout;
	}

	@Override
	public int getCount() {
		// The list is used as given, never copied, so changes the caller makes show up after a
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Child views are looked up once and cached in a Holder tag; because rows are recycled,
		// every field is set again below on each bind.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_admin_evaluate, null);
			holder.replyText = (TextView) convertView.findViewById(R.id.item_admin_evaluate_reply_text);
			holder.replyButton = (TextView) convertView.findViewById(R.id.item_admin_evaluate_reply_button);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.item_admin_evaluate_name);
			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.item_admin_evaluate_price);
			holder.gradeTextView = (TextView) convertView
					.findViewById(R.id.item_admin_evaluate_grade);
			holder.nickNameTextView = (TextView) convertView
					.findViewById(R.id.item_admin_evaluate_nick_name);
			holder.photoImageView = (ImageView) convertView
					.findViewById(R.id.item_admin_evaluate_photo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Glide.with(activity).load(list.get(position).getImageUrl())
				.asBitmap().into(holder.photoImageView);
		holder.nameTextView.setText(list.get(position).getProductName());
		holder.priceTextView.setText(list.get(position).getRealityAmount());
		holder.nickNameTextView.setText(list.get(position).getName());
		// getReplyFlag must not be null, since equals is called on it; "1" marks an entry that
		// already has a reply.
		if (list.get(position).getReplyFlag().equals("1")) {
			holder.replyButton.setText("已回复");
			// 复用的行可能还带着别的条目的回复监听
			holder.replyButton.setOnClickListener(null);
			holder.replyText.setVisibility(View.VISIBLE);
			holder.replyText.setText("回复：" + list.get(position).getReplyText());
		}else{
			holder.replyText.setVisibility(View.GONE);
			holder.replyButton.setText("回复");
			// position is final, so this listener marks the entry the row is bound to now; each
			// bind installs a fresh listener in place of the old one.
			holder.replyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBackLayout.setVisibility(View.VISIBLE);
					list.get(position).setFlag(true);
				}
			});
		}
		
		
		// Grade codes "01", "02" and "03" select the haoping, zhongping and chaping drawables;
		// getGrade must not be null, since equals is called on it.
		if (list.get(position).getGrade().equals("01")) {
			// gradeDrawable is a shared field reused as a temporary for each row.
			gradeDrawable = activity.getResources().getDrawable(R.drawable.haoping);

			/// 这一步必须要做,否则不会显示.
			gradeDrawable.setBounds(0, 0, gradeDrawable.getMinimumWidth(),
					gradeDrawable.getMinimumHeight());
			holder.gradeTextView.setCompoundDrawables(gradeDrawable, null, null, null);
		} else if (list.get(position).getGrade().equals("02")) {
			gradeDrawable = activity.getResources().getDrawable(R.drawable.zhongping);
			// 这一步必须要做,否则不会显示.
			gradeDrawable.setBounds(0, 0, gradeDrawable.getMinimumWidth(),
					gradeDrawable.getMinimumHeight());
			holder.gradeTextView.setCompoundDrawables(gradeDrawable, null, null, null);
		} else if (list.get(position).getGrade().equals("03")) {
			gradeDrawable = activity.getResources().getDrawable(R.drawable.chaping);
			// 这一步必须要做,否则不会显示.
			gradeDrawable.setBounds(0, 0, gradeDrawable.getMinimumWidth(),
					gradeDrawable.getMinimumHeight());
			holder.gradeTextView.setCompoundDrawables(gradeDrawable, null, null, null);
		}
		// The evaluation text shares its view with the grade icon, which sits to its left.
		holder.gradeTextView.setText(list.get(position).getEvaluate());

		return convertView;
	}

	/**
	 * Caches one row's child views so getView skips findViewById on recycled rows.
	 */
	class Holder {
		private ImageView photoImageView;
		private TextView nameTextView;
		private TextView priceTextView;
		private TextView nickNameTextView;
		private TextView replyButton;
		private TextView gradeTextView;
		private TextView replyText;
	}
}
