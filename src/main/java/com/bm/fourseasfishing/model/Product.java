/*
 * Holds the values of a product query as strings: caller identity (member, channel, device), a
 * function code, shop and product ids, filters for tab type, category, search key, status and sale
 * type, and a beginNum/endNum range. Most fields can only be set. categoryCode and productList are
 * the two with getters. productList has no setter, and this class never writes it, so it is filled
 * only by something that writes the private field directly, such as reflection.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String shopId;
    private String productId;
    private String tabtypeCode;
    private String categoryCode;
    private String searchKey;
    private String status;
    private String saleType;
    /**
     * beginNum and endNum are plain strings, so the range is neither parsed nor checked here, and
     * a begin greater than the end passes through unchanged.
     */
    private String beginNum;
    private String endNum;
    private List<ProductListBean> productList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTabtypeCode(String tabtypeCode) {
        this.tabtypeCode = tabtypeCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }
}
