/*
 * Write-only withdrawal request: member, channel, device, account and bank account ids, amount and
 * payment password, all text and set only through setters. It has no getters, so values leave only
 * through code that reads private fields. The amount is not checked as a number here.
 */
package com.bm.fourseasfishing.model;

public class WithdrawCash {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String accountId;
    private String accountBankId;
    private String withdrawCash;
    private String payPwd;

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

    public void setAccountBankId(String accountBankId) {
        this.accountBankId = accountBankId;
    }

    public void setWithdrawCash(String withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
