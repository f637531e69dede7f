/* Stand-in for the AMap map SDK's LocationSource (not the vendor's code): what gives the map the own position. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	/** 地图开启定位层时调用，listener 接收位置 */
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
