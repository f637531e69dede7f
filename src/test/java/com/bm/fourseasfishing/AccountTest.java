/*
 * Drives real login, register, password-reset, role-choice and settings screens under Robolectric
 * against a running server, using helpers from AppTestBase. readConsole wraps System.out once so
 * that every write is also copied into a buffer. smsCode searches that buffer for the code line
 * printed for a phone. register and registerForm fill a new random phone and its code into the
 * register screen. Each test then asserts on toasts, the next started screen, stored preferences
 * and App's user.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.base.App;
import com.bm.fourseasfishing.utils.SharePreferenceUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Account jobs: log in, register, forgotten password, first role choice, settings. */
public class AccountTest extends AppTestBase {

    /** The server's console, where its SMS gateway stand-in prints the codes. */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /**
     * Guards against wrapping System.out a second time, which would copy each write into the
     * buffer twice.
     */
    private static boolean reading;

    @BeforeClass
    public static void readConsole() {
        if (!reading) {
            reading = true;
            // An auto-flushing PrintStream over the previous System.out. Each byte-array write
            // goes through to it and is also copied into the buffer.
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void write(byte[] b, int off, int len) {
                    super.write(b, off, len);
                    // Locks the same buffer that smsCode reads, so a read never sees a half-copied
                    // write.
                    synchronized (console) {
                        console.write(b, off, len);
                    }
                }
            });
        }
    }

    static String smsCode(String phone) throws Exception {
        // The phone is placed into the pattern as is; digits have no special meaning in a regex.
        Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d{6})");
        String[] code = new String[1];
        waitFor(() -> {
            synchronized (console) {
                // Keeps the last match, so when several codes were printed for one phone, the most
                // recent wins.
                for (Matcher m = p.matcher(console.toString()); m.find(); ) {
                    code[0] = m.group(1);
                }
            }
            // Succeeds as soon as any code for the phone is in the buffer, including one printed
            // earlier.
            return code[0] != null;
        });
        return code[0];
    }

    /** Until the screen has had its reply (the progress dialog is gone). */
    static void settle() throws Exception {
        settleNetwork(); // any reply dismisses every progress dialog, so the list alone can empty early
        waitFor(() -> App.getInstance().getProgressList().isEmpty());
    }

    /** A click on a button that drops taps less than 500 ms apart (Utils.isFastClick). */
    static void tap(View v) throws Exception {
        // 510 ms keeps each tap outside the 500 ms window with a 10 ms margin.
        Thread.sleep(510);
        v.performClick();
    }

    static String opened(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // return successive screens.
        return name(shadowOf(from).getNextStartedActivity());
    }

    static String name(Intent intent) {
        // A short name such as .activity.MainActivity becomes MainActivity.
        return intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** RegisterActivity, opened from LoginActivity, filled in with a new phone and the code sent to it. */
    static RegisterActivity registerForm(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.activity_register_phone_number, phone);
        // Asks the server to send a code, which smsCode then waits for in the console.
        reg.findViewById(R.id.activity_register_timer_down).performClick();
        type(reg, R.id.et_check_code, smsCode(phone));
        settle();
        type(reg, R.id.activity_register_set_password, password);
        type(reg, R.id.activity_register_confirm_password, password);
        type(reg, R.id.activity_register_nick_name_text, "新钓友");
        type(reg, R.id.activity_register_identity_address_text, "厦门白城沙滩");
        reg.findViewById(R.id.activity_register_is_not_agree).performClick();
        // Returned before the register button is pressed, so callers can change fields first.
        return reg;
    }

    static String newPhone() {
        // Zero-padded to 8 digits, e.g. 42 gives 13600000042, always 11 digits in total.
        return "136" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** Registers a new account; returns its phone. */
    static String register(String password) throws Exception {
        String phone = newPhone();
        RegisterActivity reg = registerForm(phone, password);
        tap(reg.findViewById(R.id.activity_register_register));
        // Waits for the register screen to close before checking the success toast.
        waitFor(reg::isFinishing);
        assertEquals("注册成功!", toast());
        return phone;
    }

    @Test
    public void loginOpensMainAndSignsIntoChat() throws Exception {
        assertEquals("MainActivity", name(signIn(ANGLER_PHONE, ANGLER_PASSWORD)));
        assertEquals("M1001", App.getInstance().getUser_2().memberId);
        assertEquals(ANGLER_PHONE, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a phone, a password and the expected toast. The row 12800000001 fails the
        // phone check despite having 11 digits.
        String[][] cases = {{"", "x", "电话号码不能为空"}, {"1380000", "angler123", "电话号码不合法请重新输入"},
                {ANGLER_PHONE, "", "密码不能为空"}, {ANGLER_PHONE, "abc", "密码不合法请重新输入"},
                {"12800000001", "angler123", "电话号码不合法请重新输入"}, {ANGLER_PHONE, "wrong123", "手机号或密码错误"}};
        for (String[] c : cases) {
            type(login, R.id.activity_login_phone_number, c[0]);
            type(login, R.id.activity_login_password, c[1]);
            tap(login.findViewById(R.id.activity_login_login_button));
            waitFor(() -> c[2].equals(toast()));
        }
        // None of the rejected attempts may open a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void autoLoginFromWelcomeAndGuide() throws Exception {
        App app = App.getInstance();
        // Stored credentials let the welcome and guide screens log in without the login form.
        SharePreferenceUtil.put(app, "isFirstIn", true);
        SharePreferenceUtil.put(app, "username", ANGLER_PHONE);
        SharePreferenceUtil.put(app, "password", ANGLER_PASSWORD);
        WelcomeActivity welcome = StartTest.launch("1.0.0");
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals("MainActivity", opened(welcome));
        assertEquals("M1001", app.getUser_2().memberId);

        // Clearing the user makes the later memberId check show that the guide screen logged in
        // again.
        app.setUser(null);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_viewpager);
        // The start button exists only on the third page, so the helper is polled until the page
        // has built it.
        pager.setCurrentItem(2);
        waitFor(() -> StartTest.startButton(pager) != null);
        StartTest.startButton(pager).performClick();
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        assertEquals("MainActivity", opened(guide));
        assertEquals("M1001", app.getUser_2().memberId);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = register("fish2024");
        // A new account signs in to GuidePageActivity, while the existing angler goes to
        // MainActivity.
        assertEquals("GuidePageActivity", name(signIn(phone, "fish2024")));
        assertEquals("新钓友", App.getInstance().getUser_2().userName);
        assertEquals("24.4798", App.getInstance().getUser_2().latitude);
    }

    @Test
    public void wrongCodeAndAgreement() throws Exception {
        RegisterActivity reg = registerForm(newPhone(), "fish2024");
        // Overwrites the valid code with a non-numeric one. The toast is asserted without waiting.
        type(reg, R.id.et_check_code, "12345x");
        tap(reg.findViewById(R.id.activity_register_register));
        assertEquals("请输入正确验证码", toast());

        reg.findViewById(R.id.tv_user_agreement).performClick();
        WebView page = (WebView) next(reg, UserAgreementActivity.class).findViewById(R.id.wb);
        // The agreement page's last loaded address is fetched and its text checked.
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("<h1>用户协议</h1>"));
    }

    @Test
    public void forgottenPassword() throws Exception {
        String phone = register("oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_forget_password).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        type(find, R.id.et_phone_number, phone);
        find.findViewById(R.id.activity_find_password_find_code).performClick();
        // This settle must come before smsCode. The registration code for this phone is already in
        // the buffer, and smsCode returns at once, taking the last match.
        settle();
        type(find, R.id.et_check_code, smsCode(phone));
        settle();
        tap(find.findViewById(R.id.activity_find_password_next));
        waitFor(find::isFinishing);

        NewPasswordActivity reset = next(find, NewPasswordActivity.class);
        type(reset, R.id.et_passwrod, "newpass2");
        // Mismatched entries first, to get the mismatch toast; the matching pair follows.
        type(reset, R.id.et_second_passwrod, "newpass3");
        tap(reset.findViewById(R.id.activity_new_password_submit));
        assertEquals("两次密码不一致", toast());
        type(reset, R.id.et_second_passwrod, "newpass2");
        tap(reset.findViewById(R.id.activity_new_password_submit));
        waitFor(reset::isFinishing);

        assertEquals("GuidePageActivity", name(signIn(phone, "newpass2")));
        // The old password must now be rejected.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.activity_login_phone_number, phone);
        type(again, R.id.activity_login_password, "oldpass1");
        tap(again.findViewById(R.id.activity_login_login_button));
        waitFor(() -> "手机号或密码错误".equals(toast()));
    }

    /** The near-store row that shows this shop. */
    static View row(ListView list, String name) {
        // Only rows currently laid out as children are searched; a shop off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_near_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void roleChoiceAndJoiningANearShop() throws Exception {
        String phone = register("fish2024");
        Intent first = signIn(phone, "fish2024");
        assertEquals("GuidePageActivity", name(first));
        // Built from the intent signIn returned, so the guide screen sees the same extras.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, first).setup().get();
        guide.findViewById(R.id.GuidePage_lookaround).performClick();
        assertEquals("MainActivity", opened(guide));
        guide.findViewById(R.id.GuidePage_dianzhu).performClick();
        assertEquals("StoreAuthenticationActivity", opened(guide));
        // The angler choice is followed with next instead of opened, since the nearby-shop screen
        // is used further on.
        guide.findViewById(R.id.GuidePage_diaoyou).performClick();

        NearStoreActivity near = next(guide, NearStoreActivity.class);
        waitFor(() -> near.findViewById(R.id.near_store_list) != null);
        ListView shops = (ListView) near.findViewById(R.id.near_store_list);
        waitFor(() -> row(shops, "湖里钓具行") != null);
        assertTrue(visibleTexts(shops).contains("鹭岛渔具 | 地址：福建省厦门市思明区湖滨南路88号"));
        row(shops, "湖里钓具行").findViewById(R.id.iv_near_follow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_join_store_accpet).performClick();
        tap(dialog.findViewById(R.id.tv_confirm));
        waitFor(() -> "提交成功".equals(toast()));
        assertEquals("S1002", App.getInstance().getUser_2().followShopList.get(0).shopId);

        // After joining a shop, the same account signs in straight to MainActivity.
        assertEquals("MainActivity", name(signIn(phone, "fish2024")));
    }

    @Test
    public void settingsAndLogOut() throws Exception {
        signIn(ANGLER_PHONE, ANGLER_PASSWORD);
        App app = App.getInstance();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView edition = (TextView) setting.findViewById(R.id.activity_setup_edition);
        settleNetwork(); // the shop's QR code has arrived: a tap before it fetches it again
        assertEquals("当前版本:1.0.0", edition.getText().toString());
        int[] rows = {R.id.activity_setup_membership_privileges, R.id.activity_setup_feedback,
                R.id.activity_setup_user_agreement, R.id.activity_setup_QR_code, R.id.activity_setup_exit_login};
        StringBuilder screens = new StringBuilder();
        // Each click is read back at once through opened, so the names are appended in row order.
        for (int row : rows) {
            setting.findViewById(row).performClick();
            screens.append(opened(setting)).append(' ');
        }
        assertEquals("MemberPrivilegeActivity FeedbackActivity UserAgreementActivity StoreErWeiCodeActivity "
                + "LoginActivity ", screens.toString());
        assertTrue(setting.isFinishing());
        // Passes only when the username is stored as an empty string. A missing username would
        // return the default x.
        assertEquals("", SharePreferenceUtil.get(app, "username", "x") + "" + SharePreferenceUtil.get(app, "password", ""));
        assertTrue(EMClient.getInstance().getCurrentUser() == null && !app.isLogin && app.getUser_2() == null);
    }

    @Test
    public void shopQrCodeFromSettingsHoldsTheShopAddress() throws Exception {
        signIn(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settleNetwork();
        setting.findViewById(R.id.activity_setup_QR_code).performClick();
        Intent open = shadowOf(setting).peekNextStartedActivity();
        StoreErWeiCodeActivity qr = next(setting, StoreErWeiCodeActivity.class);
        ImageView code = (ImageView) qr.findViewById(R.id.activity_store_er_wei_erweima);
        // The image is set only after the download, so the check waits for a bitmap drawable.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // the picture the screen loaded, read here with pixels (Robolectric's bitmaps keep none)
        BufferedImage picture = ImageIO.read(new URL(open.getStringExtra("ercode")));
        // ARGB pixels in row order, with the image width as the scan stride.
        int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
        // The decoded text must be the shop-detail address for shop S1001.
        assertEquals("http://127.0.0.1:8090/shopDetail/S1001", new QRCodeReader().decode(image).getText());
    }
}
