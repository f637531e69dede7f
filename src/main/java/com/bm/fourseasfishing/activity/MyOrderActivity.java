/*
 * Hosts a five-tab order screen: a ViewPager of order-list fragments paired by index with the tab
 * titles and driven by a SlidingTabLayout, plus five count badges exposed through public getters
 * and setters. A cancel request reaches onClick(int, ArrayList), which stores the row index and
 * its list and opens a confirm dialog with this activity as its click listener. Confirming lands
 * in onClick(View), which sends an order-status request, removes the row and refreshes the
 * wait-pay fragment. The server reply comes back in onResponse and its message is shown as a
 * toast, while puGoods counts the awaiting-receipt badge down.
 */
package com.bm.fourseasfishing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.AdvisoryAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.fragment.AllOrderFragment;
import com.bm.fourseasfishing.fragment.PutGoodsFragment;
import com.bm.fourseasfishing.fragment.WaitGetGoodsFragment;
import com.bm.fourseasfishing.fragment.WaitPayFragment;
import com.bm.fourseasfishing.fragment.WaitRefundFragment;
import com.bm.fourseasfishing.inter.IsNotConfirmListener;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.OrderListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.WaitGetGoods;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseFragmentActivity implements IsNotConfirmListener, View.OnClickListener {
    private TextView allNumTextView;
    private TextView waitPayNumTextView;
    private TextView waitPutNumTextView;
    private TextView waitGetNumTextView;
    private TextView waitBackNumTextView;
    /**
     * position and list hold the pending target between the dialog opening and the confirm tap;
     * they stay unset until onClick(int, ArrayList) runs, so confirm must never come first.
     */
    private int position;
    private ArrayList<OrderListBean> list;

    /**
     * Index of the tab to open first, read from the intent extra "item" with 0, the first tab, as
     * default.
     */
    private int item;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    /**
     * Read from the intent extra "type" with default 2; this class only stores it and hands it out
     * through getType.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TextView getAllNumTextView() {
        return allNumTextView;
    }

    public void setAllNumTextView(TextView allNumTextView) {
        this.allNumTextView = allNumTextView;
    }

    public TextView getWaitPayNumTextView() {
        return waitPayNumTextView;
    }

    public void setWaitPayNumTextView(TextView waitPayNumTextView) {
        this.waitPayNumTextView = waitPayNumTextView;
    }

    public TextView getWaitPutNumTextView() {
        return waitPutNumTextView;
    }

    public void setWaitPutNumTextView(TextView waitPutNumTextView) {
        this.waitPutNumTextView = waitPutNumTextView;
    }

    public TextView getWaitGetNumTextView() {
        return waitGetNumTextView;
    }

    public void setWaitGetNumTextView(TextView waitGetNumTextView) {
        this.waitGetNumTextView = waitGetNumTextView;
    }

    public TextView getWaitBackNumTextView() {
        return waitBackNumTextView;
    }

    public void setWaitBackNumTextView(TextView waitBackNumTextView) {
        this.waitBackNumTextView = waitBackNumTextView;
    }

    private ViewPager viewPager;
    private AdvisoryAdapter myAdapter;
    private ArrayList<Fragment> lists;
    private List<String> titleList;
    private SlidingTabLayout stl_indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.activity_my_order);
        findTextViewById(R.id.tv_center).setText(getIntent().getStringExtra("title"));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        stl_indicator = (SlidingTabLayout) findViewById(R.id.activity_my_order_slid);
        allNumTextView = findTextViewById(R.id.personal_my_order_all_num);
        waitPayNumTextView = findTextViewById(R.id.personal_my_order_wait_pay_num);
        waitPutNumTextView = findTextViewById(R.id.personal_my_order_wait_put_num);
        waitGetNumTextView = findTextViewById(R.id.personal_my_order_wait_get_num);
        waitBackNumTextView = findTextViewById(R.id.personal_my_order_wait_back_num);

        stl_indicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each tab gets a fifth of the screen width so all five fit without scrolling, e.g. a 1080
        // px wide display gives 216 px tabs.
        stl_indicator.setTabWidth(getWindowManager().getDefaultDisplay().getWidth() / 5);
        stl_indicator.setSelectedIndicatorColors(getResources().getColor(R.color.main_orange));
        titleList = new ArrayList<String>();

        // 设置Tab的名称
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("退款中");

        // 实例化各Fragment对象
        lists = new ArrayList<Fragment>();
        // The fragments must be added in the same order as titleList, because the adapter pairs
        // fragment and title by index.
        lists.add(new AllOrderFragment());
        // A direct reference is kept so the confirm handler can call refreshadpter on this
        // fragment after removing a row.
        waitPayFragment = new WaitPayFragment();
        lists.add(waitPayFragment);
        lists.add(new PutGoodsFragment());
        lists.add(new WaitGetGoodsFragment());
        lists.add(new WaitRefundFragment());
        type = getIntent().getIntExtra("type", 2);
        item = getIntent().getIntExtra("item", 0);//全部
        // 设置适配器
        myAdapter = new AdvisoryAdapter(getSupportFragmentManager(), lists, titleList);
        viewPager.setAdapter(myAdapter);
        // item already holds the "item" extra, so this selects the same tab; e.g. an extra of 2
        // opens the third tab, "待发货".
        viewPager.setCurrentItem(getIntent().getIntExtra("item", item));
        // 给tablayout设置ViewPager
        stl_indicator.setViewPager(viewPager);


        // The listener bodies are empty, so page changes trigger nothing beyond the tab layout's
        // own handling.
        stl_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private WaitPayFragment waitPayFragment;

    @Override
    public void onClick(int positions, ArrayList<OrderListBean> lists) {
        position = positions;
        list = lists;
        DialogManager.getInstance().isNotCancle(this, this);
    }
    @Override
    public void puGoods() {
        // Parses the badge text as an integer and subtracts one; at zero the badge is hidden
        // instead of showing 0, e.g. "1" hides it and "3" becomes "2". Text that is not a plain
        // integer throws NumberFormatException.
        if (Integer.parseInt(waitGetNumTextView.getText().toString())-1 == 0){
            waitGetNumTextView.setVisibility(View.GONE);
        }else {
            waitGetNumTextView.setText(String.valueOf(Integer.parseInt(waitGetNumTextView.getText().toString())-1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The order id is read before the row is removed, since removal shifts later rows
                // into this index; the removal acts on the very list object the caller passed in.
                httpRequest(list.get(position).getOrderId());
                list.remove(position);
                waitPayFragment.refreshadpter();
                DialogManager.getInstance().disMissDialog();
                Log.e("alex,取消订单", "onClick: ");
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().disMissDialog();
                break;
        }
    }

    /**
     * Builds the status-change body for one order: the member id of the logged-in user, status
     * "92" and blank express fields.
     */
    private void httpRequest(String orderId) {
        WaitGetGoods orderStatus = new WaitGetGoods();
        orderStatus.setMemberId(myApp.getUser_2().memberId);
        orderStatus.setChannel("android");
        orderStatus.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        orderStatus.setOrderId(orderId);
        orderStatus.setStatus("92");
        orderStatus.setExpressComId("");
        orderStatus.setExpressNum("");

        Request<WaitGetGoods> request = new Request();
        request.orderStatus = orderStatus;
        // Reply key 106; onResponse here does not check the key and handles every reply the same
        // way.
        HttpHelper.generateRequest(this, request, "ORDERSTATUS", this, 106);
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        try {
            // The reply must carry an "orderStatus" object; if it is missing, the JSONException is
            // logged and no toast is shown.
            String orderStatusJson = new JSONObject(response).getString("orderStatus");
            Gson gson = new Gson();
            IsNotSuccessBean isNotSuccessBean = gson.fromJson(orderStatusJson, IsNotSuccessBean.class);
            Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Log.e("waj", Log.getStackTraceString(e));

        }
    }
}
