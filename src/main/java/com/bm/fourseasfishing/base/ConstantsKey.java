/*
 * Names integer keys for server requests, each after the action it performs. The keys are grouped
 * loosely by feature: the low range for SMS, login and chat groups, the 100s for account, shop and
 * order screens, the 200s for mall, cart and stock, the 300s for base data and orders, the 400s
 * for posts and following, and the 500s for places, weather and content. A paged list adds a
 * load-more key built from its base key, for example POSTS 400 gives 4001 and FOLLOW 401 gives
 * 4011.
 */
package com.bm.fourseasfishing.base;

public class ConstantsKey {
	//短信验证码
	public static final int SMS=1;
    //忘记密码设置密码
    public static final int FORGETPWD=3;
    // 注册
    public static final int REGISTER=101;
    //注册验证
    public static final int VALIDRANDOM=4;
    // 登录
    public static final int LOGIN=2;

	// 用户余额
	public static final int ACCOUNT_BALANCE=10;

	/**
	 * Payment keys are 8 for Alipay and 9 for the WeChat server call.
	 */
	public static final  int PAYMENT_ALIPAY=8;
	//微信支付 服务器
	public static final  int PAYMENT_WECHAT=9;

    // 修改user信息
   public static final int PERSONALMESSAGE=105;
   // 个人主页评价绑定GET /customer/evaluate
   public static final int EVALUATE=106;
   // 个人主页物流选择器绑定GET /data/constantInfo
   public static final int SELECTLOGISTICS=107;
   // 售后选择绑定GET /data/constantInfo
   public static final int SELECTAFTERSELL=108;
   // 售后处理
    public static final int HANDLEAFTERSELL=109;
    // 我的银行卡
	public static final int MYBANKCARD=110;
	// 绑定银行卡
	public static final int BINDINGMYBANKCARD=111;
	// 商家店铺,关注店铺
	public static final int FOLLOWSHOP=112;
    //商家店铺,取消关注店铺
    public static final int FOLLOWSHOP_EXIT=1121;
    // 订单详情
	public static final int ORDERDETIALS=113;
	// 修改买家留言
	public static final int UPDATEPERSONALMESSAGE=114;
	// 获取我的帖子
	public static final int MYPOSTS=115;
	// 商家权限
	public static final int STOREAUTHENTICATION=116;
	//商家权限获取商家退回的商品
	public static final int PUTOUTGOODS=117;
	//设备管理
	public static final int EQUIPMENTADMIN=118;
	//设备管理-我的设备
	public static final int MYEQUIPMENT=119;
	//设备管理-我的设备更多
	public static final int MYEQUIPMENTMORE=121;
	//账户管理
	public static final int ADMINMONEY=120;
	//修改密码
	public static final int SETPASSWORD=121;
	//售后
	public static final int AFTERSELL=122;
	public static final int BESTGOODS=123;
	public static final int SUBMITBEADGOODS=123;
	//我的话题
	public static final int MYTOPIC=124;
	public static final int PRODUCT=125;
	//下架商品
	public static final int DOWNPRODUCT=126;
	//意见反馈
	public static final int FEEDBACK=127;
	//编辑商品
	public static final int EDITGOODS=127;
	// 取消订单
	public static final int CANCELORDER=128;
	// 提醒发货
    public static final int REMINDPUTGOODS=129;
	// 确认收货
	public static final int CONFIRMGETGOODS=130;
	//订单发货| 修改物流信息
    public static final  int ORDERSENDGOODS=305;
	//我的库存
	public static final  int PRODUCTTOTALINVENTORY=122;
    // 我的帖子
	public static final int POSTS=400;
	// 我的帖子更多
	public static final int POSTS_MORE=4001;
// 关注
	public static final int FOLLOW=401;
	// 关注更多
	public static final int FOLLOW_MORE=4011;
	// 等待关注
	public static final int WAITFOLLOW=403;
	// 等待关注更多
	public static final int WAITFOLLOW_MORE=4031;
	//联系人
	public static final int CONTACT=402;
	//会员钓场签到
	public static final int MEMBERFISHINGIN=413;
	//钓鱼日志
	public static final int FISHINGDETAIL=414;
	//打赏报名费
	public static final int POSTSENROLL_MONRY=415;
	//精华报名费
	public static final int POSTSENROLL_JINGHUA=416;
	//关注搜索-钓场
	public static final int FISHINGFOLLOW=405;
	//关注搜索-报名
	public static final int POSTSENROLL=408;
	//赞
	public static final int POSTSZAN=408;
	//关注搜索-评论
	public static final int POSTSCOMMENT=406;
	//活动详情
	public static final int ACTIVITYDETAIL=407;
	
	//关注搜索-我的钓记-评价
	public static final int CHANNELCONTENT=409;
	//关注搜索-我的钓记-评价更多
	public static final int CHANNELCONTENT_MORE=40911;
	//搜索-我的钓记
	public static final int CONTENTDETAIL=410;
	//渔识代理
	public static final int PRODUCTSOLEAGENT=511;
	//钓审点评
	public static final int CONTENTCOMMENT=411;
	// 订单处理
	public static final int ORDERDEAL=412;

	//渔捞周边列表
    public static int NEARINFO=504;
    /**
     * Unlike the others, these two are not final, so NEARINFO and NEARINFO_MORE are not
     * compile-time constants and cannot be used as case labels in a switch. The load-more key uses
     * the hundredfold form: 504 × 100 + 11 = 50411.
     */
    public static int NEARINFO_MORE=50411;
	//首页 钓点-详情-查看更多额钓场
	public static final int AREALIST=509;

    // 基础信息
    public static final int BASECODEKEY=303;
    //  分销
    public static final int DISTRIBUTION=304;
    //  客服
    public static final int CUSTOMERADMIN=300;
    //  钓点评价
    public static final int ECALUTEADMIN=301;
    //  我的订单
    public static final int MYORDER=302;

	//  关联老板
	public static final int ACTIVE=306;

	//约钓点
	public static final int CONTENT=501;
	// 天气
	public static final int WEATHER=502;
	//地区
	public static final int AREASLIST=503;
	/**
	 * Same form as NEARINFO_MORE: 503 × 100 + 11 = 50311, and CHANNELCONTENT_MORE builds 40911
	 * from 409 in the same way.
	 */
	public static final int AREASLIST_MORE=50311;

	//获取商城首页数据
	public static final int MALLINDEX=201;

	//按类别取商品
	public static final int PRODUCTYPELIST=202;

	//商品搜索
	public static final int PRODUCTSEARCH=203;

	//查询购物车
	public static final int CARTLIST=204;

    //商品详情
	public static final int PRODUCTDETAIL=205;

    //添加收藏
	public static final int PRODUCTCOLLECT=206;
	//添加收藏
	public static final int CARTCOLLECTCADD=207;
	public static final int SHOPINFO=208;

	/**
	 * Collecting and un-collecting from the product detail page use the neighbouring keys 209 and
	 * 210.
	 */
	public static final int PRODUCTDETAILCOLLECT=209;
	public static final int UNPRODUCTDETAILCOLLECT=210;

	public static final int SHOPCOLLECTLIST=211;
	public static final int MYBUYGOODSLIST=212;
    //出入库记录
	public static final int INOUTSTOCK=213;

    //进货单录入 SKUList
	public static final int SKULIST=214;

    //投诉与建议提交
	public static final int SYSCOMPLAINT=215;

	/**
	 * Deleting from the cart uses 216, a separate key from CARTLIST 204, which queries the cart.
	 */
	public static final int CARTLISTDELETE=216;

	public static final int MEMBERACTIVITY=217;
	public static final int PROGRAPHICDETAIL=222;
	//获取产品sku推荐属性
	public static final int PRODUCTRECOMMENTLIST=223;
	//获取产品sku推荐属性
	public static final int PRODUCRSKUPROP=224;
	//获取佣金转作拉新提成
	public static final int PRODUCTFEN=180;
	//提现
	public static final int WITHDRAWCASH=170;
	//会员邀请/关注列表
	public static final int MEMBERFRIEND=5;
	//会员粉丝列表
	public static final int MEMBERSHOPFRIENDS=6;
	//会员添加好友
	public static final int MEMBERFRIENDADD=7;
//发票列表
	public static final int INVOICE=171;

	/**
	 * MEMBERACCRECORD continues the wallet group after WITHDRAWCASH 170 and INVOICE 171.
	 */
	public static final int MEMBERACCRECORD=172;
	public static final int ClASSCODE=360;

	//根据经纬度获取城市区域
	public static final int CITYLIST=508;
	//版本更新
	public static final int UPGRADE=510;
	/**
	 * Content keys continue after CONTENT 501: 505 loads more, 506 fetches the detail and 507
	 * comments.
	 */
	public static final int CONTENT_DETAIL=506;
	public static final int CONTENT_LOAD_MORE=505;
	public static final int CONTENT_COMMENT=507;
	//聊天时群数据信息
	public static final int EASEGROUPCREATE=11;
	/**
	 * The chat group keys 11 and 12 share the low range used by the SMS and login keys.
	 */
	public static final int EASEGROUPTOPLIST=12;
	/**
	 * These take 512 and 513, continuing the 500s after UPGRADE 510 and PRODUCTSOLEAGENT 511.
	 */
	public static final int EDITGOODS1=512;
	public static final int UPDATEPRODUCTCART=513;
}
