package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Combines two field groups. Setters fill member, channel, device, function code, a begin/end pair
 * and a SKU list, while getters expose the cart id, shop name, two product lists and two
 * want-to-buy lists.
 */
public class Cart implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String beginNum;
    private String endNum;
    /**
     * The setter takes a concrete ArrayList and stores the caller's reference, not a copy, so
     * changes the caller makes to the list afterwards show through this object.
     */
    private ArrayList<SkuList> skuList;
    private String cartId;
    private String shopName;
    private List<ProductListBean> cartList;
    private List<ProductListBean> zy_cartList;
    /**
     * wantToBuyList and seeAndBuyList share the WantToBuyList element type and are returned by
     * reference, so a caller that modifies a returned list changes this object's state.
     */
    private ArrayList<WantToBuyList> wantToBuyList;
    private ArrayList<WantToBuyList> seeAndBuyList;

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

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public void setSkuList(ArrayList<SkuList> skuList) {
        this.skuList = skuList;
    }

    public String getCartId() {
        return cartId;
    }

    public String getShopName() {
        return shopName;
    }

    public List<ProductListBean> getCartList() {
        return cartList;
    }

    public List<ProductListBean> getZy_cartList() {
        return zy_cartList;
    }

    public ArrayList<WantToBuyList> getWantToBuyList() {
        return wantToBuyList;
    }

    public ArrayList<WantToBuyList> getSeeAndBuyList() {
        return seeAndBuyList;
    }
}
