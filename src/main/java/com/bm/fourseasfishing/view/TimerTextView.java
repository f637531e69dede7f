/*
 * TextView that runs a verification-code countdown: start posts run, which shows the remaining
 * seconds, disables the view and reschedules itself every second. At zero it shows the resend
 * text, resets to 50 and re-enables the view. Detaching cancels pending runs and resets the count.
 */
package com.bm.fourseasfishing.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件
 */
public class TimerTextView extends TextView implements Runnable {

	/**
	 * handler and time are static, so every instance shares one counter.
	 */
	private static Handler handler = new Handler();
	private static int time = 50;
	private boolean isStart = false;
	private int color;
	
	public TimerTextView(Context context) {
		super(context);
	}
	
	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 开始计时
	 */
	public void start(int color) {
		this.color = color;
		// Calls made while a countdown is running only change the color.
		if (!isStart) {
			isStart = true;
			handler.post(this);
			this.setText(time + "");
		}
	}
	
	@Override
	public void run() {
		if (time == 0) {
			this.setText("重新获取验证码");
			this.setTextColor(color);
			time = 50;
			isStart = false;
			this.setEnabled(true);
		} else {
			isStart = true;
			handler.postDelayed(this, 1000);
			this.setTextColor(color);
			// Shows the value, then decrements it: the view reads 50s down to 1s, and the run one
			// second after 1s takes the zero branch.
			this.setText(time-- + "s");
			this.setEnabled(false);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(this);
		time = 50;
	}
}
