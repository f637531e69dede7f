/*
 * Read-only record row holding a time, an amount and a type description, all as strings, so the
 * amount is not parsed here.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class RecordListBean implements Serializable {
    private String time;
    private String amount;
    private String typeDesc;

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
