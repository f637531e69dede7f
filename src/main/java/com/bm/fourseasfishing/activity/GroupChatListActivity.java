/*
 * Lists the chat groups the member belongs to and opens a group chat when one is tapped. onCreate
 * sends one "EASEGROUPTOPLIST" request for entries "1" through "10". onResponse turns each element
 * of the "easegroup" array into an EaseGroup and appends it to mEaseGroupList. The inner adapter
 * shows that list by reference, creating the adapter on the first response and only refreshing it
 * after that. A tap collects the user names of the group's members and starts ChatActivity in
 * group mode.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.EaseGroup;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在聊天的读取到的群组
 */
public class GroupChatListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private ListView lv_listView;
    private GroupChatAdapter adapter;
    /**
     * Shared by reference with the adapter, so items appended in onResponse show up after
     * notifyDataSetChanged.
     */
    private List<EaseGroup> mEaseGroupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_group_chat_list);
        setTitleName("群组");
        mEaseGroupList = new ArrayList<>();
        lv_listView = (ListView) findViewById(R.id.lv_listView);
        lv_listView.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        EaseGroup easeGroup = new EaseGroup();
        easeGroup.memberId = myApp.getUser_2().memberId;
        easeGroup.channel = Constants.Channel;
        easeGroup.deviceNo = PhoneInfoUtils.getIMEI(GroupChatListActivity.this);
        // Only this one range is requested. No later page is fetched in this class.
        easeGroup.beginNum = "1";
        easeGroup.endNum = "10";
        Request<EaseGroup> requests = new Request<>();
        requests.easegroup = easeGroup;
        HttpHelper.generateRequest(this, requests, "EASEGROUPTOPLIST", this, ConstantsKey.EASEGROUPTOPLIST);
    }

    @Override
    public void onResponse(String result, int callBackKey) {
        super.onResponse(result, callBackKey);
        switch (callBackKey) {
            case ConstantsKey.EASEGROUPTOPLIST:
                try {
                    JSONObject object = new JSONObject(result);
                    // If "easegroup" is missing or is not an array, a JSONException is thrown and
                    // logged, and the list stays as it was.
                    JSONArray jsonArray = object.getJSONArray("easegroup");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String string = jsonArray.getString(i);
                        // gson is not declared in this class. It comes from the base activity.
                        EaseGroup easeGroup = gson.fromJson(string, EaseGroup.class);
                        mEaseGroupList.add(easeGroup);
                    }
                    // The first successful response creates the adapter and binds it. Later
                    // responses only notify the existing adapter, because it already holds the
                    // same list.
                    if (adapter == null) {
                        adapter = new GroupChatAdapter(this, mEaseGroupList, R.layout.em_row_group);
                        lv_listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
        }
    }

    class GroupChatAdapter extends BaseCommonAdapter<EaseGroup> {

        public GroupChatAdapter(Context context, List<EaseGroup> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, EaseGroup item, int position) {
            TextView name = (TextView) helper.getView(R.id.name);
            ImageView avatar = (ImageView) helper.getView(R.id.avatar);
            name.setText(item.groupName);

            // The default group icon is shown while the group's picture loads.
            Glide.with(GroupChatListActivity.this).load(item.groupProfileUrl).placeholder(R.drawable.em_group_icon).into(avatar);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        //获取聊天群组下的聊天用户信息列表
        ArrayList<String> stringList = new ArrayList<>();
        EaseGroup easeGroup = mEaseGroupList.get(position);
        // easegroupList must be non-null for this loop. An empty group passes an empty name list
        // to the chat screen.
        for (int i = 0; i < easeGroup.easegroupList.size(); i++) {
            stringList.add(easeGroup.easegroupList.get(i).userName);
        }
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("groupNames", stringList);
        bundle.putBoolean("isFromGroupList", true);
        bundle.putSerializable("easeGroup", easeGroup);
        intent.putExtra("chatType", Constants.CHATTYPE_GROUP);
        intent.putExtra("groupName", easeGroup.groupName);
        // The "userId" extra carries the group's id, not a member's id.
        intent.putExtra("userId", easeGroup.easegroupId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
