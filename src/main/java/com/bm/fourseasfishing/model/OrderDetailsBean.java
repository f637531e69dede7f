package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only details of one order: codes, status, time, the consignee and their address parts,
 * money fields as strings, and lists of products and recommendations. totalPremium and productList
 * are the only two fields with setters, so they are the only ones code can replace after loading.
 */
public class OrderDetailsBean implements Serializable {
    private String orderId;
    private String orderCode;
    /**
     * channelOrderCode is a separate field from orderCode; both are kept as received, and neither
     * is derived from the other.
     */
    private String channelOrderCode;
    private String memberId;
    private String alias;
    private String status;
    private String createTime;
    private String orderNotice;
    private String consignee;
    /**
     * The field name consigneeMoblie has to match the key in the incoming data for
     * reflection-based mapping to fill it.
     */
    private String consigneeMoblie;
    private String province;
    private String city;
    private String county;
    private String consigneeAddress;
    /**
     * payAmount, deliveryMoney and totalPremium are strings; nothing here checks that they add up.
     */
    private String payAmount;
    private String deliveryMoney;
    private String totalPremium;
    private List<ProductListBean> productList;
    private List<RecommendListBean> recommendList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getChannelOrderCode() {
        return channelOrderCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getAlias() {
        return alias;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNotice() {
        return orderNotice;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMoblie() {
        return consigneeMoblie;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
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

    public String getTotalPremium() {
        return totalPremium;
    }

    /**
     * Replacing totalPremium only changes this bean; productList is not recalculated from it, nor
     * it from productList.
     */
    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * Sets the reference itself, so the caller and this bean then share one list.
     */
    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * recommendList has no setter; it is null unless filled by reflection or deserialization.
     */
    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }
}
