package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of an order list: ids, code, type, status, time, consignee data, amounts and products,
 * all read-only. It holds a subset of OrderDetailsBean's fields plus orderType, and has no
 * setters.
 */
public class OrderListBean implements Serializable {
    private String orderId;
    private String orderCode;
    private String orderType;
    private String memberId;
    private String status;
    private String createTime;
    private String consignee;
    private String consigneeMoblie;
    private String consigneeAddress;
    /**
     * The amounts are strings, so a caller parses them before any arithmetic.
     */
    private String payAmount;
    private String deliveryMoney;
    /**
     * Returned as the stored list, or null when the data carried none.
     */
    private List<ProductListBean> productList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMoblie() {
        return consigneeMoblie;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }
}
