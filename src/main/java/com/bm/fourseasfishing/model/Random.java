/*
 * Serializable holder for a random value together with login code, function code, channel and
 * device number, each a String with its own accessor and no checks.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class Random implements Serializable{
	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	/**
	 * Fields are declared after the accessors; Java allows this and it does not change behaviour.
	 */
	private String random;
	private String loginCode;
	private String functionCode;
	private String channel;
	private String deviceNo;
	
}
