/*
 * Getter-only, Serializable customer record with member id, profile URL, name, alias, mobile
 * phone, address, sex, consLevel, influenceLevel and workType, all strings.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class CustomerManageBean implements Serializable {
    private String memberId;
    private String profileUrl;
    private String name;
    private String alias;
    private String mobilePhone;
    private String address;
    /**
     * sex and the consLevel, influenceLevel and workType fields are strings, so any mapping to
     * labels or numbers happens outside this class.
     */
    private String sex;
    private String consLevel;
    private String influenceLevel;
    private String workType;

    public String getMemberId() {
        return memberId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getConsLevel() {
        return consLevel;
    }

    public String getInfluenceLevel() {
        return influenceLevel;
    }

    public String getWorkType() {
        return workType;
    }
}
