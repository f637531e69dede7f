/*
 * A read-only result with status, applyMsg, resultMsg and sign. Its values are filled by
 * reflection or deserialization and are all null when absent.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class IsNotSuccessBean implements Serializable {
    private String status;
    private String applyMsg;
    private String resultMsg;
    private String sign;

    public String getStatus() {
        return status;
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSign() {
        return sign;
    }
}
