/*
 * Static helpers shared across screens: a process-wide click debounce, format checks on input,
 * device and channel identifiers, formatting of server timestamps and prices, and a dropdown list
 * popup. Only isFastClick keeps state, the time of the last accepted click, guarded by the class
 * lock; the other methods are independent. The popup method builds a ListView in code, sizes it
 * from the anchor width and an optional height cap, and reports the chosen row to the listener
 * together with the caller's token.
 */
package com.bm.fourseasfishing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.inter.OnPopupListClickListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：防连点、校验、设备号、渠道号、时间显示、下拉选择列表
 */
public class Utils {

	/** 两次点击的最短间隔（毫秒） */
	private static final long FAST_CLICK_INTERVAL = 500;
	/**
	 * Time of the last click let through; it starts at 0, so the first call is never treated as
	 * fast. It is shared by every caller, so a tap on one button also blocks a tap on another
	 * button within 500 ms.
	 */
	private static long lastClickTime;

	private Utils() {
	}

	/**
	 * 是否快速重复点击：距上次点击不足 500 毫秒返回 true（调用方丢弃这次点击）
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// If the last accepted click was at 1000 ms, a tap at 1300 returns true and leaves the
		// timestamp alone, so rejected taps don't extend the window; a tap at 1500 is accepted and
		// becomes the new reference.
		if (time - lastClickTime < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 是否为手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		return Util.isMobileNO(mobiles);
	}

	/**
	 * 是否为邮箱地址
	 */
	public static boolean isEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		// The input is trimmed first, so surrounding spaces are accepted; the domain must end in a
		// dot followed by at least two letters.
		return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
	}

	/**
	 * 是否含有汉字
	 */
	public static boolean isContainChinese(String str) {
		if (str == null) {
			return false;
		}
		// find() succeeds if any single character lies in the CJK Unified Ideographs range given;
		// an empty string returns false.
		return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
	}

	/**
	 * 设备号（与 PhoneInfoUtils.getIMEI 相同的来源）
	 */
	public static String getDeviceID(Context context) {
		return PhoneInfoUtils.getIMEI(context);
	}

	/**
	 * 渠道号：AndroidManifest 中 application 的 meta-data "CHANNEL"，没有时为空串
	 */
	public static String getChannelCode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// The value is read as an Object, so a channel the manifest stores as a number still
			// comes back in its String form through String.valueOf.
			if (metaData != null && metaData.get("CHANNEL") != null) {
				return String.valueOf(metaData.get("CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 取不到包信息时按无渠道处理
		}
		return "";
	}

	/**
	 * 服务器时间转成显示用的 "yyyy-MM-dd HH:mm"。
	 * 接受毫秒数或 "yyyy-MM-dd HH:mm:ss"；认不出的原样返回，null 返回空串。
	 */
	public static String getStringToDate(String time) {
		if (time == null) {
			return "";
		}
		String value = time.trim();
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		// Ten to thirteen digits are taken as an epoch timestamp; exactly ten digits mean seconds
		// and are scaled, e.g. 1500000000 becomes 1500000000000 ms, while eleven to thirteen
		// digits are used as milliseconds unchanged.
		if (value.matches("^\\d{10,13}$")) {
			long millis = Long.parseLong(value);
			if (value.length() == 10) {
				millis *= 1000;
			}
			return out.format(new Date(millis));
		}
		// Patterns are tried in this order, and the first one that parses decides the result.
		String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss"};
		for (String pattern : patterns) {
			SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year.
			in.setLenient(false);
			try {
				Date date = in.parse(value);
				return out.format(date);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		// Unrecognised input comes back trimmed, not exactly as it was passed in.
		return value;
	}

	/**
	 * 四舍五入保留 scale 位小数
	 */
	public static double roundNum(double value, int scale) {
		// HALF_UP is applied to the decimal string form: roundNum(2.345, 2) gives 2.35, whereas
		// rounding the binary value of the double 2.345 directly could give 2.34.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 在 anchor 下方弹出一个文字列表（宽同 anchor，最高 maxHeight 像素）。
	 * 点第 position 项后关闭，并回调 listener.onItemClick(position, token)。
	 */
	public static void showPopupWindowList4(Activity activity, View anchor, List<String> list, int xOff, int yOff,
			final OnPopupListClickListener listener, final int token, int maxHeight) {
		// A null or empty list shows nothing, and the listener is never called.
		if (list == null || list.isEmpty()) {
			return;
		}
		final ListView listView = new ListView(activity);
		listView.setId(R.id.lv_popupwindow_list);
		listView.setBackgroundColor(Color.WHITE);
		// 10 dp converted to pixels for the current screen density and used as the padding on
		// every side of each row.
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				activity.getResources().getDisplayMetrics());
		// Layout resource 0 is passed because getView is overridden and builds each row in code
		// instead of inflating a layout.
		listView.setAdapter(new ArrayAdapter<String>(activity, 0, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as it is and only its text is reset, so the styling is
				// applied once, when the row is created.
				TextView textView = (TextView) convertView;
				if (textView == null) {
					textView = new TextView(getContext());
					textView.setId(R.id.tv_item_popupwindow_list);
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setPadding(padding, padding, padding, padding);
				}
				textView.setText(getItem(position));
				return textView;
			}
		});

		// Before the anchor has been laid out its width is 0, so the popup falls back to wrapping
		// its content.
		int width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// One row is built and measured without constraints to estimate the list height as row
		// height times item count; e.g. 48 px rows times 10 items is 480 px, which exceeds a
		// maxHeight of 300, so the popup is capped at 300 and the list scrolls. A maxHeight of 0
		// or less means no cap.
		View item = listView.getAdapter().getView(0, null, listView);
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		if (maxHeight > 0 && item.getMeasuredHeight() * list.size() > maxHeight) {
			height = maxHeight;
		}
		// Focusable, so the popup takes key events such as Back; the background drawable together
		// with setOutsideTouchable lets a tap outside close it.
		final PopupWindow popupWindow = new PopupWindow(listView, width, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before the callback, so the listener can open another popup or
				// navigate without this one still showing.
				popupWindow.dismiss();
				if (listener != null) {
					listener.onItemClick(position, token);
				}
			}
		});
		popupWindow.showAsDropDown(anchor, xOff, yOff);
	}
}
