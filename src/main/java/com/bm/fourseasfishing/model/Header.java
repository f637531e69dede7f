package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * Envelope header of a request: its requestType.
 */
public class Header implements Serializable {
    private String requestType;

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
