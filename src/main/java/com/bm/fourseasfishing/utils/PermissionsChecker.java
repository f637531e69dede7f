/*
 * Tells whether this process is missing any of a set of permissions.
 */
package com.bm.fourseasfishing.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 权限检测器
 */
public class PermissionsChecker {

	private final Context mContext;

	public PermissionsChecker(Context context) {
		// Keeps the application context so a checker does not hold an Activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * 是否缺少其中任一权限
	 */
	public boolean lacksPermissions(String... permissions) {
		// Returns true at the first denied permission; an empty list gives false.
		for (String permission : permissions) {
			if (lacksPermission(permission)) {
				return true;
			}
		}
		return false;
	}

	private boolean lacksPermission(String permission) {
		// Checks against this app's own process and user ids.
		return mContext.checkPermission(permission, Process.myPid(), Process.myUid())
				== PackageManager.PERMISSION_DENIED;
	}
}
