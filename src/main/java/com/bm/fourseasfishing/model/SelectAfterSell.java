/*
 * Write-only set of values for an after-sale record: caller identity, order and product ids, and
 * deal status, time, notes and operator. All are strings with setters and no getters.
 */
package com.bm.fourseasfishing.model;

public class SelectAfterSell {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private String productId;
    private String dealStatus;
    /**
     * dealTime is a plain string, so no date format is enforced and whatever text is set is kept
     * as it is.
     */
    private String dealTime;
    private String dealNotes;
    private String dealOpertor;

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

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setDealNotes(String dealNotes) {
        this.dealNotes = dealNotes;
    }

    public void setDealOpertor(String dealOpertor) {
        this.dealOpertor = dealOpertor;
    }
}
