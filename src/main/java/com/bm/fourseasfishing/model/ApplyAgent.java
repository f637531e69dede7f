/*
 * Carries a member id, activity code and function code for a request, inheriting the channel and
 * device number from BaseModel so all five values travel together.
 */
package com.bm.fourseasfishing.model;

public class ApplyAgent extends BaseModel{
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * Declared after their accessors; both start null until set.
     */
    private String activityCode;
    private String functionCode;

}
