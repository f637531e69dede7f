/*
 * Read-only search result row holding product id, name, sale price and image URL as strings. It
 * has getters only, so any field is null unless populated directly.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private String productId;
    private String productName;
    private String salePrice;
    private String imageUrl;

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
}
