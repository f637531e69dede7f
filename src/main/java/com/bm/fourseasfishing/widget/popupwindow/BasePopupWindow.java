package com.bm.fourseasfishing.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：按布局 id 生成内容，点外面或返回键关闭
 */
public class BasePopupWindow extends PopupWindow {

	protected Activity mContext;
	private View conentView;

	/**
	 * @param context      所在的 Activity
	 * @param layoutId     内容布局
	 * @param width        宽（像素，或 LayoutParams.MATCH_PARENT / WRAP_CONTENT）
	 * @param height       高（同上）
	 */
	public BasePopupWindow(Activity context, int layoutId, int width, int height) {
		super(width, height);
		mContext = context;
		setConentView(LayoutInflater.from(context).inflate(layoutId, null));
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景时点外面才会关闭
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 内容 View（调用方从中查找控件）
	 */
	public View getConentView() {
		return conentView;
	}

	public void setConentView(View conentView) {
		this.conentView = conentView;
		setContentView(conentView);
	}

	/**
	 * 以 parent 所在窗口为准，按 gravity 弹出（如 Gravity.BOTTOM 为底部）
	 */
	public void showPopupWindow(View parent, int gravity) {
		if (!isShowing()) {
			showAtLocation(parent, gravity, 0, 0);
		}
	}

	/**
	 * 在 parent 下方弹出，偏移 x、y
	 */
	public void showDropDownPopupWindow(View parent, int x, int y) {
		if (!isShowing()) {
			showAsDropDown(parent, x, y);
		}
	}
}
