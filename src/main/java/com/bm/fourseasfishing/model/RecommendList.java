/*
 * Read-only product summary row holding id, name, sale price, image URL and sale status as
 * strings. It has getters only, so any field may be null if never populated.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class RecommendList implements Serializable {
    private String productId;
    private String productName;
    private String salePrice;
    private String imageUrl;
    private String saleStatus;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSaleStatus() {
        return saleStatus;
    }
}
