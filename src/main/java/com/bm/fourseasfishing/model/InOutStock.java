package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * Serves both directions of one exchange. The setters fill the query (member, channel, device,
 * categoryCode and a date range), and the getters expose three results, saleMoney, profitAmount
 * and stockCount, which have no setters.
 */
public class InOutStock implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String categoryCode;
    /**
     * Both dates are strings with no format or order check, so an end date before the begin date
     * is kept as given.
     */
    private String beginDate;
    private String endDate;
    /**
     * The three result fields are not assigned anywhere in this class, so they read null until
     * reflection or deserialization fills them.
     */
    private String saleMoney;
    private String profitAmount;
    private String stockCount;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public String getProfitAmount() {
        return profitAmount;
    }

    public String getStockCount() {
        return stockCount;
    }
}
