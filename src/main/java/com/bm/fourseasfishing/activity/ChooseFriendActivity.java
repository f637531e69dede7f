/*
 * Lets the user tick friends to start a chat group or add members to an existing one. onCreate
 * reads the extras, and initData posts a MEMBERFRIEND request. onResponse flattens the nested
 * "friend"/"myfriends" arrays, drops friends whose mobile matches an excluded number, and binds
 * the rest through MyContactsListAdapter. The search box filters that same list in place, and the
 * letter index scrolls to the first matching row. The confirm button sends the ticked friends'
 * member ids in an EASEGROUPCREATE request, whose reply closes the screen. Tick state is stored on
 * each Friend object, so it survives filtering and row recycling.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.EaseGroup;
import com.bm.fourseasfishing.model.EasegroupList;
import com.bm.fourseasfishing.model.Friend;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.widget.IndexableView;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFriendActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IndexableView.OnLettersUpdateListener {


    private EditText et_search;
    private ListView lv_listView;
    private MyContactsListAdapter adapter;
    private IndexableView iv_indexView;
    /**
     * Rows currently shown. This same list object is the adapter's data, and the filter rewrites
     * it in place from the adapter's full copy.
     */
    private List<Friend> friendsList;
    /**
     * Every friend parsed from the response, excluded ones included; it is only appended to and is
     * never bound to the list.
     */
    private List<Friend> allFriendsList;
    /**
     * Mobile numbers from the "friendName" extra; a friend whose mobile equals any of them is left
     * out. onResponse iterates it without a null check, so the extra must be present.
     */
    private List<String> friendName;
    /**
     * True means the confirm request carries groupId; otherwise the "memberId" extra is added as
     * one more member.
     */
    private boolean isFromGroupList;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_choose_friend);
        initTitle();
        // getExtras() is dereferenced three times, so the launching intent must carry a bundle.
        friendName = getIntent().getExtras().getStringArrayList("friendName");
        isFromGroupList = getIntent().getExtras().getBoolean("isFromGroupList", false);
        groupId = getIntent().getExtras().getString("groupId");
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(textWatcher);
        lv_listView = (ListView) findViewById(R.id.lv_listView);
        iv_indexView = (IndexableView) findViewById(R.id.iv_indexView);
        iv_indexView.setOverScrollMode(IndexableView.OVER_SCROLL_NEVER);
        //设置字母改变的监听
        iv_indexView.setListener(this);
        initData();
    }

    private void initTitle() {
        setTitleName("选择联系人");
        findViewById(R.id.ib_left).setVisibility(View.GONE);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_left.setText("取消");
        tv_right.setText("确定");
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }

    private void initData() {
        friendsList = new ArrayList<>();
        allFriendsList = new ArrayList<>();
        lv_listView.setOnItemClickListener(this);
        // beginNum and endNum are fixed strings, so every request asks for the same range, 1 to
        // 200.
        Friend friend = new Friend();
        friend.memberId = myApp.getUser_2().memberId;
        friend.channel = Constants.Channel;
        friend.deviceNo = PhoneInfoUtils.getIMEI(this);
        friend.beginNum = "1";
        friend.endNum = "200";
        Request<Friend> request = new Request<>();
        request.friend = friend;
        // The reply comes back through onResponse under ConstantsKey.MEMBERFRIEND.
        HttpHelper.generateRequest(this, request, "MEMBERFRIEND", this, ConstantsKey.MEMBERFRIEND);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        switch (callBackKey) {
            case ConstantsKey.MEMBERFRIEND:
                try {
                    // Expected shape is {"friend":[{"myfriends":[...]},...]}, and friends from
                    // every outer entry are merged into one list. A JSONException is only logged
                    // and leaves adapter null, so the search box then does nothing.
                    JSONObject obj = new JSONObject(response);
                    JSONArray friends = obj.getJSONArray("friend");
                    for (int i = 0; i < friends.length(); i++) {
                        JSONObject object = friends.getJSONObject(i);
                        JSONArray myfriends = object.getJSONArray("myfriends");
                        for (int j = 0; j < myfriends.length(); j++) {
                            Friend friend = gson.fromJson(myfriends.getString(j), Friend.class);
                            allFriendsList.add(friend);
                        }
                    }
                    for (int i = 0; i < allFriendsList.size(); i++) {
                        boolean excluded = false;
                        Friend friend = allFriendsList.get(i);
                        // The loop does not break on a match, so duplicate numbers in friendName
                        // change nothing.
                        for (int j = 0; j < friendName.size(); j++) {
                            if (friendName.get(j).equals(friend.mobile)) {
                                excluded = true;
                            }
                        }
                        if (!excluded) {
                            // Pinyin is parsed only for kept friends. convert and onLetterUpdate
                            // read pinyin.charAt(0), so every shown friend needs a non-empty
                            // pinyin.
                            friend.parsePinyin();
                            friendsList.add(friend);
                        }
                    }
                    // The adapter receives friendsList itself, not a copy, which is why the filter
                    // can rewrite that list in place.
                    adapter = new MyContactsListAdapter(this, friendsList, R.layout.layout_item_choose_city);
                    lv_listView.setAdapter(adapter);
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }

                break;
            case ConstantsKey.EASEGROUPCREATE:
                ToastUtil.showLong(this, "创建群组成功");
                finish();
                break;
            // Key 112 closes the screen without a message.
            case 112:
                finish();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // adapter stays null until the friend list has arrived, so typing earlier is ignored.
            if (adapter != null) {
                adapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    class MyContactsListAdapter extends BaseCommonAdapter<Friend> {
        public MyContactsListAdapter(Context context, List<Friend> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
            // Field initializers run after super(...) returns, so copyList already exists here. It
            // starts as a snapshot of the full, unfiltered rows.
            copyList.addAll(friendsList);
        }

        @Override
        public void convert(final ViewHolder helper, final Friend item, int position) {
            // A row shows a letter header only when its first pinyin character differs from the
            // previous row's. For example, pinyin "zhang", "zhao", "li" gives headers on rows 0
            // and 2 only. The previous row is read from friendsList, so headers follow the
            // filtered order.
            String currentLetter = "" + item.pinyin.charAt(0);
            if (position > 0) {
                Friend privioutFriend = friendsList.get(position - 1);
                String privioutLetter = "" + privioutFriend.pinyin.charAt(0);
                if (currentLetter.equals(privioutLetter)) {
                    helper.getView(R.id.tv_index).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_index, currentLetter);
                }
            } else {
                helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_index, currentLetter);
            }
            // Rows are recycled, so setChecked first restores the state from the model. The
            // listener is a click listener rather than a checked-change one, so this setChecked
            // call does not toggle anything.
            CheckBox cb_box = helper.getView(R.id.cb_box);
            cb_box.setChecked(item.isChecked);
            cb_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the Friend object shared by friendsList and copyList, so a
                    // tick survives searching.
                    item.isChecked = !item.isChecked;
                }
            });
            ImageView riv_round = helper.getView(R.id.riv_round);
            Glide.with(ChooseFriendActivity.this).load(item.profileUrl).into(riv_round);
            helper.setText(R.id.tv_name, item.alias);
        }

        private MyFilter myFilter;
        /**
         * True only while the filter calls notifyDataSetChanged. This stops the override from
         * overwriting copyList with the filtered rows.
         */
        private boolean notiyfyByFilter;
        /**
         * Unfiltered rows and the filter's source; it is refreshed on any notify that did not come
         * from the filter.
         */
        List<Friend> copyList = new ArrayList<Friend>();

        public Filter getFilter() {
            if (myFilter == null) {
                // The filter keeps this same list object, so later refreshes of copyList are seen
                // without creating a new filter.
                myFilter = new MyFilter(copyList);
            }
            return myFilter;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Without this guard, filtering by "W" would shrink copyList to the matches, and
            // clearing the search could not bring the other rows back.
            if (!notiyfyByFilter) {
                copyList.clear();
                copyList.addAll(friendsList);
            }
        }

        protected class MyFilter extends Filter {
            List<Friend> mOriginalList = null;

            public MyFilter(List<Friend> myList) {
                this.mOriginalList = myList;
            }

            @Override
            protected synchronized FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (mOriginalList == null) {
                    mOriginalList = new ArrayList<Friend>();
                }

                if (prefix == null || prefix.length() == 0) {
                    // copyList is a different object from friendsList, so clearing friendsList in
                    // publishResults does not empty the list being copied back.
                    results.values = copyList;
                    results.count = copyList.size();
                } else {
                    String prefixString = prefix.toString();
                    final int count = mOriginalList.size();
                    final ArrayList<Friend> newValues = new ArrayList<Friend>();

                    for (int i = 0; i < count; i++) {
                        final Friend user = mOriginalList.get(i);
                        final String username = user.name;

                        if (username.startsWith(prefixString)) {
                            newValues.add(user);
                        } else {
                            final String[] words = username.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case valueText starts with
                            // space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(prefixString)) {
                                    newValues.add(user);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected synchronized void publishResults(CharSequence constraint,
                                                       FilterResults results) {
                // Runs on the UI thread. friendsList is cleared and refilled because the adapter
                // holds that exact object. With zero matches the adapter is invalidated instead of
                // notified, so copyList is left alone.
                friendsList.clear();
                friendsList.addAll((List<Friend>) results.values);
                if (results.count > 0) {
                    notiyfyByFilter = true;
                    notifyDataSetChanged();
                    notiyfyByFilter = false;
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }

    @Override
    public void onLetterUpdate(String letter) {
        // Linear scan of the displayed rows, stopping at the first one whose pinyin starts with
        // the letter. If nothing matches, the scroll position is unchanged. TextUtils.equals is
        // case-sensitive, so the index letters must match the case of the pinyin.
        for (int i = 0; i < friendsList.size(); i++) {
            if (TextUtils.equals(letter, friendsList.get(i).pinyin.charAt(0) + "")) {
                lv_listView.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                boolean anyChecked = false;
                EaseGroup easeGroup = new EaseGroup();
                // Only rows currently in friendsList are scanned, so a ticked friend hidden by the
                // search text is not sent.
                for (int i = 0; i < friendsList.size(); i++) {
                    if (friendsList.get(i).isChecked) {
                        anyChecked = true;
                        EasegroupList l = new EasegroupList();
                        l.friendMemberId = friendsList.get(i).memberId;
                        easeGroup.easegroupList.add(l);
                    }
                }
                if (!anyChecked) {
                    ToastUtil.showLong(this, "请选择联系人");
                    return;
                }
                if (isFromGroupList) {
                    easeGroup.easegroupId = groupId;
                } else {
                    // A new group gets the "memberId" extra as an extra member. For example,
                    // ticking two friends yields three list entries.
                    EasegroupList l = new EasegroupList();
                    l.friendMemberId = getIntent().getExtras().getString("memberId");
                    easeGroup.easegroupList.add(l);
                }
                easeGroup.memberId = myApp.getUser_2().memberId;
                easeGroup.channel = Constants.Channel;
                easeGroup.deviceNo = PhoneInfoUtils.getIMEI(this);
                Request<EaseGroup> groupRequest = new Request<>();
                groupRequest.easegroup = easeGroup;
                // Success is handled by the EASEGROUPCREATE case in onResponse.
                HttpHelper.generateRequest(this, groupRequest, "EASEGROUPCREATE", this, ConstantsKey.EASEGROUPCREATE);
                break;
        }
    }

    /**
     * Creates the group directly through the Hyphenate SDK on a new thread, because createGroup is
     * a synchronous call. Both outcomes are posted back with runOnUiThread before the toast is
     * shown or the screen closes.
     */
    private void createGroup(final String[] strings) {
        new Thread(new Runnable() {
            public void run() {
                String groupName = myApp.getUser_2().name + "的群组";
                final String groupDesc = "来钓鱼吧";

                try {
                    // 创建群组
                    EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                    option.maxUsers = 200;
                    String reason = "邀请加入群：";
                    // The invitation reason is the current Hyphenate user id, then the invitation
                    // text, then the group name.
                    reason = EMClient.getInstance().getCurrentUser() + reason + groupName;
                    option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;// 创建私有群，此种群群成员可以邀请人加入群
                    EMClient.getInstance().groupManager().createGroup(groupName, groupDesc, strings, reason, option);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ChooseFriendActivity.this, "创建群组成功", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ChooseFriendActivity.this, "创建群组失败:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
