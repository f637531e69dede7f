/*
 * Shows a bottom popup with three wheels for picking a year, a month and a day, and passes the
 * chosen labels to a registered listener when OK is pressed. One shared instance builds the popup
 * and the label lists once. showTimePop must run before the wheels react, because it sets the mode
 * that every listener checks, loads the lists into the adapters and preselects the date parsed
 * from Util.getRefreshTime(). Selecting on any wheel rebuilds dayList in place from a Calendar, so
 * it holds only the days of the chosen month. Labels are numbers followed by a one-character unit
 * suffix, which the listeners strip before parsing.
 */
package com.bm.fourseasfishing.utils;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.NumberAdapter;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.view.WheelView;
import com.bm.fourseasfishing.widget.TosAdapterView;
import com.bm.fourseasfishing.widget.TosAdapterView.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayUtils {

	/**
	 * The only mode. The OK button and all selection listeners act only when currentModel equals
	 * it, and currentModel stays 0 until showTimePop sets it.
	 */
	private static final int TRIPLE_WHEEL = 21;

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static BirthdayUtils picker;

	private PopupWindow pickerPop;

	private int currentModel;

	private WheelView wheelView1;
	private WheelView wheelView2;
	private WheelView wheelView3;

	public List<String> yearList;
	public List<String> monthList;
	public List<String> dayList;

	private NumberAdapter numAdapter1;
	private NumberAdapter numAdapter2;
	private NumberAdapter numAdapter3;

	private OnOptionClickListener optListener;
	/**
	 * A shared scratch calendar that each listener clears before use. At construction, its current
	 * year also sets the upper bound of yearList.
	 */
	private Calendar calendar = Calendar.getInstance();

	public static BirthdayUtils getInstance()
	{
		if (picker == null) {
			picker = new BirthdayUtils();
		}
		return picker;
	}

	public BirthdayUtils() {
		// The popup is built before the lists exist. The listeners only read the lists when they
		// run, not when they are registered.
		pickerPop = initPopupWindow();
		initDateList();
	}

	private PopupWindow initPopupWindow()
	{
		View convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.dg_birthday_select, null);
		wheelView1 = (WheelView) convertView.findViewById(R.id.wheel1);
		wheelView2 = (WheelView) convertView.findViewById(R.id.wheel2);
		wheelView3 = (WheelView) convertView.findViewById(R.id.wheel3);

		convertView.findViewById(R.id.btn_opt_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pickerPop != null) {
					pickerPop.dismiss();
				}
			}
		});

		convertView.findViewById(R.id.btn_opt_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pickerPop != null) {
					pickerPop.dismiss();
				}
				if (optListener != null) {
					switch (currentModel) {
						case TRIPLE_WHEEL:
							// Wheel positions index straight into the lists, so the adapters must
							// hold these same lists, which showTimePop arranges.
							optListener.onOptionOk(yearList.get(wheelView1.getSelectedItemPosition()), monthList.get(wheelView2.getSelectedItemPosition()), dayList.get(wheelView3
							        .getSelectedItemPosition()));
							break;
					}
				}
			}
		});

		numAdapter1 = new NumberAdapter(App.getInstance());
		numAdapter2 = new NumberAdapter(App.getInstance());
		numAdapter3 = new NumberAdapter(App.getInstance());

		wheelView1.setAdapter(numAdapter1);
		wheelView2.setAdapter(numAdapter2);
		wheelView3.setAdapter(numAdapter3);

		wheelView1.setUnselectedAlpha(0.5f);
		wheelView2.setUnselectedAlpha(0.5f);
		wheelView3.setUnselectedAlpha(0.5f);

		wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, final int position, long id) {
				switch (currentModel) {
					case TRIPLE_WHEEL:
						String year = yearList.get(wheelView1.getSelectedItemPosition());
						// Clearing first drops leftover fields, such as a day of 31, that could
						// roll the date into the next month and change the maximum.
						calendar.clear();
						calendar.set(Calendar.YEAR, Integer.parseInt(year.substring(0, year.length() - 1)));
						// Here position is the month index. monthList runs from 01 to 12, so
						// position 1, the label 02, is Calendar.FEBRUARY.
						calendar.set(Calendar.MONTH, position);
						// For example, February 2024 gives 29 and February 2023 gives 28.
						int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						if (dayList != null) {
							// The list is refilled in place rather than replaced, so the object
							// the adapter already holds keeps its identity.
							dayList.clear();
							for (int i = 1; i <= days; i++) {
								if (i < 10) {
									dayList.add("0" + i + "日");
								} else {
									dayList.add(i + "日");
								}
							}
						}
						numAdapter3.setData(dayList);
						break;
				}
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {}
		});

		wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, final int position, long id) {
				switch (currentModel) {
					case TRIPLE_WHEEL:
						// Unlike the month listener, this one reads the month from the month
						// wheel's label rather than a position, then subtracts 1.
						String year = yearList.get(wheelView1.getSelectedItemPosition());
						String month = monthList.get(wheelView2.getSelectedItemPosition());
						calendar.clear();
						calendar.set(Calendar.YEAR, Integer.parseInt(year.substring(0, year.length() - 1)));
						// month labels are 1-based, Calendar.MONTH is 0-based
						calendar.set(Calendar.MONTH, Integer.parseInt(month.substring(0, month.length() - 1)) - 1);
						int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						if (dayList != null) {
							dayList.clear();
							for (int i = 1; i <= days; i++) {
								if (i < 10) {
									dayList.add("0" + i + "日");
								} else {
									dayList.add(i + "日");
								}
							}
						}
						numAdapter3.setData(dayList);
						break;
				}
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {}
		});

		wheelView3.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, final int position, long id) {
				switch (currentModel) {
					case TRIPLE_WHEEL:
						String year = yearList.get(wheelView1.getSelectedItemPosition());
						String month = monthList.get(wheelView2.getSelectedItemPosition());
						Log.e("sjd",yearList.get(wheelView1.getSelectedItemPosition())+"");
						calendar.clear();
						calendar.set(Calendar.YEAR, Integer.parseInt(year.substring(0, year.length() - 1)));
						// month labels are 1-based, Calendar.MONTH is 0-based
						calendar.set(Calendar.MONTH, Integer.parseInt(month.substring(0, month.length() - 1)) - 1);
						int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						if (dayList != null) {
							dayList.clear();
							for (int i = 1; i <= days; i++) {
								if (i < 10) {
									dayList.add("0" + i + "日");
								} else {
									dayList.add(i + "日");
								}
							}
						}
						numAdapter3.setData(dayList);
						break;
				}
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {}
		});

		// Made focusable with a transparent background, so a touch outside the popup can dismiss
		// it.
		PopupWindow popup = new PopupWindow(convertView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		return popup;
	}

	public void showTimePop(View contentView) {
		currentModel = TRIPLE_WHEEL;
		// Indices default to 0, so an unmatched value preselects the first entry: 1980, January or
		// the 1st.
		int year = 0;
		int month = 0;
		int day = 0;
		// The time is split on colons. Piece 0 is matched as a year, piece 1 as a month and piece
		// 2 as a day; any later pieces are parsed but ignored. A non-numeric piece makes
		// Integer.parseInt throw NumberFormatException.
		String time = Util.getRefreshTime();
		String[] arr = time.split(":");
		int value = 0;
		for (int i = 0; i < arr.length; i++) {
			value = Integer.parseInt(arr[i]);
			switch (i) {
				case 0:
					String years;
					// The zero pad below 10 makes values match the month and day labels. Year
					// labels start at 1980, so a one-digit year finds no match.
					if (value < 10) {
						years = "0" + value + "年";
					} else {
						years = value + "年";
					}
					for (int j = 0; j < yearList.size(); j++) {
						if (years.equals(yearList.get(j))) {
							year = j;
						}
					}
					break;
				case 1:
					String months;
					if (value < 10) {
						months = "0" + value + "月";
					} else {
						months = value + "月";
					}
					for (int j = 0; j < monthList.size(); j++) {
						if (months.equals(monthList.get(j))) {
							month = j;
						}
					}
					break;
				case 2:
					String days;
					if (value < 10) {
						days = "0" + value + "日";
					} else {
						days = value + "日";
					}
					// An earlier selection may have cut dayList to a shorter month, so a day such
					// as 31 can go unmatched here.
					for (int j = 0; j < dayList.size(); j++) {
						if (days.equals(dayList.get(j))) {
							day = j;
						}
					}
					break;
			}
		}

		// The adapters are filled before setSelection, so the chosen positions fall inside the
		// loaded lists.
		numAdapter1.setData(yearList);
		numAdapter2.setData(monthList);
		numAdapter3.setData(dayList);
		wheelView1.setVisibility(View.VISIBLE);
		wheelView2.setVisibility(View.VISIBLE);
		wheelView3.setVisibility(View.VISIBLE);

		wheelView1.setSelection(year);
		wheelView2.setSelection(month);
		wheelView3.setSelection(day);

		// Shown full width at the bottom of the window that contentView belongs to.
		pickerPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

	public void setOnOptionClickListener(OnOptionClickListener clickListener) {
		optListener = clickListener;
	}

	/**
	 * Receives the three selected labels, suffixes included, in year, month, day order.
	 */
	public interface OnOptionClickListener {

		public void onOptionOk(String option1, String option2, String option3);
	}

	private void initDateList() {

		if (yearList == null) {
			yearList = new ArrayList<String>();
			// Years run from 1980 to the year current when the calendar was created. For example,
			// an end year of 2024 gives 45 labels.
			for (int i = 1980; i <= calendar.get(Calendar.YEAR); i++) {
				yearList.add(i + "年");
			}
		}

		if (monthList == null) {
			monthList = new ArrayList<String>();
			for (int i = 1; i <= 12; i++) {
				if (i < 10) {
					monthList.add("0" + i + "月");
				} else {
					monthList.add(i + "月");
				}
			}
		}

		// Starts with 31 days so that any day can be preselected before a month narrows the list.
		if (dayList == null) {
			dayList = new ArrayList<String>();
			for (int i = 1; i <= 31; i++) {
				if (i < 10) {
					dayList.add("0" + i + "日");
				} else {
					dayList.add(i + "日");
				}
			}
		}

	}
}
