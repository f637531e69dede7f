package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * The body of an order submission, built entirely through setters. It holds the caller's identity,
 * the order's id, totals and notice, a list of products, and one delivery object and one invoice
 * object. With no getters, it is read only when something serializes it by reflection.
 */
public class Order implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String orderId;
    /**
     * totalPremium and postFee are strings set by the caller; nothing here sums productList into
     * them or checks that they agree.
     */
    private String totalPremium;
    private String postFee;
    private String orderNotice;
    private String channelFlag;
    /**
     * productList, delivery and invoice are stored by reference, so edits made to those objects
     * after they are set still appear when the order is serialized.
     */
    private List<ProductListBean> productList;
    private DeliveryListBean delivery;
    private InvoiceBean invoice;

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

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public void setOrderNotice(String orderNotice) {
        this.orderNotice = orderNotice;
    }

    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setDelivery(DeliveryListBean delivery) {
        this.delivery = delivery;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }
}
