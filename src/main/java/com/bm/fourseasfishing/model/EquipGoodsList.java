/*
 * Serializable product entry. Name and id can be both read and written, qrCode and
 * productDetailUrl can only be set, and imageUrl and salePrice can only be read.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class EquipGoodsList implements Serializable {
    private String productName;
    private String productId;
    private String qrCode;
    private String productDetailUrl;
    private String imageUrl;
    private String salePrice;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * qrCode and productDetailUrl have setters but no getters, so values stored here cannot be
     * read back through the class's methods.
     */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setProductDetailUrl(String productDetailUrl) {
        this.productDetailUrl = productDetailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
