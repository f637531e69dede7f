/*
 * Feeds a list of bank card beans into a list view, one item_my_bank_card row per card, showing
 * bank name, account name, a masked account code and the bank logo loaded through Glide. Rows are
 * recycled through a Holder stored as the view tag. Each getView call either inflates a row and
 * caches its four child views, or reuses the cached ones, and then rebinds every field.
 */
package com.bm.fourseasfishing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.MyBankCardBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyBankCardAdapter extends BaseAdapter {

	private ArrayList<MyBankCardBean> list;
	private Activity activity;

	public MyBankCardAdapter(Activity activity, ArrayList<MyBankCardBean> list) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_bank_card, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.item_my_bank_card_name);
			holder.typeTextView = (TextView) convertView.findViewById(R.id.item_my_bank_card_type);
			holder.numberTextView = (TextView) convertView.findViewById(R.id.item_my_bank_card_number);
			holder.logoImageView = (ImageView) convertView.findViewById(R.id.item_my_bank_card_photo);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}


		// Mask the card number, showing only its last four digits
		String cardNumber = list.get(position).getAccountCode();
		String stars="*";
		// Builds one star plus one more per character beyond five. A 16-character code gets 12
		// stars, so it keeps its length of 16 once the last four characters are appended. A code
		// of five or fewer characters gets a single star, so a 4-character code comes out five
		// characters long.
		for(int i=0;i<cardNumber.length()-5;i++){
			stars = stars + "*";
		}
		// Assumes the code has at least four characters, since substring starts at the length
		// minus four.
		cardNumber = cardNumber.substring(cardNumber.length() - 4,cardNumber.length());
		cardNumber = stars+cardNumber;


		holder.nameTextView.setText(list.get(position).getBankName());
		holder.typeTextView.setText(list.get(position).getAccountName());
		holder.numberTextView.setText(cardNumber);
		Glide.with(activity).load(list.get(position).getBankLogo()).asBitmap().into(holder.logoImageView);

		return convertView;
	}

	class Holder {
		private TextView nameTextView;
		private TextView typeTextView;
		private TextView numberTextView;
		private ImageView logoImageView;
	}

}
