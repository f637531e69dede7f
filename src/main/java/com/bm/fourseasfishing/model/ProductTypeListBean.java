/*
 * Read-only pairing of a banner list and a list of ProductListBean rows. The banners are typed as
 * ArrayList and the products as List, and either may be null.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductTypeListBean implements Serializable {
    private ArrayList<BannerList> bannerList;
    private List<ProductListBean> productList;

    public ArrayList<BannerList> getBannerList() {
        return bannerList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }
}
