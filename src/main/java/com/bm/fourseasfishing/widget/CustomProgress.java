/*
 * A loading dialog using the Custom_Progress theme. show(message, cancelable, listener) sets the
 * content each time, shows or hides the message, applies the cancel behaviour, centres the window
 * over a lightly dimmed background and then displays it. The spinner's frame animation is started
 * from onWindowFocusChanged rather than from show.
 */
package com.bm.fourseasfishing.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

/**
 * 请求进行中的加载框（布局 dg_progress_custom：转圈图 iv_spinnerImageView、提示文字 message）
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context, R.style.Custom_Progress);
	}

	/**
	 * 显示加载框
	 *
	 * @param message        提示文字，为空时不显示文字
	 * @param cancelable     能否按返回键取消
	 * @param cancelListener 取消时的回调
	 */
	public CustomProgress show(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// The layout is set again on every call, so repeated show calls start from fresh views.
		setContentView(R.layout.dg_progress_custom);
		TextView messageView = (TextView) findViewById(R.id.message);
		// A null or empty message is GONE, so it takes no space below the spinner.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// 背景略微变暗
		lp.dimAmount = 0.2f;
		getWindow().setAttributes(lp);
		// The framework's no-argument show; this overload only prepares the window first.
		show();
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus change; the null check covers a dialog whose content was never
		// set.
		ImageView imageView = (ImageView) findViewById(R.id.iv_spinnerImageView);
		if (imageView == null) {
			return;
		}
		Drawable background = imageView.getBackground();
		// Only an AnimationDrawable background is started; any other background stays static.
		if (background instanceof AnimationDrawable) {
			// 转圈动画
			((AnimationDrawable) background).start();
		}
	}
}
