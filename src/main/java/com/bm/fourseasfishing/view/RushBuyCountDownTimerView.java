/*
 * A plain LinearLayout subclass with only the two standard constructors and no added behavior, so
 * it lays out its children exactly as LinearLayout does.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 抢购倒计时条的容器（商城首页声明了这个类型的字段，但没有使用它的任何方法）
 */
public class RushBuyCountDownTimerView extends LinearLayout {

	public RushBuyCountDownTimerView(Context context) {
		super(context);
	}

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
