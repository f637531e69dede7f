/*
 * The same picture record as PicList without filedesc, and the element type of the picList fields
 * in FishingBean and NearInfoBean. picType, picName and picSort are set-only, while picPath and
 * filePath are read-only.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class PicListItem implements Serializable {
    private String picType;
    private String picName;
    private String picStr;
    private String picSort;
    private String picPath;
    private String filePath;

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    /**
     * picStr is the only field here with both a getter and a setter.
     */
    public String getPicStr() {
        return picStr;
    }

    public void setPicStr(String picStr) {
        this.picStr = picStr;
    }

    public void setPicSort(String picSort) {
        this.picSort = picSort;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getFilePath() {
        return filePath;
    }
}
