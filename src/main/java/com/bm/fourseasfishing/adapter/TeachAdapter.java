/*
 * Fills a list with one row per channel name. Each row shows a coloured channel header, a link to
 * that channel's full listing, and up to two of the channel's items, looked up by name in the map.
 * getView inflates a row once and keeps its sub-views in a Holder stored as the view's tag. On
 * every call it rebinds text, images, visibility and click listeners for the current position,
 * because a recycled row still carries the previous row's state. Each item slot has three
 * alternative layouts: a single-image card, a three-image strip and a video card. The item's media
 * path and show type decide which of them is shown.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.MainPostActivity;
import com.bm.fourseasfishing.activity.MoreTeachActivity;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.model.ShowListItem;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class TeachAdapter extends BaseAdapter implements OnClickListener {
	private Activity activity;
	/**
	 * Items per channel, keyed by channel name. getView reads element 0 of each list
	 * unconditionally, so every name in channleNames must map to a list holding at least one item.
	 */
	private Map<String, List<ShowListItem>> typeMap;
	/**
	 * Sets the row order and count; getCount, getItem and getView all index into it by position.
	 */
	private List<String> channleNames;
	protected App application;

	/**
	 * Both collections are kept by reference, so later changes to them are seen by the next
	 * getView call.
	 */
	public TeachAdapter(Activity activity, Map<String, List<ShowListItem>> typeMap, List<String> lists) {
		this.activity = activity;
		this.typeMap = typeMap;
		channleNames = lists;
		application = App.getInstance();
	}

	@Override
	public int getCount() {
		return channleNames.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the channel name string, not a ShowListItem.
		return channleNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row id is simply the position, so ids are not stable if channleNames is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Sub-views are looked up only for a newly inflated row. A recycled convertView already
		// carries its Holder in its tag, set below.
		if (convertView == null) {
			holder = new Holder();
			// Inflating with a null parent means the layout params on the XML root are not
			// resolved against the list.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_fragment_teach_two, null);
			holder.rl_active_one = (RelativeLayout) convertView.findViewById(R.id.rl_active_one);
			holder.rl_active_two = (RelativeLayout) convertView.findViewById(R.id.rl_active_two);
			// 1一条的数据
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.iv_color = (ImageView) convertView.findViewById(R.id.iv_color);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.tv_hot_logo = (ImageView) convertView.findViewById(R.id.tv_hot_logo);
			holder.tv_hot_logo2 = (ImageView) convertView.findViewById(R.id.tv_hot_logo2);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
			holder.tv_hot_type = (TextView) convertView.findViewById(R.id.tv_hot_type);
			holder.tv_hot_type2 = (TextView) convertView.findViewById(R.id.tv_hot_type2);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			holder.tv_hot_time = (TextView) convertView.findViewById(R.id.tv_hot_time);
			holder.tv_hot_time2 = (TextView) convertView.findViewById(R.id.tv_hot_time2);
			holder.tv_hot_zan = (TextView) convertView.findViewById(R.id.tv_hot_zan);
			holder.tv_hot_zan2 = (TextView) convertView.findViewById(R.id.tv_hot_zan2);
			holder.tv_hot_comment = (TextView) convertView.findViewById(R.id.tv_hot_comment);
			holder.tv_hot_comment2 = (TextView) convertView.findViewById(R.id.tv_hot_comment2);

			// 2一条的数据
			holder.ll_video1 = (LinearLayout) convertView.findViewById(R.id.ll_video1);
			holder.ll_video2 = (LinearLayout) convertView.findViewById(R.id.ll_video2);
			holder.active_picture = (ImageView) convertView.findViewById(R.id.active_picture);
			holder.active_picture2 = (ImageView) convertView.findViewById(R.id.active_picture2);
			holder.active_title = (TextView) convertView.findViewById(R.id.active_title);
			holder.active_title2 = (TextView) convertView.findViewById(R.id.active_title2);
			holder.active_time = (TextView) convertView.findViewById(R.id.active_time);
			holder.active_time2 = (TextView) convertView.findViewById(R.id.active_time2);
			holder.active_zan = (TextView) convertView.findViewById(R.id.active_zan);
			holder.active_zan2 = (TextView) convertView.findViewById(R.id.active_zan2);
			holder.active_comment = (TextView) convertView.findViewById(R.id.active_comment);
			holder.active_comment2 = (TextView) convertView.findViewById(R.id.active_comment2);
			holder.active_type = (TextView) convertView.findViewById(R.id.active_type);
			holder.active_type2 = (TextView) convertView.findViewById(R.id.active_type2);

			// 3条的数据
			holder.ll_three = (LinearLayout) convertView.findViewById(R.id.ll_three);
			holder.ll_three2 = (LinearLayout) convertView.findViewById(R.id.ll_three2);
			holder.tv_name_three = (TextView) convertView.findViewById(R.id.tv_name_three);
			holder.tv_name_three2 = (TextView) convertView.findViewById(R.id.tv_name_three2);
			holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
			holder.iv_one2 = (ImageView) convertView.findViewById(R.id.iv_one2);
			holder.iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
			holder.iv_two2 = (ImageView) convertView.findViewById(R.id.iv_two2);
			holder.iv_three = (ImageView) convertView.findViewById(R.id.iv_three);
			holder.iv_three2 = (ImageView) convertView.findViewById(R.id.iv_three2);
			holder.tv_hot_time_three = (TextView) convertView.findViewById(R.id.tv_hot_time_three);
			holder.tv_hot_time_three2 = (TextView) convertView.findViewById(R.id.tv_hot_time_three2);
			holder.tv_hot_zan_three = (TextView) convertView.findViewById(R.id.tv_hot_zan_three);
			holder.tv_hot_zan_three2 = (TextView) convertView.findViewById(R.id.tv_hot_zan_three2);
			holder.tv_hot_comment_three = (TextView) convertView.findViewById(R.id.tv_hot_comment_three);
			holder.tv_hot_comment_three2 = (TextView) convertView.findViewById(R.id.tv_hot_comment_three2);
			holder.tv_hot_type_three = (TextView) convertView.findViewById(R.id.tv_hot_type_three);
			holder.tv_hot_type_three2 = (TextView) convertView.findViewById(R.id.tv_hot_type_three2);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A channel name missing from the map yields null here, and the first size or get call
		// below would then throw NullPointerException.
		final String channleName = channleNames.get(position);
		final List<ShowListItem> showListItems = typeMap.get(channleName);
		holder.tv_type.setText(channleName);
		// Color.parseColor throws IllegalArgumentException when the item's colour string is not a
		// format it accepts, such as #RRGGBB or #AARRGGBB.
		if (showListItems.size()!=0) {
			holder.iv_color.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
		}
		// Slot one: a non-empty media path selects the video card. Otherwise show type "01"
		// selects the single-image card and "02" the three-image strip. Any other show type hides
		// the video card but leaves rl_active_one and ll_three as the recycled row had them.
		if (TextUtils.isEmpty(showListItems.get(0).getMedia_path())) {
			holder.ll_video1.setVisibility(View.GONE);
			if ("01".equals(showListItems.get(0).getShowType())) {
				// 一条显示
				holder.ll_three.setVisibility(View.GONE);
				holder.rl_active_one.setVisibility(View.VISIBLE);
				Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu)
						.into(holder.tv_hot_logo);
				holder.tv_name.setText(showListItems.get(0).getTitle());
				holder.tv_content.setText(showListItems.get(0).getDescription());
				// Keeps the first ten characters of the date-time's string form; a shorter string
				// throws StringIndexOutOfBoundsException.
				holder.tv_hot_time.setText(showListItems.get(0).getContentDateTime().toString().substring(0, 10));
				holder.tv_hot_zan.setText(showListItems.get(0).getUps());
				holder.tv_hot_comment.setText(showListItems.get(0).getComments());
				holder.tv_hot_type.setText(showListItems.get(0).getChannelName());
				holder.tv_hot_type.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
			}
			if ("02".equals(showListItems.get(0).getShowType())) {
				// 3条显示
				holder.ll_three.setVisibility(View.VISIBLE);
				holder.rl_active_one.setVisibility(View.GONE);
				holder.tv_name_three.setText(showListItems.get(0).getTitle());
				// All three images in the strip load the same title image of item 0.
				Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu)
						.into(holder.iv_one);
				Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu)
						.into(holder.iv_two);
				Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu)
						.into(holder.iv_three);
				holder.tv_hot_time_three.setText(showListItems.get(0).getContentDateTime().toString().substring(0, 10));
				holder.tv_hot_zan_three.setText(showListItems.get(0).getUps());
				holder.tv_hot_comment_three.setText(showListItems.get(0).getComments());
				holder.tv_hot_type_three.setText(showListItems.get(0).getChannelName());
				holder.tv_hot_type_three.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
			}
		} else {
			// The video card hides both non-video layouts so that only one layout of slot one
			// remains visible.
			holder.rl_active_one.setVisibility(View.GONE);
			holder.ll_three.setVisibility(View.GONE);
			holder.ll_video1.setVisibility(View.VISIBLE);
			Glide.with(activity).load(showListItems.get(0).getTitleImg()).placeholder(R.drawable.default_zixu)
					.into(holder.active_picture);
			holder.active_title.setText(showListItems.get(0).getTitle());
			holder.active_time.setText(showListItems.get(0).getContentDateTime().toString().substring(0, 10));
			holder.active_zan.setText(showListItems.get(0).getUps());
			holder.active_comment.setText(showListItems.get(0).getComments());
			holder.active_type.setText(showListItems.get(0).getChannelName());
			holder.active_type.setBackgroundColor(Color.parseColor(showListItems.get(0).getColor()));
		}
		// Slot two is filled only when the list holds exactly two items. With one item, or three
		// or more, the else branch hides all three slot-two layouts.
		if (showListItems.size() == 2) {
			// A second item whose title equals the first item's is treated as a repeat, and the
			// whole slot stays hidden. A null title on item 1 would throw here.
			if (showListItems.get(1).getTitle().equals(showListItems.get(0).getTitle())) {
				holder.ll_video2.setVisibility(View.GONE);
				holder.rl_active_two.setVisibility(View.GONE);
				holder.ll_three2.setVisibility(View.GONE);
			} else {
				// Same selection as slot one, applied to item 1 and the views ending in 2.
				if (TextUtils.isEmpty(showListItems.get(1).getMedia_path())) {
					holder.ll_video2.setVisibility(View.GONE);

					if ("01".equals(showListItems.get(1).getShowType())) {
						// 一条显示
						holder.ll_three2.setVisibility(View.GONE);
						holder.rl_active_two.setVisibility(View.VISIBLE);
						Glide.with(activity).load(showListItems.get(1).getTitleImg())
								.placeholder(R.drawable.default_zixu).into(holder.tv_hot_logo2);
						holder.tv_name2.setText(showListItems.get(1).getTitle());
						holder.tv_content2.setText(showListItems.get(1).getDescription());
						// Same ten-character cut as for item 0, with the same failure on a shorter
						// string.
						holder.tv_hot_time2.setText(showListItems.get(1).getContentDateTime().toString().substring(0, 10));
						holder.tv_hot_zan2.setText(showListItems.get(1).getUps());
						holder.tv_hot_comment2.setText(showListItems.get(1).getComments());
						holder.tv_hot_type2.setText(showListItems.get(1).getChannelName());
						holder.tv_hot_type2.setBackgroundColor(Color.parseColor(showListItems.get(1).getColor()));
					}
					if ("02".equals(showListItems.get(1).getShowType())) {
						// 3条显示
						holder.ll_three2.setVisibility(View.VISIBLE);
						holder.rl_active_two.setVisibility(View.GONE);
						holder.tv_name_three2.setText(showListItems.get(1).getTitle());
						Glide.with(activity).load(showListItems.get(1).getTitleImg())
								.placeholder(R.drawable.default_zixu).into(holder.iv_one2);
						Glide.with(activity).load(showListItems.get(1).getTitleImg())
								.placeholder(R.drawable.default_zixu).into(holder.iv_two2);
						Glide.with(activity).load(showListItems.get(1).getTitleImg())
								.placeholder(R.drawable.default_zixu).into(holder.iv_three2);
						holder.tv_hot_time_three2
								.setText(showListItems.get(1).getContentDateTime().toString().substring(0, 10));
						holder.tv_hot_zan_three2.setText(showListItems.get(1).getUps());
						holder.tv_hot_comment_three2.setText(showListItems.get(1).getComments());
						holder.tv_hot_type_three2.setText(showListItems.get(1).getChannelName());
						holder.tv_hot_type_three2.setBackgroundColor(Color.parseColor(showListItems.get(1).getColor()));
					}
				} else {
					holder.rl_active_two.setVisibility(View.GONE);
					holder.ll_three2.setVisibility(View.GONE);
					holder.ll_video2.setVisibility(View.VISIBLE);
					// Loads item 1's title image into the second video card, with the same
					// placeholder used for every image in this adapter.
					Glide.with(activity).load(showListItems.get(1).getTitleImg()).placeholder(R.drawable.default_zixu)
							.into(holder.active_picture2);
					holder.active_title2.setText(showListItems.get(1).getTitle());
					holder.active_time2.setText(showListItems.get(1).getContentDateTime().toString().substring(0, 10));
					holder.active_zan2.setText(showListItems.get(1).getUps());
					holder.active_comment2.setText(showListItems.get(1).getComments());
					holder.active_type2.setText(showListItems.get(1).getChannelName());
					holder.active_type2.setBackgroundColor(Color.parseColor(showListItems.get(1).getColor()));
				}
			}
		} else {
			// All three slot-two layouts are hidden explicitly, because a recycled row may have
			// shown one of them for another channel.
			holder.rl_active_two.setVisibility(View.GONE);
			holder.ll_three2.setVisibility(View.GONE);
			holder.ll_video2.setVisibility(View.GONE);
		}
		// Listeners are reattached on every call, so a recycled row acts on this position's list.
		// Each anonymous listener captures that list as a final local.
		holder.tv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MoreTeachActivity.class);
				// The channel id and name come from item 0, so the more link relies on the same
				// non-empty list as the header.
				intent.putExtra("channelId", showListItems.get(0).getChannelId());
				intent.putExtra("channelName", showListItems.get(0).getChannelName());
				activity.startActivity(intent);
			}
		});
		// Opens the detail screen for item 0, passing its content id and a fixed title string. The
		// other three card listeners build the same bundle.
		holder.rl_active_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("contentId", showListItems.get(0).getContentId());
				bundle.putString("title", "教学");
				Intent intent = new Intent(activity, MainPostActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		// Reads item 1. The listener is attached even for one-item rows, but this card is then
		// GONE, and a GONE view receives no clicks.
		holder.rl_active_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("contentId", showListItems.get(1).getContentId());
				bundle.putString("title", "教学");
				Intent intent = new Intent(activity, MainPostActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		holder.ll_video1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("contentId", showListItems.get(0).getContentId());
				bundle.putString("title", "教学");
				Intent intent = new Intent(activity, MainPostActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		// Mirrors the rl_active_two listener for the second video card; it is only clickable when
		// slot two is shown, which requires exactly two items.
		holder.ll_video2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("contentId", showListItems.get(1).getContentId());
				bundle.putString("title", "教学");
				Intent intent = new Intent(activity, MainPostActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's sub-views so findViewById runs only once per inflated row. Fields ending in
	 * 2 belong to the second item slot, the others to the first slot or the header.
	 */
	class Holder {
		RelativeLayout rl_active_one;
		RelativeLayout rl_active_two;
		// 1一条的数据
		TextView tv_type;
		ImageView iv_color;
		TextView tv_more;

		ImageView tv_hot_logo;
		ImageView tv_hot_logo2;
		TextView tv_name;
		TextView tv_name2;
		TextView tv_content;
		TextView tv_content2;
		TextView tv_hot_type;
		TextView tv_hot_type2;
		TextView tv_hot_time;
		TextView tv_hot_time2;
		TextView tv_hot_zan;
		TextView tv_hot_zan2;
		TextView tv_hot_comment;
		TextView tv_hot_comment2;

		// 2一条的数据
		LinearLayout ll_video1;
		LinearLayout ll_video2;
		ImageView active_picture2;
		ImageView active_picture;
		TextView active_title;
		TextView active_title2;
		TextView active_time;
		TextView active_time2;
		TextView active_zan;
		TextView active_zan2;
		TextView active_comment;
		TextView active_comment2;
		TextView active_type;
		TextView active_type2;

		// 3条的数据
		LinearLayout ll_three;
		LinearLayout ll_three2;
		TextView tv_name_three;
		TextView tv_name_three2;
		ImageView iv_one;
		ImageView iv_one2;
		ImageView iv_two2;
		ImageView iv_two;
		ImageView iv_three;
		ImageView iv_three2;

		TextView tv_hot_time_three;
		TextView tv_hot_time_three2;

		TextView tv_hot_zan_three;
		TextView tv_hot_zan_three2;

		TextView tv_hot_comment_three;
		TextView tv_hot_comment_three2;
		TextView tv_hot_type_three;
		TextView tv_hot_type_three2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
