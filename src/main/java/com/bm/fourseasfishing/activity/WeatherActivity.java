/*
 * Shows a weather screen built from a JSON string that the launching Intent carries under the
 * "wea" extra, parsed with Gson into a WeatherModel. onCreate binds every view first, then
 * initData writes current conditions, today and tomorrow summaries, a five-day strip and the
 * TrendView chart. Tapping the city name, when logged in, opens LocationActivity. The chosen city
 * starts an AREASLIST search, whose response starts a HEWEATHER request with callback key 502.
 * That response replaces weatherJson and reruns initData. The decoded background bitmap is kept in
 * a field so onDestroy can recycle it.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.Areas;
import com.bm.fourseasfishing.model.AreasModel;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.Weather;
import com.bm.fourseasfishing.model.WeatherModel;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.view.TrendView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request code for LocationActivity; onActivityResult only acts on results carrying this
     * value.
     */
    public static final int LOCATION = 1;
    private ImageView iv_weather_back;
    private TextView iv_weather_area;
    private ImageView iv_ican;
    private TextView tv_weather;
    private TextView tv_temperature;
    private TextView tv_PM25;
    private TextView tv_date;
    private TextView tv_today_top;
    private TextView tv_today_bot;
    private TextView tv_tomorrow_top;
    private TextView tv_tomorrow_bot;
    private TextView tv_wendu;
    private TextView tv_shidu;
    private TextView tv_qiya;
    private TextView tv_nengjian;
    private TextView tv_fengsu;
    private TextView tv_fengxiang;
    private TextView tv_richu;
    private TextView tv_riluo;
    private TextView tv_week1;
    private TextView tv_week2;
    private TextView tv_week3;
    private TextView tv_week4;
    private TextView tv_week5;
    private TextView tv_date1;
    private TextView tv_date2;
    private TextView tv_date3;
    private TextView tv_date4;
    private TextView tv_date5;
    private ImageView iv_bot1;
    private ImageView iv_bot2;
    private ImageView iv_bot3;
    private ImageView iv_bot4;
    private ImageView iv_bot5;
    private TextView tv_bot1;
    private TextView tv_bot2;
    private TextView tv_bot3;
    private TextView tv_bot4;
    private TextView tv_bot5;
    private LinearLayout linearLayout;
    private TrendView tdv;
    /**
     * Raw weather JSON read by initData; first taken from the Intent, later overwritten by each
     * 502 response.
     */
    private String weatherJson;
    private ImageView iv_today;
    private ImageView iv_tomorrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        Intent intent = getIntent();
        // initData parses this value without a presence check, so callers must always supply the
        // "wea" extra.
        weatherJson = intent.getStringExtra("wea");
        // initView must run before initData, because initData writes into the view fields that
        // initView fills.
        initView();
        initData();

    }

    public void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.bg_weather);
        iv_weather_back = (ImageView) findViewById(R.id.iv_weather_back);
        iv_weather_area = (TextView) findViewById(R.id.iv_weather_area);
        iv_ican = (ImageView) findViewById(R.id.iv_ican);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_PM25 = (TextView) findViewById(R.id.tv_PM25);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_today_top = (TextView) findViewById(R.id.tv_today_top);
        tv_today_bot = (TextView) findViewById(R.id.tv_today_bot);
        tv_tomorrow_top = (TextView) findViewById(R.id.tv_tomorrow_top);
        tv_tomorrow_bot = (TextView) findViewById(R.id.tv_tomorrow_bot);
        tv_wendu = (TextView) findViewById(R.id.tv_wendu);
        tv_shidu = (TextView) findViewById(R.id.tv_shidu);
        tv_qiya = (TextView) findViewById(R.id.tv_qiya);
        tv_nengjian = (TextView) findViewById(R.id.tv_nengjian);
        tv_fengsu = (TextView) findViewById(R.id.tv_fengsu);
        tv_fengxiang = (TextView) findViewById(R.id.tv_fengxiang);
        tv_richu = (TextView) findViewById(R.id.tv_richu);
        tv_riluo = (TextView) findViewById(R.id.tv_riluo);
        tv_week1 = (TextView) findViewById(R.id.tv_week1);
        tv_week2 = (TextView) findViewById(R.id.tv_week2);
        tv_week3 = (TextView) findViewById(R.id.tv_week3);
        tv_week4 = (TextView) findViewById(R.id.tv_week4);
        tv_week5 = (TextView) findViewById(R.id.tv_week5);
        tv_date1 = (TextView) findViewById(R.id.tv_date1);
        tv_date2 = (TextView) findViewById(R.id.tv_date2);
        tv_date3 = (TextView) findViewById(R.id.tv_date3);
        tv_date4 = (TextView) findViewById(R.id.tv_date4);
        tv_date5 = (TextView) findViewById(R.id.tv_date5);
        iv_bot1 = (ImageView) findViewById(R.id.iv_bot1);
        iv_bot2 = (ImageView) findViewById(R.id.iv_bot2);
        iv_bot3 = (ImageView) findViewById(R.id.iv_bot3);
        iv_bot4 = (ImageView) findViewById(R.id.iv_bot4);
        iv_bot5 = (ImageView) findViewById(R.id.iv_bot5);
        tv_bot1 = (TextView) findViewById(R.id.tv_bot1);
        tv_bot2 = (TextView) findViewById(R.id.tv_bot2);
        tv_bot3 = (TextView) findViewById(R.id.tv_bot3);
        tv_bot4 = (TextView) findViewById(R.id.tv_bot4);
        tv_bot5 = (TextView) findViewById(R.id.tv_bot5);
        iv_today = (ImageView) findViewById(R.id.iv_today);
        iv_tomorrow = (ImageView) findViewById(R.id.iv_tomorrow);
        tdv = (TrendView) findViewById(R.id.tdv);
        // Only the city label and the back icon get click handling, and onClick switches on
        // exactly these two ids.
        iv_weather_area.setOnClickListener(this);
        iv_weather_back.setOnClickListener(this);
    }

    /**
     * Requires at least five entries in daily_forecast (indices 0 to 4 are read directly), and
     * numeric condition codes and temperatures, since later steps parse them as integers. Each run
     * overwrites every view, so calling it again after a new response fully refreshes the screen.
     */
    public void initData() {

        Gson gson = new Gson();
        Log.e("sjd999", weatherJson);
        WeatherModel weatherModel = gson.fromJson(weatherJson, WeatherModel.class);
        List<WeatherModel.WeatherBean.DailyForecastBean> daily_forecast = weatherModel.getWeather().getDaily_forecast();
        WeatherModel.WeatherBean.NowBean now = weatherModel.getWeather().getNow();
        iv_weather_area.setText(weatherModel.getWeather().getBasic().getCity());
        // The current condition code picks both the large icon and, through setBackGround, the
        // screen background.
        selectPicB(iv_ican, now.getCond().getCode());
        setBackGround(linearLayout, now.getCond().getCode());
        tv_weather.setText(now.getCond().getTxt());
        tv_temperature.setText(now.getTmp() + "℃");
        tv_PM25.setText(weatherModel.getWeather().getAqi().getCity().getPm25());
        tv_date.setText(daily_forecast.get(0).getDate() + " " + getFullDateWeekTime(daily_forecast.get(0).getDate()));
        //中间布局
        selectPicS(iv_today, daily_forecast.get(0).getCond().getCode_d());
        selectPicS(iv_tomorrow, daily_forecast.get(1).getCond().getCode_d());

        String todayText = daily_forecast.get(0).getCond().getTxt_d();
        String todayMin = daily_forecast.get(0).getTmp().getMin();
        String todayMax = daily_forecast.get(0).getTmp().getMax();
        // Shows the high before the low, e.g. text "晴", max "25", min "18" gives "晴   25~18".
        tv_today_bot.setText(todayText + "   " + todayMax + "~" + todayMin);

        String tomorrowText = daily_forecast.get(1).getCond().getTxt_d();
        String tomorrowMin = daily_forecast.get(1).getTmp().getMin();
        String tomorrowMax = daily_forecast.get(1).getTmp().getMax();
        tv_tomorrow_bot.setText(tomorrowText + "   " + tomorrowMax + "~" + tomorrowMin);

        tv_wendu.setText("温度  " + now.getTmp() + "℃");
        tv_shidu.setText("湿度  " + now.getHum() + "%");
        tv_qiya.setText("气压  " + now.getPres() + "kPa");
        tv_nengjian.setText("能见度  " + now.getVis() + "km");
        tv_fengxiang.setText("风向  " + now.getWind().getDir());
        tv_fengsu.setText("风速  " + now.getWind().getSpd() + "Kmph");
        tv_richu.setText("日出时间  " + daily_forecast.get(0).getAstro().getSr());
        tv_riluo.setText("日落时间  " + daily_forecast.get(0).getAstro().getSs());

        tv_date1.setText(getFullDate(daily_forecast.get(0).getDate()));
        tv_date2.setText(getFullDate(daily_forecast.get(1).getDate()));
        tv_date3.setText(getFullDate(daily_forecast.get(2).getDate()));
        tv_date4.setText(getFullDate(daily_forecast.get(3).getDate()));
        tv_date5.setText(getFullDate(daily_forecast.get(4).getDate()));

        // tv_week1 is never set here, so the first weekday label keeps whatever the layout
        // defines.
        tv_week2.setText(getFullDateWeekTime(daily_forecast.get(1).getDate()));
        tv_week3.setText(getFullDateWeekTime(daily_forecast.get(2).getDate()));
        tv_week4.setText(getFullDateWeekTime(daily_forecast.get(3).getDate()));
        tv_week5.setText(getFullDateWeekTime(daily_forecast.get(4).getDate()));

        selectPicS(iv_bot1, daily_forecast.get(0).getCond().getCode_d());
        selectPicS(iv_bot2, daily_forecast.get(1).getCond().getCode_d());
        selectPicS(iv_bot3, daily_forecast.get(2).getCond().getCode_d());
        selectPicS(iv_bot4, daily_forecast.get(3).getCond().getCode_d());
        selectPicS(iv_bot5, daily_forecast.get(4).getCond().getCode_d());

        tv_bot1.setText(daily_forecast.get(0).getCond().getTxt_d());
        tv_bot2.setText(daily_forecast.get(1).getCond().getTxt_d());
        tv_bot3.setText(daily_forecast.get(2).getCond().getTxt_d());
        tv_bot4.setText(daily_forecast.get(3).getCond().getTxt_d());
        tv_bot5.setText(daily_forecast.get(4).getCond().getTxt_d());

        // Copies five highs and lows into the chart lists with set(i, …), which needs those lists
        // to already hold at least five elements. Integer.valueOf throws NumberFormatException for
        // a non-integer temperature string.
        for (int i = 0; i < 5; i++) {
            tdv.mTopTemp.set(i, Integer.valueOf(daily_forecast.get(i).getTmp().getMax()));
            tdv.mLowTemp.set(i, Integer.valueOf(daily_forecast.get(i).getTmp().getMin()));
        }
        // Forces TrendView to redraw, since changing its lists alone does not repaint it.
        tdv.invalidate();
    }

    //日期转为 MM.dd 格式
    public String getFullDate(String sDate) {
        // Returned unchanged when parsing fails, so a bad date leaves the label empty rather than
        // crashing.
        String format = "";
        try {
            String formater = "yyyy-MM-dd";
            // Parses yyyy-MM-dd and reformats as MM.dd with the default locale; a "yyyy-MM-dd"
            // value with month 05 and day 03 becomes "05.03".
            SimpleDateFormat sdf1 = new SimpleDateFormat(formater);
            Date time = sdf1.parse(sDate);
            formater = "MM.dd";
            SimpleDateFormat sdf = new SimpleDateFormat(formater);
            format = sdf.format(time);
        } catch (ParseException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
        return format;
    }

    //日期转星期
    public String getFullDateWeekTime(String sDate) {
        // Stays empty if anything in the try block throws, including a parse failure, so the
        // caller shows a blank weekday.
        String str = "";
        try {
            String formater = "yyyy-MM-dd";
            SimpleDateFormat sdf1 = new SimpleDateFormat(formater);
            Date time = sdf1.parse(sDate);

            String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四",
                    "星期五", "星期六"};
            String[] weekDaysCode = {"0", "1", "2", "3", "4", "5", "6"};
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(time);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 gives
            // an index 0 to 6 into weekDaysName, which starts at Sunday. A Wednesday gives 4, then
            // index 3, then "星期三".
            int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            str = weekDaysName[intWeek];
        } catch (
                Exception ex) {
            System.out.println("TimeUtil getFullDateWeekTime" + ex.getMessage());
        }
        return str;
    }

    public void setBackGround(LinearLayout linearLayout, String code) {
        // Code 100 or below selects bg_lan and anything above 100 selects bg_hui, e.g. 100 gives
        // bg_lan and 101 gives bg_hui. A non-numeric code throws NumberFormatException.
        if (Integer.parseInt(code) > 100) {
            mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_hui);
        } else {
            mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_lan);
        }
        // The bitmap is wrapped in a BitmapDrawable, and the reference stays in mBgBitmap for
        // recycling in onDestroy.
        linearLayout.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
    }

    /**
     * Latest background decoded by setBackGround; each call replaces the reference.
     */
    private Bitmap mBgBitmap = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks for null and an already recycled bitmap before recycling, then clears the field
        // so nothing recycles it twice.
        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            mBgBitmap.recycle();
            mBgBitmap = null;
        }
    }

    /**
     * Maps a numeric condition code to a large icon: 100, 101 to 104, 300 to 313, and 400 to 407
     * each choose one drawable. Codes outside these ranges leave the ImageView unchanged, so after
     * a refresh it can still show the previous icon.
     */
    public void selectPicB(ImageView iv, String str) {
        if (Integer.parseInt(str) == 100) {
            iv.setImageResource(R.drawable.b_qing);
        } else if (Integer.parseInt(str) >= 101 && Integer.parseInt(str) <= 104) {
            iv.setImageResource(R.drawable.b_duoyun);
        } else if (Integer.parseInt(str) >= 300 && Integer.parseInt(str) <= 313) {
            iv.setImageResource(R.drawable.b_rain);
        } else if (Integer.parseInt(str) >= 400 && Integer.parseInt(str) <= 407) {
            iv.setImageResource(R.drawable.b_xujiaxue);
        }
    }

    /**
     * Same code ranges as selectPicB but with the small s_ drawables, used for the today, tomorrow
     * and five-day icons.
     */
    public void selectPicS(ImageView iv, String str) {
        if (Integer.parseInt(str) == 100) {
            iv.setImageResource(R.drawable.s_qing);
        } else if (Integer.parseInt(str) >= 101 && Integer.parseInt(str) <= 104) {
            iv.setImageResource(R.drawable.s_duoyun);
        } else if (Integer.parseInt(str) >= 300 && Integer.parseInt(str) <= 313) {
            iv.setImageResource(R.drawable.s_rain);
        } else if (Integer.parseInt(str) >= 400 && Integer.parseInt(str) <= 407) {
            iv.setImageResource(R.drawable.s_xujiaxue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_weather_back:
                finish();
                break;
            case R.id.iv_weather_area:
                // A logged-out user is sent to LoginActivity and returns here without a location
                // request being started.
                if (!myApp.isLogin) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Intent location = new Intent(this, LocationActivity.class);
                // The chosen city comes back through onActivityResult under request code LOCATION.
                startActivityForResult(location, LOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned Intent triggers a search with its "city" extra,
        // while a null Intent does nothing.
        if (requestCode == LOCATION && data != null) {
            String city = data.getStringExtra("city");
            httpRequest(city);
        }
    }

    /**
     * Builds an area search for the given key asking for results 1 through 20; the reply arrives
     * in onResponse under ConstantsKey.AREASLIST.
     */
    private void httpRequest(String search) {
        Areas areas = new Areas();
        areas.setChannel(Constants.Channel);
        areas.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        areas.setSearchKey(search);
        areas.setBeginNum("1");
        areas.setEndNum("20");
        Request<Areas> requestAre = new Request<Areas>();
        requestAre.areas = areas;
        HttpHelper.generateRequest(this, requestAre, "AREASLIST", this, ConstantsKey.AREASLIST);
    }

    /**
     * Second step of a city change: resolves the area search reply into a city code and requests
     * that city's weather.
     */
    public void setWeather(String response) {
        Gson gson = new Gson();
        AreasModel areasModel = gson.fromJson(response, AreasModel.class);
        if (areasModel.getAreas() == null || areasModel.getAreas().isEmpty()) {
            return;
        }
        Weather weather = new Weather();
        weather.setChannel(Constants.Channel);
        weather.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // Only the first matching area is used. An empty result list keeps the current weather.
        weather.setCityId(areasModel.getAreas().get(0).getCode());
        Request<Weather> requestWea = new Request<Weather>();
        requestWea.weather = weather;
        // The literal 502 is the callback key and must match the branch in onResponse that
        // re-renders the screen.
        HttpHelper.generateRequest(this, requestWea, "HEWEATHER", this, 502);

    }

    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class handles the response first; this override then routes it by callback key.
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.AREASLIST) {
            setWeather(response);
        } else if (callBackKey == 502) {
            // Storing the new JSON before calling initData matters, because initData reads
            // weatherJson rather than taking the response as a parameter.
            weatherJson = response;
            initData();
        }
    }
}
