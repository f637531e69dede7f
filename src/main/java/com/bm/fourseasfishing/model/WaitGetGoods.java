/*
 * Write-only request for an order step that carries a status together with an express company id
 * and a tracking number. It has only setters, so values are read from the private fields by
 * outside code such as reflection. Fields left unset stay null.
 */
package com.bm.fourseasfishing.model;

public class WaitGetGoods {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private String status;
    private String expressComId;
    private String expressNum;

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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExpressComId(String expressComId) {
        this.expressComId = expressComId;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }
}
