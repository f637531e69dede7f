package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * Envelope header. A request carries only requestType; the reply header also carries returnCode
 * ("0000" on success) and returnMessage.
 */
public class Header implements Serializable {
    private String requestType;
    private String returnCode;
    private String returnMessage;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
