/*
 * String constants naming request types. HttpHelper.generateRequest takes one such name as
 * requestType and places it, unencrypted, in the Header beside the encrypted body. Every constant
 * except SHOP has a value equal to its own name, and all values are distinct. Because they are
 * constant expressions, they are copied into each class that uses them, so changing a value means
 * rebuilding those classes too.
 */
package com.bm.fourseasfishing.net;

/**
 * 这里用于声明请求的类型
 * 如：登录
 */
public class RequestType {

    /**
     * The value sent is MEMBERSHOPDETAIL, not SHOP, so search traffic or logs by the value rather
     * than the constant's name.
     */
    public final static String SHOP = "MEMBERSHOPDETAIL";                   //门店详情
    public final static String BASECODE = "BASECODE";                   //获取基础码表
    public final static String AREASLIST = "AREASLIST";                  //获取省市县
    public final static String UPGRADE = "UPGRADE";                   //应用程序升级
    /**
     * ACCOUNT_BALANCE and MEMBERACCOUNT share the same comment but are different strings; swapping
     * one for the other changes the type the server receives.
     */
    public final static String ACCOUNT_BALANCE = "ACCOUNT_BALANCE";   //我的钱包
    public final static String MALLINDEX = "MALLINDEX";                //商城首页
    public final static String LOGIN = "LOGIN";                   //登录
    public final static String MEMBERFRIEND = "MEMBERFRIEND";           //更多好友列表
    public final static String NEARINFO = "NEARINFO";             //发现
    public final static String CHANNELCONTENT = "CHANNELCONTENT";            //发现栏目点击
    public final static String CONTENTDETAIL = "CONTENTDETAIL";              //发现栏目详细
    public final static String PROGRAPHICDETAIL = "PROGRAPHICDETAIL";               //图文详情

    public final static String SYSFEEDBACK = "SYSFEEDBACK";        //意见反馈
    public final static String SYSCOMPLAINT = "SYSCOMPLAINT";        //投诉
    public final static String PRODUCTSEARCH = "PRODUCTSEARCH";        //产品列表
    public final static String PRODUCTDETAIL = "PRODUCTDETAIL";        //产品详情
    /**
     * ORDERLIST through ORDERSENDGOODS are six separate order types. generateRequest takes a
     * single requestType, so each call carries exactly one of them.
     */
    public final static String ORDERLIST = "ORDERLIST";        //今日销售
    public final static String ORDERDETAIL = "ORDERDETAIL";        //今日销售详情
    public final static String ORDERDEAL = "ORDERDEAL";        //订单确定、取消
    public final static String ORDERPROMPT = "ORDERPROMPT";        //确认放货、退款
    public final static String ORDERSTATUS = "ORDERSTATUS";        //订单状态
    public final static String ORDERSENDGOODS = "ORDERSENDGOODS";        //订单发货
    public final static String PRODUCTRECOMMENTLIST = "PRODUCTRECOMMENTLIST";        //推荐商品列表
    public final static String PRODUCTYPELIST = "PRODUCTYPELIST";        //商品分类列表
    public final static String INOUTSTOCK = "INOUTSTOCK";         //动销
    public final static String DELIVERYDETAIL = "DELIVERYDETAIL";  //物流
    public final static String MEMBERSHOPFRIENDS = "MEMBERSHOPFRIENDS";  //逛店列表
    public final static String MEMBERACTIVITY = "MEMBERACTIVITY";  //用户活动
    public final static String MEMBERPOSTS = "MEMBERPOSTS";  //用户论坛或者活动
    /**
     * MEMBERGOODSIN and MEMBERGOODSSE differ only in their suffix; by their comments, one is stock
     * in and the other stock out.
     */
    public final static String MEMBERGOODSIN = "MEMBERGOODSIN";  //用户入库
    public final static String MEMBERGOODSSE = "MEMBERGOODSSE";  //用户出库
    public final static String MEMBERFISHINGIN = "MEMBERFISHINGIN";
    public final static String MEMBERFORUMLIST = "MEMBERFORUMLIST";  //精彩瞬间列表 精彩瞬间第一条，版系略图、精彩瞬间详情
    /**
     * MEMBERINFOUP and MEMBERINFOSE differ only in their last two letters. By their comments, one
     * modifies member info and the other fetches it, so a slip sends the wrong kind of request.
     */
    public final static String MEMBERINFOUP = "MEMBERINFOUP";  //用户信息修改
    public final static String MEMBERACCOUNT = "MEMBERACCOUNT";             //我的钱包
    public final static String MEMBERACCRECORD = "MEMBERACCRECORD";             //用户变动记录
    public final static String MEMBERBANKLIST = "MEMBERBANKLIST";               //绑定银行卡列表
    public final static String WITHDRAWCASH = "WITHDRAWCASH";               //提现
    /**
     * Spelled REGISTERED, in the past tense; the server gets this exact text.
     */
    public final static String REGISTERED = "REGISTERED";               //注册
    public final static String MEMBERCONTACT = "MEMBERCONTACT";               //通讯录
    /**
     * CARTLIST and UPDATEPRODUCTCART both carry the cart comment yet are separate types, as is
     * CARTCOLLECTCADD for cart and collect together.
     */
    public final static String CARTLIST = "CARTLIST";               //购物车
    public final static String EASEGROUPCREATE = "EASEGROUPCREATE";               //创建群组
    public final static String EASEGROUPTOPLIST = "EASEGROUPTOPLIST";               //群列表
    public final static String FISHINGFOLLOW = "FISHINGFOLLOW";               //钓点
    public final static String GETRANDOM = "GETRANDOM";               //获取随机数
    public final static String MEMBERFOLLOWSHOP = "MEMBERFOLLOWSHOP";               //门店和商品关注
    public final static String MEMBERFRIENDADD = "MEMBERFRIENDADD";               //获取关注推荐
    public final static String FOLLOWLIST = "FOLLOWLIST";               //提交关注
    public final static String PRODUCTCOLLECT = "PRODUCTCOLLECT";               //商品收藏
    public final static String HEWEATHER = "HEWEATHER";               //天气
    public final static String VALIDRANDOM = "VALIDRANDOM";               //验证随机数
    public final static String FORGETPWD = "FORGETPWD";               //修改密码
    public final static String ACCOUNTPAYPWD = "ACCOUNTPAYPWD";               //支付密码
    public final static String CARTCOLLECTCADD = "CARTCOLLECTCADD";               //购物车、收藏
    public final static String WAITFOLLOW = "WAITFOLLOW";               //待关注
    public final static String SERVICEAPPLY = "SERVICEAPPLY";               //申请售后
    public final static String SERVICEVIEW= "SERVICEVIEW";               //售后详情
    public final static String SERVICEDEAL = "SERVICEDEAL";               //售后处理
    public final static String MEMBERINFOSE = "MEMBERINFOSE";               //用户信息
    public final static String UPDATEPRODUCTCART = "UPDATEPRODUCTCART";               //购物车
    public final static String PRODUCTEVALUATE = "PRODUCTEVALUATE";               //商品评论
    public final static String PAYMENT = "PAYMENT";               //支付
    public final static String CONTENTCOMMENT = "CONTENTCOMMENT";               //获取发现的评论
    public final static String FORUMPOSTS = "FORUMPOSTS";               //论坛帖子
    public final static String POSTSLIST = "POSTSLIST";               //帖子列表
    public final static String POSTSENROLL = "POSTSENROLL";               //参与人列表
    /**
     * FORUMPOSTS, POSTSLIST, POSTSENROLL, POSTACTIVITY, POSTSDETAIL and POSTSCOMMENT are separate
     * types. POSTACTIVITY lacks the S the others carry after POST and is sent that way.
     */
    public final static String POSTACTIVITY = "POSTACTIVITY";               //参与活动
    public final static String ACTIVITYDETAIL = "ACTIVITYDETAIL";               //活动详情
    public final static String MEMBERSHOP = "MEMBERSHOP";               //用户门店
    /**
     * MEMBEREQUIP and MEMBEREQUIPADD share one comment but are different strings, so each must
     * stay with its own call.
     */
    public final static String MEMBEREQUIP = "MEMBEREQUIP";               //装备周边
    public final static String MEMBEREQUIPADD = "MEMBEREQUIPADD";               //装备周边
    public final static String POSTSDETAIL = "POSTSDETAIL";               //帖子详情
    public final static String POSTSCOMMENT = "POSTSCOMMENT";               //帖子评论

    public final static String PRODUCTFRAMEORDEL = "PRODUCTFRAMEORDEL";               //扫描条形码查询公共信息
    public final static String MEMBERPRODUCTLIST = "MEMBERPRODUCTLIST";               //动销列表
    /**
     * The server-facing text is exactly what is written here, including PRODUCRSKUPROP's spelling,
     * so respelling the value of any of these constants changes the type sent.
     */
    public final static String FINANCIALPRODUCT = "FINANCIALPRODUCT";
    public final static String PRODUCRSKUPROP = "PRODUCRSKUPROP";
    public final static String PRODUCTSOLEAGENT = "PRODUCTSOLEAGENT";
    public final static String PRODUCTMANAGE = "PRODUCTMANAGE";
    public final static String PRODUCTONLINE = "PRODUCTONLINE";               //商品上下架
    public final static String PRODUCTEDIT = "PRODUCTEDIT";               //商品编辑
    public final static String EVALUATEMANAGE = "EVALUATEMANAGE";               //评论管理
    /**
     * New types may go anywhere in this class; constants are referenced by name, so their order
     * carries no meaning.
     */
    public final static String USERREPORT = "USERREPORT";               //用户举报
}
