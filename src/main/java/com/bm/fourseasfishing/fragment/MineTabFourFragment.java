/*
 * Menu tab whose text entries open the address, equipment, membership, activity and feedback
 * screens, send a broadcast for the nearby view, or show a shop QR code. While the content view is
 * built it requests the detail of the first followed shop under callback key 208. onResponse
 * stores that shop's name and QR code, which the code entry later passes to
 * StoreErWeiCodeActivity. Views are found in initView and click handlers are attached in initData,
 * so initData relies on getContentView having run first.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.ActiveActivity;
import com.bm.fourseasfishing.activity.AdminReceiptAdressActivity;
import com.bm.fourseasfishing.activity.FeedbackActivity;
import com.bm.fourseasfishing.activity.MemberPrivilegeActivity;
import com.bm.fourseasfishing.activity.MyEquipmentLibraryActivity;
import com.bm.fourseasfishing.activity.StoreErWeiCodeActivity;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.inter.OnMyClickListener;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.StoreAuthentication;
import com.bm.fourseasfishing.model.StoreDetailsBean;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MineTabFourFragment extends BaseFragment implements View.OnClickListener{
	private TextView addressTextView;
	private TextView vipTextView;
	private TextView equipmentTextView;
	private TextView activeTextView;
	private TextView feedbackTextView;
	private TextView nearTextView;
	private View view;
	private OnMyClickListener listener;
	private TextView codeTextView;//二维码
	/**
	 * QR code and shop name from the shop-detail reply; both stay null until it arrives and are
	 * passed as they are if the code entry is tapped earlier.
	 */
	private String erCode;
	private StoreDetailsBean storeDetailsBean;
	private String name;//店铺名字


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
		view = inflater.inflate(R.layout.fragment_mine_four_tab, null);
		// The reply only sets erCode and name, not views, so sending the request before initView
		// needs no ordering.
		getShopInfo();
		initView();
		return view;
	}
	
	public void initView(){
		addressTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_address);
		vipTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_vip);
		equipmentTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_equipment);
		activeTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_active);
		feedbackTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_feedback);
		nearTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_near);
		codeTextView=(TextView) view.findViewById(R.id.fragment_mine_four_tab_code);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		addressTextView.setOnClickListener(this);
		vipTextView.setOnClickListener(this);
		equipmentTextView.setOnClickListener(this);
		activeTextView.setOnClickListener(this);
		feedbackTextView.setOnClickListener(this);
		codeTextView.setOnClickListener(this);
		nearTextView.setOnClickListener(this);
	}
	private void getShopInfo() {
		StoreAuthentication shop = new StoreAuthentication();
		// Requires a logged-in user with at least one followed shop; only the first shop's id is
		// queried.
		shop.setMemberId(application.getUser_2().memberId);
		shop.setChannel("android");
		shop.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
		shop.setShopId(application.getUser_2().followShopList.get(0).shopId);
		Request<StoreAuthentication> request = new Request<>();
		request.shop = shop;
		// 208 is the key that onResponse matches to handle this reply.
		HttpHelper.generateRequest(getActivity(),request,"MEMBERSHOPDETAIL",this,208);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_mine_four_tab_address:
			openActivity(AdminReceiptAdressActivity.class);
			break;
		case R.id.fragment_mine_four_tab_equipment:
			openActivity(MyEquipmentLibraryActivity.class);
			break;
		case R.id.fragment_mine_four_tab_vip:
			openActivity(MemberPrivilegeActivity.class);
			break;
		case R.id.fragment_mine_four_tab_active:
			openActivity(ActiveActivity.class);
			break;
		case R.id.fragment_mine_four_tab_feedback:
            openActivity(FeedbackActivity.class);
			break;
		case R.id.fragment_mine_four_tab_near:
			// Nearby is not opened directly; an intent with action action_to_advisory_near is
			// broadcast for a registered receiver to handle.
			Intent intent=new Intent();
			intent.setAction("action_to_advisory_near");
			mActivity.sendBroadcast(intent);
			break;
			case R.id.fragment_mine_four_tab_code:
				Intent intentwx = new Intent(getActivity(), StoreErWeiCodeActivity.class);
				intentwx.putExtra("name",name);
				intentwx.putExtra("ercode",erCode);
				startActivity(intentwx);
			default:
			break;
		}
	}

	@Override
	public void onResponse(String data, int callBackKey) {
		super.onResponse(data, callBackKey);
		switch (callBackKey){
			case 208:
				try {
					// Expects a "shop" field holding the shop object, which is read as a string
					// and decoded with gson. A parse failure is only logged and leaves the
					// previous name and code in place.
					JSONObject obj = new JSONObject(data);
					String shopJson = obj.getString("shop");
					Gson gson = new Gson();
					storeDetailsBean = gson.fromJson(shopJson, StoreDetailsBean.class);
					erCode= storeDetailsBean.getQrCode();
					name=storeDetailsBean.getShopName();
				} catch (JSONException e) {
					Log.e("waj",  Log.getStackTraceString(e));
				}
				break;
		}
	}
	}
