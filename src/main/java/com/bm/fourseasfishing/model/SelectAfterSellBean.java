/*
 * Read-only after-sale service record. It holds id, code, apply time, type, reason, money and
 * notes as strings, plus a list of DealListBean entries, all exposed through getters only.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class SelectAfterSellBean implements Serializable {
    private String serviceId;
    private String serviceCode;
    private String applyTime;
    private String serviceType;
    private String serviceReason;
    /**
     * serviceMoney is a string, so a caller must parse the amount before any arithmetic, and a
     * null or non-numeric value is not caught here.
     */
    private String serviceMoney;
    private String serviceNotes;
    private List<DealListBean> dealList;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceReason() {
        return serviceReason;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getServiceNotes() {
        return serviceNotes;
    }

    public List<DealListBean> getDealList() {
        return dealList;
    }
}
