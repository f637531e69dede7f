/*
 * Reports whether the device has an active, connected network.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	private NetworkUtil() {
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean CheckConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network means no connection; being connected does not prove a server is
		// reachable.
		return info != null && info.isConnected();
	}
}
