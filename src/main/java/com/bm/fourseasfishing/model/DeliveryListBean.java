/*
 * Delivery entry whose consignee, contact, address, type and money fields can only be set, while
 * contents and createTime can only be read. It is the element type of the list in DeliveryBean.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class DeliveryListBean implements Serializable {
    private String consignee;
    private String consigneeMoblie;
    private String consigneePhone;
    private String consigneeEmail;
    private String province;
    private String city;
    private String consigneeAddress;
    private String consigneeZipNo;
    private String deliveryType;
    /**
     * deliveryMoney is a String, so an amount such as 8.00 keeps its exact text, trailing zeros
     * included.
     */
    private String deliveryMoney;
    /**
     * contents and createTime have no setters, and nothing in the class assigns them, so they stay
     * null unless filled by reflection or deserialization.
     */
    private String contents;
    private String createTime;

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneeMoblie(String consigneeMoblie) {
        this.consigneeMoblie = consigneeMoblie;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setConsigneeEmail(String consigneeEmail) {
        this.consigneeEmail = consigneeEmail;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setConsigneeZipNo(String consigneeZipNo) {
        this.consigneeZipNo = consigneeZipNo;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryMoney(String deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getContents() {
        return contents;
    }

    public String getCreateTime() {
        return createTime;
    }
}
