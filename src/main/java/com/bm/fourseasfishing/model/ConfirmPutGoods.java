/*
 * Setter-only request holder that names an order by both orderId and orderCode. It adds a delivery
 * number, delivery code and delivery money, plus member, channel and device identity.
 */
package com.bm.fourseasfishing.model;

public class ConfirmPutGoods {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private String orderCode;
    private String deliveryNo;
    private String deliveryCode;
    /**
     * deliveryMoney is a String, so an amount like 12.50 keeps its exact text and is not turned
     * into the nearest double.
     */
    private String deliveryMoney;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }
}
