/*
 * Serializable holder for one icon entry: code, name, picture name and path, sort key,
 * description, linked page and two reserved parameters, each a String set and read through its own
 * accessor with no checks.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class ProductTypeList implements Serializable{
	private String iconCode;//图标编码

	private String iconName;//标称名称

	private String iconPic;//标识图片名称

	private String iconUrl;//标识图片路径

	/**
	 * The sort key is text, so sorting on it directly puts "10" before "2"; parse it to an integer
	 * for numeric order.
	 */
	private String iconSort;//排序

	private String iconDesc;//描述

	private String iconDetailUrl;//链接H5页面

	/**
	 * Both reserved parameters are carried as given and read by nothing in this class.
	 */
	private String iconParam1;//扩展预留参数1

	private String iconParam2;//扩展预留参数2

	public String getIconCode() {
		return iconCode;
	}

	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getIconPic() {
		return iconPic;
	}

	public void setIconPic(String iconPic) {
		this.iconPic = iconPic;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconSort() {
		return iconSort;
	}

	public void setIconSort(String iconSort) {
		this.iconSort = iconSort;
	}

	public String getIconDesc() {
		return iconDesc;
	}

	public void setIconDesc(String iconDesc) {
		this.iconDesc = iconDesc;
	}

	public String getIconDetailUrl() {
		return iconDetailUrl;
	}

	public void setIconDetailUrl(String iconDetailUrl) {
		this.iconDetailUrl = iconDetailUrl;
	}

	public String getIconParam1() {
		return iconParam1;
	}

	public void setIconParam1(String iconParam1) {
		this.iconParam1 = iconParam1;
	}

	public String getIconParam2() {
		return iconParam2;
	}

	public void setIconParam2(String iconParam2) {
		this.iconParam2 = iconParam2;
	}
}
