/*
 * Requests sale and profit totals for one product category over a range beginning today, then
 * shows them in six text views and draws the daily sale amounts in InOutAnalysisView. The range
 * length comes from the "days" argument, with 6 as the default. initData registers the fragment as
 * the host activity's popup listener, chaining to any listener registered before, and requests
 * category "01". A pick in the popup requests again. Replies come back under key 303.
 */
package com.bm.fourseasfishing.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.InOutAnalysisActivity;
import com.bm.fourseasfishing.base.BaseFragment;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.OnInOutAnalysisListener;
import com.bm.fourseasfishing.model.InOutStock;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.view.InOutAnalysisView;
import com.bm.fourseasfishing.widget.popupwindow.InOutAnalysisPoupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be InOutAnalysisActivity, since initData casts to it.
 */
public class InOutOneMonthFragment extends BaseFragment implements OnInOutAnalysisListener {
    private View view;
    private TextView sellTextView, dayMoneyTextView, profitTextView, dayProfitTextView, sellTimeTextView, profitTimeTextView;
    /**
     * Category code sent with each request; onMyClick replaces it.
     */
    public String code = "01";
    private InOutAnalysisView track_view;
    private InOutAnalysisActivity activity;
    private InOutAnalysisPoupWindow inOutAnalysisPoupWindow;
    /**
     * Collects every parsed entry across all responses.
     */
    private List<InOutStock> mList;
    private String time = "2016-05-09";
    // Days after today that the range covers: 6 for a week and 27 for a month, the chart's two
    // modes. The month tab passes 27 as its "days" argument.
    private int days = 6;
    /**
     * Listener the popup held before this fragment took its place; onMyClick forwards each pick to
     * it.
     */
    private OnInOutAnalysisListener previousListener;

    @Override
    public void setTitleData() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_in_out_one_month, container, false);
        track_view = (InOutAnalysisView) view.findViewById(R.id.track_view);
        sellTextView = (TextView) view.findViewById(R.id.fragment_in_out_one_month_sell_money);
        dayMoneyTextView = (TextView) view.findViewById(R.id.fragment_in_out_one_month_day_money);
        profitTextView = (TextView) view.findViewById(R.id.fragment_in_out_one_month_profit_money);
        dayProfitTextView = (TextView) view.findViewById(R.id.fragment_in_out_one_month_day_profit_money);
        sellTimeTextView = (TextView) view.findViewById(R.id.fragment_in_out_one_month_sell_time);
        profitTimeTextView = (TextView) view.findViewById(R.id.fragment_in_out_one_month_profit_time);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        // Without arguments, days stays 6 and the page covers a week.
        if (getArguments() != null) {
            days = getArguments().getInt("days");
        }
        activity = (InOutAnalysisActivity) getActivity();
        inOutAnalysisPoupWindow = activity.getInOutAnalysisPoupWindow();
        // The popup holds one listener, so the one registered before is kept and told each pick too.
        previousListener = inOutAnalysisPoupWindow.getListener();
        inOutAnalysisPoupWindow.setListener(this);
        httpRequest(code);
    }

    private void httpRequest(String code) {
        InOutStock out = new InOutStock();
        out.setCategoryCode(code);
        out.setMemberId(application.getUser_2().memberId);
        out.setChannel(Constants.Channel);
        out.setDeviceNo(PhoneInfoUtils.getIMEI(getActivity()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The end date is set by day number. The lenient Calendar rolls overflow into the next
        // month, so on the 28th of a 30-day month day 34 becomes the 4th. The range covers today
        // and the days after it.
        int day = calendar.get(Calendar.DATE);
        // For the month tab on the 10th, dayMax is 37, which a 31-day month rolls over to the 6th
        // of the next month.
        int dayMax = day + days;
        String beginDate = dateFormat.format(calendar.getTime());
        out.setBeginDate(beginDate);
        calendar.set(Calendar.DATE, dayMax);
        String endDate = dateFormat.format(calendar.getTime());
        out.setEndDate(endDate);
        Request<InOutStock> request = new Request<>();
        request.inOutStock = out;
        // Key 303 routes the reply to the single case handled in onResponse.
        HttpHelper.generateRequest(mActivity, request, "INOUTSTOCK", this, 303);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Replies under any other key are ignored.
        switch (callBackKey) {
            case 303:
                try {
                    // One slot per day of the range. More entries in productTypeList throw
                    // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    int[] data = new int[days + 1];
                    JSONObject object = new JSONObject(response);
                    JSONObject inOutStock = object.getJSONObject("inOutStock");
                    JSONArray productTypeList = inOutStock.getJSONArray("productTypeList");
                    // Totals are shown as the server sends them, with "元" appended; averages get
                    // the "日平均值：" prefix.
                    sellTextView.setText(inOutStock.getString("totalSaleMoney") + "元");
                    dayMoneyTextView.setText("日平均值：" + inOutStock.getString("totalSaleMoneyAvg"));
                    profitTextView.setText(inOutStock.getString("totalProfitAmount") + "元");
                    dayProfitTextView.setText("日平均值：" + inOutStock.getString("totalProfitAmountAvg"));
                    // Both labels show "今天" and the time of the reply in HH:mm.
                    sellTimeTextView.setText("今天 " + getTime());
                    profitTimeTextView.setText("今天 " + getTime());
                    for (int i = 0; i < productTypeList.length(); i++) {
                        InOutStock stock = gson.fromJson(productTypeList.getString(i), InOutStock.class);
                        mList.add(stock);
                        // Parsed as a float and then truncated toward zero, so "123.9" becomes
                        // 123. A non-numeric value throws NumberFormatException, which the catch
                        // does not handle.
                        int saleMoney = (int) Float.parseFloat(stock.getSaleMoney());
                        data[i] = saleMoney;
                    }
                    // The chart starts today, as the request does.
                    Calendar today = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, so 1 is added to pass the month as 1 to 12.
                    track_view.setData(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                            today.get(Calendar.DATE), days, data);
                } catch (JSONException e) {
                    Log.e("waj", Log.getStackTraceString(e));
                }
                break;
        }
    }

    /**
     * Hour and minute only, on a 24-hour clock.
     */
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm",
                Locale.CHINA);
        return dateFormat.format(new Date());
    }

    @Override
    public void onMyClick(String code) {
        // Requests with the code picked in the popup. The code field keeps the picked value.
        this.code = code;
        httpRequest(code);
        // With both tabs registered, the page that registered later forwards each pick to the
        // earlier one, so both charts reload. The check against this stops a fragment that finds
        // itself as the previous listener from calling itself forever.
        if (previousListener != null && previousListener != this) {
            previousListener.onMyClick(code);
        }
    }
}
