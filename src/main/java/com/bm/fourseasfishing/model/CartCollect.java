/*
 * Setter-only request holder with member, channel and device identity, a function code and a
 * product list. It is not Serializable.
 */
package com.bm.fourseasfishing.model;

import java.util.ArrayList;

public class CartCollect {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private ArrayList<ProductListBean> productList;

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

    /**
     * Keeps the caller's ArrayList itself, not a copy, so edits made to it afterwards are seen
     * through this object.
     */
    public void setProductList(ArrayList<ProductListBean> productList) {
        this.productList = productList;
    }
}
