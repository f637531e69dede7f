/*
 * Requests runtime permissions for a caller and reports the outcome through the result code. The
 * static starter packs the permission names into the intent. onResume then either asks the system
 * or reports granted at once when nothing is missing or the device is older than Android M.
 * isRequireCheck stops the resume that follows the system dialog from asking again.
 */
package com.bm.fourseasfishing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.utils.PermissionsChecker;

/**
 * 权限申请页：申请调用方传来的权限，全部授予时返回 PERMISSIONS_GRANTED，否则返回 PERMISSIONS_DENIED
 */
public class PermissionsActivity extends BaseFragmentActivity {

	public static final int PERMISSIONS_GRANTED = 0; // 权限授权
	public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

	/**
	 * Passed to requestPermissions; onRequestPermissionsResult does not check it.
	 */
	private static final int PERMISSION_REQUEST_CODE = 0;
	private static final String EXTRA_PERMISSIONS = "com.bm.fourseasfishing.permission.extra_permission";

	private PermissionsChecker mChecker;
	private boolean isRequireCheck = true;

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_permissions);
		// Hides the shared title bar, leaving only this layout.
		rl_top.setVisibility(View.GONE);
		mChecker = new PermissionsChecker(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRequireCheck) {
			String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
			// Runtime requests exist only from Android M onward, so older devices take the granted
			// path even when lacksPermissions reports something missing.
			if (mChecker.lacksPermissions(permissions) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(permissions, PERMISSION_REQUEST_CODE);
			} else {
				allPermissionsGranted();
			}
		} else {
			// Resets the flag so any later resume checks again.
			isRequireCheck = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		isRequireCheck = false;
		// An empty result array means the request was interrupted, and it is treated as a denial.
		if (grantResults.length == 0) {
			setResult(PERMISSIONS_DENIED);
			finish();
			return;
		}
		// A single denied permission is enough to return PERMISSIONS_DENIED.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				setResult(PERMISSIONS_DENIED);
				finish();
				return;
			}
		}
		allPermissionsGranted();
	}

	private void allPermissionsGranted() {
		setResult(PERMISSIONS_GRANTED);
		finish();
	}
}
