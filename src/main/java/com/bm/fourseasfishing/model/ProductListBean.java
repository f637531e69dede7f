/*
 * Flat record of string fields in several groups: identity (shop, product, SKU, code), display
 * data (name, brand, image, QR code), pricing (sale, factory, price, discount, premium),
 * quantities, chosen color, model and size, and evaluation texts, plus a nested SKU list. Every
 * number is a string, so nothing here parses or validates it. Some fields have only a getter, some
 * only a setter and many both, so a caller cannot read back every value it writes.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Product row used in carts, orders, evaluations and the shop's goods lists. isChecked and
 * currentSkuList hold the screen's selection state; the server does not send them.
 */
public class ProductListBean implements Serializable {
    private String shopId;
    private String productId;
    /**
     * skuId is a single string, while skuList below may hold several SkuList entries, each with
     * its own skuId, and nothing in this class keeps the two in step.
     */
    private String skuId;
    private String productCode;
    private String productName;
    private String brandName;
    private String categoryCode;
    private String imageUrl;
    private String productDetailUrl;
    private String qrCode;
    /**
     * salePrice, factoryPrice and price are separate strings with no link between them, so setting
     * price leaves salePrice and factoryPrice unchanged.
     */
    private String salePrice;
    private String factoryPrice;
    private String saleCount;
    private String saleStatus;
    private String saleType;
    /**
     * stockSize and productCount have getters only, while count and productNum have both
     * accessors. Each is an independent string, so setting one never updates another.
     */
    private String stockSize;
    private String count;
    private String productCount;
    private String price;
    private String productFlag;
    private String replyFlag;
    private String service;
    /**
     * colorName, modelName and sizeName are get-only, while productColor, productModel and
     * productSize are set by callers. productModel and productSize have no getter, and setting
     * productColor does not change colorName.
     */
    private String colorName;
    private String modelName;
    private String sizeName;
    private String productColor;
    private String productModel;
    private String productSize;
    private String productNum;
    /**
     * actualPremium can be set but has no getter. premium and discountRate are independent
     * strings, so no discount is computed from them here.
     */
    private String actualPremium;
    private String discountRate;
    private String premium;
    /**
     * maxNum and minNum have getters only. As strings they must be parsed before they can bound a
     * quantity, and nothing here checks that minNum is not above maxNum.
     */
    private String maxNum;
    private String minNum;
    /**
     * The evaluation type, text and the three level texts all have both accessors and are stored
     * exactly as given.
     */
    private String evaluateType;
    private String evaluateText;
    private String descLevelText;
    private String deliveryLevelText;
    private String serverLevelText;
    private List<SkuList> skuList;
    /**
     * Public with no accessors, so callers read and write it directly. It is one SkuList object,
     * not a list, and nothing ties it to any entry of skuList.
     */
    public SkuList currentSkuList;
    /**
     * The field is public and also backs isChecked()/setChecked(), so a direct write to the field
     * and a call to the setter change the same value.
     */
    public boolean isChecked;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getFactoryPrice() {
        return factoryPrice;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getStockSize() {
        return stockSize;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductFlag() {
        return productFlag;
    }

    public String getReplyFlag() {
        return replyFlag;
    }

    public String getService() {
        return service;
    }

    public String getColorName() {
        return colorName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setActualPremium(String actualPremium) {
        this.actualPremium = actualPremium;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getMinNum() {
        return minNum;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getDescLevelText() {
        return descLevelText;
    }

    public void setDescLevelText(String descLevelText) {
        this.descLevelText = descLevelText;
    }

    public String getDeliveryLevelText() {
        return deliveryLevelText;
    }

    public void setDeliveryLevelText(String deliveryLevelText) {
        this.deliveryLevelText = deliveryLevelText;
    }

    public String getServerLevelText() {
        return serverLevelText;
    }

    public void setServerLevelText(String serverLevelText) {
        this.serverLevelText = serverLevelText;
    }

    public List<SkuList> getSkuList() {
        return skuList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show
     * through getSkuList.
     */
    public void setSkuList(List<SkuList> skuList) {
        this.skuList = skuList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
