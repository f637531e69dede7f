/*
 * Collects an after-sale application through setters only. It holds orderId, productId and skuId,
 * the service type, amount, reason and notes, and a picture list. Every scalar field is a String,
 * and with no getters the values are read only by reflection.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class ApplyAfterSell {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private String productId;
    private String skuId;
    private String serviceType;
    /**
     * The amount is text, so the caller formats any number before setting it.
     */
    private String serviceMoney;
    private String serviceReason;
    private String serviceNotes;
    /**
     * Stored as passed, not copied, so later changes to the caller's list appear here.
     */
    private List<PicList> picList;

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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public void setServiceReason(String serviceReason) {
        this.serviceReason = serviceReason;
    }

    public void setServiceNotes(String serviceNotes) {
        this.serviceNotes = serviceNotes;
    }

    public void setPicList(List<PicList> picList) {
        this.picList = picList;
    }
}
