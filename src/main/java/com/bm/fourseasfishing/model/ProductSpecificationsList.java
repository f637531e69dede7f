/*
 * Holds one specification entry as strings: model, colour and size codes with their display names,
 * a sale price and a stock size. Codes, price and stock have setters only and the names have
 * getters only, so the fields this object returns differ from the fields a caller writes.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class ProductSpecificationsList implements Serializable {
    private String model;
    private String modelName;
    private String colour;
    private String colourName;
    private String size;
    private String sizeName;
    private String salePrice;
    private String stockSize;

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelName() {
        return modelName;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getColourName() {
        return colourName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setStockSize(String stockSize) {
        this.stockSize = stockSize;
    }
}
