/*
 * Serializable wrapper around a single result message, readable by getter.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class ConfirmPutOuBean implements Serializable {
    private String resultMsg;

    public String getResultMsg() {
        return resultMsg;
    }
}
