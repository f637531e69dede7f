/*
 * Carries the parameters of a nearby search request on top of BaseModel: who asks, where they are,
 * which kind of result to return and the paging window. Every value, including coordinates and
 * page bounds, is a String set on its own by its setter, so formatting and range checks fall to
 * the code that fills or reads it.
 */
package com.bm.fourseasfishing.model;

public class NearInfo extends BaseModel {

	/**
	 * 请求的memberId
	 */
	private String memberId;
	/**
	 * 当前定位的经度
	 */
	private String longitude;
	/**
	 * 当前定位的纬度
	 */
	private String latitude;
	/**
	 * 0表示帖子，1表示人，2表示商家
	 */
	private String functionCode;
	/**
	 * 表示从哪一页开始
	 */
	private String beginNum;

	/**
	 * 只用于帖子的分页
	 */
	private String endNum;

	public String getMemberId() {
		return memberId;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getBeginNum() {
		return beginNum;
	}

	public String getEndNum() {
		return endNum;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setEndNum(String endNum) {
		this.endNum = endNum;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setBeginNum(String beginNum) {
		this.beginNum = beginNum;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	

}
