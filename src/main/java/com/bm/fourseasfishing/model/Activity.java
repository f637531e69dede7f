/*
 * Holds one activity's data as plain String properties, each read and written through a matching
 * getter and setter with no checks or conversion.
 */
package com.bm.fourseasfishing.model;

/**
 * Unlike most models in this package, it neither extends BaseModel nor implements Serializable, so
 * it carries no channel or device number and is not Serializable.
 */
public class Activity {
    private String activityId;
    private String title;
    /**
     * Begin and end times are kept as raw strings; nothing here parses or compares them, so any
     * format check or ordering between beginTime and endTime is left to the caller.
     */
    private String beginTime;
    private String titleImg;

    private String endTime;
    /**
     * Money amounts and the enroll count are strings too, so any arithmetic needs parsing by the
     * caller, which must also handle null or non-numeric text.
     */
    private String activityMoney;
    private String marginMoney;
    private String enrollNumber;
    private String ups;
    private String sysflag;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public void setActivityMoney(String activityMoney) {
        this.activityMoney = activityMoney;
    }

    public String getMarginMoney() {
        return marginMoney;
    }

    public void setMarginMoney(String marginMoney) {
        this.marginMoney = marginMoney;
    }

    public String getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(String enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public String getUps() {
        return ups;
    }

    public void setUps(String ups) {
        this.ups = ups;
    }

    /**
     * comments and profileUrl are declared below their accessors; field order does not affect
     * these methods, and every field stays null until its setter runs.
     */
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    private String comments;
    private String profileUrl;
    public String getSysflag() {
        return sysflag;
    }

    public void setSysflag(String sysflag) {
        this.sysflag = sysflag;
    }

    /**
     * postsTime is declared after the other fields but behaves the same way: null until set,
     * returned unchanged.
     */
    private String postsTime;

    public String getPostsTime() {
        return postsTime;
    }

    public void setPostsTime(String postsTime) {
        this.postsTime = postsTime;
    }
}
