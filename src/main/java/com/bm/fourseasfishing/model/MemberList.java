/*
 * Plain mutable holder for one person's entry in a list result: every field is a String that
 * starts null and is only changed through its setter, and no method validates, converts or derives
 * anything. Numeric-looking values such as counts, grades and levels stay text, so any comparison
 * or arithmetic must parse them first and handle null or non-numeric input.
 */
package com.bm.fourseasfishing.model;

/**
 * 附近的人内容
 */
public class MemberList {

	/**
	 * Identifier of the listed member; nothing here checks it for null or empty, so code that
	 * looks members up by it must check it itself.
	 */
	private String memberId;

	private String name;

	private String alias;

	private String profileUrl;

	private String memberGrade;

	private String consLevel;

	private String influenceLevel;

	private String growthValue;

	/**
	 * Count kept as text; parse it before comparing, since as strings "9" sorts after "10".
	 */
	private String followCount;

	private String followFlag;

	private String workType;
	
	private String certificateType;//证件类型
	
	private String certificateNo;//证件号
	
	private String sex;//性别
	
	private String contestantId;//选手ID
	
	/**
	 * The status codes are strings, so test them with equals("1") rather than by numeric
	 * comparison; a null status matches none of them.
	 */
	private String workStatus;//是否工作0,1兼职，2创始人店，3服务网点，4造型师,5钻石造型师8，8会员店,6皇冠造型师8.9,7会员+造型师10
	

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getContestantId() {
		return contestantId;
	}

	public void setContestantId(String contestantId) {
		this.contestantId = contestantId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getConsLevel() {
		return consLevel;
	}

	public void setConsLevel(String consLevel) {
		this.consLevel = consLevel;
	}

	public String getInfluenceLevel() {
		return influenceLevel;
	}

	public void setInfluenceLevel(String influenceLevel) {
		this.influenceLevel = influenceLevel;
	}

	public String getGrowthValue() {
		return growthValue;
	}

	public void setGrowthValue(String growthValue) {
		this.growthValue = growthValue;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public String getFollowFlag() {
		return followFlag;
	}

	public void setFollowFlag(String followFlag) {
		this.followFlag = followFlag;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}
}
