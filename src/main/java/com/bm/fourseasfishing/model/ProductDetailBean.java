/*
 * Read-only view of one product's detail, with three parts: scalar fields such as ids, names,
 * prices and a collect flag; a nested shop record; and lists of images, tab codes, activities,
 * distribution entries, parameter definitions, evaluations and SKUs. Every member of the outer
 * class and of both nested classes has a getter and none has a setter, so values arrive only by
 * direct field population, and any list may be null. Both nested classes are Serializable like the
 * outer one, as Java serialization requires for the runtime object of each non-transient field it
 * writes.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailBean implements Serializable {
    private String productId;
    private String productCode;
    private String productName;
    private String brandName;
    private String shopId;
    /**
     * Prices are strings, so no arithmetic or format check happens here, and a value such as
     * "12.50" is returned exactly as stored.
     */
    private String salePrice;
    private String factoryPrice;
    private String saleType;
    private String collect;
    private String productDetailUrl;
    private ProductShopBean productShop;
    private List<ImageUrlsBean> imageUrls;
    /**
     * tabCodeList and activites hold the same element type, but tabCodeList is declared as
     * ArrayList, so its getter exposes the ArrayList type to callers while activites stays a plain
     * List.
     */
    private ArrayList<TabCodeList> tabCodeList;
    private List<TabCodeList> activites;
    private List<DistList> distList;
    private ArrayList<ParamdefList> paramdefList;
    private List<EvaluateListBean> evaluateList;
    private List<SkuList> skuList;

    public String getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getFactoryPrice() {
        return factoryPrice;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getCollect() {
        return collect;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public ProductShopBean getProductShop() {
        return productShop;
    }

    public List<ImageUrlsBean> getImageUrls() {
        return imageUrls;
    }

    public ArrayList<TabCodeList> getTabCodeList() {
        return tabCodeList;
    }

    public List<TabCodeList> getActivites() {
        return activites;
    }

    public List<DistList> getDistList() {
        return distList;
    }

    public ArrayList<ParamdefList> getParamdefList() {
        return paramdefList;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public List<SkuList> getSkuList() {
        return skuList;
    }

    /**
     * Shop summary nested in the detail, carrying name, image, address and coordinates.
     */
    public static class ProductShopBean implements Serializable {
        private String shopName;
        private String imgUrl;
        private String address;
        /**
         * Latitude and longitude are strings, so a caller that needs numbers must parse them and
         * cope with null or non-numeric text.
         */
        private String latitude;
        private String longitude;

        public String getShopName() {
            return shopName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * Wraps a single image URL so that the image list is a list of objects rather than of bare
     * strings.
     */
    public static class ImageUrlsBean implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
