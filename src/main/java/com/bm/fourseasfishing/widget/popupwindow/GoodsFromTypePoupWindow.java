/*
 * A drop-down menu sized to its content, with three entries. Each entry writes its own fixed label
 * into the TextView passed to the constructor and then dismisses the menu. The caller reads the
 * choice back from that TextView, since no callback is involved. showPopupWindow toggles: it shows
 * the menu under the given view when hidden and dismisses it when showing.
 */
package com.bm.fourseasfishing.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.fourseasfishing.R;

public class GoodsFromTypePoupWindow extends PopupWindow implements OnClickListener {
	private View conentView;
	private Activity mContext;
	private TextView allGoodsTextView;

	public GoodsFromTypePoupWindow(final Activity context, final TextView allGoodsTextView) {
		mContext = context;
		this.allGoodsTextView = allGoodsTextView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		conentView = inflater.inflate(R.layout.item_goods_type, null);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Focusable lets the window take touch and key input. With outside touch also enabled, a
		// tap outside the menu dismisses it.
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_text_back)));

        conentView.findViewById(R.id.item_goods_types_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                allGoodsTextView.setText("全部商品");
                dismiss();
            }
        });
        conentView.findViewById(R.id.item_goods_types_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                allGoodsTextView.setText("挂售商品");
                dismiss();
            }
        });
        conentView.findViewById(R.id.item_goods_types_self).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                allGoodsTextView.setText("自营商品");
                dismiss();
            }
        });

	}

	/**
	 * 显示popupWindow
	 *
	 * @param parent
	 */
	public void showPopupWindow(View parent, final int gravity) {
		// The x offset is half the parent's layout width, so a width of 200 px gives 100. The
		// MATCH_PARENT and WRAP_CONTENT constants, -1 and -2, give 0 and -1 after integer
		// division. The y offset is 18 px.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			 this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Only a view with the id activity_goods_class_view dismisses the menu here; any other id
		// is ignored.
		switch (v.getId()) {
			case R.id.activity_goods_class_view:
				dismiss();
				break;

			default:
				break;
		}
	}

}
