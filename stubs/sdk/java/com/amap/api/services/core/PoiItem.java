/* Stand-in for the AMap search SDK's PoiItem (not the vendor's code): a place found by a search. */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a place's point, name, address, city code and area code and passes them through a Parcel
 * in that order; the SDK's PoiItem carries more, such as a POI id and type.
 */
public class PoiItem implements Parcelable {

	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private final String cityCode;
	private final String adCode;

	public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String cityCode, String adCode) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
		this.cityCode = cityCode;
		this.adCode = adCode;
	}

	/** 名称 */
	public String getTitle() {
		return title;
	}

	/** 地址 */
	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(latLonPoint, flags);
		dest.writeString(title);
		dest.writeString(snippet);
		dest.writeString(cityCode);
		dest.writeString(adCode);
	}

	public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
		@Override
		public PoiItem createFromParcel(Parcel source) {
			LatLonPoint point = source.readParcelable(LatLonPoint.class.getClassLoader());
			return new PoiItem(point, source.readString(), source.readString(), source.readString(),
					source.readString());
		}

		@Override
		public PoiItem[] newArray(int size) {
			return new PoiItem[size];
		}
	};
}
