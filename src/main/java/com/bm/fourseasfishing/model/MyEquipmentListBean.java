package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only data for one piece of equipment: names and type, description, quantity, dates, shelf
 * life and brand as strings, plus two lists, one of pictures and one of goods. Each getter returns
 * its field directly, and the fields are filled only by reflection or deserialization.
 */
public class MyEquipmentListBean implements Serializable {
    private String equipId;
    private String equipName;
    private String equipType;
    private String equipTypeName;
    private String description;
    /**
     * quantity and the date fields are strings with no parsing, so a caller converts them and
     * handles null.
     */
    private String quantity;
    private String purchaseDate;
    private String updateTime;
    private String shelfLife;
    private String brandId;
    /**
     * models is a single string here, not a list of the Models class, so no per-item checked state
     * exists for it.
     */
    private String models;
    /**
     * Both lists come back as the stored objects, so changing them changes this bean, and each is
     * null when absent.
     */
    private List<EquipPicList> equipPicList;
    private List<EquipGoodsList> equipGoodsList;

    public String getEquipId() {
        return equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getEquipType() {
        return equipType;
    }

    public String getEquipTypeName() {
        return equipTypeName;
    }

    public String getDescription() {
        return description;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getModels() {
        return models;
    }

    public List<EquipPicList> getEquipPicList() {
        return equipPicList;
    }

    public List<EquipGoodsList> getEquipGoodsList() {
        return equipGoodsList;
    }
}
