/*
 * Wraps one list of ProductListBean entries; the getter hands back the stored list itself, not a
 * copy.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class SeeAgainBean {

    private List<ProductListBean> viewList;

    public List<ProductListBean> getViewList() {
        return viewList;
    }

    public void setViewList(List<ProductListBean> viewList) {
        this.viewList = viewList;
    }
}
