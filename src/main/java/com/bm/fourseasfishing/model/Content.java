/*
 * Combines request and response fields for content queries. Setters fill member, channel, device,
 * function code, channel and type ids, a search key, text and a begin/end pair. Getters return a
 * content item's titles, body, dates, money, media, display settings, counters, a recommended item
 * and lists of top, show, enroll, attachment and comment entries. contentId alone has both a
 * getter and a setter. The two nested static Serializable types describe the elements of the
 * attachment and comment lists.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class Content implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String channelId;
    private String typeId;
    private String searchKey;
    private String text;
    private String beginNum;
    /**
     * beginNum and endNum are strings, so nothing here checks that they are numeric or ordered.
     */
    private String endNum;
    private String contentId;
    private String title;
    private String shortTitle;
    private String titleImg;
    private String description;
    private String txt;
    private String releaseDate;
    private String beginTime;
    private String activityMoney;
    private String enroflag;
    private String originUrl;
    private String media_path;
    private String media_type;
    private String channelName;
    private String color;
    private String showType;
    private String contentDateTime;
    /**
     * ups, comments and views are strings, so a count such as 1200 arrives as the text "1200" and
     * must be parsed before any arithmetic.
     */
    private String ups;
    private String comments;
    private String views;
    /**
     * address is public with no accessor, so callers read and write it directly. It is the only
     * top-level field that is not private.
     */
    public String address;
    /**
     * recommend is a single item of the same type as the topList elements.
     */
    private TopListBeanItem recommend;
    private List<TopListBeanItem> topList;
    private List<ShowListItem> showList;
    private List<PostItemBean> enrollList;
    /**
     * Inside Content the simple name Attachment resolves to the nested Content.Attachment, which
     * shadows the package-level Attachment class. This list therefore holds the nested type, with
     * its public attachmentPath field.
     */
    private List<Attachment> attachmentList;
    /**
     * Elements are the nested Comment type, not CommentListItem, so they carry no comment id and
     * no ups count or flag.
     */
    private List<Comment> commentList;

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

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Because contentId has both a setter and a getter, a value set for a request can be read back
     * unchanged.
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getDescription() {
        return description;
    }

    public String getTxt() {
        return txt;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public String getEnroflag() {
        return enroflag;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getMedia_path() {
        return media_path;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getColor() {
        return color;
    }

    public String getShowType() {
        return showType;
    }

    public String getContentDateTime() {
        return contentDateTime;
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

    public TopListBeanItem getRecommend() {
        return recommend;
    }

    public List<TopListBeanItem> getTopList() {
        return topList;
    }

    public List<ShowListItem> getShowList() {
        return showList;
    }

    public List<PostItemBean> getEnrollList() {
        return enrollList;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    /**
     * Public-field attachment holder. It shares its simple name with the top-level Attachment
     * class but is a separate type, so instances of one cannot be assigned to the other.
     */
    public static class Attachment implements Serializable {
        public String attachmentPath;
    }

    /**
     * Static, so instances need no enclosing Content object. Its name field is public, while the
     * other fields are private with getters only. Nothing in Content assigns those private fields,
     * so they stay null unless filled by reflection or deserialization.
     */
    public static class Comment implements Serializable {
        public String name;
        private String profileUrl;
        private String workStatus;
        private String text;
        private String createTime;
        private String sex;
        private String consLevel;
        private String influenceLevel;
        private String workType;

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
    }
}
