/*
 * Read-only data for one nearby place: its name and location text, coordinates and nearKM as
 * strings, two int flags and a picture list. Only isFocus can be changed after the bean is loaded.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Shop or fishing spot in the NEARINFO reply. isFocus and isCommend are numbers: 1 followed /
 * recommended, 0 not.
 */
public class NearInfoBean implements Serializable {
    private String id;
    private String nearName;
    private String address;
    private String city;
    private String county;
    private String latitude;
    private String longitude;
    /**
     * nearKM is a string, so sorting by distance needs a parse first, and a plain string sort
     * would order 10 before 9.
     */
    private String nearKM;
    /**
     * As an int, isFocus reads 0 when nothing assigns it, which is the same value as not followed,
     * so a missing value and not followed look alike.
     */
    private int isFocus;
    private int isCommend;
    private List<PicListItem> picList;

    public String getId() {
        return id;
    }

    public String getNearName() {
        return nearName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNearKM() {
        return nearKM;
    }

    public int getIsFocus() {
        return isFocus;
    }

    /**
     * The only setter here, so isFocus is the one field a caller can change after the bean is
     * loaded, for example from 0 to 1.
     */
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public List<PicListItem> getPicList() {
        return picList;
    }
}
