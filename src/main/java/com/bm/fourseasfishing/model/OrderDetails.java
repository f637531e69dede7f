/*
 * A setter-only request that names one order by orderId, along with memberId, channel and
 * deviceNo.
 */
package com.bm.fourseasfishing.model;

public class OrderDetails {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;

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
}
