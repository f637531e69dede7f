/*
 * Drives the activity and fishing-spot screens through Robolectric, signing in as one of two test
 * accounts and mixing screen taps with requests sent directly through send. The helpers here
 * answer for-result screens by hand. addPicture gives the picture selector a temporary PNG path.
 * pickTime turns a clock offset into wheel indexes for pick. idOf cuts a row id out of a raw list
 * reply so that a later screen can be opened on it. Each test reads its screen's started-activity
 * queue right after the tap that fills it, so the entry it takes is the one that tap started.
 */
package com.bm.fourseasfishing;

import static com.bm.fourseasfishing.AccountTest.tap;
import static com.bm.fourseasfishing.CommunityPostTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.bm.fourseasfishing.activity.*;
import com.bm.fourseasfishing.model.*;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Activities (publish, detail, enrol, comment, mine, agency deposit) and fishing spots. */
public class CommunityActivityTest extends AppTestBase {

    /** A picture chosen on SelectPictureActivity, which the grid's add cell opens. */
    static void addPicture(Activity a) throws Exception {
        // The file is a real 40 by 30 PNG, written with TYPE_INT_RGB (the 1), and the screen
        // receives only its path, under the photo_path extra.
        File file = File.createTempFile("pic", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", file);
        GridView grid = a.findViewById(R.id.gv_GridView);
        // Cell 0 can be clicked only after the grid has laid out children, so the wait comes
        // first.
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // getNextStartedActivityForResult also removes the entry, and its intent is what
        // receiveResult needs to route the answer to the request that started it.
        IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), select.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("photo_path", file.getPath()));
    }

    /** Picks a time this many hours from now on the date-time wheels the view opens. */
    static void pickTime(Activity a, int id, int hours) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        a.findViewById(id).performClick();
        // The wheel indexes are offsets. The year wheel counts from 1980 (1980 is index 0) and the
        // day wheel from 1, so day 15 gives 14. Calendar's month is already zero-based, and hour
        // and minute are used as they are. Adding hours through Calendar carries over midnight and
        // month or year ends before the fields are read.
        pick(c.get(Calendar.YEAR) - 1980, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1,
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** The id of the row with this name in a list reply. */
    static String idOf(String reply, String idKey, String nameKey, String name) {
        // The greedy leading .* lets the last matching row win, and the name must be followed
        // directly by a closing quote. For example, given "postId":"P7","topicTitle":"Sea", the
        // name Sea returns P7, but a row titled Sea free would not match Sea. The optional
        // typeFlag group allows that one field between the id and the name. The name is not quoted
        // for the regex, and when nothing matches, replaceAll returns the whole reply unchanged.
        return reply.replaceAll(".*\"" + idKey + "\":\"(\\w+)\",(\"typeFlag\":\"activity\",)?\"" + nameKey + "\":\"" + name + "\".*", "$1");
    }

    @Test
    public void publishActivityEnrolCommentAndMine() throws Exception {
        MainActivity main = as(ANGLER_PHONE, ANGLER_PASSWORD);
        ReleaseActiveActivity rel = open(ReleaseActiveActivity.class, new Intent().putExtra("categoriesId", "3"));
        String title = unique("周末矶钓");
        type(rel, R.id.et_title, title);
        // The start is two hours from now and the end five hours from now, so the end always
        // follows the start.
        pickTime(rel, R.id.et_start_time, 2);
        pickTime(rel, R.id.et_end_time, 5);
        // Tapping the address field starts the place screen for result, which pickPlace consumes
        // and answers.
        rel.findViewById(R.id.et_address).performClick();
        pickPlace(rel);
        type(rel, R.id.et_people_number, "20");
        rel.findViewById(R.id.et_money).performClick();
        // Index 1 on the single money wheel is the fee that the shopkeeper later sees as 50.00 per
        // person.
        pick(1);
        tap(rel.findViewById(R.id.btn_confirm));
        // The first confirm has no picture yet, so the toast must come from the picture check.
        assertEquals("请上传至少一种活动图片", ShadowToast.getTextOfLatestToast());
        addPicture(rel);
        tap(rel.findViewById(R.id.btn_confirm));
        waitToast("任务发布成功");

        // A second, free activity is posted straight to the server with no fee and ten places. Its
        // one picture block carries the given encoded text.
        ReleasePostListBean pic = new ReleasePostListBean();
        pic.setPostsText("aGVsbG8=");
        Request<Posts> r = new Request<>();
        r.posts = new Posts();
        r.posts.setMemberId("M1001");
        r.posts.setCategoriesId("3");
        r.posts.setTopicTitle(title + "免费场");
        r.posts.setBeginTime("2030-01-01 08:00:00");
        r.posts.setEndTime("2030-01-01 18:00:00");
        r.posts.setActivityAddress("白城沙滩");
        r.posts.setActivityNumber("10");
        r.posts.setPostList(Collections.singletonList(pic));
        send(main, "POSTACTIVITY", r);
        // Clearing the title lets the same request, which still holds the member and category, be
        // sent for the POSTSLIST feed. Both activity ids are read from that feed.
        r.posts.setTopicTitle(null);
        String feed = send(main, "POSTSLIST", r);

        as(SHOPKEEPER_PHONE, SHOPKEEPER_PASSWORD);
        // The title alone, followed by a closing quote, selects the paid activity and not the free
        // one.
        ActiveDetailActivity paid = open(ActiveDetailActivity.class, new Intent().putExtra("activityId", idOf(feed, "postId", "topicTitle", title)));
        waitShown(paid, "50.00/人");
        paid.findViewById(R.id.bt_add_active).performClick();
        // Enrolling in the paid activity starts a pay screen for result. peek waits without
        // consuming the entry, so the next line can still take it.
        waitFor(() -> shadowOf(paid).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(paid).getNextStartedActivityForResult().intent;
        assertEquals("活动报名", pay.getStringExtra("name"));
        assertEquals("50.00", pay.getStringExtra("money"));

        Intent free = new Intent().putExtra("activityId", idOf(feed, "postId", "topicTitle", title + "免费场"));
        ActiveDetailActivity detail = open(ActiveDetailActivity.class, free);
        waitShown(detail, "免费");
        detail.findViewById(R.id.bt_add_active).performClick();
        // The free activity enrols at once with a success toast.
        waitToast("报名成功！");
        type(detail, R.id.et_comment, "我也去");
        detail.findViewById(R.id.tv_comment_commit).performClick();
        waitShown(detail, "我也去");
        // A fresh screen for the same activity shows the enrolled member's name. A second enrol is
        // refused with a toast that is checked right after the tap.
        ActiveDetailActivity again = open(ActiveDetailActivity.class, free);
        waitShown(again, "王老板");
        again.findViewById(R.id.bt_add_active).performClick();
        assertEquals("您已报名过该活动，不能重复报名！", ShadowToast.getTextOfLatestToast());

        ActiveActivity mine = open(ActiveActivity.class, new Intent());
        // The my_join tab must list the free activity that this account joined.
        mine.findViewById(R.id.active_active_my_join).performClick();
        waitShown(mine, title + "免费场");
    }

    @Test
    public void agencyDepositRow() throws Exception {
        // Applies directly as sole agent for activity AC1001. The same request sent a second time
        // must come back as an ERROR string.
        Request<Enroll> r = new Request<>();
        r.enroll = new Enroll();
        r.enroll.setMemberId("M1001");
        r.enroll.setActivityId("AC1001");
        r.enroll.setEnrollType("soleAgency_activity");
        MainActivity main = as(ANGLER_PHONE, ANGLER_PASSWORD);
        send(main, "POSTSENROLL", r);
        assertEquals("ERROR 您已申请过该代理", send(main, "POSTSENROLL", r));

        ActiveActivity mine = open(ActiveActivity.class, new Intent());
        // The new application appears as a row with the deposit unpaid, next to the product text.
        waitShown(mine, "未缴纳保证金");
        assertTrue(show(mine).contains("碳素海竿 3.6米"));
        // split yields one more piece than there are markers when text follows the last marker.
        // rows is therefore a count to compare later, not the number of rows itself.
        int rows = show(mine).split("未缴纳保证金").length;
        mine.findViewById(R.id.active_active_my_put).performClick();
        mine.findViewById(R.id.active_active_my_put).performClick(); // again before the first reply
        settleNetwork();
        // After the network settles, the two quick taps must not have doubled the rows.
        assertEquals(rows, show(mine).split("未缴纳保证金").length);
        mine.findViewById(R.id.activity_involved_activities_bu).performClick();
        // The pay button asks for the 500.00 deposit on a screen started for result.
        assertEquals("500.00", shadowOf(mine).getNextStartedActivityForResult().intent.getStringExtra("money"));
    }

    @Test
    public void addSpotThenDetailCommentMapCallReport() throws Exception {
        MainActivity main = as(ANGLER_PHONE, ANGLER_PASSWORD);
        AddFishAreaActivity add = open(AddFishAreaActivity.class, new Intent().putExtra("firstAddress", "湖滨南路1号"));
        // Confirming before any picture is added fails on the picture check first.
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        addPicture(add);
        String name = unique("筼筜湖钓点");
        // The five fields take, in this order, the name, a price later shown as 30元/人, another
        // number, the phone number that is dialled at the end, and a description.
        int[] fields = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five};
        String[] values = {name, "30", "500", "13800000001", "水深三米"};
        for (int i = 0; i < fields.length; i++) {
            type(add, fields[i], values[i]);
        }
        add.findViewById(R.id.add_area_layout).performClick();
        pickPlace(add);
        add.findViewById(R.id.btn_confirm).performClick();
        waitToast("钓点添加成功");

        Request<NearInfo> r = new Request<>();
        r.nearInfo = new NearInfo();
        r.nearInfo.setLatitude("24.4798");
        r.nearInfo.setLongitude("118.0894");
        r.nearInfo.setFunctionCode("FISHING");
        // The nearby query with function code FISHING returns the new spot; its rows use id as the
        // id key and nearName as the name key.
        String spotId = idOf(send(main, "NEARINFO", r), "id", "nearName", name);
        // before a spot's detail has arrived (here it never does) its buttons wait
        FishAreaDetailActivity missing = open(FishAreaDetailActivity.class, new Intent().putExtra("fishingId", "none"));
        // settleNetwork lets the request for the unknown id run its course. The loop then drains
        // every screen started so far, so the assertion below sees only what the two taps start.
        settleNetwork();
        while (shadowOf(missing).getNextStartedActivity() != null) {
            // forget the screens opened before
        }
        missing.findViewById(R.id.tv_call_phone).performClick();
        missing.findViewById(R.id.tv_look_area).performClick();
        // Neither the call button nor the map button starts anything while the spot's detail is
        // absent.
        assertNull(shadowOf(missing).getNextStartedActivity());
        FishAreaDetailActivity spot = open(FishAreaDetailActivity.class, new Intent().putExtra("fishingId", spotId)
                .putExtra("line", "157").putExtra("firstLatitude", "24.4798").putExtra("firstLongitude", "118.0894"));
        waitShown(spot, "30元/人");

        spot.findViewById(R.id.iv_emoji).performClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) spot.findViewById(R.id.emojicon_menu_container)).getChildAt(0);
        ((GridView) menu.getChildAt(0)).performItemClick(null, 0, 0);
        EditText comment = spot.findViewById(R.id.et_comment123);
        comment.append("鱼口不错");
        // The text is read back after both the emoji and the appended words, so the check below
        // expects exactly what the box holds.
        String text = comment.getText().toString();
        spot.findViewById(R.id.tv_comment_commit).performClick();
        waitShown(spot, text);

        spot.findViewById(R.id.tv_look_area).performClick();
        // The map screen is built from the intent that the spot screen started.
        TargetLocationActivity map = open(TargetLocationActivity.class, shadowOf(spot).getNextStartedActivity());
        map.findViewById(R.id.ll_go).performClick();
        assertTrue(shadowOf(map).getNextStartedActivity().getDataString().contains("24.48"));
        spot.findViewById(R.id.tv_call_phone).performClick();
        // The call button dials the number typed as the fourth field.
        assertEquals("tel:13800000001", shadowOf(spot).getNextStartedActivity().getDataString());
        // The report entry of the share dialog opens a single-wheel reason picker; index 2 is
        // chosen.
        share(spot, R.id.tv_jubao);
        pick(2);
        waitToast("举报成功");
    }
}
