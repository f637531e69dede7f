/* Stand-in for the AMap map SDK's BitmapDescriptor (not the vendor's code): names the image of a marker. */
package com.amap.api.maps.model;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
