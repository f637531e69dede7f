/*
 * Setter-only payload describing a fishing place. It holds member, channel and device identity, a
 * fishing id, shop name, coordinates, city, county, address, money info, arear, two phone numbers,
 * a description and a picture list. It has no getters and is not Serializable.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class Fishing {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String fishingId;
    private String shopName;
    /**
     * latitude and longitude are strings, so a value like 31.2304 keeps its exact digits rather
     * than passing through a double. Nothing checks their range or format.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String county;
    private String address;
    private String moneyInfo;
    private String arear;
    /**
     * telephone and mobilePhone are separate fields, so either may be left null while the other is
     * set.
     */
    private String telephone;
    private String mobilePhone;
    private String description;
    private List<PicListItem> picList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFishingId(String fishingId) {
        this.fishingId = fishingId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMoneyInfo(String moneyInfo) {
        this.moneyInfo = moneyInfo;
    }

    public void setArear(String arear) {
        this.arear = arear;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps the list the caller passes, not a copy, so later changes to that list show through
     * this object.
     */
    public void setPicList(List<PicListItem> picList) {
        this.picList = picList;
    }
}
