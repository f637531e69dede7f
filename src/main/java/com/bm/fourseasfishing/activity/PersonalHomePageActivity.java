/*
 * Shows a member's profile page: another member's or the signed-in user's own, as chosen by the
 * "key" intent extra. onCreate binds the views and listeners. Each onResume requests the profile
 * from the server, resolves memberId and rebuilds a two-page pager (posts, then equipment) at the
 * last chosen tab. Server replies come back through onResponse: key 105 fills the name,
 * description, counters and badge images from the parsed profile, and the follow key flips the
 * follow label. The follow toggle appears only when the intent's memberId differs from the
 * signed-in user's, and the cart button only when it matches.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.adapter.HomePageAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.fragment.MyEquipmentFragment;
import com.bm.fourseasfishing.fragment.MyPostFragment;
import com.bm.fourseasfishing.model.ContestantPerson;
import com.bm.fourseasfishing.model.IsNotSuccessBean;
import com.bm.fourseasfishing.model.PersonalMessage;
import com.bm.fourseasfishing.model.PersonalMessageBean;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.view.NoScrollViewPager;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonalHomePageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Pager with the posts page at index 0 and the equipment page at index 1; onResume turns
     * swiping off, so pages change only through the two tab labels.
     */
    private NoScrollViewPager viewPager;
    /**
     * Index of the selected tab; onClick updates it and onResume reopens the rebuilt pager at it,
     * so the chosen tab survives leaving and returning to the screen.
     */
    private int choose = 0;
    private RoundImageView photoImageView;
    private TextView myPostTextView, myEquipmentTextView;
    private View myPostView, myEquipmentView;
    private TextView nameTextView;  //姓名
    private TextView descriptionTextView;//简介
    private TextView postNumTextView;   //发表数
    private TextView followNumTextView; //关注数
    private TextView fansTextView;   //粉丝数
    private ImageView sexImageView;  //性别
    private ImageView payImageView;  //消费等级
    private ImageView vipImageView;  //达人
    /**
     * Null until the 105 reply parses; followShop returns early while it is null, so follow taps
     * made before the profile loads send nothing.
     */
    private PersonalMessageBean personalMessageBean;
    private MyPostFragment myPostFragment;
    /**
     * Resolved in onResume from the "key" extra: the intent's memberId for "0", the signed-in
     * user's id for "1"; any other key leaves it unchanged.
     */
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Bound only when the viewed member is not the signed-in user; its text doubles as the follow
     * state that onClick reads and onResponse flips.
     */
    private TextView followTextView;
    /**
     * Read from the "followFlag" extra: "0" shows 关注 and any other value shows 取消关注; a missing
     * extra throws in initView.
     */
    private String followFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before main, because main attaches listeners to views that initView
        // looks up.
        contentView(R.layout.activity_personal_homepage);
        initView();
        main();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from another screen reloads the profile;
        // httpRequest reads the intent itself and does not need memberId to be set yet.
        super.onResume();
        // 请求服务器的数据
        httpRequest();
        // 0代表是别人的信息  1代表是自己的消息
        if (getIntent().getStringExtra("key").equals("0")) {
            memberId = getIntent().getStringExtra("memberId");
        } else if (getIntent().getStringExtra("key").equals("1")) {
            memberId = myApp.getUser_2().memberId;
        }
        // The page list, both fragments and the adapter are built anew on every resume, then the
        // pager is set back to the remembered tab.
        ArrayList<Fragment> mList = new ArrayList<Fragment>();
        myPostFragment = new MyPostFragment();
        mList.add(myPostFragment);
        MyEquipmentFragment myEquipmentFragment = new MyEquipmentFragment();
        mList.add(myEquipmentFragment);
        HomePageAdapter mAdapter = new HomePageAdapter(getSupportFragmentManager(), mList);
        // With swiping off, onClick is the only way to switch pages, which keeps the tab colours
        // and underline in step with the page shown.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(choose);
    }

    public void initView() {
        // Own versus other profile is decided here by comparing ids, not by the "key" extra; a
        // missing memberId extra throws. The own profile gets the cart button and other profiles
        // get the follow toggle.
        if (getIntent().getStringExtra("memberId").equals(myApp.getUser_2().memberId)) {
            findImageViewById(R.id.ib_right).setVisibility(View.VISIBLE);
            findImageViewById(R.id.ib_right).setImageResource(R.drawable.gouwuche_mine);
            findImageViewById(R.id.ib_right).setOnClickListener(this);
        } else {
            followFlag = getIntent().getStringExtra("followFlag");
            followTextView = findTextViewById(R.id.tv_right);
            followTextView.setVisibility(View.VISIBLE);
            followTextView.setText("关注");
            followTextView.setOnClickListener(this);
            if (followFlag.equals("0")) {
                followTextView.setText("关注");
            } else {
                followTextView.setText("取消关注");
            }
        }
        findTextViewById(R.id.tv_center).setText("个人主页");
        findRelativeLayoutById(R.id.rl_top).setBackgroundResource(R.drawable.bg_top);
        photoImageView = (RoundImageView) findViewById(R.id.activity_personal_homepage_photo);   // 头像
        viewPager = (NoScrollViewPager) findViewById(R.id.activity_personal_viewPager);
        myPostTextView = (TextView) findViewById(R.id.activity_personal_homepage_my_post);   // 我的发布
        myEquipmentTextView = (TextView) findViewById(R.id.activity_personal_homepage_my_equipment); // 我的装备

        myPostView = findViewById(R.id.activity_personal_homepage_my_post_view);
        myEquipmentView = findViewById(R.id.activity_personal_homepage_my_equipment_view);
        nameTextView = (TextView) findViewById(R.id.activity_personal_homepage_name);
        descriptionTextView = (TextView) findViewById(R.id.activity_personal_homepage_description);
        postNumTextView = (TextView) findViewById(R.id.activity_personal_homepage_post_num);
        followNumTextView = (TextView) findViewById(R.id.activity_personal_homepage_follow_num);
        fansTextView = (TextView) findViewById(R.id.activity_personal_homepage_fans_num);
        sexImageView = (ImageView) findViewById(R.id.activity_personal_homepage_sex);
        payImageView = (ImageView) findViewById(R.id.activity_personal_homepage_pay);
        vipImageView = (ImageView) findViewById(R.id.activity_personal_homepage_vip);

    }

    /**
     * Only the own profile ("key" "1") makes the avatar open PersonalMessageActivity; both tab
     * labels are clickable in every case.
     */
    public void main() {
        if (getIntent().getStringExtra("key").equals("1")) {
            photoImageView.setOnClickListener(this);
        }
        myEquipmentTextView.setOnClickListener(this);
        myPostTextView.setOnClickListener(this);
    }

    /**
     * Builds the profile request for the viewed member and sends it as MEMBERINFOSE; the reply
     * returns to onResponse with key 105. A key other than "0" or "1" sends no member id.
     */
    private void httpRequest() {
        // 1.将传递给后台的值封装
        PersonalMessage user = new PersonalMessage();
        if (getIntent().getStringExtra("key").equals("0")) {
            user.setMemberId(getIntent().getStringExtra("memberId"));
        } else if (getIntent().getStringExtra("key").equals("1")) {
            user.setMemberId(myApp.getUser_2().memberId);
        }
        user.setChannel(Constants.Channel);
        user.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        // 1.1将user封装在通用的request类中
        Request<PersonalMessage> request = new Request<PersonalMessage>();
        request.user = user;
        // 2.调用generateRequest方法去请求服务器
        HttpHelper.generateRequest(this, request, "MEMBERINFOSE", this, 105);
    }

    // 关注或取消关注
    private void followShop(String functionCode) {
        // The target id comes from the loaded profile, so nothing is sent until the 105 reply has
        // set personalMessageBean.
        if (personalMessageBean == null) {
            return;
        }
        ContestantPerson contestantPerson = new ContestantPerson();
        // memberId is always the signed-in user and contestantId is the viewed member, whatever
        // page key was passed.
        contestantPerson.setMemberId(myApp.getUser_2().memberId);
        contestantPerson.setChannel(Constants.Channel);
        contestantPerson.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        contestantPerson.setContestantId(personalMessageBean.getMemberId());
        // functionCode is "follow" or "unFollow", picked in onClick from the current label text.
        contestantPerson.setFunctionCode(functionCode);
        Request<ContestantPerson> request = new Request<>();
        request.contestant = contestantPerson;
        HttpHelper.generateRequest(this, request, "FISHINGFOLLOW", this, ConstantsKey.FISHINGFOLLOW);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; a view that was never given this listener,
        // such as the avatar on another member's page, cannot reach its case.
        switch (v.getId()) {
            case R.id.activity_personal_homepage_photo:     // 头像
                Intent intent = new Intent(PersonalHomePageActivity.this, PersonalMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_personal_homepage_my_post:
                // 我的发布
                choose = 0;
                viewPager.setCurrentItem(choose);
                // 通过将View隐藏和显示来达到底部标志向右滑动的效果
                myEquipmentView.setVisibility(View.INVISIBLE);
                myPostView.setVisibility(View.VISIBLE);
                myPostTextView.setTextColor(Color.parseColor("#ff581d"));   // 变为橙色
                myEquipmentTextView.setTextColor(Color.parseColor("#333333"));  // 变为灰色
                break;
            case R.id.activity_personal_homepage_my_equipment:
                // 我的装备
                choose = 1;
                viewPager.setCurrentItem(choose);
                myEquipmentView.setVisibility(View.VISIBLE);
                myPostView.setVisibility(View.INVISIBLE);
                myPostTextView.setTextColor(Color.parseColor("#333333"));   // 变为灰色
                myEquipmentTextView.setTextColor(Color.parseColor("#ff581d"));  // 变为橙色
                break;
            case R.id.tv_right:
                // The label text is the only follow state on this screen, so the request chosen
                // here depends on what the last reply left showing.
                if (followTextView.getText().equals("关注")) {
                    followShop("follow");
                } else if (followTextView.getText().equals("取消关注")) {
                    followShop("unFollow");
                }
                break;
            case R.id.ib_right://购物车
                Intent intent1 = new Intent(PersonalHomePageActivity.this, ShoppingCarActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        // The follow reply is read from its "contestant" object and its applyMsg is toasted; the
        // label then flips whenever the reply parses. A JSON error only logs and leaves the label
        // as it was.
        if (callBackKey == ConstantsKey.FISHINGFOLLOW) {
            try {
                JSONObject jobject = new JSONObject(response);
                String contestantJson = jobject.getString("contestant");
                IsNotSuccessBean isNotSuccessBean = gson.fromJson(contestantJson, IsNotSuccessBean.class);
                Toast.makeText(PersonalHomePageActivity.this, isNotSuccessBean.getApplyMsg(), Toast.LENGTH_SHORT).show();
                if (followTextView.getText().equals("关注")) {
                    followTextView.setText("取消关注");
                } else if (followTextView.getText().equals("取消关注")) {
                    followTextView.setText("关注");
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
        // Key 105 is the MEMBERINFOSE reply from httpRequest; its "user" object fills every
        // profile view below, and a JSON error only logs and leaves the views as they were.
        if (callBackKey == 105) {
            try {
                JSONObject jobject = new JSONObject(response);
                String strUser = jobject.getString("user");
                Gson gson = new Gson();
                personalMessageBean = gson.fromJson(strUser, PersonalMessageBean.class);
                // The avatar placeholder and the sex icon further down both depend on sex "0" (man)
                // or "1" (woman), and any other value loads no avatar. A null sex throws here.
                String profileUrl = personalMessageBean.getProfileUrl();
                // 头像
                if (personalMessageBean.getSex().equals("0")) {
                    // For sex "0", Glide loads profileUrl into the round view as a centre-cropped
                    // bitmap and shows the man drawable until it arrives.
                    Glide.with(PersonalHomePageActivity.this).load(profileUrl).asBitmap().centerCrop().placeholder(R.drawable.man).into(photoImageView);
                } else if (personalMessageBean.getSex().equals("1")) {
                    photoImageView.setImageResource(R.drawable.woman);
                    Glide.with(PersonalHomePageActivity.this).load(profileUrl).asBitmap().centerCrop().placeholder(R.drawable.woman).into(photoImageView);
                }

                nameTextView.setText("ID:" + personalMessageBean.getAlias());   // id
                // An empty or null description shows the default line.
                if (!TextUtils.isEmpty(personalMessageBean.getDescription())) {
                    descriptionTextView.setText("简介:" + personalMessageBean.getDescription());   // 简介
                } else {
                    descriptionTextView.setText("简介:" + "这个家伙很懒，什么也没留下");
                }
                // The three counters below share one rule: a null or empty value shows "0" and
                // anything else is shown as sent.
                if (!TextUtils.isEmpty(personalMessageBean.getPost())) {
                    postNumTextView.setText(personalMessageBean.getPost() + "");    // 帖子数
                } else {
                    postNumTextView.setText("0");
                }
                Log.e("followNum=", personalMessageBean.getFollow() + "");
                if (!TextUtils.isEmpty(personalMessageBean.getFollow())) {
                    followNumTextView.setText(personalMessageBean.getFollow() + "");    // 关注数
                } else {
                    followNumTextView.setText("0");
                }
                if (!TextUtils.isEmpty(personalMessageBean.getFans())) {
                    fansTextView.setText(personalMessageBean.getFans() + "");    // 粉丝数
                } else {
                    fansTextView.setText("0");
                }
                // 以下是性别、VIP等的显示
                if (personalMessageBean.getSex().equals("0")) {
                    sexImageView.setImageResource(R.drawable.nan);
                } else if (personalMessageBean.getSex().equals("1")) {
                    sexImageView.setImageResource(R.drawable.nv);
                }
                // Levels "1" to "9" each pick the matching badge image; any other value leaves the
                // image as the layout set it, and a null level throws.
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
                // An empty certificate number hides the badge and a non-empty one sets the jinv
                // image; a null value throws.
                if (personalMessageBean.getCertificateNo().equals("")) {
                    vipImageView.setVisibility(View.INVISIBLE);
                } else if (!personalMessageBean.getCertificateNo().equals("")) {

                    vipImageView.setImageResource(R.drawable.jinv);
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }
}
