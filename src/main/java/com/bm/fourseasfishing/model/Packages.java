package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * One envelope package: header plus the 3DES text of the request JSON (request) or of the reply
 * JSON (response).
 */
public class Packages implements Serializable {
    private Header header;
    private String request;
    private String response;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
