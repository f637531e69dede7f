/*
 * Read-only pairing of one product id with a list of SkuList entries. Both are filled only by
 * direct field population, and the list may be null.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class ProductSkuBean implements Serializable {
    private String productId;
    private List<SkuList> skuList;

    public String getProductId() {
        return productId;
    }

    public List<SkuList> getSkuList() {
        return skuList;
    }
}
