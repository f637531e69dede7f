/*
 * Shows the members of a chat as a flow of portrait-and-name tiles. It also adds a plus tile that
 * leads to ChooseFriendActivity for chats that are not store groups. onCreate reads the flags, the
 * group names or the single friend, the EaseGroup and friendList from the extras sent by
 * ChatActivity. initViews then builds the tiles. In a group, a member is shown only when its
 * userName appears in groupNames; a one-to-one chat shows the single friend. The plus tile passes
 * the current names on and closes this screen.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.model.EaseGroup;
import com.bm.fourseasfishing.model.EasegroupList;
import com.bm.fourseasfishing.utils.DensityUtils;
import com.bm.fourseasfishing.widget.FlowLayout;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情界面
 */
public class ChatDetailActivity extends BaseFragmentActivity {

	/**
	 * Applied to each portrait tile with a 25dp right margin; ivParams, with no margin, is used
	 * for the plus icon.
	 */
	private LinearLayout.LayoutParams params;
	private LinearLayout.LayoutParams ivParams;
	private boolean isStoreGroup;
	private boolean isFromGroupList;
	private EaseGroup easeGroup;
	private ImageView iv_switch_top_chat;
	private ImageView iv_no_message;
	private FlowLayout ll_friends;
	private ArrayList<String> groupNames;
	private List<Friend> friendList;
	private boolean isGroup;
	private Friend friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_chat_detail);
		isStoreGroup = getIntent().getExtras().getBoolean("isStoreGroup", false);
		isFromGroupList = getIntent().getExtras().getBoolean("isFromGroupList", false);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = DensityUtils.dp2px(25);
		isGroup = getIntent().getExtras().getBoolean("isGroup", false);
		// Exactly one of groupNames or friend is filled; the other stays null.
		if (isGroup) {
			groupNames = getIntent().getExtras().getStringArrayList("groupNames");
		} else {
			friend = (Friend) getIntent().getExtras().getSerializable("friend");
		}
		if (isFromGroupList) {
			easeGroup = (EaseGroup) getIntent().getExtras().getSerializable("easeGroup");
		}
		friendList = (List<Friend>) getIntent().getExtras().getSerializable("friendList");

		initTile();
		initViews();
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		iv_switch_top_chat = (ImageView) findViewById(R.id.iv_switch_top_chat);
		iv_no_message = (ImageView) findViewById(R.id.iv_no_message);
		ll_friends = (FlowLayout) findViewById(R.id.ll_friends);
		addFriendView();
	}

	/**
	 * 添加好友头像视图
	 */
	private void addFriendView() {
		// A null easeGroup gives an empty member list and no member tiles. groupNames must be
		// present whenever isFromGroupList is true, because contains is called on it below.
		if (isFromGroupList) {
			List<EasegroupList> easegroupList = easeGroup != null ? easeGroup.easegroupList : new ArrayList<EasegroupList>();
			View inflate;
			ImageView riv;
			TextView tv_friend_name;
			for (int i = 0; i < easegroupList.size(); i++) {
				inflate = View.inflate(this, R.layout.layout_chat_detail_portraits, null);
				riv = (ImageView) inflate.findViewById(R.id.iv_friend_pic);
				tv_friend_name = (TextView) inflate.findViewById(R.id.tv_friend_name);
				EasegroupList ease = easegroupList.get(i);
				Glide.with(this).load(ease.profileUrl).into(riv);
				tv_friend_name.setText(ease.alias);
				inflate.setLayoutParams(params);
				// A member tile is kept only when its userName (the mobile set in ChatActivity) is
				// in groupNames. The view is inflated and its image load started even when it is
				// not added.
				if (groupNames.contains(ease.userName)) {
					ll_friends.addView(inflate);
				}
			}
		} else {
			View inflate;
			ImageView riv;
			TextView tv_friend_name;
			inflate = View.inflate(this, R.layout.layout_chat_detail_portraits, null);
			riv = (ImageView) inflate.findViewById(R.id.iv_friend_pic);
			tv_friend_name = (TextView) inflate.findViewById(R.id.tv_friend_name);
			// One-to-one branch: friend must be non-null here.
			Glide.with(this).load(friend.profileUrl).into(riv);
			tv_friend_name.setText(friend.alias);
			inflate.setLayoutParams(params);
			ll_friends.addView(inflate);
		}
		// 添加+图标
		if (!isStoreGroup) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.chat_detail_plus);
			iv.setLayoutParams(ivParams);
			ll_friends.addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// For one-to-one chats, groupNames is replaced by a list holding only the
					// friend's mobile, and memberId is added to the bundle.
					if (!isGroup) {
						groupNames = new ArrayList<String>();
						groupNames.add(friend.mobile);
						bundle.putString("memberId", friend.memberId);
					}
					if (isFromGroupList) {
						bundle.putBoolean("isFromGroupList", true);
						// groupId is forwarded from this screen's own extras, as sent by
						// ChatActivity.
						bundle.putString("groupId", getIntent().getExtras().getString("groupId"));
					}
					bundle.putStringArrayList("friendName", groupNames);
					openActivity(ChooseFriendActivity.class, bundle);
					// This screen finishes right after starting the chooser, so back does not
					// return to it.
					finish();
				}
			});
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTile() {
		setTitleName("聊天详情");
	}

}
