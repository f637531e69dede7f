/*
 * Serializable, getter-only holder of a single image URL.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class FinancialListBean implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
