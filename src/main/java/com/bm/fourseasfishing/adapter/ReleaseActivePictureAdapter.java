/*
 * Shows the pictures chosen for a post in a grid, followed by an "add" tile, with at most
 * `pictureNum` tiles in all. The caller supplies the bitmap list through `bindData`, which stores
 * a reference to the caller's list rather than a copy, so `clear()` and removals here change that
 * list too. Tapping the add tile opens `SelectPictureActivity` for a result with `SELECT_PIC`.
 * Tapping a picture removes its entries from the post list, tells the listener, drops the bitmap,
 * refreshes the grid and opens the picker again.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.SelectPictureActivity;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.ReleasePostListBean;
import com.bm.fourseasfishing.utils.BitmapUtil;

import java.util.List;

public class ReleaseActivePictureAdapter extends BaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code for both picker launches; the hosting activity receives the chosen picture
	 * under this code.
	 */
	public final static int SELECT_PIC = 901;
	// 去上传文件

	public static final int TYPE_ADD = 1;

	public static final int TYPE_PICTURE = 2;

	private GridView gridView;

	ImageView pictureImageView;

	private Activity activity;

	private List<Bitmap> pictureList;

	private int pictureNum;

	private OnMyClickListener onMyClickListener;

	private List<ReleasePostListBean> postList;

	public ReleaseActivePictureAdapter(Activity activity, GridView gridView,
			int pictureNum, List<ReleasePostListBean> postList,OnMyClickListener onMyClickListener) {
		this.activity = activity;
		this.pictureNum = pictureNum;
		gridView.setOnItemClickListener(this);
		this.postList = postList;
		this.onMyClickListener = onMyClickListener;
	}

	public List<Bitmap> getPictureList() {
		return pictureList;
	}

	/**
	 *
	 * @param pictureList
	 *            基础图片列表
	 */
	public void bindData(List<Bitmap> pictureList) {
		this.pictureList = pictureList;
	}

	/**
	 * Empties the list shared with the caller and redraws the grid. Before `bindData` has been
	 * called, this does nothing.
	 */
	public void clear() {
		if (pictureList != null) {
			pictureList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Adds one tile for "add" until the list reaches pictureNum - 1 pictures. With pictureNum
		// 9: null gives 1, 3 pictures give 4, 8 give 9, and 9 give 9 with no add tile.
		return pictureList == null ? 1 : pictureList.size() > pictureNum - 1 ? pictureNum : pictureList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return pictureList == null ? null : pictureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddPictureViewHolder holder = null;
		if (convertView == null) {
			holder = new AddPictureViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_release_active_picture, null);
			holder.pictureImageView = (ImageView) convertView.findViewById(R.id.add_picture);
			convertView.setTag(holder);
		} else {
			holder = (AddPictureViewHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
		case TYPE_ADD:
			holder.pictureImageView
					.setImageResource(R.drawable.tianjiatupian);
			break;

		case TYPE_PICTURE:
			Bitmap bitmap = pictureList.get(position);
			holder.pictureImageView.setImageBitmap(bitmap);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		// It stays for positions below pictureList.size() when the list is
		// not yet full.
		int item = TYPE_PICTURE;
		// With no pictures, the only tile is the add tile.
		if (pictureList == null || pictureList.size() == 0) {
			item = TYPE_ADD;
		} else if (pictureList.size() < pictureNum) {
			if (position >= pictureList.size()) {
				item = TYPE_ADD;
			}
		} else if (pictureList.size() >= pictureNum) {
			item = TYPE_PICTURE;
		}
		return item;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (getItemViewType(position) == TYPE_ADD) {
			Intent intent = new Intent(activity, SelectPictureActivity.class);
			activity.startActivityForResult(intent, SELECT_PIC);
		} else if (getItemViewType(position) == TYPE_PICTURE) {
			// Drops every post entry whose text equals the compressed form of the tapped bitmap,
			// as produced by `BitmapUtil.comp`.
			for (int i = 0; i < postList.size(); i++) {
				if (postList.get(i).getPostsText()
						.equals(BitmapUtil.comp(pictureList.get(position)))) {
					postList.remove(i);
				}
			}
			// The listener receives the tapped position before the bitmap is removed, while the
			// index still matches the grid.
			onMyClickListener.onMyClick(position,0);
			pictureList.remove(position);
			notifyDataSetChanged();
			// After removal, the picker opens just as it does for the add tile.
			Intent intent = new Intent(activity, SelectPictureActivity.class);
			activity.startActivityForResult(intent, SELECT_PIC);
		}
	}

	class AddPictureViewHolder {
		public ImageView pictureImageView;
	}

	private static final String IMAGE_FILE_NAME = "face.jpg";

	// 请求码
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;

}
