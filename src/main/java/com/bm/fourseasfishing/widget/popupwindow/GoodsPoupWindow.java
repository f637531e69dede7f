/*
 * A category picker that fills its parent in both directions and opens with the
 * anim_poup_bottombar animation style. Tapping the background view closes it. Each of twelve
 * category text views reports a two-digit code, from "01" to "12", to the registered
 * OnItemfenClickListener and then closes the picker. The caller must register that listener with
 * setOnItemfenClickListener before any category is tapped. The caller opens or closes the picker
 * through showPopupWindow, which toggles on each call.
 */
package com.bm.fourseasfishing.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.GoodsAdministrationActivity;
import com.bm.fourseasfishing.utils.DensityUtils;

public class GoodsPoupWindow extends PopupWindow implements OnClickListener {
	private View conentView;
	private GoodsAdministrationActivity mContext;
	private View view;
	/**
	 * Receives the category code. It stays null until setOnItemfenClickListener is called, and
	 * onClick uses it without a null check, so a category tap before registration throws a
	 * NullPointerException.
	 */
	private OnItemfenClickListener itemfenClickListener;
	private EditText et_fenlei ;
    private ListView listView;
	
	
	/**
	 * Callback for a chosen category; str is the two-digit code of the tapped view, such as "07"
	 * for tv_07.
	 */
	public interface OnItemfenClickListener{
		void onfenClick(String str);
	}
	
	public GoodsPoupWindow(GoodsAdministrationActivity context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		conentView = inflater.inflate(R.layout.activity_goods_classification, null);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		// 实例化一个ColorDrawable
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_text_back)));

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.anim_poup_bottombar);

		// The background view shares this window's onClick. Its id leads to a plain dismiss with
		// no callback, so tapping it closes the picker without a choice.
		view = conentView.findViewById(R.id.activity_goods_class_view);
		view.setOnClickListener(this);
		
		initView();		
	}

	/**
	 * Registers this window as the click handler of tv_01 to tv_12. onClick maps each id to the
	 * code with the same number.
	 */
	private void initView(){
		// 分类  
		TextView tv_01 = (TextView) conentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) conentView.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) conentView.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) conentView.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) conentView.findViewById(R.id.tv_05);
		TextView tv_06 = (TextView) conentView.findViewById(R.id.tv_06);
		TextView tv_07 = (TextView) conentView.findViewById(R.id.tv_07);
		TextView tv_08 = (TextView) conentView.findViewById(R.id.tv_08);
		TextView tv_09 = (TextView) conentView.findViewById(R.id.tv_09);
		TextView tv_10 = (TextView) conentView.findViewById(R.id.tv_10);
		TextView tv_11 = (TextView) conentView.findViewById(R.id.tv_11);
		TextView tv_12 = (TextView) conentView.findViewById(R.id.tv_12);
		
		tv_01.setOnClickListener(this);
		tv_02.setOnClickListener(this);
		tv_03.setOnClickListener(this);
		tv_04.setOnClickListener(this);
		tv_05.setOnClickListener(this);
		tv_06.setOnClickListener(this);
		tv_07.setOnClickListener(this);
		tv_08.setOnClickListener(this);
		tv_09.setOnClickListener(this);
		tv_10.setOnClickListener(this);
		tv_11.setOnClickListener(this);
		tv_12.setOnClickListener(this);
		
		
	}
	
	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent, final int gravity,EditText  et_fenlei) {
		// The field is replaced on every call, even when the call only closes the window.
		this.et_fenlei = et_fenlei ;
		// Each call flips visibility. When hidden, the picker drops below the parent with its y
		// offset moved 5 dp upward from the parent's bottom edge; when showing, it is dismissed.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			 this.showAsDropDown(parent, 0, -DensityUtils.dp2px(5));
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_goods_class_view:
			dismiss();
			break;
			
		// Every category case calls the listener first and dismisses afterwards, so the callback
		// runs while the window is still showing.
		case R.id.tv_01:
			itemfenClickListener.onfenClick("01");
			dismiss();
			break;

		case R.id.tv_02:
			itemfenClickListener.onfenClick("02");
			dismiss();
			break;

		case R.id.tv_03:
			itemfenClickListener.onfenClick("03");
			dismiss();
			break;

		case R.id.tv_04:
			itemfenClickListener.onfenClick("04");
			dismiss();
			break;

		case R.id.tv_05:
			itemfenClickListener.onfenClick("05");
			dismiss();
			break;
		case R.id.tv_06:
			itemfenClickListener.onfenClick("06");
			dismiss();
			break;
		case R.id.tv_07:
			itemfenClickListener.onfenClick("07");
			dismiss();
			break;
		case R.id.tv_08:
			itemfenClickListener.onfenClick("08");
			dismiss();
			break;
		case R.id.tv_09:
			itemfenClickListener.onfenClick("09");
			dismiss();
			break;
		case R.id.tv_10:
			itemfenClickListener.onfenClick("10");
			dismiss();
			break;
		case R.id.tv_11:
			itemfenClickListener.onfenClick("11");
			dismiss();
			break;
		case R.id.tv_12:
			itemfenClickListener.onfenClick("12");
			dismiss();
			break;
		
		default:
			break;
		}
	}

	public void setOnItemfenClickListener(OnItemfenClickListener itemfenClickListener) {
		this.itemfenClickListener = itemfenClickListener;
	}
}
