/*
 * Shows the members of the user's shop and lets the user send a friend request to one of them.
 * onCreate builds the title and requests the list. onResponse routes each server reply by its
 * callback key. A MEMBERSHOPFRIENDS reply refills the shared friendList, and the adapter is
 * created on the first reply and only notified after that. A row click arrives through the
 * OnFriendClickListener callback and sends an APPLY request, and its reply reloads the list.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AddFriendAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.inter.OnFriendClickListener;
import com.bm.fourseasfishing.model.Friend;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：新增好友
 */
public class NewFriendTwoActivity extends BaseFragmentActivity implements
        OnFriendClickListener {

    private ListView lv_listView;
    /**
     * The same list instance is handed to the adapter, so each list reply clears and refills it in
     * place, and notifyDataSetChanged is enough for later replies.
     */
    private List<Friend> friendList;
    /**
     * Holds the friend from the last click that passed the fast-click check.
     */
    private Friend clickFriend; // 被点击的朋友
    private AddFriendAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_new_friend);
        lv_listView = (ListView) findViewById(R.id.lv_listView);
        setTitle();
        // Created before initData runs, because onResponse clears and fills this list.
        friendList = new ArrayList<>();
        initData();

    }

    /**
     * 初始化列表数据
     */
    private void initData() {
        Friend friend = new Friend();
        friend.memberId = myApp.getUser_2().memberId;
        friend.channel = Constants.Channel;
        friend.deviceNo = PhoneInfoUtils.getIMEI(this);
        // NEW_FRIEND together with beginNum 1 and endNum 10 asks the server for the range of
        // entries 1 to 10.
        friend.functionCode = "NEW_FRIEND";
        friend.beginNum = "1";
        friend.endNum = "10";

        Request<Friend> request = new Request<>();
        request.friend = friend;

        HttpHelper.generateRequest(this, request, "MEMBERSHOPFRIENDS", this, ConstantsKey.MEMBERSHOPFRIENDS);
    }

    /**
     * 设置标题
     */
    private void setTitle() {

        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("新的朋友");


    }

    @Override
    public void click(Friend friend) {
        // The fast-click guard keeps a quick double tap from sending two APPLY requests.
        if (!Utils.isFastClick()) {
            clickFriend = friend;

            Friend applyFriend = new Friend();
            applyFriend.memberId = myApp.getUser_2().memberId;
            applyFriend.channel = Constants.Channel;
            applyFriend.deviceNo = PhoneInfoUtils.getIMEI(this);
            // The request carries two ids: memberId is the current user and friendMemberId is the
            // clicked entry.
            applyFriend.friendMemberId = friend.memberId;
            applyFriend.functionCode = "APPLY";

            Request<Friend> request = new Request<>();
            request.friend = applyFriend;

            HttpHelper.generateRequest(this, request, "MEMBERFRIENDADD", this, ConstantsKey.MEMBERFRIENDADD);
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);

        switch (callBackKey) {

            case ConstantsKey.MEMBERSHOPFRIENDS://获取列表

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the reply lacks sameShopMemberList, the exception is thrown before clear,
                    // so the rows already shown stay.
                    JSONArray jsonArray = jsonObject.getJSONArray("sameShopMemberList");

                    // The list is cleared before adding, so a reload replaces the rows instead of
                    // appending them; for example, two loads of 10 entries give 10 rows, not 20.
                    friendList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        Friend friend = gson.fromJson(jsonArray.getString(i), Friend.class);
                        friendList.add(friend);
                    }

                    // The adapter is built only once, bound to friendList with the row layout and
                    // this activity as the click listener.
                    if (mAdapter == null) {
                        mAdapter = new AddFriendAdapter(this,
                                friendList, R.layout.item_add_friend,
                                36, this);
                        lv_listView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }

                break;

            case ConstantsKey.MEMBERFRIENDADD://申请加好友
                // After an apply reply, the list is requested again so the rows reflect the
                // server's new state.
                initData();
                break;
        }
    }


}
