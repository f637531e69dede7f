/*
 * Each time the dialog starts, the decor view's padding is removed and the window width set to
 * MATCH_PARENT, so the content spans the full screen width; vertical placement is left to the
 * caller.
 */
package com.bm.fourseasfishing.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 宽度铺满屏幕的对话框（位置由调用方用 window.setGravity 决定）
 */
public class FullScreenWidthDialog extends Dialog {

	public FullScreenWidthDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Window window = getWindow();
		if (window != null) {
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
	}
}
