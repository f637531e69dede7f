/*
 * Getter-only, Serializable comment entry holding the comment id, the commentUser and
 * recommentUser values, the commenter's profile URL, work status, sex and level fields, the text,
 * creation time, and a count and flag for ups.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class CommentListItem implements Serializable {
    private String commentId;
    private String commentUser;
    private String recommentUser;
    private String profileUrl;
    private String workStatus;
    private String text;
    private String createTime;
    private String sex;
    private String consLevel;
    private String influenceLevel;
    private String workType;
    /**
     * upsCount and upsFlag are kept as strings, so any counting or true/false test has to parse
     * them outside this class.
     */
    private String upsCount;
    private String upsFlag;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public String getRecommentUser() {
        return recommentUser;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getText() {
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSex() {
        return sex;
    }

    public String getConsLevel() {
        return consLevel;
    }

    public String getInfluenceLevel() {
        return influenceLevel;
    }

    public String getWorkType() {
        return workType;
    }

    public String getUpsCount() {
        return upsCount;
    }

    public String getUpsFlag() {
        return upsFlag;
    }
}
