/*
 * Setter-only holder for a single product id, with no getter.
 */
package com.bm.fourseasfishing.model;

public class DownProductList {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
