/*
 * Plain serializable record describing one member relation. Every field is a public String,
 * including numeric-looking ones such as beginNum, endNum and growthValue, so callers must parse
 * them when they need numbers.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class Friend implements Serializable {
    public String friendMemberId;
    public String name;
    public String desc;
    public String memberId;
    public String channel;
    public String deviceNo;
    public String isMyFriend;
    public String functionCode;
    public String beginNum;
    public String endNum;
    public String memberGrade;
    public String profileUrl;
    public String sex;
    public String workType;
    public String influenceLevel;
    public String hobby;
    public String mobile;
    public String growthValue;
    public String alias;
}
