/*
 * A wrapper whose only content is detailList; the getter returns that list itself, or null when it
 * was never filled.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class GraphicdetailBean implements Serializable {
    private List<DetailListBean> detailList;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }
}
