/*
 * Carries one tab entry's type name and code, its activity id, two money amounts, a forum id and
 * an apply flag, all as Strings. The getters and setters store and return values unchanged, and
 * Serializable lets an instance pass through Java serialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class TabCodeList implements Serializable{

    /**
     * tabtypeName : 赛事
     * tabtypeCode : 2
     * activityId : f488daa6ba8746f8b053077e8a5fc0b3
     * activityMoney : 0
     * marginMoney : 20
     * forumId :
     * applyFlag : Y
     */

    private String tabtypeName;
    private String tabtypeCode;
    private String activityId;
    /**
     * Amounts are text, as in the sample "0" and "20", so parse them, for example with BigDecimal,
     * before adding or comparing; as strings "20" sorts before "3".
     */
    private String activityMoney;
    private String marginMoney;
    /**
     * May be an empty string, as in the sample, rather than null, so check for both.
     */
    private String forumId;
    private String applyFlag;

    public String getTabtypeName() {
        return tabtypeName;
    }

    public void setTabtypeName(String tabtypeName) {
        this.tabtypeName = tabtypeName;
    }

    public String getTabtypeCode() {
        return tabtypeCode;
    }

    public void setTabtypeCode(String tabtypeCode) {
        this.tabtypeCode = tabtypeCode;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityMoney() {
        return activityMoney;
    }

    public void setActivityMoney(String activityMoney) {
        this.activityMoney = activityMoney;
    }

    public String getMarginMoney() {
        return marginMoney;
    }

    public void setMarginMoney(String marginMoney) {
        this.marginMoney = marginMoney;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(String applyFlag) {
        this.applyFlag = applyFlag;
    }
}
