/*
 * Serializable holder for one member's full profile and account summary: identity, contact and
 * location details, personal attributes, community levels and counts, money balances, order
 * counters and three lists of related records. Every scalar is a String that starts null and is
 * replaced only through its setter, with no parsing or validation, so numeric and coded values
 * must be interpreted by the caller. The lists are stored and returned by reference, so a caller
 * that changes a returned list changes the bean's content. Setters and getters are grouped apart
 * rather than paired, and some pairs sit at the end, so check the whole class when adding a field.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding or
 * removing a field changes it and makes previously serialized instances fail to deserialize.
 * Serialization also succeeds only if the three lists and their elements are themselves
 * serializable.
 */
public class PersonalMessageBean implements Serializable{
	/**
	 * memberId : 13578 userCode : u13578 channelCode : ROLE_USER roleTypeCode :
	 * - registerTime : - status : - name : - alias : - profileUrl : - sex : -
	 * certificateType : - certificateNo : - email : - mobilePhone : -
	 * telephone : - nationality : - province : - city : - county : - address :
	 * - zipNo : - height : - weight : - marriage : - workType : - revenueType :
	 * - bloodType : - education : - hobby : - memberGrade : - consLevel : -
	 * influenceLevel : - growthValue : - integral : - reward : - friends : -
	 * fans : - post : - follow : - description : - accountMoney : - lockedMoney : 0
	 * currentSaleMoney : - currentVisitCount : - currentOrder : -
	 * refundAfterSale : 0
	 */

	private String memberId;
	private String userCode;
	private String channelCode;
	private String roleTypeCode;
	private String registerTime;
	private String status;
	private String name;
	private String alias;
	private String profileUrl;
	private String sex;
	/**
	 * Certificate type and number are stored exactly as given, with no masking or format check.
	 */
	private String certificateType;
	private String certificateNo;
	private String email;
	private String mobilePhone;
	private String telephone;
	private String nationality;
	private String province;
	private String city;
	private String county;
	private String address;
	private String zipNo;
	/**
	 * Birthday is free text; no date format is enforced, so parsing code must accept whatever the
	 * source sends, including null.
	 */
	private String birthday;
	private String height;
	private String weight;
	/**
	 * Like the other coded attributes here, compare with equals("1"), not as integers; null or an
	 * unlisted code falls outside every listed meaning.
	 */
	private String marriage; //0:未婚 1：已婚
	private String profession;
	private String indusiry;
	private String workType;
	private String revenueType; //收入类型，0：工资 1：提成 2：工资＋提成 3：其他
	private String bloodType; //0：A型 1：B型 2：AB型 3：O型 4：其他
	private String education; //0：小学，1：中学，2；大专，3：本科，4：研究生;
	private String hobby;
	private String memberGrade;
	private String consLevel;
	private String influenceLevel;
	private String growthValue;
	/**
	 * Integral, reward, friends, fans, post and follow hold counts as text; parse them before
	 * arithmetic, since string concatenation would turn "3" plus "2" into "32" rather than 5.
	 */
	private String integral;
	private String reward;
	private String friends;
	private String fans;
	private String post;
	private String follow;
	private String description;
	/**
	 * Money values are kept as text; converting them with BigDecimal keeps decimal digits exact,
	 * whereas double arithmetic turns 0.1 + 0.2 into 0.30000000000000004.
	 */
	private String accountMoney;
	/**
	 * Locked money is held apart from accountMoney; nothing here computes an available amount from
	 * the two, so any such subtraction happens in calling code.
	 */
	private String lockedMoney;
	private String currentSaleMoney;
	private String currentVisitCount;
	private String currentOrder;
	private String refundAfterSale;
	/**
	 * These three counters keep their names as they stand; each is an independent String with its
	 * own setter and getter, and no code relates them to currentOrder.
	 */
	private String waitToFH;
	private String waitToSH;
	private String waitToFK;
	
	/**
	 * Each list starts null, not empty, until its setter runs, so iterating code must check for
	 * null first.
	 */
	private List<ComcontactListBean> comcontactList;
	/**
	 * Unlike the other two lists, this field's name ends in Bean, so its accessors are
	 * getStoreDetailsBean and setStoreDetailsBean.
	 */
	private List<StoreDetailsBean> storeDetailsBean;
	private List<FollowShopListBean> followShopList;
	
	public List<StoreDetailsBean> getStoreDetailsBean() {
		return storeDetailsBean;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through this
	 * bean.
	 */
	public void setStoreDetailsBean(List<StoreDetailsBean> storeDetailsBean) {
		this.storeDetailsBean = storeDetailsBean;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setRoleTypeCode(String roleTypeCode) {
		this.roleTypeCode = roleTypeCode;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setZipNo(String zipNo) {
		this.zipNo = zipNo;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setIndusiry(String indusiry) {
		this.indusiry = indusiry;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public void setRevenueType(String revenueType) {
		this.revenueType = revenueType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public void setConsLevel(String consLevel) {
		this.consLevel = consLevel;
	}

	public void setInfluenceLevel(String influenceLevel) {
		this.influenceLevel = influenceLevel;
	}

	public void setGrowthValue(String growthValue) {
		this.growthValue = growthValue;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public void setFriends(String friends) {
		this.friends = friends;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAccountMoney(String accountMoney) {
		this.accountMoney = accountMoney;
	}

	public void setCurrentSaleMoney(String currentSaleMoney) {
		this.currentSaleMoney = currentSaleMoney;
	}

	public void setCurrentVisitCount(String currentVisitCount) {
		this.currentVisitCount = currentVisitCount;
	}

	public void setCurrentOrder(String currentOrder) {
		this.currentOrder = currentOrder;
	}

	public void setWaitToFH(String waitToFH) {
		this.waitToFH = waitToFH;
	}

	public void setWaitToSH(String waitToSH) {
		this.waitToSH = waitToSH;
	}

	public void setRefundAfterSale(String refundAfterSale) {
		this.refundAfterSale = refundAfterSale;
	}

	public void setWaitToFK(String waitToFK) {
		this.waitToFK = waitToFK;
	}

	/**
	 * Keeps the given list reference; passing null clears the contacts.
	 */
	public void setComcontactList(List<ComcontactListBean> comcontactList) {
		this.comcontactList = comcontactList;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getRoleTypeCode() {
		return roleTypeCode;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public String getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public String getSex() {
		return sex;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getEmail() {
		return email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getNationality() {
		return nationality;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getAddress() {
		return address;
	}

	public String getZipNo() {
		return zipNo;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getProfession() {
		return profession;
	}

	public String getIndusiry() {
		return indusiry;
	}

	public String getWorkType() {
		return workType;
	}

	public String getRevenueType() {
		return revenueType;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getEducation() {
		return education;
	}

	public String getHobby() {
		return hobby;
	}

	public String getMemberGrade() {
		return memberGrade;
	}

	public String getConsLevel() {
		return consLevel;
	}

	public String getInfluenceLevel() {
		return influenceLevel;
	}

	public String getGrowthValue() {
		return growthValue;
	}

	public String getIntegral() {
		return integral;
	}

	public String getReward() {
		return reward;
	}

	public String getFriends() {
		return friends;
	}

	public String getFans() {
		return fans;
	}

	public String getPost() {
		return post;
	}

	/**
	 * Returns the follow count as stored text, or null if it was never set.
	 */
	public String getFollow() {
		return follow;

	}

	public String getDescription() {
		return description;
	}

	public String getAccountMoney() {
		return accountMoney;
	}

	public String getCurrentSaleMoney() {
		return currentSaleMoney;
	}

	public String getCurrentVisitCount() {
		return currentVisitCount;
	}

	public String getCurrentOrder() {
		return currentOrder;
	}

	public String getWaitToFH() {
		return waitToFH;
	}

	public String getWaitToSH() {
		return waitToSH;
	}

	public String getRefundAfterSale() {
		return refundAfterSale;
	}

	public String getWaitToFK() {
		return waitToFK;
	}

	/**
	 * Returns the stored list itself, which is null if setComcontactList was never called.
	 */
	public List<ComcontactListBean> getComcontactList() {
		return comcontactList;
	}

	/**
	 * Returns the stored list itself or null; changes made through it affect this bean.
	 */
	public List<FollowShopListBean> getFollowShopList() {
		return followShopList;
	}

	public void setFollowShopList(List<FollowShopListBean> followShopList) {
		this.followShopList = followShopList;
	}


	/**
	 * The lockedMoney accessors sit here, after the other getters, rather than with the money
	 * setters above.
	 */
	public String getLockedMoney() {
		return lockedMoney;
	}

	public void setLockedMoney(String lockedMoney) {
		this.lockedMoney = lockedMoney;
	}

}
