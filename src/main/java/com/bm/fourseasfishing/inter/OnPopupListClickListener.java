/*
 * Reports the chosen item as a group position plus a position within it.
 */
package com.bm.fourseasfishing.inter;

/**
 * 弹出式菜单选项点击后回调
 */
public interface OnPopupListClickListener {

	public void onItemClick(int groupPosition,int position);
}
