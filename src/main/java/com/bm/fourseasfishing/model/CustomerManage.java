/*
 * Setter-only request holder carrying only member id, channel, device number and function code,
 * with no getters.
 */
package com.bm.fourseasfishing.model;

public class CustomerManage {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
