/*
 * Stand-in for the Alipay SDK's PayTask (not the vendor's code): no payment can be made here, so pay()
 * answers at once "cancelled by the user" (resultStatus 6001). Only test code may set paid = true,
 * after which pay() answers success (resultStatus 9000) with the order it was given; nothing in the
 * app's own code sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** 只供测试代码设置：为 true 时支付成功 */
	public static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	/**
	 * 支付（阻塞调用，请在子线程调用），返回 resultStatus={..};memo={..};result={..}
	 */
	public String pay(String orderInfo, boolean showPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
