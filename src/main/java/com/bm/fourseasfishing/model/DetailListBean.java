/*
 * Getter-only, Serializable entry pairing a detail name and type with a URL, all kept as strings.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class DetailListBean implements Serializable {
    private String detailName;
    private String detailType;
    private String url;

    public String getDetailName() {
        return detailName;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getUrl() {
        return url;
    }
}
