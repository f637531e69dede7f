/*
 * Read-only data for one post and its author. It holds author identity and levels, flags, topic
 * and text, time and place, counts, two system flags and a picture list. Every value is a string
 * except the list, and all of them are filled only by reflection or deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class PostItemBean implements Serializable {
    private String postId;
    private String memberId;
    private String name;
    private String alias;
    private String sex;
    private String profileUrl;
    private String workStatus;
    private String workType;
    private String consLevel;
    private String influenceLevel;
    private String memberGrade;
    private String certificateNo;
    /**
     * followFlag, typeFlag and isLike are strings here, while NearInfoBean keeps its flags as
     * ints, so a caller compares text rather than numbers.
     */
    private String followFlag;
    private String typeFlag;
    private String topicTitle;
    private String topicEssence;
    private String postsText;
    private String postsTime;
    private String address;
    private String productName;
    private String forumsId;
    private String isLike;
    /**
     * ups, comments, views and rewards are strings and must be parsed before arithmetic, with null
     * handled.
     */
    private String ups;
    private String comments;
    private String views;
    private String rewards;
    /**
     * sysFlag and sysflag are two separate fields because Java names are case-sensitive; with
     * reflection-based mapping, each is filled only from a key spelled exactly the same way.
     */
    private String sysFlag;
    private String sysflag;
    /**
     * Elements are PostPictureBean, with fileFlag, fileDesc and filePath, not the PicListItem used
     * elsewhere.
     */
    private List<PostPictureBean> picList;

    public String getPostId() {
        return postId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getSex() {
        return sex;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getWorkType() {
        return workType;
    }

    public String getConsLevel() {
        return consLevel;
    }

    public String getInfluenceLevel() {
        return influenceLevel;
    }

    public String getMemberGrade() {
        return memberGrade;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicEssence() {
        return topicEssence;
    }

    public String getPostsText() {
        return postsText;
    }

    public String getPostsTime() {
        return postsTime;
    }

    public String getAddress() {
        return address;
    }

    public String getProductName() {
        return productName;
    }

    public String getForumsId() {
        return forumsId;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getUps() {
        return ups;
    }

    public String getComments() {
        return comments;
    }

    public String getViews() {
        return views;
    }

    public String getRewards() {
        return rewards;
    }

    public String getSysFlag() {
        return sysFlag;
    }

    public String getSysflag() {
        return sysflag;
    }

    public List<PostPictureBean> getPicList() {
        return picList;
    }
}
