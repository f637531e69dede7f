/*
 * Lists members returned by MEMBERSHOPFRIENDS with function code AGREE_FOLLOW_SHOP, the first ten,
 * in a ListView. A row action comes back through click(Friend), which sends MEMBERFRIENDADD with
 * CONFIRM for that member; its reply is shown as a toast and the list is reloaded. Both requests
 * share onResponse, which branches on the callback key. Users with the agent role also get a plus
 * button that opens NewFriendTwoActivity.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AddFriendAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnFriendClickListener;
import com.bm.fourseasfishing.model.Friend;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendActivity extends BaseFragmentActivity implements View.OnClickListener,OnFriendClickListener{

	private ListView lv_listView;
	private AddFriendAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so it is refilled in place rather than
	 * replaced; a new list would not reach the adapter.
	 */
	private List<Friend> friendList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			contentView(R.layout.activity_new_friend);
			lv_listView = (ListView) findViewById(R.id.lv_listView);
			friendList = new ArrayList<Friend>();

			setTitle();
			initData();
	}

	/**
	 * Needs a logged-in user, since getUser_2() is read without a null check.
	 */
	private void initData() {
		Friend friend = new Friend();
		friend.memberId = myApp.getUser_2().memberId;
		friend.channel = Constants.Channel;
		friend.deviceNo = PhoneInfoUtils.getIMEI(this);
		friend.functionCode = "AGREE_FOLLOW_SHOP";
		friend.beginNum = "1";
		friend.endNum = "10";

		Request<Friend> request = new Request<Friend>();
		request.friend = friend;
		HttpHelper.generateRequest(this,request,"MEMBERSHOPFRIENDS",this, ConstantsKey.MEMBERSHOPFRIENDS);

	}
	@Override
	public void onResponse(String response, int callBackKey) {
		super.onResponse(response, callBackKey);

		if (callBackKey == ConstantsKey.MEMBERSHOPFRIENDS) {
			try {
				JSONObject json = new JSONObject(response);
				JSONArray data = json.getJSONArray("sameShopMemberList");

				// Cleared before refilling so repeated loads do not duplicate rows; gson here
				// comes from the base class.
				friendList.clear();
				for (int i = 0; i < data.length(); i++) {
					Friend friend = gson.fromJson(data.getString(i), Friend.class);
					friendList.add(friend);
				}

				// The adapter is built once, on the first reply, and later replies only notify it
				// of the refilled list.
				if (mAdapter == null) {
					mAdapter = new AddFriendAdapter(this, friendList, R.layout.item_add_friend,35,this);
					lv_listView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		} else if (callBackKey == ConstantsKey.MEMBERFRIENDADD){
			// After a confirm reply the list is reloaded even if the reply fails to parse.
			initData();
			try {
				String friendJson = new JSONObject(response).getString("friend");
				IsNotSuccessBean isNotSuccessBean = gson.fromJson(friendJson, IsNotSuccessBean.class);
				Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			initData();
		}
	}

	@Override
	public void onError(String errorMessage) {
		super.onError(errorMessage);
		ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT);
	}

	private void setTitle(){
		// Comparing from the constant side keeps a null roleTypeCode from throwing; only the agent
		// role gets the plus button.
		if ("APP_AGENT_ROLE".equals(myApp.getUser_2().roleTypeCode)){
			findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
			ib_right.setImageResource(R.drawable.jia);
			ib_right.setOnClickListener(this);
		}
		findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
		findTextViewById(R.id.tv_center).setText("新的朋友");

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_right:
				openActivity(NewFriendTwoActivity.class);
				break;
		}
	}
	@Override
	public void click(Friend friends) {
		// Taps that Utils.isFastClick reports as too fast are dropped, so quick repeat taps do not
		// send extra confirm requests.
		if(!Utils.isFastClick()) {
			Friend friend = new Friend();
			friend.memberId = myApp.getUser_2().memberId;
			friend.channel = Constants.Channel;
			friend.deviceNo = PhoneInfoUtils.getIMEI(this);
			// The tapped row's memberId becomes the friend id, while memberId is the current user.
			friend.friendMemberId = friends.memberId;
			friend.functionCode = "CONFIRM";
			Request<Friend> request = new Request<Friend>();
			request.friend = friend;
			HttpHelper.generateRequest(this, request, "MEMBERFRIENDADD", this, ConstantsKey.MEMBERFRIENDADD);
		}
	}
}
