/*
 * Merchant-side screen for sales, stock and profit analysis. onCreate binds the views, requests
 * the product category dictionary (key 303), and then main() wires the listeners and sends the
 * first in/out-stock request (key 213) for code "01" over the last week. Each later change
 * refreshes the data by calling httpRequest with the current code and days, which also records
 * startTime: a sales/stock tab switch, a week/month switch, or a category chosen in the popup and
 * reported through onMyClick. onResponse parses the key-213 reply into three per-entry arrays and
 * passes them, with startTime and days, to the two chart views.
 */
package com.bm.fourseasfishing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.inter.OnInOutAnalysisListener;
import com.bm.fourseasfishing.model.Dictionaries;
import com.bm.fourseasfishing.model.InOutStock;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.view.InOutAnalysisView;
import com.bm.fourseasfishing.view.NoScrollViewPager;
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
 * 商家端
 * 收入分析界面
 */
public class InOutAnalysisActivity extends BaseFragmentActivity implements View.OnClickListener, OnInOutAnalysisListener {
    private TextView sellTextView;
    private TextView warHouseTextView;
    private LinearLayout headLayout;
    private ImageView backImageView, rightImageView;
    private InOutAnalysisView track_view, track_viewl;
    private InOutAnalysisPoupWindow inOutAnalysisPoupWindow;
    private View oneWeekView, oneMonthView;
    private TextView oneWeekTextView, oneMonthTextView;
    private NoScrollViewPager viewPager;
    private List<InOutStock> mList;
    private TextView sellMoneyTextView, dayMoneyTextView, profitTextView, dayProfitTextView, sellTimeTextView, profitTimeTextView;
    private LinearLayout profitLayout;
    private TextView typeText;
    /**
     * Current category code, shared by every refresh and replaced by onMyClick when the popup
     * reports a choice.
     */
    public String code = "01";
    /**
     * Days subtracted from today to get the range start: 6 for the week view and 27 for the month
     * view. The range therefore covers 7 or 28 calendar days, today included.
     */
    private int days = 6;
    /**
     * Parallel arrays filled by onResponse, one slot per entry of productTypeList, in the order
     * the server lists them.
     */
    private int[] saleData, profitData, wareHouse;
    /**
     * Begin date of the latest request in yyyy-MM-dd form. onResponse slices it at fixed offsets,
     * so this format and those substrings must stay in step.
     */
    private String startTime;

    public InOutAnalysisPoupWindow getInOutAnalysisPoupWindow() {
        return inOutAnalysisPoupWindow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_in_out_analysis);
        sellTextView = (TextView) findViewById(R.id.activity_in_out_analysis_sell);
        warHouseTextView = (TextView) findViewById(R.id.activity_in_out_analysis_ware_house);
        headLayout = (LinearLayout) findViewById(R.id.activity_in_out_analysis_layout);
        backImageView = (ImageView) findViewById(R.id.ib_left);
        rightImageView = (ImageView) findViewById(R.id.im_right);
        oneWeekView = findViewById(R.id.fragment_in_out_one_week_sell_view);
        oneMonthView = findViewById(R.id.fragment_in_out_one_month_sell_view);
        oneWeekTextView = (TextView) findViewById(R.id.fragment_in_out_one_week_sell);
        oneMonthTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_sell);
        typeText = (TextView) findViewById(R.id.in_out_type_text);
        track_view = (InOutAnalysisView) findViewById(R.id.track_view);
        track_viewl = (InOutAnalysisView) findViewById(R.id.track_view_l);
        sellMoneyTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_sell_money);
        dayMoneyTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_day_money);
        profitTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_profit_money);
        dayProfitTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_day_profit_money);
        sellTimeTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_sell_time);
        profitTimeTextView = (TextView) findViewById(R.id.fragment_in_out_one_month_profit_time);
        profitLayout = (LinearLayout) findViewById(R.id.activity_in_out_analysis_profit_layout);
        // Created before main() so that setListener can register this activity for category picks.
        inOutAnalysisPoupWindow = new InOutAnalysisPoupWindow(InOutAnalysisActivity.this);

        //获取全部鱼的种类
        dictionaries("PRODUCT_CATEGORY");
        main();
    }

    private void main() {
        mList = new ArrayList<>();

        sellTextView.setOnClickListener(this);
        warHouseTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        oneMonthTextView.setOnClickListener(this);
        oneWeekTextView.setOnClickListener(this);
        inOutAnalysisPoupWindow.setListener(this);
        httpRequest(code);
    }

    /**
     * @param code 鱼的分类
     */
    private void httpRequest(String code) {
        String header = "INOUTSTOCK";
        InOutStock inOutStock = new InOutStock();
        inOutStock.setCategoryCode(code);
        inOutStock.setMemberId(myApp.getUser_2().memberId);
        inOutStock.setChannel(Constants.Channel);
        inOutStock.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The end date is today. The begin date is today's day-of-month minus days, set back on
        // the same Calendar. Calendar is lenient by default, so a zero or negative day rolls into
        // the previous month: on March 3 with days = 6 the day becomes -3, which resolves to
        // February 25 in a 28-day February.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        day = day - days;
        // The end date has to be formatted before the next line changes cal, since both dates come
        // from the same instance.
        inOutStock.setEndDate(format.format(cal.getTime()));
        cal.set(Calendar.DAY_OF_MONTH, day);
        inOutStock.setBeginDate(format.format(cal.getTime()));
        // Saved so that onResponse can give the chart its first day.
        startTime = format.format(cal.getTime());
        Request<InOutStock> request = new Request<>();
        request.inOutStock = inOutStock;
        // 213 is the callback key that onResponse matches to recognise this reply.
        HttpHelper.generateRequest(this, request, header, this, 213);
    }

    /**
     * 请求全部鱼的种类
     *
     * @param baseType
     */
    private void dictionaries(String baseType) {
        String header = "BASECODE";
        Dictionaries baseCode = new Dictionaries();
        baseCode.setMemberId(myApp.getUser_2().memberId);
        baseCode.setChannel(Constants.Channel);
        baseCode.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        baseCode.setBaseType(baseType);
        Request<Dictionaries> request = new Request<>();
        request.baseCode = baseCode;
        // The reply arrives under key 303, which this class's onResponse does not handle.
        HttpHelper.generateRequest(this, request, header, this, 303);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.ib_left:
                finish();
                break;
            //销售按钮
            case R.id.activity_in_out_analysis_sell:
                //设置顶部颜色、背景图片的切换
                headLayout.setBackgroundResource(R.drawable.xiaoshou_bai);
                sellTextView.setTextColor(Color.parseColor("#DD5747"));
                warHouseTextView.setTextColor(Color.parseColor("#ffffff"));
                typeText.setText("销售额");
                //显示利润
                profitLayout.setVisibility(View.VISIBLE);
                //重新请求数据
                httpRequest(code);
                break;
            //库存按钮
            case R.id.activity_in_out_analysis_ware_house:
                //设置顶部颜色、背景图片的切换
                headLayout.setBackgroundResource(R.drawable.kucun_bai);
                warHouseTextView.setTextColor(Color.parseColor("#DD5747"));
                sellTextView.setTextColor(Color.parseColor("#ffffff"));
                typeText.setText("仓库中");
                //隐藏利润
                profitLayout.setVisibility(View.INVISIBLE);
                //重新请求数据
                httpRequest(code);
                break;
            //右上侧选择鱼的种类的按钮
            case R.id.im_right:
                // Category picks from the popup come back through onMyClick.
                inOutAnalysisPoupWindow.showPopupWindow(rightImageView, Gravity.TOP);
                break;
            //点击周
            case R.id.fragment_in_out_one_week_sell:
                // Only the range changes here; the active sales/stock tab and the category are
                // kept.
                days = 6;
                //重新请求数据
                httpRequest(code);
                //设置红色按钮
                oneWeekView.setVisibility(View.VISIBLE);
                oneMonthView.setVisibility(View.INVISIBLE);
                break;
            //点击月
            case R.id.fragment_in_out_one_month_sell:
                days = 27;
                //重新请求数据
                httpRequest(code);
                //设置红色按钮
                oneWeekView.setVisibility(View.INVISIBLE);
                oneMonthView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResponse(String json, int callBackKey) {
        super.onResponse(json, callBackKey);
        try {
            //进销存数据返回
            if (callBackKey == 213) {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject inOutStockObject = jsonObject.getJSONObject("inOutStock");
                JSONArray jsonArray = inOutStockObject.getJSONArray("productTypeList");
                //销售有关的数据
                saleData = new int[jsonArray.length()];
                //利润有关的数据
                profitData = new int[jsonArray.length()];
                //库存有关的数据
                wareHouse = new int[jsonArray.length()];
                //顶部的销售金额
                sellMoneyTextView.setText(inOutStockObject.getString("totalSaleMoney") + "元");
                //顶部的销售平均值
                dayMoneyTextView.setText("日平均值：" + inOutStockObject.getString("totalSaleMoneyAvg"));
                //顶部利润
                profitTextView.setText(inOutStockObject.getString("totalProfitAmount") + "元");
                //顶部利润平均值
                dayProfitTextView.setText("日平均值：" + inOutStockObject.getString("totalProfitAmountAvg"));
                //顶部时间
                sellTimeTextView.setText("今天 " + getTime());
                profitTimeTextView.setText("今天 " + getTime());
                // Each entry is parsed by gson. Its money, profit and stock strings go through
                // Float and are truncated toward zero to int, so "12.9" becomes 12 and "-3.7"
                // becomes -3.
                for (int i = 0; i < jsonArray.length(); i++) {
                    InOutStock inOutStock = gson.fromJson(jsonArray.getString(i), InOutStock.class);
                    mList.add(inOutStock);
                    //获取销售有关的数据
                    int saleMoeny = (int)Float.parseFloat(inOutStock.getSaleMoney());
                    //获取利润有关的数据
                    int profitAmount = (int)Float.parseFloat(inOutStock.getProfitAmount());
                    //获取库存有关的数据
                    int stockCount =(int)Float.parseFloat(inOutStock.getStockCount());
                    saleData[i] = saleMoeny;
                    profitData[i] = profitAmount;
                    wareHouse[i] = stockCount;
                }

                // The yyyy-MM-dd layout puts year, month and day at offsets 0–4, 5–7 and 8–10.
                int year = Integer.parseInt(startTime.substring(0, 4));
                int month = Integer.parseInt(startTime.substring(5, 7));
                int day = Integer.parseInt(startTime.substring(8, 10));
                //根据销售、库存类型的不同，绘制不同的数据
                if (typeText.getText().toString().equals("销售额")) {
                    //设置左上方销售有用的数据
                    track_view.setData(year, month, day, days, saleData);
                } else if (typeText.getText().toString().equals("仓库中")) {
                    track_view.setData(year, month, day, days, wareHouse);
                }
                //设置左下方利润有用的数据
                track_viewl.setData(year, month, day, days, profitData);
            }
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e) + "");
        }
    }

    /**
     * 获取当前系统时间
     */
    private String getTime() {
        // Shows only hours and minutes, so both header time labels give the time the reply was
        // handled, not the queried range.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sDateFormat.format(new java.util.Date());
    }

    /**
     * 接口
     * 点击选择种类的按钮，获得对应的种类
     *
     * @param code
     */
    @Override
    public void onMyClick(String code) {
        // Storing the code first keeps later tab and range switches on the chosen category.
        this.code = code;
        httpRequest(code);
    }
}
