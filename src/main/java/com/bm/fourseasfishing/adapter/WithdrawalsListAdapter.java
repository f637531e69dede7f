package com.bm.fourseasfishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.model.MyBankCardBean;

import java.util.ArrayList;

/**
 * 提现时选择银行卡的列表：每行银行名和卡号尾号、户名。
 */
public class WithdrawalsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyBankCardBean> list;

	public WithdrawalsListAdapter(Context context, ArrayList<MyBankCardBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawals_fm, parent, false);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.item_withdrawals_fm_name);
			holder.typeTextView = (TextView) convertView.findViewById(R.id.item_withdrawals_fm_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyBankCardBean bean = list.get(position);
		String code = bean.getAccountCode();
		String name = bean.getBankName();
		// 卡号只显示后四位
		if (code != null && code.length() >= 4) {
			name = name + "（尾号" + code.substring(code.length() - 4) + "）";
		}
		holder.nameTextView.setText(name);
		holder.typeTextView.setText(bean.getAccountName());
		return convertView;
	}

	class Holder {
		private TextView nameTextView;
		private TextView typeTextView;
	}
}
