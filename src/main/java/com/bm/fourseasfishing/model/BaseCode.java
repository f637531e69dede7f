/*
 * Mixes three groups of fields. memberId, channel, deviceNo and baseType can only be set, remark
 * and parentCode can only be read, and code and name can be both read and written.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class BaseCode implements Serializable {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String baseType;
    private String code;
    private String name;
    private String remark;
    private String parentCode;
    /**
     * Selection flag that starts false on a new instance and changes through setChecked. It is the
     * only non-String field, and since it is not transient it is written out with the object when
     * serialized.
     */
    private boolean checked;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public String getParentCode() {
        return parentCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
