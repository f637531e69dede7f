/*
 * Collects the values for a goods entry: caller identity, function code, shop and product ids,
 * name, prices, brand, category, description, a shipped value and status, plus lists for tab
 * codes, distribution, SKU specifications, pictures, product entries, models, colors and sizes.
 * Accessors are uneven. Some fields are set-only, some are get-only (brandName, categoryName,
 * models, colors, sizes) and some have both, so a caller cannot read back everything it writes.
 */
package com.bm.fourseasfishing.model;

import java.util.ArrayList;
import java.util.List;

public class PutOutGoods {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String shopId;
    private String productId;
    private String productName;
    private String factoryPrice;
    private String salePrice;
    /**
     * brandId is set-only and brandName is get-only, so setting an id does not fill the name this
     * class returns.
     */
    private String brandId;
    private String brandName;
    private String categoryCode;
    private String categoryName;
    private String description;
    private String shipped;
    private String status;
    /**
     * tabCodeList and distList share the element type Distribution, so a list meant for one field
     * compiles just as well when passed to the other's setter.
     */
    private List<Distribution> tabCodeList;
    /**
     * This skuList holds ProductSpecificationsList entries, not the SkuList type used by the
     * product list and detail beans.
     */
    private List<ProductSpecificationsList> skuList;
    private List<Distribution> distList;
    /**
     * picList is declared as ArrayList, so setPicList accepts only ArrayList values at compile
     * time.
     */
    private ArrayList<StorePicList> picList;
    /**
     * productList can be set but has no getter, and it holds DownProductList entries rather than
     * ProductListBean rows.
     */
    private List<DownProductList> productList;
    private List<Models> models;
    private List<Colors> colors;
    private List<Sizes> sizes;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setFactoryPrice(String factoryPrice) {
        this.factoryPrice = factoryPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShipped() {
        return shipped;
    }

    public void setShipped(String shipped) {
        this.shipped = shipped;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Distribution> getTabCodeList() {
        return tabCodeList;
    }

    /**
     * The list setters keep the caller's reference without copying, so later edits to that list
     * are seen through the matching getter.
     */
    public void setTabCodeList(List<Distribution> tabCodeList) {
        this.tabCodeList = tabCodeList;
    }

    public List<ProductSpecificationsList> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ProductSpecificationsList> skuList) {
        this.skuList = skuList;
    }

    public List<Distribution> getDistList() {
        return distList;
    }

    public void setDistList(List<Distribution> distList) {
        this.distList = distList;
    }

    public ArrayList<StorePicList> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<StorePicList> picList) {
        this.picList = picList;
    }

    public void setProductList(List<DownProductList> productList) {
        this.productList = productList;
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
