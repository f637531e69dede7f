/*
 * A read-only entry of workType, workName and imgUrl. With no setters, its fields are filled only
 * by reflection or deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class FollowWorkTypeBean implements Serializable {
    private String workType;
    private String workName;
    private String imgUrl;

    public String getWorkType() {
        return workType;
    }

    public String getWorkName() {
        return workName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
