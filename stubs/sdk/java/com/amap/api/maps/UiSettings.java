/* Stand-in for the AMap map SDK's UiSettings (not the vendor's code): the stand-in map has no controls to show. */
package com.amap.api.maps;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		this.myLocationButtonEnabled = enabled;
	}
}
