/*
 * A BasePopupWindow subclass that adds no behavior of its own. The constructor passes the
 * activity, item layout id, width and height straight to the base, and each override only calls
 * the base method of the same name with the same arguments.
 */
package com.bm.fourseasfishing.widget.popupwindow;

import android.app.Activity;
import android.view.View;

/**
 * 说明:频道切换弹出式
 */

public class PindaoXuanzhePop extends BasePopupWindow {
    public PindaoXuanzhePop(Activity context, int itemLayoutId, int w, int h) {
        super(context, itemLayoutId, w, h);
    }

    @Override
    public View getConentView() {
        return super.getConentView();
    }

    @Override
    public void setConentView(View conentView) {
        super.setConentView(conentView);
    }

    @Override
    public void showPopupWindow(View parent, int gravity) {
        super.showPopupWindow(parent, gravity);
    }

    @Override
    public void showDropDownPopupWindow(View parent, int x, int y) {
        super.showDropDownPopupWindow(parent, x, y);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
