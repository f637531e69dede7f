/*
 * Holds only a product name, which can be read but has no setter.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class Products implements Serializable {
    private String productName;

    public String getProductName() {
        return productName;
    }
}
