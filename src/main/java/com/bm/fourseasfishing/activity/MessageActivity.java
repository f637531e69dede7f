/*
 * Shows the user's chat conversations and opens ChatActivity for a tapped entry. Each resume
 * requests the friend list from the server, but only when the user follows at least one shop. The
 * MEMBERFRIEND response reloads every local conversation that has messages, sorted newest first,
 * into conversationList and parses the friends into friendList. rebuildConList then filters both
 * into conList, the list the view shows and the click handler indexes by position. The same reload
 * and filter run again, without a new friend request, on MSG_REFRESH and on onUpdate.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.hx.HuanXinHelper;
import com.bm.fourseasfishing.inter.OnMessageReceiverListener;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.Friend;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */

public class MessageActivity extends BaseFragmentActivity implements View.OnClickListener, OnMessageReceiverListener, HuanXinHelper.ConversationListener {
    /**
     * Every local conversation with at least one message, ordered by last message time, newest
     * first; conList is built from it.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private EaseConversationList conversationListView;
    /**
     * The filtered conversations actually displayed, so a clicked position maps into this list;
     * created in setTitle and cleared in place, never reassigned.
     */
    private List<EMConversation> conList;
    /**
     * Set when the connection drops because the user was removed or logged in on another device;
     * written to the saved state only when true.
     */
    protected boolean isConflict;

    /**
     * Handler code for a conversation reload; codes 0 and 1 are used for disconnect and connect.
     */
    private static final int MSG_REFRESH = 2;
    /**
     * Friends parsed from the last MEMBERFRIEND response; a single chat is matched to a friend
     * when its user name equals the friend's mobile.
     */
    private List<Friend> friendList;
    /**
     * Friend handed to ChatActivity; it keeps its value between clicks when a later conversation
     * matches no friend.
     */
    private Friend chatFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fragment_message_center);
        // setTitle creates friendList and conList and registers the conversation listener, so it
        // has to run before onResume, the click handler or onUpdate use them.
        setTitle();
        Log.e("liebiao", "liebiao------------------------");
        conversationListView = (EaseConversationList) findViewById(R.id.list);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conList.get(position);
                // Messages are marked read before any chat is opened, including the own-account
                // case that only shows a toast.
                conversation.markAllMessagesAsRead();
                final String username = conversation.getUserName();
                Log.e("liebiao", "liebiao-----------username-------------" + username);
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(MessageActivity.this, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                else {
                    Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                    // chatFriend ends up as the last entry whose mobile equals the conversation name.
                    // If nothing matches, chatFriend is left as it was.
                    for (int i = 0; i < friendList.size(); i++) {
                        if (username.equals(friendList.get(i).mobile))
                            chatFriend = friendList.get(i);
                    }

                    // it is group chat
                    if (conversation.isGroup()) {
                        // Single chats put no chatType at all.
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it is chat room
                            intent.putExtra("chatType", Constants.CHATTYPE_CHATROOM);
                        } else {
                            intent.putExtra("chatType", Constants.CHATTYPE_GROUP);
                            // getGroupFromServer blocks, so the group lookup and the start of
                            // groupIntent run on a new thread; `intent` is not started on this
                            // path.
                            new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(username);
                                    ArrayList<String> members = (ArrayList<String>) group.getMembers();
                                    Intent groupIntent = new Intent(MessageActivity.this, ChatActivity.class);
                                    Log.e("liebiao", "liebiao-----------myApp.getUser().alias-------------" +myApp.getUser_2().alias);
                                    // isStoreGroup is true when this group id equals the group id
                                    // of the first followed shop; followShopList must hold at
                                    // least one entry here.
                                    groupIntent.putExtra("isStoreGroup", username.equals(myApp.getUser_2().followShopList.get(0).groupId));
                                    groupIntent.putExtra("chatType",Constants.CHATTYPE_GROUP);
                                    groupIntent.putExtra("groupNames", members);
                                    groupIntent.putExtra("groupName",group.getGroupName());
                                    groupIntent.putExtra("userId", username);
                                    groupIntent.putExtra("friend", chatFriend);
                                    groupIntent.putExtra("myPortraitUrl", myApp.getUser_2().profileUrl);
                                    groupIntent.putExtra("myNickName", myApp.getUser_2().alias);
                                    groupIntent.putExtra("friendList", (Serializable) friendList);
                            startActivity(groupIntent);
                                } catch (HyphenateException e) {
                                    Log.e("waj", Log.getStackTraceString(e));
                                    // A toast may only be shown from the UI thread, so the failure
                                    // message is posted with runOnUiThread; no chat opens in that
                                    // case.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showLong(MessageActivity.this, "获取群组信息失败");
                                        }
                                    });
                                }
                            }
                        }).start();
                        }
                    } else {
                        // The "admin" account gets a new Friend with a fixed alias, replacing any
                        // friend matched in the loop above.
                        if ("admin".equals(username)) {
                            chatFriend = new Friend();
                            chatFriend.alias = "知渔宝";
                        }
                        intent.putExtra("userId", username);
                        intent.putExtra("friend", chatFriend);
                        intent.putExtra("myPortraitUrl", myApp.getUser_2().profileUrl);
                        intent.putExtra("myNickName", myApp.getUser_2().alias);
                        intent.putExtra("friendList", (Serializable) friendList);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    public void setTitle() {
        // Registering here makes HuanXinHelper call onUpdate when conversations change.
        HuanXinHelper.getInstance().setConversationListener(this);
        RelativeLayout rl_top = findRelativeLayoutById(R.id.rl_top);
        rl_top.setBackgroundColor(Color.parseColor("#ff581d"));
        friendList = new ArrayList<>();
        conList = new ArrayList<>();


        findTextViewById(R.id.tv_center).setText("消息中心");
        ImageButton ib_right = findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.yonghu);
        ib_right.setOnClickListener(this);
        MainActivity activity = new MainActivity();
        activity.setMessageListener(this);

    }


    /**
     * The contact list opens only when the first followed shop has a real shopId; no shops, or a
     * first shopId of "*", gives a toast and returns.
     */
    @Override
    public void onClick(View v) {
        //通讯录
        if (myApp.getUser_2().followShopList == null || myApp.getUser_2().followShopList.size() == 0 || myApp.getUser_2().followShopList.get(0).shopId.equals("*")) {
            ToastUtil.showLong(this,"您没有关注店铺，请先关注店铺");
            return;
        }
        if (myApp.getUser_2().followShopList.size() > 0)
            openActivity(MailListActivity.class);

    }

    @Override
    public void onMessageReceiver() {

    }

    public void updateConversationList() {
        // Runs on every resume that has a followed shop; the listener is removed once, in
        // onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
        //获取好友列表
        Friend friend = new Friend();
        friend.memberId = myApp.getUser_2().memberId;
        friend.channel = Constants.Channel;
        friend.deviceNo = PhoneInfoUtils.getIMEI(this);
        // Paging range, sent as strings: entries 1 through 200.
        friend.beginNum = "1";
        friend.endNum = "200";

        Request<Friend> friendRequest = new Request<>();
        friendRequest.friend = friend;
        // The request is asynchronous; its body arrives in onResponse with key MEMBERFRIEND.
        HttpHelper.generateRequest(MessageActivity.this, friendRequest, "MEMBERFRIEND", this, ConstantsKey.MEMBERFRIEND);

    }

    @Override
    public void onResponse(String reponse, int callBackKey) {
        super.onResponse(reponse, callBackKey);
        switch (callBackKey) {
            case ConstantsKey.MEMBERFRIEND://获取好友列表
                try {
                    // All three lists are cleared first so repeated resumes do not duplicate
                    // entries.
                    if (conList != null && conList.size() > 0)
                        conList.clear();
                    if (conversationList != null && conversationList.size() > 0)
                        conversationList.clear();
                    if (friendList != null && friendList.size() > 0)
                        friendList.clear();

                    // Conversations are reloaded before the friends are parsed, because
                    // rebuildConList needs both lists filled.
                    conversationList.addAll(loadConversationList());
                    JSONObject obj = new JSONObject(reponse);
                    // Expected shape: a "friend" array whose items each hold a "myfriends" array;
                    // every element is parsed by gson into a Friend. For example, items with 3 and
                    // 2 friends give 5 entries.
                    JSONArray friends = obj.getJSONArray("friend");
                    for (int i = 0; i < friends.length(); i++) {
                        JSONArray myfriends = friends.getJSONObject(i).getJSONArray("myfriends");
                        for (int j = 0; j < myfriends.length(); j++) {
                            Friend friend = gson.fromJson(myfriends.getString(j), Friend.class);
                            friendList.add(friend);
                        }
                    }
                    rebuildConList();

                    // conList is rebuilt here, and again in onUpdate and on MSG_REFRESH.
                    conversationListView.init(conList, friendList);
                    conversationListView.refresh();
                } catch (JSONException e) {
                  // On malformed JSON the lists can stay cleared or partly filled, and the view is
                  // neither re-initialised nor refreshed.
                  Log.e("waj", Log.getStackTraceString(e));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取会话列表
     *
     * @return 按最后一条消息时间排序的会话列表
     */
    protected List<EMConversation> loadConversationList() {
        // 获取所有会话，包括陌生人的
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // 过滤掉messages size为0的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The map is iterated while holding its own lock; conversations without messages are
        // skipped because getLastMessage would have nothing to time.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // A failed sort is only logged, and the list is still returned in whatever order it
            // then holds.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Descending by time: for times 100 and 200, con2 > con1 returns 1, so the conversation at
        // 200 comes first.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // The values are compared through longValue because == on two boxed Long objects
                // compares references.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 连接监听listener
     */

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // A conflict only sets the flag; any other error posts message 0 so the handler runs
            // onConnectionDisconnected.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so work
     * posted from connection callbacks runs there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;

                // Rebuilds from local conversations against the friendList already held; no friend
                // request is made.
                case MSG_REFRESH: {
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    rebuildConList();
                    conversationListView.refresh();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void onConnectionConnected() {

    }

    protected void onConnectionDisconnected() {

    }

    public void refresh() {

        // A MSG_REFRESH already queued is not queued again, so a burst of refresh calls leads to
        // one reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myApp.getUser_2() != null) {
            // With no followed shop, conList is emptied and no request is sent; the refresh below
            // then leaves it empty because rebuildConList returns early.
            if(myApp.getUser_2().followShopList == null || myApp.getUser_2().followShopList.size() <= 0){
                conList.clear();
            }else {
                updateConversationList();
            }
        }

        // Queued on every resume, even when there is no user, so local conversations are re-read
        // each time.
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that updateConversationList added, so the SDK stops calling
        // into this activity.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onUpdate() {
        // This is called through HuanXinHelper.ConversationListener. It reloads
        // conversationList and refilters conList against the current friend list.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        rebuildConList();
        conversationListView.refresh();
    }

    private void rebuildConList() {
        // Without a followed shop, conList is left exactly as it was.
        if (myApp.getUser_2() == null || myApp.getUser_2().followShopList == null
                || myApp.getUser_2().followShopList.size() == 0) {
            return;
        }
        // Order follows conversationList, newest first. Group and chat-room conversations are
        // always kept. Single chats are kept when the user is "admin" or matches a friend's
        // mobile, and they are added once per matching friend.
        conList.clear();
        for (int i = 0; i < conversationList.size(); i++) {
            EMConversation emConversation = conversationList.get(i);
            if (!emConversation.isGroup()) {
                String userName = emConversation.getUserName();
                if ("admin".equals(userName)){
                    conList.add(emConversation);
                }
                for (int j = 0; j < friendList.size(); j++) {
                    if (userName.equals(friendList.get(j).mobile)) {
                        conList.add(emConversation);
                    }

                }

            } else {
                conList.add(emConversation);

            }
        }
    }
}
