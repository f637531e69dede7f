/*
 * Read-only row of a product id, a picture URL and a sale status. It has getters only, so each
 * value stays null unless it is populated directly.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class RecommendListBean implements Serializable {
    private String productId;
    private String picUrl;
    private String saleStatus;

    public String getProductId() {
        return productId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSaleStatus() {
        return saleStatus;
    }
}
