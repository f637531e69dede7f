/*
 * Shows one member's equipment items as grid cells with a picture, a brand field and a name, and
 * lets the user open an item's details or delete it. Deleting runs in three steps that share
 * instance fields. First, the minus icon's listener copies the row's id, name and type into
 * equipId, equipName and equipType. Next, reduceHttp builds a DELETE request from those fields.
 * Finally, onResponse, matched by callback key 118, shows the server's message, calls the
 * activity's httpRequest and refreshes the grid.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.EquipmentDetailsActivity;
import com.bm.fourseasfishing.activity.MyEquipmentLibraryActivity;
import com.bm.fourseasfishing.model.AddEquipment;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.MyEquipmentListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEquipmentLibraryAdapter extends BaseAdapter implements
		HttpCallBack<String> {

	private MyEquipmentLibraryActivity activity;
	private ArrayList<MyEquipmentListBean> list;

	public MyEquipmentLibraryAdapter(MyEquipmentLibraryActivity activity,
			ArrayList<MyEquipmentListBean> list) {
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

	/**
	 * These fields hold the row chosen by the last delete click until reduceHttp reads them. Every
	 * click overwrites them, so they only ever describe the most recent click.
	 */
	private String equipName;
	private String equipType;
	private String equipId;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_my_equipment_library, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_my_equipment_library_picture);
			holder.reduceImageView = (ImageView) convertView
					.findViewById(R.id.item_my_equipment_library_reduce);
			holder.brandTextView = (TextView) convertView
					.findViewById(R.id.item_my_equipment_library_brand);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.item_my_equipment_library_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.brandTextView.setText(list.get(position).getBrandId());
		holder.nameTextView.setText(list.get(position).getEquipName());

		// The listener is set again on every bind, because a recycled view would otherwise keep a
		// listener that captured an older position.
		holder.reduceImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				equipId = list.get(position).getEquipId();
				equipName = list.get(position).getEquipName();
				equipType = list.get(position).getEquipType();
				reduceHttp();
			}
		});

		// Only the first picture in the list is shown, and a row with no pictures gets the moren
		// drawable.
		if (list.get(position).getEquipPicList().size() != 0) {
			Glide.with(activity)
					.load(list.get(position).getEquipPicList().get(0)
							.getFilePath()).asBitmap().centerCrop()
					.placeholder(R.drawable.moren).into(holder.imageView);
		} else {
			// Clearing first cancels any Glide load still pending on a recycled ImageView, so that
			// load cannot later overwrite the placeholder set on the next line.
			Glide.clear(holder.imageView);
			holder.imageView.setImageResource(R.drawable.moren);
		}
		holder.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						EquipmentDetailsActivity.class);
				// The bean is passed as an intent extra, so MyEquipmentListBean must be
				// Serializable or this cast throws.
				intent.putExtra("myEquipmentListBean", (Serializable) list.get(position));
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	class Holder {
		private ImageView imageView;
		private TextView brandTextView;
		private TextView nameTextView;
		private ImageView reduceImageView;
	}

	private void reduceHttp() {
		AddEquipment equip = new AddEquipment();
		equip.setEquipName(equipName);
		equip.setEquipType(equipType);
		// Reads the member id from the activity's myApp user, so a user must be set before a
		// delete is sent.
		equip.setMemberId(activity.myApp.getUser_2().memberId);
		equip.setEquipId(equipId);
		equip.setFunctionCode("DELETE");
		Request<AddEquipment> request = new Request<AddEquipment>();
		request.equip = equip;
		// The same MEMBEREQUIPADD service name is used here with function code DELETE, and key 118
		// ties the reply to the matching case in onResponse.
		HttpHelper.generateRequest(activity, request, "MEMBEREQUIPADD",
				this, 118);
	}

	@Override
	public void onResponse(String response, int callBackKey) {
		switch (callBackKey) {
		case 118:
			try {
				JSONObject jsonObject = new JSONObject(response);

				// Expects the reply to hold an equip object, which is parsed into IsNotSuccessBean
				// for its applyMsg text. If the key is missing, a JSONException is thrown and the
				// toast is skipped.
				String equipJson = jsonObject.getString("equip");
				Gson gson = new Gson();
				IsNotSuccessBean isNotSuccessBean = gson.fromJson(equipJson,
						IsNotSuccessBean.class);

				ToastUtil.show(activity, isNotSuccessBean.getApplyMsg(),
						Toast.LENGTH_SHORT);
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			// These two calls run even when parsing failed, because they sit after the catch.
			activity.httpRequest();
			notifyDataSetChanged();
			break;
		}

	}

	@Override
	public void onError(String strError) {

	}
}
