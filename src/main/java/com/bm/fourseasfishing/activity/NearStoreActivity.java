/*
 * Shows nearby fishing-tackle shops around the device position. onCreate starts a repeating AMap
 * location request, and the first fix with nonzero coordinates shows its address and adds a
 * NearStoreFragment whose arguments carry latitude and longitude as strings. Later fixes only
 * overwrite the coordinate fields. The scan button opens the QR capture screen and closes this
 * one, both back and the left button lead to MainActivity, and onDestroy stops and releases the
 * location client.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.fragment.NearStoreFragment;
import com.bm.fourseasfishing.model.NearInfo;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NearStoreActivity extends BaseFragmentActivity implements AMapLocationListener {
    private TextView tv;
    private TextView activity_nearstore_area_tv;
    /**
     * False until the first usable fix; it keeps the fragment from being added more than once.
     */
    private boolean isFirst;


    private FragmentManager mFragmentManager;
    private NearStoreFragment mNearStoreFragment;
    private FragmentTransaction mFragmentTransaciton;
    private int currentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_nearstore);
        findTextViewById(R.id.tv_center).setText("渔具店");
        ib_left.setVisibility(View.VISIBLE);
        ImageButton ib_right = findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.saoyisao);
        ib_right.setOnClickListener(new View.OnClickListener() {//扫一扫界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearStoreActivity.this, CaptureActivity.class);
                startActivityForResult(intent, Constants.QR);
                finish();
            }
        });
        location();

        tv = (TextView) findViewById(R.id.activity_nearstore_area);
        activity_nearstore_area_tv = (TextView) findViewById(R.id.activity_nearstore_area_tv);
        new View(this);
    }
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private void location() {
        mLocationClient = new AMapLocationClient(this);
//设置定位回调监听
        mLocationClient.setLocationListener(this);
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The address must be requested here, or getAddress in the callback has nothing to show.
        mLocationOption.setNeedAddress(true);
        // Together with the 2000 ms interval, this keeps fixes arriving every two seconds until
        // onDestroy stops the client.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are not accepted for fixes.
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
//设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();
    }

    private String latitude; // 纬度
    private String longitude; // 经度

    /**
     * Formats the current moment as month-day and hour:minute using the China locale.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
    /**
     * Asks for the first ten shops (begin 1, end 10) near the given coordinates; when no user is
     * logged in, the member id is sent blank.
     */
    private void httpRequest(String latitude, String longitude) {
        NearInfo nearInfo = new NearInfo();
        nearInfo.setChannel(Constants.Channel);
        nearInfo.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        if (myApp.getUser_2()!=null) {
            nearInfo.setMemberId(myApp.getUser_2().memberId);
        }else {
            nearInfo.setMemberId("");
        }
        nearInfo.setLatitude(latitude);
        nearInfo.setLongitude(longitude);
        nearInfo.setBeginNum("1");
        nearInfo.setEndNum("10");
        nearInfo.setFunctionCode("SHOP");

        Request<NearInfo> requestNear = new Request();
        requestNear.nearInfo = nearInfo;
        HttpHelper.generateRequest(this, requestNear, "NEARINFO", this, ConstantsKey.NEARINFO);
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //高德定位的回调

            aMapLocation.getLocationType();

            // The doubles become strings by concatenation, e.g. 31.23 becomes "31.23".
            latitude = aMapLocation.getLatitude() + "";
            longitude = aMapLocation.getLongitude() + "";

            // A zero coordinate prints as "0.0"; such a fix is skipped, so the fragment is never
            // built around a zero position.
            if (TextUtils.equals("0.0", latitude) || TextUtils.equals("0.0", longitude))
                return;

            // Only the first usable fix builds the fragment; the guard is set first, so a second
            // fix cannot add another.
            if (!isFirst) {
                isFirst = true;
                activity_nearstore_area_tv.setText(aMapLocation.getAddress());
                mNearStoreFragment = new NearStoreFragment();
                Bundle bundle = new Bundle();
                bundle.putString("longitude",""+longitude);
                bundle.putString("latitude",""+latitude);
                mNearStoreFragment.setArguments(bundle);
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaciton = mFragmentManager.beginTransaction();
                mFragmentTransaciton.add(R.id.fragment_fl, mNearStoreFragment).commit();
            }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and MainActivity is then started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void clickLeft() {
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped before it is destroyed and then set to null, so it is released
        // only once.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
