/*
 * Records one processing step with its status, time, notes, operator and step value, as strings
 * with plain accessors.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than through BaseModel, so it carries no channel or
 * device number.
 */
public class DealListBean implements Serializable {

    private String dealStatus;
    /**
     * dealTime is stored as text; no parsing happens here, and nothing orders one step against
     * another.
     */
    private String dealTime;
    private String dealNotes;
    private String dealOpertor;
    private String dealStep;

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getDealNotes() {
        return dealNotes;
    }

    public void setDealNotes(String dealNotes) {
        this.dealNotes = dealNotes;
    }

    public String getDealOpertor() {
        return dealOpertor;
    }

    public void setDealOpertor(String dealOpertor) {
        this.dealOpertor = dealOpertor;
    }

    public String getDealStep() {
        return dealStep;
    }

    public void setDealStep(String dealStep) {
        this.dealStep = dealStep;
    }

}
