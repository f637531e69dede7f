/*
 * Has the same fields and accessors as Contestant, a member id, contestant id and function code,
 * on top of BaseModel's channel and device number.
 */
package com.bm.fourseasfishing.model;

public class ContestantPerson extends BaseModel{
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getContestantId() {
        return contestantId;
    }

    public void setContestantId(String contestantId) {
        this.contestantId = contestantId;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * Both default to null until their setters run.
     */
    private String contestantId;
    private String functionCode;
}
