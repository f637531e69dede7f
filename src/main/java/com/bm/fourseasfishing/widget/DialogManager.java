/*
 * Builds and shows the app's pop-up dialogs from one shared instance obtained through getInstance.
 * Each show method records the calling activity, creates a fresh Dialog (most of them a
 * FullScreenWidthDialog with myDialogStyle), removes the title, inflates a layout, wires its views
 * to the caller's listener or to this object, sets gravity and outside-touch behaviour, and shows
 * it. mDialog and mActivity are overwritten on every call, so disMissDialog and this class's own
 * onClick act on the dialog created last. Some dialogs leave state for the caller to read
 * afterwards: the withdrawal password, the two money labels of the delivery dialog, and the grid
 * and text field of the store edit dialog. The success dialog runs a one-second countdown on a
 * worker thread that posts ticks back to a handler.
 */
package com.bm.fourseasfishing.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.inter.OnJoinStoreListener;
import com.bm.fourseasfishing.model.BaseCode;
import com.bm.fourseasfishing.model.Distribution;
import com.bm.fourseasfishing.model.ParamdefList;
import com.bm.fourseasfishing.view.GridPasswordView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框管理类 单例模式
 */
public class DialogManager implements View.OnClickListener {

    /**
     * The single shared instance, created by the first getInstance call and kept for as long as
     * the class stays loaded.
     */
    private static DialogManager instance = null;
    /**
     * The dialog built by the latest show call. Every show method replaces it, so an earlier
     * dialog can no longer be reached or dismissed through this manager.
     */
    private Dialog mDialog;
    /**
     * Activity passed to the latest show call. It is used to inflate layouts, load images with
     * Glide and start the dial intent.
     */
    private Activity mActivity;
    private Context context;
    /**
     * Seconds left in the success countdown. It is reset to 4 on each success call and lowered by
     * one on each handler tick until it reaches 0.
     */
    private int recLen = 4;
    /**
     * Handler built in success and used by progressThread to deliver its ticks. Each success call
     * replaces it, and the worker reads the field again on every send.
     */
    private Handler handler;
    /**
     * Keeps the countdown thread looping. It is volatile because the worker thread reads it while
     * the main-thread handler clears it once the target screen has been opened.
     */
    private volatile boolean countingDown=true;
    /**
     * Text field of the store edit dialog. editStoreDetail sets it and callers read it through
     * getEditText.
     */
    private EditText editText;
    /**
     * Money label for direct store delivery in the delivery dialog. showExpressType sets it so the
     * caller's plus and minus handlers can update the amount while the dialog is open.
     */
    private TextView storeMoney;
    /**
     * Money label for courier delivery in the same delivery dialog. It is set and used the same
     * way as storeMoney.
     */
    private TextView expressMoney;
    /**
     * Picture grid of the store edit dialog. editStoreDetail sets it and the caller fills it
     * through getGridView.
     */
    private GridView gridView;
    /**
     * Holds the latest text of the withdrawal password field. It is written on every edit and
     * cleared each time the withdrawal dialog is shown.
     */
    private String password;

    /**
     * Returns the text captured by the withdrawal dialog's watcher. It is an empty string right
     * after showWithdrawals and null until that dialog or setPassword has run.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Null until showExpressType has run. After that it points at the label in the most recent
     * delivery dialog.
     */
    public TextView getExpressMoney() {
        return expressMoney;
    }

    public void setExpressMoney(TextView expressMoney) {
        this.expressMoney = expressMoney;
    }

    /**
     * Null until showExpressType has run. After that it points at the store money label of the
     * most recent delivery dialog.
     */
    public TextView getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(TextView storeMoney) {
        this.storeMoney = storeMoney;
    }

    /**
     * Null until editStoreDetail has run. After that it points at the grid of the latest store
     * edit dialog.
     */
    public GridView getGridView() {
        return gridView;
    }


    /**
     * Null until editStoreDetail has run. After that it points at the text field of the latest
     * store edit dialog.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Creates the instance lazily. A second null check inside the class lock means concurrent
     * first calls build only one object, and later calls return without taking the lock.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }


    /**
     * 确认对话框
     *
     * @param activity
     * @param listener
     */
    public void isNotCancle(Activity activity, View.OnClickListener listener) {
        // Both confirm and cancel report to the caller's listener, which tells them apart by view
        // id. Neither click closes the dialog here, so the listener has to call disMissDialog
        // itself.
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.is_not_cancle, null, false);

        //视图初始化
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);

        // setContentView comes after the earlier requestFeature call, because a window feature can
        // only be requested before content is added to the window.
        mDialog.setContentView(inflate);

        window.setGravity(Gravity.CENTER);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        // Tapping outside or pressing back closes the dialog without calling the listener.
        mDialog.show();
    }

    /**
     * 上架/下架确认对话框
     *
     * @param activity
     * @param listener
     */
    public void isNotCancleDown(Activity activity, View.OnClickListener listener,String type) {
        // Shelve or unshelve confirmation. It uses the same wiring as isNotCancle, but the title
        // text depends on type.
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.is_not_cancle_down, null, false);

        //视图初始化
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_title=inflate.findViewById(R.id.tv_title1111);
        // ONLINE and OFFLINE pick the title. Any other value, including null, leaves the title
        // from the layout. Putting the constant first keeps a null type from throwing.
        if ("ONLINE".equals(type)){
            tv_title.setText("确定上架？");
        }else if ("OFFLINE".equals(type)){
            tv_title.setText("确定下架？");
        }
        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.CENTER);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        // As in the other confirmation dialogs, the caller's listener must dismiss the dialog
        // after handling confirm or cancel.
        mDialog.show();
    }


    /**
     * @param activity
     * @param listener 更新版本
     */
    public void showUpdateVersion(Activity activity, View.OnClickListener listener) {
        // Update prompt. Both the update and cancel buttons report to the caller's listener, and
        // neither click closes the dialog here.
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_update_version, null, false);

        //视图初始化
        TextView tv_update = (TextView) inflate.findViewById(R.id.tv_update);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_update.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.CENTER);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 输入支付密码
     *
     * @param activity
     * @param listener
     */
    public void showPayPassword(Activity activity, View.OnClickListener listener, GridPasswordView.OnPasswordChangedListener passwordChangedListener) {
        // Payment password dialog. Each change in the grid password view goes to
        // passwordChangedListener, the confirm text goes to listener, and the close icon dismisses
        // the dialog.
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_pay_password, null, false);

        //视图初始化
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confrim);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        GridPasswordView activity_set_password_add = (GridPasswordView) inflate.findViewById(R.id.activity_set_password_add);
        activity_set_password_add.setOnPasswordChangedListener(passwordChangedListener);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // disMissDialog reads mDialog at click time, so it closes the dialog created last.
                // That is this one unless another show call has run in the meantime.
                disMissDialog();
            }
        });
        // Only confirm is wired to listener. The digits typed reach the caller only through
        // passwordChangedListener.
        tv_confirm.setOnClickListener(listener);
        mDialog.setContentView(inflate);

        window.setGravity(Gravity.CENTER);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }


    /**
     * 其他设备登录提示
     */
    public void showOtherDevice(Activity activity) {
        // Shows the other-device layout with a single close button. Nothing is reported back to
        // the caller.
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_other_device, null, false);

        //视图初始化
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDialog is read when the click happens, so this closes the latest dialog held by
                // the manager.
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(inflate);

        window.setGravity(Gravity.CENTER);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }


    /**
     * 全屏弹框，点击空白处关闭
     */
    public void showBigDialog(Activity activity, View.OnClickListener listener) {
        mActivity = activity;
        // Menu dialog whose five entries report to the caller's listener. The root layout closes
        // the dialog when tapped.
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_big, null, false);

        //视图初始化
        RelativeLayout rl_root = (RelativeLayout) inflate.findViewById(R.id.rl_root);
        TextView tv_guanzhu = (TextView) inflate.findViewById(R.id.tv_guanzhu);
        TextView tv_xintie = (TextView) inflate.findViewById(R.id.tv_xintie);
        TextView tv_fatie = (TextView) inflate.findViewById(R.id.tv_fatie);
        TextView tv_all = (TextView) inflate.findViewById(R.id.tv_all);
        TextView tv_jinghua = (TextView) inflate.findViewById(R.id.tv_jinghua);
        tv_guanzhu.setOnClickListener(listener);
        tv_xintie.setOnClickListener(listener);
        tv_fatie.setOnClickListener(listener);
        tv_all.setOnClickListener(listener);
        tv_jinghua.setOnClickListener(listener);
        // Outside-touch cancelling is turned off below. This root click, routed to onClick, is
        // therefore what closes the dialog when the blank area is tapped. Taps on the five entries
        // go to the caller.
        rl_root.setOnClickListener(this);

        mDialog.setContentView(inflate);

        // FILL asks the window to fill its container in both directions, so the root layout can
        // take every tap outside the entries.
        window.setGravity(Gravity.FILL);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(false);


        mDialog.show();
    }

    /**
     * 定位提示框
     */
    public void showLocationDialog(Activity activity, View.OnClickListener listener, String url, String name, String address) {
        // Location prompt. The image comes from url, name and address fill two labels, confirm
        // goes to the caller, and cancel closes the dialog through onClick.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_location, null, false);

        //视图初始化
        ImageView iv_img = (ImageView) inflate.findViewById(R.id.iv_img);
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        // Glide loads the image asynchronously and ties the request to mActivity's lifecycle, so
        // the picture may appear after the dialog is already showing.
        Glide.with(mActivity)
                .load(url)
                .into(iv_img);
        tv_name.setText(name);
        tv_content.setText(address);

        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(listener);
        // Cancel routes to this class's onClick, which dismisses the latest dialog.
        tv_cancel.setOnClickListener(this);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }


    /**
     * 商家详情 立即加入的dialog
     */
    public void showStoreDetailApplyJoin(Activity activity, OnJoinStoreListener listener) {
        // Join dialog that turns the radio choice into a code for OnJoinStoreListener when confirm
        // is pressed.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_store_detail_apply_join, null, false);

        //视图初始化
        RadioGroup rg_join_store = (RadioGroup) inflate.findViewById(R.id.rg_join_store);

        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the checked radio at click time. The accept button reports 01 and the no
                // button reports 02. If neither is checked the id is -1 and the listener is not
                // called. The dialog stays open in every case.
                int radioButtonId = rg_join_store.getCheckedRadioButtonId();

                if (radioButtonId == R.id.rb_join_store_accpet) {
                    listener.onClick("01");

                } else if (radioButtonId == R.id.rb_join_store_no) {
                    listener.onClick("02");

                }

            }
        });

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 商家详情 分享dialog
     *
     * @param activity
     * @param listener
     * @param type
     */
    public void showStoreShare(Activity activity, View.OnClickListener listener, String saleType, String type) {
        // Share sheet whose layout and complaint button depend on type. Type 2 uses
        // dialog_store_share and any other value uses dialog_store_share_two. type must not be
        // null, because equals is called on it.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View inflate;
        //设置内容布局
        if (type.equals("2")) {
            inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_store_share, null, false);

        } else {
            inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_store_share_two, null, false);

        }

        //视图初始化
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_wechat = (TextView) inflate.findViewById(R.id.tv_wechat);
        TextView tv_wechat_circle = (TextView) inflate.findViewById(R.id.tv_wechat_circle);
        TextView tv_qq_friend = (TextView) inflate.findViewById(R.id.tv_qq_friend);
        TextView tv_qq_zqone = (TextView) inflate.findViewById(R.id.tv_qq_zqone);
        TextView tv_sina = (TextView) inflate.findViewById(R.id.tv_sina);
        //仅类型为1时显示投诉按钮
        TextView tv_complaint = (TextView) inflate.findViewById(R.id.tv_complaint);
        // For example, type 2 picks the first layout but still hides the complaint button.
        // INVISIBLE keeps the button's slot, so the other targets do not shift.
        if (!type.equals("1")) {
            tv_complaint.setVisibility(View.INVISIBLE);
        }
        // Cancel closes the dialog through onClick. Every share target and the complaint button go
        // to the caller's listener, which identifies them by id.
        tv_cancel.setOnClickListener(this);
        tv_wechat.setOnClickListener(listener);
        tv_wechat_circle.setOnClickListener(listener);
        tv_qq_friend.setOnClickListener(listener);
        tv_qq_zqone.setOnClickListener(listener);
        tv_sina.setOnClickListener(listener);
        tv_complaint.setOnClickListener(listener);


        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }


    /**
     * 分享dialog
     *
     * @param activity
     * @param listener
     * @param type
     */
    public void showStoreShare2(Activity activity, View.OnClickListener listener, String saleType, String type) {
        // Same share sheet as showStoreShare, but it always inflates dialog_store_share, and type
        // only controls the complaint button.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View inflate;
        //设置内容布局
        inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_store_share, null, false);

        //视图初始化
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_wechat = (TextView) inflate.findViewById(R.id.tv_wechat);
        TextView tv_wechat_circle = (TextView) inflate.findViewById(R.id.tv_wechat_circle);
        TextView tv_qq_friend = (TextView) inflate.findViewById(R.id.tv_qq_friend);
        TextView tv_qq_zqone = (TextView) inflate.findViewById(R.id.tv_qq_zqone);
        TextView tv_sina = (TextView) inflate.findViewById(R.id.tv_sina);
        //仅类型为1时显示投诉按钮
        TextView tv_complaint = (TextView) inflate.findViewById(R.id.tv_complaint);
        if (!type.equals("1")) {
            tv_complaint.setVisibility(View.INVISIBLE);
        }
        // Cancel closes the dialog through onClick. The targets and complaint report to listener
        // even when the complaint button is invisible.
        tv_cancel.setOnClickListener(this);
        tv_wechat.setOnClickListener(listener);
        tv_wechat_circle.setOnClickListener(listener);
        tv_qq_friend.setOnClickListener(listener);
        tv_qq_zqone.setOnClickListener(listener);
        tv_sina.setOnClickListener(listener);
        tv_complaint.setOnClickListener(listener);


        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 商家详情 分享
     *
     * @param activity
     * @param listener
     */
    public void showStoreDetailShare(Activity activity, View.OnClickListener listener) {
        // Store detail share sheet with a contacts entry added to the usual targets. All targets
        // go to listener and cancel closes the dialog through onClick.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_store_detail_share, null, false);

        //视图初始化
        TextView tv_wechat = (TextView) inflate.findViewById(R.id.tv_wechat);
        TextView tv_wechat_circle = (TextView) inflate.findViewById(R.id.tv_wechat_circle);
        TextView tv_contacts = (TextView) inflate.findViewById(R.id.tv_contacts);
        TextView tv_qq_friend = (TextView) inflate.findViewById(R.id.tv_qq_friend);
        TextView tv_qq_zqone = (TextView) inflate.findViewById(R.id.tv_qq_zqone);
        TextView tv_sina = (TextView) inflate.findViewById(R.id.tv_sina);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_wechat.setOnClickListener(listener);
        tv_wechat_circle.setOnClickListener(listener);
        tv_contacts.setOnClickListener(listener);
        tv_qq_friend.setOnClickListener(listener);
        tv_qq_zqone.setOnClickListener(listener);
        tv_sina.setOnClickListener(listener);
        tv_cancel.setOnClickListener(this);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 商家详情 服务说明
     */
    public void showStoreServiceExplain(Activity activity,ArrayList<ParamdefList> paramdefList) {
        // Service explanation sheet that shows one parameter as a value and name pair. Cancel
        // closes it.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_store_service_explain, null, false);

        //视图初始化
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView one = (TextView) inflate.findViewById(R.id.dialog_store_service_one);
        TextView one_name = (TextView) inflate.findViewById(R.id.dialog_store_service_one_name);
        // Only the first entry is displayed, with its value in one and its name in one_name. An
        // empty list leaves the layout's own text, and a null list would throw on size.
        if (paramdefList.size() != 0) {
            one.setText(paramdefList.get(0).getParamValue());
            one_name.setText(paramdefList.get(0).getParamName());
        }
        tv_cancel.setOnClickListener(this);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 商家详情服务电话
     */
    public void showPhone(Activity activity, View.OnClickListener listener, String phoneNum) {
        // Phone dialog. It shows phoneNum and opens the system dialer when call is tapped. The
        // dialog itself stays open.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_mobile_phone, null, false);

        //视图初始化
        TextView tv_mobile_phone = (TextView) inflate.findViewById(R.id.tv_mobile_phone);
        TextView tv_call = (TextView) inflate.findViewById(R.id.tv_call);
        // Concatenating with an empty string turns a null number into the text null instead of
        // passing null to the label.
        tv_mobile_phone.setText("" + phoneNum);

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to press call, so no call permission is involved. FLAG_ACTIVITY_NEW_TASK starts
                // the dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 商家详情服务电话
     */
    public void showPhone2(Activity activity, View.OnClickListener listener, String phoneNum) {
        // Same dial dialog as showPhone: the number is shown and the call text opens the dialer
        // with it filled in.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_mobile_phone, null, false);

        //视图初始化
        TextView tv_mobile_phone = (TextView) inflate.findViewById(R.id.tv_mobile_phone);
        TextView tv_call = (TextView) inflate.findViewById(R.id.tv_call);
        tv_mobile_phone.setText("" + phoneNum);

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dial intent as in showPhone, started from the activity recorded for this
                // dialog.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 商家详情 配送方式的dialog
     */
    public void showDeliveryWay(Activity activity, View.OnClickListener listener, List<BaseCode> list) {
        // Delivery option sheet with up to three radio buttons built from list. All options and
        // cancel report to the caller's listener.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_delivery_way, null, false);

        //视图初始化
        RadioButton one = (RadioButton) inflate.findViewById(R.id.one_radio);
        RadioButton two = (RadioButton) inflate.findViewById(R.id.two_radio);
        RadioButton three = (RadioButton) inflate.findViewById(R.id.three_radio);
        // Labels are each entry's name followed by its remark. The three if blocks overlap, so a
        // list of three or more writes the first two labels more than once with the same text.
        if (list.size() == 1) {
            one.setText(list.get(0).getName() + list.get(0).getRemark());
        }
        if (list.size() > 1) {
            one.setText(list.get(0).getName() + list.get(0).getRemark());
            two.setText(list.get(1).getName() + list.get(1).getRemark());
        }
        if (list.size() > 2) {
            one.setText(list.get(0).getName() + list.get(0).getRemark());
            two.setText(list.get(1).getName() + list.get(1).getRemark());
            three.setText(list.get(2).getName() + list.get(2).getRemark());
        }
        // With zero or one entry only the first button stays visible; an empty list leaves its
        // layout text. With two entries the third button is hidden. With three or more, the third
        // is hidden when its name and remark are both empty. Example: three entries whose third
        // has empty name and remark show two options. Entries past the third are never shown.
        if (list.size() <= 1) {
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
        } else if (list.size() == 2) {
            three.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(list.get(2).getName()) && TextUtils.isEmpty(list.get(2).getRemark())) {
            three.setVisibility(View.GONE);
        }
        // The options report to the caller's listener, which identifies them by id and closes the
        // dialog itself, since neither the options nor cancel dismiss it here.
        one.setOnClickListener(listener);
        two.setOnClickListener(listener);
        three.setOnClickListener(listener);

        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(listener);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 发送红包
     */
    public void showGiveMoney(Activity activity, View.OnClickListener listener) {
        // Red packet dialog. The twoyuan, fiveyuan and tenyuan buttons and sure go to listener,
        // which tracks the choice. Cancel closes the dialog through onClick.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_give_money, null, false);

        //视图初始化
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        RadioButton twoyuan = (RadioButton) inflate.findViewById(R.id.twoyuan);
        RadioButton fiveyuan = (RadioButton) inflate.findViewById(R.id.fiveyuan);
        RadioButton tenyuan = (RadioButton) inflate.findViewById(R.id.tenyuan);

        twoyuan.setOnClickListener(listener);
        fiveyuan.setOnClickListener(listener);
        tenyuan.setOnClickListener(listener);

        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(listener);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }

    /**
     * 成功信息提示，倒计时结束后跳转
     */
    public void success(Activity activity, Activity toActivity) {
        mActivity = activity;
        // A plain Dialog without myDialogStyle, unlike most dialogs here, so the default dialog
        // theme applies.
        mDialog = new Dialog(mActivity);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_success, null, false);
        //每次显示时重置倒计时
        recLen = 4;
        countingDown = true;
        // The worker sleeps one second before its first send, and handler is assigned further down
        // in this same call.
        new Thread(new progressThread()).start();
        TextView textView = (TextView) inflate.findViewById(R.id.dialog_success_time);
        // A Handler built with no arguments binds to the calling thread's Looper, so success has
        // to run on the main thread. The ticks are then handled there and can update the label.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) { // handle message
                    case 1:
                        // Starting from 4, the ticks show 3, 2, 1, 0 over four seconds. The fifth
                        // tick finds 0, opens the target screen and clears countingDown.
                        if (recLen > 0) {

                            recLen--;
                            textView.setText(recLen + "");
                        } else if (countingDown) {
                            // Only the class of toActivity is used: a new instance of that screen
                            // is started from activity. The dialog is not dismissed here.
                            Intent intent = new Intent(activity, toActivity.getClass());
                            activity.startActivity(intent);
                            countingDown = false;
                        }
                }

                super.handleMessage(msg);
            }
        };


        // Tapping outside closes the dialog but leaves countingDown set, so the countdown
        // continues and the target screen still opens.
        mDialog.setContentView(inflate);
        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Worker loop for the success countdown. While countingDown is true it sleeps one second and
     * then sends message 1 to whichever handler the field holds at that moment.
     */
    class progressThread implements Runnable {
        @Override
        public void run() {
            // countingDown is checked only before each sleep, so the loop can still send one more message
            // after countingDown is cleared.
            while (countingDown) {
                try {

                    Thread.sleep(1000);
                    // A new Message is built each tick. Its what value of 1 matches the only case
                    // the success handler acts on.
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    handler.sendMessage(msg);// 每隔1秒发送一个msg给handler
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 选择意见反馈类型
     */
    public void showFeedbacktype(Activity activity, TextView feedback_text) {
        // Feedback type picker that keeps feedback_text in step with the chosen radio button. Both
        // close and sure only dismiss the dialog.
        mActivity = activity;
        mDialog = new Dialog(mActivity);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dilalog_choose_feedback_type, null, false);

        //视图初始化
        ImageView close_image_view = (ImageView) inflate.findViewById(R.id.dialog_choose_feedback_type_close);
        close_image_view.setOnClickListener(this);
        Button sure_button = (Button) inflate.findViewById(R.id.dialog_choose_feedback_type_sure);
        RadioGroup group = (RadioGroup) inflate.findViewById(R.id.dialog_choose_feedback_type_group);
        final RadioButton one = (RadioButton) inflate.findViewById(R.id.dialog_choose_feedback_type_one);
        final RadioButton two = (RadioButton) inflate.findViewById(R.id.dialog_choose_feedback_type_two);
        final RadioButton three = (RadioButton) inflate.findViewById(R.id.dialog_choose_feedback_type_three);
        final RadioButton four = (RadioButton) inflate.findViewById(R.id.dialog_choose_feedback_type_four);

        // Preselects the radio button whose label equals the current text. Any other text leaves
        // all four unchecked. This runs before the change listener is registered, so the
        // preselection does not write anything back.
        if (feedback_text.getText().toString().equals("功能意见")) {
            one.setChecked(true);
        }
        if (feedback_text.getText().toString().equals("页面意见")) {
            two.setChecked(true);
        }
        if (feedback_text.getText().toString().equals("你的新需求")) {
            three.setChecked(true);
        }
        if (feedback_text.getText().toString().equals("操作意见")) {
            four.setChecked(true);
        }

        // Each new check copies that option's label into feedback_text, so the caller's field
        // changes right away, before sure is pressed. Closing the dialog does not undo it.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == one.getId()) {
                    feedback_text.setText("功能意见");
                }
                if (checkedId == two.getId()) {
                    feedback_text.setText("页面意见");
                }
                if (checkedId == three.getId()) {
                    feedback_text.setText("你的新需求");
                }
                if (checkedId == four.getId()) {
                    feedback_text.setText("操作意见");
                }
            }
        });
        sure_button.setOnClickListener(this);

        mDialog.setContentView(inflate);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

    }

    /**
     * 分享的dialog 帖子分享
     */
    public void showShare(Activity ac, final View.OnClickListener listener) {

        // Post share sheet. Five share targets and the report entry go to listener, and cancel
        // closes the dialog through onClick.
        mActivity = ac;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);

        //Window对象, 指代dialog
        final Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View view = ac.getLayoutInflater().inflate(R.layout.dialog_share_main_post, null, false);

        mDialog.setContentView(view);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();

        // The views are looked up after show. This works because they belong to the view already
        // inflated and set as content.
        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_wechat_circle = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView tv_qq_friend = (TextView) view.findViewById(R.id.tv_qq_friend);
        TextView tv_qq_zqone = (TextView) view.findViewById(R.id.tv_qq_zqone);
        TextView tv_sina_weibo = (TextView) view.findViewById(R.id.tv_sina_weibo);
        TextView tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        tv_wechat.setOnClickListener(listener);
        tv_wechat_circle.setOnClickListener(listener);
        tv_sina_weibo.setOnClickListener(listener);
        tv_qq_friend.setOnClickListener(listener);
        tv_qq_zqone.setOnClickListener(listener);
        tv_jubao.setOnClickListener(listener);

        btn_cancel.setOnClickListener(this);
    }

    /**
     * 分享的dialog 帖子分享（不显示举报）
     */
    public void showShare2(Activity ac, final View.OnClickListener listener) {

        // Same post share sheet as showShare, but the report entry is made invisible.
        mActivity = ac;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);

        //Window对象, 指代dialog
        final Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View view = ac.getLayoutInflater().inflate(R.layout.dialog_share_main_post, null, false);

        mDialog.setContentView(view);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();

        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_wechat_circle = (TextView) view.findViewById(R.id.tv_wechat_circle);
        TextView tv_qq_friend = (TextView) view.findViewById(R.id.tv_qq_friend);
        TextView tv_qq_zqone = (TextView) view.findViewById(R.id.tv_qq_zqone);
        TextView tv_sina_weibo = (TextView) view.findViewById(R.id.tv_sina_weibo);
        TextView tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);
        //隐藏举报按钮
        tv_jubao.setVisibility(View.INVISIBLE);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        tv_wechat.setOnClickListener(listener);
        tv_wechat_circle.setOnClickListener(listener);
        tv_sina_weibo.setOnClickListener(listener);
        tv_qq_friend.setOnClickListener(listener);
        tv_qq_zqone.setOnClickListener(listener);
        // The hidden report entry still gets the listener. An INVISIBLE view keeps its layout
        // space but does not receive taps.
        tv_jubao.setOnClickListener(listener);

        btn_cancel.setOnClickListener(this);
    }

    /**
     * 输入提现密码
     */
    public void showWithdrawals(Activity activity, View.OnClickListener listener, String money) {
        // Withdrawal password dialog. It shows the amount, keeps the typed password in the
        // password field of this object, and sends close, next and forget to the caller.
        mActivity = activity;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);
        //Window对象, 指代dialog
        Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_withdrawals, null, false);
        // Cleared before the new field is shown, so text typed into an earlier withdrawal dialog
        // is not read for this one.
        setPassword("");

        //视图初始化
        ImageView close_image_view = (ImageView) inflate.findViewById(R.id.dialog_withdrawals_close);
        final Button next_button = (Button) inflate.findViewById(R.id.activity_withdrawals_dialog_next);
        TextView forget_button = (TextView) inflate.findViewById(R.id.activity_withdrawals_forget);
        final TextView money_text_view = (TextView) inflate.findViewById(R.id.activity_withdrawals_money);
        final EditText password_edit_text = (EditText) inflate.findViewById(R.id.activity_withdrawals_password);

        password_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the full text after every edit, so getPassword matches the field,
                // including an empty string once it is cleared.
                setPassword(password_edit_text.getText().toString());
            }
        });

        // For example, a money of 100 is shown as 提现100元. A null money would appear as the text
        // null.
        money_text_view.setText("提现" + money + "元");

        // Close, next and forget all go to the caller's listener. The dialog does not close itself
        // here, even for the close icon.
        close_image_view.setOnClickListener(listener);
        next_button.setOnClickListener(listener);
        forget_button.setOnClickListener(listener);

        mDialog.setContentView(inflate);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * 物流类型
     */
    public void showExpressType(Activity ac, final View.OnClickListener listener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, String storeMoney_t, String expressMoney_t, boolean isCheckShopkeeper, boolean isCheckExpress, List<Distribution> distributionList) {
        // Delivery type sheet with two checkboxes and plus and minus controls for the store and
        // courier amounts. It stores the two money labels for the caller to update.
        mActivity = ac;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);

        //Window对象, 指代dialog
        final Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View view = ac.getLayoutInflater().inflate(R.layout.dialog_express_type, null, false);
        CheckBox ck_shopkeeper = view.findViewById(R.id.cb_select1);
        CheckBox ck_express = view.findViewById(R.id.cb_select2);
        ImageView iv_plus = view.findViewById(R.id.iv_plus);
        ImageView iv_subtraction = view.findViewById(R.id.iv_subtraction);
        ImageView iv_plus_express = view.findViewById(R.id.iv_plus_express);
        ImageView iv_subtraction_express = view.findViewById(R.id.iv_subtraction_express);
        TextView complete = view.findViewById(R.id.dialog_express_complete);
        // Kept in fields so the caller's plus and minus handlers can change the amounts through
        // getStoreMoney and getExpressMoney while the dialog is open.
        storeMoney = view.findViewById(R.id.tv_money);
        expressMoney = view.findViewById(R.id.tv_money_express);
        TextView tv_type1 = view.findViewById(R.id.tv_type1);
        TextView tv_type2 = view.findViewById(R.id.tv_type2);
        // Labels follow the modes present in distributionList: code 03 sets the first label and
        // code 0101 sets the second. Other codes are ignored, and a missing code leaves that
        // label's layout text.
        for (Distribution dist : distributionList) {
            if ("03".equals(dist.getDistMode())) {
                tv_type1.setText("店家直送");
            } else if ("0101".equals(dist.getDistMode())) {
                tv_type2.setText("快递配送");
            }
        }
        storeMoney.setText(storeMoney_t);
        expressMoney.setText(expressMoney_t);

        // The four amount buttons and complete share one listener, which identifies them by id and
        // closes the dialog itself.
        iv_plus.setOnClickListener(listener);
        iv_subtraction.setOnClickListener(listener);
        iv_plus_express.setOnClickListener(listener);
        iv_subtraction_express.setOnClickListener(listener);
        complete.setOnClickListener(listener);

        // The initial checked states are set before the change listener is attached, so restoring
        // them does not fire the caller's callback.
        ck_shopkeeper.setChecked(isCheckShopkeeper);
        ck_express.setChecked(isCheckExpress);
        ck_shopkeeper.setOnCheckedChangeListener(onCheckedChangeListener);
        ck_express.setOnCheckedChangeListener(onCheckedChangeListener);


        mDialog.setContentView(view);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();

    }

    /**
     * 店铺详情编辑
     */
    public void editStoreDetail(Activity ac, final View.OnClickListener listener) {
        // Store edit sheet. The picture grid and text field go into fields for the caller to fill
        // and read through getGridView and getEditText. Save reports to listener.
        mActivity = ac;
        mDialog = new FullScreenWidthDialog(mActivity, R.style.myDialogStyle);

        //Window对象, 指代dialog
        final Window window = mDialog.getWindow();
        //去掉dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容布局
        View inflate = ac.getLayoutInflater().inflate(R.layout.dialog_store_detail_edit, null, false);

        //视图初始化
        gridView = (GridView) inflate.findViewById(R.id.dialog_store_edit_gridView_picture);
        TextView tv_save = (TextView) inflate.findViewById(R.id.tv_save);
        editText = (EditText) inflate.findViewById(R.id.dialog_store_edit_gridView_text);

        // Save does not close the dialog here. The caller reads editText and then calls
        // disMissDialog.
        tv_save.setOnClickListener(listener);

        mDialog.setContentView(inflate);

        window.setGravity(Gravity.BOTTOM);

        //点击外部是否销毁dialog
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
    }


    /**
     * Shared handler for the cancel and close views wired to this object. Each such click only
     * dismisses the latest dialog.
     */
    @Override
    public void onClick(View v) {
        disMissDialog();
    }

    /**
     * 销毁对话框
     */
    public void disMissDialog() {
        // Does nothing when no dialog has been created yet or the latest one is already hidden, so
        // it can be called more than once.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
