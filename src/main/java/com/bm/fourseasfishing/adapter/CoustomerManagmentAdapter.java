/*
 * Binds a list of CustomerManageBean records to rows of a list view, one inflated item layout per
 * customer, reusing recycled rows through a Holder stored in each row's tag. Each bind fills the
 * text fields, loads the profile picture with Glide and picks badge images from string codes. Each
 * row has three actions: remove reports the row to the OnMyClickListener given by the caller,
 * phone opens the dialer, and talk is routed to this adapter's own onClick, which opens
 * ChatActivity for that row's customer.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ChatActivity;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.CustomerManageBean;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.Friend;

import java.util.ArrayList;

/**
 * Also acts as the single click listener shared by every row's talk view, so it needs the row
 * position stored in the view's tag to know which customer was tapped.
 */
public class CoustomerManagmentAdapter extends BaseAdapter implements
		OnClickListener {
	private Activity activity;
	/**
	 * Kept by reference, not copied, so changes the caller makes to this list show up in the rows
	 * once the adapter is told to refresh.
	 */
	private ArrayList<CustomerManageBean> list;
	private OnMyClickListener onMyClickListener;

	public CoustomerManagmentAdapter(Activity activity,
			ArrayList<CustomerManageBean> list,
			OnMyClickListener onMyClickListener) {
		this.activity = activity;
		this.list = list;
		this.onMyClickListener = onMyClickListener;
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
		// The id is just the position, so it changes whenever items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The layout is inflated and its children looked up only when no recycled row is offered.
		// A recycled row brings its Holder back through the tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_customer_management, null);
			holder.phoneTextView = (TextView) convertView
					.findViewById(R.id.item_customer_management_phone);
			holder.talkTextView = (TextView) convertView
					.findViewById(R.id.item_customer_management_talk);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_customer_management_photo);
			holder.phoneNumber = (TextView) convertView
					.findViewById(R.id.item_customer_management_phone_number);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_customer_management_name);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.item_customer_management_nickname);
			holder.address = (TextView) convertView
					.findViewById(R.id.item_customer_management_address);
			holder.sexImageView = (ImageView) convertView
					.findViewById(R.id.item_customer_management_sex);
			holder.consImageView = (ImageView) convertView
					.findViewById(R.id.item_customer_management_consLevel);
			holder.influenceImageView = (ImageView) convertView
					.findViewById(R.id.item_customer_management_influenceLevel);
			holder.workType = (ImageView) convertView
					.findViewById(R.id.item_customer_management_work_type);
			holder.removeTextView = (TextView) convertView
					.findViewById(R.id.item_customer_management_remove);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Because rows are recycled, every field and image is set again on each bind. That is why
		// each badge branch below has an else that clears the image, or a reused row would keep
		// the previous customer's badge.
		Glide.with(activity).load(list.get(position).getProfileUrl())
			.asBitmap().into(holder.imageView);
		holder.name.setText(list.get(position).getName());
		holder.nickName.setText(list.get(position).getAlias());
		holder.phoneNumber.setText(list.get(position).getMobilePhone());
		holder.address.setText(list.get(position).getAddress());
		// Only the codes "0" and "1" pick a drawable. Any other value clears the view's
		// image.
		if (list.get(position).getSex().equals("0")) {
			holder.sexImageView.setImageResource(R.drawable.nan);
		} else if (list.get(position).getSex().equals("1")) {
			holder.sexImageView.setImageResource(R.drawable.nv);
		} else {
			holder.sexImageView.setImageDrawable(null);
		}
		// Levels "1" to "9" map to the drawable with the same number. Other values clear the image.
		if (list.get(position).getConsLevel().equals("1")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan1);
		} else if (list.get(position).getConsLevel().equals("2")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan2);
		} else if (list.get(position).getConsLevel().equals("3")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan3);
		} else if (list.get(position).getConsLevel().equals("4")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan4);
		} else if (list.get(position).getConsLevel().equals("5")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan5);
		} else if (list.get(position).getConsLevel().equals("6")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan6);
		} else if (list.get(position).getConsLevel().equals("7")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan7);
		} else if (list.get(position).getConsLevel().equals("8")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan8);
		} else if (list.get(position).getConsLevel().equals("9")) {
			holder.consImageView.setImageResource(R.drawable.huangzuan9);
		} else {
			holder.consImageView.setImageDrawable(null);
		}
		// Influence levels use the same one-to-nine scheme as the level above, with their own
		// drawables. For example "3" shows huangguan3, while "10" or "" clears the view.
		if (list.get(position).getInfluenceLevel().equals("1")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan1);
		} else if (list.get(position).getInfluenceLevel().equals("2")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan2);
		} else if (list.get(position).getInfluenceLevel().equals("3")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan3);
		} else if (list.get(position).getInfluenceLevel().equals("4")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan4);
		} else if (list.get(position).getInfluenceLevel().equals("5")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan5);
		} else if (list.get(position).getInfluenceLevel().equals("6")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan6);
		} else if (list.get(position).getInfluenceLevel().equals("7")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan7);
		} else if (list.get(position).getInfluenceLevel().equals("8")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan8);
		} else if (list.get(position).getInfluenceLevel().equals("9")) {
			holder.influenceImageView.setImageResource(R.drawable.huangguan9);
		} else {
			holder.influenceImageView.setImageDrawable(null);
		}
		// Any non-empty work type shows the same single drawable and an empty one clears it.
		// equals is called on each of these codes, so the getters must not return null.
		if (!list.get(position).getWorkType().equals("")) {
			holder.workType.setImageResource(R.drawable.daren);
		} else {
			holder.workType.setImageDrawable(null);
		}
		// A new listener is set on every bind and replaces the old one, so a recycled row reports
		// its current position rather than the one it was first built for.
		holder.removeTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The caller receives the row position along with a fixed second value of 0 and
				// decides what removal means.
				onMyClickListener.onMyClick(position, 0);
			}
		});

		holder.phoneTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The number is read from the list at click time, not at bind time. ACTION_DIAL
				// only opens the dialer with the number filled in and does not place the call.
				String phone = list.get(position).getMobilePhone();
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
		// the row position lets the shared click handler find its customer
		holder.talkTextView.setTag(position);
		// The same adapter instance is registered on every talk view; the position tag set just
		// above is what tells the rows apart.
		holder.talkTextView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class Holder {
		private ImageView imageView;
		private TextView name;
		private TextView nickName;
		private ImageView sexImageView;
		private TextView phoneNumber;
		private TextView address;
		private ImageView consImageView;
		private ImageView influenceImageView;
		private TextView removeTextView;
		private TextView talkTextView;
		private TextView phoneTextView;
		private ImageView workType;
	}

	@Override
	public void onClick(View v) {
		// Only the talk view's id is handled; clicks from any other view with this listener fall
		// through and do nothing.
		switch (v.getId()) {
		case R.id.item_customer_management_talk:
			Friend f = new Friend();
			Intent intent = new Intent(activity, ChatActivity.class);
			// The tag is the Integer position set in getView, so this works only for views bound
			// by this adapter. The customer's mobile phone is passed as the chat user id, along
			// with a newly created Friend that has no fields set here.
			intent.putExtra("userId", list.get((Integer) v.getTag()).getMobilePhone());
			intent.putExtra("friend", f);
			activity.startActivity(intent);
			break;
		}
	}
}
