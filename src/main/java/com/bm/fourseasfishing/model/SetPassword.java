/*
 * Write-only holder for changing a pay password: caller identity, an account id, and the old and
 * new pay passwords. All are strings with setters only.
 */
package com.bm.fourseasfishing.model;

public class SetPassword {
    private String memberId;
    private String channel;
    private String deviceNo;
    private String accountId;
    /**
     * Both passwords are stored exactly as given, and nothing here compares them or checks that
     * they differ.
     */
    private String oldPayPwd;
    private String newPayPwd;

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

    public void setOldPayPwd(String oldPayPwd) {
        this.oldPayPwd = oldPayPwd;
    }

    public void setNewPayPwd(String newPayPwd) {
        this.newPayPwd = newPayPwd;
    }
}
