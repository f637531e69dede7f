/*
 * Shows one fishing spot's detail page: onCreate wires the views and the emoji panel, then
 * httpRequest asks the server for the spot named by the launching intent's fishingId extra.
 * onResponse fills the header, description, photo grid and comment list from the reply.
 * fishingBean stays null until that first reply arrives, and onClick holds back every action
 * except the emoji toggle until then. Posting a comment, filing a report and sharing all start in
 * onClick. A successful comment reply clears the input and re-runs httpRequest, so the page
 * redraws with the new comment included.
 */
package com.bm.fourseasfishing.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseCommonAdapter;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ViewHolder;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.CommentListItem;
import com.bm.fourseasfishing.model.Complaint;
import com.bm.fourseasfishing.model.Fishing;
import com.bm.fourseasfishing.model.FishingBean;
import com.bm.fourseasfishing.model.PicListItem;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bm.fourseasfishing.widget.ScrollGridView;
import com.bm.fourseasfishing.widget.ScrollListView;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and for the share and report entries, and as the
 * listener for the emoji menu it builds in initEmoji.
 */
public class FishAreaDetailActivity extends BaseFragmentActivity implements View.OnClickListener, EaseEmojiconMenuBase.EaseEmojiconMenuListener {

    private LinearLayout ll_root;
    private ImageView iv_head_image, iv_emoji;
    private RoundImageView rv_business_logo;
    private TextView tv_shop_name, tv_shop_address, tv_shop_line, tv_shop_area, tv_shop_price;
    private TextView tv_look_area, tv_call_phone, tv_shop_content_some, tv_see_more, tv_Shop_content_all;
    private ScrollGridView gv_GridView;
    /**
     * Created on the first detail reply and kept afterwards; later replies only notify it, so it
     * must keep pointing at the same picList instance.
     */
    private BaseCommonAdapter adapter;
    private TextView tv_comment_sum;
    /**
     * Its adapter is replaced on every detail reply, unlike the photo grid's adapter.
     */
    private ScrollListView ll_comment_add;
    private EditText et_comment;
    private Button tv_comment_commit;
    private Bundle bundle;

    private CommentItemAdapter commentItemAdapter;
    /**
     * Appended to on each detail reply; the comment adapter is built from fishingBean's own list,
     * not from this one.
     */
    private List<CommentListItem> commentList;
    /**
     * Cleared and refilled in place on each detail reply, because the grid adapter holds this
     * exact list object.
     */
    private List<PicListItem> picList;
    /**
     * Null until the first FISHINGDETAIL reply parses; onClick and CommentItemAdapter both read
     * it.
     */
    private FishingBean fishingBean;


    /**
     * Mirrors whether emojiconMenuContainer is shown, so the emoji button can toggle it and the
     * comment button can reset it.
     */
    private boolean isShowEmoji = false;

    /**
     * Holds the comment text read when the submit button is pressed and checked for emptiness; the
     * request itself reads the input box again.
     */
    private String text;

    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    private EaseEmojiconMenuBase emojiconMenu;
    private FrameLayout emojiconMenuContainer;
    private ShareUtils mShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_fish_area);
        // Built before the saved-state check because a recreated activity passes its intent
        // straight to the Weibo response handler.
        mShareUtils = new ShareUtils(this);
        if (savedInstanceState != null) {
            mShareUtils.handleWeiboResponse(getIntent());
        }
        // setTitle must run before initEmoji, because it looks up emojiconMenuContainer, which
        // initEmoji adds the menu to; swapping them would fail on a null container.
        setTitle();
        initEmoji();
        // Read before httpRequest, which takes the spot id from these extras; the "line" extra is
        // also read later when the reply is shown.
        bundle = getIntent().getExtras();
        picList = new ArrayList<>();
        commentList = new ArrayList<>();
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        iv_head_image = (ImageView) findViewById(R.id.iv_head_image);
        rv_business_logo = (RoundImageView) findViewById(R.id.rv_business_logo);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_shop_line = (TextView) findViewById(R.id.tv_shop_line);
        tv_shop_area = (TextView) findViewById(R.id.tv_shop_area);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        tv_look_area = (TextView) findViewById(R.id.tv_look_area);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_shop_content_some = (TextView) findViewById(R.id.tv_shop_content_some);
        tv_see_more = (TextView) findViewById(R.id.tv_see_more);
        tv_Shop_content_all = (TextView) findViewById(R.id.tv_Shop_content_all);
        gv_GridView = (ScrollGridView) findViewById(R.id.gv_GridView);
        tv_comment_sum = (TextView) findViewById(R.id.tv_comment_sum);
        ll_comment_add = (ScrollListView) findViewById(R.id.ll_comment_add);
        et_comment = (EditText) findViewById(R.id.et_comment123);
        tv_comment_commit = (Button) findViewById(R.id.tv_comment_commit);

        tv_comment_commit.setOnClickListener(this);
        tv_look_area.setOnClickListener(this);
        tv_call_phone.setOnClickListener(this);
        tv_see_more.setOnClickListener(this);
        // Issued only after every view is found, since the reply handler writes into those views.
        httpRequest();

    }

    /**
     * 传值
     */
    private void httpRequest() {
        Fishing fishing = new Fishing();
        if (myApp.getUser_2() == null) {
            fishing.setMemberId("");
        } else {
            fishing.setMemberId(myApp.getUser_2().memberId);
        }
        fishing.setChannel(Constants.Channel);
        fishing.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        fishing.setFishingId(bundle.getString("fishingId"));
        Request<Fishing> request = new Request<Fishing>();
        request.fishing = fishing;
        HttpHelper.generateRequest(this, request, "FISHINGDETAIL", this, ConstantsKey.FISHINGDETAIL);
    }

    /**
     * Sends the text in the comment box as a comment on the current spot. It reads the user's
     * memberId without a null check and reads fishingBean, so it relies on onClick having passed
     * the login check and the fishingBean guard first.
     */
    private void httpCommentRequest() {

        Posts posts = new Posts();
        posts.setMemberId(myApp.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        posts.setPostId(fishingBean.getFishingId());
        posts.setFunctionCode("comment");
        posts.setType("fishing");
        posts.setText(et_comment.getText().toString());
        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        HttpHelper.generateRequest(this, request, "POSTSCOMMENT", this, ConstantsKey.POSTSCOMMENT);
    }

    /**
     * Dispatches on the callback key each request was sent with; the three branches are
     * independent if checks, and only the detail branch reads the response body.
     */
    @Override
    public void onResponse(String response, int callBackKey) {
        super.onResponse(response, callBackKey);
        if (callBackKey == ConstantsKey.SYSCOMPLAINT) {
            ToastUtil.showLong(this, "举报成功");
        }
        if (callBackKey == ConstantsKey.POSTSCOMMENT) {
            // After a successful comment the box is cleared and the whole detail is fetched again,
            // which is how the new comment and the count appear.
            et_comment.setText("");
            httpRequest();
        }
        if (callBackKey == ConstantsKey.FISHINGDETAIL) {

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                // The reply keeps the spot under a "fishing" field, which is parsed into
                // FishingBean.
                String fishing = jsonObject.getString("fishing");
                fishingBean = gson.fromJson(fishing, FishingBean.class);
                // Emptying first keeps a refresh from doubling the photos. With 3 pictures, the
                // list ends at 3 entries after every reply.
                picList.clear();
                if (fishingBean.getPicList().size() > 0) {
                    for (int i = 0; i < fishingBean.getPicList().size(); i++) {
                        picList.add(fishingBean.getPicList().get(i));
                    }
                    // The header shows the first photo only; with no photos it is left untouched.
                    Glide.with(this).load(picList.get(0).getPicPath())
                            .asBitmap()
                            .placeholder(R.drawable.default_zixu)
                            .into(iv_head_image);
                }
                Glide.with(this).load(fishingBean.getProfileUrl())
                        .asBitmap()
                        .placeholder(R.drawable.default_zixu)
                        .into(rv_business_logo);
                tv_shop_name.setText(fishingBean.getFishingName());
                tv_shop_address.setText(fishingBean.getAddress());
                // The distance comes from the launching intent rather than the reply, with "米"
                // appended.
                tv_shop_line.setText((bundle.getString("line") + "米"));
                tv_shop_area.setText(fishingBean.getArear() + "m²");
                tv_shop_price.setText(fishingBean.getMoneyinfo() + "元/人");
                // With no description, the see-more link is hidden and both description views keep
                // whatever they had.
                if (TextUtils.isEmpty(fishingBean.getDescription())) {
                    tv_see_more.setVisibility(View.GONE);
                } else {
                    tv_shop_content_some.setText(fishingBean.getDescription());
                    tv_Shop_content_all.setText(fishingBean.getDescription());
                }

                if (adapter == null) {
                    // The grid is built once; every picture is loaded into its cell by position
                    // from picList.
                    adapter = new BaseCommonAdapter<PicListItem>(this, picList, R.layout.item_add_pictrue) {

                        @Override
                        public void convert(ViewHolder helper, PicListItem item, int position) {
                            super.convert(helper, item, position);
                            ImageView item_add_picture_imageView_picture = helper.getView(R.id.item_add_picture_imageView_picture);
                            Glide.with(FishAreaDetailActivity.this)
                                    .load(picList.get(position).getPicPath())
                                    .asBitmap()
                                    .placeholder(R.drawable.default_zixu)
                                    .into(item_add_picture_imageView_picture);
                        }
                    };
                    gv_GridView.setAdapter(adapter);
                    //gridview中没有触发点击事件的
                } else {
                    // Enough because picList was refilled in place above.
                    adapter.notifyDataSetChanged();
                }
                // The count is the size of the reply's list, shown in brackets, for example 3
                // comments shows "(3)".
                tv_comment_sum.setText("(" + fishingBean.getCommentList().size() + ")");
                for (int i = 0; i < fishingBean.getCommentList().size(); i++) {
                    commentList.add(fishingBean.getCommentList().get(i));
                }
                // A fresh adapter per reply keeps it in step with the fishingBean just parsed,
                // which convert reads by position.
                commentItemAdapter = new CommentItemAdapter(FishAreaDetailActivity.this, fishingBean.getCommentList(), R.layout.item_active_comment);
                ll_comment_add.setAdapter(commentItemAdapter);

            } catch (JSONException e) {
                // On a parse failure the page keeps its previous content and fishingBean keeps its
                // previous value.
                Log.e("waj", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Shows the share button and centre title on the shared title bar, and finds the emoji toggle
     * and the emoji panel container that initEmoji needs.
     */
    private void setTitle() {
        findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.expand);
        ib_right.setOnClickListener(this);
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("钓点详情");
        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
        iv_emoji.setOnClickListener(this);
        emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
    }

    /**
     * Inflates the emoji menu, loads it with one group built from the library's default emoji
     * data, places it in the container and routes its clicks to this activity.
     */
    private void initEmoji() {
        emojiconMenu = (EaseEmojiconMenu) View.inflate(this, R.layout.ease_layout_emojicon_menu, null);
        if (emojiconGroupList == null) {

            emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
            emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        }
        ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        emojiconMenuContainer.addView(emojiconMenu);
        emojiconMenu.setEmojiconMenuListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the activity's current intent, as in onCreate, to the Weibo share response
        // handler.
        mShareUtils.handleWeiboResponse(getIntent());
    }

    @Override
    public void onClick(View v) {
        // Every entry but the emoji panel reads the spot's detail, so it waits for that reply.
        if (fishingBean == null && v.getId() != R.id.iv_emoji) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_comment_commit:
                // Logged-out users are sent to the login screen, so httpCommentRequest can rely on
                // a current user.
                if (!myApp.isLogin) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Submitting closes the emoji panel and resets the flag so the next emoji tap
                // opens it again.
                isShowEmoji = false;
                emojiconMenuContainer.setVisibility(View.GONE);
                text = et_comment.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    httpCommentRequest();
                } else {
                    Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.ib_right:
                // Opens the share dialog; the share and report cases below each dismiss that
                // dialog before acting.
                DialogManager.getInstance().showShare(this, this);
                break;
            case R.id.tv_see_more:
                // Swaps the short description for the full one and removes the link, so it can
                // only be used once.
                tv_shop_content_some.setVisibility(View.GONE);
                tv_Shop_content_all.setVisibility(View.VISIBLE);
                tv_see_more.setVisibility(View.GONE);
                break;

            case R.id.tv_look_area:
                // Shadows the field of the same name. The spot's coordinates from the reply are
                // sent as the target, and the launching intent's first* extras are passed through
                // as the starting point.
                Bundle bundle = new Bundle();
                bundle.putString("longitude", fishingBean.getLongitude());
                bundle.putString("latitude", fishingBean.getLatitude());
                bundle.putString("firstLatitude", getIntent().getExtras().getString("firstLatitude"));
                bundle.putString("firstLongitude", getIntent().getExtras().getString("firstLongitude"));
                bundle.putString("firstAddress", getIntent().getExtras().getString("firstAddress"));
                openActivity(TargetLocationActivity.class,bundle);
                break;
            case R.id.tv_call_phone:
                Uri uri = Uri.parse("tel:" + fishingBean.getMobile());
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.iv_emoji:
                // The emoji toggle is the one case that passes the fishingBean guard, but it still
                // needs a login.
                if (!myApp.isLogin) {
                    openActivity(LoginActivity.class);
                    return;
                }
                if (isShowEmoji) {
                    emojiconMenuContainer.setVisibility(View.GONE);
                } else {
                    emojiconMenuContainer.setVisibility(View.VISIBLE);
                }
                isShowEmoji = !isShowEmoji;
                break;
            case R.id.tv_wechat:
                DialogManager.getInstance().disMissDialog();
                // Each share target sends the spot's description and its link from the reply.
                mShareUtils.shareWechat(fishingBean.getDescription(), fishingBean.getFishingUrl());
                break;
            case R.id.tv_wechat_circle:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareWechatCircle(fishingBean.getDescription(), fishingBean.getFishingUrl());
                break;
            case R.id.tv_qq_friend:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQFriend(fishingBean.getDescription(), fishingBean.getFishingUrl());
                break;
            case R.id.tv_qq_zqone:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareQQZqone(fishingBean.getDescription(), fishingBean.getFishingUrl());
                break;
            case R.id.tv_sina_weibo:
                DialogManager.getInstance().disMissDialog();
                mShareUtils.shareWeibo(fishingBean.getDescription(), fishingBean.getFishingUrl());

                break;
            case R.id.tv_jubao:
                DialogManager.getInstance().disMissDialog();
                // Nine report reasons; their order fixes the complaint codes sent below.
                List<String> list = new ArrayList<>();
                list.add("色情低俗");
                list.add("广告骚扰");
                list.add("诱导分享");
                list.add("谣言");
                list.add("政治敏感");
                list.add("非法");
                list.add("侵权");
                list.add("售假");
                list.add("其他");
                PickerUtils.getInstance().showSinglePop(ll_root, list);
                // The listener is set after the picker is shown and replaces any earlier one on
                // the shared picker instance.
                PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {
                    @Override
                    public void onOptionOk(String year, String mouth, String day, String hour, String miniter) {

                    }

                    @Override
                    public void onOptionOk(int option1) {
                        // Checked again here because the choice arrives later, and the user read
                        // below must not be null.
                        if (!myApp.isLogin || myApp.getUser_2() == null) {
                            openActivity(LoginActivity.class);
                            return;
                        }
                        final Complaint complaint = new Complaint();
                        // The zero-based choice becomes a two-digit code: the first reason gives
                        // "01", the ninth gives "09".
                        complaint.setComplaintType("0" + (option1 + 1));
                        complaint.setComplaintFlag("04");
                        complaint.setMemberId(myApp.getUser_2().memberId);
                        complaint.setParamId(fishingBean.getFishingId());
                        Request<Complaint> request = new Request<Complaint>();
                        request.complaint = complaint;
                        // The reply arrives under SYSCOMPLAINT, where onResponse shows a success
                        // toast.
                        HttpHelper.generateRequest(FishAreaDetailActivity.this, request, "SYSCOMPLAINT", FishAreaDetailActivity.this, ConstantsKey.SYSCOMPLAINT);
                    }

                    @Override
                    public void onOptionOk(int option1, int option2, int option3) {

                    }
                });
                break;
        }
    }

    /**
     * Appends small emoji to the comment box as text with smiley spans; big expressions are
     * refused with a toast, and a small emoji with no emoji text is ignored.
     */
    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
            if (emojicon.getEmojiText() != null) {
                et_comment.append(EaseSmileUtils.getSmiledText(this, emojicon.getEmojiText()));
            }
        }else{
            ToastUtil.showLong(this, "对不起，评论不能添加大图");
        }
    }

    /**
     * Sends a soft-keyboard delete key down event to the comment box, so the box itself removes
     * the character or span before the cursor; nothing is sent when the box is empty.
     */
    @Override
    public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(et_comment.getText())) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            et_comment.dispatchKeyEvent(event);
        }
    }


    /**
     * Binds one comment row per position. Each value is read from fishingBean's comment list by
     * position, not from the item argument, so the adapter must have been built from that same
     * list, as onResponse does.
     */
    class CommentItemAdapter extends BaseCommonAdapter<CommentListItem> {

        public CommentItemAdapter(Context context, List<CommentListItem> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, CommentListItem item, int position) {
            super.convert(helper, item, position);

            ImageView iv_really_name = helper.getView(R.id.iv_really_name);
            // workStatus "0" hides the badge; any other value shows it. This and each later equals
            // call need the field to be non-null.
            if (fishingBean.getCommentList().get(position).getWorkStatus().equals("0")) {
                iv_really_name.setImageResource(R.drawable.yinv);
                iv_really_name.setVisibility(View.GONE);
            } else {
                iv_really_name.setImageResource(R.drawable.friend_jinv_head);
                iv_really_name.setVisibility(View.VISIBLE);
            }
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(fishingBean.getCommentList().get(position).getCommentUser());
            TextView tv_time = helper.getView(R.id.tv_time);
            // The comment's creation time is turned into display text by Utils.
            tv_time.setText(Utils.getStringToDate(fishingBean.getCommentList().get(position).getCreateTime()));
            TextView tv_comment = helper.getView(R.id.tv_comment);
            // Emoji codes in the comment text are turned into smiley spans, the same way the input
            // box shows them.
            Spannable span = EaseSmileUtils.getSmiledText(FishAreaDetailActivity.this, fishingBean.getCommentList().get(position).getText());
            tv_comment.setText(span, TextView.BufferType.SPANNABLE);
            ImageView iv_sex = helper.getView(R.id.iv_sex);
            // sex "0" picks one icon and every other value picks the other.
            if (fishingBean.getCommentList().get(position).getSex().equals("0")) {
                iv_sex.setImageResource(R.drawable.nan);
            } else {
                iv_sex.setImageResource(R.drawable.nv);
            }
            ImageView tv_medal = helper.getView(R.id.tv_medal);
            // Only "0" and "1" change the medal; any other value leaves the view as it was.
            if (fishingBean.getCommentList().get(position).getWorkType().equals("0")) {
                tv_medal.setVisibility(View.GONE);
            } else if (fishingBean.getCommentList().get(position).getWorkType().equals("1")) {
                tv_medal.setVisibility(View.VISIBLE);
            }
            ImageView iv_grade = helper.getView(R.id.iv_grade);
            // Levels "1" to "9" each pick their own diamond icon; any other value leaves the image
            // unchanged.
            if (fishingBean.getCommentList().get(position).getConsLevel().equals("1")) {
                iv_grade.setImageResource(R.drawable.huangzuan1);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("2")) {
                iv_grade.setImageResource(R.drawable.huangzuan2);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("3")) {
                iv_grade.setImageResource(R.drawable.huangzuan3);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("4")) {
                iv_grade.setImageResource(R.drawable.huangzuan4);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("5")) {
                iv_grade.setImageResource(R.drawable.huangzuan5);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("6")) {
                iv_grade.setImageResource(R.drawable.huangzuan6);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("7")) {
                iv_grade.setImageResource(R.drawable.huangzuan7);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("8")) {
                iv_grade.setImageResource(R.drawable.huangzuan8);
            } else if (fishingBean.getCommentList().get(position).getConsLevel().equals("9")) {
                iv_grade.setImageResource(R.drawable.huangzuan9);
            }
            ImageView tv_crown = helper.getView(R.id.tv_crown);
            // Influence levels "1" to "9" each map to the crown icon with the same number; other
            // values leave the crown as it was.
            if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("1")) {
                tv_crown.setImageResource(R.drawable.huangguan1);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("2")) {
                tv_crown.setImageResource(R.drawable.huangguan2);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("3")) {
                tv_crown.setImageResource(R.drawable.huangguan3);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("4")) {
                tv_crown.setImageResource(R.drawable.huangguan4);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("5")) {
                tv_crown.setImageResource(R.drawable.huangguan5);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("6")) {
                tv_crown.setImageResource(R.drawable.huangguan6);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("7")) {
                tv_crown.setImageResource(R.drawable.huangguan7);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("8")) {
                tv_crown.setImageResource(R.drawable.huangguan8);
            } else if (fishingBean.getCommentList().get(position).getInfluenceLevel().equals("9")) {
                tv_crown.setImageResource(R.drawable.huangguan9);
            }
        }
    }

}
