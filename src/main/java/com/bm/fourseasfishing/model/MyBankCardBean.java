package com.bm.fourseasfishing.model;

import java.io.Serializable;

/**
 * Read-only card details: bank name and logo, account name, code and balance, and two description
 * strings. With no setters, its fields are filled only by reflection or deserialization.
 */
public class MyBankCardBean implements Serializable {
    private String id;
    private String bankName;
    private String bankLogo;
    private String accountName;
    private String accountCode;
    /**
     * The balance stays a string, so a caller must parse it before any arithmetic and cope with
     * null or non-numeric text.
     */
    private String accountBalance;
    private String description1;
    private String description2;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }
}
