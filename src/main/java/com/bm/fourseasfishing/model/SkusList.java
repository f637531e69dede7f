/*
 * Write-only holder of caller identity plus shop and product ids, all strings with setters only.
 * Its name differs from SkuList by one letter, and the two classes share no fields.
 */
package com.bm.fourseasfishing.model;

public class SkusList {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String shopId;
    private String productId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
