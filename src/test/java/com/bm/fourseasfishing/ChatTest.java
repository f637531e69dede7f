package com.bm.fourseasfishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Contacts and friend requests, chats, groups, the message centre, the chat mock screens. */
public class ChatTest extends AppTestBase {

    /** New members of a new shop put into the store (as registering and joining a shop would); their phones. */
    @SuppressWarnings("unchecked")
    static String[] members(String... aliases) throws Exception {
        // Takes the store from the server on port 8090 and reads its private users and shops lists
        // by reflection, so the new rows are appended directly.
        standin.Store store = standin.Server.start(8090).store;
        var users = (List<JsonObject>) field(standin.Store.class, "users").get(store);
        // An eight-digit tag from 10000000 to 99999999 that marks the shop, its group and the
        // phones. For n = "12345678" the shop is SC12345678, the group is GC12345678 and the
        // phones are "13712345670", "13712345671" and so on.
        String n = String.valueOf(10000000 + new Random().nextInt(90000000));
        String[] phones = new String[aliases.length];
        // Holds the store's monitor while both lists are changed.
        synchronized (store) {
            ((List<JsonObject>) field(standin.Store.class, "shops").get(store)).add(json("{shopId:'SC%s',shopName:'钓友小店%1$s',groupId:'GC%1$s'}", n));
            for (int i = 0; i < aliases.length; i++) {
                // Each member starts as a deep copy of the first stored user, so it keeps every
                // field that user has, and the fields below then overwrite the copy.
                JsonObject u = users.get(0).deepCopy();
                phones[i] = "137" + n.substring(0, 7) + i;
                // Formatter counts plain %s apart from indexed ones. loginCode, mobilePhone and
                // the MC id take the phone, alias and name take the alias, and the third %s takes
                // n. So the only shop each member follows is the new shop, and all members of one
                // call share it.
                json("{loginCode:'%s',mobilePhone:'%1$s',memberId:'MC%1$s',password:'chat1234',alias:'%s',name:'%2$s',influenceLevel:'1',"
                        + "followShopIds:['SC%s'],followMemberIds:[]}", phones[i], aliases[i], n)
                        .entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
                // The copied loginPwd is dropped, so the copy keeps only the password set above,
                // which signIn(phone) uses.
                u.remove("loginPwd");
                users.add(u);
            }
        }
        return phones;
    }

    static JsonObject json(String format, Object... args) {
        // Gson's parseString reads leniently, so the single quotes and unquoted keys in these
        // formats parse.
        return JsonParser.parseString(String.format(format, args)).getAsJsonObject();
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Taps a button that Utils.isFastClick guards (its last tap time is a static). */
    static void tap(View v) throws Exception {
        // Long.MIN_VALUE / 2 keeps "now minus last" a large positive value without overflowing a
        // long, so the guard never treats the tap as too fast. A null view only resets the guard.
        field(Utils.class, "lastClickTime").setLong(null, Long.MIN_VALUE / 2);
        if (v != null) {
            v.performClick();
        }
    }

    static Intent signIn(String phone) throws Exception {
        // Resets the guard instead of sleeping as the two-argument signIn does. Every member made
        // by members has the password chat1234.
        tap(null);
        return login(phone, "chat1234");
    }

    static <T extends Activity> T open(Class<T> type) {
        // Built with no extras, so the screen reads the signed-in user held by the app.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The row of a list that shows the text, once the reply has filled the list. */
    static View row(AdapterView<?> list, String text) throws Exception {
        // Only the laid-out children are scanned, and a later match replaces an earlier one. The
        // scan is repeated on each poll until a row matches, or waitFor throws after 10 s.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The match is on a substring of the row's " | "-joined texts. For example "B |
                // 白鹭" matches a row showing the section letter B and then that name.
                found[0] = visibleTexts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void clickRow(AdapterView<?> list, String text) throws Exception {
        View row = row(list, text);
        // The row's position comes from the adapter view itself; the id passed is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    static void sees(Activity a, String text) throws Exception {
        waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_center)).getText().toString();
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, so the parent is tested before its children and the first match in tree
        // order wins. A null text matches any view of the type, while a given text must equal the
        // view's whole visible text, such as a Button showing only "发送".
        if (type.isInstance(root) && (text == null || visibleTexts(root).equals(text))) {
            return type.cast(root);
        }
        T found = null;
        for (int i = 0; root instanceof ViewGroup && found == null && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), type, text);
        }
        return found;
    }

    /** `asking` ask `to` to be friends (new friends, then its "+"); `to` accepts them. */
    static void befriend(String to, String toAlias, String[] asking, String... aliases) throws Exception {
        // Each asker opens new friends and then its "+" list, and taps the button on the row of
        // `to`. Waiting for that row to read 等待审核 confirms the request before the next asker signs
        // in.
        for (String from : asking) {
            signIn(from);
            MailListActivity mail = open(MailListActivity.class);
            mail.findViewById(R.id.new_friend_text).performClick();
            NewFriendActivity requests = next(mail, NewFriendActivity.class);
            requests.findViewById(R.id.ib_right).performClick();
            ListView people = next(requests, NewFriendTwoActivity.class).findViewById(R.id.lv_listView);
            tap(row(people, toAlias + " | 周末海钓").findViewById(R.id.btn));
            row(people, toAlias + " | 周末海钓，偶尔路亚 | 等待审核");
        }
        // `to` then accepts each alias from the new-friends list. It waits for the success toast
        // and for the row to read 已添加 before going to the next alias.
        signIn(to);
        ListView list = open(NewFriendActivity.class).findViewById(R.id.lv_listView);
        for (String alias : aliases) {
            tap(row(list, alias + " | 请求添加你为好友 | 接受").findViewById(R.id.btn));
            waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
            row(list, alias + " | 周末海钓，偶尔路亚 | 已添加");
        }
    }

    static ChatActivity chatWith(String friend) throws Exception {
        MailListActivity mail = open(MailListActivity.class);
        // Opens the chat from the contacts row that shows the friend's name.
        clickRow(mail.findViewById(R.id.lv_listView_list), friend);
        return next(mail, ChatActivity.class);
    }

    /** Types into the chat's input (then picks the first emoji when asked) and sends. */
    static void send(Activity chat, String text, boolean emoji) throws Exception {
        View root = chat.findViewById(R.id.container);
        // The input lives inside the container and may not exist right after setup, so it is
        // polled for.
        waitFor(() -> find(root, EditText.class, null) != null);
        EditText input = find(root, EditText.class, null);
        input.setText(text);
        input.setSelection(text.length());
        if (emoji) {
            find(root, Button.class, "表情").performClick();
            find(root, GridView.class, null).performItemClick(null, 0, 0);
        }
        find(root, Button.class, "发送").performClick();
    }

    @Test
    public void friendRequestConfirmedShowsInContacts() throws Exception {
        String[] m = members("阿海", "白鹭", "陈涛");
        // Two members ask m[0]; m[0] ends signed in, so the contacts below are theirs.
        befriend(m[0], "阿海", new String[]{m[1], m[2]}, "白鹭", "陈涛");

        MailListActivity mail = open(MailListActivity.class);
        ListView friends = mail.findViewById(R.id.lv_listView_list);
        row(friends, "B | 白鹭");
        row(friends, "C | 陈涛");
        ((EditText) mail.findViewById(R.id.search_friend_edit)).setText("陈");
        waitFor(() -> friends.getAdapter().getCount() == 1);
        row(friends, "C | 陈涛");
    }

    @Test
    public void textAndEmojiReachTheFriendButNotAnEmptyMessage() throws Exception {
        String[] m = members("杜鹃", "鄂鱼");
        befriend(m[1], "鄂鱼", new String[]{m[0]}, "杜鹃");

        ChatActivity chat = chatWith("杜鹃");
        assertEquals("杜鹃", title(chat));
        send(chat, "明早去钓鱼", true);
        sees(chat, "明早去钓鱼\uD83D\uDE00");
        // A message of only spaces must not be sent: the conversation, keyed by the friend's
        // phone, still holds one message.
        send(chat, "  ", false);
        assertEquals(1, EMClient.getInstance().chatManager().getAllConversations().get(m[0]).getAllMessages().size());

        signIn(m[0]);
        ChatActivity back = chatWith("鄂鱼");
        sees(back, "鄂鱼  ");
        sees(back, "明早去钓鱼\uD83D\uDE00");
    }

    @Test
    public void shopGroupAndServiceChats() throws Exception {
        signIn(members("方舟")[0]);
        MailListActivity mail = open(MailListActivity.class);
        mail.findViewById(R.id.tv_store_group).performClick();
        ChatActivity group = next(mail, ChatActivity.class);
        // The shop group's chat is titled with the name of the first shop the signed-in user
        // follows.
        String shop = App.getInstance().getUser_2().followShopList.get(0).shopName;
        assertEquals(shop, title(group));
        send(group, "店里有新饵吗", false);
        sees(group, "店里有新饵吗");

        // a shopkeeper's "contact us" (CommodityDetailActivity)
        Intent service = new Intent(group, ChatActivity.class).putExtra("to_chat_service", true)
                .putExtra("userId", "").putExtra("friend", new com.hyphenate.easeui.model.Friend());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, service).setup().get();
        assertEquals("客服", title(chat));
        send(chat, "请问营业时间", false);
        sees(chat, "请问营业时间");
        // The service chat is titled 客服, and its conversation is keyed by support_agent rather
        // than a member phone.
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().containsKey("support_agent"));
    }

    @Test
    public void groupFromChosenFriendsListedAndOpened() throws Exception {
        String[] m = members("葛亮", "韩冰", "黄河");
        befriend(m[0], "葛亮", new String[]{m[1], m[2]}, "韩冰", "黄河");

        ChatActivity chat = chatWith("韩冰");
        chat.findViewById(R.id.ib_right).performClick();
        ChatDetailActivity detail = next(chat, ChatDetailActivity.class);
        sees(detail, "聊天详情 | 韩冰");
        ViewGroup portraits = detail.findViewById(R.id.ll_friends);
        // The last portrait in the row opens the friend chooser.
        portraits.getChildAt(portraits.getChildCount() - 1).performClick();
        ChooseFriendActivity choose = next(detail, ChooseFriendActivity.class);
        ListView list = choose.findViewById(R.id.lv_listView);
        View river = row(list, "黄河");
        // The friend already in this chat is left out of the chooser.
        assertFalse(visibleTexts(list).contains("韩冰"));
        choose.findViewById(R.id.tv_right).performClick();
        // Confirming with nobody ticked only toasts and does not create a group.
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        river.findViewById(R.id.cb_box).performClick();
        choose.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "创建群组成功".equals(ShadowToast.getTextOfLatestToast()) && choose.isFinishing());

        MailListActivity mail = open(MailListActivity.class);
        mail.findViewById(R.id.tv_group_chat).performClick();
        GroupChatListActivity groups = next(mail, GroupChatListActivity.class);
        clickRow(groups.findViewById(R.id.lv_listView), "葛亮的群组");
        ChatActivity groupChat = next(groups, ChatActivity.class);
        assertEquals("葛亮的群组", title(groupChat));
        send(groupChat, "周六一起出海", false);
        groupChat.findViewById(R.id.ib_right).performClick();
        sees(next(groupChat, ChatDetailActivity.class), "黄河");

        // MainActivity is built from the intent that signing in as m[2] opens, so the group
        // message counts as unread for m[2].
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(m[2])).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        clickRow(main.findViewById(R.id.list), "葛亮的群组（1条未读）");
        sees(next(main, ChatActivity.class), "周六一起出海");
    }

    /** The other member's phone sends, as the chat client there would. */
    static void sendAs(String from, String to, String text) throws Exception {
        // Signs the chat client in as `from`, with a no-op callback whose methods all return null,
        // and waits until the client reports that user. The client stays signed in as `from` until
        // the next sign-in.
        EMClient.getInstance().login(from, "123456", (EMCallBack) java.lang.reflect.Proxy.newProxyInstance(
                EMCallBack.class.getClassLoader(), new Class<?>[]{EMCallBack.class}, (proxy, method, args) -> null));
        waitFor(() -> from.equals(EMClient.getInstance().getCurrentUser()));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    @Test
    public void messageCentreShowsFriendsAndAdminWithUnreadCounts() throws Exception {
        String[] m = members("金鳞", "柯南", "雷雨");
        befriend(m[0], "金鳞", new String[]{m[1]}, "柯南");
        sendAs(m[1], m[0], "鱼口不错");
        // m[2] is not m[0]'s friend, so this message must not appear in the list.
        sendAs(m[2], m[0], "陌生人的消息");
        sendAs("admin", m[0], "欢迎使用");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(m[0])).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        ListView list = main.findViewById(R.id.list);
        assertTrue(visibleTexts(row(list, "柯南（1条未读）")).endsWith("鱼口不错"));
        row(list, "admin（1条未读）");
        assertFalse(visibleTexts(list).contains("陌生人的消息"));
        clickRow(list, "柯南");
        // Tapping the row starts ChatActivity with the friend's phone as its userId extra.
        assertEquals(m[1], shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
        main.findViewById(R.id.ib_right).performClick();
        next(main, MailListActivity.class);

        MessageActivity centre = open(MessageActivity.class);
        clickRow(centre.findViewById(R.id.list), "admin");
        // The admin conversation opens under the title 知渔宝.
        assertEquals("知渔宝", title(next(centre, ChatActivity.class)));
    }

    @Test
    public void chatMockScreens() throws Exception {
        signIn(members("穆青")[0]);
        TalkActivity talk = open(TalkActivity.class);
        assertEquals("钓鱼协会(108)", title(talk));
        // The right button both finishes the mock group screen and opens the contacts.
        talk.findViewById(R.id.ib_right).performClick();
        assertTrue(talk.isFinishing());
        next(talk, MailListActivity.class);

        TalkTalkActivity mock = open(TalkTalkActivity.class);
        ((EditText) mock.findViewById(R.id.ed)).setText("你好");
        mock.findViewById(R.id.send).performClick();
        assertEquals("消息发送！", ShadowToast.getTextOfLatestToast());
        // Tapping the sound button switches the input to the hold-to-talk button.
        mock.findViewById(R.id.sound).performClick();
        sees(mock, "按住 说话");
    }
}
