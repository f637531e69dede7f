/*
 * Holds an activity's details through getters only, so its private fields are filled by
 * reflection, for example from JSON. Besides plain strings it carries attachmentList, enrollList
 * and commentList. Being Serializable lets the whole object travel in an Intent or Bundle, which
 * works only if AttachmentItem, PostItemBean and CommentListItem are Serializable too.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class ActiveDetailBean implements Serializable {
    private String activityId;
    private String memberId;
    private String enroflag;
    private String titleImg;
    private String title;
    private String description;
    private String postTime;
    private String beginTime;
    /**
     * Kept as the text received, not as a number, so any arithmetic needs parsing first.
     */
    private String activityMoney;
    private String address;
    private String originUrl;
    /**
     * Each list stays null unless the source supplies it, so check for null before iterating.
     */
    private List<AttachmentItem> attachmentList;
    private List<PostItemBean> enrollList;
    private List<CommentListItem> commentList;

    public String getActivityId() {
        return activityId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getEnroflag() {
        return enroflag;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public String getAddress() {
        return address;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public List<AttachmentItem> getAttachmentList() {
        return attachmentList;
    }

    public List<PostItemBean> getEnrollList() {
        return enrollList;
    }

    public List<CommentListItem> getCommentList() {
        return commentList;
    }
}
