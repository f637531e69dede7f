/*
 * A setter-only request that carries profile fields (code, register time, name, alias, profileStr,
 * description, sex, email, birthday) together with memberId, channel and deviceNo. Values go out
 * by reflection, exactly as set.
 */
package com.bm.fourseasfishing.model;

public class PersonalMessage {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String userCode;
    private String registerTime;
    private String name;
    private String alias;
    /**
     * profileStr is a plain string; this class neither encodes nor checks it.
     */
    private String profileStr;
    private String description;
    private String sex;
    private String email;
    /**
     * birthday and registerTime are strings with no format check.
     */
    private String birthday;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setProfileStr(String profileStr) {
        this.profileStr = profileStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
