/*
 * Setter-only lookup request holding member, channel and device identity plus a base type,
 * category code and parameter code, with no getters or validation.
 */
package com.bm.fourseasfishing.model;

public class Dictionaries {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String baseType;
    private String categoryCode;
    private String paramCode;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    /**
     * categoryCode and paramCode are independent, and nothing here requires one to be set when the
     * other is.
     */
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }
}
