package com.bm.fourseasfishing.model;

public class Payment {
	/**
	 * Order types and pay channels share one set of constants. The sample below puts WECHAT in
	 * channel and ENROLL in orderType.
	 */
	public static final String RECHARGE = "RECHARGE";// 充值

	public static final String ENROLL = "ENROLL";// 报名

	public static final String IN = "IN";// 参与众筹

	public static final String OUT = "OUT";// 提现

	public static final String REFUND = "REFUND";// 退款

	public static final String WECHAT = "WECHAT";// 微信

	public static final String ALIPAY_MOBILE = "ALIPAY_MOBILE";// 支付宝

	public static final String REWARD = "REWARD"; // 打赏

	/*
	 * appid : <WECHAT_APP_ID> noncestr : <NONCE> _package_ :
	 * Sign=WXPay partnerid : <PARTNER_ID> prepayid : <PREPAY_ID>
	 * timestamp : <TIMESTAMP> paramString :
	 * {"timeStamp":"<TIMESTAMP>","packageValue":"Sign=WXPay"
	 * ,"appId":"<WECHAT_APP_ID>"
	 * ,"sign":"<SIGN>","partnerId":"<PARTNER_ID>"
	 * ,"nonceStr":"<NONCE>","prepayId":"<PREPAY_ID>"}
	 * sign : <SIGN>
	 */
	public String appid;
	public String noncestr;
	/**
	 * Named _package_ because package is a Java keyword. The sample value is Sign=WXPay.
	 */
	public String _package_;
	public String partnerid;
	public String prepayid;
	public String timestamp;
	public String paramString;
	public String sign;

	/*{"orderCode":"<ORDER_CODE>","amount":10,"memberId":"<MEMBER_ID>","channel":"WECHAT",
	"deviceNo":"<DEVICE_NO>","platform":"ANDROID","orderType":"ENROLL","ip":"203.0.113.10"}*/
	public String orderCode;
	public String amount;
	public String memberId;
	public String channel;
	public String deviceNo;
	public String platform;
	public String orderType;
	public String ip;
	public String bankCode;
	public String orderId;
}
