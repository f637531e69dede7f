/*
 * Works both ways. The paging request fields (member, channel, device, work type, begin and end
 * numbers) have setters only. memberList has only a getter, is filled from outside (for example by
 * deserialization) and is null until then. The begin and end numbers are text and are not
 * range-checked here.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class WaitFollow implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String workType;
    private String beginNum;
    private String endNum;
    private List<MemberList> memberList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setBeginNum(String beginNum) {
        this.beginNum = beginNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public List<MemberList> getMemberList() {
        return memberList;
    }
}
