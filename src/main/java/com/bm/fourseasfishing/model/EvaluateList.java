/*
 * Bundles an order id, positive, neutral and negative counts and a list of EvaluateListBean
 * entries into one Serializable object.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the list, so the list object must be Serializable;
 * EvaluateListBean entries are.
 */
public class EvaluateList implements Serializable{


    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPositiveCount() {
        return positiveCount;
    }

    public void setPositiveCount(String positiveCount) {
        this.positiveCount = positiveCount;
    }

    public String getNeutralCount() {
        return neutralCount;
    }

    public void setNeutralCount(String neutralCount) {
        this.neutralCount = neutralCount;
    }

    public String getNegativeCount() {
        return negativeCount;
    }

    public void setNegativeCount(String negativeCount) {
        this.negativeCount = negativeCount;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    /**
     * The three counts are strings; adding them up for a total requires parsing each one and
     * handling null.
     */
    private String positiveCount;
    private String neutralCount;
    private String negativeCount;
    private List<EvaluateListBean> evaluateList;
}
