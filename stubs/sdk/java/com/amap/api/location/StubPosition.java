/*
 * Part of the stand-in for the AMap SDKs (not the vendor's code; this class has no vendor counterpart):
 * the device's position, read from system properties each time it is asked for, with defaults:
 * stub.latitude (24.4798), stub.longitude (118.0894), stub.country (中国), stub.province (福建省),
 * stub.city (厦门市), stub.district (思明区), stub.street (湖滨南路), stub.streetnum (1号),
 * stub.citycode (0592), stub.adcode (350203), stub.address (province+city+district+street+streetnum).
 */
package com.amap.api.location;

public final class StubPosition {

	private StubPosition() {
	}

	public static double latitude() {
		return Double.parseDouble(System.getProperty("stub.latitude", "24.4798"));
	}

	public static double longitude() {
		return Double.parseDouble(System.getProperty("stub.longitude", "118.0894"));
	}

	public static String country() {
		return System.getProperty("stub.country", "中国");
	}

	public static String province() {
		return System.getProperty("stub.province", "福建省");
	}

	public static String city() {
		return System.getProperty("stub.city", "厦门市");
	}

	public static String district() {
		return System.getProperty("stub.district", "思明区");
	}

	public static String street() {
		return System.getProperty("stub.street", "湖滨南路");
	}

	public static String streetNum() {
		return System.getProperty("stub.streetnum", "1号");
	}

	public static String cityCode() {
		return System.getProperty("stub.citycode", "0592");
	}

	public static String adCode() {
		return System.getProperty("stub.adcode", "350203");
	}

	public static String address() {
		return System.getProperty("stub.address", province() + city() + district() + street() + streetNum());
	}
}
