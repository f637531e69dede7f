/*
 * Setter-only request holder with member, channel and device identity, an order id, a product id
 * and a grade.
 */
package com.bm.fourseasfishing.model;

public class EvaluateAdmin {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private String productId;
    private String grade;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * grade is a String, so no range or format is enforced here.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }
}
