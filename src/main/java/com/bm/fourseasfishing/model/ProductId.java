/*
 * Holds a single product id string that can be set but has no getter.
 */
package com.bm.fourseasfishing.model;

public class ProductId {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
