/*
 * Write-only holder of five strings: member, channel, device, product id and function code. Every
 * field has a setter and none has a getter.
 */
package com.bm.fourseasfishing.model;

public class ProductDetail {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String productId;
    private String functionCode;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
