package com.bm.fourseasfishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server once and waits for its replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The seed accounts (stubs/server/seed.json). */
    protected static final String ANGLER_PHONE = "13800000001";
    protected static final String ANGLER_PASSWORD = "angler123";
    protected static final String SHOPKEEPER_PHONE = "13900000002";
    protected static final String SHOPKEEPER_PASSWORD = "shop1234";

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start(8090);
    }

    /** Each test's clock starts anew: forget the last click of the test before (Utils' double-tap guard). */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field last = com.bm.fourseasfishing.utils.Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Signs in through LoginActivity as a person does; returns the Intent of the screen it opens next. */
    protected static Intent login(String phone, String password) throws Exception {
        com.bm.fourseasfishing.activity.LoginActivity login =
                Robolectric.buildActivity(com.bm.fourseasfishing.activity.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_password)).setText(password);
        login.findViewById(R.id.activity_login_login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs in after the login button's double-tap guard (taps less than 500 ms apart are dropped), forgetting the screens opened before. */
    protected static Intent signIn(String phone, String password) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget the screens opened before
        }
        Thread.sleep(510);
        return login(phone, password);
    }

    /** Shows the screen of this type with the intent's extras. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits for the screen that {@code from} opens next, checks its type and shows it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The latest toast's text ("null" when none was shown). */
    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends one request as the screens do (setup); returns the reply or "ERROR message". */
    protected static String send(Activity a, String type, Request<?> request) throws Exception {
        String[] reply = new String[1];
        HttpHelper.generateRequest(a, request, type, new HttpCallBack<String>() {
            public void onResponse(String r, int key) { reply[0] = r; }
            public void onError(String e) { reply[0] = "ERROR " + e; }
        }, 1);
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The prefix and a random six-digit number. */
    protected static String unique(String prefix) {
        return prefix + ThreadLocalRandom.current().nextInt(100000, 999999);
    }

    /** The texts a person sees on a view tree, in order, joined by " | ". */
    protected static String visibleTexts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                sb.append(sb.length() == 0 ? "" : " | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Prints the screen reached and its visible texts (the start command's output). */
    protected static String show(Activity activity) {
        String texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ": " + texts);
        return texts;
    }

    /** The dialog on screen that holds the view with this id, or null. */
    protected static android.app.Dialog shownDialog(int viewId) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits until every request sent so far has had its reply handled on the main thread. */
    protected static void settleNetwork() throws Exception {
        java.lang.reflect.Field field = com.bm.fourseasfishing.net.OkHttpClientManager.class.getDeclaredField("client");
        field.setAccessible(true);
        com.squareup.okhttp.Dispatcher dispatcher = ((com.squareup.okhttp.OkHttpClient) field.get(null)).getDispatcher();
        // A call counts as running until its reply is posted, and a reply handled may send the next request.
        waitFor(() -> dispatcher.getRunningCallCount() == 0 && dispatcher.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * No reply may arrive after the test: Robolectric runs what is posted to the main looper while it sets up the
     * next test, before that test has an application, and a dialog built then fails that test.
     */
    @After
    public void settleReplies() throws Exception {
        settleNetwork();
    }

    /** The page at this address (GET), which must answer 200. */
    protected static String fetch(String url) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        org.junit.Assert.assertEquals(url, 200, http.getResponseCode());
        try (java.io.InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper until the condition holds (the reply has arrived), for up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            Thread.sleep(10);
        }
    }
}
