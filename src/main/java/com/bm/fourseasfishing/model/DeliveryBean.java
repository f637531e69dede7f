/*
 * Getter-only, Serializable delivery result with a delivery name, tracking code, status
 * description and a list of DeliveryListBean entries, returned by reference.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class DeliveryBean implements Serializable {
    private String deliveryName;
    private String trackingCode;
    private String statusDesc;
    private List<DeliveryListBean> deliveryList;

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public List<DeliveryListBean> getDeliveryList() {
        return deliveryList;
    }
}
