/*
 * Setter-only address payload with id, member, channel and device identity, a function code, name,
 * mobile, zip number, province, city, county, detailed address and types. Unlike
 * ComcontactListBean it has no region-code fields, and its values cannot be read back through
 * methods.
 */
package com.bm.fourseasfishing.model;

public class Contact {
    private String id;
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String name;
    private String mobile;
    private String zipNo;
    private String province;
    private String city;
    private String county;
    private String detailedAddress;
    private String types;

    /**
     * id is set like any other field, and nothing in the class requires it, so a caller may leave
     * it null.
     */
    public void setId(String id) {
        this.id = id;
    }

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

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setZipNo(String zipNo) {
        this.zipNo = zipNo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
