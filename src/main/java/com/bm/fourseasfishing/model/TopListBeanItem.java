/*
 * Read-only, Serializable record for one ranked content item: content and channel IDs, title, two
 * image fields and hotSort, all text and set only from outside the class. Any ordering by hotSort
 * must parse it first, because string order puts "10" before "9".
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class TopListBeanItem implements Serializable {
    private String contentId;
    private String channelId;
    private String title;
    private String titleImg;
    private String contentImg;
    private String hotSort;

    public String getContentId() {
        return contentId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getHotSort() {
        return hotSort;
    }
}
