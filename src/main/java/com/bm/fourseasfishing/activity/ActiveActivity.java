/*
 * Shows a screen titled 活动 with two tabs that list the member's activities, "launch" (我发布的) and
 * "into" (我参与的). Each tab click clears the shown rows, recolours both labels, sends a
 * MEMBERACTIVITY request and installs that tab's adapter. onResponse accepts only the reply whose
 * key matches requestKey, parses its "activity" array with Gson, copies the rows into
 * shownActiveList and rebuilds an adapter of the type already installed. In the launch list, a row
 * with status "2" gets a pay button that opens PayWayActivity, and a child returning result code
 * 101 reloads that list. Location callbacks fill latitude, longitude, city, district and street
 * once, guarded by isOnce.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.ActiveDetail;
import com.bm.fourseasfishing.model.MyActiveListBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动
 */

public class ActiveActivity extends BaseFragmentActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * The adapter type set on this list records which tab is active, and onResponse reads it back
     * to pick the adapter it rebuilds.
     */
    private ListView active_list;
    private String categoriesId;
    private TextView myPutTextView,myJoinTextView;
    private FragmentManager fragmentManager;
    private MessageAdapter messageAdapter;
    /**
     * myActiveList holds the last parsed response; shownActiveList is the list the adapters show, and
     * each accepted reply replaces its rows.
     */
    private List<MyActiveListBean> myActiveList,shownActiveList;
    private List<MyActiveListBean> list;
    /**
     * Callback key of the latest list request; replies with any other key are ignored.
     */
    private int requestKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_active);
        setTitle();
        myPutTextView = (TextView) findViewById(R.id.active_active_my_put);
        myJoinTextView = (TextView) findViewById(R.id.active_active_my_join);
        active_list = (ListView) findViewById(R.id.active_list);
        // Created once and handed by reference to every adapter, so each clear() here empties the
        // rows the installed adapter reads.
        shownActiveList = new ArrayList<>();
        myPutTextView.setOnClickListener(this);
        myJoinTextView.setOnClickListener(this);
        // The first load is the "launch" tab; no adapter is set yet, so the instanceof check in
        // onResponse fails and a MessageAdapter is installed.
        httpRequest("launch");
    }

    private void setTitle(){
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("活动");
    }

    /**
     * Every load asks for items 1 to 10 under the given function code ("launch" or "into"). The
     * reply arrives in onResponse with the key stored in requestKey.
     */
    private boolean httpRequest(String functionCode){
        ActiveDetail activeDetail = new ActiveDetail();
        activeDetail.setMemberId(myApp.getUser_2().memberId);
        activeDetail.setChannel(Constants.Channel);
        activeDetail.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        activeDetail.setFunctionCode(functionCode);
        activeDetail.setBeginNum("1");
        activeDetail.setEndNum("10");
        Request<ActiveDetail> request = new Request<>();
        request.activity = activeDetail;
        // onResponse only accepts the key of the latest request: 217 for "launch", 218 for "into".
        requestKey = "into".equals(functionCode) ? 218 : 217;
        // The activity is passed as the listener, so the reply comes back to onResponse or onError
        // in this class.
        HttpHelper.generateRequest(this,request,"MEMBERACTIVITY",this, requestKey);
        return false;
    }


    @Override
    public void onResponse(String response, int callBackKey) {
        // The base handler runs for every key before the key check.
        super.onResponse(response, callBackKey);
        // Example: clicking "launch" and then "into" before the first reply sets requestKey to
        // 217, then 218, so the late 217 reply is dropped and only the "into" rows are shown.
        if (callBackKey == requestKey){
            try {
                JSONObject jsonObj = new JSONObject(response);
                // getString throws JSONException when "activity" is missing, which skips the copy
                // below.
                String activityJson = jsonObj.getString("activity");
                Gson gson = new Gson();
                myActiveList = gson.fromJson(activityJson,new TypeToken<ArrayList<MyActiveListBean>>(){}.getType());
                // Rows replace the shown list, so repeated loads do not duplicate rows.
                shownActiveList.clear();
                for (int i = 0; i < myActiveList.size(); i++) {
                    shownActiveList.add(myActiveList.get(i));
                }

                // The list keeps the kind of rows of the tab that asked: "我参与的" shows MessageAdapter2.
                if (active_list.getAdapter() instanceof MessageAdapter2) {
                    active_list.setAdapter(new MessageAdapter2(ActiveActivity.this,shownActiveList));
                } else {
                    active_list.setAdapter(new MessageAdapter(ActiveActivity.this,shownActiveList));
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not the request code 101 the pay button uses; a 101
        // result clears the rows and reloads "launch" without changing the installed adapter.
        if (resultCode==101) {
            shownActiveList.clear();
            httpRequest("launch");
        }
    }

    @Override
    public void onClick(View v) {

        // The adapter set in each case marks the tab; a reply arriving after it makes onResponse
        // rebuild the same adapter type.
        switch (v.getId()) {
            case R.id.active_active_my_put:
                shownActiveList.clear();
                // The selected tab's label gets #ff581d and the other tab's gets #343434.
                myPutTextView.setTextColor(Color.parseColor("#ff581d"));
                myJoinTextView.setTextColor(Color.parseColor("#343434"));
                httpRequest("launch");
                active_list.setAdapter(new MessageAdapter(this,shownActiveList));
                break;

            case R.id.active_active_my_join:
                shownActiveList.clear();
                myPutTextView.setTextColor(Color.parseColor("#343434"));
                myJoinTextView.setTextColor(Color.parseColor("#ff581d"));
                httpRequest("into");
                active_list.setAdapter(new MessageAdapter2(this,shownActiveList));
                break;

            default:
                break;
        }

    }

    /**
     * These fields are written only by the first successful fix in onLocationChanged.
     */
    private double latitude;
    private double longitude;
    private String city,district,street;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is used only when it is non-null, has error code 0 and no earlier fix was taken;
        // after that, isOnce stays true and every later fix is ignored.
        if (aMapLocation != null &&aMapLocation.getErrorCode() == 0&&isOnce==false) {
            aMapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
            latitude = aMapLocation.getLatitude();// 获取纬度
            longitude = aMapLocation.getLongitude();// 获取经度
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(aMapLocation.getTime());
            df.format(date);// 定位时间
            aMapLocation.getAddress();// 地址信息
            aMapLocation.getCountry();// 国家信息
            aMapLocation.getProvince();// 省信息
            city = aMapLocation.getCity();// 城市信息
            district = aMapLocation.getDistrict();// 城区信息
            street = aMapLocation.getStreet();// 街道信息
            aMapLocation.getStreetNum();// 街道门牌号信息
            aMapLocation.getCityCode();// 城市编码
            aMapLocation.getAdCode();// 地区编码
            isOnce = true;
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // After the base handler, the error text is shown to the user as a short toast.
        ToastUtil.showShort(this, errorMessage);
    }
    /**
     * Starts false and is set true by the first accepted fix; nothing in this class sets it back.
     */
    private boolean isOnce;//是否定位过

    public void success() {
        finish();
    }

    /**
     * Rows for the "launch" list. Each row gets its fields every time it is bound.
     */
    class MessageAdapter extends BaseAdapter{
        /**
         * The constructor keeps the caller's list by reference, so getCount and getView follow
         * later changes to shownActiveList.
         */
        private Context context;
        private List<MyActiveListBean> list;
        public MessageAdapter(Context context,List<MyActiveListBean> list) {
            this.context=context;
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder2 holder2;
                // A row view is inflated only when the ListView has none to recycle; its holder is
                // stored as the view's tag and read back on reuse.
                if (view==null){
                    holder2=new Holder2();
                    view=LayoutInflater.from(context).inflate(R.layout.activity_involved_activities_item,null);
                    holder2.sole_agency = (TextView)view.findViewById(R.id.sole_agency);
                    holder2.agent_name = (TextView)view.findViewById(R.id.activity_involved_activities_agent_name);
                    holder2.time = (TextView)view.findViewById(R.id.activity_involved_activities_time);
                    holder2.state = (TextView)view.findViewById(R.id.state);
                    holder2.bu = (Button)view.findViewById(R.id.activity_involved_activities_bu);
                    // The inflated status text, colour and button visibility are restored on
                    // every bind.
                    holder2.stateText = holder2.state.getText();
                    holder2.stateColors = holder2.state.getTextColors();
                    holder2.buVisibility = holder2.bu.getVisibility();
                    view.setTag(holder2);
                }else {
                    holder2=(Holder2) view.getTag();
                }
                holder2.state.setText(holder2.stateText);
                holder2.state.setTextColor(holder2.stateColors);
                holder2.bu.setVisibility(holder2.buVisibility);
                // The listener is dropped on every bind so a recycled row that once showed a
                // status-"2" item cannot keep opening payment for a different activity.
                holder2.bu.setOnClickListener(null);
                holder2.sole_agency.setText(list.get(i).getTitle());
                String productNames = "";
                // Product names are joined with a space after each, so products "A" and "B" give
                // "A B "; an empty product list gives an empty string.
                for (int j = 0; j < list.get(i).getProducts().size(); j++) {
                    productNames = productNames + list.get(i).getProducts().get(j).getProductName() + " ";
                }
                holder2.agent_name.setText(productNames);
                // Only the first ten characters of each time string are kept, such as the
                // yyyy-MM-dd part of a longer timestamp; a string shorter than ten characters
                // throws StringIndexOutOfBoundsException.
                String Begin = list.get(i).getBeginTime().substring(0,10);
                String End = list.get(i).getEndTime().substring(0,10);
                holder2.time.setText(Begin + " - " + End);
                // Status codes: "0" 未报名, "1" 待审核, "2" 未缴纳保证金 in red with the pay button, "3"
                // 已支付保证金; any other value keeps the inflated status text restored above.
                if (list.get(i).getEnrollNumber().equals("0")){
                    holder2.state.setText("未报名");
                } else if (list.get(i).getEnrollNumber().equals("1")) {
                    holder2.state.setText("待审核");
                } else if (list.get(i).getEnrollNumber().equals("2")) {
                    holder2.state.setText("未缴纳保证金");
                    holder2.state.setTextColor(Color.RED);
                    holder2.bu.setVisibility(View.VISIBLE);
                    // Copies into final locals so the click handler uses this row's activity id
                    // and amount.
                    final String orderId = list.get(i).getActivityId();
                    final String money = list.get(i).getActivityMoney();
                    holder2.bu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name","独家代理保证金");
                            bundle.putString("orderId",orderId);
                            bundle.putString("money",money);
                            bundle.putString("type","0");
                            Intent intent = new Intent(ActiveActivity.this,PayWayActivity.class);
                            intent.putExtras(bundle);
                            // Request code 101 goes with the payment screen; onActivityResult
                            // reloads only when that screen returns result code 101.
                            startActivityForResult(intent,101);
                        }
                    });
                } else if (list.get(i).getEnrollNumber().equals("3")) {
                    holder2.state.setText("已支付保证金");
                }

                String str="我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼" +
                        "我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼"+"[查看全文]";
                int bstart= str.indexOf("[查看全文]");
                int bend = bstart+"[查看全文]".length();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#2A93D9")), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                return view;
        }
        /**
         * Holds the row's views plus the status text, text colours and button visibility read once
         * from the freshly inflated layout, used to reset each recycled row.
         */
        class Holder2{
            TextView sole_agency,agent_name2;
            TextView agent_name,time;
            TextView state;
            Button bu;
            CharSequence stateText;
            ColorStateList stateColors;
            int buVisibility;
        }
    }

    /**
     * Rows for the "into" list: cover image, avatar, post date, title, enrolment count, likes,
     * comments and a per-person price tag.
     */
    class MessageAdapter2 extends BaseAdapter {
        private Context context;
        private List<MyActiveListBean> list;

        public MessageAdapter2(Context context, List<MyActiveListBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Same recycling pattern as MessageAdapter: inflate only when no view is offered,
            // otherwise reuse the holder from the tag.
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_active_one_picture, null);
                holder.active_picture = (ImageView) view.findViewById(R.id.active_picture);
                holder.people_logo = (RoundImageView) view.findViewById(R.id.people_logo);
                holder.active_time = (TextView) view.findViewById(R.id.active_time);
                holder.active_title = (TextView) view.findViewById(R.id.active_title);
                holder.people_people = (TextView) view.findViewById(R.id.people_people);
                holder.people_zan = (TextView) view.findViewById(R.id.people_zan);
                holder.people_comment = (TextView) view.findViewById(R.id.people_comment);
                holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // The images are requested on every bind, together with the other fields.
            Glide.with(context).load(list.get(i).getTitleImg()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(holder.active_picture);
            Glide.with(context).load(list.get(i).getProfileUrl()).asBitmap().centerCrop().placeholder(R.drawable.default_zixu).into(holder.people_logo);
            // Takes the first ten characters of the post time, with the same length requirement as
            // the launch rows.
            holder.active_time.setText(list.get(i).getPostsTime().substring(0,10));
            holder.active_title.setText(list.get(i).getTitle());
            holder.people_people.setText(list.get(i).getEnrollNumber());
            holder.people_zan.setText(list.get(i).getUps());
            holder.people_comment.setText(list.get(i).getComments());
            // The amount gets a per-person suffix, so "50" is shown as "50/人".
            holder.tv_tag.setText(list.get(i).getActivityMoney()+"/人");


            if (holder.tv_tag != null) {
                holder.tv_tag.setVisibility(View.VISIBLE);
            }


            String str = "我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼" +
                    "我爱钓鱼我爱钓鱼我爱钓鱼我爱钓鱼" + "[查看全文]";
            int bstart = str.indexOf("[查看全文]");
            int bend = bstart + "[查看全文]".length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#2A93D9")), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return view;
        }

        /**
         * Caches the row's image and text views so a recycled row skips findViewById.
         */
        class Holder {
            ImageView active_picture, people_logo;
            TextView active_time, active_title, people_people, people_zan, people_comment;
            TextView tv_tag;
        }
    }
}
