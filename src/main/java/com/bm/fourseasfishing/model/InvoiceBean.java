/*
 * Invoice data for an order, filled only through setters. An instance is attached to an Order
 * through Order.setInvoice and is serialized inside that order, since neither class has getters.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class InvoiceBean implements Serializable {
    private String orderId;
    /**
     * amount is a string with no numeric check, and nothing ties it to the order's totalPremium.
     */
    private String amount;
    private String invoiceType;
    private String title;
    private String contentType;
    private String contentDetail;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentDetail(String contentDetail) {
        this.contentDetail = contentDetail;
    }
}
