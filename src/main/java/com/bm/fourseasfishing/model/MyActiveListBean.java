package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only data for one activity: title, images, begin and end times, counts and money as
 * strings, plus a list of products. With no setters, its values come only from reflection or
 * deserialization.
 */
public class MyActiveListBean implements Serializable {
    private String activityId;
    private String title;
    private String titleImg;
    private String profileUrl;
    private String beginTime;
    private String endTime;
    private String postsTime;
    /**
     * enrollNumber, ups and comments are strings, so a caller must parse them before comparing
     * them or doing arithmetic, and must handle null.
     */
    private String enrollNumber;
    private String activityMoney;
    private String ups;
    private String comments;
    /**
     * The products getter returns the field itself, or null when no list was received.
     */
    private List<Products> products;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPostsTime() {
        return postsTime;
    }

    public String getEnrollNumber() {
        return enrollNumber;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public String getUps() {
        return ups;
    }

    public String getComments() {
        return comments;
    }

    public List<Products> getProducts() {
        return products;
    }
}
