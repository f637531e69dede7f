/*
 * Write-only set of values for a store record: caller identity, function code, shop id and name,
 * coordinates, province, city, county, address, description and a picture list, with setters only.
 */
package com.bm.fourseasfishing.model;

import java.util.ArrayList;

public class StoreAuthentication {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String shopId;
    private String shopName;
    /**
     * Longitude and latitude are strings set by separate calls, so nothing parses them or keeps
     * the pair together, and passing them in swapped order is not detected.
     */
    private String longitude;
    private String latitude;
    private String province;
    private String city;
    private String county;
    private String address;
    private String description;
    /**
     * picList is typed as ArrayList, so its setter takes only ArrayList values. The reference is
     * stored without a copy, so later changes to the caller's list show here.
     */
    private ArrayList<StorePicList> picList;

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

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPicList(ArrayList<StorePicList> picList) {
        this.picList = picList;
    }
}
