/*
 * Collects app-wide constants: chat type codes, intent extra keys, broadcast actions, integer
 * codes, paging size, server addresses and keys, and the OkHttp JSON media type. Most are
 * compile-time literals. Channel is the exception: it is built from App's channel code when this
 * class is first loaded.
 */
package com.bm.fourseasfishing.base;

import com.squareup.okhttp.MediaType;

/**
 * 应用常量连
 */
public class Constants {
    /**
     * Chat type codes are 1 single, 2 group, 3 chat room and 4 store group.
     */
    public static final int CHATTYPE_SINGLE = 1;

    public static final int CHATTYPE_CHATROOM = 3;
    public static final int CHATTYPE_STORE_GROUP = 4;

    public static final int CHATTYPE_GROUP = 2;
    /**
     * These strings name Intent extras, so the sender and the receiver must use the same key.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    // extra username
    public static final String EXTRA_USER_ID = "userId";
    // extra user nick
    public static final String EXTRA_SHOW_USERNICK = "showUserNick";

    // friend
    public static final String EXTRA_FRIEND_INFO = "friend";

    public static final String ORDERSERIAL = "226105456209291";
    public static final String COMSERIAL = "comSerial";

    public static final String COM_ID = "SHO2O20160120";

    public static final String TO_CHAT_SERICE = "to_chat_service";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String LOGIN_FLAG = "LOGINAUTHORITY";
    //微信支付
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 不同的提示信息
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String OTHER_DEVICE = "other_device";
    //新朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //群聊
    public static final String GROUP_USERNAME = "item_groups";
    //聊天室
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * Action strings for broadcasts; a receiver only gets intents whose action matches exactly.
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_RECEIVER_MESSAGE = "action_receiver_message";

    // 特殊区别加载本地图片的问题
    public static final int CAMERA_CODE = 21;
    /**
     * These codes are all different (20 to 25, then 32), so a handler comparing them can tell each
     * one apart.
     */
    public static final int IMAGE_CODE = 20;
    public static final int QR = 22;
    public static final int MyLocationActivity = 23;
    public static final int PROVINCE = 24;
    public static final int CITY = 25;
    public static final int AREA = 32;
    /**
     * The page size exists as a string and as an int; both are 10 and must change together.
     */
    public static final String PAGE_SIZE = "10";
    public static final int PAGE_SIZE_INT = 10;

    // 登录保存state
    public static final String isFirstIn = "isFirstIn";


    /**
     * OkHttp content type for request bodies that hold UTF-8 JSON.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * SERVICE_PATH is BaseUrl plus one more path segment, so a host change must be made to both.
     */
    public static final String SERVICE_PATH = "http://api.example/com.ifp.ipartner/interfaceChannel";
    public static final String BaseUrl = "http://api.example/com.ifp.ipartner";
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    /**
     * Evaluated once, when Constants is first loaded. App.getInstance must already exist and
     * setChannelCode must already have run, or the fixed value ends in "null"; if the instance is
     * still null, class loading throws.
     */
    public final static String Channel = "android-" + App.getInstance().getChannelCode();

    public static final int MESSAGE_TO_DEFAULT=0;
    public static final String MESSAGE_TO_INTENT_EXTRA = "message_to";
    public static final String ACTION_TO_MESSAGE = "action_to_message";
    public static final String ACTION_TO_ADVISORY = "action_to_advisory";
    public static final String ACTION_TO_ADVISORY_STORE = "action_to_advisory_store";
    public static final String ACTION_TO_ADVISORY_NEAR = "action_to_advisory_near";
    public static final String ACTION_ADVISORY = "ACTION_ADVISORY";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    // 获取会员中心的地址
    public static final String MemeberPrivilege = "/help/growthValue";

    // 收藏搜索传递过来的Intent
    public static final String SEARCH_FROM="search_from";
    /**
     * Values stored under the search_from extra, telling the search screen which screen opened it.
     */
    public static final String SEARCH_FROM_COLLECT="search_from_collect";
    // 期货搜索传递过来的值
    public static final String SEARCH_FROM_ADVISORY="search_from_adisory";
    // 搜索的店有关的
    public static final String SEARCH_FROM_STORE="search_from_store";

    //默认的图片的key
    public static final String INTENT_CODE_IMG_SELECTED_KEY="img_selected";
    /**
     * Default value for the img_selected extra declared just above.
     */
    public static final int INTENT_CODE_IMG_SELECTED_DEFAULT=0;
}
