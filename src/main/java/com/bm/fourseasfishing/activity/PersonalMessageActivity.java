/*
 * Shows and edits the signed-in member's profile. Each onResume sends a member query whose reply
 * (code 105) fills the read-only views and pre-fills the editors. The top-right icon calls show()
 * to swap in the editors, and cancel or a finished update calls cancle() to swap them back.
 * Confirm checks the email and the picked birthday, then sends the update (code 114); its reply
 * re-queries and leaves edit mode. The avatar passes from a popup, to the album or camera, to a
 * crop screen, then to the photo field that updateMessage encodes. Agents may also leave their
 * followed shop (code 112).
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.ActivityTaskManager;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.model.ComcontactListBean;
import com.bm.fourseasfishing.model.FollowShop;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.BirthdayUtils;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.FileUtil;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.SharePreferenceUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.widget.popupwindow.BasePopupWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself and keeps edit state in shared fields: isEdit, the cropped photo and
 * the server avatar, the picked birthday parts and today's date. The network replies arrive in
 * onResponse under the request code each sender passes to HttpHelper.
 */
public
class PersonalMessageActivity extends BaseFragmentActivity implements View.OnClickListener{
    private TextView shopNameTextView;
    private EditText showEditText,nickNameEditText;
    private Bitmap photo,defaultPhoto;
    private ImageView photoImageView;
    private EditText nameEditText;
    private EditText emailEditText;
    private TextView nameTextView;
    private TextView userCodeTextView;
    private TextView sexTextView;
    private TextView showTextView;
    private TextView newNameTextView;
    private TextView emailTextView;
    private TextView addressTextView;
    private TextView birthdayTextView;
    private TextView idCardTextView;
    private TextView growUpTextView;
    private TextView integralTextView;
    private TextView friendNumTextView;
    private LinearLayout updateLayout, cancleLayout;
    private TextView cancellationTextView;
    private TextView joinTimeTextView;
    private TextView rewardTextView;
    private TextView updateTextView;
    private TextView signOutTextView;
    private ImageView payImageView, influenceImageView;
    /**
     * Set true by the top-right icon and false by confirm or cancel. Only the address click reads
     * it, because the address view keeps its listener outside edit mode.
     */
    private boolean isEdit = false;
    private ComcontactListBean comcontactListBean;
    /**
     * Filled once in initView from Calendar, so the month is zero-based (0 to 11); isBirthday adds
     * 1 before comparing.
     */
    private int nowYear, nowMonth, nowDay;//当前日期
    /**
     * Raw birthday string from the last query reply, before it is cut to the date part for
     * display.
     */
    private String updateBirth;
    /**
     * Set only by the birthday picker, with a 1-based month. They stay 0 until a date is picked,
     * and isBirthday compares them as they stand.
     */
    private int bYear, bMonth, bDay;
    private TextView consLevelTextView, influenceLevelTextView, fansNumTextView;
    private LinearLayout layout;
    /**
     * Last member query result. It is replaced on every 105 reply.
     */
    private PersonalMessageBean personalMessageBean;
    /**
     * Starts true, so each query reply loads the server avatar. showResizeImage sets it false.
     */
    private boolean showServerAvatar=true;
    private boolean isRefresh=true;

    /**
     * initView must run before main, because main sets listeners and visibility on views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_personal_messsage);
        initView();
        main();
    }

    /**
     * Re-queries each time the screen returns to the front, including back from the picker,
     * camera, crop and address screens, so the shown data follows the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        httpRequest();
    }

    /**
     * The query carries only the member id, channel and device IMEI. The reply is handled under
     * request code 105.
     */
    private void httpRequest() {
        PersonalMessage user = new PersonalMessage();
        user.setMemberId(myApp.getUser_2().memberId);
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        Request<PersonalMessage> request = new Request<PersonalMessage>();
        request.user = user;
        HttpHelper.generateRequest(this, request, "MEMBERINFOSE", this, 105);
    }

    /**
     * 会员信息修改
     */
    private void updateMessage() {
        // Builds the update from the editors and the sex and birthday text views. The id, user
        // code and register time are copied from the app's stored user rather than from the form.
        PersonalMessage user = new PersonalMessage();
        user.setMemberId(myApp.getUser_2().memberId);////会员id
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        user.setUserCode(myApp.getUser_2().userCode);//用户编号
        user.setRegisterTime(myApp.getUser_2().registerTime);//注册时间
        user.setName(nameEditText.getText().toString());////姓名
        user.setAlias(nickNameEditText.getText().toString());////别名
        // The avatar is always sent as Base64. A cropped photo wins; otherwise the bitmap last
        // loaded from the server is re-sent.
        if(photo!=null){
            user.setProfileStr(BitmapUtil.bitmapToBase64(photo));//头像
        }else{
            user.setProfileStr(BitmapUtil.bitmapToBase64(defaultPhoto));//头像
        }
        user.setDescription(showEditText.getText().toString());//个人描述
        // Maps the displayed text back to the server code: "男" gives "0", "女" gives "1", and
        // anything else sends an empty string.
        if(sexTextView.getText().toString().equals("男"))user.setSex("0");////0 男 1 女
        else if(sexTextView.getText().toString().equals("女"))user.setSex("1");
        else user.setSex("");
        user.setEmail(emailEditText.getText().toString());//邮箱
        // Appends a fixed midnight time and +08:00 offset to the shown date, so "2000-01-02" is
        // sent as "2000-01-02T00:00:00.000+08:00".
        user.setBirthday(birthdayTextView.getText().toString()+"T"+"00:00:00.000+08:00");//生日
        Request<PersonalMessage> request = new Request<PersonalMessage>();
        request.user = user;
        HttpHelper.generateRequest(this, request, "MEMBERINFOUP", this, 114);
    }
    public void initView(){
        findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_left).setVisibility(View.VISIBLE);
        findImageViewById(R.id.ib_right).setImageResource(R.drawable.fatie);
        ib_right.setOnClickListener(this);
        findTextViewById(R.id.tv_right).setText("取消");
        tv_right.setOnClickListener(this);
        findTextViewById(R.id.tv_center).setText("我的信息");
        nickNameEditText=(EditText)findViewById(R.id.activity_personal_message_name_editText);
        showEditText = (EditText) findViewById(R.id.activity_personal_message_show_editText);
        nameEditText = (EditText)findViewById(R.id.activity_personal_message_new_name_editText);
        emailEditText =(EditText) findViewById(R.id.activity_personal_message_email_editText);
        signOutTextView = (TextView)findViewById(R.id.activity_personal_message_sign_out);
        photoImageView=(ImageView)findViewById(R.id.activity_personal_message_photo);
        nameTextView=(TextView)findViewById(R.id.activity_personal_message_name_textView);
        userCodeTextView=(TextView)findViewById(R.id.activity_personal_message_usercode_textView);
        sexTextView=(TextView)findViewById(R.id.activity_personal_message_sex_textView);
        showTextView=(TextView)findViewById(R.id.activity_personal_message_show_textView);
        newNameTextView=(TextView)findViewById(R.id.activity_personal_message_new_name_textView);
        emailTextView=(TextView)findViewById(R.id.activity_personal_message_email_textView);
        addressTextView=(TextView)findViewById(R.id.activity_personal_message_address_textView);
        birthdayTextView=(TextView)findViewById(R.id.activity_personal_message_birthday_textView);
        idCardTextView=(TextView)findViewById(R.id.activity_personal_message_id_card_textView);
        consLevelTextView=(TextView)findViewById(R.id.activity_personal_message_pay_grade);
        influenceLevelTextView=(TextView)findViewById(R.id.activity_personal_message_influence_grade);
        growUpTextView=(TextView)findViewById(R.id.activity_personal_message_grow_up_textView);
        integralTextView=(TextView)findViewById(R.id.activity_personal_message_integral_textView);
        friendNumTextView=(TextView)findViewById(R.id.activity_personal_message_friend_num_textView);
        shopNameTextView=(TextView)findViewById(R.id.activity_personal_message_shop_name_textView);
        joinTimeTextView=(TextView)findViewById(R.id.activity_personal_message_join_time_textView);
        updateLayout = (LinearLayout) findViewById(R.id.activity_personal_message_update);
        cancleLayout = (LinearLayout) findViewById(R.id.activity_personal_message_cancle);
        cancellationTextView = (TextView) findViewById(R.id.activity_personal_message_cancellation);
        updateTextView = (TextView)findViewById(R.id.activity_personal_message_edit_confirm);
        payImageView = (ImageView) findViewById(R.id.activity_personal_message_pay_grade_imageView);
        influenceImageView = (ImageView) findViewById(R.id.activity_personal_message_influence_grade_imageView);
        layout = (LinearLayout) findViewById(R.id.activity_personal_message_layout);

        //初始化系统时间
        final Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        nowMonth = c.get(Calendar.MONTH);
        nowDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 退出店铺
     */
    private void followShop() {
        // Sends a shop application with type "03" for the first shop in the stored user's
        // followShopList. That list must have an entry when the sign-out view is tapped. The reply
        // comes back under code 112.
        FollowShop followShop = new FollowShop();
        followShop.setMemberId(myApp.getUser_2().memberId);////会员id
        followShop.setChannel(Constants.Channel);
        followShop.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        followShop.setShopId(myApp.getUser_2().followShopList.get(0).shopId);////关注店铺id
        followShop.setApplyType("03");//申请类型
        Request<FollowShop> request = new Request<FollowShop>();
        request.followShop = followShop;
        HttpHelper.generateRequest(this, request, "MEMBERFOLLOWSHOP", this, 112);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_personal_message_photo:
                //编辑头像
                initPopupAvator();
                break;
            case R.id.activity_personal_message_sex_textView:
                //编辑性别
                initPopupSex();
                break;
            case R.id.activity_personal_message_address_textView:
                //编辑地址
                if(isEdit){
                    Intent intent = new Intent(this, ChooseReceiptAdressNextActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.activity_personal_message_birthday_textView:
                //编辑生日
                BirthdayUtils instance = BirthdayUtils.getInstance();
                instance.showTimePop(layout);
                instance.setOnOptionClickListener(new BirthdayUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(String pOptions1, String pOptions2, String pOptions3) {
                        // Takes the leading 4 characters of the year option and the leading 2 of
                        // month and day, so each option must start with zero-padded digits. For
                        // example, options starting "2000", "01", "02" give bYear 2000, bMonth 1,
                        // bDay 2 and the text "2000-01-02".
                        bYear = Integer.parseInt(pOptions1.substring(0, 4));
                        bMonth = Integer.parseInt(pOptions2.substring(0, 2));
                        bDay = Integer.parseInt(pOptions3.substring(0, 2));
                        String birth = pOptions1.substring(0, 4) + "-" + pOptions2.substring(0, 2) + "-" + pOptions3.substring(0, 2);
                        birthdayTextView.setText(birth);
                    }
                });
                break;
            case R.id.activity_personal_message_edit_confirm:
                //确认按钮

                if (!Utils.isEmail(emailEditText.getText().toString())) {
                    ToastUtil.show(this, "对不起您输入的邮箱不合法，请重新输入", Toast.LENGTH_SHORT);
                }  else if (!isBirthday()) {
                    ToastUtil.show(this, "对不起您选择的生日不合法，请重新选择", Toast.LENGTH_SHORT);
                } else {
                    isEdit = false;
                    updateMessage();
                }
                // isEdit is cleared on every confirm tap, whether or not validation passed. The
                // editors are switched back only by cancle(), which runs on the update reply or on
                // the cancel button.
                isEdit = false;
                break;
            case R.id.activity_personal_message_sign_out:
                //退出店铺
                followShop();
                break;
            case R.id.activity_personal_message_cancellation:
                //注销登录
                myApp.isLogin = false;
                myApp.isCancellation = false;
                myApp.setUser(null);
                //退出环信
                EMClient.getInstance().logout(true);
                SharePreferenceUtil.put(this, "username", "");
                SharePreferenceUtil.put(this, "password", "");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                ActivityTaskManager.getInstance().closeAllActivity();
                break;
            case R.id.tv_right:
                isEdit = false;
                cancle();
                break;

            case R.id.ib_right:
                // Enters edit mode: swaps in the editors, re-arms the editable views' listeners
                // and opens the keyboard on the description field.
                isEdit = true;
                show();
                showSoftInput();
                break;

            default:
                break;
        }
    }
    /**
     * Wires the three always-active views and decides whether leaving a shop is offered. Agents
     * see it only when the cached profile lists a first followed shop whose id is not "*".
     * Shopkeepers never see it, and other roles keep the layout's visibility.
     */
    public void main(){
        cancellationTextView.setOnClickListener(this);
        updateTextView.setOnClickListener(this);
        signOutTextView.setOnClickListener(this);
        if(myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")){
            if(myApp.getPersonalMessageBean()!=null&&myApp.getPersonalMessageBean().getFollowShopList()!=null
                    &&myApp.getPersonalMessageBean().getFollowShopList().size()!=0
                    &&!myApp.getPersonalMessageBean().getFollowShopList().get(0).getShopId().equals("*")){
                signOutTextView.setVisibility(View.VISIBLE);
            }else{
                signOutTextView.setVisibility(View.GONE);
            }
        }else if(myApp.getUser_2().roleTypeCode.equals("APP_SHOPKEEPER_ROLE")){
            signOutTextView.setVisibility(View.GONE);
        }
    }
    /**
     * 响应成功
     */
    @Override
    public void onResponse(String result, int requestCode) {
        super.onResponse(result, requestCode);
        // The shop reply is read from its "followShop" object. Only an applyMsg of exactly "提交成功"
        // counts as success. Success switches the in-memory role to agent and hides the sign-out
        // view; any other message is toasted as is. JSON errors are only logged.
        if (requestCode == 112) {
            try {
                String followShopData=new JSONObject(result).getString("followShop");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(followShopData, IsNotSuccessBean.class);
                if (isNotSuccessBean.getApplyMsg().equals("提交成功")){
                    Toast.makeText(this,"退出店铺成功",Toast.LENGTH_SHORT).show();
                    App.getInstance().getUser_2().roleTypeCode="APP_AGENT_ROLE";
                    signOutTextView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
                }

            }catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if(requestCode == 105){
            //会员信息查询
            try {

                // The profile is read from the reply's "user" object. The same JSON is parsed
                // again at the end as a User, so both views of the member come from one reply.
                String userData=new JSONObject(result).getString("user");
                Gson gson = new Gson();
                personalMessageBean = gson.fromJson(userData, PersonalMessageBean.class);
                //好友数
                friendNumTextView.setText(personalMessageBean.getFriends());
                //店铺名称
                if(myApp.getUser_2().roleTypeCode.equals("APP_AGENT_ROLE")&&personalMessageBean.getFollowShopList()!=null
                        &&personalMessageBean.getFollowShopList().size()!=0){
                    // Only agents show a shop name, taken from the first followed shop, and only
                    // when they follow at least one shop.
                    shopNameTextView.setText(personalMessageBean.getFollowShopList().get(0).getShopName());
                }
                // showServerAvatar is cleared once a cropped photo is shown. The refresh that onResume runs
                // when the crop screen returns then leaves that photo in place instead of
                // reloading the server image over it.
                if(showServerAvatar){
                    String profileUrl=personalMessageBean.getProfileUrl();
                    // The placeholder follows the sex code. A sex other than "0" or "1" loads no
                    // avatar at all and leaves defaultPhoto unchanged.
                    if(personalMessageBean.getSex().equals("0")){
                        Glide.with(this).load(profileUrl).//加载图片
                                asBitmap() //必须
                                .centerCrop()
                                .placeholder(R.drawable.man)
                                .into(new SimpleTarget<Bitmap>() {

                                    /**
                                     * The method that will be called when the resource load has finished.
                                     *
                                     * @param resource         the loaded resource.
                                     * @param glideAnimation An animation used to display the loaded resource.
                                     */
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        photoImageView.setImageBitmap(resource); //设置图片
                                        // defaultPhoto is set only here and in the matching branch
                                        // below. That happens only when showServerAvatar is true and sex is
                                        // "0" or "1". Until a load finishes it stays null, and
                                        // updateMessage falls back to it whenever no cropped photo
                                        // exists.
                                        defaultPhoto=resource;
                                    }

                                });
                    }else if(personalMessageBean.getSex().equals("1")) {
                        Glide.with(this).load(profileUrl).//加载图片
                                asBitmap() //必须
                                .centerCrop()
                                .placeholder(R.drawable.woman)
                                .into(new SimpleTarget<Bitmap>() {
                                    /**
                                     * The method that will be called when the resource load has finished.
                                     *
                                     * @param resource         the loaded resource.
                                     * @param glideAnimation An animation used to display the loaded resource.
                                     */
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        photoImageView.setImageBitmap(resource); //设置图片
                                        defaultPhoto=resource;
                                    }
                                });
                    }
                }

                //用户编号
                userCodeTextView.setText(personalMessageBean.getUserCode());
                //名字（别名）
                nameTextView.setText(personalMessageBean.getAlias());
                //加入时间
                String time=personalMessageBean.getRegisterTime().substring(0,16).replace("T"," ");
                joinTimeTextView.setText(time);
                //姓名
                newNameTextView.setText(personalMessageBean.getName());
                //性别0 男 1 女
                if(personalMessageBean.getSex().equals("0"))sexTextView.setText("男");
                else sexTextView.setText("女");
                //个人描述
                showTextView.setText(personalMessageBean.getDescription());
                //邮箱
                emailTextView.setText(personalMessageBean.getEmail());
                //地址
                for (int i = 0; i < personalMessageBean.getComcontactList().size(); i++) {
                    if (personalMessageBean.getComcontactList().get(i).getTypes().equals("1")) {
                        addressTextView.setText(personalMessageBean.getComcontactList().get(i).getProvince() + "-" + personalMessageBean.getComcontactList().get(i).getCity()+ "-" +personalMessageBean.getComcontactList().get(i).getCounty() + "区-" + personalMessageBean.getComcontactList().get(i).getDetailedAddress());
                        break;
                    }
                }
                //生日
                updateBirth = personalMessageBean.getBirthday();
                // Birthdays shorter than 10 characters show as empty. Longer ones show only the
                // leading yyyy-MM-dd part.
                String birth = personalMessageBean.getBirthday().length() < 10 ? "" : personalMessageBean.getBirthday().substring(0, 10);
                birthdayTextView.setText(birth);
                //身份证号
                idCardTextView.setText(personalMessageBean.getCertificateNo());
                //消费等级
                consLevelTextView.setText(personalMessageBean.getConsLevel() + "级");
                if (personalMessageBean.getConsLevel().equals("1")) {
                    payImageView.setImageResource(R.drawable.huangzuan1);
                } else if (personalMessageBean.getConsLevel().equals("2")) {
                    payImageView.setImageResource(R.drawable.huangzuan2);
                } else if (personalMessageBean.getConsLevel().equals("3")) {
                    payImageView.setImageResource(R.drawable.huangzuan3);
                } else if (personalMessageBean.getConsLevel().equals("4")) {
                    payImageView.setImageResource(R.drawable.huangzuan4);
                } else if (personalMessageBean.getConsLevel().equals("5")) {
                    payImageView.setImageResource(R.drawable.huangzuan5);
                } else if (personalMessageBean.getConsLevel().equals("6")) {
                    payImageView.setImageResource(R.drawable.huangzuan6);
                } else if (personalMessageBean.getConsLevel().equals("7")) {
                    payImageView.setImageResource(R.drawable.huangzuan7);
                } else if (personalMessageBean.getConsLevel().equals("8")) {
                    payImageView.setImageResource(R.drawable.huangzuan8);
                } else if (personalMessageBean.getConsLevel().equals("9")) {
                    payImageView.setImageResource(R.drawable.huangzuan9);
                }
                //影响力等级
                influenceLevelTextView.setText(personalMessageBean.getInfluenceLevel() + "级");
                if (personalMessageBean.getInfluenceLevel().equals("1")) {
                    influenceImageView.setImageResource(R.drawable.huangguan1);
                } else if (personalMessageBean.getInfluenceLevel().equals("2")) {
                    influenceImageView.setImageResource(R.drawable.huangguan2);
                } else if (personalMessageBean.getInfluenceLevel().equals("3")) {
                    influenceImageView.setImageResource(R.drawable.huangguan3);
                } else if (personalMessageBean.getInfluenceLevel().equals("4")) {
                    influenceImageView.setImageResource(R.drawable.huangguan4);
                } else if (personalMessageBean.getInfluenceLevel().equals("5")) {
                    influenceImageView.setImageResource(R.drawable.huangguan5);
                } else if (personalMessageBean.getInfluenceLevel().equals("6")) {
                    influenceImageView.setImageResource(R.drawable.huangguan6);
                } else if (personalMessageBean.getInfluenceLevel().equals("7")) {
                    influenceImageView.setImageResource(R.drawable.huangguan7);
                } else if (personalMessageBean.getInfluenceLevel().equals("8")) {
                    influenceImageView.setImageResource(R.drawable.huangguan8);
                } else if (personalMessageBean.getInfluenceLevel().equals("9")) {
                    influenceImageView.setImageResource(R.drawable.huangguan9);
                }
                //成长值
                growUpTextView.setText(personalMessageBean.getGrowthValue());
                //积分
                integralTextView.setText(personalMessageBean.getIntegral());
                //对应的EditText里面的值
                nickNameEditText.setText(personalMessageBean.getAlias());
                showEditText.setText(personalMessageBean.getDescription());
                // Moves the description cursor to the end, so typing appends to the text.
                showEditText.setSelection(showEditText.getText().length());
                showEditText.getSelectionStart();
                emailEditText.setText(personalMessageBean.getEmail());
                nameEditText.setText(personalMessageBean.getName());
                // Replaces the app-wide user with the fields of this reply.
                User user=gson.fromJson(userData, User.class);
                myApp.setUser(user);
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        if(requestCode == 114){
            //会员信息修改
            try {
                // The update reply's applyMsg is toasted whatever it says. The screen then
                // re-queries to show the saved values and returns to view mode.
                String userData=new JSONObject(result).getString("user");
                Gson gson = new Gson();
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(userData, IsNotSuccessBean.class);
                Toast.makeText(this,isNotSuccessBean.getApplyMsg(),Toast.LENGTH_SHORT).show();
                httpRequest();
                cancle();
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
    /**
     * Focuses the description editor before asking the input method to show, because showSoftInput
     * works on the focused view.
     */
    public void showSoftInput(){
        showEditText.requestFocus();
        InputMethodManager imm= (InputMethodManager) showEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(showEditText,0);
    }
    /**
     * Calling setOnClickListener again makes photo, sex and birthday clickable once more after
     * cancle() disabled them. The icon gives way to the cancel text, and the confirm bar replaces
     * the logout bar.
     */
    public void show(){
        nameEditText.setVisibility(View.VISIBLE);
        nickNameEditText.setVisibility(View.VISIBLE);
        showEditText.setVisibility(View.VISIBLE);
        emailEditText.setVisibility(View.VISIBLE);
        nameTextView.setVisibility(View.INVISIBLE);
        showTextView.setVisibility(View.INVISIBLE);
        newNameTextView.setVisibility(View.INVISIBLE);
        emailTextView.setVisibility(View.INVISIBLE);
        addressTextView.setOnClickListener(this);
        photoImageView.setOnClickListener(this);
        sexTextView.setOnClickListener(this);
        birthdayTextView.setOnClickListener(this);
        ib_right.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
        updateLayout.setVisibility(View.VISIBLE);
        cancleLayout.setVisibility(View.GONE);
    }
    /**
     * Reverses show(): the editors are hidden as INVISIBLE rather than GONE, so the layout keeps
     * its spacing. Typed values stay in the editors until the next query reply overwrites them.
     */
    public void cancle(){
        nameEditText.setVisibility(View.INVISIBLE);
        nickNameEditText.setVisibility(View.INVISIBLE);
        showEditText.setVisibility(View.INVISIBLE);
        emailEditText.setVisibility(View.INVISIBLE);

        nameTextView.setVisibility(View.VISIBLE);
        showTextView.setVisibility(View.VISIBLE);
        newNameTextView.setVisibility(View.VISIBLE);
        emailTextView.setVisibility(View.VISIBLE);

        // photo, sex and birthday are turned off through clickability. show() turns them back on,
        // because setOnClickListener makes a view clickable again. Address keeps its listener;
        // the address handler checks isEdit instead.
        photoImageView.setClickable(false);
        sexTextView.setClickable(false);
        birthdayTextView.setClickable(false);
        ib_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        cancleLayout.setVisibility(View.VISIBLE);
        updateLayout.setVisibility(View.GONE);
    }
    /**
     * Activity request codes 0 to 2 for album, camera and crop. They are kept apart from the
     * address screen's 100 and the network codes 105, 112 and 114.
     */
    private final static int RESIZE_REQUEST_CODE=2;
    private final static int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Last cropped avatar saved to external storage as face.jpg.
     */
    public File file;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so backing out of any step leaves the current avatar
        // unchanged.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode ) {
                case IMAGE_REQUEST_CODE:
                    resizeImage(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (FileUtil.isSDCardEnable()) {
                        File file = new File(Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME);
                        resizeImage(Uri.fromFile(file));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESIZE_REQUEST_CODE:
                    if (data != null) {
                        showResizeImage(data);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Offers album, camera or cancel, anchored at the bottom of the avatar. Each choice dismisses
     * the popup after starting its intent.
     */
    private void initPopupAvator() {
        final BasePopupWindow popup = new BasePopupWindow(this, R.layout.popup_pic, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        View conentView = popup.getConentView();
        conentView.findViewById(R.id.tv_popup_pic_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAlbum();
                popup.dismiss();
            }
        });

        conentView.findViewById(R.id.tv_popup_pic_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCamera();
                popup.dismiss();
            }
        });

        conentView.findViewById(R.id.tv_popup_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });

        popup.showPopupWindow(photoImageView,Gravity.BOTTOM);
    }
    /**
     * Pre-checks the button for the shown sex. A new choice only changes the text view; the server
     * sees it on the next confirmed update.
     */
    private void initPopupSex() {
        final BasePopupWindow popup = new BasePopupWindow(this, R.layout.popup_sex, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        View conentView = popup.getConentView();
        RadioGroup radioGroup = (RadioGroup) conentView.findViewById(R.id.popup_sex);
        final RadioButton manButton = (RadioButton) conentView.findViewById(R.id.popup_sex_man);
        final RadioButton womanButton = (RadioButton) conentView.findViewById(R.id.popup_sex_woman);
        if (sexTextView.getText().equals("男")) {
            manButton.setChecked(true);
        } else if (sexTextView.getText().equals("女")) {
            womanButton.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == manButton.getId()) {
                    sexTextView.setText("男");
                    popup.dismiss();
                } else if (checkedId == womanButton.getId()) {
                    sexTextView.setText("女");
                    popup.dismiss();
                }
            }
        });

        conentView.findViewById(R.id.tv_popup_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });

        popup.showPopupWindow(photoImageView, Gravity.BOTTOM);
    }
    /**
     * The output file is requested only when storage is available. The camera case in
     * onActivityResult checks the same condition before reading the file. Failures to start the
     * camera are only logged.
     */
    protected void toCamera() {
        try {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (FileUtil.isSDCardEnable()) {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME)));
            }
            startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }
    protected void toAlbum() {
        try {
            // Picks any image type. The chosen URI comes back under IMAGE_REQUEST_CODE for
            // cropping.
            Intent	intentFromGallery = new Intent(Intent.ACTION_PICK);
            intentFromGallery.setType("image/*"); // 设置文件类型
            startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("waj", Log.getStackTraceString(e));
        }
    }
    /**
     * Asks a crop activity for a square 150 by 150 image. Because return-data is true, the bitmap
     * comes back inside the result's "data" extra, which showResizeImage reads.
     */
    public void resizeImage(Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);

    }
    private static final String IMAGE_FILE_NAME="face.jpg";
    /**
     * Keeps the cropped bitmap as photo for updateMessage, writes a copy to face.jpg and shows it
     * right away. Nothing is sent until confirm.
     */
    private void showResizeImage(Intent data){
        Bundle extras = data.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            file=FileUtil.saveBitmapToFile(photo, Environment.getExternalStorageDirectory().toString(), IMAGE_FILE_NAME);
            showServerAvatar=false;
            photoImageView.setImageBitmap(photo);
        }
    }

    /**
     * 判断生日是否合法
     */
    private boolean isBirthday() {
        // Packs each date into a yyyymmdd integer so one comparison orders them. For example,
        // 2000-01-02 becomes 20000102, and a picked date later than today gives a larger number
        // and fails. Today's month gets +1 because Calendar months start at 0.
        int b = bYear * 10000 + bMonth * 100 + bDay;
        int n = nowYear * 10000 + (nowMonth + 1) * 100 + nowDay;
        return b <= n;
    }
}
