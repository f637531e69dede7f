/*
 * Groups three lists, posts, pictures and work types, into one Serializable object; each list is
 * null until its setter runs.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {

    /**
     * Serializing the bean writes all three lists, so each list and its elements must be
     * Serializable for that to succeed.
     */
    private List<PostItemBean> postsList;
    private List<PostPictureBean> picList;

    public List<FollowWorkTypeBean> getWorkTypeList() {
        return workTypeList;
    }

    public void setWorkTypeList(List<FollowWorkTypeBean> workTypeList) {
        this.workTypeList = workTypeList;
    }

    private List<FollowWorkTypeBean> workTypeList;

    public List<PostPictureBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PostPictureBean> picList) {
        this.picList = picList;
    }

    public List<PostItemBean> getPostsList() {
        return postsList;
    }

    public void setPostsList(List<PostItemBean> postsList) {
        this.postsList = postsList;
    }
}
