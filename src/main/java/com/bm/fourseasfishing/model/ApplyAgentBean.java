/*
 * Read-only holder for an activity, a status string, a picture list and a product list. It has no
 * setters or constructor that take values, so its fields can only be filled by reflection or
 * deserialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class ApplyAgentBean implements Serializable {
    private Activity acitvity;
    private String status;
    private List<PicList> picList;
    private List<ProductListBean> productList;

    public Activity getAcitvity() {
        return acitvity;
    }

    public String getStatus() {
        return status;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }
}
