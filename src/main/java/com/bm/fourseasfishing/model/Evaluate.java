/*
 * Setter-only request holder tying member, channel and device identity to an order id and a list
 * of EvaluateListBean entries.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class Evaluate {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    private List<EvaluateListBean> evaluateList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the caller's list reference, not a copy, so entries added to it later still appear.
     */
    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
