/*
 * Holds a delivery mode, its express charge and a tab type code as strings; unlike DistList it is
 * not Serializable.
 */
package com.bm.fourseasfishing.model;

/**
 * 配送方式
 */
public class Distribution {

	private String distMode;
	private String expressCharge;
	/**
	 * tabtypeCode is the one field this class has beyond DistList's two.
	 */
	private String tabtypeCode;

	public String getDistMode() {
		return distMode;
	}

	public void setDistMode(String distMode) {
		this.distMode = distMode;
	}

	public String getExpressCharge() {
		return expressCharge;
	}

	public void setExpressCharge(String expressCharge) {
		this.expressCharge = expressCharge;
	}

	public String getTabtypeCode() {
		return tabtypeCode;
	}

	public void setTabtypeCode(String tabtypeCode) {
		this.tabtypeCode = tabtypeCode;
	}

}
