/*
 * Shows one shop's details and lets the current member act on that shop according to their role:
 * shopkeepers edit it, other members follow or leave it, and anyone can share it or open it on a
 * map. onCreate reads the shop id, distance and mode from the intent and sends the detail request.
 * onResponse then fills the views and caches the result in storeDetailsBean, which the share, map
 * and follow handlers read. Each action is a request sent through HttpHelper with its own callback
 * key, and onResponse dispatches on that key. Follow and leave replies trigger fresh detail and
 * member-info requests so that buttons and the cached user stay current.
 */
package com.bm.fourseasfishing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.StoreAddPictureAdapter;
import com.bm.fourseasfishing.adapter.StoreDetailsGridViewAdapter;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.inter.OnJoinStoreListener;
import com.bm.fourseasfishing.model.FollowShop;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PicList;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.StoreAuthentication;
import com.bm.fourseasfishing.model.StoreDetailsBean;
import com.bm.fourseasfishing.model.StorePicList;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.utils.lunbo.Tools;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.ScrollGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends BaseFragmentActivity implements View.OnClickListener,OnJoinStoreListener{

    private TextView storeName,storeAddress,storeDescription,km;
    private ScrollGridView gridView;
    private ImageView iv_er_code;
    private Button tv_go_map,tv_apply_join,cancleTextView;
    private ScrollView scrollView;
    private StoreDetailsBean storeDetailsBean;
    private String shopId;
    private String nearKM;
    private String erCode,name;
    /**
     * Mode read from the "type" intent extra, defaulting to 0. For shopkeepers, 0 turns the join
     * button into the edit button and any other value hides both action buttons.
     */
    private int type ;
    private ImageView photoImageView;
    /**
     * Every picture of the shop from the last detail response. otherPicList keeps only those of
     * type "04", which the photo grid shows.
     */
    private ArrayList<PicList> picList;
    private ArrayList<PicList> otherPicList;
    /**
     * Bitmaps picked for the edit dialog, shown by addPictureAdapter. strPictureList holds the
     * same picks as Base64 upload entries, which editStore sends. Both lists are replaced each
     * time the edit dialog opens.
     */
    private ArrayList<Bitmap> pictureList;
    private ArrayList<StorePicList> strPictureList;
    private StorePicList storePicList;
    private StoreAddPictureAdapter  addPictureAdapter;
    private ShareUtils mShareUtils;
    ArrayList<String> datas;
    int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_store_detail);
        mShareUtils = new ShareUtils(this);
        // On a restore, the launching intent is handed to ShareUtils so that a pending Weibo share
        // result can be handled.
        if(savedInstanceState!=null){
            mShareUtils.handleWeiboResponse(getIntent());
        }
        shopId = getIntent().getStringExtra("shopId");
        nearKM = getIntent().getStringExtra("nearKM");
        type = getIntent().getIntExtra("type",0);
        // Needs shopId from the lines above; when the extra is missing, getShopInfo falls back to
        // the member's first followed shop.
        getShopInfo();
        initTitle();
        initViews();
    }

    private void initViews() {
        iv_er_code = (ImageView) findViewById(R.id.activity_store_detail_er_code);
        tv_go_map = (Button) findViewById(R.id.tv_go_map);
        tv_apply_join = (Button) findViewById(R.id.tv_apply_join);
        gridView = (ScrollGridView) findViewById(R.id.activity_store_details_gridView);
        storeAddress = (TextView) findViewById(R.id.activity_store_details_stop_address);
        storeDescription = (TextView) findViewById(R.id.activity_store_details_stop_description);
        scrollView = (ScrollView) findViewById(R.id.store_details_scroll_view);
        cancleTextView = (Button)findViewById(R.id.tv_apply_cancle);
        km = (TextView)findViewById(R.id.activity_store_details_stop_num);
        cancleTextView.setOnClickListener(this);
        // The distance extra is shown as-is with a metre suffix, so "350" displays as "350 m". An
        // empty or missing extra hides the field.
        if(TextUtils.isEmpty(nearKM)){km.setVisibility(View.GONE);}else {km.setVisibility(View.VISIBLE);km.setText(nearKM+" m");}
        // These are only the initial button states. For agents, the detail response later rewrites
        // them from the shop's follow flag.
        if(myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
            Log.e("11111111111111:",myApp.getUser_2().getFollowShopList().get(0).shopId+"-------myApp.getUser().getFollowShopList().get(0).shopId------");
            Log.e("11111111111112:",shopId+"-------shopId------");
            if (type == 0) {
                tv_apply_join.setText("编辑/修改");
                cancleTextView.setVisibility(View.GONE);
            } else {
                tv_apply_join.setVisibility(View.GONE);
                cancleTextView.setVisibility(View.GONE);
            }
        }else {
            tv_apply_join.setText("关注店铺");
            cancleTextView.setVisibility(View.VISIBLE);
        }

        tv_apply_join.setOnClickListener(this);
        tv_go_map.setOnClickListener(this);

    }

    private void initTitle() {
        ImageButton ib_right = findImageButtonById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.fenxiang_store);
        ib_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_erweima:
                Intent intent = new Intent(this, StoreErWeiCodeActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("ercode", erCode);
                startActivity(intent);
                break;
            case R.id.tv_apply_join:
                // Shopkeepers get the edit dialog. New picture lists are built on every open, so
                // picks from an earlier open are dropped, and the dialog's grid is bound to the
                // adapter that shows them.
                if (myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")) {
                    DialogManager.getInstance().editStoreDetail(this, this);
                    pictureList = new ArrayList<Bitmap>();
                    strPictureList = new ArrayList<StorePicList>();
                    addPictureAdapter = new StoreAddPictureAdapter(this, DialogManager.getInstance().getGridView(), 4, strPictureList);
                    addPictureAdapter.bindData(pictureList);
                    DialogManager.getInstance().getGridView().setAdapter(addPictureAdapter);
                } else {
                    // The follow flag comes from the detail response, so nothing happens until
                    // that response has arrived.
                    if (storeDetailsBean == null) {
                        break;
                    }
                    // A flag of "0" opens the apply dialog, whose choice comes back through
                    // onClick(String). Any other value only shows a toast saying the member must
                    // first leave the shop they already follow.
                    if(storeDetailsBean.getFollowshopFlag().equals("0")){
                        DialogManager.getInstance().showStoreDetailApplyJoin(this, this);
                    }
                    else {
                        ToastUtil.showShort(this,"您已关注过其他店铺，请先退出后再申请");
                    }
                }
                break;
            case R.id.tv_apply_cancle:
                // Leaving needs a followed shop. An empty or null follow list, or a first entry
                // whose shopId is "*", is treated as following nothing and only shows a toast.
                if (myApp.getUser_2().followShopList!=null&&myApp.getUser_2().followShopList.size() != 0) {
                    if (myApp.getUser_2().followShopList.get(0).shopId.equals("*")){
                        ToastUtil.show(this, "您尚未关注店铺", Toast.LENGTH_SHORT);
                    }else {
                        showLeaveShopDialog();
                        }
                }else {
                    ToastUtil.show(this, "您尚未关注店铺", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_go_map:
             Intent mapIntent = new Intent(this, EaseBaiduMapActivity.class);
             mapIntent.putExtra("hideButton", true);
             // The map needs the shop's coordinates, so it opens only after the detail response
             // has arrived. The coordinates arrive as strings and are parsed to doubles for
             // EaseBaiduMapActivity.
             if (storeDetailsBean == null) {
                 break;
             }
             mapIntent.putExtra("latitude", Double.parseDouble(storeDetailsBean.getLatitude()));
             mapIntent.putExtra("longitude", Double.parseDouble(storeDetailsBean.getLongitude()));
             startActivity(mapIntent);
                break;
            case R.id.tv_wechat:
               // The share buttons below close the share dialog and pass the shop description as
               // text and its detail URL as the link. The Weibo case shares first and closes the
               // dialog afterwards.
               DialogManager.getInstance().disMissDialog();
               mShareUtils.shareWechat(storeDetailsBean.getDescription(),storeDetailsBean.getShopDetailUrl());
                break;
            case R.id.tv_wechat_circle:
               DialogManager.getInstance().disMissDialog();
               mShareUtils.shareWechatCircle(storeDetailsBean.getDescription(),storeDetailsBean.getShopDetailUrl());
                break;
            case R.id.tv_qq_friend:
               DialogManager.getInstance().disMissDialog();
               mShareUtils.shareQQFriend(storeDetailsBean.getDescription(),storeDetailsBean.getShopDetailUrl());
                break;
            case R.id.tv_qq_zqone:
               DialogManager.getInstance().disMissDialog();
               mShareUtils.shareQQZqone(storeDetailsBean.getDescription(),storeDetailsBean.getShopDetailUrl());
                break;
            case R.id.tv_save:
                //http请求
               editStore();
                break;
            case R.id.tv_sina:
               mShareUtils.shareWeibo(storeDetailsBean.getDescription(),storeDetailsBean.getShopDetailUrl());
               DialogManager.getInstance().disMissDialog();
               break;
            case R.id.ib_right:
                // The share buttons read storeDetailsBean, so the dialog opens only after the 208
                // response.
                if (storeDetailsBean == null) {
                    break;
                }
                DialogManager.getInstance().showStoreDetailShare(this,this);
               break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The new picture's sort index is the number already picked. For example, with two
        // pictures in the list the next entry gets sort "2" and name "image2".
        int picSort = strPictureList == null ? 0 : strPictureList.size();
        switch (requestCode) {
            // Request 901 returns the chosen file path in the "photo_path" extra. A path that
            // cannot be read as a bitmap is ignored.
            case 901:
                if (resultCode == Activity.RESULT_OK) {
                    String strimg_path = data.getStringExtra("photo_path");// 图片地址
                    Bitmap bmp = Tools.readBitmap(strimg_path);
                    if (bmp!= null){
                        Bitmap bit=BitmapUtil.comp(bmp);
                        pictureList.add(bmp);
                        storePicList = new StorePicList();
                        storePicList.setPicSort(String.valueOf(picSort));
                        // Type "04" matches the type the detail response uses for gallery photos,
                        // so uploaded pictures show up in the grid on the next load.
                        storePicList.setPicType("04");
                        storePicList.setPicStr(BitmapUtil.bitmapToBase64(BitmapUtil.comp(bit)));
                        storePicList.setPicName("image"+picSort);
                        strPictureList.add(storePicList);
                        addPictureAdapter.notifyDataSetChanged();
                        picSort++;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // Shop detail reply. The "shop" object is parsed with Gson into storeDetailsBean, which
        // unlocks the share, map and follow handlers.
        if (callBackKey == 208) {
        Log.e("chenyu",response);
            try {
            JSONObject js = new JSONObject(response);
            String shopJson = js.getString("shop");
            Gson gson = new Gson();
            storeDetailsBean= gson.fromJson(shopJson, StoreDetailsBean.class);
             picList=storeDetailsBean.getPicList();
             setTitleName(storeDetailsBean.getShopName());
            otherPicList = new ArrayList<PicList>();
            // Sorts the pictures by type: a "QRCODE" picture goes into the QR image view, "04"
            // pictures are gathered for the grid, and any other type is skipped.
            for (int i = 0; i < storeDetailsBean.getPicList().size(); i++) {
                if(storeDetailsBean.getPicList().get(i).getPicType().equals("QRCODE")){
                    Glide.with(this)
                            .load(storeDetailsBean.getPicList().get(i).getPicPath())
                            .asBitmap()
                            .placeholder(R.drawable.lunbo)
                            .into(iv_er_code);
                }else if(storeDetailsBean.getPicList().get(i).getPicType().equals("04")){

                    otherPicList.add(storeDetailsBean.getPicList().get(i));
                }
            }
                storeAddress.setText(storeDetailsBean.getAddress());
                // An empty description shows a fixed placeholder text instead of a blank field.
                if(storeDetailsBean.getDescription().equals("")){
                    storeDescription.setText("暂无介绍");
                }else {
                storeDescription.setText(storeDetailsBean.getDescription());}
                // The adapter reads its URLs from otherPicList by position. Because the list is
                // rebuilt on each detail response, a new adapter is set every time.
                StoreDetailsGridViewAdapter adapter = new StoreDetailsGridViewAdapter(this,otherPicList, R.layout.item_store_detail_photo) {
                    @Override
                    public void convert(ViewHolder helper, Object item, int position) {
                        super.convert(helper, item, position);
                        ImageView iv_photo = (ImageView) helper.getView(R.id.item_photo);
                        Glide.with(StoreDetailActivity.this)
                                .load(otherPicList.get(position).getPicPath())
                                .asBitmap()
                                .into(iv_photo);
                    }
                };
                gridView.setAdapter(adapter);
            // Kept for the QR code screen, which receives them as the "ercode" and "name" extras.
            erCode = storeDetailsBean.getQrCode();
            name = storeDetailsBean.getShopName();
                if(myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")){
                    // For agents, follow flag "0" leaves the follow button active and hides the
                    // leave button. Any other flag disables the follow button, labels it as
                    // already followed, and shows the leave button.
                    if(storeDetailsBean.getFollowshopFlag().equals("0")){
                        tv_apply_join.setClickable(true);
                        tv_apply_join.setText("关注店铺");
                        cancleTextView.setVisibility(View.GONE);
                    }else {
                        tv_apply_join.setClickable(false);
                        tv_apply_join.setText(" 已关注 ");
                        cancleTextView.setVisibility(View.VISIBLE);
                    }
                }
        } catch (JSONException e) {
                Log.e("liuxin", Log.getStackTraceString(e));
            }

        }else if (callBackKey == 112) {
            try {
                JSONObject js = new JSONObject(response);
                String followShopJson = js.getString("followShop");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopJson, IsNotSuccessBean.class);
                Toast.makeText(this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                getShopInfo();
                httpRequest();
            } catch (JSONException e) {
                Log.e("liuxin", Log.getStackTraceString(e));
            }
        }else if (callBackKey == 105) {
            try {
                JSONObject js = new JSONObject(response);
                String strUser = js.getString("user");
                Gson gson = new Gson();
                User user = gson.fromJson(strUser, User.class);
                user.huanXinUserName = user.mobilePhone;
                myApp.setUser(user);
            } catch (JSONException e) {
                Log.e("liuxin", Log.getStackTraceString(e));
            }
        } else if (callBackKey == 116) {
            try {
                JSONObject js = new JSONObject(response);
                String equipJson = js.getString("equip");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(equipJson, IsNotSuccessBean.class);
                Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
                finish();
            } catch (JSONException e) {
                Log.e("liuxin", Log.getStackTraceString(e));
            }
        }else if (callBackKey == 1121) {
            try {
                JSONObject js = new JSONObject(response);
                String followShopJson = js.getString("followShop");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopJson, IsNotSuccessBean.class);
                if(isNotSuccessBean.getApplyMsg().equals("提交成功")){
                    getShopInfo();
                    Toast.makeText(this,"退出店铺成功",Toast.LENGTH_SHORT).show();
                    App.getInstance().getUser_2().roleTypeCode= "APP_AGENT_ROLE";
                    App.getInstance().getUser_2().followShopList.clear();
                    httpRequest();
                }else {
                    Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                Log.e("liuxin", Log.getStackTraceString(e));
            }
        }
    }

    private void showLeaveShopDialog() {
        AlertDialog.Builder builder   = new AlertDialog.Builder(this);
        builder.setTitle("退出店铺") ;
        builder.setMessage("是否确认退出本店") ;
        builder.setPositiveButton("确定" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss() ;
                // Sends the leave request and the member-info request together, so the member-info
                // reply can arrive before the leave is processed. The success branch for key 1121
                // asks for member info again.
                followShop();
                httpRequest();
            }
        });
        builder.setNegativeButton("取消" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss() ;
            }
            });
        builder.create().show() ;
    }

    /**
     * Requests the current member's profile under key 105. The reply replaces the cached user.
     */
    private void httpRequest() {
        PersonalMessage user = new PersonalMessage();
        user.setMemberId(myApp.getUser_2().memberId);
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        Request<PersonalMessage> request = new Request<>();
        request.user = user;
        HttpHelper.generateRequest(this, request, "MEMBERINFOSE", this, 105);
    }

   private void getShopInfo() {
            StoreAuthentication storeAuthentication = new StoreAuthentication();
            storeAuthentication.setMemberId(myApp.getUser_2().memberId);
            storeAuthentication.setChannel(Constants.Channel);
            storeAuthentication.setDeviceNo(PhoneInfoUtils.getIMEI(this));
       // Without a shopId extra, the first entry of the member's follow list is used, which
       // requires that list to be non-empty.
       if (TextUtils.isEmpty(shopId)) {
           storeAuthentication.setShopId(myApp.getUser_2().getFollowShopList().get(0).shopId);
       } else {
           storeAuthentication.setShopId(shopId);
       }
            Request<StoreAuthentication> request = new Request<>();
            request.shop = storeAuthentication;
            HttpHelper.generateRequest(this, request, "MEMBERSHOPDETAIL", this, 208);

    }

    /**
     * The shop name and id come from the member's first followed shop, not from shopId. The
     * description comes from the edit dialog's text field, and the picture entries are those
     * picked since the dialog was opened.
     */
    private void editStore() {
        StoreAuthentication storeAuthentication = new StoreAuthentication();
        storeAuthentication.setMemberId(myApp.getUser_2().memberId);
        storeAuthentication.setChannel(Constants.Channel);
        storeAuthentication.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        storeAuthentication.setShopName(myApp.getUser_2().followShopList.get(0).shopName);
        storeAuthentication.setShopId(myApp.getUser_2().followShopList.get(0).shopId);
        storeAuthentication.setDescription(DialogManager.getInstance().getEditText().getText().toString());
        storeAuthentication.setFunctionCode("UPDATE");
        storeAuthentication.setPicList(strPictureList);
        Request<StoreAuthentication> request = new Request<>();
        request.shop= storeAuthentication;
        HttpHelper.generateRequest(this, request, "MEMBERSHOP", this, 116);

    }

    /**
     * Leaves the member's first followed shop with apply type "03". The reply is handled under key
     * 1121.
     */
    private void followShop(){
        FollowShop followShop = new FollowShop();
        followShop.setMemberId(myApp.getUser_2().memberId);
        followShop.setChannel(Constants.Channel);
        followShop.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        followShop.setShopId(myApp.getUser_2().getFollowShopList().get(0).shopId);
        followShop.setApplyType("03");
        Request<FollowShop> shopRequest = new Request<>();
        shopRequest.followShop = followShop;
        HttpHelper.generateRequest(this, shopRequest, "MEMBERFOLLOWSHOP", this, 1121);
    }

    @Override
    public void onClick(String type) {
        // A logged-out member is sent to the login screen instead. A repeated tap inside Utils'
        // fast-click window is dropped so that only one application is sent.
        if(myApp.isLogin == true){
            if (Utils.isFastClick()) {
            return;
        }
        DialogManager.getInstance().disMissDialog();
        FollowShop followShop = new FollowShop();
        followShop.setMemberId(myApp.getUser_2().memberId);
        followShop.setChannel(Constants.Channel);
        followShop.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // The shop id comes from storeDetailsBean. This path is only reached through the apply
        // dialog, which opens once that bean is set, and the dialog's chosen type is passed
        // through as the apply type.
        followShop.setShopId(storeDetailsBean.getShopId());
        followShop.setApplyType(type);
        Request<FollowShop> shopRequest = new Request<>();
        shopRequest.followShop = followShop;
        HttpHelper.generateRequest(this, shopRequest, "MEMBERFOLLOWSHOP", this, 112);
        }else {
            openActivity(LoginActivity.class);
        }

    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // Every request failure on this screen shows the error text as a toast, on top of the base
        // class handling.
        ToastUtil.showShort(this, errorMessage);
    }

}
