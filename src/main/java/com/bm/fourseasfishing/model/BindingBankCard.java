/*
 * Setter-only carrier for binding a bank card. It gathers member, channel and device identity, the
 * account and bank details, a pay password and a random value, and it offers no getters or checks.
 */
package com.bm.fourseasfishing.model;

public class BindingBankCard {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String accountId;
    private String accountName;
    private String accountCode;
    /**
     * accountCartNo is a String, so leading zeros and long digit runs survive exactly as given
     * instead of being lost to a numeric type.
     */
    private String accountCartNo;
    private String accountMobile;
    private String bankCode;
    private String bankName;
    /**
     * payPwd and random are stored exactly as passed, and the class applies no transformation to
     * either.
     */
    private String payPwd;
    private String random;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountCartNo(String accountCartNo) {
        this.accountCartNo = accountCartNo;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
