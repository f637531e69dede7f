/*
 * Holds one fishing spot's details: names and links, an address, price text, a description,
 * coordinates and a phone number, with lists of pictures and comments. It has only getters and no
 * constructor, so its fields stay null unless something outside the class fills them by reflection
 * or Java deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class FishingBean implements Serializable {
    private String fishingId;
    private String fishingName;
    private String fishingUrl;
    private String profileUrl;
    private String address;
    private String arear;
    private String moneyinfo;
    private String description;
    /**
     * Latitude and longitude are kept as strings, exactly as received; nothing here parses or
     * range-checks them, so a caller must convert them before doing any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String mobile;
    /**
     * Each list getter returns the field itself rather than a copy, so changes made through it
     * change this bean, and it is null when the data carried no list.
     */
    private List<PicListItem> picList;
    private List<CommentListItem> commentList;

    public String getFishingId() {
        return fishingId;
    }

    public String getFishingName() {
        return fishingName;
    }

    public String getFishingUrl() {
        return fishingUrl;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getArear() {
        return arear;
    }

    public String getMoneyinfo() {
        return moneyinfo;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public List<PicListItem> getPicList() {
        return picList;
    }

    public List<CommentListItem> getCommentList() {
        return commentList;
    }
}
