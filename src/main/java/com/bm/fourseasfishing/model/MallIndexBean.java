/*
 * Gathers banner, icon, topic, recommend and product type lists plus one PlatformShop into one
 * Serializable object with plain accessors.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every list and the shop, so their element types must be Serializable;
 * IconList is.
 */
public class MallIndexBean implements Serializable {

    /**
     * Fields are declared as ArrayList rather than List, so setters accept only ArrayList
     * instances, and each field may be null until set.
     */
    private ArrayList<BannerList> bannerList;
    private ArrayList<IconList> iconList;
    /**
     * platformShop is a single object, not a list, and is null until setPlatformShop runs.
     */
    private PlatformShop platformShop;
    private ArrayList<TopicList> topicList;
    private ArrayList<RecommendList> recommendList;
    private ArrayList<ProductTypeList> productTypeList;

    public ArrayList<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<IconList> getIconList() {
        return iconList;
    }

    public void setIconList(ArrayList<IconList> iconList) {
        this.iconList = iconList;
    }

    public PlatformShop getPlatformShop() {
        return platformShop;
    }

    public void setPlatformShop(PlatformShop platformShop) {
        this.platformShop = platformShop;
    }

    public ArrayList<TopicList> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TopicList> topicList) {
        this.topicList = topicList;
    }

    public ArrayList<RecommendList> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<RecommendList> recommendList) {
        this.recommendList = recommendList;
    }

    public ArrayList<ProductTypeList> getProductTypeList() {
        return productTypeList;
    }

    public void setProductTypeList(ArrayList<ProductTypeList> productTypeList) {
        this.productTypeList = productTypeList;
    }

}
