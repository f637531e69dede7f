/*
 * Shows the detail of one activity: a title picture, the text, the start time, the price, the
 * address, up to four photos, and rows of enrollees and comments. A logged-in member can enroll,
 * comment, share or report the item. onResume chooses one of two detail requests from the launch
 * extras, and onResponse sends every server reply down a branch by its callback key. The content
 * detail and activity detail branches rebuild the views and both fill the shared content field,
 * which enrolling, commenting and sharing then read. Enrolling goes a free or a paid way by price,
 * and a paid reply with status "0" opens the payment screen. Leaving returns result code 100 with
 * an isNotSpeack flag.
 */
package com.bm.fourseasfishing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.model.ActiveDetail;
import com.bm.fourseasfishing.model.ActiveDetailBean;
import com.bm.fourseasfishing.model.AttachmentItem;
import com.bm.fourseasfishing.model.CommentListItem;
import com.bm.fourseasfishing.model.Complaint;
import com.bm.fourseasfishing.model.Content;
import com.bm.fourseasfishing.model.Enroll;
import com.bm.fourseasfishing.model.PostItemBean;
import com.bm.fourseasfishing.model.Posts;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.PickerUtils;
import com.bm.fourseasfishing.utils.ShareUtils;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.view.RoundImageView;
import com.bm.fourseasfishing.widget.DialogManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 *
 */
public class ActiveDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher {
    private ImageView iv_active_image;
    private TextView tv_title;
    private TextView tv_some_context;
    private LinearLayout ll_all_context;
    private TextView tv_all_context;
    private TextView tv_open_all;
    private TextView tv_time;
    private TextView tv_start_time;
    private TextView tv_money;
    private TextView tv_area;
    private TextView tv_photo_sum;
    private ImageView iv_one, iv_two, iv_three, iv_four;
    private TextView tv_follow_num;
    private LinearLayout ll_add_follow;
    private TextView tv_comment_sum;
    private LinearLayout ll_add_comment;
    /**
     * The launch extras, kept so that onResume and the reload after a posted comment can choose
     * the same request again.
     */
    private Bundle bundle;
    private Button bt_add_active;
    private LinearLayout ll_root, ll_active_new;

    /**
     * The item now on screen. It is replaced by each content detail or activity detail reply and
     * stays null until the first reply, so the enroll, comment and share handlers have nothing to
     * act on before then.
     */
    private Content content;
    /**
     * Set only by the activity detail reply. The report handler uses its presence to choose flag
     * "02" and the activity id instead of "01" and the content id.
     */
    private ActiveDetailBean activeDetailBean;

    /**
     * Expanded state of the description. False shows the short text view, and true shows the
     * full-text container.
     */
    private boolean isOpen = false;

    private Button tv_comment_commit;
    private EditText et_comment;
    /**
     * Comment rows of the last content detail reply, rebuilt on each such reply. The activity
     * detail branch builds its rows from a local list instead.
     */
    private List<Content.Comment> commentList;
    private String text;

    /**
     * The four photo slots in layout order. Photos past the fourth are counted in tv_photo_sum but
     * are not drawn.
     */
    private List<ImageView> imageViewList;

    private String orderId;
    private boolean isActive;

    /**
     * Built in onCreate before the Weibo check that may use it. It also serves all five share
     * targets in onClick.
     */
    private ShareUtils mShareUtils;
    /**
     * Set after a posted comment and never cleared. One comment in the visit therefore makes both
     * exit paths, the left title button and the back key, report true.
     */
    private boolean commented = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the layout first, because every findViewById below needs it in place.
        setTitle();
        mShareUtils = new ShareUtils(this);
        // A non-null saved state means the screen is being recreated, and the launch intent is
        // passed to the share helper's Weibo handling.
        if (savedInstanceState != null) {
            mShareUtils.handleWeiboResponse(getIntent());
        }

        // The launch extras carry "contentId" (content detail) or "activityId" (activity detail,
        // read by httpRequest). The comment and enrollment requests take the id from the reply.
        bundle = getIntent().getExtras();

        // Must exist before the four slots are added below, and before any detail reply, whose
        // photo loop is bounded by its size.
        imageViewList = new ArrayList<ImageView>();

        // ll_root is the anchor the report picker pops up over.
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        iv_active_image = (ImageView) findViewById(R.id.iv_active_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_some_context = (TextView) findViewById(R.id.tv_some_context);
        ll_all_context = (LinearLayout) findViewById(R.id.ll_all_context);
        tv_all_context = (TextView) findViewById(R.id.tv_all_context);
        tv_open_all = (TextView) findViewById(R.id.tv_open_all);
        // Expand and collapse of the description is handled in onClick and needs login.
        tv_open_all.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_photo_sum = (TextView) findViewById(R.id.tv_photo_sum);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        imageViewList.add(iv_one);
        imageViewList.add(iv_two);
        imageViewList.add(iv_three);
        imageViewList.add(iv_four);
        tv_follow_num = (TextView) findViewById(R.id.tv_follow_num);
        ll_add_follow = (LinearLayout) findViewById(R.id.ll_add_follow);
        tv_comment_sum = (TextView) findViewById(R.id.tv_comment_sum);
        ll_add_comment = (LinearLayout) findViewById(R.id.ll_add_comment);
        bt_add_active = (Button) findViewById(R.id.bt_add_active);
        bt_add_active.setOnClickListener(this);
        ll_active_new = (LinearLayout) findViewById(R.id.ll_active_new);
        tv_comment_commit = (Button) findViewById(R.id.tv_comment_commit);
        tv_comment_commit.setOnClickListener(this);
        et_comment = (EditText) findViewById(R.id.et_comment);
        // Every keystroke in the comment box passes through onTextChanged, which removes spaces.
        et_comment.addTextChangedListener(this);

    }

    /**
     * Installs the layout through the base class, shows the left and right title buttons with a
     * centred title, and routes both buttons to onClick. There the right one opens the share
     * dialog and the left one leaves with a result.
     */
    private void setTitle() {
        contentView(R.layout.activity_active_detail);
        findImageButtonById(R.id.ib_right).setVisibility(View.VISIBLE);
        findImageButtonById(R.id.ib_left).setVisibility(View.VISIBLE);

        ib_right.setImageResource(R.drawable.expand);
        ib_right.setOnClickListener(this);
        ib_left.setOnClickListener(this);
        findTextViewById(R.id.tv_center).setVisibility(View.VISIBLE);
        findTextViewById(R.id.tv_center).setText("活动详情");
    }

    /**
     * The detail is reloaded on every resume. Enrollment state and comments therefore refresh
     * after returning from login, payment or other screens. Openers that pass an "activityId" (a
     * member's activity from the feeds) get the activity detail, the others the content detail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bundle.getString("activityId") != null) httpRequest();
        else requestContentDetail();
    }

    /**
     * Asks for the activity detail of the launch "activityId" under the logged-in member's id. The
     * reply comes back to onResponse under key ACTIVITYDETAIL, wrapped in the request's activity
     * member.
     */
    private void httpRequest() {
        ActiveDetail activeDetail = new ActiveDetail();
        activeDetail.setMemberId(myApp.getUser_2().memberId);
        activeDetail.setChannel(Constants.Channel);
        activeDetail.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        activeDetail.setActivityId(bundle.getString("activityId"));

        Request<ActiveDetail> request = new Request<ActiveDetail>();
        request.activity = activeDetail;
        HttpHelper.generateRequest(this, request, "ACTIVITYDETAIL", this, ConstantsKey.ACTIVITYDETAIL);

    }

    /**
     * Asks for the content detail of the launch "contentId". A guest sends an empty member id and
     * a logged-in member sends their own. The reply returns under key CONTENTDETAIL.
     */
    private void requestContentDetail() {

        Content content = new Content();
        if (!myApp.isLogin) {
            content.setMemberId("");
        } else {
            content.setMemberId(myApp.getUser_2().memberId);
        }

        content.setChannel(Constants.Channel);
        content.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        content.setContentId(bundle.getString("contentId"));

        Request<Content> request = new Request<Content>();
        request.content = content;
        HttpHelper.generateRequest(this, request, "CONTENTDETAIL", this, ConstantsKey.CONTENTDETAIL);
    }

    @SuppressWarnings("static-access")
    @Override
    public void onResponse(String response, int callBackKey) {
        // The base class sees each reply first. Each branch below then tests the key on its own,
        // not as an else chain.
        super.onResponse(response, callBackKey);

        // Comment posted. The rows and the input box are cleared and the detail is fetched again,
        // so the list includes the new comment. commented records that a comment was made in this
        // visit. It is returned to the caller as "isNotSpeack".
        if (callBackKey == ConstantsKey.POSTSCOMMENT) {
            ll_add_comment.removeAllViews();
            et_comment.setText("");
            if (bundle.getString("activityId") != null) httpRequest();
            else requestContentDetail();
            Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
            commented = true;
        }

        // Free enrollment reply. Only the button label changes here, and content keeps its old
        // enroflag until the next detail reply, which the next resume or comment brings.
        if (callBackKey == ConstantsKey.POSTSENROLL) {

            Toast.makeText(getApplicationContext(), "报名成功！", Toast.LENGTH_SHORT).show();
            bt_add_active.setText("已报名");
            bt_add_active.setFocusable(false);
            Log.e("enrollTag", response);
        }

        // Paid enrollment reply, routed by the literal key 415 that enrollPaid passes with its
        // request.
        if (callBackKey == 415) {

            // Stays null when the reply lacks an enroll object or its Status, because
            // getJSONObject or getString then throws and the catch only prints. In that case no
            // payment screen opens.
            String status = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject enrollObject = jsonObject.getJSONObject("enroll");
                status = enrollObject.getString("Status");
                System.out.println("++++++++++++++++++++++++" + status);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only status "0" leads to payment. Any other value ends the branch with no message or
            // label change.
            if ("0".equals(status)) {

                // This local Bundle shadows the field, so the launch extras that onResume reads
                // stay intact.
                Bundle bundle = new Bundle();
                bundle.putString("name", "活动报名");
                // The content id doubles as the order id, and the price is passed as text. For
                // example, "12.50" reaches the payment screen with type "0".
                bundle.putString("orderId", content.getContentId());
                bundle.putString("money", content.getActivityMoney());
                bundle.putString("type", "0");
                Intent intent = new Intent(this, PayWayActivity.class);
                intent.putExtras(bundle);
                // Request code 10 is not tested on return. onActivityResult reacts to result code
                // 10000 alone.
                startActivityForResult(intent, 10);

            }

        }

        // Content detail reply. It replaces the content field, which is a different object from
        // the local built in requestContentDetail. Both row containers are emptied first, because
        // this reply arrives on every onResume and after every comment. Without that, rows would
        // pile up.
        if (callBackKey == ConstantsKey.CONTENTDETAIL) {
            {
                try {

                    JSONObject object = new JSONObject(response);
                    String contentJson = object.getString("content");
                    content = gson.fromJson(contentJson, Content.class);
                    orderId = content.getContentId();
                    ll_add_follow.removeAllViews();
                    ll_add_comment.removeAllViews();

                    // Only the label changes here. A flag of "1" also makes an enroll tap show the
                    // already-enrolled toast instead of sending a request.
                    if (content.getEnroflag().equals("1")) {
                        bt_add_active.setText("已报名");
                    }

                    // The placeholder shows in the title image until Glide finishes loading the
                    // picture. The same pattern is used for every image on this screen.
                    Glide.with(this).load(content.getTitleImg()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_active_image);
                    tv_title.setText(content.getTitle());
                    // The same description fills both the short view and the full view.
                    // tv_open_all only swaps which of the two is visible.
                    tv_some_context.setText(content.getDescription());
                    tv_all_context.setText(content.getDescription());
                    tv_time.setText(content.getReleaseDate() + "发布");
                    tv_start_time.setText(content.getBeginTime());

                    // Only the exact string "0.00" shows as free. Any other price, e.g. "12.50",
                    // shows as "12.50/人", and "0" would show as "0/人".
                    if (content.getActivityMoney().equals("0.00")) {
                        tv_money.setText("免费");
                    } else {
                        tv_money.setText(content.getActivityMoney() + "/人");
                    }
                    tv_area.setText(content.address);
                    // The three counts come from the list sizes. For example, six attachments show
                    // "(6)" although only four photos are drawn below.
                    tv_photo_sum.setText("(" + content.getAttachmentList().size() + ")");
                    tv_follow_num.setText("(" + content.getEnrollList().size() + ")");
                    tv_comment_sum.setText("(" + content.getCommentList().size() + ")");
                    List<Content.Attachment> photpList = new ArrayList<Content.Attachment>();
                    for (int i = 0; i < content.getAttachmentList().size(); i++) {
                        photpList.add(content.getAttachmentList().get(i));
                    }

                    // Bounded by both sizes. With two photos only iv_one and iv_two load, and the
                    // other two slots keep whatever they showed before.
                    for (int i = 0; i < photpList.size() && i < imageViewList.size(); i++) {
                        Glide.with(this).load(photpList.get(i).attachmentPath).asBitmap().placeholder(R.drawable.default_zixu).into(imageViewList.get(i));
                    }

                    // 报名列表
                    List<PostItemBean> enrollList = new ArrayList<PostItemBean>();
                    for (int i = 0; i < content.getEnrollList().size(); i++) {
                        enrollList.add(content.getEnrollList().get(i));
                    }

                    // Builds one inflated row per enrollee and adds it to ll_add_follow, which was
                    // emptied above, so a reload never doubles the rows.
                    for (int i = 0; i < enrollList.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View view = inflater.inflate(R.layout.item_active_detail_sign, null);
                        RoundImageView friend_icon = (RoundImageView) view.findViewById(R.id.friend_icon);
                        ImageView iv_really = (ImageView) view.findViewById(R.id.iv_really);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView tv_fa_people = (TextView) view.findViewById(R.id.tv_fa_people);
                        ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                        ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                        ImageView tv_crown = (ImageView) view.findViewById(R.id.tv_crown);
                        ImageView tv_medal = (ImageView) view.findViewById(R.id.tv_medal);

                        Glide.with(this).load(enrollList.get(i).getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu)
                                .into(friend_icon);
                        // workStatus "1" shows the badge, and any other value hides it.
                        if (enrollList.get(i).getWorkStatus().equals("1")) {
                            iv_really.setImageResource(R.drawable.friend_jinv_head);
                            iv_really.setVisibility(View.VISIBLE);
                        } else {
                            iv_really.setImageResource(R.drawable.yinv);
                            iv_really.setVisibility(View.GONE);
                        }
                        tv_name.setText(enrollList.get(i).getName());
                        // sex "1" picks nv and any other value picks nan. The comment rows test
                        // "0" instead, so a value other than "0" or "1" lands on different
                        // drawables in the two lists.
                        if (enrollList.get(i).getSex().equals("1")) {
                            iv_sex.setImageResource(R.drawable.nv);
                        } else {
                            iv_sex.setImageResource(R.drawable.nan);
                        }

                        // 消费等级
                        if (enrollList.get(i).getConsLevel().equals("1")) {
                            iv_grade.setImageResource(R.drawable.huangzuan1);
                        } else if (enrollList.get(i).getConsLevel().equals("2")) {
                            iv_grade.setImageResource(R.drawable.huangzuan2);
                        } else if (enrollList.get(i).getConsLevel().equals("3")) {
                            iv_grade.setImageResource(R.drawable.huangzuan3);
                        } else if (enrollList.get(i).getConsLevel().equals("4")) {
                            iv_grade.setImageResource(R.drawable.huangzuan4);
                        } else if (enrollList.get(i).getConsLevel().equals("5")) {
                            iv_grade.setImageResource(R.drawable.huangzuan5);
                        } else if (enrollList.get(i).getConsLevel().equals("6")) {
                            iv_grade.setImageResource(R.drawable.huangzuan6);
                        } else if (enrollList.get(i).getConsLevel().equals("7")) {
                            iv_grade.setImageResource(R.drawable.huangzuan7);
                        } else if (enrollList.get(i).getConsLevel().equals("8")) {
                            iv_grade.setImageResource(R.drawable.huangzuan8);
                        } else if (enrollList.get(i).getConsLevel().equals("9")) {
                            iv_grade.setImageResource(R.drawable.huangzuan9);
                        }

                        // 影响力等级
                        if (enrollList.get(i).getInfluenceLevel().equals("1")) {
                            tv_crown.setImageResource(R.drawable.huangguan1);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("2")) {
                            tv_crown.setImageResource(R.drawable.huangguan2);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("3")) {
                            tv_crown.setImageResource(R.drawable.huangguan3);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("4")) {
                            tv_crown.setImageResource(R.drawable.huangguan4);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("5")) {
                            tv_crown.setImageResource(R.drawable.huangguan5);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("6")) {
                            tv_crown.setImageResource(R.drawable.huangguan6);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("7")) {
                            tv_crown.setImageResource(R.drawable.huangguan7);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("8")) {
                            tv_crown.setImageResource(R.drawable.huangguan8);
                        } else if (enrollList.get(i).getInfluenceLevel().equals("9")) {
                            tv_crown.setImageResource(R.drawable.huangguan9);
                        }

                        // workType "0" hides the medal and "1" shows it. Any other value leaves
                        // the visibility set in the row layout.
                        if (enrollList.get(i).getWorkType().equals("0")) {
                            tv_medal.setVisibility(View.GONE);
                        } else if (enrollList.get(i).getWorkType().equals("1")) {
                            tv_medal.setVisibility(View.VISIBLE);
                        }

                        ll_add_follow.addView(view);
                    }

                    // 评论列表
                    commentList = new ArrayList<Content.Comment>();

                    for (int i = 0; i < content.getCommentList().size(); i++) {
                        commentList.add(content.getCommentList().get(i));
                    }
                    for (int i = 0; i < commentList.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View view = inflater.inflate(R.layout.item_active_comment, null);
                        RoundImageView friend_icon = (RoundImageView) view.findViewById(R.id.friend_icon);
                        ImageView iv_really_name = (ImageView) view.findViewById(R.id.iv_really_name);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                        ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                        ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                        ImageView tv_crown = (ImageView) view.findViewById(R.id.tv_crown);
                        ImageView tv_medal = (ImageView) view.findViewById(R.id.tv_medal);

                        Glide.with(this).load(commentList.get(i).getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu)
                                .into(friend_icon);
                        // Here workStatus "0" hides the badge and any other value shows it, the
                        // reverse test of the enrollee rows.
                        if (commentList.get(i).getWorkStatus().equals("0")) {
                            iv_really_name.setImageResource(R.drawable.yinv);
                            iv_really_name.setVisibility(View.GONE);
                        } else {
                            iv_really_name.setImageResource(R.drawable.friend_jinv_head);
                            iv_really_name.setVisibility(View.VISIBLE);
                        }
                        tv_name.setText(commentList.get(i).name);

                        tv_comment.setText(commentList.get(i).getText());
                        // The server's createTime is turned into display text by
                        // Utils.getStringToDate before it is shown.
                        tv_time.setText(Utils.getStringToDate(commentList.get(i).getCreateTime()));
                        if (commentList.get(i).getSex().equals("0")) {
                            iv_sex.setImageResource(R.drawable.nan);
                        } else {
                            iv_sex.setImageResource(R.drawable.nv);
                        }

                        // 消费等级
                        if (commentList.get(i).getConsLevel().equals("1")) {
                            iv_grade.setImageResource(R.drawable.huangzuan1);
                        } else if (commentList.get(i).getConsLevel().equals("2")) {
                            iv_grade.setImageResource(R.drawable.huangzuan2);
                        } else if (commentList.get(i).getConsLevel().equals("3")) {
                            iv_grade.setImageResource(R.drawable.huangzuan3);
                        } else if (commentList.get(i).getConsLevel().equals("4")) {
                            iv_grade.setImageResource(R.drawable.huangzuan4);
                        } else if (commentList.get(i).getConsLevel().equals("5")) {
                            iv_grade.setImageResource(R.drawable.huangzuan5);
                        } else if (commentList.get(i).getConsLevel().equals("6")) {
                            iv_grade.setImageResource(R.drawable.huangzuan6);
                        } else if (commentList.get(i).getConsLevel().equals("7")) {
                            iv_grade.setImageResource(R.drawable.huangzuan7);
                        } else if (commentList.get(i).getConsLevel().equals("8")) {
                            iv_grade.setImageResource(R.drawable.huangzuan8);
                        } else if (commentList.get(i).getConsLevel().equals("9")) {
                            iv_grade.setImageResource(R.drawable.huangzuan9);
                        }

                        // 影响力等级
                        if (commentList.get(i).getInfluenceLevel().equals("1")) {
                            tv_crown.setImageResource(R.drawable.huangguan1);
                        } else if (commentList.get(i).getInfluenceLevel().equals("2")) {
                            tv_crown.setImageResource(R.drawable.huangguan2);
                        } else if (commentList.get(i).getInfluenceLevel().equals("3")) {
                            tv_crown.setImageResource(R.drawable.huangguan3);
                        } else if (commentList.get(i).getInfluenceLevel().equals("4")) {
                            tv_crown.setImageResource(R.drawable.huangguan4);
                        } else if (commentList.get(i).getInfluenceLevel().equals("5")) {
                            tv_crown.setImageResource(R.drawable.huangguan5);
                        } else if (commentList.get(i).getInfluenceLevel().equals("6")) {
                            tv_crown.setImageResource(R.drawable.huangguan6);
                        } else if (commentList.get(i).getInfluenceLevel().equals("7")) {
                            tv_crown.setImageResource(R.drawable.huangguan7);
                        } else if (commentList.get(i).getInfluenceLevel().equals("8")) {
                            tv_crown.setImageResource(R.drawable.huangguan8);
                        } else if (commentList.get(i).getInfluenceLevel().equals("9")) {
                            tv_crown.setImageResource(R.drawable.huangguan9);
                        }

                        if (commentList.get(i).getWorkType().equals("0")) {
                            tv_medal.setVisibility(View.GONE);
                        } else if (commentList.get(i).getWorkType().equals("1")) {
                            tv_medal.setVisibility(View.VISIBLE);
                        }

                        ll_add_comment.addView(view);
                    }

                } catch (JSONException e) {
                    Log.e("detailTag", Log.getStackTraceString(e));
                }
            }

        }

        if (callBackKey == ConstantsKey.ACTIVITYDETAIL) {
            try {
                JSONObject object = new JSONObject(response);
                String activity = object.getString("activity");
                activeDetailBean = gson.fromJson(activity, ActiveDetailBean.class);
                // The same reply also fills content, which enrolling, commenting and sharing read.
                content = gson.fromJson(activity, Content.class);

                ll_add_follow.removeAllViews();
                ll_add_comment.removeAllViews();

                // Unlike the content branch, an enroflag of "1" here also turns off the button's
                // focusability.
                if (activeDetailBean.getEnroflag().equals("1")) {
                    bt_add_active.setText("已报名");
                    bt_add_active.setFocusable(false);
                }

                Glide.with(this).load(activeDetailBean.getTitleImg()).asBitmap().placeholder(R.drawable.default_zixu).into(iv_active_image);

                tv_title.setText(activeDetailBean.getTitle());
                tv_some_context.setText(activeDetailBean.getDescription());
                tv_all_context.setText(activeDetailBean.getDescription());
                // The publish time comes from postTime here, where the content branch uses
                // releaseDate.
                tv_time.setText(activeDetailBean.getPostTime() + "发布");
                tv_start_time.setText(activeDetailBean.getBeginTime());

                if (activeDetailBean.getActivityMoney().equals("0.00")) {
                    tv_money.setText("免费");
                } else {
                    tv_money.setText(activeDetailBean.getActivityMoney() + "/人");
                }

                tv_area.setText(activeDetailBean.getAddress());
                tv_photo_sum.setText("(" + activeDetailBean.getAttachmentList().size() + ")");
                tv_follow_num.setText("(" + activeDetailBean.getEnrollList().size() + ")");
                tv_comment_sum.setText("(" + activeDetailBean.getCommentList().size() + ")");

                List<AttachmentItem> photpList = new ArrayList<AttachmentItem>();
                for (int i = 0; i < activeDetailBean.getAttachmentList().size(); i++) {
                    photpList.add(activeDetailBean.getAttachmentList().get(i));
                }

                for (int i = 0; i < photpList.size() && i < imageViewList.size(); i++) {
                    Glide.with(this).load(photpList.get(i).getAttachmentPath()).asBitmap()
                            .placeholder(R.drawable.default_zixu).into(imageViewList.get(i));
                }

                // 报名列表
                List<PostItemBean> enrollList = new ArrayList<PostItemBean>();
                for (int i = 0; i < activeDetailBean.getEnrollList().size(); i++) {
                    enrollList.add(activeDetailBean.getEnrollList().get(i));
                }

                for (int i = 0; i < enrollList.size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.item_active_detail_sign, null);
                    RoundImageView friend_icon = (RoundImageView) view.findViewById(R.id.friend_icon);
                    ImageView iv_really = (ImageView) view.findViewById(R.id.iv_really);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_fa_people = (TextView) view.findViewById(R.id.tv_fa_people);
                    ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                    ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                    ImageView tv_crown = (ImageView) view.findViewById(R.id.tv_crown);
                    ImageView tv_medal = (ImageView) view.findViewById(R.id.tv_medal);

                    // Marks the row whose member id equals the activity's own member id by showing
                    // tv_fa_people. Other rows keep the layout's visibility for that label.
                    if (activeDetailBean.getMemberId().equals(enrollList.get(i).getMemberId())) {
                        tv_fa_people.setVisibility(View.VISIBLE);
                    }

                    Glide.with(this).load(enrollList.get(i).getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu)
                            .into(friend_icon);
                    if (enrollList.get(i).getWorkStatus().equals("1")) {
                        iv_really.setImageResource(R.drawable.friend_jinv_head);
                        iv_really.setVisibility(View.VISIBLE);
                    } else {
                        iv_really.setImageResource(R.drawable.yinv);
                        iv_really.setVisibility(View.GONE);
                    }
                    // Enrollees show their alias here, but their name in the content branch.
                    tv_name.setText(enrollList.get(i).getAlias());
                    if (enrollList.get(i).getSex().equals("1")) {
                        iv_sex.setImageResource(R.drawable.nv);
                    } else {
                        iv_sex.setImageResource(R.drawable.nan);
                    }

                    // 消费等级
                    if (enrollList.get(i).getConsLevel().equals("1")) {
                        iv_grade.setImageResource(R.drawable.huangzuan1);
                    } else if (enrollList.get(i).getConsLevel().equals("2")) {
                        iv_grade.setImageResource(R.drawable.huangzuan2);
                    } else if (enrollList.get(i).getConsLevel().equals("3")) {
                        iv_grade.setImageResource(R.drawable.huangzuan3);
                    } else if (enrollList.get(i).getConsLevel().equals("4")) {
                        iv_grade.setImageResource(R.drawable.huangzuan4);
                    } else if (enrollList.get(i).getConsLevel().equals("5")) {
                        iv_grade.setImageResource(R.drawable.huangzuan5);
                    } else if (enrollList.get(i).getConsLevel().equals("6")) {
                        iv_grade.setImageResource(R.drawable.huangzuan6);
                    } else if (enrollList.get(i).getConsLevel().equals("7")) {
                        iv_grade.setImageResource(R.drawable.huangzuan7);
                    } else if (enrollList.get(i).getConsLevel().equals("8")) {
                        iv_grade.setImageResource(R.drawable.huangzuan8);
                    } else if (enrollList.get(i).getConsLevel().equals("9")) {
                        iv_grade.setImageResource(R.drawable.huangzuan9);
                    }

                    // 影响力等级
                    if (enrollList.get(i).getInfluenceLevel().equals("1")) {
                        tv_crown.setImageResource(R.drawable.huangguan1);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("2")) {
                        tv_crown.setImageResource(R.drawable.huangguan2);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("3")) {
                        tv_crown.setImageResource(R.drawable.huangguan3);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("4")) {
                        tv_crown.setImageResource(R.drawable.huangguan4);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("5")) {
                        tv_crown.setImageResource(R.drawable.huangguan5);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("6")) {
                        tv_crown.setImageResource(R.drawable.huangguan6);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("7")) {
                        tv_crown.setImageResource(R.drawable.huangguan7);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("8")) {
                        tv_crown.setImageResource(R.drawable.huangguan8);
                    } else if (enrollList.get(i).getInfluenceLevel().equals("9")) {
                        tv_crown.setImageResource(R.drawable.huangguan9);
                    }

                    if (enrollList.get(i).getWorkType().equals("0")) {
                        tv_medal.setVisibility(View.GONE);
                    } else if (enrollList.get(i).getWorkType().equals("1")) {
                        tv_medal.setVisibility(View.VISIBLE);
                    }

                    ll_add_follow.addView(view);
                }

                // 评论列表
                List<CommentListItem> commentList = new ArrayList<CommentListItem>();
                for (int i = 0; i < activeDetailBean.getCommentList().size(); i++) {
                    commentList.add(activeDetailBean.getCommentList().get(i));
                }
                for (int i = 0; i < commentList.size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.item_active_comment, null);
                    RoundImageView friend_icon = (RoundImageView) view.findViewById(R.id.friend_icon);
                    ImageView iv_really_name = (ImageView) view.findViewById(R.id.iv_really_name);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                    ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
                    TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                    ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                    ImageView tv_crown = (ImageView) view.findViewById(R.id.tv_crown);
                    ImageView tv_medal = (ImageView) view.findViewById(R.id.tv_medal);

                    Glide.with(this).load(commentList.get(i).getProfileUrl()).asBitmap().placeholder(R.drawable.default_zixu)
                            .into(friend_icon);
                    if (commentList.get(i).getWorkStatus().equals("0")) {
                        iv_really_name.setImageResource(R.drawable.yinv);
                        iv_really_name.setVisibility(View.GONE);
                    } else {
                        iv_really_name.setImageResource(R.drawable.friend_jinv_head);
                        iv_really_name.setVisibility(View.VISIBLE);
                    }
                    // The commenter's name comes from commentUser here, but from the name field in
                    // the content branch.
                    tv_name.setText(commentList.get(i).getCommentUser());

                    tv_comment.setText(commentList.get(i).getText());
                    tv_time.setText(Utils.getStringToDate(commentList.get(i).getCreateTime()));
                    if (commentList.get(i).getSex().equals("0")) {
                        iv_sex.setImageResource(R.drawable.nan);
                    } else {
                        iv_sex.setImageResource(R.drawable.nv);
                    }

                    // 消费等级
                    if (commentList.get(i).getConsLevel().equals("1")) {
                        iv_grade.setImageResource(R.drawable.huangzuan1);
                    } else if (commentList.get(i).getConsLevel().equals("2")) {
                        iv_grade.setImageResource(R.drawable.huangzuan2);
                    } else if (commentList.get(i).getConsLevel().equals("3")) {
                        iv_grade.setImageResource(R.drawable.huangzuan3);
                    } else if (commentList.get(i).getConsLevel().equals("4")) {
                        iv_grade.setImageResource(R.drawable.huangzuan4);
                    } else if (commentList.get(i).getConsLevel().equals("5")) {
                        iv_grade.setImageResource(R.drawable.huangzuan5);
                    } else if (commentList.get(i).getConsLevel().equals("6")) {
                        iv_grade.setImageResource(R.drawable.huangzuan6);
                    } else if (commentList.get(i).getConsLevel().equals("7")) {
                        iv_grade.setImageResource(R.drawable.huangzuan7);
                    } else if (commentList.get(i).getConsLevel().equals("8")) {
                        iv_grade.setImageResource(R.drawable.huangzuan8);
                    } else if (commentList.get(i).getConsLevel().equals("9")) {
                        iv_grade.setImageResource(R.drawable.huangzuan9);
                    }

                    // 影响力等级
                    if (commentList.get(i).getInfluenceLevel().equals("1")) {
                        tv_crown.setImageResource(R.drawable.huangguan1);
                    } else if (commentList.get(i).getInfluenceLevel().equals("2")) {
                        tv_crown.setImageResource(R.drawable.huangguan2);
                    } else if (commentList.get(i).getInfluenceLevel().equals("3")) {
                        tv_crown.setImageResource(R.drawable.huangguan3);
                    } else if (commentList.get(i).getInfluenceLevel().equals("4")) {
                        tv_crown.setImageResource(R.drawable.huangguan4);
                    } else if (commentList.get(i).getInfluenceLevel().equals("5")) {
                        tv_crown.setImageResource(R.drawable.huangguan5);
                    } else if (commentList.get(i).getInfluenceLevel().equals("6")) {
                        tv_crown.setImageResource(R.drawable.huangguan6);
                    } else if (commentList.get(i).getInfluenceLevel().equals("7")) {
                        tv_crown.setImageResource(R.drawable.huangguan7);
                    } else if (commentList.get(i).getInfluenceLevel().equals("8")) {
                        tv_crown.setImageResource(R.drawable.huangguan8);
                    } else if (commentList.get(i).getInfluenceLevel().equals("9")) {
                        tv_crown.setImageResource(R.drawable.huangguan9);
                    }

                    if (commentList.get(i).getWorkType().equals("0")) {
                        tv_medal.setVisibility(View.GONE);
                    } else if (commentList.get(i).getWorkType().equals("1")) {
                        tv_medal.setVisibility(View.VISIBLE);
                    }

                    ll_add_comment.addView(view);
                }
            } catch (JSONException e) {
                Log.e("detailTag", Log.getStackTraceString(e));
            }

        }
    }

    /**
     * Posts the captured text as a comment of type "Activity" on the loaded content id. It needs
     * login and a loaded content, and the reply returns under key POSTSCOMMENT.
     */
    private void postComment() {
        Posts posts = new Posts();
        posts.setMemberId(myApp.getUser_2().memberId);
        posts.setChannel(Constants.Channel);
        posts.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        posts.setPostId(content.getContentId());
        posts.setFunctionCode("comment");
        posts.setType("Activity");
        posts.setText(text);

        Request<Posts> request = new Request<Posts>();
        request.posts = posts;
        HttpHelper.generateRequest(this, request, "POSTSCOMMENT", this, ConstantsKey.POSTSCOMMENT);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons, the detail buttons and the items of the share
        // dialog that ib_right opens.
        switch (v.getId()) {
        case R.id.tv_open_all:
            // Expanding needs login. A guest is sent to the login screen, and isOpen stays
            // unchanged.
            if (!myApp.isLogin) {
                openActivity(LoginActivity.class);
            } else {
                // Each tap flips the state. The first shows "收起" with the full text, and the
                // second restores "[展开]" with the short text.
                isOpen = !isOpen;
                if (isOpen) {
                    tv_open_all.setText("收起");
                    tv_some_context.setVisibility(View.GONE);
                    ll_all_context.setVisibility(View.VISIBLE);
                } else {
                    tv_open_all.setText("[展开]");
                    tv_some_context.setVisibility(View.VISIBLE);
                    ll_all_context.setVisibility(View.GONE);
                }
            }
            break;
        // Enrollment needs login and a loaded content (set by the 407 or 410 reply). Enroflag "1"
        // blocks a second enrollment. "000" and "0.00" take the free path (key 408). Any other
        // value is parsed as a number and takes the paid path (key 415) when above zero, e.g.
        // "12.50". A zero written another way, e.g. "0", parses to 0 and sends no request. A
        // non-numeric price makes parseDouble throw.
        case R.id.bt_add_active: // 我要报名
            if (!myApp.isLogin) {
                openActivity(LoginActivity.class);
            } else {
                if (content == null) break;
                if (content.getEnroflag().equals("1")) {
                    Toast.makeText(getApplicationContext(), "您已报名过该活动，不能重复报名！", Toast.LENGTH_SHORT).show();
                } else if (content.getActivityMoney().equals("000") || content.getActivityMoney().equals("0.00")) {
                    enrollFree();
                } else if (Double.parseDouble(content.getActivityMoney()) > 0) {
                    enrollPaid();
                }
            }
            break;
        case R.id.tv_comment_commit: // 评论
            if (!myApp.isLogin) {
                openActivity(LoginActivity.class);
            } else {
                // The text is stored in the field because postComment reads it from there.
                // Spaces never reach here, because onTextChanged strips them.
                text = et_comment.getText().toString();
                if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                    postComment();
                } else {
                    Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        // Gives the same result as the back key: code 100 with the commented flag, and then the
        // screen closes.
        case R.id.ib_left:
            Intent intent = new Intent();
            intent.putExtra("isNotSpeack", commented);
            setResult(100, intent);
            finish();
            break;
        case R.id.tv_wechat:
            // Each share target first closes the dialog, then shares the description and origin
            // url of content. It falls back to activeDetailBean when content is null.
            DialogManager.getInstance().disMissDialog();
            if (content != null) {
                mShareUtils.shareWechat(content.getDescription(), content.getOriginUrl());
            } else {
                mShareUtils.shareWechat(activeDetailBean.getDescription(), activeDetailBean.getOriginUrl());
            }
            break;
        case R.id.tv_wechat_circle:
            DialogManager.getInstance().disMissDialog();
            if (content != null) {
                mShareUtils.shareWechatCircle(content.getDescription(), content.getOriginUrl());
            } else {
                mShareUtils.shareWechatCircle(activeDetailBean.getDescription(), activeDetailBean.getOriginUrl());
            }
            break;
        case R.id.tv_qq_friend:
            DialogManager.getInstance().disMissDialog();
            if (content != null) {
                mShareUtils.shareQQFriend(content.getDescription(), content.getOriginUrl());
            } else {
                mShareUtils.shareQQFriend(activeDetailBean.getDescription(), activeDetailBean.getOriginUrl());
            }
            break;
        case R.id.tv_qq_zqone:
            DialogManager.getInstance().disMissDialog();
            if (content != null) {
                mShareUtils.shareQQZqone(content.getDescription(), content.getOriginUrl());
            } else {
                mShareUtils.shareQQZqone(activeDetailBean.getDescription(), activeDetailBean.getOriginUrl());
            }
            break;
        case R.id.tv_sina_weibo:
            DialogManager.getInstance().disMissDialog();
            if (content != null) {
                mShareUtils.shareWeibo(content.getDescription(), content.getOriginUrl());
            } else {
                mShareUtils.shareWeibo(activeDetailBean.getDescription(), activeDetailBean.getOriginUrl());
            }
            break;
        case R.id.tv_jubao:
            DialogManager.getInstance().disMissDialog();
            // Nine report reasons. The picker hands back the chosen index, 0 to 8.
            List<String> list = new ArrayList<String>();
            list.add("色情低俗");
            list.add("广告骚扰");
            list.add("诱导分享");
            list.add("谣言");
            list.add("政治敏感");
            list.add("非法");
            list.add("侵权");
            list.add("售假");
            list.add("其他");

            // The list pops up over ll_root, and the option listener is set right after, before
            // any option can be picked.
            PickerUtils.getInstance().showSinglePop(ll_root, list);
            PickerUtils.getInstance().setOnOptionClickListener(new PickerUtils.OnOptionClickListener() {

                @Override
                public void onOptionOk(String year, String month, String day, String hour, String min) {

                }

                @Override
                public void onOptionOk(int options1) {

                    Complaint complaint = new Complaint();
                    // Index 0 becomes "01" and index 8 ("其他") becomes "09". The fixed "0" prefix
                    // gives two digits only because the list has at most nine items.
                    complaint.setComplaintType("0" + (options1 + 1));
                    complaint.setComplaintFlag(activeDetailBean != null ? "02" : "01");
                    // The reporter is the logged-in member, which the click handler does not check
                    // here.
                    complaint.setMemberId(myApp.getUser_2().memberId);
                    // The 407 reply's activity is reported as "02" by its activityId; the 410
                    // reply's content as "01" by its contentId.
                    // Key 215 has no branch in onResponse above, so the reply reaches only
                    // super.onResponse.
                    complaint.setParamId(activeDetailBean != null ? activeDetailBean.getActivityId() : content.getContentId());
                    Request<Complaint> request = new Request<Complaint>();
                    request.complaint = complaint;
                    HttpHelper.generateRequest(ActiveDetailActivity.this, request, "SYSCOMPLAINT",
                            ActiveDetailActivity.this, ConstantsKey.SYSCOMPLAINT);
                }

                @Override
                public void onOptionOk(int options1, int options2, int options3) {

                }
            });
            break;
        // Sharing and reporting need login and a loaded detail, and the dialog opens only then.
        case R.id.ib_right:
            // A guest is sent to login. A member sees the dialog only once a detail reply has set
            // content.
            if (!myApp.isLogin) {
                openActivity(LoginActivity.class);
            } else if (content != null) {
                DialogManager.getInstance().showShare(this, this);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested. 10000 relabels the button, shows the success toast and
        // turns off focusability, whichever request code it came with.
        if (resultCode == 10000) {
            Toast.makeText(getApplicationContext(), "报名成功！", Toast.LENGTH_SHORT).show();
            bt_add_active.setText("已报名");
            bt_add_active.setFocusable(false);
        }
    }

    // 免费报名
    private void enrollFree() {
        // Free enrollment of the loaded content id with money "0". The reply arrives under
        // POSTSENROLL, which only relabels the button.
        Enroll enroll = new Enroll();
        enroll.setMemberId(myApp.getUser_2().memberId);
        enroll.setChannel(Constants.Channel);
        enroll.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        enroll.setActivityId(content.getContentId());
        enroll.setEnrollType("official_activity");
        enroll.setApplyMoney("0");

        Request<Enroll> request = new Request<Enroll>();
        request.enroll = enroll;
        HttpHelper.generateRequest(this, request, "POSTSENROLL", this, ConstantsKey.POSTSENROLL);

    }

    // 收费报名
    private void enrollPaid() {
        // Sends the price exactly as the reply gave it, e.g. "12.50". Key 415 makes the reply land
        // in the branch that reads the enroll status and opens payment.
        Enroll enroll = new Enroll();
        enroll.setMemberId(myApp.getUser_2().memberId);
        enroll.setChannel(Constants.Channel);
        enroll.setDeviceNo(PhoneInfoUtils.getIMEI(this));
        enroll.setActivityId(content.getContentId());
        enroll.setApplyMoney(content.getActivityMoney());
        enroll.setEnrollType("official_activity");

        Request<Enroll> request = new Request<Enroll>();
        request.enroll = enroll;
        HttpHelper.generateRequest(this, request, "POSTSENROLL", this, 415);

    }

    // 避免输入空格
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes every space: "a b c" splits into a, b and c and is set back as "abc". setText
        // calls this listener again, but the new text has no spaces, so that call does nothing.
        if (s.toString().contains(" ")) {
            String[] parts = s.toString().split(" ");
            String noSpaces = "";
            for (int i = 0; i < parts.length; i++) {
                noSpaces += parts[i];
            }
            et_comment.setText(noSpaces);
            // Places the cursor at the start offset of the edit that brought the space in.
            et_comment.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // 拦截返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent evet) {
        boolean handled = false;
        // Takes only the first down event of the back key. Key repeats, the up event and every
        // other key go to the default dispatch.
        if (evet.getKeyCode() == KeyEvent.KEYCODE_BACK && evet.getRepeatCount() == 0
                && evet.getAction() == KeyEvent.ACTION_DOWN) {
            // Returns code 100 with the commented flag, as the left title button does. Returning
            // true stops any further handling of the press.
            Intent intent = new Intent();
            intent.putExtra("isNotSpeack", commented);
            setResult(100, intent);
            finish();
            return true;
        } else {
            handled = super.dispatchKeyEvent(evet);
        }
        return handled;
    }
}
