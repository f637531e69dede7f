/*
 * Wraps one Packages object as a BaseModel; the reference is stored unchanged.
 */
package com.bm.fourseasfishing.model;

public class PackagesList  extends BaseModel {
	private Packages packages ;

	public void setPackages(Packages packages) {
		this.packages = packages;
	}

	public Packages getPackages() {
		return packages;
	}
	
}
