/*
 * Write-only request for an order step that carries a prompt type and a free-text note alongside
 * member, channel, device and order id. It has only setters, and unset fields stay null.
 */
package com.bm.fourseasfishing.model;

public class WaitPutGoods {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private String promptType;
    private String promptNote;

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

    public void setPromptType(String promptType) {
        this.promptType = promptType;
    }

    public void setPromptNote(String promptNote) {
        this.promptNote = promptNote;
    }
}
