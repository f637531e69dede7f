/*
 * Holds a member id, parent code, search key and a begin/end number pair, on top of BaseModel's
 * channel and device number, all as strings with plain accessors.
 */
package com.bm.fourseasfishing.model;

public class Areas extends BaseModel{
    private String memberId;
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    private String parentCode;

    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
    }
    /**
     * beginNum and endNum are strings with no range check here; whether endNum must be at least
     * beginNum is left to whoever fills them.
     */
    public void setBeginNum(String beginNum){
        this.beginNum = beginNum;
    }
    public void setEndNum(String endNum){
        this.endNum = endNum;
    }
    public String getSearchKey(){
        return searchKey;
    }
    public String getBeginNum(){
        return beginNum;
    }
    public String getEndNum(){
        return endNum;
    }
    private String searchKey;
    private String beginNum;
    private String endNum;
}
