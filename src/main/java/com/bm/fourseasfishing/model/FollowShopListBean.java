/*
 * A read-only pair of shopId and shopName, filled only from outside the class by reflection or
 * deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class FollowShopListBean implements Serializable {
    private String shopId;
    private String shopName;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }
}
