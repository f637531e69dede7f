/*
 * Fills item_withdrawals_fm for each bank card: the bank name, followed by the last four
 * characters of the account code, and the account holder's name.
 */
package com.bm.fourseasfishing.adapter;

import android.content.Context;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.model.MyBankCardBean;

import java.util.ArrayList;

/**
 * 提现时选择银行卡的列表：每行银行名和卡号尾号、户名。
 */
public class WithdrawalsListAdapter extends BaseCommonAdapter<MyBankCardBean> {

	public WithdrawalsListAdapter(Context context, ArrayList<MyBankCardBean> list) {
		super(context, list, R.layout.item_withdrawals_fm);
	}

	@Override
	public void convert(ViewHolder helper, MyBankCardBean bean, int position) {
		String code = bean.getAccountCode();
		String name = bean.getBankName();
		// 卡号只显示后四位
		if (code != null && code.length() >= 4) {
			// Example: the code "6222001234" appends "（尾号1234）" to the bank name. A null code, or
			// one shorter than four characters, leaves the name unchanged.
			name = name + "（尾号" + code.substring(code.length() - 4) + "）";
		}
		helper.setText(R.id.item_withdrawals_fm_name, name);
		helper.setText(R.id.item_withdrawals_fm_type, bean.getAccountName());
	}
}
