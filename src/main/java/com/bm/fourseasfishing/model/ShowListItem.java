/*
 * Read-only content item with ids, channel name, title, title image, description, color, show
 * type, media path and date. It also holds counts for enrollment, ups, comments and views, plus an
 * attachment list.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class ShowListItem implements Serializable {
    private String contentId;
    private String channelId;
    private String channelName;
    private String title;
    private String titleImg;
    private String description;
    private String color;
    private String showType;
    /**
     * media_path keeps its underscore in both the field and the getter name, unlike the camel-case
     * fields around it.
     */
    private String media_path;
    private String contentDateTime;
    private String enrollNum;
    /**
     * The counts are strings, so any change to one needs parsing and re-formatting by the caller.
     */
    private String ups;
    private String comments;
    private String views;
    private List<Attachment> attachmentList;

    public String getContentId() {
        return contentId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }

    public String getShowType() {
        return showType;
    }

    public String getMedia_path() {
        return media_path;
    }

    public String getContentDateTime() {
        return contentDateTime;
    }

    public String getEnrollNum() {
        return enrollNum;
    }

    public String getUps() {
        return ups;
    }

    public String getComments() {
        return comments;
    }

    /**
     * setComments is the only setter in this class, so comments is the only value a caller can
     * update. As a string, a count of "4" becomes "5" only if the caller parses it, adds one and
     * writes the result back.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getViews() {
        return views;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }
}
