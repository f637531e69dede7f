/*
 * Shows one bottom-anchored popup whose five wheels serve as a single-choice list, a two-level
 * pair, a three-level region chain or a year/month/day/hour/minute picker. The layout, wheels,
 * adapters and popup are built once in initPopupWindow; each show method then fills adapters, sets
 * which wheels are visible and records currentModel. The OK button and the built-in wheel
 * listeners branch on currentModel, so it must be set before the popup is shown. The date lists
 * are shared fields that the wheel listeners rewrite in place while the five-wheel mode is active.
 */
package com.bm.fourseasfishing.utils;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.NumberAdapter;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.view.WheelView;
import com.bm.fourseasfishing.widget.TosAdapterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds one inflated picker view per instance; callers reuse it by calling a different show
 * method, which reconfigures the same five wheels rather than inflating again.
 */
public class PickerUtils {
    private PopupWindow pickerPop;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;
    private WheelView wheelView4;
    private WheelView wheelView5;
    /**
     * Hold listeners supplied by callers; setting one replaces the built-in listener on that
     * wheel.
     */
    private TosAdapterView.OnItemSelectedListener sListener1, sListener2, sListener3;
    private NumberAdapter numAdapter1, numAdapter2, numAdapter3, numAdapter4, numAdapter5;
    private OnOptionClickListener optListener;

    /**
     * Shared instance returned by getInstance, always built with the default date-picker layout.
     */
    private static PickerUtils picker;

    /**
     * Mode codes stored in currentModel; the OK handler and the wheel listeners compare against
     * them to decide which wheels carry the answer.
     */
    private static final int SINGLE_WHEEL = 17;
    private static final int DOUBLE_WHEEL = 18;
    private static final int TRIPLE_WHEEL = 19;
    private static final int QUADRA_WHEEL = 20;
    private static final int PENTA_WHEEL = 21;

    /** 当前模式 */
    private int currentModel;

    /**
     * Only found in the time-picker layout, so it stays null for instances built with mType 0.
     */
    private CheckBox cb_timepicker;

    /**
     * Read by initPopupWindow to choose the layout, so it must be set before that call in the
     * constructors.
     */
    private int mType = 0;
    /**
     * Reused as scratch by the wheel listeners (cleared, then given a year and month) and read
     * once by initDateList for the last year.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Labels with a unit suffix; dayList is the same object handed to numAdapter3 in five-wheel
     * mode, so its length changes between 28 and 31 as the listeners refill it.
     */
    public List<String> yearList, monthList, dayList, hourList, minList;

    public PickerUtils() {
        pickerPop = initPopupWindow();
        initDateList();
    }

    /**
     * Any call here sets mType to 1 before the popup is built, so the time-picker layout and its
     * check box are used; the argument itself is not read.
     */
    public PickerUtils(int type) {
        mType = 1;
        pickerPop = initPopupWindow();
        initDateList();
    }

    /**
     * Creates the shared picker on first use; this inflates views through the App context, so the
     * application must already exist.
     */
    public static PickerUtils getInstance() {
        if (picker == null) {
            picker = new PickerUtils();
        }
        return picker;
    }

    /**
     * Returns null when the instance was built with the date-picker layout.
     */
    public CheckBox getCheckBox() {
        return cb_timepicker != null ? cb_timepicker : null;
    }

    /**
     * Reports false rather than failing when there is no check box.
     */
    public boolean getIsChecked() {
        return cb_timepicker != null ? cb_timepicker.isChecked() : false;
    }

    /**
     * Inflates the layout chosen by mType, looks up the five wheels, and wires the cancel and OK
     * buttons, adapters and default listeners before wrapping the view in a focusable popup.
     */
    private PopupWindow initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(App.getInstance());
        View convertView;
        if (mType == 1) {
            convertView = inflater.inflate(R.layout.dg_timepicker, null);
            cb_timepicker = (CheckBox) convertView.findViewById(R.id.cb_timepicker);
        } else {
            convertView = inflater.inflate(R.layout.dg_datepicker, null);
        }

        wheelView1 = (WheelView) convertView.findViewById(R.id.wheel1);
        wheelView2 = (WheelView) convertView.findViewById(R.id.wheel2);
        wheelView3 = (WheelView) convertView.findViewById(R.id.wheel3);
        wheelView4 = (WheelView) convertView.findViewById(R.id.wheel4);
        wheelView5 = (WheelView) convertView.findViewById(R.id.wheel5);

        convertView.findViewById(R.id.btn_opt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerPop != null) {
                    pickerPop.dismiss();
                }
            }
        });

        // OK closes the popup first, then reports values in the shape of the current mode;
        // DOUBLE_WHEEL has no case here, so the two-level picker fires no OK callback.
        convertView.findViewById(R.id.btn_opt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerPop != null) {
                    pickerPop.dismiss();
                }
                if (optListener == null) return;
                switch (currentModel) {
                    case SINGLE_WHEEL:
                        // Single mode uses only the middle wheel, matching showSinglePop.
                        optListener.onOptionOk(wheelView3.getSelectedItemPosition());
                        break;

                    case TRIPLE_WHEEL:
                        // Three-level mode reads wheels 1, 3 and 5, the ones showProvincePop makes
                        // visible.
                        optListener.onOptionOk(wheelView1.getSelectedItemPosition(),
                                               wheelView3.getSelectedItemPosition(),
                                               wheelView5.getSelectedItemPosition());
                        break;

                    case PENTA_WHEEL:
                        // Returns the labels, not positions, with their unit suffixes, such as
                        // "05月".
                        optListener.onOptionOk(yearList.get(wheelView1.getSelectedItemPosition()),
                                               monthList.get(wheelView2.getSelectedItemPosition()),
                                               dayList.get(wheelView3.getSelectedItemPosition()),
                                               hourList.get(wheelView4.getSelectedItemPosition()),
                                               minList.get(wheelView5.getSelectedItemPosition()));
                        break;
                }
            }
        });

        //最多有5个滚轮
        numAdapter1 = new NumberAdapter(App.getInstance());
        numAdapter2 = new NumberAdapter(App.getInstance());
        numAdapter3 = new NumberAdapter(App.getInstance());
        numAdapter4 = new NumberAdapter(App.getInstance());
        numAdapter5 = new NumberAdapter(App.getInstance());
        wheelView1.setAdapter(numAdapter1);
        wheelView2.setAdapter(numAdapter2);
        wheelView3.setAdapter(numAdapter3);
        wheelView4.setAdapter(numAdapter4);
        wheelView5.setAdapter(numAdapter5);
        wheelView1.setUnselectedAlpha(0.5f);
        wheelView2.setUnselectedAlpha(0.5f);
        wheelView3.setUnselectedAlpha(0.5f);
        wheelView4.setUnselectedAlpha(0.5f);
        wheelView5.setUnselectedAlpha(0.5f);

        // Month wheel: in five-wheel mode it rebuilds the day list for the chosen month; in
        // two-level mode it forwards the position so the caller can reload the second wheel.
        wheelView2.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                if (currentModel == PENTA_WHEEL) {
                    String year = yearList.get(wheelView1.getSelectedItemPosition());
                    calendar.clear();
                    // Drops the trailing "年" from the label, so "2016年" parses to 2016.
                    calendar.set(Calendar.YEAR, Integer.parseInt(year.substring(0, year.length() - 1)));
                    // The month wheel position is used directly because Calendar months start at 0
                    // and monthList starts at "01月" at index 0.
                    calendar.set(Calendar.MONTH, position);
                    // Gives the day count for that month, for example February of 2016 yields 29,
                    // so dayList becomes "01日" to "29日".
                    int days = calendar.getActualMaximum(Calendar.DATE);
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
                    // Pushes the rebuilt list to the day wheel; the day selection may now point
                    // past the end if it was larger than the new count.
                    numAdapter3.setData(dayList);
                } else if (currentModel == DOUBLE_WHEEL) {
                    if (mItemListener != null) {
                        mItemListener.onSelected(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });

        // Year wheel: recomputes the days because a leap-year change alters February; in
        // three-level mode it reports flag 1 with the adapters for wheels 3 and 5 so the caller
        // can refill them.
        wheelView1.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                if (currentModel == PENTA_WHEEL) {
                    String year = yearList.get(wheelView1.getSelectedItemPosition());
                    calendar.clear();
                    calendar.set(Calendar.YEAR, Integer.parseInt(year.substring(0, year.length() - 1)));
                    // Takes the month from wheel 2's current selection instead of this event's
                    // position, which belongs to the year wheel.
                    calendar.set(Calendar.MONTH, wheelView2.getSelectedItemPosition());
                    int days = calendar.getActualMaximum(Calendar.DATE);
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
                } else if (currentModel == TRIPLE_WHEEL) {
                    if (mItemListener != null) {
                        mItemListener.onSelected(1, position, numAdapter3, numAdapter5);
                    }
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });

        // Day wheel repeats the same day-count rebuild in five-wheel mode; in three-level mode it
        // reports flag 2 so the caller can refill the area wheel.
        wheelView3.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                if (currentModel == PENTA_WHEEL) {
                    String year = yearList.get(wheelView1.getSelectedItemPosition());
                    calendar.clear();
                    calendar.set(Calendar.YEAR, Integer.parseInt(year.substring(0, year.length() - 1)));
                    calendar.set(Calendar.MONTH, wheelView2.getSelectedItemPosition());
                    int days = calendar.getActualMaximum(Calendar.DATE);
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
                } else if (currentModel == TRIPLE_WHEEL) {
                    if (mItemListener != null) {
                        mItemListener.onSelected(2, position, numAdapter3, numAdapter5);
                    }
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });

        // Focusable with a transparent background so a touch outside or the back key dismisses it.
        PopupWindow popup = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        return popup;
    }

    /**
     * Two-level mode uses wheels 2 and 4; the month-wheel listener reports wheel 2 changes through
     * mItemListener.
     */
    public void showCityPop(View contentView, List<String> proArr, List<String> cityArr) {
        currentModel = DOUBLE_WHEEL;
        numAdapter2.setData(proArr);
        numAdapter4.setData(cityArr);

        wheelView1.setVisibility(View.GONE);
        wheelView2.setVisibility(View.VISIBLE);
        wheelView3.setVisibility(View.GONE);
        wheelView4.setVisibility(View.VISIBLE);
        wheelView5.setVisibility(View.GONE);

        pickerPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Three-level mode uses wheels 1, 3 and 5; their listeners hand the caller numAdapter3 and
     * numAdapter5 to refill.
     */
    public void showProvincePop(View contentView, List<String> proArr, List<String> cityArr, List<String> areaArr) {
        currentModel = TRIPLE_WHEEL;
        numAdapter1.setData(proArr);
        numAdapter3.setData(cityArr);
        numAdapter5.setData(areaArr);

        wheelView1.setVisibility(View.VISIBLE);
        wheelView2.setVisibility(View.GONE);
        wheelView3.setVisibility(View.VISIBLE);
        wheelView4.setVisibility(View.GONE);
        wheelView5.setVisibility(View.VISIBLE);

        pickerPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    public void showSinglePop(View contentView, List<String> proArr) {
        currentModel = SINGLE_WHEEL;
        numAdapter3.setData(proArr);

        wheelView1.setVisibility(View.GONE);
        wheelView2.setVisibility(View.GONE);
        wheelView3.setVisibility(View.VISIBLE);
        wheelView4.setVisibility(View.GONE);
        wheelView5.setVisibility(View.GONE);

        pickerPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Splits the stored refresh time on ":" into year, month, day, hour and minute, finds each as
     * a label in its list, and preselects those positions.
     */
    public void showTimePop(View contentView) {
        currentModel = PENTA_WHEEL;

        String time = Util.getRefreshTime();
        String[] parts = time.split(":");

        int yearSelectedIndex = 0;
        int monthSelectedIndex = 0;
        int daySelectedIndex = 0;
        int hourSelectedIndex = 0;
        int minSelectedIndex = 0;

        for (int i = 0; i < parts.length; i++) {
            // Each part must be a plain integer, otherwise parseInt throws and the popup is not
            // shown.
            int num = Integer.parseInt(parts[i]);
            switch (i) {
                case 0:
                    String label;
                    // Builds the label with the same zero padding and suffix as initDateList, so
                    // "7" becomes "07月" for the month part.
                    if (num < 10) {
                        label = "0" + num + "年";
                    } else {
                        label = num + "年";
                    }

                    // Keeps the last matching index; with no match the index stays 0, so an
                    // unknown value selects the first entry.
                    for (int k = 0; k < yearList.size(); k ++) {
                        if (label.equals(yearList.get(k))) {
                            yearSelectedIndex = k;
                        }
                    }
                    break;

                case 1:
                    if (num < 10) {
                        label = "0" + num + "月";
                    } else {
                        label = num + "月";
                    }

                    for (int k = 0; k < monthList.size(); k ++) {
                        if (label.equals(monthList.get(k))) {
                            monthSelectedIndex = k;
                        }
                    }
                    break;

                case 2:
                    if (num < 10) {
                        label = "0" + num + "日";
                    } else {
                        label = num + "日";
                    }
                    // Searches dayList as it now stands, which may be a shorter month left from
                    // earlier listener rebuilds.
                    for (int k = 0; k < dayList.size(); k ++) {
                        if (label.equals(dayList.get(k))) {
                            daySelectedIndex = k;
                        }
                    }
                    break;

                case 3:
                    if (num < 10) {
                        label = "0" + num + "时";
                    } else {
                        label = num + "时";
                    }
                    for (int k = 0; k < hourList.size(); k ++) {
                        if (label.equals(hourList.get(k))) {
                            hourSelectedIndex = k;
                        }
                    }
                    break;

                case 4:
                    if (num < 10) {
                        label = "0" + num + "分";
                    } else {
                        label = num + "分";
                    }
                    for (int k = 0; k < minList.size(); k ++) {
                        if (label.equals(minList.get(k))) {
                            minSelectedIndex = k;
                        }
                    }
                    break;
            }
        }

        numAdapter1.setData(yearList);
        numAdapter2.setData(monthList);
        numAdapter3.setData(dayList);
        numAdapter4.setData(hourList);
        numAdapter5.setData(minList);

        wheelView3.setVisibility(View.VISIBLE);
        wheelView1.setVisibility(View.VISIBLE);
        wheelView2.setVisibility(View.VISIBLE);
        wheelView4.setVisibility(View.VISIBLE);
        wheelView5.setVisibility(View.VISIBLE);

        // Selection is set only after the adapters hold their lists, so the indices refer to the
        // right data.
        wheelView1.setSelection(yearSelectedIndex);
        wheelView2.setSelection(monthSelectedIndex);
        wheelView3.setSelection(daySelectedIndex);
        wheelView4.setSelection(hourSelectedIndex);
        wheelView5.setSelection(minSelectedIndex);

        pickerPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads hours into wheel 1 and shows the popup without changing currentModel or wheel
     * visibility, so it relies on the layout set by an earlier show call.
     */
    public void showTimePop2(View contentView) {
        numAdapter1.setData(hourList);

        pickerPop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the built-in year-wheel listener, so the day-count rebuild and the three-level flag
     * 1 callback no longer run.
     */
    public void setProvinceSelectListener(TosAdapterView.OnItemSelectedListener selectListener) {
        sListener1 = selectListener;
        wheelView1.setOnItemSelectedListener(sListener1);
    }

    /**
     * Replaces the built-in month-wheel listener, removing the day-count rebuild and the two-level
     * callback.
     */
    public void setCitySelectListener(TosAdapterView.OnItemSelectedListener selectListener) {
        sListener2 = selectListener;
        wheelView2.setOnItemSelectedListener(sListener2);
    }

    /**
     * Replaces the built-in day-wheel listener, removing the three-level flag 2 callback.
     */
    public void setAreaSelectListener(TosAdapterView.OnItemSelectedListener selectListener) {
        sListener3 = selectListener;
        wheelView3.setOnItemSelectedListener(sListener3);
    }

    /**
     * Swaps the list behind one wheel and moves it back to the top, used when a parent choice
     * changes the child options.
     */
    public void resetFirstData(List<String> proArr) {
        numAdapter1.setData(proArr);
        wheelView1.setSelection(0);
    }

    public void resetDoubleData(List<String> list) {
        numAdapter2.setData(list);
        wheelView2.setSelection(0);
    }

    public void resetTripleData(List<String> list) {
        numAdapter3.setData(list);
        wheelView3.setSelection(0);
    }

    public void resetQuadraData(List<String> list) {
        numAdapter4.setData(list);
        numAdapter4.notifyDataSetChanged();
        wheelView4.setSelection(0);
    }

    public void resetPentaData(List<String> list) {
        numAdapter5.setData(list);
        wheelView5.setSelection(0);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and with none set the OK
     * button just closes the popup.
     */
    public void setOnOptionClickListener(OnOptionClickListener clickListener) {
        this.optListener = clickListener;
    }

    /**
     * Each method matches one mode of the OK handler: single index, three indices, or five date
     * labels.
     */
    public interface OnOptionClickListener {
        public void onOptionOk(int nameIndex);

        public void onOptionOk(int proIndex, int cityIndex, int areaIndex); //三级关联

        void onOptionOk(String year, String month, String day, String hour, String min);
    }

    /**
     * Fills each list only if it is still null; years run from 1980 through the calendar's current
     * year, and days start with 31 entries.
     */
    private void initDateList() {
        if (yearList == null) {
            yearList = new ArrayList<>();
            for (int i = 1980; i <= calendar.get(Calendar.YEAR); i ++) {
                yearList.add(i + "年");
            }
        }
        if (monthList == null) {
            monthList = new ArrayList<>();
            for (int i = 1; i <= 12; i ++) {
                if (i < 10) {
                    monthList.add("0" + i + "月");
                } else {
                    monthList.add(i + "月");
                }
            }
        }
        if (dayList == null) {
            dayList = new ArrayList<>();
            for (int i = 1; i <= 31; i ++) {
                if (i < 10) {
                    dayList.add("0" + i + "日");
                } else {
                    dayList.add(i + "日");
                }
            }
        }
        if (hourList == null) {
            hourList = new ArrayList<>();
            for (int i = 0; i < 24; i ++) {
                if (i < 10) {
                    hourList.add("0" + i + "时");
                } else {
                    hourList.add(i + "时");
                }
            }
        }
        if (minList == null) {
            minList = new ArrayList<>();
            for (int i = 0; i < 60; i ++) {
                if (i < 10) {
                    minList.add("0" + i + "分");
                } else {
                    minList.add(i + "分");
                }
            }
        }
    }

    /**
     * Receives two-level and three-level wheel changes; its adapter arguments let the caller load
     * child data directly.
     */
    private OnItemSelectedListener mItemListener;

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        mItemListener = listener;
    }

    public interface OnItemSelectedListener {
        public void onSelected(int position);

        /**
         * The flag is 1 for a first-level change and 2 for a second-level change.
         */
        public void onSelected(int flag, int position, NumberAdapter adapter1, NumberAdapter adapter2);
    }
}
