/*
 * Runs the startup screen: it checks runtime permissions, then starts a background write of the
 * app icon and sends an upgrade check. Network replies come back through onResponse, which
 * branches on the callback key: the UPGRADE reply either shows an update dialog or calls gotoMain,
 * and the LOGIN reply stores the user and picks the next screen. gotoMain chooses among three
 * paths using shared preferences: the first-run guide, the login screen, or an automatic server
 * and chat login with saved credentials. The upGrade field carries the server's upgrade data from
 * the reply to the update button in onClick.
 */
package com.bm.fourseasfishing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.base.Constants;
import com.bm.fourseasfishing.base.ConstantsKey;
import com.bm.fourseasfishing.hx.HuanXinHelper;
import com.bm.fourseasfishing.inter.HuanXinNotLoginListener;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.UpGrade;
import com.bm.fourseasfishing.model.User;
import com.bm.fourseasfishing.net.HttpHelper;
import com.bm.fourseasfishing.net.MD5Tool;
import com.bm.fourseasfishing.utils.BitmapUtil;
import com.bm.fourseasfishing.utils.PermissionsChecker;
import com.bm.fourseasfishing.utils.PhoneInfoUtils;
import com.bm.fourseasfishing.utils.SharePreferenceUtil;
import com.bm.fourseasfishing.utils.ToastUtil;
import com.bm.fourseasfishing.utils.Utils;
import com.bm.fourseasfishing.widget.DialogManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用的启动页
 */
public class WelcomeActivity extends BaseFragmentActivity implements View.OnClickListener, HuanXinNotLoginListener {

    /**
     * Filled from preferences in gotoMain. username is reused in the LOGIN reply as the chat user
     * name.
     */
    private String username;
    private String password;
    /**
     * Set by checkUpdate. It stays null if the package lookup fails, and the UPGRADE reply splits
     * it for comparison.
     */
    private String localVersionName; // 本地自己的版本号
    /**
     * Set only when the UPGRADE reply has a non-empty array. That is also the only path that can
     * show the update dialog, whose tv_update button reads fileRemoteUrl from it.
     */
    private UpGrade upGrade;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from PermissionsActivity. Denial closes this screen. Approval runs the same
        // startup that onCreate runs when no permission is missing.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            String channelCode = Utils.getChannelCode(this);
            myApp.setChannelCode(channelCode);
            // The icon decode and save run off the UI thread, at the same time as the upgrade
            // request.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    writeIconToLacal();
                }
            }).start();

            checkUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_welcome);

        // 此处是校验权限
        rl_top.setVisibility(View.GONE);
        mPermissionsChecker = new PermissionsChecker(this);

        // If any entry of PERMISSIONS is missing, startup is deferred until onActivityResult
        // receives REQUEST_CODE.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        } else {
            String channelCode = Utils.getChannelCode(this);
            myApp.setChannelCode(channelCode);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeIconToLacal();

                }
            }).start();

            checkUpdate();
        }

        // Registered on both permission paths, so a chat disconnect during startup reaches
        // onDisconnected.
        HuanXinHelper.getInstance().setHuanXinDisconnectedListener(this);
    }


    /**
     * 检查更新
     */
    private void checkUpdate() {
        //  得到当前版本号
        localVersionName = getVersionName();

        // This local request model is separate from the upGrade field, which is filled only from
        // the server reply.
        UpGrade upGrade = new UpGrade();
        upGrade.userCode = "";
        upGrade.upgradeType = "02";
        upGrade.upgradeId = "AppMain";
        upGrade.currentVersionNo = localVersionName;
        upGrade.deviceNo = PhoneInfoUtils.getIMEI(this);
        upGrade.channel = Constants.Channel;

        Request<UpGrade> request = new Request<UpGrade>();
        request.upgrade = upGrade;

        // The reply arrives in onResponse under ConstantsKey.UPGRADE.
        HttpHelper.generateRequest(this, request, "UPGRADE", this, ConstantsKey.UPGRADE);
    }

    /**
     * Reads versionName from this package's PackageInfo. Returns null if the package lookup throws
     * NameNotFoundException.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            // --获取包管理器
            PackageManager packageManager = getPackageManager();
            // --获取包的基本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // --获取版本名称
            versionName = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("waj", Log.getStackTraceString(e));

        }
        return versionName;
    }


    private void writeIconToLacal() {

        // Decodes the launcher icon resource and passes the bitmap to BitmapUtil.saveCroppedImage.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        BitmapUtil.saveCroppedImage(bitmap);
    }

    @Override
    public void onResponse(String response, int callBackKey) {

        super.onResponse(response, callBackKey);

        // LOGIN reply: parses the "user" object, makes it the current user and marks the app as
        // logged in.
        if (callBackKey == ConstantsKey.LOGIN) {
            try {
                String userJson = new JSONObject(response).getString("user");
                User user = gson.fromJson(userJson, User.class);

                myApp.setUser(user);
                // The chat login in gotoMain uses the same stored login name, so it is recorded
                // here as the chat user name.
                myApp.getUser_2().huanXinUserName = username;
                myApp.isLogin = true;

                // 是否已关注店铺
                if (myApp.getUser_2().followShopList.size() != 0
                        && !myApp.getUser_2().followShopList.get(0).shopId.equals("*")
                        && myApp.getUser_2().followShopList.size() != 0) {// 后台返回的数量不为空
                    // Reached when the first followed shop exists and its shopId is not "*". For
                    // example, [{shopId:"12"}] opens MainActivity, while an empty list or a "*"
                    // entry opens GuidePageActivity.
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);

                    finish();
                } else {

                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, GuidePageActivity.class);
                    startActivity(intent);

                    finish();
                }
            } catch (JSONException e) {
                // A reply without a "user" object falls back to manual login.
                Log.e("waj", Log.getStackTraceString(e));
                openActivity(LoginActivity.class);
                finish();
            }
        } else if (ConstantsKey.UPGRADE == callBackKey) {
            // 当前版本低于服务器版本以后，显示升级对话框
            try {
                // UPGRADE reply: only the first element of the "upgrade" array is used. An empty
                // array is treated as no newer version.
                JSONArray upgrade = new JSONObject(response).getJSONArray("upgrade");
                if (null != upgrade && upgrade.length() != 0) {
                    String str = upgrade.getString(0);
                    UpGrade model = gson.fromJson(str, UpGrade.class);
                    upGrade = model;

                    // 逐段比较版本号，服务器版本较新时显示更新提示
                    // model.versionNo是服务器返回的最新版本号，localVersionName是本地的版本号
                    String[] remoteArr = model.versionNo.split("\\.");
                    // Both versions are compared segment by segment over the first three segments,
                    // so each needs at least three integer parts. For example, local "1.2.3"
                    // against remote "1.3.0": the first segments are equal and 2 < 3, so the
                    // update dialog is shown. Local "1.2.3" against remote "1.2.3" reaches
                    // gotoMain.
                    String[] nativeArr = localVersionName.split("\\.");

                    if (Integer.parseInt(nativeArr[0]) > Integer.parseInt(remoteArr[0])) {
                        gotoMain();
                    } else if (Integer.parseInt(nativeArr[0]) < Integer.parseInt(remoteArr[0])) {
                        // The activity is passed as the click listener, so the dialog's tv_cancel
                        // and tv_update buttons are handled in onClick.
                        DialogManager.getInstance().showUpdateVersion(this, WelcomeActivity.this);
                    } else if (Integer.parseInt(nativeArr[0]) == Integer.parseInt(remoteArr[0])) {
                        if (Integer.parseInt(nativeArr[1]) > Integer.parseInt(remoteArr[1])) {
                            gotoMain();
                        } else if (Integer.parseInt(nativeArr[1]) < Integer.parseInt(remoteArr[1])) {
                            DialogManager.getInstance().showUpdateVersion(this, WelcomeActivity.this);
                        } else if (Integer.parseInt(nativeArr[1]) == Integer.parseInt(remoteArr[1])) {
                            if (Integer.parseInt(nativeArr[2]) > Integer.parseInt(remoteArr[2])) {
                                gotoMain();
                            } else if (Integer.parseInt(nativeArr[2]) < Integer.parseInt(remoteArr[2])) {
                                DialogManager.getInstance().showUpdateVersion(this, WelcomeActivity.this);
                            } else if (Integer.parseInt(nativeArr[2]) == Integer.parseInt(remoteArr[2])) {
                                gotoMain();
                            }
                        }
                    }
                } else {
                    // 没有新版本
                    gotoMain();
                }
            } catch (JSONException e) {
                Log.e("waj", Log.getStackTraceString(e));
                // An unparsable upgrade reply is treated like "no update" and startup continues.
                gotoMain();
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        // This override only adds a toast and does not navigate.
        ToastUtil.show(this, errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * Routes after the upgrade check. A missing "isFirstIn" flag defaults to false and sends the
     * user to GuideActivity.
     */
    private void gotoMain() {
        boolean guideSeen = (boolean) SharePreferenceUtil.get(this, "isFirstIn", false);
        if (guideSeen) {
            // 此处是判断用户是否登录过
            username = (String) SharePreferenceUtil.get(this, "username", "");
            password = (String) SharePreferenceUtil.get(this, "password", "");

            // If either saved credential is empty, the user must log in manually.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {

                openActivity(LoginActivity.class);
                finish();
            } else {
                User user = new User();
                user.loginCode = username;
                // The saved password is hashed by MD5Password before sending. That method returns
                // null if hashing throws.
                user.loginPwd = MD5Password(password);
                user.channel = Constants.Channel;
                user.loginFlag = "LOGINAUTHORITY";
                user.deviceNo = Utils.getDeviceID(this);

                Request<User> request = new Request<User>();
                request.user = user;

                // Navigation happens later, in the LOGIN branch of onResponse.
                HttpHelper.generateRequest(this, request, "LOGIN", this, ConstantsKey.LOGIN);

                // The chat login runs alongside the server login. Its outcome only sets
                // myApp.huanXinIsLogin and does not affect which screen opens.
                EMClient.getInstance().login(username, "123456", new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        myApp.huanXinIsLogin = true;

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        myApp.huanXinIsLogin = false;
                    }
                });
            }

        } else {
            openActivity(GuideActivity.class);
            finish();
        }
    }

    /**
     * Builds an MD5Tool from a constant byte key, hashes the UTF-8 bytes of the password, and
     * converts the hash to hex with byte2hex. Returns null if either exception is caught.
     */
    private String MD5Password(String password) {
        MD5Tool md5Tool = null;
        byte[] results = null;
        try {
            md5Tool = new MD5Tool("MD5_KEY_PLACEHOLDER".getBytes());
            try {

                results = md5Tool.ComputeHash(password.getBytes("UTF-8"));
                return MD5Tool.byte2hex(results);

            } catch (UnsupportedEncodingException e) {
                Log.e("waj", Log.getStackTraceString(e));
            }
        } catch (GeneralSecurityException e) {
            Log.e("waj", Log.getStackTraceString(e));
        }

        return null;

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Skips the update and opens MainActivity directly, without the auto-login in
            // gotoMain. Taps for which Utils.isFastClick returns true are ignored.
            case R.id.tv_cancel:
                if (!Utils.isFastClick()) {
                    DialogManager.getInstance().disMissDialog();
                    openActivity(MainActivity.class);
                    finish();
                }
                break;

            case R.id.tv_update:
                if (!Utils.isFastClick()) {
                    DialogManager.getInstance().disMissDialog();

                    // Opens the server-supplied download URL with an ACTION_VIEW intent. This
                    // screen stays open.
                    Uri uri = Uri.parse(upGrade.fileRemoteUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;

            default:
                break;
        }
    }


    // 以下是权限框架
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Matched against requestCode in onActivityResult.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onDisconnected() {
        // Shows a notice and opens MainActivity. This callback does not call finish().
        ToastUtil.showLong(this, "即时通讯正在抢修中，您暂时无法使用即时通讯功能");
        openActivity(MainActivity.class);


    }
}
