/*
 * Binds a list of post beans into item_my_post_fm rows, showing the author name, post date, title
 * and the ups, comment, views and reward values. A Holder cached in the view tag keeps the seven
 * TextViews, so recycled rows skip findViewById and only have their text rebound.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.PostListBean;

import java.util.ArrayList;

public class MyPostAdapter extends BaseAdapter {

	private ArrayList<PostListBean> list;
	private Activity activity;

	public MyPostAdapter(Activity activity, ArrayList<PostListBean> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_my_post_fm, null);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.item_my_post_fm_name);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.item_my_post_fm_time);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.item_my_post_fm_title);
			holder.upsNum = (TextView) convertView.findViewById(R.id.item_my_post_fm_ups_num);
			holder.talkTextView = (TextView) convertView
					.findViewById(R.id.item_my_post_fm_talk_num);
			holder.forwardTextView = (TextView) convertView
					.findViewById(R.id.item_my_post_fm_forward_num);
			holder.rewardTextView = (TextView) convertView
					.findViewById(R.id.item_my_post_fm_reward_num);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.nameTextView.setText(list.get(position).getName());
		// Keeps only the first ten characters of the post time. The time string must be at least
		// ten characters long, or substring throws.
		String time=list.get(position).getPostTime().substring(0,10);
		holder.timeTextView.setText(time);
		holder.titleTextView.setText(list.get(position).getTopicTitle());
		// Each count goes to setText exactly as its getter returns it, with no formatting and no
		// default for empty values.
		holder.upsNum.setText(list.get(position).getTopicUps());
		holder.talkTextView.setText(list.get(position).getTopicComment());
		// The forward field is filled from getTopicViews, not from a separate forward count.
		holder.forwardTextView.setText(list.get(position).getTopicViews());
		holder.rewardTextView.setText(list.get(position).getTopicReward());
		return convertView;
	}

	class Holder {
		private TextView nameTextView;
		private TextView timeTextView;
		private TextView titleTextView;
		private TextView upsNum;
		private TextView talkTextView;
		private TextView forwardTextView;
		private TextView rewardTextView;
	}

}
