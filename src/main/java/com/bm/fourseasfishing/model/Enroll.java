/*
 * Setter-only enrolment request with member, channel and device identity, an activity id, an
 * enrolment type and an apply amount.
 */
package com.bm.fourseasfishing.model;

public class Enroll {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String activityId;
    private String enrollType;
    private String applyMoney;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    /**
     * applyMoney is a String, so an amount like 30.00 is held as text and never rounded here.
     */
    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }
}
