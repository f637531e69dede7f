/*
 * One setter-only request shape shared across post actions. It carries the caller's identity,
 * functionCode, filters, the beginNum and endNum strings, ids of a post and a comment, content and
 * location, activity details, and two lists. Which fields matter depends on the action being sent;
 * unset fields stay null and are read, like the rest, only by reflection during serialization.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class Posts {
    private String memberId;
    private String channel;
    private String deviceNo;
    /**
     * functionCode is a free string; no allowed set is enforced here.
     */
    private String functionCode;
    private String categoriesId;
    private String cityCode;
    private String forumsId;
    /**
     * beginNum and endNum are strings with no check between them.
     */
    private String beginNum;
    private String endNum;
    /**
     * postId and commentId are independent fields, so one request can carry either, both or
     * neither.
     */
    private String postId;
    private String commentId;
    private String type;
    private String text;
    private String topicTitle;
    /**
     * Address, city, county and coordinates are strings with no format or range check; latitude
     * and longitude are not parsed.
     */
    private String address;
    private String city;
    private String county;
    private String latitude;
    private String longitude;
    /**
     * beginTime and endTime are strings, and nothing checks that the end comes after the begin.
     */
    private String beginTime;
    private String endTime;
    private String activityAddress;
    /**
     * activityNumber and activitMoney are strings; with reflection-based mapping, the field name
     * activitMoney is the key that gets sent.
     */
    private String activityNumber;
    private String activitMoney;
    private String description;
    /**
     * Holds ReleasePostListBean items, a different type from the PostItemBean and PostListBean
     * read elsewhere.
     */
    private List<ReleasePostListBean> postList;
    /**
     * Stores ProductId items by reference, so the caller and this request share the list after it
     * is set.
     */
    private List<ProductId> productList;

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

    public void setCategoriesId(String categoriesId) {
        this.categoriesId = categoriesId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setForumsId(String forumsId) {
        this.forumsId = forumsId;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public void setActivitMoney(String activitMoney) {
        this.activitMoney = activitMoney;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPostList(List<ReleasePostListBean> postList) {
        this.postList = postList;
    }

    public void setProductList(List<ProductId> productList) {
        this.productList = productList;
    }
}
