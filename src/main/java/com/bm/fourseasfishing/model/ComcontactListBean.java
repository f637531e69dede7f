/*
 * Getter-only, Serializable contact address record with id, name, mobile, zip number, province,
 * city and county, each with its code, plus a detailed address and a types value.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class ComcontactListBean implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String zipNo;
    /**
     * Province, city and county each come as a pair of text and code. The class never checks a
     * name against its code, so the two can disagree.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String county;
    private String countyCode;
    private String detailedAddress;
    private String types;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getZipNo() {
        return zipNo;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getTypes() {
        return types;
    }
}
