/*
 * Describes one forum with its category id, description, id, name, sort value and URL, all as
 * strings with plain accessors.
 */
package com.bm.fourseasfishing.model;

/**
 * This class is Serializable, so a Forums whose list holds these items can be serialized.
 */
public class ForumsListBean implements java.io.Serializable {

    /**
     * categoriesId is stored as given; nothing here checks that it matches any known category.
     */
    private String categoriesId;
    private String forumDesc;
    private String forumId;
    private String forumName;
    /**
     * forumSort is a string, so sorting on it compares text: "10" sorts before "9" unless the
     * caller parses it to a number first.
     */
    private String forumSort;
    /**
     * forumUrl is stored as given, with no format check.
     */
    private String forumUrl;

    public String getCategoriesId() {
        return categoriesId;
    }

    public void setCategoriesId(String categoriesId) {
        this.categoriesId = categoriesId;
    }

    public String getForumDesc() {
        return forumDesc;
    }

    public void setForumDesc(String forumDesc) {
        this.forumDesc = forumDesc;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumSort() {
        return forumSort;
    }

    public void setForumSort(String forumSort) {
        this.forumSort = forumSort;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public void setForumUrl(String forumUrl) {
        this.forumUrl = forumUrl;
    }
}
