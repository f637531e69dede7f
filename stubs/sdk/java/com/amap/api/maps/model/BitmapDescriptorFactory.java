/* Stand-in for the AMap map SDK's BitmapDescriptorFactory (not the vendor's code). */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
