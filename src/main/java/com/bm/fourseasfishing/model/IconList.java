/*
 * Describes one icon entry with its code, name, picture, link, sort value, description, detail
 * link and two extra parameters, all Serializable strings with plain accessors.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class IconList implements Serializable {

    private String iconCode;
    private String iconName;
    private String iconPic;
    private String iconUrl;
    /**
     * iconSort is text, so comparing it directly orders "10" before "2"; parse it before sorting
     * numerically.
     */
    private String iconSort;
    private String iconDesc;
    /**
     * iconUrl and iconDetailUrl are separate strings with no check or relation between them.
     */
    private String iconDetailUrl;
    /**
     * iconParam1 and iconParam2 carry no fixed meaning here; the class just stores and returns
     * them.
     */
    private String iconParam1;
    private String iconParam2;

    public String getIconCode() {
        return iconCode;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconPic() {
        return iconPic;
    }

    public void setIconPic(String iconPic) {
        this.iconPic = iconPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconSort() {
        return iconSort;
    }

    public void setIconSort(String iconSort) {
        this.iconSort = iconSort;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }

    public String getIconDetailUrl() {
        return iconDetailUrl;
    }

    public void setIconDetailUrl(String iconDetailUrl) {
        this.iconDetailUrl = iconDetailUrl;
    }

    public String getIconParam1() {
        return iconParam1;
    }

    public void setIconParam1(String iconParam1) {
        this.iconParam1 = iconParam1;
    }

    public String getIconParam2() {
        return iconParam2;
    }

    public void setIconParam2(String iconParam2) {
        this.iconParam2 = iconParam2;
    }
}
