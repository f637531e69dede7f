/*
 * Describes one stored picture as five Strings with getters and setters; being Serializable, it
 * can go through Java serialization with no extra code.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class StorePicList implements Serializable {

    /**
     * picType : 2
     * picName : 商品
     * picSort : 1
     * position : E
     */

    private String picType;
    private String picName;
    /**
     * No format is applied here; picStr holds exactly the text that was set, or null if never set.
     */
    private String picStr;
    /**
     * Text, so ordering by it is lexical: "10" sorts before "2" unless it is parsed to a number
     * first.
     */
    private String picSort;
    private String position;

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicStr() {
        return picStr;
    }

    public void setPicStr(String picStr) {
        this.picStr = picStr;
    }

    public String getPicSort() {
        return picSort;
    }

    public void setPicSort(String picSort) {
        this.picSort = picSort;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
