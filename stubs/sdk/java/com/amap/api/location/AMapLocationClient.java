/*
 * Stand-in for the AMap location SDK's AMapLocationClient (not the vendor's code): startLocation gives
 * the listener one fix at the position of StubPosition (system properties stub.latitude, stub.longitude,
 * stub.city ...), on the main thread after the call has returned. The position does not move, so there
 * are no further fixes; stopLocation / onDestroy drop a fix not yet given.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onLocationChanged(AMapLocation.current());
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.post(deliver);
	}

	public void stopLocation() {
		handler.removeCallbacks(deliver);
	}

	public void onDestroy() {
		handler.removeCallbacks(deliver);
		listener = null;
	}
}
