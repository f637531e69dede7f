/* Stand-in for the AMap location SDK's AMapLocation (not the vendor's code): a fix with its address parts. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/** 卫星定位 */
	public static final int LOCATION_TYPE_GPS = 1;

	private int errorCode;
	private int locationType;
	private String address;
	private String country;
	private String province;
	private String city;
	private String district;
	private String street;
	private String streetNum;
	private String cityCode;
	private String adCode;

	public AMapLocation(String provider) {
		super(provider);
	}

	/** 当前位置（见 StubPosition） */
	static AMapLocation current() {
		// This stub builds the fix from StubPosition's system properties on each call, with error
		// code 0 and the GPS type fixed, unlike the SDK, which reports the device's measured fix
		// and can report errors.
		AMapLocation location = new AMapLocation("gps");
		location.setLatitude(StubPosition.latitude());
		location.setLongitude(StubPosition.longitude());
		location.setTime(System.currentTimeMillis());
		location.errorCode = 0;
		location.locationType = LOCATION_TYPE_GPS;
		location.address = StubPosition.address();
		location.country = StubPosition.country();
		location.province = StubPosition.province();
		location.city = StubPosition.city();
		location.district = StubPosition.district();
		location.street = StubPosition.street();
		location.streetNum = StubPosition.streetNum();
		location.cityCode = StubPosition.cityCode();
		location.adCode = StubPosition.adCode();
		return location;
	}

	/** 0 为定位成功 */
	public int getErrorCode() {
		return errorCode;
	}

	public int getLocationType() {
		return locationType;
	}

	public String getAddress() {
		return address;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}
}
