/*
 * Sends real requests through HttpHelper.generateRequest from a launched LoginActivity and catches
 * the outcome in one callback shared through instance fields. onResponse records the result, and
 * also whether it ran on the main looper with callback key 7 passed through; onError records the
 * message. Each test waits until either field is set, then checks that only one of the two paths
 * was taken.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bm.fourseasfishing.activity.LoginActivity;
import com.bm.fourseasfishing.model.Request;
import com.bm.fourseasfishing.model.UpGrade;
import com.bm.fourseasfishing.net.HttpCallBack;
import com.bm.fourseasfishing.net.HttpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The request path: HttpHelper's envelope to the stand-in server and the decrypted reply on the main thread. */
public class HttpHelperTest extends AppTestBase {

    private String reply;
    private String error;
    private boolean onMainThread;

    private final HttpCallBack<String> callback = new HttpCallBack<String>() {
        @Override
        public void onResponse(String result, int callBackKey) {
            // This is true only when both conditions hold, so a reply on another thread or with
            // another key fails the first test.
            onMainThread = Looper.myLooper() == Looper.getMainLooper() && callBackKey == 7;
            reply = result;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    };

    private static Request<UpGrade> upgrade(String version) {
        UpGrade upGrade = new UpGrade();
        upGrade.upgradeId = "AppMain";
        upGrade.upgradeType = "02";
        upGrade.currentVersionNo = version;
        Request<UpGrade> request = new Request<UpGrade>();
        request.upgrade = upGrade;
        return request;
    }

    @Test
    public void replyIsDecryptedAndDeliveredOnTheMainThread() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // UPGRADE with version 0.0.1 asks for the upgrade list. The reply is JSON whose upgrade
        // array holds at least one entry with a versionNo.
        HttpHelper.generateRequest(activity, upgrade("0.0.1"), "UPGRADE", callback, 7);
        waitFor(() -> reply != null || error != null);
        assertEquals(null, error);
        assertTrue(onMainThread);
        JSONObject latest = new JSONObject(reply).getJSONArray("upgrade").getJSONObject(0);
        assertNotNull(latest.getString("versionNo"));
    }

    @Test
    public void unknownRequestTypeComesBackAsError() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An unknown request type must reach onError and never onResponse.
        HttpHelper.generateRequest(activity, upgrade("1.0.0"), "NO_SUCH_TYPE", callback, 7);
        waitFor(() -> reply != null || error != null);
        assertEquals(null, reply);
        assertNotNull(error);
    }
}
