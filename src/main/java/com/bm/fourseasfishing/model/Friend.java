/*
 * Holds a friend or member's profile and request fields in public strings and sorts friends by a
 * pinyin key. parsePinyin fills that key from alias, and compareTo compares keys, so parsePinyin
 * must run on every friend before a sort.
 */
package com.bm.fourseasfishing.model;

import com.bm.fourseasfishing.utils.PinyinUtils;

import java.io.Serializable;

public class Friend implements Serializable, Comparable<Friend> {
    public String memberId;

    public String functionCode;
    public String channel;
    public String deviceNo;
    public String memberGrade;
    public String alias;
    public String hobby;

    /**
     * 消费等级
     */
    public String consLevel;
    public String beginNum;
    public String endNum;
    public String growthValue;
    public String workType;
    public String influenceLevel;
    public String name;
    public String profileUrl;
    /**
     * 个人说明
     */
    public String desc;
    /**
     * 性别
     */
    public String sex;
    /**
     * 手机
     */
    public String mobile;
    public String isRealName;

    public String isMyFriend;
    public String friendMemberId;
    /**
     * 该变量为拼音, 由alias自行生成, 用于排序
     */
    public String pinyin;
    /**
     * isChecked starts false and is independent of the other fields.
     */
    public boolean isChecked;

    /**
     * Overwrites pinyin from the current alias; call it again after alias changes, or the sort
     * order goes stale.
     */
    public void parsePinyin(){
        pinyin = PinyinUtils.getPinyin(alias);
    }

    @Override
    public int compareTo(Friend another) {
        // Compares the pinyin strings lexicographically; if either friend's pinyin is still null,
        // this call throws NullPointerException.
        return pinyin.compareTo(another.pinyin);
    }



}
