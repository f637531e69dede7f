/*
 * Runs turn-by-turn navigation between two points passed in the launching intent. onCreate
 * converts the points to NaviLatLng and wires up the map view. Once the navigator reports it is
 * ready, a drive or walk route is requested, and a successful route calculation starts navigation.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.hyphenate.easeui.R;

public class NavigationActivity extends BaseActivity {
    private String navigation_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        navigation_type = getIntent().getStringExtra("navigation_type");
        LatLonPoint mStartPoint = getIntent().getParcelableExtra("mStartPoint");
        LatLonPoint mEndPoint = getIntent().getParcelableExtra("mEndPoint");
        // Both points must be present as LatLonPoint extras; a missing one leaves null here.
        mStartLatlng = new NaviLatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude());
        mEndLatlng = new NaviLatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude());
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }
    @Override
    public void onInitNaviSuccess() {
        // Any other navigation_type, including null, requests no route, so navigation never
        // starts.
        if ("drive".equals(navigation_type)){
            mAMapNavi.calculateDriveRoute(mStartList, mEndList, mWayPointList,
                    0);
        }else if ("walk".equals(navigation_type)){
            mAMapNavi.calculateWalkRoute(mStartList.get(0),mEndList.get(0));
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        mAMapNavi.startNavi(1);
    }
}
