/*
 * A read-only summary row of a post: its id, author name, time, title, counts and sysflag as
 * strings. It has fewer fields than PostItemBean and spells the id postsId rather than postId.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class PostListBean implements Serializable {
    private String postsId;
    private String name;
    private String postTime;
    private String topicTitle;
    /**
     * The topic counts are strings, so a caller must parse them before sorting or adding them.
     */
    private String topicUps;
    private String topicComment;
    private String topicViews;
    private String topicReward;
    private String sysflag;

    public String getPostsId() {
        return postsId;
    }

    public String getName() {
        return name;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicUps() {
        return topicUps;
    }

    public String getTopicComment() {
        return topicComment;
    }

    public String getTopicViews() {
        return topicViews;
    }

    public String getTopicReward() {
        return topicReward;
    }

    public String getSysflag() {
        return sysflag;
    }
}
