/*
 * Serializable, getter-only view of one goods item with name, sale price, status, creation time
 * and pictures. Price and time are kept as raw strings, so any parsing or formatting happens in
 * callers.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class BestGoodsBean implements Serializable {
    private String goodsName;
    private String salePrice;
    private String status;
    private String createTime;
    private List<PicList> picList;

    public String getGoodsName() {
        return goodsName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<PicList> getPicList() {
        return picList;
    }
}
