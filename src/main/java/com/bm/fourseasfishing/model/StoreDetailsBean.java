/*
 * Read-only, Serializable record of one store: id, name, description, address, latitude and
 * longitude as text, QR code, detail URL, follow flag and a list of PicList entries. It has
 * getters but no setters or constructor, so fields are filled only from outside the class, for
 * example by Java deserialization or reflection. Any getter returns null for a value that was
 * never set.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreDetailsBean implements Serializable {
    private String shopId;
    private String shopName;
    private String description;
    private String address;
    private String latitude;
    private String longitude;
    private String qrCode;
    private String shopDetailUrl;
    private String followshopFlag;
    private ArrayList<PicList> picList;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getShopDetailUrl() {
        return shopDetailUrl;
    }

    public String getFollowshopFlag() {
        return followshopFlag;
    }

    public ArrayList<PicList> getPicList() {
        return picList;
    }
}
