/*
 * Serializable holder for one post or topic as shown in a feed or detail view: the author's
 * profile and levels, location, the topic and forum it belongs to, engagement counters, text and
 * time, and four nested lists for items, comments, pictures and forums. Every scalar is a String
 * that starts null and changes only through its setter, with no parsing or checks. List fields
 * keep the exact reference passed in and hand it back from the getter, so callers share one list
 * with the bean. No method derives one field from another; for example comments and the size of
 * commentList are kept separately and can disagree.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the JVM computes one from the class shape, so any field
 * change makes older serialized copies unreadable; serializing also needs every stored list and
 * its elements to be serializable.
 */
public class PostsBean implements Serializable {

	private String topicId;
	private String name;
	private String memberId;
	private String memberGrade;
	private String certificateType;
	private String certificateNo;
	private String address;
	private String city;
	private String consLevel;
	private String county;
	private String growthValue;
	/**
	 * Coordinates are text; parse them with Double.parseDouble before any distance math, and
	 * expect a NumberFormatException on empty or malformed values.
	 */
	private String latitude;
	private String longitude;
	private String originUrl;
	private String profileUrl;
	private String province;
	/**
	 * Reward amount as text; converting with BigDecimal keeps cents exact where double would
	 * round.
	 */
	private String rewardMoney;
	private String sex;
	private String textSort;
	private String alias;
	/**
	 * Counters such as views, ups, rewards, comments and partakeNum are strings, so "9" compares
	 * greater than "10" unless parsed first.
	 */
	private String views;
	private String workType;
	private String influenceLevel;
	/**
	 * Flag kept as text; nothing here ties it to the ups count, so toggling it does not change
	 * ups.
	 */
	private String upsFlag;
	/**
	 * Each list is null until set; check for null before iterating or taking its size.
	 */
	private List<PostItemBean> postList;
	private String forumUrl;
	private String categoriesId;
	private String forumDesc;
	private String forumsId;
	private String ups;
	private String partakeNum;
	/**
	 * Post time is free text with no enforced format; parse it where a date is needed.
	 */
	private String postsTime;
	private String postsText;
	private List<CommentListItem> commentList;
	private List<PostPictureBean> picList;
	private String rewards;
	private String comments;
	private String postUrl;
	private String postId;
	private String topicTitle;
	private List<ForumsListBean> forumsList;
	private String topicCheck;
	private String topicEssence;
	/**
	 * Compare this status with equals on the string code; a null value matches no listed code.
	 */
	private String workStatus;//是否工作0,1兼职，2创始人店，3服务网点，4造型师,5钻石造型师8，8会员店,6皇冠造型师8.9,7会员+造型师10

	public String getOriginUrl() {
		return originUrl;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getGrowthValue() {
		return growthValue;
	}

	public void setGrowthValue(String growthValue) {
		this.growthValue = growthValue;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(String rewardMoney) {
		this.rewardMoney = rewardMoney;
	}

	public String getTextSort() {
		return textSort;
	}

	public void setTextSort(String textSort) {
		this.textSort = textSort;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getForumUrl() {
		return forumUrl;
	}

	public void setForumUrl(String forumUrl) {
		this.forumUrl = forumUrl;
	}

	public String getUpsFlag() {
		return upsFlag;
	}

	public void setUpsFlag(String upsFlag) {
		this.upsFlag = upsFlag;
	}

	public String getConsLevel() {
		return consLevel;
	}

	public void setConsLevel(String consLevel) {
		this.consLevel = consLevel;
	}

	public String getMemberGrade() {
		return memberGrade;
	}

	public void setMemberGrade(String memberGrade) {
		this.memberGrade = memberGrade;
	}

	public String getInfluenceLevel() {
		return influenceLevel;
	}

	public void setInfluenceLevel(String influenceLevel) {
		this.influenceLevel = influenceLevel;
	}

	public String getTopicCheck() {
		return topicCheck;
	}

	public void setTopicCheck(String topicCheck) {
		this.topicCheck = topicCheck;
	}

	public String getTopicEssence() {
		return topicEssence;
	}

	public void setTopicEssence(String topicEssence) {
		this.topicEssence = topicEssence;
	}

	public List<ForumsListBean> getForumsList() {
		return forumsList;
	}

	public void setForumsList(List<ForumsListBean> forumsList) {
		this.forumsList = forumsList;
	}

	/**
	 * Returns the comment list reference itself, or null if it was never set.
	 */
	public List<CommentListItem> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentListItem> commentList) {
		this.commentList = commentList;
	}

	public String getUps() {
		return ups;
	}

	public void setUps(String ups) {
		this.ups = ups;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getRewards() {
		return rewards;
	}

	public void setRewards(String rewards) {
		this.rewards = rewards;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<PostPictureBean> getPicList() {
		return picList;
	}

	/**
	 * Stores the given picture list without copying; later edits by the caller show through
	 * getPicList.
	 */
	public void setPicList(List<PostPictureBean> picList) {
		this.picList = picList;
	}

	

	public String getPostUrl() {
		return postUrl;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPostsTime() {
		return postsTime;
	}

	/**
	 * Setting the time does not validate or normalize it.
	 */
	public void setPostsTime(String postsTime) {
		this.postsTime = postsTime;
	}

	public String getPostsText() {
		return postsText;
	}

	public void setPostsText(String postsText) {
		this.postsText = postsText;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getCategoriesId() {
		return categoriesId;
	}

	/**
	 * categoriesId and forumsId are independent text values; setting one does not check it against
	 * the other or against forumsList.
	 */
	public void setCategoriesId(String categoriesId) {
		this.categoriesId = categoriesId;
	}

	public String getForumDesc() {
		return forumDesc;
	}

	public void setForumDesc(String forumDesc) {
		this.forumDesc = forumDesc;
	}

	public String getForumsId() {
		return forumsId;
	}

	public void setForumsId(String forumsId) {
		this.forumsId = forumsId;
	}

	public String getPartakeNum() {
		return partakeNum;
	}

	public void setPartakeNum(String partakeNum) {
		this.partakeNum = partakeNum;
	}

	public List<PostItemBean> getPostList() {
		return postList;
	}

	/**
	 * Stores the given item list as is; passing null removes it.
	 */
	public void setPostList(List<PostItemBean> postList) {
		this.postList = postList;
	}




}
