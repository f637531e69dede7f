/*
 * A setter-only request that names a shop by shopId and carries an applyType along with the usual
 * memberId, channel and deviceNo. Its values leave the object only through reflection, such as
 * JSON serialization.
 */
package com.bm.fourseasfishing.model;

public class FollowShop {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String shopId;
    /**
     * applyType is free text; this class enforces no set of allowed values.
     */
    private String applyType;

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

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
}
