/*
 * Holds a member's profile, login, location and account data, mostly as public String fields that
 * are read and written directly; only versionNo and followShopList also have accessors. Two inner
 * classes describe wallet accounts and followed shops, and every class here is Serializable so a
 * User can pass through Java serialization.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    

    /**
     * sex : 女
     * birthday : 20160105
     * memberType : S
     * post : 1
     * roleTypeCode : 1
     * memberGrade : 01
     * consLevel : 1
     * growthValue : 1234
     * influenceLevel : 1
     * friends : 1
     * fans : 1
     * follow : 1
     * description : 描述
     * userName : 账户名
     * deviceNo : 设备号
     * registerTime : 20151212
     * integral : 20
     * latitude : 1
     * longitude : 1
     * profileUrl : 缩略图url
     * accountMoney : 201部
     * huanXinUserName : 环信账户名
     */

    public String memberId;
    public String userCode;
    public String name;
    public String alias;
    public String loginCode;
    public String loginPwd;
    public String loginPwdOld;
    public String sex;
    /**
     * Dates are 8-digit text such as 20160105 in the sample; parse them with a yyyyMMdd pattern
     * before comparing.
     */
    public String birthday;
    public String mobilePhone;
    public String email;
    public String memberType;
    public String post;
    public String roleTypeCode;
    public String memberGrade;
    public String consLevel;
    public String growthValue;
    public String influenceLevel;
    public String friends;
    public String fans;
    public String follow;
    public String description;
    public String userName;
    public String deviceNo;
    public String registerTime;
    public String integral;
    /**
     * Coordinates are text; convert them to double before any distance math.
     */
    public String latitude;
    public String longitude;
    public String profileUrl;
    public String accountMoney;
    public String huanXinUserName;
    public String versionNo;
    public String channel;
    /**
     * Each element is an Accounts, a non-static inner class, so it keeps a reference to an
     * enclosing User and is serialized together with it.
     */
    public List<Accounts> accountList;

    public String random;

    public String loginFlag;

    public String province;
    public String city;
    public String county;

    public List<FollowShopList> followShopList;         //已经关注的门店

    /**
     * For Java serialization of a User to succeed, this list and each Friend in it must be
     * serializable too.
     */
    public List<com.hyphenate.easeui.model.Friend> sameShopMemberList;

    public class Accounts implements Serializable{

        /**
         * accountType : W
         * isDefault : Y
         * description : 我的钱包
         */

        public String accountId;
        public String accountType;
        public String isDefault;
        public String description;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this User.
     */
    public List<FollowShopList> getFollowShopList() {
        return followShopList;
    }

    public void setFollowShopList(List<FollowShopList> followShopList) {
        this.followShopList = followShopList;
    }

    /**
     * Inner, not static: creating one needs an enclosing User instance, for example user.new
     * FollowShopList().
     */
    public class FollowShopList implements Serializable{

        /**
         * shopFlag : 1
         * latitude : 102
         * longitude : 30
         * profileUrl :
         */

        public String shopId;
        public String shopName;
        public String address;
        public String shopFlag;
        public String mobilePhone;
        public String latitude;
        public String longitude;
        public String profileUrl;

        public String city;
        public String county;
        public String groupId;
        public String name;
        public String province;
    }
}
