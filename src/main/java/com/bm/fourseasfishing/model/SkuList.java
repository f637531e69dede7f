/*
 * Read-only SKU record holding skuId, model, size and colour codes with their names, stock size,
 * max and min numbers and sale price, all as strings. setSkuId is the only setter.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class SkuList implements Serializable {
    private String skuId;
    private String model;
    private String modelName;
    private String size;
    private String sizeName;
    private String colour;
    private String colourName;
    private String stockSize;
    /**
     * maxNum and minNum are strings, so a caller must parse them before bounding a quantity, and
     * nothing here ensures minNum is not above maxNum.
     */
    private String maxNum;
    private String minNum;
    private String salePrice;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getModel() {
        return model;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSize() {
        return size;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getColour() {
        return colour;
    }

    public String getColourName() {
        return colourName;
    }

    public String getStockSize() {
        return stockSize;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getMinNum() {
        return minNum;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
