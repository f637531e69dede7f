/*
 * Write-only request for submitting a goods listing: member, channel, device number, goods name,
 * tab type code, sale price, goods info and a PicList list. It has only setters, so values leave
 * the object only through code that reads private fields directly, such as reflection. Any field
 * not set stays null. The price is text, so no number check happens here.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class SubmitBeatGood {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String goodsName;
    private String tabtypeCode;
    private String salePrice;
    private String goodsInfo;
    private List<PicList> picList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTabtypeCode(String tabtypeCode) {
        this.tabtypeCode = tabtypeCode;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setPicList(List<PicList> picList) {
        this.picList = picList;
    }
}
