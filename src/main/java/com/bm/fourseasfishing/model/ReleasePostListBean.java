/*
 * Holds one rating option for a post as four Strings, with plain getters and setters and no checks
 * or conversion.
 */
package com.bm.fourseasfishing.model;

public class ReleasePostListBean {

    /**
     * postsFlag : Y
     * postsText : 4.8
     * postsSort : 5
     * postsDesc : 满意
     */

    private String postsFlag;
    private String postsText;
    /**
     * Kept as text, so sorting by it is lexical: "10" comes before "5" unless it is parsed to a
     * number first.
     */
    private String postsSort;
    private String postsDesc;

    public String getPostsFlag() {
        return postsFlag;
    }

    public void setPostsFlag(String postsFlag) {
        this.postsFlag = postsFlag;
    }

    public String getPostsText() {
        return postsText;
    }

    public void setPostsText(String postsText) {
        this.postsText = postsText;
    }

    public String getPostsSort() {
        return postsSort;
    }

    public void setPostsSort(String postsSort) {
        this.postsSort = postsSort;
    }

    public String getPostsDesc() {
        return postsDesc;
    }

    public void setPostsDesc(String postsDesc) {
        this.postsDesc = postsDesc;
    }
}
