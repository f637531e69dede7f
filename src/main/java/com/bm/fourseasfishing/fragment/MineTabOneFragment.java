/*
 * Menu tab whose text entries each open a screen: membership privileges, sharing goods, equipment
 * library, store authentication, wallet, receipt addresses and collections, while the nearby entry
 * sends a broadcast instead. getContentView inflates the layout and initView finds the eight
 * views. initData then makes this fragment their click listener, so it relies on getContentView
 * having run first.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.AdminReceiptAdressActivity;
import com.bm.fourseasfishing.activity.CollectActivity;
import com.bm.fourseasfishing.activity.MemberPrivilegeActivity;
import com.bm.fourseasfishing.activity.MyEquipmentLibraryActivity;
import com.bm.fourseasfishing.activity.MyWalletActivity;
import com.bm.fourseasfishing.activity.StoreAuthenticationActivity;
import com.bm.fourseasfishing.activity.SubmitBeatGoodsActivity;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.inter.OnMyClickListener;

public class MineTabOneFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView vipTextView;
	private TextView myShareTextView;
	private TextView authenticationTextView;
	private TextView walletTextView;
	private TextView addressTextView;
	private TextView equipmentTextView;// 我的装备库
	private TextView collectionTextView;
	private TextView nearTextView;

	private View view;
	private OnMyClickListener listener;

	public OnMyClickListener getListener() {
		return listener;
	}

	public void setListener(OnMyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setTitleData() {
		
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's params are not resolved against
		// container.
		view = inflater.inflate(R.layout.fragment_mine_one_tab, null);
		initView();
		return view;
	}

	public void initView() {
		// vipTextView is bound to the share_goods1 id, and onClick maps that id to
		// MemberPrivilegeActivity.
		vipTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_share_goods1);
		myShareTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_share_goods);
		equipmentTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_equipment);
		authenticationTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_store_authentication);
		walletTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_wallet);
		addressTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_address);
		collectionTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_collection);
		nearTextView = (TextView) view
				.findViewById(R.id.fragment_mine_one_tab_near);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		vipTextView.setOnClickListener(this);
		myShareTextView.setOnClickListener(this);
		equipmentTextView.setOnClickListener(this);
		authenticationTextView.setOnClickListener(this);
		walletTextView.setOnClickListener(this);
		addressTextView.setOnClickListener(this);
		collectionTextView.setOnClickListener(this);
		nearTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view id bound in initView; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.fragment_mine_one_tab_equipment:
			openActivity(MyEquipmentLibraryActivity.class);
			break;
		case R.id.fragment_mine_one_tab_share_goods1:
			openActivity(MemberPrivilegeActivity.class);
			break;
		case R.id.fragment_mine_one_tab_share_goods:
			openActivity(SubmitBeatGoodsActivity.class);
			break;
		case R.id.fragment_mine_one_tab_wallet:
			openActivity(MyWalletActivity.class);
			break;
		case R.id.fragment_mine_one_tab_store_authentication:
			openActivity(StoreAuthenticationActivity.class);
			break;
		case R.id.fragment_mine_one_tab_address:
			openActivity(AdminReceiptAdressActivity.class);
			break;
		case R.id.fragment_mine_one_tab_collection:
			openActivity(CollectActivity.class);
			break;
		case R.id.fragment_mine_one_tab_near:
			// Nearby is reached through a broadcast with action action_to_advisory_near rather
			// than by starting an activity.
			Intent intent = new Intent();
			intent.setAction("action_to_advisory_near");
			mActivity.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

}
