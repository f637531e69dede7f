package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * One envelope package: header plus the 3DES text of the request JSON.
 */
public class Packages implements Serializable {
    private Header header;
    private String request;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
