/*
 * Read-only holder for a category code plus lists of tab codes, models, colors and sizes. It has
 * getters and no setters, so every field stays null unless something fills the private fields
 * directly.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {
    private String categoryCode;
    private List<TabCodeList> tabCodeList;
    private List<Models> models;
    private List<Colors> colors;
    private List<Sizes> sizes;

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<TabCodeList> getTabCodeList() {
        return tabCodeList;
    }

    public List<Models> getModels() {
        return models;
    }

    public List<Colors> getColors() {
        return colors;
    }

    public List<Sizes> getSizes() {
        return sizes;
    }
}
