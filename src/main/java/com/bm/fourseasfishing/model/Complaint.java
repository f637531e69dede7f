/*
 * Pairs a member id and a param id with a complaint type and flag, inheriting channel and device
 * number from BaseModel.
 */
package com.bm.fourseasfishing.model;

public class Complaint extends BaseModel{
    private String memberId;
    private String paramId;

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public String getComplaintFlag() {
        return complaintFlag;
    }

    public void setComplaintFlag(String complaintFlag) {
        this.complaintFlag = complaintFlag;
    }

    /**
     * Type and flag are plain strings; their allowed values are not checked here, so any text or
     * null is stored exactly as given.
     */
    private String complaintType;
    private String complaintFlag;

}
