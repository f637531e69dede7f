/*
 * Drives the app's start-up in Robolectric. launch fakes the installed version name, builds
 * WelcomeActivity, grants the permissions PermissionsActivity asks for and hands its result back
 * to the welcome screen; each test then follows the next screen WelcomeActivity starts. The older
 * version name must lead to the update dialog, whose update button opens a download link and whose
 * cancel button goes on to MainActivity. The 1.0.0 name leads to the guide pages and, from their
 * last page, to login. The helpers return null until what they look for is shown, so tests poll
 * them through waitFor.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.fourseasfishing.activity.GuideActivity;
import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.activity.MainActivity;
import com.bm.fourseasfishing.activity.PermissionsActivity;
import com.bm.fourseasfishing.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: WelcomeActivity, the permission check, the version check (UPGRADE) and the guide pages.
 * Run alone (mvn test -Dtest=StartTest) it is the README's start command: it prints each screen reached.
 */
public class StartTest extends AppTestBase {

    /** Launches WelcomeActivity as the launcher does and answers its permission request. */
    static WelcomeActivity launch(String versionName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets versionName on the package info Robolectric reports for the app, before
        // WelcomeActivity is built, so the version check sees this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);

        ShadowActivity.IntentForResult asked = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        // startActivityForResult also records the start in the plain started queue; taking it here
        // lets the tests' later getNextStartedActivity calls see the next screen rather than
        // PermissionsActivity.
        shadowOf(welcome).getNextStartedActivity();
        // Granted before PermissionsActivity is built, so it finds all five held and finishes at
        // once, as the next assertion checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup().get();
        assertTrue(permissions.isFinishing());
        // Passes PermissionsActivity's result code back with no data, as the system would when it
        // finishes, so WelcomeActivity goes on to its version check.
        shadowOf(welcome).receiveResult(asked.intent, shadowOf(permissions).getResultCode(), null);
        return welcome;
    }

    /** The update dialog, once it shows. */
    static Dialog updateDialog() {
        return shownDialog(R.id.tv_update);
    }

    /** The guide pages' start button, once its page shows. */
    static View startButton(ViewPager pager) {
        // Only pages the pager has created are its children; the first whose start button is shown
        // is returned, and null means that page is not on screen yet.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tv_guide_start);
            if (button.isShown()) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void olderVersionShowsTheUpdateDialog() throws Exception {
        // 0.9.5 is below the 1.0.0 that the download link names, so the update dialog must appear.
        WelcomeActivity welcome = launch("0.9.5");
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        String texts = visibleTexts(dialog.getWindow().getDecorView());
        System.out.println("DIALOG: " + texts);
        assertTrue(texts.contains("发现新版本"));

        dialog.findViewById(R.id.tv_update).performClick();
        Intent download = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/download/app-1.0.0.apk"));
    }

    @Test
    public void cancellingTheUpdateGoesOn() throws Exception {
        WelcomeActivity welcome = launch("0.9.5");
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currentVersionOpensTheGuidePagesThenLogin() throws Exception {
        // With 1.0.0 no dialog appears, and the next start must be the guide.
        WelcomeActivity welcome = launch("1.0.0");
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_viewpager);
        // Item 2 is the third page, the one with the start button; it may not be shown at once, so
        // the button is awaited before the click.
        pager.setCurrentItem(2);
        waitFor(() -> startButton(pager) != null);
        show(guide);
        startButton(pager).performClick();

        Intent loginIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        String texts = show(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get());
        assertTrue(texts.contains("登录"));
    }
}
