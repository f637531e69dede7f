/*
 * Starts Alipay or WeChat payments for an Activity. The Alipay path runs the blocking SDK call on
 * a new thread and hands the result string back through a Handler, which reads the status code,
 * shows a toast and calls the success callback or finishes the Activity. The WeChat path only
 * builds a signed request from the Payment fields and sends it.
 */
package com.bm.fourseasfishing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bm.fourseasfishing.inter.PaySuccess;
import com.bm.fourseasfishing.model.Payment;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RechargeUtils {
    private Activity mActivity;
    private PaySuccess paySuccess;

    private static final int SDK_PAY_FLAG = 1;

    public RechargeUtils(Activity activity, PaySuccess paySuccess) {
        this.mActivity = activity;
        this.paySuccess = paySuccess;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object; construct it on the UI thread so the toasts and finish run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess.success();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果还在等待确认
                        Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any status other than 9000 or 8000 closes the calling screen.
                        mActivity.finish();
                    }
                    break;
            }
        }
    };



    /**
     * pay blocks until the Alipay flow ends, so it runs off the UI thread and only the Handler
     * touches the Activity's UI.
     */
    public void aliPay(Payment payment) {
        final Payment payment1 = payment;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payment1.paramString, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void wechatPay(Payment data) {
        // Registers the app id from the Payment before sending; every signed field is copied
        // unchanged from data, and no result is handled in this method.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, data.appid, true);
        api.registerApp(data.appid);

        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.packageValue = data._package_;
        req.sign = data.sign;
        req.extData = "app data";
        api.sendReq(req);
    }
}
