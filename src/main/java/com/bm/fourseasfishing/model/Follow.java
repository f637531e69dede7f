/*
 * A request body filled only through setters: memberId, channel and deviceNo identify the caller,
 * and beginNum and endNum go along with them. With no getters, its values can be read only by
 * reflection, as a JSON serializer does.
 */
package com.bm.fourseasfishing.model;

public class Follow {
    private String memberId;
    private String channel;
    private String deviceNo;
    /**
     * beginNum and endNum are plain strings with no check between them; null, empty or
     * out-of-order values are kept as given.
     */
    private String beginNum;
    private String endNum;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }
}
