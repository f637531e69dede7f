/*
 * Serializable, getter-only record of one banner: its image URL, target URL and position, all kept
 * as strings.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class BannerList implements Serializable {
    private String bannerImgUrl;
    private String bannerUrl;
    private String bannerPosition;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerPosition() {
        return bannerPosition;
    }
}
