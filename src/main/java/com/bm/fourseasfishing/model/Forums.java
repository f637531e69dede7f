/*
 * Wraps a list of ForumsListBean entries in a Serializable object; the list stays null until set.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class Forums implements Serializable {

    private List<ForumsListBean> forumsList;

    public List<ForumsListBean> getForumsList() {
        return forumsList;
    }

    public void setForumsList(List<ForumsListBean> forumsList) {
        this.forumsList = forumsList;
    }

}
