/*
 * The smallest request shape in this package: only memberId, channel and deviceNo, set one by one
 * and read back only by reflection.
 */
package com.bm.fourseasfishing.model;

public class MallIndex {
    private String memberId;
    private String channel;
    private String deviceNo;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
