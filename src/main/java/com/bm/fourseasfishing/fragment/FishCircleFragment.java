/*
 * Hosts a tabbed circle screen. A radio group switches among three child lists shown in one
 * container. The title bar offers a location picker and two publish buttons. Location comes from a
 * continuous AMap client that location() builds, onResume starts and onPause stops.
 * onLocationChanged keeps only the first successful fix after each resume, storing city, district,
 * street and coordinates in fields. Those fields flow into the third tab through setLocationData,
 * into the bundles for the post and activity screens, and into the intent for the location picker,
 * whose result updates the title's left text and the application code.
 */
package com.bm.fourseasfishing.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.activity.LocationActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.activity.ReleaseActiveActivity;
import com.bm.fourseasfishing.activity.ReleasePostActivity;
import com.bm.fourseasfishing.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 渔友圈
 */
public class FishCircleFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AMapLocationListener {
    /**
     * Tab buttons. onCheckedChanged resets all three through clear() and then re-checks and colors
     * the chosen one.
     */
    private RadioGroup button_group;
    private RadioButton button_one, button_two, button_three;
    private FragmentManager fragmentManager;
    private TextView tv_left;
    /**
     * Child tabs are created lazily in setTabSelection. Null means a tab was never shown, which
     * both setTabSelection and hideFragments test for.
     */
    private StoreFriendFragment storeFriendFragment;
    private FollowFragment followFragment;
    private FourSeasFishFriendFragment fourSeasFishFriendFragment;

    /**
     * Category passed to both publish screens. It starts null, the first tab sets it to "2" and
     * the third to "3", and picking the second tab leaves it as it was.
     */
    private String categoriesId;
    /**
     * Filled by onLocationChanged. Until the first fix they stay null and 0.0, and those are the
     * values the publish bundles and the third tab receive.
     */
    private String city;
    private String district;
    private String street;
    private double latitude;
    private double longitude;

    @Override
    public void setTitleData() {
        initTitleData();
        // The title bar is tinted with the same orange that the selected tab text uses.
        RelativeLayout rl_top = mActivity.findRelativeLayoutById(R.id.rl_top);
        rl_top.setBackgroundColor(Color.parseColor("#ff581d"));
        // Sets up continuous location updates during title setup; onResume starts them, so the
        // fields above fill in asynchronously.
        location();

        // The left slot shows text instead of the back icon. Tapping it opens the location picker,
        // and either onActivityResult or the first fix writes a city into it.
        mActivity.findImageButtonById(R.id.ib_left).setVisibility(View.GONE);
        tv_left = mActivity.findTextViewById(R.id.tv_left);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setOnClickListener(this);

        // Both right buttons start visible with the post and publish-activity labels, matching the
        // first tab that getContentView selects.
        mActivity.findLinearLayoutById(R.id.ll_right).setVisibility(View.VISIBLE);
        mActivity.findLinearLayoutById(R.id.ll_right1).setVisibility(View.VISIBLE);
        mActivity.findImageViewById(R.id.ll_img1).setImageResource(R.drawable.fatie);
        mActivity.findImageViewById(R.id.ll_img2).setImageResource(R.drawable.fabu);
        mActivity.findTextViewById(R.id.ll_tv1).setText("发帖");
        mActivity.findTextViewById(R.id.ll_tv2).setText("发布活动");

        LinearLayout ll_right1 = mActivity.findLinearLayoutById(R.id.ll_right1);
        ll_right1.setOnClickListener(this);
        LinearLayout ll_right = mActivity.findLinearLayoutById(R.id.ll_right);
        ll_right.setOnClickListener(this);
        mActivity.findTextViewById(R.id.tv_center).setText("渔信");
    }

    /**
     * location() replaces these. onDestroy sets the client to null, so the guards in onResume and
     * onPause then skip it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    //初始化定位
    private void location() {
        // Releasing any earlier client first means a repeated setTitleData does not leave a second
        // client delivering fixes to this listener.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // The client is only configured here, with high accuracy, address lookup and a 2000 ms
        // interval; startLocation is never called in this method.
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //关闭单次定位，持续定位
        mLocationOption.setOnceLocation(false);
        //是否开启WIFI定位
        mLocationOption.setWifiActiveScan(true);
        //是否开启模拟定位
        mLocationOption.setMockEnable(false);
        //设置定位间隔
        mLocationOption.setInterval(2000);
        //给定位客户端添加设置
        mLocationClient.setLocationOption(mLocationOption);

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity. The tabs are added through the activity's
        // fragment manager, while their container, fragment_layout_three, lives in this fragment's
        // layout.
        MainActivity activity = (MainActivity) getActivity();
        fragmentManager = activity.getSupportFragmentManager();

        View view = inflater.inflate(R.layout.fragment_fish_circle, container, false);
        button_group = (RadioGroup) view.findViewById(R.id.button_group);
        button_group.setOnCheckedChangeListener(this);
        button_one = (RadioButton) view.findViewById(R.id.button_one);
        button_two = (RadioButton) view.findViewById(R.id.button_two);
        button_three = (RadioButton) view.findViewById(R.id.button_three);

        // The first tab is checked and shown before the view is returned, so the screen opens with
        // a list in the container.
        button_one.setChecked(true);
        setTabSelection(0);
        return view;
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     * 每个tab页对应的下标。0表示店铺好友，1表示关注好友，2表示四季渔友。
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Index 0, 1 and 2 map to the store, follow and four-seasons tabs. Any other value commits
        // a transaction that only hides the tabs already created.
        switch (index) {
            case 0:
                // The first visit adds the tab to the container and later visits only show it, so
                // each child keeps its state across switches.
                if (storeFriendFragment == null) {
                    storeFriendFragment = new StoreFriendFragment();
                    transaction.add(R.id.fragment_layout_three, storeFriendFragment);
                } else {
                    // 如果storeFriendFragment不为空，则直接将它显示出来
                    transaction.show(storeFriendFragment);
                }
                break;
            case 1:
                if (followFragment == null) {
                    followFragment = new FollowFragment();
                    transaction.add(R.id.fragment_layout_three, followFragment);
                } else {
                    transaction.show(followFragment);
                }
                break;
            case 2:
                if (fourSeasFishFriendFragment == null) {
                    fourSeasFishFriendFragment = new FourSeasFishFriendFragment();

                    transaction.add(R.id.fragment_layout_three, fourSeasFishFriendFragment);
                } else {
                    transaction.show(fourSeasFishFriendFragment);
                }
                // The third tab receives the current location on every visit, which may still be
                // null strings and 0.0 coordinates if no fix has arrived.
                fourSeasFishFriendFragment.setLocationData(city, district, street, latitude, longitude);
                break;

        }
        // The hides, add and show are committed together, so the old tab disappears and the new
        // one appears as one change.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     * 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only tabs that exist are hidden; the null checks cover tabs never visited.
        if (storeFriendFragment != null) {
            transaction.hide(storeFriendFragment);
        }
        if (followFragment != null) {
            transaction.hide(followFragment);
        }
        if (fourSeasFishFriendFragment != null) {
            transaction.hide(fourSeasFishFriendFragment);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch runs in the same order: set the publish buttons, clear() all tabs, re-check
        // and color the picked button, then swap the child tab.
        switch (checkedId) {
            case R.id.button_one:
                categoriesId = "2";
                mActivity.findLinearLayoutById(R.id.ll_right).setVisibility(View.VISIBLE);
                mActivity.findLinearLayoutById(R.id.ll_right1).setVisibility(View.VISIBLE);
                mActivity.findImageViewById(R.id.ll_img1).setImageResource(R.drawable.fatie);
                mActivity.findImageViewById(R.id.ll_img2).setImageResource(R.drawable.fabu);
                mActivity.findTextViewById(R.id.ll_tv1).setText("发帖");
                mActivity.findTextViewById(R.id.ll_tv2).setText("发布活动");
                clear();
                button_one.setChecked(true);
                button_one.setTextColor(Color.parseColor("#ff581d"));
                setTabSelection(0);
                break;
            // The follow tab hides both publish buttons and does not touch categoriesId. The image
            // and label updates below still run on the hidden views.
            case R.id.button_two:
                mActivity.findLinearLayoutById(R.id.ll_right).setVisibility(View.GONE);
                mActivity.findLinearLayoutById(R.id.ll_right1).setVisibility(View.GONE);
                mActivity.findImageViewById(R.id.ll_img1).setImageResource(R.drawable.fatie);
                mActivity.findImageViewById(R.id.ll_img2).setImageResource(R.drawable.fabu);
                mActivity.findTextViewById(R.id.ll_tv1).setText("发帖");
                mActivity.findTextViewById(R.id.ll_tv2).setText("发布活动");
                clear();
                button_two.setChecked(true);
                button_two.setTextColor(Color.parseColor("#ff581d"));
                setTabSelection(1);
                break;
            case R.id.button_three:
                categoriesId = "3";
                mActivity.findLinearLayoutById(R.id.ll_right).setVisibility(View.VISIBLE);
                mActivity.findLinearLayoutById(R.id.ll_right1).setVisibility(View.VISIBLE);
                mActivity.findImageViewById(R.id.ll_img1).setImageResource(R.drawable.fatie);
                mActivity.findImageViewById(R.id.ll_img2).setImageResource(R.drawable.fabu);
                mActivity.findTextViewById(R.id.ll_tv1).setText("发帖");
                mActivity.findTextViewById(R.id.ll_tv2).setText("发布活动");
                clear();
                button_three.setChecked(true);
                button_three.setTextColor(Color.parseColor("#ff581d"));
                setTabSelection(2);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left://定位
                // Request code 1 is the code onActivityResult handles. The current city is sent
                // along, and it is null before the first fix.
                Intent intent = new Intent(getActivity(), LocationActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, 1);
                break;

            case R.id.ll_right://发帖
                // The post screen gets the category, city, district, street and coordinates.
                Bundle bundle2 = new Bundle();
                bundle2.putString("categoriesId", categoriesId);
                bundle2.putString("city", city);
                bundle2.putString("district", district);
                bundle2.putString("street", street);
                bundle2.putDouble("latitude", latitude);
                bundle2.putDouble("longitude", longitude);
                openActivity(ReleasePostActivity.class, bundle2);
                break;
            case R.id.ll_right1://  发布活动
                // The activity screen gets the category, city and coordinates, but no district or
                // street.
                Bundle bundle = new Bundle();
                bundle.putString("categoriesId", categoriesId);
                bundle.putString("city", city);
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);
                openActivity(ReleaseActiveActivity.class, bundle);
                break;
        }
    }

    /**
     * Resets every tab to unchecked with white text. The caller then checks one button and colors
     * it orange.
     */
    public void clear() {
        button_one.setChecked(false);
        button_two.setChecked(false);
        button_three.setChecked(false);

        button_one.setTextColor(Color.parseColor("#ffffff"));
        button_two.setTextColor(Color.parseColor("#ffffff"));
        button_three.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the location picker, is handled. A null intent leaves the
        // title text and the application code as they were.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String code = data.getStringExtra("code");
                    tv_left.setText(data.getStringExtra("city"));
                    application.setCode(code);
                }
                break;
        }
    }

    /**
     * Limits onLocationChanged to storing the first successful fix after each resume.
     */
    private boolean isOnce;

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here lets the next resume record a fresh fix instead of keeping the
        // old one.
        isOnce = false;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onDestroy nulls the client.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The client is stopped, released and nulled, so later lifecycle calls do not reach a
        // destroyed client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results and non-zero error codes are ignored, so the fields keep their previous
        // values.
        if(aMapLocation != null){
            if(aMapLocation.getErrorCode() == 0){
                //定位成功回调信息
                if (!isOnce) {
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                    aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    // City, district and street are filled because location() enables address
                    // lookup with setNeedAddress(true).
                    city = aMapLocation.getCity();//城市信息
                    district = aMapLocation.getDistrict();//城区信息
                    street = aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    Log.e("---=city", city + "----");
                    // The title takes the fix's city only while the title is empty, so a city
                    // picked in the location screen is not overwritten by later fixes.
                    if (tv_left.getText().length() == 0) tv_left.setText(city);
                    isOnce = true;
                }


            }
        }
    }
}
