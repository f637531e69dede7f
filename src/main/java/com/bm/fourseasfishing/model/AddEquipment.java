/*
 * Collects the fields of one equipment save request through setters only. Scalar values are
 * strings, and pictures and linked goods are held as lists. With no getters, the values are read
 * only by reflection, such as a JSON serializer. A field never set stays null.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class AddEquipment {
    private String memberId;
    private String functionCode;
    private String equipId;
    private String equipName;
    private String equipType;
    /**
     * quantity is a String, so counts must be converted to text before being set.
     */
    private String quantity;
    private String purchaseDate;
    private String shelfLife;
    private String brandId;
    private String models;
    private String description;
    /**
     * Both lists are stored as passed, not copied, so changes the caller makes to them later show
     * up in this object.
     */
    private List<EquipPicList> equipPicList;
    private List<EquipGoodsList> equipGoodsList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEquipPicList(List<EquipPicList> equipPicList) {
        this.equipPicList = equipPicList;
    }

    public void setEquipGoodsList(List<EquipGoodsList> equipGoodsList) {
        this.equipGoodsList = equipGoodsList;
    }
}
