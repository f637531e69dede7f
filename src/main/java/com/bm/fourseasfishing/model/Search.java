/*
 * Write-only set of search inputs: caller identity, function code, status, search key and a
 * beginNum/endNum range, all strings with setters and no getters.
 */
package com.bm.fourseasfishing.model;

public class Search {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String functionCode;
    private String status;
    /**
     * The search key is stored exactly as given, with no trimming or emptiness check, so an empty
     * or null key is kept unchanged.
     */
    private String searchKey;
    private String beginNum;
    private String endNum;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }
}
