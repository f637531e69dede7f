/*
 * Holds a group's ids, name, picture URL, top and shield markers, paging numbers and member list
 * as public Serializable fields.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EaseGroup implements Serializable {

    public String memberId;
    public String channel;
    public String deviceNo;
    public String shield;
    public String beginNum;
    public String endNum;
    public String easegroupId;
    public String groupName;
    public String groupProfileUrl;
    public String isTop;

    /**
     * Starts as an empty list rather than null, unless a caller assigns null.
     */
    public List<EasegroupList> easegroupList = new ArrayList<>();



}
