package com.bm.fourseasfishing.model;

/**
 * Same fields as the first group in Payment, but private and with no accessors, so only reflection
 * can read or fill them.
 */
public class PaymentBean {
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
	private String appid;
	private String noncestr;
	private String _package_;
	private String partnerid;
	private String prepayid;
	private String timestamp;
	private String paramString;
	private String sign;
}
